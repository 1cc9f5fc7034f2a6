package examples.security.jaas;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import weblogic.jndi.Environment;
import weblogic.security.PEMInputStream;
import weblogic.security.auth.Authenticate;

/**
 * JAAS login module that authenticates against the server named by
 * weblogic.security.jaas.ServerURL, using key, certificate and CA files whose names come from
 * callbacks.
 */
public class CertLoginModule implements LoginModule {

    // initial state
    private Subject subject = null;
    private CallbackHandler callbackHandler = null;
    private Map sharedState = null;
    private Map options = null;

    // configurable option
    private boolean debug = true;

    // the URL to connect to

    private String url = null;

    // the authentication status
    private boolean succeeded = false;
    private boolean commitSucceeded = false;

    //-------------------------------------------------------------------------
    //
    // Implementation of LoginModule Interface methods
    //

    // This method is called if the LoginContext's overall authentication failed.
    // (the relevant REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL LoginModules
    // did not succeed). If this LoginModule's own authentication attempt succeeded
    // (checked by retrieving the private state saved by the login and commit
    // methods), then the abort method cleans up any state that was originally
    // saved.

    public boolean abort() throws LoginException {
        // check if overall authentication failed
        if (succeeded == false)
            return false;
        else if (succeeded == true && commitSucceeded == false) {
            // login succeeded but overall authentication failed
            succeeded = false;
        } else {
            // overall authentication succeeded and commit succeeded
            // but someone else's commit failed
            logout();
        }
        // Returns true in both cleanup branches; false only when this module's own login did not
        // succeed.
        return true;
    }

    // This method is called if both the overall authentication and the
    // commit succeeded. The subject is already populated by the
    // Authenticate.authenticate call made during login.

    public boolean commit() throws LoginException {
        // Commit only records success. When login failed it returns false, and nothing here
        // changes the subject.
        if (succeeded == true) {
            commitSucceeded = true;
            return true;
        } else {
            return false;
        }
    }

    // initialize this CertLoginModule
    // the initial state of the CertLoginModule is established by this method call

    public void initialize(Subject subject,
                           CallbackHandler callbackHandler,
                           Map sharedState,
                           Map options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.sharedState = sharedState;
        this.options = options;

        // debug option
        if (options != null) {
            // The option is cast to String, so it must be a string value. debug starts as true, so
            // tracing stays on whatever this option says.
            Object debugOption = options.get("debug");
            if ((debugOption != null) && (((String) debugOption).equalsIgnoreCase("true"))) {
                debug = true;
                System.out.println("CertLoginModule.initialize(), debug enabled");
            }
        }

        //
        // Determine the URL to connect to from the
        // weblogic.security.jaas.ServerURL system property
        //

        try {
            // getProperty returns null for an unset property without throwing, so url can still be
            // null after this block.
            url = System.getProperty("weblogic.security.jaas.ServerURL");
            if (debug)
                System.out.println("CertLoginModule.initialize(), URL " + url);
        } catch (NullPointerException ex) // getProperty throws NullPointerException
        {
            System.err.println("Error: ServerURL Not Specified");
        } catch (IllegalArgumentException ex) // getProperty throws IllegalArgumentException
        {
            System.err.println("Error: ServerURL Not Specified");
        } catch (SecurityException ex) // getProperty throws SecurityException
        {
            System.err.println("Error: Security Exception on accessing ServerURL Specification");
        }
    }

    // method to authenticate a Subject (phase 1)
    // the authentication process is based on a JNDI context established using
    // a set of certificates and then checked using the Authenticate.authenticate
    // method.
    //

    public boolean login() throws LoginException {
        String certFileName = null;
        String certKeyFileName = null;
        String caCertFileName = null;
        String certKeyPassword = null;

        // Without a handler no file names can be gathered, so login fails before any file is
        // opened.
        if (callbackHandler == null) {
            if (debug)
                System.out.println("CertLoginModule.login(), no callback handler specifed");
            throw new LoginException("No CallbackHandler Specified");
        }

        //
        // Use callbacks to obtain the certificate, key and root CA
        // file names and the optional key password
        //

        Callback[] callbacks = new Callback[4];

        // Callback [0] - certificate file callback
        callbacks[0] = new TextInputCallback("Certificate File: ");

        // Callback [1] - certificate key file callback
        callbacks[1] = new TextInputCallback("Certificate Key File: ");

        // Callback [2] - root CA certificate file callback
        callbacks[2] = new TextInputCallback("Root CA Certificate File: ");

        // Callback [3] - optional user private key password callback
        callbacks[3] = new PasswordCallback("Certificate Key Password [Optional]: ", true);

        try {
            // Invoke the callback, after which the callback
            // handler will have set the requested values
            // in the callbacks

            callbackHandler.handle(callbacks);

            if (debug)
                System.out.println("CertLoginModule.login(), callbacks complete, extracting parameters");

            // Extract the certificate file name specification
            certFileName = ((TextInputCallback) callbacks[0]).getText();
            if (debug)
                System.out.println("  Cert filename: " + certFileName);

            // Extract the certificate key file name specification
            certKeyFileName = ((TextInputCallback) callbacks[1]).getText();
            if (debug)
                System.out.println("  Cert key filename: " + certKeyFileName);

            caCertFileName = ((TextInputCallback) callbacks[2]).getText();
            if (debug)
                System.out.println("  CA cert filename: " + caCertFileName);

            // Extract the certificate password specification
            char[] certKeyPasswordTmp = ((PasswordCallback) callbacks[3]).getPassword();
            // An empty password counts as none. certKeyPassword then stays null and no key
            // password is set on the environment.
            if ((certKeyPasswordTmp != null) && (certKeyPasswordTmp.length != 0)) {
                certKeyPassword = new String(certKeyPasswordTmp);
                if (debug)
                    System.out.println("  Cert password: ** Specified **");
            } else {
                if (debug)
                    System.out.println("  Cert password: ** None Specified **");
            }
        } catch (java.io.IOException ioe) {
            // Handler I/O failures and unsupported callbacks both become LoginException, the only
            // checked exception login declares.
            throw new LoginException(ioe.toString());
        } catch (UnsupportedCallbackException uce) {
            throw new LoginException("Error: Callback " +
                                             uce.getCallback().toString() +
                                             " Not Available");
        }

        // Use the JNDI environment classes to contain the server and
        // client certificate information.
        Environment env = new Environment();
        env.setProviderUrl(url);

        env.setSecurityPrincipal("bogus");

        // Determine the streams for the certificate and key files
        //
        // A PEM encoded file may hold several entries, each of
        // which becomes its own stream
        Vector certStreams = new Vector();
        InputStream inp = null;

        // The key file is read first, then the certificate, then the CA certificate. certStreams
        // keeps that order when it is handed to setSSLClientCertificate.
        try {
            inp = new FileInputStream(certKeyFileName);

            // Treat the file as PEM when it has a .pem extension,
            // otherwise as DER

            String filename = certKeyFileName.toLowerCase();

            // The extension check runs on the lower-cased name, so "KEY.PEM" also counts as PEM.
            // Any other name adds the whole file as one stream.
            if (filename.endsWith(".pem")) {
                // Grab off each specific stream ....
                while (inp.available() > 64) {
                    // Each PEMInputStream is built on the same underlying stream, one per entry.
                    // The loop stops once available() reports 64 bytes or fewer.
                    PEMInputStream pemInp = new PEMInputStream(inp);

                    certStreams.addElement(pemInp);
                }
            } else
                certStreams.addElement(inp);

        } catch (IOException ioe) {
            // Log exception ...

            if (debug)
                System.err.println("CertLoginModule.login(), " +
                                           "IO Exception on attempting to read certificate key file [" +
                                           certKeyFileName + "] , " +
                                           ioe.getMessage());
            // A key file that cannot be opened or read ends login here, before the certificate and
            // CA files are opened.
            throw new LoginException(ioe.toString());
        }

        // Get the certificate file stream
        try {
            inp = new FileInputStream(certFileName);

            // Treat the file as PEM when it has a .pem extension,
            // otherwise as DER

            String filename = certFileName.toLowerCase();

            if (filename.endsWith(".pem")) {
                // Grab off each specific stream ....
                while (inp.available() > 64) {
                    PEMInputStream pemInp = new PEMInputStream(inp);

                    certStreams.addElement(pemInp);
                }
            } else
                certStreams.addElement(inp);
        } catch (IOException ioe) {
            // Log exception ...

            if (debug)
                System.err.println("CertLoginModule.login(), " +
                                           "IO Exception on attempting to read certificate file [" +
                                           certFileName + "] , " +
                                           ioe.getMessage());

            throw new LoginException(ioe.toString());
        }

        // Finally get the root CA certificate file stream
        try {
            inp = new FileInputStream(caCertFileName);

            // Treat the file as PEM when it has a .pem extension,
            // otherwise as DER

            String filename = caCertFileName.toLowerCase();

            if (filename.endsWith(".pem")) {
                // Grab off each specific stream ....
                while (inp.available() > 64) {
                    PEMInputStream pemInp = new PEMInputStream(inp);

                    certStreams.addElement(pemInp);
                }
            } else
                certStreams.addElement(inp);
        } catch (IOException ioe) {
            // Log exception ...

            if (debug)
                System.err.println("CertLoginModule.login(), " +
                                           "IO Exception on attempting to read CA certificate file [" +
                                           caCertFileName + "] , " +
                                           ioe.getMessage());

            throw new LoginException(ioe.toString());
        }

        if (debug)
            System.out.println("CertLoginModule.login(), cert/key stream count = " + certStreams.size());

        // Copies the Vector into the array setSSLClientCertificate takes, keeping the key,
        // certificate, CA order.
        InputStream[] certStreamArray = new InputStream[certStreams.size()];

        for (int i = 0; i < certStreams.size(); i++) {
            certStreamArray[i] = (InputStream) certStreams.elementAt(i);
        }

        env.setSSLClientCertificate(certStreamArray);

        // If specified set the password on the certificate
        if (certKeyPassword != null) {
            env.setSSLClientKeyPassword(certKeyPassword);
        }

        //
        // Attempt to authenticate the current user with the specified credentials
        //
        try {
            if (debug)
                System.out.println("CertLoginModule.login(), attempting to authenticate");

            // Any failure here leaves the method as a LoginException, so succeeded stays false and
            // a later commit returns false.
            Authenticate.authenticate(env, subject);
        } catch (RemoteException re) {
            if (debug)
                System.err.println("CertLoginModule.login(), " +
                                           "RemoteException on authenticate, " +
                                           re.getMessage());

            throw new LoginException(re.toString());
        } catch (IOException ioe) {
            if (debug)
                System.err.println("CertLoginModule.login(), " +
                                           "IO Exception on authenticate, " +
                                           ioe.getMessage());

            throw new LoginException(ioe.toString());
        } catch (LoginException le) {
            if (debug)
                System.err.println("CertLoginModule.login(), " +
                                           "LoginException on authenticate, " +
                                           le.getMessage());

            throw new LoginException(le.toString());
        }

        // Reached only after authenticate returns normally.
        succeeded = true;
        return succeeded;
    }

    // Clears the authentication state of this module
    //

    public boolean logout() throws LoginException {
        // Only the flags are reset; nothing is removed from the subject here.
        succeeded = false;
        commitSucceeded = false;
        return true;
    }
}
