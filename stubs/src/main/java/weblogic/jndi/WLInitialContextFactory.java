// Stand-in for the absent server's naming service: the JNDI initial context factory. With a provider URL
// (t3://host:port) it gives a context on that server's name table; with none, the table of the server
// running in this JVM (the server makes this factory JNDI's default at start).
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import weblogic.jndi.internal.ServerNaming;
import weblogic.jndi.internal.WLContext;

public class WLInitialContextFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
        Object url = environment == null ? null : environment.get(Context.PROVIDER_URL);
        return new WLContext(url == null ? ServerNaming.INSTANCE : ServerNaming.at(url.toString()), environment);
    }
}
