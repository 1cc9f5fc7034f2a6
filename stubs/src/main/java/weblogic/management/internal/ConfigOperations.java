// Stand-in for the absent server's configuration MBeans' operations that are more than reading or writing
// an attribute of the domain file. MBeanImpl calls the public static method of the same name whose first
// parameter is the MBean itself.
package weblogic.management.internal;

import java.io.Reader;
import java.io.StringReader;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ApplicationManager;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.RealmMBean;
import weblogic.management.configuration.RealmManager;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public final class ConfigOperations {
    private ConfigOperations() {
    }

    /** The runtime MBean of the server, or null when it is not running. */
    public static ServerRuntimeMBean lookupServerRuntime(ServerMBean server) {
        for (WebLogicMBean mbean : MBeanRegistry.getByType("ServerRuntime")) {
            if (mbean.getName().equals(server.getName())) return (ServerRuntimeMBean) mbean;
        }
        return null;
    }

    /** Starting another server process is not done by the stand-in: the reader says so. */
    public static Reader start(ServerMBean server, String user, String password) {
        return new StringReader("<" + server.getName() + "> The stand-in server does not start other servers.\n"
                + "<STARTDSTOP>\n");
    }

    /** The domain's application directory and its update (ApplicationDirectory). */
    public static ApplicationManager getApplicationManager(DomainMBean domain) {
        return new ApplicationDirectory();
    }

    /** The manager of the realm's users, groups and ACLs (RealmManagerImpl). */
    public static RealmManager manager(RealmMBean realm) {
        return new RealmManagerImpl(MBeanImpl.elementOf(realm));
    }
}
