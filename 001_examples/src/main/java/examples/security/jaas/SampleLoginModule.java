/*
 * Authenticates a user name and password against a remote server for JAAS. login asks the callback
 * handler for both values and builds a WebLogic Environment from them and the ServerURL read in
 * initialize. It then hands the Subject to Authenticate.authenticate, and on success sets the
 * succeeded flag that commit, abort and logout read. initialize must run before login, because
 * login needs the handler and URL it stores.
 */
package examples.security.jaas;

import java.io.IOException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import weblogic.jndi.Environment;
import weblogic.security.auth.Authenticate;

/**
 * Login module that authenticates a user name and password against the
 * server named by the weblogic.security.jaas.ServerURL system property.
 */
public class SampleLoginModule implements LoginModule {
    private Subject subject = null;
    private CallbackHandler callbackHandler = null;
    private String url = null;
    private boolean succeeded = false;

    public void initialize(Subject subject, CallbackHandler callbackHandler,
                           Map sharedState, Map options) {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        // Read once per initialize, so a later change to the property only takes effect for a
        // newly initialized module.
        url = System.getProperty("weblogic.security.jaas.ServerURL");
    }

    public boolean login() throws LoginException {
        if (callbackHandler == null)
            throw new LoginException("No CallbackHandler Specified");
        if (url == null)
            throw new LoginException("Error: ServerURL Not Specified");

        NameCallback name = new NameCallback("Username: ");
        PasswordCallback password = new PasswordCallback("Password: ", false);
        try {
            // Both callbacks go to the handler in a single call, so the handler can prompt for the
            // name and then the password in that order.
            callbackHandler.handle(new Callback[] { name, password });
        } catch (IOException ioe) {
            throw new LoginException(ioe.toString());
        } catch (UnsupportedCallbackException uce) {
            throw new LoginException("Error: Callback " + uce.getCallback().toString() + " Not Available");
        }

        Environment env = new Environment();
        env.setProviderUrl(url);
        env.setSecurityPrincipal(name.getName());
        env.setSecurityCredentials(new String(password.getPassword()));
        // Clears the callback's char array once the String copy has been handed to the
        // environment.
        password.clearPassword();
        try {
            // Any failure here ends login with a LoginException and leaves succeeded false, so
            // commit then returns false.
            Authenticate.authenticate(env, subject);
        } catch (IOException ioe) {
            throw new LoginException(ioe.toString());
        }
        succeeded = true;
        return true;
    }

    public boolean commit() throws LoginException {
        return succeeded;
    }

    public boolean abort() throws LoginException {
        // A module whose login never succeeded returns false, which tells JAAS to ignore it during
        // the abort.
        if (!succeeded)
            return false;
        return logout();
    }

    public boolean logout() throws LoginException {
        succeeded = false;
        return true;
    }
}
