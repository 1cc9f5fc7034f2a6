package examples.ejb20.relationships.many2many;

import java.rmi.RemoteException;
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

/**
 * Command-line client that connects to a WebLogic server over JNDI, builds five accounts and five
 * customers, and links every customer to every account. It then prints both sides of the
 * relationship, runs the account finders and removes every bean it touched.
 */
public class Client {

  private String url;

  private AccountHome accountHome;
  private CustomerHome customerHome;

  /**
   * Both home lookups run at construction, so a missing deployment or an unreachable server fails
   * here with NamingException, before any bean is created.
   */
  public Client(String url) throws NamingException {
    this.url = url;
    accountHome = lookupAccountHome();
    customerHome = lookupCustomerHome();
  }

  // Helper Methods -----------------------------------------------

  private Account createAccount(String accountId, double balance, String accountType)
      throws javax.ejb.CreateException, java.rmi.RemoteException {

    log("Creating account "+accountId+" with a balance of "+balance+
        " account type "+accountType+"...");

    // The home is a remote RMI-IIOP stub, so the returned object is narrowed rather than cast
    // directly.
    Account c = (Account)PortableRemoteObject.narrow(
        accountHome.create(accountId, balance, accountType), Account.class);

    log("Account "+accountId+" successfully created");

    return c;
  }

  private Customer createCustomer(String name)
      throws javax.ejb.CreateException, java.rmi.RemoteException {

    log("Creating customer "+name+"...");

    Customer c = (Customer)PortableRemoteObject.narrow(
        customerHome.create(name), Customer.class);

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
      // findAccount returns a single bean, and an empty match arrives as ObjectNotFoundException.
      // That case is reported and not rethrown, while other finder errors still propagate.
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
    if(!accountsIter.hasNext())
      log("No accounts were found!");
    while(accountsIter.hasNext()) {
      // Collection elements are cast without narrow here, unlike the single-object finders.
      Account account = (Account)accountsIter.next();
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
   * Reuses an account left over from an earlier run when its key already exists, so a rerun does
   * not fail on a duplicate key. The balance and type passed in are ignored in that case.
   */
  private Account findOrCreateAccount(String accountId,
      double balance, String accountType)
      throws CreateException, FinderException, RemoteException
  {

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
      // Properties is used as the Hashtable that InitialContext accepts. Its keys and values are
      // the two standard JNDI settings.
      Hashtable h = new Properties();
      h.put(Context.INITIAL_CONTEXT_FACTORY,
          "weblogic.jndi.WLInitialContextFactory");
      h.put(Context.PROVIDER_URL, url);
      return new javax.naming.InitialContext(h);
    } catch(NamingException ne) {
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
    // Each lookup builds its own InitialContext from the stored url.
    Context ctx = getInitialContext();
    try {

      Object ref = ctx.lookup("many2many.AccountHome");
      return (AccountHome)PortableRemoteObject.narrow(ref, AccountHome.class);

    } catch(NamingException ne) {

      log("The client was unable to lookup the EJBHome.  Please "+
          "make sure that you have deployed the ejb with the JNDI name "+
          "many2many.AccountHome on the "+
          "WebLogic server at "+url);
      throw ne;
    }
  }

  private CustomerHome lookupCustomerHome()
      throws NamingException {
    Context ctx = getInitialContext();
    try {

      Object ref = ctx.lookup("many2many.CustomerHome");
      return (CustomerHome)PortableRemoteObject.narrow(ref, CustomerHome.class);

    } catch(NamingException ne) {

      log("The client was unable to lookup the EJBHome.  Please "+
          "make sure that you have deployed the ejb with the JNDI name "+
          "many2many.CustomerHome on the "+
          "WebLogic server at "+url);
      throw ne;
    }
  }

  public static void main(String []args) {
    System.out.println(
        "\nBeginning examples.ejb20.relationships.many2many.Client...\n");

    // Read the url for the WebLogic server from the command line
    String url = "t3://localhost:7001";
    // No argument keeps the local default URL, exactly one replaces it, and more than one prints
    // usage and exits.
    if(args.length == 1)
      url = args[0];
    else if(args.length > 1) {
      System.out.println(
          "Usage: examples.ejb20.relationships.many2many.Client WebLogicURL");
      return;
    }

    Client client = null;
    try {
      client = new Client(url);
    }
    catch (NamingException ne) {
      log("Unable to look up the beans home: " + ne.getMessage());
      // Exits because runExample needs both homes. Without the exit, client would stay null.
      System.exit(1);
    }

    try {
      client.runExample();
    }
    catch(Exception e) {
      // Any failure inside runExample ends the example here. Beans created before the failure are
      // not removed.
      log("There was an exception while creating and using the Accounts.");
      log("This indicates that there was a problem communicating with the server: "+e);
    }

    System.out.println(
        "\nEnd examples.ejb20.relationships.many2many.Client...\n");
  }

  // RUN EXAMPLE -----------------------------------------------------------
  public void runExample() throws CreateException, RemoteException,
      FinderException, RemoveException {
    // Create several accounts, some with null account type.
    final int numEntries = 5;
    Account[] accounts = new Account[numEntries];
    Customer[] customers = new Customer[numEntries];
    log("\nCreate Accounts and customers:");
    for(int i = 0; i < numEntries; i++) {
      // Even indexes 0, 2 and 4 get a null account type, so findNullAccounts has matches. Balances
      // are i*1000, giving 0 to 4000, so ID: 0 is the zero-balance account and ID: 3 and ID: 4
      // exceed 2000.
      if(i%2 == 0) {

        accounts[i] = findOrCreateAccount("ID: "+i, i*1000, null);  //findOrCreate

      } else {

        accounts[i] = findOrCreateAccount("ID: "+i, i*1000, "Savings"); //findOrCreate

      }

      try {

        // On DuplicateKeyException the existing customer with that name is reused.
        customers[i] = createCustomer("customer_"+i);

      } catch(DuplicateKeyException dke) {

        log("A customer with name customer_"+i+" already exists!");
        customers[i] = (Customer) PortableRemoteObject.narrow(
            customerHome.findByPrimaryKey("customer_"+i), Customer.class);

      } catch(Exception e) {

        log("Error creating account: " + e.getMessage());
        e.printStackTrace();
        System.exit(1);

      }
    }

    log("\nEstablish relationships:");
    //Establish many to many relationship between customers and accounts.
    for(int i = 0; i < numEntries; i++) {
      // Visits all 25 (i, j) pairs. Each pair links accounts[i] from customers[j]'s side and
      // customers[i] from accounts[j]'s side, so every link is added from both ends.
      for(int j = 0; j < numEntries; j++) {
        try {
          // Set relationships
          log("Add account " + accounts[i].getAccountId() +
              " to " + customers[j].getName());
          customers[j].addAccount(accounts[i]);
          log("Add customer " + customers[i].getName() +
              " to " + accounts[j].getAccountId());
          accounts[j].addCustomer(customers[i]);
        } catch(Exception e) {
          log("Error setting account: " + e.getMessage());
          e.printStackTrace();
          System.exit(1);
        }
      }
    }

    log("\nPrint Customers:");
    //Print out relationships to customers
    for(int i = 0; i < numEntries; i++) {
      log("Customer: " + customers[i].getName() + " has accounts:");
      Collection c = customers[i].getAllAccounts();
      Iterator it = c.iterator();
      while(it.hasNext()) {
        Account a = (Account) it.next();
        log("\t" + a.getPrimaryKey() + " with balance "+a.balance());
      }
    }

    log("\nPrint Accounts:");
    //Print out customers for the accounts.
    for(int i = 0; i < numEntries; i++) {
      log("Account " + accounts[i].getAccountId() + " has customers:");

      Collection c = accounts[i].getAllCustomers();
      Iterator it = c.iterator();
      while(it.hasNext()) {
        Customer customer = (Customer)it.next();
        log("\t" + customer.getPrimaryKey());
      }
    }

    // These finders run after the relationships are set, against whatever accounts the store
    // holds. That includes accounts kept by findOrCreateAccount from earlier runs.
    findBigAccounts(2000.0);

    findAccountWithZeroBalance();

    findNullAccounts();

    // Clean up accounts
    log("Removing beans...");
    for(int i = 0; i < numEntries; i++) {
      // Removal runs last so that a rerun starts clean. An exception here stops the loop and
      // leaves the later beans in place.
      accounts[i].remove();
      customers[i].remove();
    }
  }
}
