// Stand-in for the absent server's EJB deployer. At server start it deploys each EJBComponent of the
// domain file whose descriptors are on the class path: a META-INF/ejb-jar.xml whose location has the
// component's URI as a folder (e.g. .../002_teller/target/classes/META-INF/ejb-jar.xml), with the
// server's META-INF/weblogic-ejb-jar.xml beside it giving each bean's JNDI name (and an entity bean's
// data-source-name). For each stateless session bean it makes the generated <ejb-class>HomeImpl, sets its
// md_* fields (with the trans-attributes of the ejb-jar's container-transaction elements) and binds it;
// for each entity bean, an EntityEJBHome (see deployEntity). Each deployed component gets an
// EJBComponentRuntime MBean with an EJB home runtime per home (named by its JNDI name).
package weblogic.ejb20.internal;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import weblogic.ejb20.cmp11.rdbms.PersistenceManagerImpl;
import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.management.WebLogicObjectName;
import weblogic.management.internal.DomainFile;
import weblogic.management.internal.MBeanRegistry;
import weblogic.management.internal.Targets;

public final class EJBDeployer {
    private EJBDeployer() {}

    /** Deploys the domain's EJB components found on the class path (a failing one is reported and skipped). */
    public static void deployAll() throws Exception {
        Enumeration<URL> found = loader().getResources("META-INF/ejb-jar.xml");
        while (found.hasMoreElements()) {
            URL ejbJar = found.nextElement();
            for (Element component : DomainFile.get().elements("EJBComponent")) {
                if (!ejbJar.toString().contains("/" + component.getAttribute("URI") + "/") || !Targets.here(component)) continue;
                try {
                    List<RemoteHome> deployed = deploy(ejbJar);
                    WebLogicObjectName runtime = MBeanRegistry.registerRuntime("EJBComponentRuntime",
                            component.getAttribute("Name"), null, new HashMap<>()).getObjectName();
                    for (RemoteHome home : deployed) {
                        boolean stateless = home instanceof StatelessEJBHome;
                        MBeanRegistry.registerRuntime(stateless ? "EJBStatelessHomeRuntime" : "EJBEntityHomeRuntime",
                                stateless ? ((StatelessEJBHome) home).jndiName : ((EntityEJBHome) home).jndiName, runtime, home);
                    }
                } catch (Exception e) {
                    System.out.println("<Error> EJB component " + component.getAttribute("Name") + " failed to deploy: " + e);
                }
            }
        }
    }

    /** Deploys the beans of one ejb-jar.xml under the JNDI names of the weblogic-ejb-jar.xml beside it. */
    public static List<RemoteHome> deploy(URL ejbJar) throws Exception {
        Map<String, String> jndiNames = new HashMap<>();
        Map<String, String> dataSources = new HashMap<>();
        for (Element bean : children(parse(new URL(ejbJar, "weblogic-ejb-jar.xml")), "weblogic-enterprise-bean")) {
            jndiNames.put(text(bean, "ejb-name"), text(bean, "jndi-name"));
            if (text(bean, "data-source-name") != null) dataSources.put(text(bean, "ejb-name"), text(bean, "data-source-name"));
        }
        for (String dataSource : new HashSet<>(dataSources.values())) createSchema(ejbJar, new PersistenceManagerImpl(dataSource));
        List<RemoteHome> homes = new ArrayList<>();
        for (Element session : children(parse(ejbJar), "session")) {
            String name = text(session, "ejb-name");
            if (!"Stateless".equals(text(session, "session-type"))) {
                throw new IllegalArgumentException(name + ": only stateless session beans are deployed");
            }
            StatelessEJBHome home = (StatelessEJBHome) loader().loadClass(text(session, "ejb-class") + "HomeImpl")
                    .getConstructor().newInstance();
            home.jndiName = jndiNames.get(name);
            home.homeInterface = loader().loadClass(text(session, "home"));
            home.remoteInterface = loader().loadClass(text(session, "remote"));
            home.beanManagedTx = "Bean".equals(text(session, "transaction-type"));
            setDescriptors(home, home.homeInterface, home.remoteInterface);
            setTransAttributes(home, parse(ejbJar), name);
            new InitialContext().rebind(home.jndiName, home);
            System.out.println("<Notice> EJB " + name + " deployed as " + home.jndiName);
            homes.add(home);
        }
        for (Element entity : children(parse(ejbJar), "entity")) {
            String name = text(entity, "ejb-name");
            homes.add(deployEntity(entity, jndiNames.get(name), dataSources.get(name)));
        }
        return homes;
    }

    /**
     * Deploys an entity bean under a JNDI name: the generated <ejb-class>HomeImpl if there is one, else a
     * home the container serves. With container-managed persistence the instances are of the generated
     * <ejb-class>_WebLogic_CMP_RDBMS when there is one, and take their connections from the data source.
     */
    private static EntityEJBHome deployEntity(Element entity, String jndiName, String dataSource) throws Exception {
        String beanClass = text(entity, "ejb-class");
        Class homeImpl = optionalClass(beanClass + "HomeImpl");
        Class cmpClass = "Container".equals(text(entity, "persistence-type")) ? optionalClass(beanClass + "_WebLogic_CMP_RDBMS") : null;
        EntityEJBHome home = homeImpl != null ? (EntityEJBHome) homeImpl.getConstructor().newInstance()
                : new EntityEJBHome(cmpClass != null ? cmpClass : loader().loadClass(beanClass));
        home.jndiName = jndiName;
        home.homeInterface = loader().loadClass(text(entity, "home"));
        home.remoteInterface = loader().loadClass(text(entity, "remote"));
        home.primaryKeyClass = loader().loadClass(text(entity, "prim-key-class"));
        if (dataSource != null) home.persistenceManager = new PersistenceManagerImpl(dataSource);
        setDescriptors(home, home.homeInterface, home.remoteInterface);
        new InitialContext().rebind(jndiName, home.getHome());
        System.out.println("<Notice> EJB " + text(entity, "ejb-name") + " deployed as " + jndiName);
        return home;
    }

    /** Runs the statements (separated by ';') of the schema.sql beside an ejb-jar.xml, if there is one, in a data source. */
    private static void createSchema(URL ejbJar, PersistenceManagerImpl dataSource) throws Exception {
        String sql;
        try (InputStream in = new URL(ejbJar, "schema.sql").openStream()) {
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return;
        }
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            for (String each : sql.split(";")) {
                if (!each.isBlank()) statement.execute(each);
            }
        }
    }

    private static Class optionalClass(String name) {
        try {
            return loader().loadClass(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Sets each public MethodDescriptor field of a generated home: md_eo_<method>[_<codes>] to a method
     * of the remote interface, md_ejb<Method>[_<codes>] to the home interface's <method> (md_ejbCreate to
     * create, md_ejbRemove_O to remove(Object)); a code per parameter: S String, O Object, the first
     * letter of a primitive type (d double, i int, l long), else the simple class name (Handle).
     */
    public static void setDescriptors(Object home, Class homeInterface, Class remoteInterface) throws Exception {
        for (Field field : home.getClass().getFields()) {
            if (field.getType() != MethodDescriptor.class) continue;
            String name = field.getName();
            Method method = name.startsWith("md_eo_") ? find(remoteInterface, name.substring(6))
                    : name.startsWith("md_ejb") ? find(homeInterface, Character.toLowerCase(name.charAt(6)) + name.substring(7))
                    : null;
            if (method == null) throw new NoSuchMethodException("No method for " + home.getClass().getName() + "." + name);
            field.set(home, new MethodDescriptor(method));
        }
    }

    /**
     * Gives each descriptor of a home the trans-attribute of the ejb-jar's container-transaction naming the
     * bean and the method's name; one naming the method itself wins over one naming "*".
     */
    static void setTransAttributes(Object home, Document ejbJar, String ejbName) throws IllegalAccessException {
        for (Element ct : children(ejbJar, "container-transaction")) {
            NodeList methods = ct.getElementsByTagName("method");
            for (int i = 0; i < methods.getLength(); i++) {
                Element m = (Element) methods.item(i);
                if (!ejbName.equals(text(m, "ejb-name"))) continue;
                String method = text(m, "method-name");
                for (Field field : home.getClass().getFields()) {
                    if (field.getType() != MethodDescriptor.class) continue;
                    MethodDescriptor md = (MethodDescriptor) field.get(home);
                    if (method.equals(md.getMethod().getName()) || "*".equals(method) && md.transAttribute == null) {
                        md.transAttribute = text(ct, "trans-attribute");
                    }
                }
            }
        }
    }

    private static Method find(Class type, String key) {
        for (Method m : type.getMethods()) {
            StringBuilder k = new StringBuilder(m.getName());
            if (m.getParameterCount() > 0) k.append('_');
            for (Class p : m.getParameterTypes()) {
                k.append(p == String.class ? "S" : p == Object.class ? "O"
                        : p.isPrimitive() ? p.getName().substring(0, 1) : p.getSimpleName());
            }
            if (k.toString().equals(key)) return m;
        }
        return null;
    }

    private static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }

    private static Document parse(URL url) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newDocumentBuilder().parse(url.toString());
    }

    private static List<Element> children(Document doc, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
