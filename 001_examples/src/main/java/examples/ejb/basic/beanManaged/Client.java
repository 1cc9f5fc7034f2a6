package examples.ejb.basic.beanManaged;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A stand alone client that creates Accounts.
 * <div>This client creates a series of Account beans, prints their balances,
 *  queries them and removes them again through a bean-managed
 *  persistence enterprise bean.</div> 
 *  <div>To run this client:</div>
 *  <blockquote><code>java examples.ejb.basic.beanManaged.Client <i>url</i></code></blockquote>
 *  <div>Where <b><i>url</i></b> is in the form <code>t3://<i>hostname</i>:<i>port</i></code>.  
 *    <code><i>hostname</i></code> is the device where WebLogic is running; can be 
 *    specified as a host name or as an IP address. <code><i>port</i></code> is the 
 *    listening port for the WebLogic Server. The <i>url</i> is required.</div>
 */
public class Client {

	private String url;
	private AccountHome home;

	/**
	 * Creates a stand alone client for creating Accounts.
	 * <p>
	 * @param url - The url of the WebLogic Server.
	 * @exception NamingException
	 *    Thrown if the home interface cannot be looked up.
	 */
	public Client(String url) throws NamingException {
		this.url = url;

		// Get a reference to the home interface of the AccountEJB
		home = lookupHome();
	}

	/**
	 * Create an account in the database with a user-defined accountId,
	 * and the initialBalance passed in to the method, and return
	 * a reference to it.
	 */
	private Account createAccount(String accountId, double initialBalance)
			throws CreateException, RemoteException {

		log("Creating account " + accountId + " with a balance of "
				+ initialBalance + "...");

		// Create an account from the home interface.
		Account account = (Account) PortableRemoteObject.narrow(home.create(accountId,
				initialBalance), Account.class);

		log("Account " + accountId + " successfully created");
		return account;
	}

	/**
	 * Demonstrates various ways of creating accounts, printing account
	 * information, and querying for accounts.
	 *
	 * @exception javax.ejb.CreateException
	 *    Thrown if an account cannot be created.
	 * @exception java.rmi.RemoteException
	 *    Thrown if there is an RMI failure such as the server goes down.
	 * @exception javax.ejb.FinderException
	 *    Thrown if an attempt to find a bean fails
	 * @exception javax.ejb.RemoveException
	 *    Thrown if there is a failure attempting to remove a bean from
	 *    the database
	 */
	public void example() throws CreateException, RemoteException,
			FinderException, RemoveException {

		// Create a list of accounts and initialize them with a number

		int numAccounts = 20;
		// One slot per account so the same references can be removed again after the query.
		Account[] accounts = new Account[numAccounts];
		for (int i = 0; i < numAccounts; i++) {
			// Ids repeat on every run, which is why find-before-create is used: a run cut short
			// before removal leaves beans that the next run reuses.
			String id = "ID: " + i;
			// Balances run 0, 1000, ..., 19000, so with the baseline of 5000 below, the accounts
			// with i from 6 to 19 are the ones expected back from the query.
			accounts[i] = findOrCreateAccount(id, i * 1000.0);
		}
		// Access the primary key and get the object's balance
		for (int i = 0; i < numAccounts; i++) {
			log("Account: :" + accounts[i].getPrimaryKey() + " has a balance of "
					+ accounts[i].balance());
		}

		// Find all accounts greater than $5000
		findBigAccounts(5000.0);

		// Remove all of the accounts that we just created
		log("Removing beans...");
		// Removal happens only after the query, so the query sees every account created above; an
		// exception on any account stops the loop and leaves the later ones in place.
		for (int i = 0; i < numAccounts; i++) {
			accounts[i].remove();
		}
	}

	/**
	 * Find all accounts with a balance greater than the number passed in.
	 *
	 * @exception java.rmi.RemoteException
	 *    Thrown if there is an RMI failure such as the server goes down.
	 *
	 * @exception javax.ejb.FinderException  Thrown if the find operation
	 *    fails.
	 */
	private void findBigAccounts(double baseline) throws RemoteException,
			FinderException {
		log("\nQuerying for accounts with a balance greater than " + baseline + "...");

		Enumeration bigAccounts = home.findBigAccounts(baseline);
		// The check runs before the loop, so the empty case gets a message while a non-empty
		// result is left intact for iteration.
		if (!bigAccounts.hasMoreElements()) {
			log("No accounts were found!");
		}

		while (bigAccounts.hasMoreElements()) {
			// Elements from a remote finder must be narrowed instead of cast directly, since under
			// RMI-IIOP they may arrive as CORBA stubs.
			Account account = (Account) PortableRemoteObject.narrow(
					bigAccounts.nextElement(), Account.class);
			log("Account " + account.getPrimaryKey() + "; balance is $"
					+ account.balance());
		}
	}

	/**
	 * Look for an account in the database with the primary key
	 * accountId. If it exists, get the account. If it
	 * doesn't exist, create a new account.
	 */
	private Account findOrCreateAccount(String accountId, double initialBalance)
			throws CreateException, RemoteException, FinderException {

		// Only ObjectNotFoundException leads to creation; any other FinderException, including one
		// for a duplicate, reaches the caller.
		try {
			log("Trying to find account with id: " + accountId);
			Account account = (Account) PortableRemoteObject.narrow(home
					.findByPrimaryKey(accountId), Account.class);
			return account;
		} catch (ObjectNotFoundException e) {
			// Not found, so create a new account
			Account account = (Account) PortableRemoteObject.narrow(home.create(
					accountId, initialBalance), Account.class);

			return account;
		}
	}

	/**
	 * Gets a JNDI InitialContext for the server.
	 *
	 * @exception javax.naming.NamingException
	 *    Thrown if no connection to the server can be made.
	 */
	private Context getInitialContext() throws NamingException {
		try {
			// Properties is used as the Hashtable that InitialContext expects, so keys and values
			// here must be strings.
			Hashtable h = new Properties();
			h.put(Context.INITIAL_CONTEXT_FACTORY,
					"weblogic.jndi.WLInitialContextFactory");
			// The provider URL comes from the constructor argument; the context fails to open if
			// no server listens there.
			h.put(Context.PROVIDER_URL, url);
			return new InitialContext(h);
		} catch (NamingException ne) {
			log("We were unable to get a connection to the WebLogic server at "
					+ url);
			log("Please make sure that the server is running.");
			// The message is logged and the same exception rethrown, so the caller still decides
			// whether to exit.
			throw ne;
		}
	}

	/**
	 * Print a string to standard output.
	 */
	private static void log(String s) {
		System.out.println(s);
	}

	/**
	 * Gets a home interface to the server using JNDI and the specified URL
	 */
	private AccountHome lookupHome() throws NamingException {
		final String ejbName = "beanManaged.AccountHome";
		// Only the lookup is covered by the catch below; a failure to open the context is reported
		// by getInitialContext.
		Context initialContext = getInitialContext();
		try {
			Object objRef = initialContext.lookup(ejbName);

			// Get a reference from the Home object - the
			// PortableRemoteObject.narrow() method handles CORBA
			// objects that use RMI-IIOP.
			AccountHome home = (AccountHome) PortableRemoteObject.narrow(
					objRef, AccountHome.class);
			return home;
		} catch (NamingException ne) {
			log(
					"The client was unable to lookup the EJBHome.  "
							+ "Please make sure that you have deployed the ejb with the "
							+ "JNDI name " + ejbName
							+ " on the WebLogic server at " + url);
			throw ne;
		}
	}

	/**
	 * The main method for the client.
	 * <p>Usage: java examples.ejb.basic.beanManaged.Client <b><i>url</i></b>
	 *
	 * where <b><i>url</i></b> is in the form <code>t3://<i>hostname</i>:<i>port</i></code>.  
	 * <code><i>hostname</i></code> is the device where WebLogic is running; can be 
	 * specified as a host name or as an IP address. <code><i>port</i></code> is the 
	 * listening port for the WebLogic Server. Exactly one argument is required.
	 */
	public static void main(String[] args) throws NamingException {

		log("\nBeginning beanManaged.Client...\n");

			// This default never takes effect, because any argument count other than one returns
			// before the connection is made.
			String url = "t3://localhost:7001";
			if (args.length != 1) {
				log("Usage: java examples.ejb.basic.beanManaged.Client t3://hostname:port");
				return;
			} else {
				url = args[0];
			}

		// Create a Client object
		Client client = null;
		try {
			client = new Client(url);
		} catch (NamingException ne) {
			log("Unable to look up the beans home: " + ne.getMessage());
			// Exit here, since continuing would call example on a null client.
			System.exit(1);
		}

		// Get reference to an Account EJB, and call methods on it.
		try {
			// Every failure inside example ends up here, so the end message below is printed
			// whether or not the accounts were removed.
			client.example();
		} catch (Exception e) {
			log("There was an exception while creating and using the Accounts.");
			log("This indicates that there was a problem communicating with the server: "
					+ e);
		}

		log("\nEnd beanManaged.Client...\n");
	}
}
