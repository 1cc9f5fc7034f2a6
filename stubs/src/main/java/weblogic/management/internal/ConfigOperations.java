// Stand-in for the absent server's configuration MBeans' operations that are more than reading or writing
// an attribute of the domain file. MBeanImpl calls the public static method of the same name whose first
// parameter is the MBean itself.
package weblogic.management.internal;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import weblogic.management.configuration.ApplicationManager;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.RepositoryMBean;
import weblogic.management.configuration.RealmMBean;
import weblogic.management.configuration.RealmManager;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public final class ConfigOperations {
    private ConfigOperations() {
    }

    /** The runtime MBean of the server, or null when it is not running. */
    public static ServerRuntimeMBean lookupServerRuntime(ServerMBean server) {
        return (ServerRuntimeMBean) MBeanRegistry.find(ServerRuntimeMBean.class, server.getName(),
                server.getObjectName().getDomain());
    }

    /** Starts the server as another process on this machine (ServerStarter); the reader gives its output. */
    public static Reader start(ServerMBean server, String user, String password) throws IOException {
        return ServerStarter.start(server);
    }

    /** The domains of the repository: the folders beside this domain's folder that hold a config.xml. */
    public static String[] getDomains(RepositoryMBean repository) {
        File[] dirs = DomainFile.get().getDomainsFolder().listFiles(
                d -> new File(d, "config.xml").isFile());
        String[] names = new String[dirs == null ? 0 : dirs.length];
        for (int i = 0; i < names.length; i++) names[i] = dirs[i].getName();
        Arrays.sort(names);
        return names;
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
