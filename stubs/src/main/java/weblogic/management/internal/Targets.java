// Stand-in for the absent server's deployment targets: whether an element of the domain file (a pool, a data
// source, an EJB component, a startup class) is deployed on the server this process runs (setting
// weblogic.Name): it is when it names no Targets, or names this server or a cluster this server is in.
package weblogic.management.internal;

import org.w3c.dom.Element;

public final class Targets {
    private Targets() {
    }

    public static boolean here(Element e) {
        if (!e.hasAttribute("Targets")) return true;
        String server = MBeanRegistry.getServerName();
        for (String target : DomainFile.list(e, "Targets")) {
            if (target.equals(server)) return true;
            Element cluster = DomainFile.get().find("Cluster", target);
            if (cluster != null && DomainFile.list(cluster, "Servers").contains(server)) return true;
        }
        return false;
    }
}
