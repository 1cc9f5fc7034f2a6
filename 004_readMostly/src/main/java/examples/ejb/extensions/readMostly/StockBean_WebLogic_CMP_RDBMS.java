/*
 * Maps a stock entity bean's string symbol key and four numeric fields onto rows of StockTable
 * through JDBC, adding persistence around the lifecycle callbacks inherited from StockBean.
 * Connections come from the persistence manager handed to __WL_setup and go back to it, so
 * __WL_setup must run before any create, find, load, store or remove. ejbLoad reads a row into the
 * inherited fields and then snapshots them. ejbStore compares the fields with that snapshot
 * through __WL_determineSetString and updates only the changed columns, or skips the database when
 * nothing changed. Each public lifecycle method and getter saves the method-state code, sets its
 * own code, and restores the saved one in a finally block.
 */
package examples.ejb.extensions.readMostly;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.transaction.Transaction;

import weblogic.ejb20.cmp11.rdbms.PersistenceManagerImpl;
import weblogic.ejb20.cmp11.rdbms.RDBMSUtils;
import weblogic.ejb20.persistence.spi.CMPBean;
import weblogic.ejb20.persistence.spi.PersistenceManager;
import weblogic.utils.Debug;

/**
 * <code>StockBean_WebLogic_CMP_RDBMS</code> is a container-generated concrete
 * subclass of a CMP entity bean class.
 */

public class StockBean_WebLogic_CMP_RDBMS
    extends StockBean
    implements CMPBean
{
    /**
     * Platform line separator, used to split the long FinderException messages built in
     * ejbFindByPrimaryKey.
     */
    private static String EOL = System.getProperty("line.separator");

    /**
     * Static, so it applies to every instance. When false, ejbStore still works out and records
     * the dirty fields but issues no UPDATE.
     */
    private static boolean __WL_updateable = true;
    /**
     * When false, no snapshot is taken and ejbStore lists and binds all four non-key columns on
     * every call instead of only the changed ones.
     */
    private boolean __WL_snapshots_enabled = true;




    // Persistant fields from ejb-jar descriptor
    private boolean[] __WL_modified = new boolean[4];
    /**
     * Field values as last loaded, created or diffed; __WL_determineSetString compares each live
     * field against its copy with != to decide what to write.
     */
    private double __WL_snap_price;
    private double __WL_snap_yearHigh;
    private double __WL_snap_yearLow;
    private long __WL_snap_volume;





    // Base class variables
    private EJBContext __WL_EJBContext;

    /**
     * Code of the wrapper method now running; every wrapper saves the old value, sets its own and
     * restores the old one in finally, so nested calls hand back the caller's code.
     */
    private int  __WL_method_state;



    /**
     * Only stored and returned here, through __WL_setBusy and __WL_isBusy.
     */
    private boolean  __WL_busy = false;
    /**
     * Set by setEntityContext; ejbLoad, ejbStore and ejbRemove take the primary key from it, so
     * they need setEntityContext to have run first.
     */
    private EntityContext __WL_ctx;

    // Dirty variables, one per variable
    private boolean[] isModified = new boolean[5];

    // Pooled resources
    private PersistenceManagerImpl __WL_pm = null;

    /**
     * Read once when the class loads; the property only has to be present, and its value is
     * ignored.
     */
    private static final boolean __WL_debug = 
	( System.getProperty("weblogic.ejb20.cmp.rdbms.codegen.debug") != null );
    /**
     * Like the debug flag: the presence of the property turns on the extra console tracing.
     */
    private static final boolean __WL_verbose =
	( System.getProperty("weblogic.ejb20.cmp.rdbms.codegen.verbose") != null );

    private void __WL_clear_snapshot_variables() {




    }

    /**
     * ejbFindByPrimaryKey uses this no-argument constructor to build a fresh instance for a found
     * row.
     */
    public StockBean_WebLogic_CMP_RDBMS() {
    }

    public void __WL_copyFrom(CMPBean bean) {


	

    }

    /**
     * Inserts a row built from the inherited fields and returns the symbol as the key. On success
     * it takes a snapshot, so a following ejbStore finds nothing dirty. On an SQLException it
     * checks whether the key already exists: a DuplicateKeyException replaces the SQL error if so,
     * and otherwise the original SQLException is rethrown.
     */
    private Object __WL_create() throws Exception {
	if (__WL_verbose)
	    System.out.println("StockBean_WebLogic_CMP_RDBMS.__WL_create");
	

	Connection conn = null;
	PreparedStatement stmt = null;
	String thePK = null;
	
	try {
	    // The key is read before anything can fail, so the catch block always has it for the
	    // existence check.
	    thePK = super.symbol;
	    
	    conn = __WL_pm.getConnection();
	    if (__WL_verbose)
		System.out.println("StockBean_WebLogic_CMP_RDBMS.__WL_create() got connection "
				   + conn);

	    String sqlString = "insert into StockTable (symbol, price, yearHigh, yearLow, volume) values (?, ?, ?, ?, ?)";

	    if (__WL_verbose)
	        System.out.println("StockBean_WebLogic_CMP_RDBMS.createMethodName() produced sqlString " + sqlString);
	    stmt = conn.prepareStatement(sqlString);

	    
	    // The symbol is bound as a string only when the persistence manager's setParamNull returns
	    // false; ejbLoad, ejbStore, ejbRemove and __WL_exists use the same pattern.
	    if ( !__WL_pm.setParamNull(stmt, 1, super.symbol, "symbol") )
	        stmt.setString(1, super.symbol);
	    

	    stmt.setDouble(2, super.price);
	    stmt.setDouble(3, super.yearHigh);
	    stmt.setDouble(4, super.yearLow);
	    stmt.setLong(5, super.volume);







	    
	    
	    int rows = stmt.executeUpdate();
	    // Exactly one inserted row counts as success; any other count, such as 0, becomes a plain
	    // Exception naming the key.
	    if (rows == 1) {
		if (__WL_snapshots_enabled)
		    __WL_take_snapshot();
		
		return thePK;
	    } else {
		throw new Exception("Bean with primary key: '" +
				    thePK +
				    "' not created.");
	    }
	} catch (SQLException e) {
	    
	    if (__WL_verbose)
		System.out.println("StockBean_WebLogic_CMP_RDBMS.__WL_create() checking for duplicate key "
				   + conn);
	    boolean exists;
	    try {
		// If the existence check itself fails, the original SQLException is thrown instead of the
		// check's error.
		exists = __WL_exists(thePK);
	    } catch (Exception e1) {
		throw e;
	    }
	    if (exists) {
		throw new DuplicateKeyException("Bean with primary key: '" +
						thePK +
						"' already exists.");
	    }
	    throw e;
	} finally { 
	    
	    // Runs on every path, including the duplicate-key one, so the connection and statement are
	    // always handed back.
	    __WL_pm.releaseResources(conn, stmt, null);
	}
    }

    /**
     * Returns the SET clause for ejbStore, or null when nothing changed. Example: price goes from
     * 10.0 to 10.5 and volume from 100 to 200, with both yearly values unchanged; the result is
     * "price = ?, volume = ?" and __WL_modified becomes {true, false, false, true}. Each snapshot
     * value moves forward here, before the UPDATE runs, so a second call with no further changes
     * returns null.
     */
    private String __WL_determineSetString() {

	
	// Without snapshots every column is listed, and ejbStore binds all four because each of its
	// bind conditions starts with !__WL_snapshots_enabled.
	if (!__WL_snapshots_enabled)
	    return "price = ?, yearHigh = ?, yearLow = ?, volume = ?";

	// Tracks the first item in the set to decide whether or not to
	// put a comma.
	StringBuffer buffer = new StringBuffer(200);
	boolean first = true;
	// If a field is dirty put it in the set string
	boolean no_update = true;

	
	// The flag set here tells ejbStore which parameters to bind; it must check the fields in this
	// same order so the placeholders and the bound values line up.
	__WL_modified[0] = super.price != __WL_snap_price;
	if (__WL_modified[0]) {
	    no_update = false;
	    __WL_snap_price = super.price;
	    if (first) 
		first = false;
	    else
		buffer.append(", ");
	    buffer.append("price = ?");

	}

	
	__WL_modified[1] = super.yearHigh != __WL_snap_yearHigh;
	if (__WL_modified[1]) {
	    no_update = false;
	    __WL_snap_yearHigh = super.yearHigh;
	    if (first) 
		first = false;
	    else
		buffer.append(", ");
	    buffer.append("yearHigh = ?");

	}

	
	__WL_modified[2] = super.yearLow != __WL_snap_yearLow;
	if (__WL_modified[2]) {
	    no_update = false;
	    __WL_snap_yearLow = super.yearLow;
	    if (first) 
		first = false;
	    else
		buffer.append(", ");
	    buffer.append("yearLow = ?");

	}

	
	__WL_modified[3] = super.volume != __WL_snap_volume;
	if (__WL_modified[3]) {
	    no_update = false;
	    __WL_snap_volume = super.volume;
	    if (first) 
		first = false;
	    else
		buffer.append(", ");
	    buffer.append("volume = ?");

	}






	
	// If no fields are dirty there is nothing to write.
	if (no_update) 
	    return null;

	// The buffer is not empty here, because no_update is false only after at least one clause was
	// appended.
	return buffer.toString();
    }

    /**
     * Returns true when any row has the given symbol. The key must be a String, or the cast
     * throws. RuntimeExceptions pass through unchanged, and checked exceptions are wrapped in
     * EJBException.
     */
    private boolean __WL_exists(Object key) throws Exception {
	if (__WL_verbose)
	    System.out.println("StockBean_WebLogic_CMP_RDBMS.exists: "+key);
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet result = null;
	try {
	    String thePK = (String) key;
	    conn = __WL_pm.getConnection();
	    stmt = conn.prepareStatement("select * from StockTable where symbol = ?");
	    if ( !__WL_pm.setParamNull(stmt, 1, thePK, "symbol") )
	        stmt.setString(1, thePK);
	    result = stmt.executeQuery();
	    if (result.next()) {
		if (__WL_verbose)
		    System.out.println("exists returning true");
		return true;
	    } else {
		if (__WL_verbose)
		    System.out.println("exists returning false");
		return false;
	    }
	} catch (RuntimeException e) {
	    if (__WL_debug)
		System.out.println("throwing runtime exception");
	    throw e;
	} catch (Exception e) {
	    if (__WL_debug)
		System.out.println("throwing ejbeception");
	    throw new EJBException(e);
	} finally {
	    
	    
	    // Also runs after both return statements, so the result set, statement and connection are
	    // released on every path.
	    __WL_pm.releaseResources(conn, stmt, result);
	}
    }

    // transactional delegate methods




    public Transaction __WL_getBeanManagedTransaction() {
	// Entity beans should NOT have bean-managed transactions
	throw new weblogic.utils.AssertionError("Entity beans can't have bean-managed transactions");
    }

    /**
     * Returns whatever __WL_setEJBContext last stored, or null if it was never called.
     */
    public EJBContext __WL_getEJBContext() {
	return __WL_EJBContext;
    }

    // end transactional delegate methods



    public EntityContext __WL_getEntityContext() {
	return null;

    }

    /**
     * Outside any wrapper this is the code left by the last restore, which starts at 0.
     */
    public int __WL_getMethodState() {
	return __WL_method_state;
    }

    /**
     * The key is the inherited symbol field itself, so it is null until a load, find or the bean
     * sets symbol.
     */
    public Object __WL_getPrimaryKey() {
	Object pk;

        pk = super.symbol;


	return pk;
    }

    public boolean __WL_isBusy() {
	return __WL_busy;
    }

    /**
     * Prints the length and then each byte on its own line through Debug.say, or a single marker
     * line for a null array.
     */
    private void __WL_print_byte_array(byte[] b) {
	if (b != null) {
	    Debug.say("Length: " + b.length);
	    for (int i = 0; i < b.length; i++) {
		Debug.say("** b[" + i + "] = " + b[i] );
	    }
	} else {
	    Debug.say("** NULL **");
	}
    }

    // transactional delegate methods




    public void __WL_setBeanManagedTransaction(Transaction tx) {
	// Entity beans should NOT have bean-managed transactions
	throw new weblogic.utils.AssertionError("Entity beans can't have bean-managed transactions");
    }

    public void __WL_setBusy(boolean b) {
	__WL_busy = b;
    }

    public void __WL_setEJBContext(EJBContext ctx) {
	__WL_EJBContext = ctx;
    }

    // end transactional delegate methods






    /**
     * Set the <code>PersistenceManager</code>, which is used
     * for database access.
     */
    public void __WL_setup(Map p, PersistenceManager pm) {
	// The manager must be a PersistenceManagerImpl, or the cast throws; the map argument is
	// ignored. Every database method uses this field, so this call must come first.
	__WL_pm = (PersistenceManagerImpl) pm;
    }

    /**
     * Returns a new array with the same contents, or null for null input, so later changes to the
     * argument do not reach the copy.
     */
    private byte[] __WL_snapshot_byte_array(byte[] b) {
	if (b == null)
	    return null;

	byte[] copy = new byte[b.length];
	System.arraycopy(b, 0, copy, 0, b.length);
	return copy;
    }



    /**
     * This method provides the super.ejbLoad() call for the subclass
     * and takes a snapshot of the persistent fields afterwards.
     */
    public void __WL_superEjbLoad() {
	// Runs the bean's own ejbLoad under the load code and then snapshots, without reading the
	// database, so the snapshot records whatever the fields hold after the bean's ejbLoad.
	int _WL_old_method_state;

	_WL_old_method_state = __WL_method_state;
	
	try {
	    __WL_method_state = 0x4000;
            super.ejbLoad();






	    if (__WL_snapshots_enabled)
		__WL_take_snapshot();
	} finally {
	    // Restored even if the bean's ejbLoad throws, so a failure does not leave the load code
	    // behind.
	    __WL_method_state = _WL_old_method_state;
	}
    }

    /**
     * Clears every dirty flag and copies the four non-key fields. Until one of them changes,
     * __WL_determineSetString returns null and ejbStore skips the database.
     */
    private void __WL_take_snapshot() {
	int i;
	// Clear the modified flags.
	for (i = 0; i < __WL_modified.length;i++) {
	    __WL_modified[i] = false;
	}

	
	__WL_snap_price = super.price;
	__WL_snap_yearHigh = super.yearHigh;
	__WL_snap_yearLow = super.yearLow;
	__WL_snap_volume = super.volume;


    }

    /**
     * ejbActivate implementation
     */
    public void ejbActivate() {
	// Only wraps the bean's ejbActivate under its own code; it does no database access and takes
	// no snapshot.
	int _WL_old_method_state;

	_WL_old_method_state = __WL_method_state;
	
	try {
	    __WL_method_state = 0x0020;
            super.ejbActivate();




	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
    }

    /**
     * ejbFindByPrimaryKey implementation.
     */
    public Object ejbFindByPrimaryKey(String key) throws FinderException {
	// Looks up the row for the key and returns a new instance of this class filled from it. A null
	// key is bound as a VARCHAR NULL, and since "? = symbol" is never true for NULL in SQL, a null
	// key ends in ObjectNotFoundException. A failure to get a connection releases resources and
	// becomes a FinderException that carries the stack trace as text.
	if (__WL_verbose)
	    Debug.say("StockBean_WebLogic_CMP_RDBMS.findByPrimaryKey");
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet result = null;
	
	try {
	    conn = __WL_pm.getConnection();
	} catch (Exception e) {
	    __WL_pm.releaseResources(conn, stmt, result);
	    throw new FinderException("Couldn't get connection: "
		+ RDBMSUtils.throwable2StackTrace(e));
	}
	String sqlString = "SELECT symbol, price, yearHigh, yearLow, volume FROM StockTable  WHERE (? = symbol)";
	if (__WL_verbose)
	    System.out.println("Finder produced statement string " + sqlString);
	String theEJBQLQuery = null;
    try {
        stmt = conn.prepareStatement(sqlString);
	if (key == null )
	    stmt.setNull(1, Types.VARCHAR);
	else
            stmt.setString(1, key);

        result = stmt.executeQuery();
        if (result.next()) {
            // The new instance gets only its five fields; no context, persistence manager or
            // snapshot is set on it.
            StockBean bean = new StockBean_WebLogic_CMP_RDBMS();

	        bean.symbol =  result.getString(1);
	if (result.wasNull()) {
	    bean.symbol =  null;
	}
	        bean.price =  result.getDouble(2);
	        bean.yearHigh =  result.getDouble(3);
	        bean.yearLow =  result.getDouble(4);
	        bean.volume =  result.getLong(5);


            return bean;
        } else {
	    if (__WL_verbose)
	        Debug.say("Throwing FinderException because bean wasn't found.");
	    throw new ObjectNotFoundException("Bean not found in 'findByPrimaryKey'.");
        }
    } catch (FinderException e) {
    // Caught first, so the ObjectNotFoundException thrown above passes through instead of being
    // wrapped by the generic Exception branch below.
    throw e;
    } catch (SQLException e) {
    throw new FinderException("Problem in findByPrimaryKey while preparing or executing statement: '" + stmt + "': " + EOL + RDBMSUtils.throwable2StackTrace(e));
    } catch (Exception e) {
    throw new FinderException("Exception raised in findByPrimaryKey "+EOL + RDBMSUtils.throwable2StackTrace(e));
    } finally {
        // Releases the connection, statement and result set whether the row was found, missing, or
        // the query failed.
        __WL_pm.releaseResources(conn, stmt, result);
    }
}

    /**
     * EJB spec ejbLoad implementation
     */
    public void ejbLoad() {
	// Reads the row for the context's primary key and overwrites all five inherited fields. It
	// then calls the bean's ejbLoad, so the bean sees the fresh values, and snapshots afterwards,
	// so changes the bean makes in its ejbLoad are not treated as dirty. A missing row raises
	// NoSuchEntityException, which is a RuntimeException and so passes through the catch
	// unwrapped.
	int _WL_old_method_state;

	_WL_old_method_state = __WL_method_state;
	
	try {
	    __WL_method_state = 0x4000;
	    try {
		if (__WL_verbose)
		    Debug.say("StockBean_WebLogic_CMP_RDBMS.ejbLoad"
			      +__WL_ctx.getPrimaryKey());
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try {
		    String thePK = (String) __WL_ctx.getPrimaryKey();
		    conn = __WL_pm.getConnection();
		    stmt = conn.prepareStatement("select symbol, price, yearHigh, yearLow, volume from  StockTable where symbol = ?");
		    if ( !__WL_pm.setParamNull(stmt, 1, thePK, "symbol") )
		        stmt.setString(1, thePK);
		    result = stmt.executeQuery();
		    if (result.next()) {
			// Column counter that follows the order of the select list: symbol, price, yearHigh,
			// yearLow, volume.
			int i = 1;

                        super.symbol = result.getString(i++);
		if (result.wasNull()) {
		    super.symbol = null;
		}
                        super.price = result.getDouble(i++);
                        super.yearHigh = result.getDouble(i++);
                        super.yearLow = result.getDouble(i++);
                        super.volume = result.getLong(i++);








		    } else {
			if (__WL_verbose)
			    Debug.say("StockBean_WebLogic_CMP_RDBMS.ejbLoad could not  find primary key "+thePK);
			throw new NoSuchEntityException("Bean with primary key: '" +
			    thePK +
			    "' not found.");
		    }
		} finally {
		    
		    
		    __WL_pm.releaseResources(conn, stmt, result);
		}
	    } catch (RuntimeException e) {
		if (__WL_debug)
		    System.out.println("throwing runtime exception");
		// Runtime exceptions such as NoSuchEntityException keep their type, so the caller can tell
		// a missing row apart from a wrapped checked failure.
		throw e;
	    } catch (Exception e) {
		if (__WL_debug)
		    System.out.println("throwing ejbeception");
		throw new EJBException(e);
	    }
            // Runs only after the fields were filled without error; any database failure above
            // skips both this call and the snapshot.
            super.ejbLoad();


	    if (__WL_snapshots_enabled)
		__WL_take_snapshot();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
    }

    /**
     * EJB spec ejbPassivate implementation.
     */
    public void ejbPassivate() {
	int _WL_old_method_state;

	_WL_old_method_state = __WL_method_state;
	
	try {
	    // Wraps the bean's ejbPassivate under its own code and then calls the snapshot-clearing
	    // hook.
	    __WL_method_state = 0x0040;
            super.ejbPassivate();








	    __WL_clear_snapshot_variables();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
    }

    /**
     * EJB spec ejbRemove implementation.
     */
    public void ejbRemove() {
	// Calls the bean's ejbRemove before deleting, so if that throws, the row stays. Zero deleted
	// rows means the entity was already gone, and a NoSuchEntityException is raised.
	int _WL_old_method_state;

	_WL_old_method_state = __WL_method_state;
	
	try {
	    __WL_method_state = 0x0010;
	    if (__WL_verbose)
		System.out.println("StockBean_WebLogic_CMP_RDBMS.ejbRemove "
		    +__WL_ctx.getPrimaryKey());
            super.ejbRemove();
	    Connection conn = null;
	PreparedStatement stmt = null;	    
	    try {
		String thePK = (String) __WL_ctx.getPrimaryKey();
		conn = __WL_pm.getConnection();
		stmt = conn.prepareStatement("delete from StockTable where symbol = ?");
		if ( !__WL_pm.setParamNull(stmt, 1, thePK, "symbol") )
		    stmt.setString(1, thePK);
		int rows = stmt.executeUpdate();
		if (rows == 0) {
		    throw new NoSuchEntityException("Bean with primary key: '" +
						    thePK +
						    "' not found.");
		}
            } catch (RuntimeException e) {
		if (__WL_debug)
		    System.out.println("throwing runtime exception");
		throw e;
            } catch (Exception e) {
		if (__WL_debug)
		    System.out.println("throwing ejbeception");
		throw new EJBException(e);
            } finally {
                // Hands back the connection and statement after the delete, whether it succeeded
                // or failed.
                __WL_pm.releaseResources(conn, stmt, null);
	    }
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
    }

    /**
     * EJB spec ejbStore implementation.
     */
    public void ejbStore() {
	// Calls the bean's ejbStore first, so changes it makes are part of the diff. The UPDATE then
	// writes only the columns __WL_determineSetString marked, and the key goes in the WHERE
	// clause.
	int _WL_old_method_state;

	_WL_old_method_state = __WL_method_state;
	
	try {
	    __WL_method_state = 0x8000;
	    if (__WL_verbose)
		System.out.println("StockBean_WebLogic_CMP_RDBMS.ejbStore "
		    +__WL_ctx.getPrimaryKey());
	    super.ejbStore();

	    // Determine which fields need to be stored
	    String set_string = __WL_determineSetString();
	    
	    // If null is returned, skip the database access
	    if (set_string == null) {
		if (__WL_verbose)
		    Debug.say("** Skipping database write for"
			      +"read-only transaction");
		// Returning here skips the connection entirely; the outer finally still restores the
		// method state.
		return;
	    }
	    
            // Only try and store if the bean is updateable.
	    if (__WL_updateable) {
		if (__WL_verbose)
		    Debug.say("StockBean_WebLogic_CMP_RDBMS.ejbStore: bean is updatable.");
                Connection conn = null;
                PreparedStatement stmt = null;
                try {
                    String thePK = (String) __WL_ctx.getPrimaryKey();
		    
		    // set_string is a comma separated list of all the dirty
		    // fields.  It can be null, which shouldn't be possible
		    // at this point.
		    String sql = "UPDATE StockTable SET " +
			set_string + " WHERE symbol = ?";
		    
		    if (__WL_verbose)
			Debug.say("sql: " + sql);
		    
                    conn = __WL_pm.getConnection();
                    stmt = conn.prepareStatement(sql);
		    
                    // Parameter index. Example: with "price = ?, volume = ?", price is bound at 1,
                    // volume at 2 and the symbol at 3.
                    int i = 1;
		    
                    // Only write the dirty fields set in set_string.
		    
		    
		    
		    
		    
		    if (!__WL_snapshots_enabled || __WL_modified[0]) {
			// The flag is cleared once the value is bound, so it only covers this one store.
			stmt.setDouble(i++, super.price);
			__WL_modified[0] = false;
		    }
		    
		    
		    if (!__WL_snapshots_enabled || __WL_modified[1]) {
			stmt.setDouble(i++, super.yearHigh);
			__WL_modified[1] = false;
		    }
		    
		    
		    if (!__WL_snapshots_enabled || __WL_modified[2]) {
			stmt.setDouble(i++, super.yearLow);
			__WL_modified[2] = false;
		    }
		    
		    
		    if (!__WL_snapshots_enabled || __WL_modified[3]) {
			stmt.setLong(i++, super.volume);
			__WL_modified[3] = false;
		    }










		    // The key is bound after all SET values, because the WHERE placeholder comes last in
		    // the SQL.
		    if ( !__WL_pm.setParamNull(stmt, i, thePK, "symbol") )
			stmt.setString(i, thePK);
		    i++;
		    int rows = stmt.executeUpdate();
		    // Zero updated rows means no row with this key exists any more.
		    if (rows == 0) {
			throw new NoSuchEntityException("Bean with primary key: '" +
							thePK +
							"' not found.");
                }
                } catch (RuntimeException e) {
		    if (__WL_debug)
			System.out.println("throwing runtime exception");
		    throw e;
                } catch (Exception e) {
		    if (__WL_debug)
			System.out.println("throwing ejbeception");
		    throw new EJBException(e);
                } finally {
                    // Closes the statement and hands back the connection separately. An exception
                    // thrown here replaces any exception already leaving the try block.
                    try {
                        if (stmt != null) stmt.close();
                        __WL_pm.releaseConnection(conn);
                    } catch (Exception e){
			if (__WL_debug)
			    e.printStackTrace();
                        throw new EJBException(e);
                    }
		}
            }
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
    }

    /**
     * This calls the 52weekHigh method in the super-class.
     */
    public double get52weekHigh() {
	// This getter and the four below it run the matching superclass getter under the same state
	// code and return its value unchanged; if the superclass throws, the exception propagates
	// after the state is restored.
	double ret = 0;
	int _WL_old_method_state;
	_WL_old_method_state = __WL_method_state;
	
	
	try {
	    __WL_method_state = 0x0080;
	    ret = super.get52weekHigh();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
	return ret;
    }

    /**
     * This calls the 52weekLow method in the super-class.
     */
    public double get52weekLow() {
	double ret = 0;
	int _WL_old_method_state;
	_WL_old_method_state = __WL_method_state;
	
	
	try {
	    __WL_method_state = 0x0080;
	    ret = super.get52weekLow();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
	return ret;
    }

    /**
     * This calls the getPrice method in the super-class.
     */
    public double getPrice() {
	double ret = 0;
	int _WL_old_method_state;
	_WL_old_method_state = __WL_method_state;
	
	
	try {
	    __WL_method_state = 0x0080;
	    ret = super.getPrice();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
	return ret;
    }

    /**
     * This calls the getSymbol method in the super-class.
     */
    public String getSymbol() {
	String ret = null;
	int _WL_old_method_state;
	_WL_old_method_state = __WL_method_state;
	
	
	try {
	    __WL_method_state = 0x0080;
	    ret = super.getSymbol();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
	return ret;
    }

    /**
     * This calls the getVolume method in the super-class.
     */
    public long getVolume() {
	long ret = 0;
	int _WL_old_method_state;
	_WL_old_method_state = __WL_method_state;
	
	
	try {
	    __WL_method_state = 0x0080;
	    ret = super.getVolume();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
	return ret;
    }

    /**
     * This calls the setEntityContext method in the super-class.  This method
     * simulates the super call from the wrapper class.
     */
    public void setEntityContext(EntityContext ctx) {
	// The context is stored only after the bean's own setEntityContext returns; if that throws,
	// __WL_ctx keeps its earlier value.
	int _WL_old_method_state;
	_WL_old_method_state = __WL_method_state;
	
	try {
	    __WL_method_state = 0x0001;
	    super.setEntityContext(ctx);
	    __WL_ctx = ctx;
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
    }

    /**
     * This calls the unsetEntityContext method in the super-class.  This method
     * simulates the super call from the wrapper class.
     */
    public void unsetEntityContext() {
	int _WL_old_method_state;
	_WL_old_method_state = __WL_method_state;
	
	try {
	    // Only the bean's method is called here; __WL_ctx is not cleared and still holds the last
	    // context.
	    __WL_method_state = 0x0002;
	    super.unsetEntityContext();
	} finally {
	    __WL_method_state = _WL_old_method_state;
	}
    }
}
