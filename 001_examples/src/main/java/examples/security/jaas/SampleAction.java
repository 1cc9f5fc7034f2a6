/*
 * A privileged action that reads the server URL from the weblogic.security.jaas.ServerURL system
 * property, looks up "frobtarget" through JNDI at that URL and calls frob on it. It prints whether
 * the call worked and always returns null. A missing or unreadable property ends the run with an
 * error message before any connection is made.
 */
package examples.security.jaas;


import java.security.PrivilegedAction;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

public class SampleAction implements PrivilegedAction
{

   public Object run()
   {
      String url = null;
      Context ctx = null;
      Frobable f = null;

      // URL
      try {
	 url = System.getProperty("weblogic.security.jaas.ServerURL");
      }
      catch (NullPointerException ex) {
	 System.err.println("Error: ServerURL Not Specified");
	 return null;
      }
      catch (IllegalArgumentException ex) {
	 System.err.println("Error: ServerURL Not Specified");
	 return null;
      }
      catch (SecurityException ex) {
	 System.err.println("Error: Security Exception on accessing ServerURL Specification");
	 return null;
      }
      // getProperty returns null rather than throwing when the property is unset, so this check
      // catches the usual missing case.
      if (url == null) {
	 System.err.println("Error: ServerURL Not Specified");
	 return null;
      }

      Hashtable env = new Hashtable();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
      env.put(Context.PROVIDER_URL, url);

      // look up the remote object and invoke it
      try 
      {
	 ctx = new InitialContext(env);
	 f = (Frobable) ctx.lookup("frobtarget");

	 f.frob();

	 System.out.println("Frobbed successfully");
      }
      catch (Throwable t) 
      {
	 t.printStackTrace();
	 System.out.println("Failed to frob");
      }
      finally
      {
	 try 
	 {
	    ctx.close();
	 }
	 catch (Exception ex) {};
      }

      return null;
   }
}
