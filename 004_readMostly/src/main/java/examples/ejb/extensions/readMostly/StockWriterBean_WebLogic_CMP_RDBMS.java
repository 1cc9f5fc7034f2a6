/*
 * Persists a stock entity's symbol, price, yearHigh, yearLow and volume to StockTable by extending
 * StockWriterBean and implementing the container's CMPBean callbacks. Each lifecycle and business
 * method saves the current method-state code, sets its own code, delegates to the superclass and
 * restores the saved code in a finally block. Create inserts a row, find and load select it, and
 * remove deletes it. Store sends an UPDATE whose SET clause lists only the columns that differ
 * from a snapshot taken after the last load, create or store. The persistence manager from
 * __WL_setup supplies every connection, and the entity context from setEntityContext supplies the
 * key for load, store and remove.
 */
package examples.ejb.extensions.readMostly;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBContext;
import javax.ejb.EntityContext;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.transaction.Transaction;

import weblogic.ejb20.cmp11.rdbms.PersistenceManagerImpl;
import weblogic.ejb20.persistence.spi.CMPBean;
import weblogic.ejb20.persistence.spi.PersistenceManager;
import weblogic.utils.Debug;

public class StockWriterBean_WebLogic_CMP_RDBMS extends StockWriterBean implements CMPBean {

  // constants:
  private static String EOL = System.getProperty("line.separator");
  /**
   * Always true here, so ejbStore goes on to the UPDATE whenever at least one column has changed.
   */
  private static boolean __WL_updateable = true;

      /**
       * When false, __WL_determineSetString returns the full SET clause and ejbStore binds every
       * column on each store.
       */
      private boolean __WL_snapshots_enabled = true;
    /**
     * Dirty flags indexed price 0, yearHigh 1, yearLow 2, volume 3; __WL_determineSetString sets
     * them and the ejbStore binding code reads and clears them in the same order.
     */
    private boolean[] __WL_modified = new boolean[4];
    /**
     * Snapshot values hold the field values as of the last take-snapshot or store, and changes are
     * measured against them.
     */
    private double __WL_snap_price;
    private double __WL_snap_yearHigh;
    private double __WL_snap_yearLow;
    private long __WL_snap_volume;

  private EJBContext __WL_EJBContext;
  // weblogic container internal state:
  private int __WL_method_state;
  /**
   * Read and written only through __WL_isBusy and __WL_setBusy.
   */
  private boolean __WL_busy = false;
  // instance variables:
  private EntityContext __WL_ctx;
  private boolean isModified[] = new boolean[5];
  /**
   * Null until __WL_setup runs; any database method called before then fails on the first
   * connection request.
   */
  private PersistenceManagerImpl __WL_pm = null;

  private void __WL_clear_snapshot_variables() {
  }

  public void __WL_copyFrom(CMPBean bean) {
  }

/**
 * Inserts the current field values as a new row and returns the symbol as the primary key.
 */
private java.lang.Object __WL_create() throws Exception {
      if (__WL_verbose) {
        System.out.println("StockWriterBean_WebLogic_CMP_RDBMS.__WL_create");
      }
java.sql.Connection connection = null;
java.sql.PreparedStatement __WL_ps = null;
java.lang.String key = null;
try {
  // The key is captured before any database call so the duplicate check and error messages can use
  // it even if the connection fails.
  key = ((StockBean) this).symbol;
  connection = __WL_pm.getConnection();
  if(__WL_verbose) {
  System.out.println("StockWriterBean_WebLogic_CMP_RDBMS.__WL_create() got connection "+connection);
  }
  java.lang.String createString = "insert into StockTable (symbol, price, yearHigh, yearLow, volume) values (?, ?, ?, ?, ?)";

  if (__WL_verbose) {
    System.out.println("StockWriterBean_WebLogic_CMP_RDBMS.createMethodName() produced sqlString "+createString);
  }
  __WL_ps = connection.prepareStatement(createString);
// When setParamNull returns false, the symbol is bound as an ordinary string.
if (! __WL_pm.setParamNull(__WL_ps, 1, ((StockBean) this).symbol, "symbol")) {
                   __WL_ps.setString(1, ((StockBean) this).symbol);
}

  __WL_ps.setDouble(2, ((StockBean) this).price);

  __WL_ps.setDouble(3, ((StockBean) this).yearHigh);

  __WL_ps.setDouble(4, ((StockBean) this).yearLow);

  __WL_ps.setLong(5, ((StockBean) this).volume);

  // Any row count other than exactly one, including zero, is treated as a failed create.
  if (__WL_ps.executeUpdate() != 1) {
    throw new Exception("Bean with primary key: '"+ key +
    		  "' not created.");  }

      // Snapshotting right after the insert means the first ejbStore writes only later changes,
      // not the values just inserted.
      if(__WL_snapshots_enabled) __WL_take_snapshot();
    return key;
  } catch (java.sql.SQLException convertME) {
      if (__WL_verbose) {
        System.out.println("StockWriterBean_WebLogic_CMP_RDBMS.__WL_create() checking for duplicate key "+connection);
      }
    // On an insert error, a lookup by key decides whether to report a DuplicateKeyException or
    // rethrow the original SQLException.
    boolean exists;
    try {
      exists = __WL_exists(key);
    } catch (Exception e) {
      // the lookup failed; report the original insert error
      throw convertME;
    }
    if (exists) {
      throw new DuplicateKeyException("Bean with primary key: '" + key +
                                      "' already exists.");
    }
    throw convertME;
  } finally {
    // Runs on success and on every exception path, so the connection and statement are released
    // even when a DuplicateKeyException is thrown.
    __WL_pm.releaseResources(connection, __WL_ps, null);
  }
}
  /**
   * Builds the SET clause for ejbStore from the columns that changed since the snapshot, marks
   * each in __WL_modified and advances its snapshot, returning null when nothing changed. Example:
   * price changed from 10.0 to 12.5 and volume from 100 to 150 gives "price = ?, volume = ?", and
   * ejbStore binds price at 1, volume at 2 and the key at 3.
   */
  private java.lang.String __WL_determineSetString() {
    // With snapshots disabled, every non-key column is written; the order must match the binding
    // order in ejbStore.
    if(!__WL_snapshots_enabled) return "price = ?, yearHigh = ?, yearLow = ?, volume = ?";

    // Remains true only when no column differs, which ejbStore treats as a signal to skip the
    // database write.
    boolean allNull = true;
    boolean first = true;
    StringBuffer sb = new StringBuffer(200);

    // Uses primitive inequality, so a NaN value never equals its snapshot and counts as changed on
    // every store.
    __WL_modified[0] = (((StockBean) this).price != __WL_snap_price);
    if (__WL_modified[0]) {
    	allNull = false;
		// The snapshot is advanced here, before the UPDATE runs in ejbStore.
		__WL_snap_price = ((StockBean) this).price;
        if (first) {
          first = false;
        } else {
          sb.append(", ");
        }
		sb.append("price = ?");
}

 __WL_modified[1] = (((StockBean) this).yearHigh != __WL_snap_yearHigh);
    if (__WL_modified[1]) {
    	allNull = false;
		__WL_snap_yearHigh = ((StockBean) this).yearHigh;
        if (first) {
          first = false;
        } else {
          sb.append(", ");
        }
		sb.append("yearHigh = ?");
}

 __WL_modified[2] = (((StockBean) this).yearLow != __WL_snap_yearLow);
    if (__WL_modified[2]) {
    	allNull = false;
		__WL_snap_yearLow = ((StockBean) this).yearLow;
        if (first) {
          first = false;
        } else {
          sb.append(", ");
        }
		sb.append("yearLow = ?");
}

 __WL_modified[3] = (((StockBean) this).volume != __WL_snap_volume);
    if (__WL_modified[3]) {
    	allNull = false;
		__WL_snap_volume = ((StockBean) this).volume;
        if (first) {
          first = false;
        } else {
          sb.append(", ");
        }
		sb.append("volume = ?");
}


    return allNull ? null : sb.toString();
  }
    /**
     * Reports whether a row with the given symbol exists; the argument must be a String or the
     * cast fails and is wrapped in an EJBException.
     */
    private boolean __WL_exists(java.lang.Object o) throws Exception {
      if(__WL_verbose) {
      System.out.println("StockWriterBean_WebLogic_CMP_RDBMS.exists: "+o);
    }
      java.lang.String pk  = null;
      java.sql.Connection connection = null;
      java.sql.PreparedStatement __WL_ps = null;
      java.sql.ResultSet __WL_rs = null;
    try {
      pk = (java.lang.String) o;
      connection = __WL_pm.getConnection();
      __WL_ps = connection.prepareStatement("select * from StockTable where symbol = ?");
if (! __WL_pm.setParamNull(__WL_ps, 1, pk, "symbol")) {
                   __WL_ps.setString(1, pk);
}                              __WL_rs = __WL_ps.executeQuery();
      // One returned row is enough; the selected column values are not read.
      if (__WL_rs.next()) {
              if(__WL_verbose) {
        System.out.println("exists returning true");
        }
        return true;
      } else {
              if(__WL_verbose) {
        System.out.println("exists returning false");
        }
        return false;
      }
    } catch (java.lang.RuntimeException e) {
      if(__WL_debug)  {
      System.out.println("throwing runtime exception");
      }
      throw e;
    } catch (java.lang.Exception e) {
  if(__WL_debug)  {
        System.out.println("throwing ejbeception");
}
      throw new javax.ejb.EJBException(e);
      } finally {
      __WL_pm.releaseResources(connection, __WL_ps, __WL_rs);
    }
  }

  public Transaction __WL_getBeanManagedTransaction() {
    throw new weblogic.utils.AssertionError("Entity beans can't " +
                                            "have bean-managed transactions");
  }
  public EJBContext __WL_getEJBContext() {
    return __WL_EJBContext;
  }
  public EntityContext __WL_getEntityContext() {
    return (EntityContext)null;
  }
  public int __WL_getMethodState() {
    return __WL_method_state;
  }
  /**
   * The primary key is the bean's symbol field itself.
   */
  public Object __WL_getPrimaryKey() {
    Object o = null;
    o = ((StockBean) this).symbol;
    return o;
  }
  public boolean __WL_isBusy() {
    return __WL_busy;
  }
  private void __WL_print_byte_array(byte[] b) {
    if (b != null) {
      Debug.say("Length: "+b.length);
      for (int i=0; i<b.length; i++) {
        Debug.say("** b["+i+"] = "+b[i]);
      }
    } else {
      Debug.say("** NULL **");
    }
  }
  public void __WL_setBeanManagedTransaction(Transaction tx) {
    throw new weblogic.utils.AssertionError("Entity beans can't " +
                                            "have bean-managed transactions");
  }
  public void __WL_setBusy(boolean b) {
    __WL_busy = b;
  }
  public void __WL_setEJBContext(EJBContext context) {
    __WL_EJBContext = context;
  }
/**
 * The map argument is ignored, and the manager must be a PersistenceManagerImpl or the cast throws
 * ClassCastException.
 */
public void __WL_setup(java.util.Map extraMap, PersistenceManager pm) {
    __WL_pm = (PersistenceManagerImpl)pm;
  }

  /**
   * Returns a new array with the same contents, so later changes to the input do not alter the
   * copy; null stays null.
   */
  private byte[] __WL_snapshot_byte_array(byte[] b) {
    if (b == null) {
      return null;
    } else {
      byte[] out = new byte[b.length];
      System.arraycopy(b, 0, out, 0, b.length);
      return out;
    }
  }
  /**
   * Runs the superclass load and then snapshots, without reading the database, so the snapshot
   * matches whatever the superclass leaves in the fields.
   */
  public void __WL_superEjbLoad() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 16384;
      super.ejbLoad();
      if (__WL_snapshots_enabled) { __WL_take_snapshot(); }
    } finally {
      __WL_method_state = e;
    }
  }
    /**
     * Clears every dirty flag and records the current field values as the comparison baseline for
     * the next store.
     */
    private void __WL_take_snapshot() {
        final boolean[] __WL_modified=this.__WL_modified;
        for (int i=0; i<__WL_modified.length; i++) {
            __WL_modified[i]=false;
        }
        __WL_snap_price = ((StockBean)this).price;
        __WL_snap_yearHigh = ((StockBean)this).yearHigh;
        __WL_snap_yearLow = ((StockBean)this).yearLow;
        __WL_snap_volume = ((StockBean)this).volume;
    }
public void ejbActivate() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 32;
      super.ejbActivate();

    } finally {
      __WL_method_state = e;
    }
  }
/**
 * Runs the superclass ejbCreate first so the insert binds the field values it leaves, then returns
 * the key produced by __WL_create.
 */
public java.lang.String ejbCreate(java.lang.String ejbCreate_java_lang_String, double ejbCreate_double, long ejbCreate_long) {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 4;
        super.ejbCreate(
        ejbCreate_java_lang_String,

        ejbCreate_double,

        ejbCreate_long) ;
        try {
        java.lang.String __WL_o = (java.lang.String) __WL_create();
        return __WL_o;
      } catch (java.lang.RuntimeException e1) {
      if (__WL_debug)  {
      System.out.println("throwing runtime exception");
      }
      throw e1;
    } catch (java.lang.Exception e2) {
  if (__WL_debug)  {
        System.out.println("throwing ejbeception");
}
      throw new javax.ejb.EJBException(e2);
      }
    } finally {
      __WL_method_state = e;
    }
}

  /**
   * Returns a fully populated new bean instance for the matching row rather than the key, or
   * throws ObjectNotFoundException when no row matches.
   */
  public java.lang.Object ejbFindByPrimaryKey(final java.lang.String symbol) throws javax.ejb.FinderException {
       if(__WL_verbose) {
      Debug.say("StockWriterBean_WebLogic_CMP_RDBMS.findByPrimaryKey");
    }
    java.sql.Connection connection         = null;
    java.sql.PreparedStatement ps         = null;
    java.sql.ResultSet rs         = null;
    java.lang.String statementString = null;
    try {
      connection = __WL_pm.getConnection();
    } catch (java.lang.Exception e) {
      // On a connection failure, releases whatever was allocated before wrapping the cause in a
      // FinderException.
      __WL_pm.releaseResources(connection, ps, rs);
      throw new javax.ejb.FinderException("Couldn't get connection: " + weblogic.ejb20.cmp11.rdbms.RDBMSUtils.throwable2StackTrace(e));
    }

        statementString="SELECT symbol, price, yearHigh, yearLow, volume FROM StockTable  WHERE (? = symbol)";
      if(__WL_verbose) {
      System.out.println("Finder produced statement string "+statementString);
      }

      Object o = null;
      try {
        ps = connection.prepareStatement(statementString);

        // A null symbol is bound as SQL NULL, and because NULL = symbol is never true in SQL, the
        // lookup then finds no row.
        if(symbol == null) {
          ps.setNull(1, java.sql.Types.VARCHAR);
        } else {
          ps.setString(1, symbol);
        }

      rs = ps.executeQuery();
      if (!rs.next()) {
        if (__WL_verbose) {
          Debug.say("Throwing FinderException because bean wasn't found.");
        }
        throw new ObjectNotFoundException("Bean not found in 'findByPrimaryKey'.");
      } else {     

        // Columns are read in the SELECT order symbol, price, yearHigh, yearLow, volume, so the
        // index i must advance in step with that list.
        StockWriterBean newBean = new StockWriterBean_WebLogic_CMP_RDBMS();
        int i=1;
    	newBean.symbol = rs.getString(i++);
        if (rs.wasNull()) {
              newBean.symbol = null;
        }
            newBean.price = rs.getDouble(i++);
  
        newBean.yearHigh = rs.getDouble(i++);
  
        newBean.yearLow = rs.getDouble(i++);
  
        newBean.volume = rs.getLong(i++);
  
      o = (java.lang.Object) newBean;
      return o;
     
      }
    }
    catch (javax.ejb.FinderException convertME) { throw convertME; }
    catch (java.sql.SQLException convertME) {
      throw new javax.ejb.FinderException("Problem in findByPrimaryKey " +
                          "while preparing or executing statement: " + "'" + 
                           ps + "': " + EOL  + 
                           weblogic.ejb20.cmp11.rdbms.RDBMSUtils.throwable2StackTrace(convertME));
    } catch (java.lang.Exception e) {
      throw new javax.ejb.FinderException("Exception raised in findByPrimaryKey " +
		  EOL + 
                          weblogic.ejb20.cmp11.rdbms.RDBMSUtils.throwable2StackTrace(e));
    } finally { __WL_pm.releaseResources(connection, ps, rs); } 
  }
  /**
   * Reads the row for the context's primary key into the fields, then runs the superclass ejbLoad
   * and snapshots, so a later store writes only changes made after this load.
   */
  public void ejbLoad() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 16384;
    try {
      if (__WL_verbose) {
        Debug.say("StockWriterBean_WebLogic_CMP_RDBMS.ejbLoad"+__WL_ctx.getPrimaryKey());
      }
  int __WL_i;
  java.sql.Connection connection = null;
java.sql.PreparedStatement __WL_ps = null;
java.sql.ResultSet __WL_rs = null;
java.lang.String primaryKeyString = null;
try {
  primaryKeyString = (java.lang.String) __WL_ctx.getPrimaryKey();
  connection = __WL_pm.getConnection();
  java.lang.String selectString = "select symbol, price, yearHigh, yearLow, volume from  StockTable where symbol = ?";
  __WL_ps = connection.prepareStatement(selectString);
  if (!__WL_pm.setParamNull(__WL_ps, 1, primaryKeyString, "symbol")) {
        __WL_ps.setString(1, primaryKeyString);
  }
  __WL_rs = __WL_ps.executeQuery();
  // Only the first matching row is read.
  if (__WL_rs.next()) {
    __WL_i = 1;
        ((StockBean) this).symbol = __WL_rs.getString(__WL_i++);
    if (__WL_rs.wasNull()) {
          ((StockBean) this).symbol = null;
         }
          ((StockBean) this).price = __WL_rs.getDouble(__WL_i++);
          ((StockBean) this).yearHigh = __WL_rs.getDouble(__WL_i++);
          ((StockBean) this).yearLow = __WL_rs.getDouble(__WL_i++);
          ((StockBean) this).volume = __WL_rs.getLong(__WL_i++);
  } else {
    if (__WL_verbose) {
      Debug.say("StockWriterBean_WebLogic_CMP_RDBMS.ejbLoad could not " +
                " find primary key " + primaryKeyString);
    }
    // NoSuchEntityException is a runtime exception, so the outer handler rethrows it as is instead
    // of wrapping it.
    throw new NoSuchEntityException("Bean with primary key: '" +
                                  primaryKeyString + "' not found.");
  }
} finally {
  __WL_pm.releaseResources(connection, __WL_ps, __WL_rs);
} } catch (java.lang.RuntimeException e1) {
      if (__WL_debug)  {
      System.out.println("throwing runtime exception");
      }
      throw e1;
    } catch (java.lang.Exception e2) {
  if (__WL_debug)  {
        System.out.println("throwing ejbeception");
}
      throw new javax.ejb.EJBException(e2);
      }
    // Called only after a successful read, so the superclass sees the freshly loaded values.
    super.ejbLoad();
      if (__WL_snapshots_enabled) { __WL_take_snapshot(); }
    } finally {
      __WL_method_state = e;
    }
  }

  public void ejbPassivate() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 64;
      super.ejbPassivate();
      // Passivation then clears the snapshot variables.
      __WL_clear_snapshot_variables();
    } finally {
      __WL_method_state = e;
    }
  }
  /**
   * Performs no database work; the row was already inserted by ejbCreate.
   */
  public void ejbPostCreate(java.lang.String ejbPostCreate_java_lang_String, double ejbPostCreate_double, long ejbPostCreate_long) {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 8;
        super.ejbPostCreate(
        ejbPostCreate_java_lang_String,

        ejbPostCreate_double,

        ejbPostCreate_long) ;
    } finally {
      __WL_method_state = e;
    }
  }
  public void ejbRemove() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 16;
      if(__WL_verbose) {
      System.out.println("StockWriterBean_WebLogic_CMP_RDBMS.ejbRemove "+__WL_ctx.getPrimaryKey());
      }
        // The superclass ejbRemove runs before the DELETE, so an exception it throws leaves the
        // row in place.
        super.ejbRemove() ;
java.sql.Connection connection = null;
java.sql.PreparedStatement __WL_ps = null;
try {
  java.lang.String key = (java.lang.String) __WL_ctx.getPrimaryKey();
  connection = __WL_pm.getConnection();
  java.lang.String deleteString = "delete from StockTable where symbol = ?";
  __WL_ps = connection.prepareStatement(deleteString);
  if (!__WL_pm.setParamNull(__WL_ps, 1, key, "symbol")) {
    __WL_ps.setString(1, key);
  } 
  int rowCount = __WL_ps.executeUpdate();
  // A zero row count means the row was already gone and is reported as NoSuchEntityException.
  if (rowCount == 0) {
    throw new NoSuchEntityException("Bean with primary key: '" + key + "' not found.");
   }

} catch (java.lang.RuntimeException e1) {
      if (__WL_debug)  {
      System.out.println("throwing runtime exception");
      }
      throw e1;
    } catch (java.lang.Exception e2) {
  if (__WL_debug)  {
        System.out.println("throwing ejbeception");
}
      throw new javax.ejb.EJBException(e2);
      } finally {
	  __WL_pm.releaseResources(connection, __WL_ps, null);
      }
    } finally {
      __WL_method_state = e;
    }
  }

    /**
     * Writes only the changed columns via UPDATE and returns without opening a connection when
     * nothing changed since the last snapshot.
     */
    public void ejbStore() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 32768;
      if(__WL_verbose) {
      System.out.println("StockWriterBean_WebLogic_CMP_RDBMS.ejbStore "+__WL_ctx.getPrimaryKey());
      }
      // The superclass ejbStore runs first so any field changes it makes are included in the
      // change check.
      super.ejbStore();
      String updateString = __WL_determineSetString();
      if (updateString == null) {
        if (__WL_verbose) {
          Debug.say("** Skipping database write for" +
                    "read-only transaction");
        }
        return;
      }
      if(__WL_updateable) {
      if(__WL_verbose) {
        Debug.say("StockWriterBean_WebLogic_CMP_RDBMS.ejbStore: bean is updatable.");
      }
      // vars:
      java.sql.Connection connection = null;
      java.sql.PreparedStatement __WL_ps = null;
      try {
         // local vars:
        final java.lang.String key = (java.lang.String) __WL_ctx.getPrimaryKey();
        // Example: with only yearLow changed, this becomes "UPDATE StockTable SET yearLow = ?
        // WHERE symbol = ?".
        final java.lang.String sql =  "UPDATE StockTable SET " +
          updateString +
" WHERE symbol = ?";
          if(__WL_verbose) {
            Debug.say("sql: " + sql);
                }
        connection = __WL_pm.getConnection();
        __WL_ps = connection.prepareStatement(sql);
        int __WL_i=1;
        
              // Bind only the flagged columns, in the same order __WL_determineSetString appended
              // them, so each value lands on its own placeholder; each flag is cleared once bound.
              if (!__WL_snapshots_enabled || __WL_modified[0]) { __WL_ps.setDouble(__WL_i++,
          ((StockBean) this).price);
        __WL_modified[0] = false; }                  
              if (!__WL_snapshots_enabled || __WL_modified[1]) { __WL_ps.setDouble(__WL_i++,
          ((StockBean) this).yearHigh);
        __WL_modified[1] = false; }                  
              if (!__WL_snapshots_enabled || __WL_modified[2]) { __WL_ps.setDouble(__WL_i++,
          ((StockBean) this).yearLow);
        __WL_modified[2] = false; }                  
              if (!__WL_snapshots_enabled || __WL_modified[3]) { __WL_ps.setLong(__WL_i++,
          ((StockBean) this).volume);
        __WL_modified[3] = false; }                  

      // After the changed columns are bound, __WL_i points at the WHERE placeholder, so the key
      // always binds last.
      if(!__WL_pm.setParamNull(__WL_ps, __WL_i, key, "symbol")) {
                 __WL_ps.setString(__WL_i, key);
        }
      __WL_i++;

        int count = __WL_ps.executeUpdate();
        // Zero rows updated means no row has this key, reported as NoSuchEntityException.
        if (count == 0) {
          throw new NoSuchEntityException("Bean with primary key: '" + key + "' not found.");
        }
      } catch (java.lang.RuntimeException e1) {
      if (__WL_debug)  {
      System.out.println("throwing runtime exception");
      }
      throw e1;
    } catch (java.lang.Exception e2) {
  if (__WL_debug)  {
        System.out.println("throwing ejbeception");
}
      throw new javax.ejb.EJBException(e2);
      } finally {
  // The statement is closed and the connection released on every path; a failure here throws an
  // EJBException that replaces any exception from the update itself.
  try {
    if (__WL_ps != null) {
      __WL_ps.close();
    }
    // always release the connection in a CMP bean.
    __WL_pm.releaseConnection(connection);
  } catch (java.lang.Exception e1) {
    if (__WL_debug) {
      e1.printStackTrace() ;
    }
    throw new javax.ejb.EJBException(e1);
  }
}


      }
    } finally{
      __WL_method_state = e;
    }
  }

    /**
     * Each getter records code 128 for the duration of the superclass call and restores the
     * previous state even if the call throws.
     */
    public double get52weekHigh() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 128;
      double __WL_r = 0;
        __WL_r = super.get52weekHigh();
      return __WL_r;
    } finally {
      __WL_method_state = e;
    }
    }
    public double get52weekLow() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 128;
      double __WL_r = 0;
        __WL_r = super.get52weekLow();
      return __WL_r;
    } finally {
      __WL_method_state = e;
    }
    }
    public double getPrice() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 128;
      double __WL_r = 0;
        __WL_r = super.getPrice();
      return __WL_r;
    } finally {
      __WL_method_state = e;
    }
    }
    public java.lang.String getSymbol() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 128;
      java.lang.String __WL_r = null;
        __WL_r = super.getSymbol();
      return __WL_r;
    } finally {
      __WL_method_state = e;
    }
    }
    public long getVolume() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 128;
      long __WL_r = 0;
        __WL_r = super.getVolume();
      return __WL_r;
    } finally {
      __WL_method_state = e;
    }
    }
  /**
   * The context is stored only after the superclass accepts it, and ejbLoad, ejbStore and
   * ejbRemove later read the primary key from it.
   */
  public void setEntityContext(javax.ejb.EntityContext context) {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 1;
        super.setEntityContext(context) ;
      __WL_ctx = context;
    } finally {
      __WL_method_state = e;
    }
  }
  public void unsetEntityContext() {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 2;
        super.unsetEntityContext() ;
    } finally {
      __WL_method_state = e;
    }
  }
  /**
   * Changes the fields in memory only through the superclass; they reach the table at the next
   * ejbStore if they differ from the snapshot.
   */
  public void updateStock(double updateStock_double, long updateStock_long) {
    final int e = __WL_method_state;
    try {
      __WL_method_state = 128;
        super.updateStock(
        updateStock_double,

        updateStock_long) ;

    } finally {
      __WL_method_state = e;
    }
  }

  /**
   * Enabled when the property is present, whatever its value; controls messages printed before
   * exceptions are rethrown.
   */
  private static final boolean __WL_debug =
    System.getProperty("weblogic.ejb20.cmp.rdbms.codegen.debug") != null;

  /**
   * Enabled when the property is present, whatever its value; controls tracing of SQL strings,
   * keys and lifecycle calls.
   */
  private static final boolean __WL_verbose =
    System.getProperty("weblogic.ejb20.cmp.rdbms.codegen.verbose") != null;

}
