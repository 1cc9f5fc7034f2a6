package examples.security.jaas;

/**
 * This is an example of a Java(tm) client that is
 * using Java Authentication and Authorization Service (JAAS).
 */
public class SampleClient {

  public static void main(java.lang.String[] args) {

    // Exactly one argument, the server URL, is required; otherwise the usage is printed and the
    // program exits with status 0.
    if (args.length != 1) {
      System.out.println("Usage:   java examples.security.acl.Client URL");
      System.out.println(
        "Example: java examples.security.acl.Client t3://localhost:7001");
      System.exit(0);
    }


    javax.security.auth.login.LoginContext lc = null;

    try {
      // Set the ServerURL property for JAAS to know what server
      // to authenticate the user against
      java.util.Properties p = new java.util.Properties(System.getProperties());
      // Each new Properties takes the current system properties as defaults, so values set in
      // earlier steps stay visible through getProperty after setProperties replaces the set.
      p.put("weblogic.security.jaas.ServerURL", args[0]);
      java.lang.System.setProperties(p);

      // Set the weblogic.security.jaas.Configuration property
      // to point to SampleConfig class
      java.util.Properties p1 = new java.util.Properties(System.getProperties());
      p1.put("weblogic.security.jaas.Configuration",
             "examples.security.jaas.SampleConfig");
      java.lang.System.setProperties(p1);

      // Set the policy file you want JAAS to use
      java.util.Properties p2 = new java.util.Properties(System.getProperties());
      p2.put("weblogic.security.jaas.Policy",
             "Sample.policy");
      java.lang.System.setProperties(p2);

      // Both failure cases end the program, so lc is never null after this block.
      lc = new javax.security.auth.login.LoginContext(
             "SampleLoginModule", new MyCallbackHandler());
    }
    catch (java.lang.SecurityException e) {
      e.printStackTrace();
      System.exit(-1);
    }
    catch (javax.security.auth.login.LoginException e) {
      e.printStackTrace();
      System.exit(-1);
    }

    // Authenticate
    try {
      // The specific LoginException subclasses must be caught before Exception, or their handlers
      // become unreachable.
      lc.login();
    }
    catch (javax.security.auth.login.FailedLoginException le) {
      System.out.println("Authentication Failed, " + le.getMessage());
      System.exit(-1);
    }
    catch (javax.security.auth.login.AccountExpiredException ae) {
      System.out.println("Authentication Failed: Account Expired");
      System.exit(-1);
    }
    catch (javax.security.auth.login.CredentialExpiredException ce) {
      System.out.println("Authentication Failed: Credentials Expired");
      System.exit(-1);
    }
    catch (Exception l) {
      System.out.println("Authentication Failed: Unexpected Exception, " +
                         l.getMessage());
      l.printStackTrace();
      System.exit(-1);
    }
    // Perform Some Actions
    javax.security.auth.Subject.doAs(lc.getSubject(), new SampleAction());

    // Exit explicitly with status 0 once the action has run.
    System.exit(0);
  }
}
