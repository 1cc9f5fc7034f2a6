// Stand-in for the absent server's configuration MBeans' operations that are more than reading or writing
// an attribute of the domain file. MBeanImpl calls the public static method of the same name whose first
// parameter is the MBean itself.
package weblogic.management.internal;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ApplicationManager;
import weblogic.management.configuration.DomainMBean;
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

    /** The directories the domain's applications are loaded from (their Path, under the working directory). */
    public static ApplicationManager getApplicationManager(DomainMBean domain) {
        return new ApplicationManager() {
            public String[] getDirectories() {
                Set<String> dirs = new LinkedHashSet<>();
                for (Element app : DomainFile.get().elements("Application")) {
                    dirs.add(new File(app.getAttribute("Path")).getAbsolutePath());
                }
                return dirs.toArray(new String[0]);
            }

            public void update() {
                // the stand-in deploys what the domain file names when it starts; there is nothing to rescan
            }
        };
    }
}
