package examples.security.jaas;

import java.rmi.RemoteException;
import java.security.acl.Acl;
import java.security.acl.Permission;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.Realm;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.security.audit.Audit;

/**
 * Remote object whose frob call succeeds only for users granted the "frob" permission in the
 * "aclexample" ACL.
 */
public class FrobImpl implements Frobable
{
   final static String ACL_NAME = "aclexample";
   final static String PERMISSION_NAME = "frob";
   final static String REALM_NAME = "weblogic";

   public void frob() throws RemoteException
   {
      // Check the permission through the Security API
      Security.checkPermission("Frob",
			       Security.getCurrentUser(),
			       ACL_NAME,
			       Security.getRealm().getPermission(PERMISSION_NAME),
			       '.');

      // Get current user from the context 
      User currentUser = Security.getCurrentUser();
      
      // Obtain weblogic realm from the context 
      BasicRealm realm = Realm.getRealm(REALM_NAME);
    
      Acl acl = realm.getAcl(ACL_NAME);
      Permission frobPermission = realm.getPermission(PERMISSION_NAME);
      
      // False when the ACL is missing or does not grant the permission. Auditors receive the
      // result either way, before any denial.
      boolean checkFlag = false;
      // check result
      if (acl == null || !acl.checkPermission(currentUser, frobPermission))
      {
	 // no permission for currentUser!
	 checkFlag = false;
      }
      else
      {
	 checkFlag = true;
      }
      
      // Use WLS security auditing service to notify all configured auditors
      // of the audit event. 
      Audit.checkPermission("Frob", acl, currentUser, frobPermission, checkFlag);
      
      if (checkFlag == false) {
	 // logs the denial and throws
	 Security.logAndThrow("frob denied for user " + currentUser);
      }

      // user is allowed to frob!
      System.out.println("User " + currentUser + " frobbed successfully");
   }

   /**
    * Binds an instance under "frobtarget", the name SampleAction looks up.
    */
   public static void main(String[] args)
   {
      Context ctx = null;
      try 
      {
	 Hashtable env = new Hashtable();
	 env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");

	 ctx = new InitialContext(env);
	 ctx.bind("frobtarget", new FrobImpl());
      }
      catch (Throwable t) 
      {
	 t.printStackTrace();
      }
      finally
      {
	 try 
	 {
	    // ctx is null if InitialContext failed; the resulting exception is caught and ignored
	    // below.
	    ctx.close();
	 }
	 catch (Exception ex) {};
      }
   }
}
