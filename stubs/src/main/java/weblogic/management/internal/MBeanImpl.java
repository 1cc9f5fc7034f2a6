// Stand-in for the absent server's MBean implementation: one generic handler behind every MBean interface
// (a java.lang.reflect.Proxy per MBean). A configuration MBean stands for one element of the domain file:
// its getters read the element's attributes (or its child elements, or its parent element, for references
// to other MBeans) converted to the method's return type, its setters write them. A runtime MBean reads
// its values from a source object: a Map from attribute name to value (or to a Supplier of the value), or
// any object with public getters of the same names. Getters the source lacks answer from the MBean's
// registered children (references and arrays of MBeans) or stay at zero / false / null.
package weblogic.management.internal;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;

public final class MBeanImpl implements InvocationHandler {
    /** Concrete types that have no interface of their own, with the type whose interface they use. */
    private static final Map<String, String> ALIASES = new HashMap<>();
    static {
        for (String t : new String[] {"JMSQueue", "JMSTopic"}) ALIASES.put(t, "JMSDestination");
        for (String t : new String[] {"JMSFileStore", "JMSJDBCStore"}) ALIASES.put(t, "JMSStore");
        for (String t : new String[] {"StartupClass", "ShutdownClass"}) ALIASES.put(t, "ClassDeployment");
        for (String t : new String[] {"FileRealm", "CustomRealm", "RDBMSRealm", "LDAPRealm", "NTRealm",
                "UnixRealm"}) ALIASES.put(t, "BasicRealm");
        for (String t : new String[] {"EJBStatefulHomeRuntime", "EJBEntityHomeRuntime"}) ALIASES.put(t, "EJBHomeRuntime");
        ALIASES.put("UnixMachine", "Machine");
    }

    private final WebLogicObjectName objectName;
    private final String name;
    private final Class<?> type;
    private final Element element;
    private final Object source;

    private MBeanImpl(WebLogicObjectName objectName, String name, Class<?> type, Element element, Object source) {
        this.objectName = objectName;
        this.name = name;
        this.type = type;
        this.element = element;
        this.source = source;
    }

    /** The interface an MBean of the given type implements, or null when the type has none. */
    public static Class<?> interfaceFor(String type) {
        String t = ALIASES.getOrDefault(type, type);
        for (String candidate : new String[] {"weblogic.management.configuration." + t + "MBean",
                "weblogic.management.runtime." + t + "MBean", "weblogic.management.runtime." + t}) {
            try {
                return Class.forName(candidate);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return null;
    }

    /** The configuration MBean of an element of the domain file (parent: the enclosing element's MBean). */
    static WebLogicMBean config(Element element, Class<?> type, String domain, WebLogicObjectName parent) {
        String name = element.getAttribute("Name");
        if (name.isEmpty() && parent != null) name = parent.getName();
        return (WebLogicMBean) make(type, objectName(name, element.getTagName(), domain, null, parent),
                name, element, null);
    }

    /**
     * A runtime MBean (or a plain runtime object such as an ExecuteThread) of the given type and name,
     * located on the given server, reading its values from source. It is not registered: see
     * MBeanRegistry.registerRuntime for that.
     */
    public static Object runtime(String type, String name, String location, WebLogicObjectName parent, Object source) {
        Class<?> iface = interfaceFor(type);
        if (iface == null) throw new IllegalArgumentException("No MBean interface for type " + type);
        WebLogicObjectName on = WebLogicMBean.class.isAssignableFrom(iface)
                ? objectName(name, type, MBeanRegistry.getDomainName(), location, parent) : null;
        return make(iface, on, name, null, source);
    }

    private static Object make(Class<?> iface, WebLogicObjectName on, String name, Element element, Object source) {
        Class<?>[] types = WebLogicMBean.class.isAssignableFrom(iface)
                ? new Class<?>[] {iface, DynamicMBean.class} : new Class<?>[] {iface};
        return Proxy.newProxyInstance(MBeanImpl.class.getClassLoader(), types,
                new MBeanImpl(on, name, iface, element, source));
    }

    private static WebLogicObjectName objectName(String name, String type, String domain, String location,
            WebLogicObjectName parent) {
        try {
            return new WebLogicObjectName(name, type, domain, location, parent);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The domain-file element an MBean stands for, or null for a runtime MBean. */
    public static Element elementOf(Object mbean) {
        return handler(mbean).element;
    }

    private static MBeanImpl handler(Object mbean) {
        return (MBeanImpl) Proxy.getInvocationHandler(mbean);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String m = method.getName();
        int n = args == null ? 0 : args.length;
        switch (m + "/" + n) {
            case "getObjectName/0": return objectName;
            case "getName/0": return name;
            case "getType/0": return objectName == null ? type.getSimpleName() : objectName.getType();
            case "getParent/0": return getParent();
            case "toString/0": return objectName == null ? name : objectName.toString();
            case "hashCode/0": return System.identityHashCode(proxy);
            case "equals/1": return proxy == args[0];
            case "getAttribute/1": return getAttribute(proxy, (String) args[0]);
            default: break;
        }
        Class<?> r = method.getReturnType();
        if (element != null && m.startsWith("set") && n == 1) {
            write(m.substring(3), args[0]);
            return null;
        }
        Object value = fromSource(method, args);
        if (value != NONE) return convert(value, r);
        if (element != null) {
            for (Method op : ConfigOperations.class.getMethods()) {
                if (op.getName().equals(m) && op.getParameterCount() == n + 1
                        && op.getParameterTypes()[0].isInstance(proxy)) {
                    Object[] all = new Object[n + 1];
                    all[0] = proxy;
                    if (n > 0) System.arraycopy(args, 0, all, 1, n);
                    return op.invoke(null, all);
                }
            }
            String attribute = attributeName(m);
            if (attribute != null && n == 0) return read(attribute, r);
        }
        if (n == 0 && (WebLogicMBean.class.isAssignableFrom(r) || r.isArray()
                && WebLogicMBean.class.isAssignableFrom(r.getComponentType()))) return fromChildren(r);
        return convert(null, r);
    }

    private WebLogicMBean getParent() {
        WebLogicObjectName parent = objectName == null ? null : objectName.getParent();
        if (parent != null) return MBeanRegistry.get(parent);
        if (element == null || "Domain".equals(objectName.getType())) return null;
        return MBeanRegistry.forElement(element.getOwnerDocument().getDocumentElement());
    }

    private static final Object NONE = new Object();

    /** The value of the runtime source for this method, or NONE when the source lacks it. */
    private Object fromSource(Method method, Object[] args) throws Throwable {
        if (source == null) return NONE;
        if (source instanceof Map) {
            String attribute = attributeName(method.getName());
            Map<?, ?> map = (Map<?, ?>) source;
            if (attribute == null || !map.containsKey(attribute)) return NONE;
            Object value = map.get(attribute);
            return value instanceof Supplier ? ((Supplier<?>) value).get() : value;
        }
        for (Method candidate : source.getClass().getMethods()) {
            if (candidate.getName().equals(method.getName())
                    && candidate.getParameterCount() == method.getParameterCount()) {
                try {
                    candidate.setAccessible(true);
                    return candidate.invoke(source, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        return NONE;
    }

    /** The registered children of this MBean that the return type asks for (the first one, or all). */
    private Object fromChildren(Class<?> r) {
        Class<?> wanted = r.isArray() ? r.getComponentType() : r;
        List<WebLogicMBean> found = new ArrayList<>();
        if (objectName != null) {
            for (WebLogicMBean child : MBeanRegistry.getByParent(objectName)) {
                if (wanted.isInstance(child)) found.add(child);
            }
        }
        return r.isArray() ? toArray(found, wanted) : found.isEmpty() ? null : found.get(0);
    }

    private static String attributeName(String method) {
        if (method.startsWith("get") && method.length() > 3) return method.substring(3);
        if (method.startsWith("is") && method.length() > 2) return method.substring(2);
        return null;
    }

    /** Reads an attribute of the element: a value, or references to other MBeans by name. */
    private Object read(String attribute, Class<?> r) {
        String raw = element.hasAttribute(attribute) ? element.getAttribute(attribute) : null;
        Class<?> wanted = r.isArray() ? r.getComponentType() : r;
        if (!WebLogicMBean.class.isAssignableFrom(wanted)) return convert(raw, r);
        List<WebLogicMBean> found = new ArrayList<>();
        if (raw != null) {
            for (String ref : DomainFile.list(element, attribute)) {
                WebLogicMBean mbean = MBeanRegistry.find(wanted, ref, objectName.getDomain());
                if (mbean != null) found.add(mbean);
            }
        } else {
            for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
                // a one-valued reference is only a child named as the attribute (SSL, Log, WebServer)
                boolean named = r.isArray() || c.getNodeName().equals(attribute);
                WebLogicMBean mbean = c instanceof Element && named ? MBeanRegistry.forElement((Element) c) : null;
                if (wanted.isInstance(mbean)) found.add(mbean);
            }
            WebLogicMBean parent = getParent();
            if (found.isEmpty() && !r.isArray() && wanted.isInstance(parent)) found.add(parent);
        }
        return r.isArray() ? toArray(found, wanted) : found.isEmpty() ? null : found.get(0);
    }

    private void write(String attribute, Object value) {
        if (value == null) {
            element.removeAttribute(attribute);
            return;
        }
        List<String> parts = new ArrayList<>();
        for (Object v : value.getClass().isArray() ? asList(value) : Arrays.asList(value)) {
            parts.add(v instanceof WebLogicMBean ? ((WebLogicMBean) v).getName() : String.valueOf(v));
        }
        element.setAttribute(attribute, String.join(",", parts));
    }

    private static List<Object> asList(Object array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) list.add(Array.get(array, i));
        return list;
    }

    private static Object toArray(Collection<?> values, Class<?> component) {
        Object array = Array.newInstance(component, values.size());
        int i = 0;
        for (Object v : values) Array.set(array, i++, convert(v, component));
        return array;
    }

    /** Converts a value (a string from the domain file, or a source's value) to the type r. */
    static Object convert(Object value, Class<?> r) {
        if (r == void.class) return null;
        if (value == null) {
            if (r.isArray()) return Array.newInstance(r.getComponentType(), 0);
            if (r == boolean.class) return false;
            if (r.isPrimitive()) return convert("0", r);
            return null;
        }
        if (r.isInstance(value)) return value;
        if (r.isArray()) {
            if (value instanceof Collection) return toArray((Collection<?>) value, r.getComponentType());
            if (value.getClass().isArray()) return toArray(asList(value), r.getComponentType());
            List<String> parts = new ArrayList<>();
            for (String s : value.toString().split(",")) if (!s.trim().isEmpty()) parts.add(s.trim());
            return toArray(parts, r.getComponentType());
        }
        String s = value.toString().trim();
        if (r == String.class) return value.toString();
        if (r == boolean.class || r == Boolean.class) return Boolean.valueOf(s);
        if (value instanceof Number) {
            Number num = (Number) value;
            if (r == int.class || r == Integer.class) return num.intValue();
            if (r == long.class || r == Long.class) return num.longValue();
            if (r == double.class || r == Double.class) return num.doubleValue();
        }
        if (r == int.class || r == Integer.class) return s.isEmpty() ? 0 : Integer.valueOf(s);
        if (r == long.class || r == Long.class) return s.isEmpty() ? 0L : Long.valueOf(s);
        if (r == double.class || r == Double.class) return s.isEmpty() ? 0.0 : Double.valueOf(s);
        if (r == Properties.class || r == Map.class) {
            Properties p = new Properties();
            for (String pair : s.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
            return p;
        }
        throw new ClassCastException("Cannot convert " + value + " to " + r.getName());
    }

    private Object getAttribute(Object proxy, String attribute) throws Exception {
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return type.getMethod(prefix + attribute).invoke(proxy);
            } catch (NoSuchMethodException e) {
                // try the other prefix
            }
        }
        throw new AttributeNotFoundException(attribute);
    }
}
