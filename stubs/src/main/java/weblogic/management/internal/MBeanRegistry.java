// Stand-in for the absent server's MBean server: every MBean of the domain by object name, by type and by
// parent. The configuration MBeans are made from the domain file (DomainFile), one per element whose type
// has an MBean interface, and made again when the domain file is loaded anew; the running services
// register their runtime MBeans here (registerRuntime / unregister). Another domain of the repository
// (ConfigOperations.getDomains) has its configuration MBeans made from its own domain file the first time
// one of its names is asked for; it has no runtime MBeans, and the running domain's services do not see it.
package weblogic.management.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;

public final class MBeanRegistry {
    private static final Map<ObjectName, WebLogicMBean> mbeans = new LinkedHashMap<>();
    private static final Map<Element, WebLogicMBean> byElement = new LinkedHashMap<>();
    private static DomainFile loaded;
    private static final Map<String, DomainFile> others = new HashMap<>();

    private MBeanRegistry() {
    }

    /** Makes the configuration MBeans again when the domain file has been loaded anew. */
    private static synchronized void sync() {
        DomainFile domain = DomainFile.get();
        if (domain == loaded) return;
        mbeans.values().removeIf(m -> MBeanImpl.elementOf(m) != null);
        byElement.clear();
        others.clear();
        loaded = domain;
        add(domain, domain.getRoot(), null);
    }

    /** Reads another domain of the repository, named as its folder and its root element, once. */
    private static void open(String name) {
        if (name.equals(loaded.getDomainName()) || others.containsKey(name)
                || !Arrays.asList(ConfigOperations.getDomains(null)).contains(name)) return;
        DomainFile other = loaded.other(name);
        if (!name.equals(other.getDomainName())) return;
        others.put(name, other);
        add(other, other.getRoot(), null);
    }

    private static void add(DomainFile domain, Element element, WebLogicObjectName parent) {
        Class<?> type = MBeanImpl.interfaceFor(element.getTagName());
        if (type == null || !WebLogicMBean.class.isAssignableFrom(type)) return;
        WebLogicMBean mbean = MBeanImpl.config(element, type, domain.getDomainName(), parent);
        mbeans.put(mbean.getObjectName(), mbean);
        byElement.put(element, mbean);
        WebLogicObjectName childParent = element == domain.getRoot() ? null : mbean.getObjectName();
        for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) add(domain, (Element) c, childParent);
        }
    }

    /** The name of the domain. */
    public static String getDomainName() {
        return DomainFile.get().getDomainName();
    }

    /** The domain's own MBean (the domain file's root element). */
    public static synchronized DomainMBean getDomain() {
        sync();
        return (DomainMBean) byElement.get(loaded.getRoot());
    }

    /** The name of the server this process runs (setting weblogic.Name, default myserver). */
    public static String getServerName() {
        return System.getProperty("weblogic.Name", "myserver");
    }

    /** The MBean of the given object name, or null. */
    public static synchronized WebLogicMBean get(ObjectName name) {
        sync();
        open(name.getDomain());
        return mbeans.get(name);
    }

    /** The MBean of the given object name (its string form); InstanceNotFoundException when there is none. */
    public static WebLogicMBean get(String name) throws InstanceNotFoundException {
        WebLogicMBean mbean;
        try {
            mbean = get(new WebLogicObjectName(name));
        } catch (MalformedObjectNameException e) {
            throw new InstanceNotFoundException(name);
        }
        if (mbean == null) throw new InstanceNotFoundException(name);
        return mbean;
    }

    /** Every MBean, configuration MBeans in domain-file order, then runtime MBeans as registered. */
    public static synchronized List<WebLogicMBean> getAll() {
        sync();
        List<WebLogicMBean> list = new ArrayList<>(byElement.values());
        for (WebLogicMBean m : mbeans.values()) if (MBeanImpl.elementOf(m) == null) list.add(m);
        return list;
    }

    /** The MBeans whose object name has the given Type (e.g. "Server", "JMSQueue", "ServerRuntime"). */
    public static List<WebLogicMBean> getByType(String type) {
        List<WebLogicMBean> list = new ArrayList<>();
        for (WebLogicMBean m : getAll()) if (type.equals(m.getObjectName().getType())) list.add(m);
        return list;
    }

    /** The MBeans that implement the given interface (e.g. JMSDestinationMBean: queues and topics). */
    public static List<WebLogicMBean> getByClass(Class<?> type) {
        List<WebLogicMBean> list = new ArrayList<>();
        for (WebLogicMBean m : getAll()) if (type.isInstance(m)) list.add(m);
        return list;
    }

    /** The MBeans whose object name names the given parent. */
    public static List<WebLogicMBean> getByParent(ObjectName parent) {
        List<WebLogicMBean> list = new ArrayList<>();
        for (WebLogicMBean m : getAll()) if (parent.equals(m.getObjectName().getParent())) list.add(m);
        return list;
    }

    /** The MBean of an element of the domain file, or null. */
    public static synchronized WebLogicMBean forElement(Element element) {
        sync();
        return byElement.get(element);
    }

    /** The first MBean of the running domain implementing the given interface with the given name, or null. */
    public static WebLogicMBean find(Class<?> type, String name) {
        return find(type, name, getDomainName());
    }

    /** The first MBean of the given domain implementing the given interface with the given name, or null. */
    public static WebLogicMBean find(Class<?> type, String name, String domain) {
        for (WebLogicMBean m : getByClass(type)) {
            if (name.equals(m.getName()) && domain.equals(m.getObjectName().getDomain())) return m;
        }
        return null;
    }

    /**
     * Registers the runtime MBean of a running service on this server: type is its Type (its interface is
     * weblogic.management.runtime.&lt;type&gt;MBean), parent its parent's object name (null: this server's
     * ServerRuntime), source a Map from attribute name to value or Supplier, or an object with the getters.
     */
    public static WebLogicMBean registerRuntime(String type, String name, WebLogicObjectName parent, Object source) {
        if (parent == null && !"ServerRuntime".equals(type)) {
            WebLogicMBean server = find(weblogic.management.runtime.ServerRuntimeMBean.class, getServerName());
            if (server != null) parent = server.getObjectName();
        }
        return register((WebLogicMBean) MBeanImpl.runtime(type, name, getServerName(), parent, source));
    }

    /** Registers an MBean under its object name, replacing one of the same name. */
    public static synchronized WebLogicMBean register(WebLogicMBean mbean) {
        sync();
        mbeans.put(mbean.getObjectName(), mbean);
        return mbean;
    }

    /**
     * Unregisters an MBean and the MBeans under it; a configuration MBean's element leaves the domain file
     * (written by save()).
     */
    public static synchronized void unregister(ObjectName name) {
        WebLogicMBean mbean = get(name);
        if (mbean == null) return;
        for (WebLogicMBean child : getByParent(name)) unregister(child.getObjectName());
        mbeans.remove(name);
        Element element = MBeanImpl.elementOf(mbean);
        if (element != null) {
            byElement.remove(element);
            element.getParentNode().removeChild(element);
        }
    }

    /** Writes the configuration of a domain (the running one, or another read) back to its domain file. */
    public static synchronized void save(String domain) throws Exception {
        sync();
        others.getOrDefault(domain, loaded).save();
    }
}
