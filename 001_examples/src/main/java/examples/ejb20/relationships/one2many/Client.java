/*
 * Runs a command-line client that finds the Account and Customer homes on a WebLogic server
 * through JNDI, creates five accounts and five customers, attaches accounts to a customer, and
 * prints both sides of that link. It then runs several finder queries, two of them inside a
 * client-started transaction, and ends by removing the beans it created. The constructor must
 * succeed before runExample is called, because it resolves both home references, and each lookup
 * opens its own InitialContext. Lookup failures are logged and rethrown; main turns a constructor
 * failure into exit code 1 and only logs any exception that runExample throws.
 */
package examples.ejb20.relationships.one2many;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class Client {

  /**
   * Provider URL for every InitialContext this client opens.
   */
  private String url;

  private AccountHome accountHome;
  private CustomerHome customerHome;

  public Client(String url) throws NamingException {
    // The URL is assigned before the lookups because getInitialContext reads it.
    this.url = url;
    accountHome = lookupAccountHome();
    customerHome = lookupCustomerHome();
  }

  // Helper Methods -----------------------------------------------

  private Account createAccount(String accountId, double balance, String accountType)
      throws javax.ejb.CreateException, java.rmi.RemoteException {

    log("Creating account "+accountId+" with a balance of "+balance+
        " account type "+accountType+"...");

    // The home returns a remote reference, so it is narrowed with PortableRemoteObject instead of
    // being cast directly.
    Account c = (Account)PortableRemoteObject.narrow(
        accountHome.create(accountId, balance, accountType), Account.class);

    log("Account "+accountId+" successfully created");

    return c;
  }

  private Customer createCustomer(
      String name, int importance, Integer extraPhoneNum, Date crDate)
      throws javax.ejb.CreateException, java.rmi.RemoteException {

    log("Creating customer "+name+"...");

    // The home's create takes the name, an int importance, a boxed extra phone number and a
    // creation date.
    Customer c = (Customer) PortableRemoteObject.narrow(
        customerHome.create(name, importance, extraPhoneNum, crDate), Customer.class);

    log("Customer "+name+" successfully created");

    return c;
  }

  /**
   * Sends the findAccount(0.0) message to the AccountHome
   * and prints the result
   */
  private void findAccountWithZeroBalance() throws FinderException, RemoteException {
    log("\nQuerying for an account with zero balance...");
    try {
      // The finder returns a single bean. When none matches, its ObjectNotFoundException is caught
      // and logged, and any other FinderException propagates.
      Account account = (Account) PortableRemoteObject.narrow(
          accountHome.findAccount(0.0), Account.class);
      log("Account "+account.getPrimaryKey()+"; balance is zero");
    }
    catch(ObjectNotFoundException notFound) {
      log("No Account was found with a balance of zero");
    }
  }

  /**
   * Sends the findBigAccounts() message to the AccountHome and prints
   * the result if any.
   *
   * @param minBalance the minimum account balance
   */
  private void findBigAccounts(double minBalance) throws RemoteException, FinderException {
    log("\nQuerying for accounts "+
        "with a balance greater than "+minBalance+"...");

    // call the finder method on the home interface,
    // get back a collection of Account objects
    Iterator accountsIter = accountHome.findBigAccounts(minBalance).iterator();

    // print the primary keys, which is the account id,
    // of the returned Accounts

    if(! accountsIter.hasNext())
      log("No accounts were found!");

    // An empty result has already been reported by the hasNext check above, so this loop then does
    // nothing.
    while(accountsIter.hasNext()) {
      // Each element of the returned collection is narrowed to Account before use.
      Account account = (Account) PortableRemoteObject.narrow(
          accountsIter.next(), Account.class);

      log("Account "+account.getPrimaryKey()+"; balance is $"+
          account.balance());
    }
  }

  /**
   * Sends the findNullAccounts() message to the AccountHome and
   * prints the result if any.
   */
  private void findNullAccounts() throws RemoteException, FinderException {
    log("\nQuerying for accounts with a null account type");
    // call the finder method on the home interface,
    // get back a collection of Account objects
    Iterator accountsIter = accountHome.findNullAccounts().iterator();

    // print the primary keys, which is the account id,
    // of the returned Accounts
    if(!accountsIter.hasNext())
      log("No accounts were found with a null account type");
    while(accountsIter.hasNext()) {
      Account account = (Account)accountsIter.next();
      log("Account "+account.getPrimaryKey()+"; account type is "+
          account.accountType());
    }
  }

  /**
   * Looks the account up by primary key and creates it with the given values only when the finder
   * throws ObjectNotFoundException.
   */
  private Account findOrCreateAccount(String accountId,
      double balance, String accountType)
      throws CreateException, FinderException, RemoteException {

    Account account = null;
    try {

      account = (Account) PortableRemoteObject.narrow(
          accountHome.findByPrimaryKey(accountId), Account.class);

    } catch(ObjectNotFoundException notFound) {

      // No such account yet, so create it.
      account = createAccount(accountId, balance, accountType);
    }
    return account;
  }

  /**
   *  Get a JNDI InitialContext from WebLogic Server
   */
  private Context getInitialContext()
      throws NamingException {
    try {
      // A Properties object serves as the JNDI environment table, naming WebLogic's context
      // factory and the server URL.
      Hashtable h = new Properties();
      h.put(Context.INITIAL_CONTEXT_FACTORY,
          "weblogic.jndi.WLInitialContextFactory");
      h.put(Context.PROVIDER_URL, url);
      return new javax.naming.InitialContext(h);
    } catch(NamingException ne) {
      // The failure is logged and the same exception is rethrown, so callers still see the
      // original cause.
      log("We were unable to get a connection to the WebLogic server at "+url);
      log("Please make sure that the server is running.");
      throw ne;
    }
  }

  /**
   *  A simple log message method
   */
  private static void log(String s) {
    System.out.println(s);
  }

  /**
   * Gets an reference to the Account bean's EJBHome
   */
  private AccountHome lookupAccountHome()
      throws NamingException {
    // Each home lookup opens a new context of its own.
    Context ctx = getInitialContext();
    try {

      // This JNDI name must match the one the bean was deployed under, or the lookup fails with
      // the message below.
      Object ref = ctx.lookup("one2many.AccountHome");
      return (AccountHome)
          PortableRemoteObject.narrow(ref, AccountHome.class);

    } catch (NamingException ne) {
      log("The client was unable to lookup the EJBHome.  Please "+
          "make sure that you have deployed the ejb with the JNDI name "+
          "one2many.AccountHome on the "+
          "WebLogic server at "+url);
      throw ne;
    }
  }

  private CustomerHome lookupCustomerHome()
      throws NamingException {
    Context ctx = getInitialContext();
    try {

      Object ref = ctx.lookup("one2many.CustomerHome");
      return (CustomerHome)
          PortableRemoteObject.narrow(ref, CustomerHome.class);

    } catch(NamingException ne) {

      log("The client was unable to lookup the EJBHome.  Please "+
          "make sure that you have deployed the ejb with the JNDI name "+
          "one2many.CustomerHome on the "+
          "WebLogic server at "+url);
      throw ne;
    }
  }

  public static void main(String []args) {
    System.out.println(
        "\nBeginning examples.ejb20.relationships.one2many.Client...\n");

    // Read the url for the WebLogic server from the command line
    String url = "t3://localhost:7001";
    // No arguments keeps the default URL, one argument replaces it, and more than one prints usage
    // and returns without connecting.
    if(args.length == 1)
      url = args[0];
    else if(args.length > 1) {
      System.out.println(
          "Usage: examples.ejb20.relationships.one2many.Client WebLogicURL");
      return;
    }

    Client client = null;
    try {
      client = new Client(url);
    }
    catch (NamingException ne) {
      log("Unable to look up the beans home: " + ne.getMessage());
      // The process exits here because client would still be null for the call below.
      System.exit(1);
    }

    try {
      // Any exception from the example is logged, and the closing banner still prints.
      client.runExample();
    }
    catch(Exception e) {
      log("There was an exception while creating and using the Accounts.");
      log("This indicates that there was a problem communicating with the server: "+e);
    }

    System.out.println(
        "\nEnd examples.ejb20.relationships.one2many.Client...\n");
  }

  // RUN EXAMPLE -----------------------------------------------------------
  public void runExample() throws CreateException, RemoteException,
          FinderException, RemoveException {
    // Create several accounts, some with null account type.
    final int numEntries = 5;
    Account[] accounts = new Account[numEntries];
    Customer[] customers = new Customer[numEntries];
    // customerName is declared outside the try so that the catch block can include it in its
    // message.
    String customerName = "";
    String oldCustName = "";

    log("\nCreate Accounts and customers:");
    for(int i = 0; i < numEntries; i++) {
      // Even indices get a null account type and odd ones "Savings". Balances are i*1000, so "ID:
      // 0" through "ID: 4" hold 0, 1000, 2000, 3000 and 4000.
      if(i%2 == 0) {
        oldCustName = "account" + i;
        // Accounts are created outright, so a CreateException for an existing account leaves
        // runExample, because this call is outside the try.
        accounts[i] = createAccount("ID: "+i, i*1000, null);  //create
      } else {
        accounts[i] = createAccount("ID: "+i, i*1000, "Savings"); //create
      }

      try {

        customerName = "customer" + i;
        // The creation date is the current time as a java.sql.Date, and the extra phone number is
        // i boxed as an Integer.
        Date crDate = new Date(System.currentTimeMillis());
        Integer extraPhone = new Integer(i);
        customers[i] = createCustomer(customerName, i, extraPhone, crDate);

      } catch(DuplicateKeyException dke) {

        // A duplicate name is logged and rethrown, which ends runExample. Other exceptions are
        // only logged and the loop goes on, leaving that customers slot null.
        log("A customer with name " + customerName + " already exists!");
        throw dke;

      } catch(Exception e) {

        log("Error creating account: " + e.getMessage());
        e.printStackTrace();

      }
    }

    log("\nCreated Five Customers and Five Accounts");

    log("\nEstablish One-to-Many Relationships between Customer and Accounts:");

    //Establish one  to many relationship between customer and accounts.
    int i = 0;
    // i stays 0, so every account is attached to customers[0]. Both sides are updated: addAccount
    // on the customer and addCustomer on the account. Any failure exits the JVM.
    for(int j = 0; j < numEntries; j++) {

      try {
        log("Add account " + accounts[j].getAccountId() +
            " to " + customers[i].getName());

        customers[i].addAccount(accounts[j]);
        log("Add customer " + customers[i].getName() + " to account " +
            accounts[j].getAccountId());
        accounts[j].addCustomer(customers[i]);
      } catch(Exception e) {
        log("Error setting account: " + e.getMessage());
        e.printStackTrace();
        System.exit(1);
      }

    }

    log("\nPrint Customers:");
    //Print out relationships to customers
    for(int j = 0; j < numEntries; j++) {
      // Only customers[0] received addAccount calls in the loop above.
      log("Customer: " + customers[j].getName() + " has accounts:");
      Collection c = customers[j].getAllAccounts();
      Iterator it = c.iterator();
      while(it.hasNext()) {
        Account a = (Account) it.next();
        log("\t" + a.getPrimaryKey() + " with balance "+a.balance());
      }
    }

    log("\nPrint Accounts:");
    //Print out the customer of each account.
    for(int j = 0; j < numEntries; j++) {
      log("Account " + accounts[j].getAccountId() + " has customers:");
      // Each account exposes one customer through getCustomer, the single side of the
      // relationship.
      Customer customer = accounts[j].getCustomer();
      log("\t" + customer.getPrimaryKey());
    }

    try {

      // A fresh context is opened only to look up the UserTransaction.
      Context context = getInitialContext();

      // Get access to the UserTransaction object, which is used to
      // demarcate transaction boundaries
      javax.transaction.UserTransaction tx =
        (javax.transaction.UserTransaction)
          context.lookup("javax.transaction.UserTransaction");
      // The transaction is started before the two finder calls, so both run inside it until the
      // commit below.
      tx.begin();

      Collection c = customerHome.findByName("a", "l");


      log("\nFind By Name");
      for(Iterator i2 = c.iterator(); i2.hasNext();) {
        Customer cust = (Customer) i2.next();
        log("found- " + cust.getName());
      }

      // customer0 was created with importance 0, because importance was set from the loop index.
      c = customerHome.findByImportance(0);
      log("\nFind By Importance");
      for(Iterator i3 = c.iterator(); i3.hasNext();) {
        Customer cust = (Customer) i3.next();
        log("found- " + cust.getName());
      }

      tx.commit();

    } catch(Exception e) {

      // An error anywhere in the transactional block is logged and skips the commit, and execution
      // continues with the finders below.
      log("Error setting account: " + e.getMessage());
      e.printStackTrace();

    }

    findBigAccounts(2000.0);

    findAccountWithZeroBalance();

    findNullAccounts();

    // Clean up accounts and customers
    log("Removing beans...");
    // Each account is removed before the customer with the same index. A RemoveException or
    // RemoteException stops the loop and propagates to main.
    for(int j = 0; j < numEntries; j++) {
      accounts[j].remove();
      customers[j].remove();
    }
  }
}
