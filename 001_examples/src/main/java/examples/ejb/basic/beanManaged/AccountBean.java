/*
 * Keeps one account's balance in memory between container callbacks and moves it to and from one
 * database row. The container sets the context first. Then either ejbCreate inserts the row and
 * fills the fields, or ejbActivate takes the id from the context and ejbLoad reads the balance.
 * deposit and withdraw change only the field, and ejbStore later writes it back with an update.
 * Each database step opens its own pooled connection through getConnection and turns an
 * SQLException into an unchecked EJBException. The finders work on rows alone and never touch the
 * bean's fields.
 */
package examples.ejb.basic.beanManaged;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * An account as an entity bean with bean-managed persistence: it keeps its row in the table
 * beanManaged.accounts of the domain's database, reached through the data source of the pool demoPool.
 * ejbLoad reads the balance of the bean's primary key, ejbStore writes it back.
 */
public class AccountBean implements EntityBean {
    /**
     * JNDI name under which getConnection looks up the DataSource; every call does a fresh
     * InitialContext lookup with it.
     */
    private static final String DATA_SOURCE = "examples-dataSource-demoPool";

    /**
     * Set by the container before any other callback; ejbActivate reads the primary key from it,
     * so it must be set by then.
     */
    private EntityContext ctx;
    /**
     * The primary key this instance stands for; null while pooled, between ejbPassivate and the
     * next ejbActivate or ejbCreate.
     */
    private String accountId;
    /**
     * In-memory balance: ejbLoad and ejbCreate fill it, and it reaches the table only in ejbStore.
     */
    private double balance;

    public void setEntityContext(EntityContext ctx) {
        this.ctx = ctx;
    }

    public void unsetEntityContext() {
        ctx = null;
    }

    public void ejbActivate() {
        // The id must be known before ejbLoad runs, since the select binds it as its only
        // parameter.
        accountId = (String) ctx.getPrimaryKey();
    }

    public void ejbPassivate() {
        accountId = null;
    }

    public void ejbLoad() {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("select balance from beanManaged.accounts where id = ?")) {
            ps.setString(1, accountId);
            ResultSet rs = ps.executeQuery();
            // A row that no longer exists is reported as NoSuchEntityException, which tells the
            // container the entity is gone.
            if (!rs.next()) throw new NoSuchEntityException("No account " + accountId);
            balance = rs.getDouble(1);
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    public void ejbStore() {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("update beanManaged.accounts set balance = ? where id = ?")) {
            // Writes the whole balance held in memory, so a deposit of 50 to a loaded 100 stores
            // 150.
            ps.setDouble(1, balance);
            ps.setString(2, accountId);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    public String ejbCreate(String accountId, double initialBalance) throws CreateException {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("insert into beanManaged.accounts (id, balance) values (?, ?)")) {
            ps.setString(1, accountId);
            ps.setDouble(2, initialBalance);
            ps.executeUpdate();
        } catch (SQLIntegrityConstraintViolationException e) {
            throw new DuplicateKeyException("Account " + accountId + " already exists");
        } catch (SQLException e) {
            throw new EJBException(e);
        }
        // The fields are set only after the insert succeeded, so a failed create leaves the
        // instance's state untouched.
        this.accountId = accountId;
        this.balance = initialBalance;
        // The returned id is the primary key the container attaches to the new EJB object.
        return accountId;
    }

    public void ejbPostCreate(String accountId, double initialBalance) {
    }

    public void ejbRemove() throws RemoveException {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("delete from beanManaged.accounts where id = ?")) {
            // Uses the field, not the context, so it relies on the id set earlier by ejbActivate
            // or ejbCreate.
            ps.setString(1, accountId);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    public String ejbFindByPrimaryKey(String accountId) throws FinderException {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("select id from beanManaged.accounts where id = ?")) {
            ps.setString(1, accountId);
            // Only existence is checked; the returned key is the argument itself.
            if (!ps.executeQuery().next()) throw new ObjectNotFoundException("No account " + accountId);
            return accountId;
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    public Enumeration ejbFindBigAccounts(double balanceGreaterThan) {
        try (Connection c = getConnection();
             PreparedStatement ps = c.prepareStatement("select id from beanManaged.accounts where balance > ?")) {
            ps.setDouble(1, balanceGreaterThan);
            ResultSet rs = ps.executeQuery();
            // Every matching id is collected before the connection closes, so the Enumeration
            // stays usable after the try block; the container maps each id to an Account.
            Vector ids = new Vector();
            while (rs.next()) ids.addElement(rs.getString(1));
            return ids.elements();
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Changes only the field; the new balance reaches the table when the container calls ejbStore.
     */
    public double deposit(double amount) {
        balance += amount;
        return balance;
    }

    public double withdraw(double amount) throws ProcessingErrorException {
        // An amount equal to the balance passes: withdrawing 100 from 100 leaves 0, while 100.01
        // throws and leaves the balance as it was.
        if (amount > balance) {
            throw new ProcessingErrorException("Account " + accountId + " holds $" + balance
                    + ", less than the $" + amount + " asked for");
        }
        balance -= amount;
        return balance;
    }

    public double balance() {
        return balance;
    }

    /** A connection of the pool. */
    private static Connection getConnection() throws SQLException {
        try {
            // A NamingException is wrapped as unchecked because getConnection declares only
            // SQLException.
            return ((DataSource) new InitialContext().lookup(DATA_SOURCE)).getConnection();
        } catch (NamingException e) {
            throw new EJBException("No data source " + DATA_SOURCE, e);
        }
    }
}
