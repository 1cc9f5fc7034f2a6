/*
 * Stores a one-to-many relationship as a customer column in each account row, so an account has at
 * most one customer and setting a new one overwrites the old. ejbLoad reads balance, type and
 * customer together, and afterwards the customer field changes only through addCustomer, which
 * writes the column at once. CustomerBean.addAccount writes the same column directly. The static
 * helpers ids, update, lookup and getConnection are shared with CustomerBean, each using its own
 * connection and wrapping failures as EJBException. getCustomer turns the stored name back into a
 * remote Customer through the customer home.
 */
package examples.ejb20.relationships.one2many;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * An account as an entity bean that keeps its state itself, in the schema one2many of the domain's
 * database (pool demoPool): its row in one2many.accounts names its one customer (column customer), so
 * setting the customer from either side replaces the account's former customer.
 */
public class AccountBean implements EntityBean {
    /**
     * JNDI name of the pool's DataSource; CustomerBean reaches it only through getConnection.
     */
    private static final String DATA_SOURCE = "examples-dataSource-demoPool";

    private EntityContext ctx;
    private String accountId;
    private double balance;
    private String accountType;
    /**
     * Name of the one customer, or null; it mirrors the customer column as read by ejbLoad or
     * written by addCustomer.
     */
    private String customer;

    public void setEntityContext(EntityContext ctx) {
        this.ctx = ctx;
    }

    public void unsetEntityContext() {
        ctx = null;
    }

    public void ejbActivate() {
        // The id must be set before ejbLoad, which selects the row by it.
        accountId = (String) ctx.getPrimaryKey();
    }

    public void ejbPassivate() {
        accountId = null;
    }

    public void ejbLoad() {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("select balance, accountType, customer from one2many.accounts where id = ?")) {
            ps.setString(1, accountId);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) throw new NoSuchEntityException("No account " + accountId);
            balance = rs.getDouble(1);
            accountType = rs.getString(2);
            // A null column gives a null field, which getCustomer reports as no customer.
            customer = rs.getString(3);
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    /** Nothing to write: balance and type do not change after create, and the customer is written when set. */
    public void ejbStore() {
    }

    public String ejbCreate(String accountId, double balance, String accountType) throws CreateException {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("insert into one2many.accounts (id, balance, accountType) values (?, ?, ?)")) {
            ps.setString(1, accountId);
            ps.setDouble(2, balance);
            ps.setString(3, accountType);
            ps.executeUpdate();
        } catch (SQLIntegrityConstraintViolationException e) {
            // An id already in use violates the table's key and becomes DuplicateKeyException;
            // other SQL failures become EJBException.
            throw new DuplicateKeyException("Account " + accountId + " already exists");
        } catch (SQLException e) {
            throw new EJBException(e);
        }
        this.accountId = accountId;
        this.balance = balance;
        this.accountType = accountType;
        // The insert leaves the customer column out, so the field starts null and getCustomer
        // returns null until a customer is added.
        this.customer = null;
        return accountId;
    }

    public void ejbPostCreate(String accountId, double balance, String accountType) {
    }

    public void ejbRemove() {
        // There is no link table to clean: the relationship lives in this row, so deleting it also
        // ends the link.
        update("delete from one2many.accounts where id = ?", accountId);
    }

    public String ejbFindByPrimaryKey(String accountId) throws FinderException {
        if (ids("select id from one2many.accounts where id = ?", accountId).isEmpty()) {
            throw new ObjectNotFoundException("No account " + accountId);
        }
        return accountId;
    }

    public String ejbFindAccount(double balance) throws FinderException {
        // Ordered by id so that among several accounts with the same balance the same one is
        // returned each time: ids B7 and A2 at 50.0 give A2.
        List<String> ids = ids("select id from one2many.accounts where balance = ? order by id", balance);
        if (ids.isEmpty()) throw new ObjectNotFoundException("No account with a balance of " + balance);
        return ids.get(0);
    }

    public Collection ejbFindBigAccounts(double balanceGreaterThan) {
        // An empty list is a valid result; the container turns each id into an Account.
        return ids("select id from one2many.accounts where balance > ? order by id", balanceGreaterThan);
    }

    public Collection ejbFindNullAccounts() {
        // No parameters, so ids binds nothing.
        return ids("select id from one2many.accounts where accountType is null order by id");
    }

    public double balance() {
        return balance;
    }

    public String accountType() {
        return accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void addCustomer(Customer customer) throws java.rmi.RemoteException {
        // Field and column are set together, so the bean's state matches the row; an account moved
        // from customer X to customer Y then appears only in Y's accounts.
        this.customer = (String) customer.getPrimaryKey();
        update("update one2many.accounts set customer = ? where id = ?", this.customer, accountId);
    }

    public Customer getCustomer() throws java.rmi.RemoteException {
        // Null means no customer, and no home lookup is made.
        if (customer == null) return null;
        try {
            // A name whose customer row is gone makes the finder fail, which surfaces as an
            // EJBException.
            return ((CustomerHome) lookup("one2many.CustomerHome")).findByPrimaryKey(customer);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    /** The first column of the rows a query with these parameters selects. */
    static List<String> ids(String sql, Object... params) {
        try (Connection c = getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            // JDBC parameters are 1-based; setObject leaves the typing to the driver, so Strings,
            // boxed doubles and boxed ints all bind.
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            List<String> ids = new ArrayList<>();
            while (rs.next()) ids.add(rs.getString(1));
            // The list is complete before the connection closes, so callers may keep it.
            return ids;
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    static void update(String sql, Object... params) {
        try (Connection c = getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
            // The count of affected rows is not read, so an update matching no row ends without
            // error.
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    static Object lookup(String name) {
        try {
            // A fresh InitialContext per call; a missing name becomes an EJBException that names
            // it.
            return new InitialContext().lookup(name);
        } catch (NamingException e) {
            throw new EJBException("Cannot look up " + name, e);
        }
    }

    /** A connection of the pool. */
    static Connection getConnection() throws SQLException {
        // Shared with CustomerBean, so both beans draw connections from the same pool.
        return ((DataSource) lookup(DATA_SOURCE)).getConnection();
    }
}
