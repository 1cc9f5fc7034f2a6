package weblogic.management.console;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;

import org.w3c.dom.Element;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.BasicRealmMBean;
import weblogic.management.configuration.ClassDeploymentMBean;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSDestinationMBean;
import weblogic.management.configuration.JMSStoreMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.MBeanImpl;
import weblogic.management.internal.MBeanRegistry;
import weblogic.management.runtime.EJBHomeRuntimeMBean;

/**
 * Finders over the domain's MBeans. Configuration MBeans are scoped by their domain or by the
 * MBean they belong to (their parent); runtime MBeans by the server they run on (the Location of
 * their object name) and by the configuration they are a runtime of (same name, type plus
 * "Runtime"). Finders return an empty collection when nothing matches.
 */
public final class MBeans {

  /** Classes for getMBeansByClass: every MBean implementing the interface (subtypes too). */
  public static final Class CLASS_BASICREALM = BasicRealmMBean.class;
  public static final Class CLASS_CLASSDEPLOYMENT = ClassDeploymentMBean.class;
  public static final Class CLASS_EJBHOMERUNTIME = EJBHomeRuntimeMBean.class;
  public static final Class CLASS_JMSDESTINATION = JMSDestinationMBean.class;
  public static final Class CLASS_JMSSTORE = JMSStoreMBean.class;
  public static final Class CLASS_MACHINE = MachineMBean.class;
  public static final Class CLASS_REPOSITORY = weblogic.management.configuration.RepositoryMBean.class;

  private MBeans() {
  }

  /** The domain this server runs. */
  public static DomainMBean getActiveDomain() {
    return (DomainMBean) lookup(makeDomainObjectName(activeDomainName()));
  }

  /** A domain by name: the one this server runs, or another of the repository. */
  public static DomainMBean getDomain(String name) throws InstanceNotFoundException {
    return (DomainMBean) getMBean(makeDomainObjectName(name));
  }

  public static WebLogicObjectName makeDomainObjectName(String name) {
    try {
      // A domain's MBean takes the domain's name both as its JMX domain and as its Name.
      return new WebLogicObjectName(name, "Domain", name);
    } catch (MalformedObjectNameException e) {
      // A malformed domain name is reported as a bad parameter.
      throw new ParameterException(e);
    }
  }

  public static Collection getAllDomainNames() {
    // Sorted, and each domain appears once however many MBeans it has.
    TreeSet names = new TreeSet();
    for (Iterator i = all().iterator(); i.hasNext();) {
      names.add(((WebLogicMBean) i.next()).getObjectName().getDomain());
    }
    return names;
  }

  public static Collection getAllMBeans() {
    return all();
  }

  /** Every MBean of a domain. */
  public static Collection getAllMBeans(DomainMBean domain) {
    List result = new ArrayList();
    String name = domain.getName();
    for (Iterator i = all().iterator(); i.hasNext();) {
      WebLogicMBean bean = (WebLogicMBean) i.next();
      if (bean.getObjectName().getDomain().equals(name)) result.add(bean);
    }
    return result;
  }

  public static DomainMBean getDomainFor(WebLogicMBean bean) throws InstanceNotFoundException {
    return getDomain(bean.getObjectName().getDomain());
  }

  /** The MBean of an object name (or the registered MBean of an MBean's name). */
  public static WebLogicMBean getMBean(Object name) throws InstanceNotFoundException {
    // An MBean passed in is looked up again by its object name, so the registered instance is
    // returned.
    if (name instanceof WebLogicMBean) name = ((WebLogicMBean) name).getObjectName();
    // Anything other than an MBean or object name, a String included, is never found and throws.
    WebLogicMBean bean = name instanceof WebLogicObjectName ? lookup((WebLogicObjectName) name) : null;
    if (bean == null) throw new InstanceNotFoundException(String.valueOf(name));
    return bean;
  }

  /** An MBean by name and type in a domain (a DomainMBean or a domain name), whatever it belongs to. */
  public static WebLogicMBean getMBean(String name, String type, Object domain) throws InstanceNotFoundException {
    // Any non-MBean domain goes through String.valueOf, so null looks for a domain named "null".
    String domainName = domain instanceof WebLogicMBean ? ((WebLogicMBean) domain).getName() : String.valueOf(domain);
    for (Iterator i = getMBeansByType(type, domainName).iterator(); i.hasNext();) {
      WebLogicMBean bean = (WebLogicMBean) i.next();
      // Matches are not limited by parent: the first MBean of that type and name in registry order
      // is returned.
      if (bean.getName().equals(name)) return bean;
    }
    throw new InstanceNotFoundException(type + " " + name);
  }

  /**
   * The MBeans of a type in a scope: a domain (DomainMBean, its object name or the domain's name)
   * gives all of the domain's; any other MBean or object name gives those that belong to it.
   */
  public static Collection getMBeansByType(String type, Object scope) {
    List result = new ArrayList();
    for (Iterator i = inScope(scope).iterator(); i.hasNext();) {
      WebLogicMBean bean = (WebLogicMBean) i.next();
      if (type.equals(bean.getType())) result.add(bean);
    }
    return result;
  }

  /** The MBeans implementing an interface (a CLASS_ constant) in a scope, as getMBeansByType. */
  public static Collection getMBeansByClass(Object mbeanClass, WebLogicObjectName scope) {
    List result = new ArrayList();
    for (Iterator i = inScope(scope).iterator(); i.hasNext();) {
      Object bean = i.next();
      if (((Class) mbeanClass).isInstance(bean)) result.add(bean);
    }
    return result;
  }

  private static Collection inScope(Object scope) {
    // An MBean or object name of type Domain scopes by domain name. Any other MBean or object name
    // scopes by parent. Anything else is taken as a domain name.
    WebLogicObjectName scopeName = scope instanceof WebLogicMBean ? ((WebLogicMBean) scope).getObjectName()
        : scope instanceof WebLogicObjectName ? (WebLogicObjectName) scope : null;
    String domain = scopeName == null ? String.valueOf(scope)
        : "Domain".equals(scopeName.getType()) ? scopeName.getName() : null;
    List result = new ArrayList();
    for (Iterator i = all().iterator(); i.hasNext();) {
      WebLogicMBean bean = (WebLogicMBean) i.next();
      WebLogicObjectName on = bean.getObjectName();
      // Only direct children of the scope match, not deeper descendants.
      if (domain != null ? on.getDomain().equals(domain) : scopeName.equals(on.getParent())) result.add(bean);
    }
    return result;
  }

  /** The runtime MBeans of a type on a server (a ServerMBean, its object name or its name). */
  public static Collection getRuntimesOn(String type, Object server) {
    String serverName = nameOf(server);
    List result = new ArrayList();
    for (Iterator i = all().iterator(); i.hasNext();) {
      WebLogicMBean bean = (WebLogicMBean) i.next();
      // Only runtime MBeans carry a Location, so configuration MBeans never match here.
      if (type.equals(bean.getType()) && serverName.equals(bean.getObjectName().getLocation())) result.add(bean);
    }
    return result;
  }

  /** The runtimes of a configuration MBean, one per server it runs on. */
  public static Collection getRuntimesByDeployment(WebLogicObjectName config) {
    List result = new ArrayList();
    for (Iterator i = all().iterator(); i.hasNext();) {
      WebLogicMBean bean = (WebLogicMBean) i.next();
      WebLogicObjectName on = bean.getObjectName();
      // Same name and domain, the type plus "Runtime", and a Location. A Server's runtimes are of
      // type ServerRuntime, one per server.
      if (on.getLocation() != null && on.getName().equals(config.getName())
          && on.getType().equals(config.getType() + "Runtime") && on.getDomain().equals(config.getDomain())) {
        result.add(bean);
      }
    }
    return result;
  }

  /** The runtimes of a type of every component of an application. */
  public static Collection getRuntimesByApplication(WebLogicObjectName application, String type) {
    List result = new ArrayList();
    // The type must end in "Runtime". The matching configuration MBeans under the application are
    // found first, then each one's runtimes.
    for (Iterator i = getMBeansByType(type.substring(0, type.length() - "Runtime".length()), application).iterator(); i.hasNext();) {
      result.addAll(getRuntimesByDeployment(((WebLogicMBean) i.next()).getObjectName()));
    }
    return result;
  }

  /** The configuration MBean a runtime MBean (or its object name) is the runtime of. */
  public static WebLogicMBean getConfigurationFor(Object runtime) throws InstanceNotFoundException {
    WebLogicObjectName on = runtime instanceof WebLogicMBean ? ((WebLogicMBean) runtime).getObjectName()
        : (WebLogicObjectName) runtime;
    String type = on.getType();
    // Throws rather than returning null for an object name that is no runtime.
    if (!type.endsWith("Runtime")) throw new InstanceNotFoundException(String.valueOf(on));
    return getMBean(on.getName(), type.substring(0, type.length() - "Runtime".length()), on.getDomain());
  }

  public static WebLogicMBean getConfigFor(WebLogicObjectName runtime) throws InstanceNotFoundException {
    return getConfigurationFor(runtime);
  }

  /**
   * The server an MBean is about: a server itself, the server a runtime MBean runs on (its
   * Location), or null when there is none.
   */
  public static ServerMBean getServerFor(Object mbean) {
    try {
      // A string is parsed as an object name; a malformed one returns null through the catch
      // below.
      if (mbean instanceof String) mbean = new WebLogicObjectName((String) mbean);
      WebLogicObjectName on = mbean instanceof WebLogicMBean ? ((WebLogicMBean) mbean).getObjectName()
          : (WebLogicObjectName) mbean;
      // A null argument returns null here.
      if (on == null) return null;
      if ("Server".equals(on.getType())) return (ServerMBean) getMBean(on);
      // A ServerRuntime is named after its server.
      if ("ServerRuntime".equals(on.getType())) return (ServerMBean) getMBean(on.getName(), "Server", on.getDomain());
      return on.getLocation() == null ? null : (ServerMBean) getMBean(on.getLocation(), "Server", on.getDomain());
    } catch (MalformedObjectNameException | InstanceNotFoundException e) {
      return null;
    }
  }

  public static Collection getServersFor(ClusterMBean cluster) {
    // A fixed-size list over the cluster's array.
    return Arrays.asList(cluster.getServers());
  }

  private static String nameOf(Object o) {
    if (o instanceof WebLogicMBean) return ((WebLogicMBean) o).getName();
    if (o instanceof WebLogicObjectName) return ((WebLogicObjectName) o).getName();
    return String.valueOf(o);
  }

  // ---- the administration server and the repository (tool pages)

  /** The administration server: the server this console runs in. */
  public static ServerMBean getAdminServer() throws InstanceNotFoundException {
    // The registry's own server name, looked up in the active domain.
    return (ServerMBean) getMBean(MBeanRegistry.getServerName(), "Server", activeDomainName());
  }

  /** The domain that holds the repositories of domains: the one this server runs. */
  public static WebLogicMBean getWeblogicDomain() {
    return getActiveDomain();
  }

  // ---- changes to the domain (delete_mbean.jsp)

  /** Deletes an MBean and the MBeans under it; a configuration MBean leaves the domain. */
  public static void unregister(WebLogicMBean bean) {
    MBeanRegistry.unregister(bean.getObjectName());
  }

  /** Writes the domain's configuration back to its domain file. */
  public static void saveDomain(DomainMBean domain) throws Exception {
    MBeanRegistry.save(domain.getName());
  }

  // ---- new configuration MBeans (the MBean dialog's create and clone)

  /** Makes a configuration MBean of a type and name in a parent (the domain, or an MBean it holds). */
  public static WebLogicMBean create(WebLogicMBean parent, String type, String name) throws Exception {
    // The name becomes both a folder name and the Name attribute, so it is checked before anything
    // is written.
    if ("Domain".equals(type)) { // a domain of the repository: its own config.xml in a folder beside this domain's
      if (!DomainFile.isDomainName(name)) {
        throw new IllegalArgumentException("Invalid domain name: " + name);
      }
      File file = new File(DomainFile.get().getDomainsFolder(), name + "/config.xml");
      file.getParentFile().mkdirs();
      // The name is escaped because it lands in an XML attribute.
      Files.writeString(file.toPath(), "<Domain Name=\"" + PageHelper.escape(name) + "\"/>\n");
      return getDomain(name);
    }
    Element in = MBeanImpl.elementOf(parent);
    // The new element carries only its Name; every other attribute takes its default.
    return add(in, in.getOwnerDocument().createElement(type), name);
  }

  /** Makes a configuration MBean of another name beside an MBean, with the MBean's attributes. */
  public static WebLogicMBean copy(WebLogicMBean original, String name) throws Exception {
    Element element = MBeanImpl.elementOf(original);
    // A shallow clone copies the attributes but no child elements, so the MBeans under the
    // original are not copied. The Name is replaced in add.
    return add((Element) element.getParentNode(), (Element) element.cloneNode(false), name);
  }

  /** Adds the element to its domain file, writes it and loads it anew, so that the new MBean is registered. */
  private static WebLogicMBean add(Element parent, Element element, String name) throws Exception {
    element.setAttribute("Name", name);
    parent.appendChild(element);
    // The domain is the one whose file holds the parent element, which need not be the active
    // domain.
    String domain = parent.getOwnerDocument().getDocumentElement().getAttribute("Name");
    // The file is written before the cache is reset, so the next read loads the new element.
    MBeanRegistry.save(domain);
    DomainFile.reset();
    return getMBean(name, element.getTagName(), getDomain(domain)); // getDomain reads another domain anew
  }

  // ---- the management registry

  private static String activeDomainName() {
    return MBeanRegistry.getDomainName();
  }

  static WebLogicMBean lookup(WebLogicObjectName name) {
    return MBeanRegistry.get(name);
  }

  private static Collection all() {
    return MBeanRegistry.getAll();
  }
}
