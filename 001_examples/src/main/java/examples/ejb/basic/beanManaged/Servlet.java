package examples.ejb.basic.beanManaged;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.html.BreakElement;
import weblogic.html.HeadingElement;
import weblogic.html.ServletPage;
import weblogic.html.StringElement;

/**
 * Servlet client of Account entity bean.
 * 
 */
public class Servlet extends HttpServlet {

	/**
	 * Static and shared by every request, so all requests work on the same fixed account, which is
	 * never removed.
	 */
	static String accountId = "10020";

	/** Get the Context object using the WebLogic initial context factory. */
	public static Context getInitialContext() throws Exception {

		// No provider URL is set, so the context resolves against the server hosting the servlet.
		Hashtable h = new Properties();
		h.put(Context.INITIAL_CONTEXT_FACTORY,
			"weblogic.jndi.WLInitialContextFactory");
		return (new InitialContext(h));
	}

	/** Return a short descrtiption of the servlet. */
	public String getServletInfo() {
		return "EJBean Servlet";
	}

	private static void printAccount(Account account, ServletPage hp)
		throws RemoteException, IOException {

		printElement(
			"Account "
				+ account.getPrimaryKey()
				+ "; balance is $"
				+ account.balance(),
			hp);
	}

	/*  Write a string to the HTTP response.*/
	private static void printElement(String message, ServletPage hp)
		throws IOException {

		hp.getBody().addElement(
			new BreakElement()).addElement(
			new StringElement(message));

	}

	/* Escape request values before they are written into the HTML page. */
	private static String escapeHtml(String s) {
		// Runs on request parameters before they are put into markup; callers check for null
		// first, since a null argument would throw.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Read Account information from the database, print it, change it,
	 * and write it back.
	 */
	public void service(HttpServletRequest req, HttpServletResponse res)
		throws IOException {
		// Set the content type and get the output stream
		res.setContentType("text/html");
		OutputStream out = res.getOutputStream();

		// Initialize the page
		String title = "EJBean Bean-managed Persistence Servlet";
		ServletPage hp = new ServletPage(title);

		hp.getBody().addElement(new HeadingElement(title, 1));

		printElement("", hp);

		// Get user name and password from Servlet request.
		String name = req.getParameter("user");
		String password = req.getParameter("password");

		if (name != null && password != null) {
			// Name and password are escaped, but the surrounding bold tags go out as markup.
			printElement(
					"Using user <b>" + escapeHtml(name) + "</b> and password <b> " + escapeHtml(password)
						+ "</b>",
					hp);
			printElement("", hp);
		} else {
			printElement("No user and password credentials", hp);
			printElement("", hp);
		}

		final double depositAmt = 100.0;
		final double balanceAmt = 3000.0;

		Vector vExperiences = new Vector();

		try {
			//	get the AccountHome of the Account Bean
			// Get the Context object
			Context c = getInitialContext();
			AccountHome accountHome = (AccountHome) c.lookup("beanManaged.AccountHome");

			Account account = null;
			// Query for the account
			try {
				printElement(
					"Looking up account " + accountId + "...",
					hp);
				// Any failure, not only a missing account, leaves account null and leads to a
				// create below.
				account = accountHome.findByPrimaryKey(accountId);
			} catch (Exception e) {
				printElement("Did not find " + accountId, hp);
			}

			if (account == null) {
				printElement(
					"Account "
						+ accountId
						+ " being created; opening balance is $"
						+ balanceAmt,
					hp);
				account = accountHome.create(accountId, balanceAmt);
			} else {
				printElement(
					"Account "
						+ accountId
						+ " found; balance is $"
						+ account.balance(),
					hp);
			}
			printElement("", hp);

			printElement("Part A: Depositing $" + depositAmt, hp);
			double currentBalance = account.deposit(depositAmt);
			printElement("Current balance is $" + currentBalance, hp);
			printElement("", hp);

			// 10 above the new balance, so the withdraw call is meant to throw
			// ProcessingErrorException.
			double amountGreaterThanBalance = currentBalance + 10;

			try {
				printElement("Withdrawing amount greater than "
					+ "current balance. Expecting an exception...", hp);
				account.withdraw(amountGreaterThanBalance);
				printElement(
					"Error: expected an exception.",
					hp);
			} catch (ProcessingErrorException e) {
				printElement(
					"Received expected Processing Error:<br>" + e,
					hp);
			}
			printElement("", hp);

			// Part B:  Create multiple accounts and find them
			int NUM_ACCOUNTS = 5;

			printElement("Part B: Creating " + NUM_ACCOUNTS +
			  " new accounts...", hp);

			// Get distinguishing number (to avoid duplication from previous runs)
			long lSuffix = System.currentTimeMillis();
			for (int i = 0; i < NUM_ACCOUNTS; i++) {

				String strLoopAccountId = "" + lSuffix + i;
				// Balances 0, 100, 200, 300 and 400, so only the last two lie above the baseline
				// of 200 queried below, together with any other stored accounts above it.
				double dLoopBal = i * 100;
				// Create a new account
				Account newAccount = accountHome.create(strLoopAccountId,
						dLoopBal);
				vExperiences.addElement(newAccount);
				printElement("Created account: " +
									strLoopAccountId +
									"; balance is $" + dLoopBal, hp);
			}
			printElement("", hp);

			// Check that they were all created
			if (vExperiences.size() == NUM_ACCOUNTS) {
				printElement(NUM_ACCOUNTS +
									" accounts successfully created", hp);
			} else {
				printElement("Error: Only " + vExperiences.size() +
									" accounts were created successfully", hp);
			}
			printElement("", hp);

			// Find all accounts greater than a certain balance
			double baseline = 200.0;

			printElement("Querying for accounts with a balance "
				+ "greater than " + baseline + "...", hp);
			Enumeration bigAccounts = accountHome.findBigAccounts(baseline);
			// Guards against the finder returning null rather than an empty enumeration.
			if (bigAccounts != null) {
				while (bigAccounts.hasMoreElements()) {
					Account loopAccount = (Account) bigAccounts.nextElement();
					printElement(
						"Account " + loopAccount.getPrimaryKey() + "; balance is $" +
						loopAccount.balance(),
						hp);
					// just to let the user to be able to see some of the print output
					Thread.sleep(1000);
				}
			}
			printElement("", hp);

			// removes only the accounts that this servlet created
			printElement("Removing accounts just created...", hp);
			for (int i = 0; i < NUM_ACCOUNTS; i++) {
				// The id is rebuilt the same way as at creation, so it matches the bean at the
				// same index.
				String strLoopAccountId = "" + lSuffix + i;
				((Account) vExperiences.elementAt(i)).remove();
				printElement("Removed account: " + strLoopAccountId, hp);
			}
			printElement("", hp);

		} catch (ProcessingErrorException pe) {
			printElement("Unexpected Processing Error: " + pe, hp);
		} catch (Exception e) {
			printElement(":::::::::::::: Unexpected Error :::::::::::::::::", hp);
			e.printStackTrace();
		} finally {
			printElement("End beanManaged.Servlet...", hp);
		}

		// The page is written only after the finally block, so error messages and the closing line
		// are part of the output too.
		hp.output(out);
		out.flush();
	}
}
