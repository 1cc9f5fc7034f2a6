/*
 * Represents a customer that owns any number of accounts, while the link itself is the customer
 * column of each account row. The bean keeps only its name, which is its key. ejbCreate also
 * stores importance, extraPhoneNum and crDate, but no field holds them, and only importance is
 * read again, by ejbFindByImportance. Every database call goes through AccountBean's static
 * helpers. getAllAccounts selects the accounts that name this customer and turns each id into a
 * remote Account through the account home.
 */
package examples.ejb20.relationships.one2many;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;

/**
 * A customer as an entity bean that keeps its state itself: its row in one2many.customers; its accounts
 * are the rows of one2many.accounts that name it (see AccountBean).
 */
public class CustomerBean implements EntityBean {
    private EntityContext ctx;
    /**
     * The key and the only field; set by ejbActivate or ejbCreate, null while pooled.
     */
    private String name;

    public void setEntityContext(EntityContext ctx) {
        this.ctx = ctx;
    }

    public void unsetEntityContext() {
        ctx = null;
    }

    public void ejbActivate() {
        name = (String) ctx.getPrimaryKey();
    }

    public void ejbPassivate() {
        name = null;
    }

    public void ejbLoad() {
        // Only checks that the row still exists; nothing is loaded into fields.
        if (AccountBean.ids("select name from one2many.customers where name = ?", name).isEmpty()) {
            throw new NoSuchEntityException("No customer " + name);
        }
    }

    public void ejbStore() {
    }

    public String ejbCreate(String name, int importance, Integer extraPhoneNum, Date crDate) throws CreateException {
        try (Connection c = AccountBean.getConnection();
             PreparedStatement ps = c.prepareStatement(
                     "insert into one2many.customers (name, importance, extraPhoneNum, crDate) values (?, ?, ?, ?)")) {
            ps.setString(1, name);
            ps.setInt(2, importance);
            // extraPhoneNum is an Integer and may be null, which setInt could not take, so it is
            // bound through setObject.
            ps.setObject(3, extraPhoneNum);
            ps.setDate(4, crDate);
            ps.executeUpdate();
        } catch (SQLIntegrityConstraintViolationException e) {
            // A name already present violates the table's key and becomes DuplicateKeyException;
            // other SQL failures become EJBException.
            throw new DuplicateKeyException("Customer " + name + " already exists");
        } catch (SQLException e) {
            throw new EJBException(e);
        }
        this.name = name;
        return name;
    }

    public void ejbPostCreate(String name, int importance, Integer extraPhoneNum, Date crDate) {
    }

    /** Deletes the customer; its accounts are left with no customer. */
    public void ejbRemove() {
        // Runs before the delete, so no account row keeps naming this customer even if the delete
        // then fails.
        AccountBean.update("update one2many.accounts set customer = null where customer = ?", name);
        AccountBean.update("delete from one2many.customers where name = ?", name);
    }

    public String ejbFindByPrimaryKey(String name) throws FinderException {
        if (AccountBean.ids("select name from one2many.customers where name = ?", name).isEmpty()) {
            throw new ObjectNotFoundException("No customer " + name);
        }
        return name;
    }

    public Collection ejbFindByName(String from, String to) {
        // between includes both ends: from A to C selects A and C but not Ca, which sorts after C.
        return AccountBean.ids("select name from one2many.customers where name between ? and ? order by name", from, to);
    }

    public Collection ejbFindByImportance(int importance) {
        // The int is boxed into the varargs array and bound by setObject.
        return AccountBean.ids("select name from one2many.customers where importance = ? order by name", importance);
    }

    public String getName() {
        return name;
    }

    public void addAccount(Account account) throws java.rmi.RemoteException {
        // Writes the account row's customer column directly, so any earlier customer of that
        // account is replaced; an account id with no row changes nothing.
        AccountBean.update("update one2many.accounts set customer = ? where id = ?", name, account.getPrimaryKey());
    }

    public Collection getAllAccounts() throws java.rmi.RemoteException {
        AccountHome home = (AccountHome) AccountBean.lookup("one2many.AccountHome");
        Collection accounts = new ArrayList();
        // Ordered by id, so the accounts come back in key order.
        for (String id : AccountBean.ids("select id from one2many.accounts where customer = ? order by id", name)) {
            try {
                // An id whose row is gone fails the whole call with EJBException.
                accounts.add(home.findByPrimaryKey(id));
            } catch (FinderException e) {
                throw new EJBException(e);
            }
        }
        return accounts;
    }
}
