/*
 * Represents a customer whose only state is its name, which is also its key, so the bean holds
 * just that name and its row serves only to show that it exists. All database work goes through
 * AccountBean's static helpers. Links to accounts are made by AccountBean.link with the arguments
 * in customer, account order, so a link made from either side is the same row. getAllAccounts
 * reads the join table and turns each account id into a remote Account through the account home.
 */
package examples.ejb20.relationships.many2many;

import java.sql.Connection;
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
 * A customer as an entity bean that keeps its state itself: its row in many2many.customers and its
 * links to accounts in many2many.customer_account, shared with the accounts (see AccountBean).
 */
public class CustomerBean implements EntityBean {
    private EntityContext ctx;
    /**
     * Both the primary key and the whole state; set by ejbActivate or ejbCreate, null while
     * pooled.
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
        // Nothing is read into fields; the query only checks that the row still exists.
        if (AccountBean.ids("select name from many2many.customers where name = ?", name).isEmpty()) {
            throw new NoSuchEntityException("No customer " + name);
        }
    }

    /**
     * Empty because a customer has no changeable fields and its links are written as they are
     * made.
     */
    public void ejbStore() {
    }

    public String ejbCreate(String name) throws CreateException {
        try (Connection c = AccountBean.getConnection();
             PreparedStatement ps = c.prepareStatement("insert into many2many.customers (name) values (?)")) {
            ps.setString(1, name);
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

    public void ejbPostCreate(String name) {
    }

    /** Deletes the customer and its links to accounts. */
    public void ejbRemove() {
        // Links are deleted first, so no join row keeps naming the customer once its row is gone.
        AccountBean.update("delete from many2many.customer_account where customer = ?", name);
        AccountBean.update("delete from many2many.customers where name = ?", name);
    }

    public String ejbFindByPrimaryKey(String name) throws FinderException {
        if (AccountBean.ids("select name from many2many.customers where name = ?", name).isEmpty()) {
            throw new ObjectNotFoundException("No customer " + name);
        }
        return name;
    }

    public String getName() {
        return name;
    }

    public void addAccount(Account account) throws java.rmi.RemoteException {
        // The customer goes first to match link's parameter order; swapping them would store the
        // pair reversed.
        AccountBean.link(name, (String) account.getPrimaryKey());
    }

    public Collection getAllAccounts() throws java.rmi.RemoteException {
        AccountHome home = (AccountHome) AccountBean.lookup("many2many.AccountHome");
        Collection accounts = new ArrayList();
        for (String id : AccountBean.ids("select account from many2many.customer_account where customer = ? order by account", name)) {
            try {
                // A link to an account whose row is gone fails the whole call with EJBException.
                accounts.add(home.findByPrimaryKey(id));
            } catch (FinderException e) {
                throw new EJBException(e);
            }
        }
        return accounts;
    }
}
