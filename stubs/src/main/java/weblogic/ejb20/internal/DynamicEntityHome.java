// Stand-in for the absent server's EJB container: the home and EJB objects of an entity bean that keeps
// its own state (bean-managed persistence) and has no generated glue. Home and EJB objects are dynamic
// proxies over the bean's home and remote interfaces. Each call gets a fresh bean instance with its own
// entity context: create<X> runs ejbCreate<X> (giving the primary key) and ejbPostCreate<X>; find<X> runs
// ejbFind<X> and turns each primary key it gives (one, a Collection or an Enumeration) into the EJB object
// of that key; a business method runs between ejbActivate/ejbLoad and ejbStore/ejbPassivate; remove runs
// ejbRemove on the loaded instance. Application (checked) exceptions reach the caller unchanged, system
// failures as a RemoteException. There is one EJB object per primary key; calls on it take turns.
package weblogic.ejb20.internal;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.naming.InitialContext;

public final class DynamicEntityHome implements InvocationHandler {
    private final String jndiName;
    private final Class<?> beanClass;
    private final Class<?> remoteInterface;
    private final Object home;
    private final Map<Object, Object> objects = new HashMap<>();

    private DynamicEntityHome(String jndiName, Class<?> beanClass, Class<?> homeInterface, Class<?> remoteInterface) {
        this.jndiName = jndiName;
        this.beanClass = beanClass;
        this.remoteInterface = remoteInterface;
        this.home = Proxy.newProxyInstance(homeInterface.getClassLoader(), new Class<?>[] {homeInterface}, this);
    }

    /** Makes the home of an entity bean and binds it under its JNDI name. */
    static Object deploy(String jndiName, Class<?> beanClass, Class<?> homeInterface, Class<?> remoteInterface) throws Exception {
        Object home = new DynamicEntityHome(jndiName, beanClass, homeInterface, remoteInterface).home;
        new InitialContext().rebind(jndiName, home);
        return home;
    }

    /** A call on the home: create<X>, find<X> or one of Object's methods. */
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        String name = m.getName();
        switch (name) {
            case "equals": return proxy == args[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "EJBHome " + jndiName;
        }
        if (!name.startsWith("create") && !name.startsWith("find")) {
            throw new RemoteException(jndiName + " offers no home method " + name);
        }
        String ejbName = "ejb" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Context ctx = new Context(null);
        EntityBean bean = newBean(ctx);
        if (name.startsWith("create")) {
            ctx.primaryKey = call(bean, ejbName, m, args);
            call(bean, "ejbPostCreate" + name.substring(6), m, args);
            return ejbObject(ctx.primaryKey);
        }
        Object found = call(bean, ejbName, m, args);
        if (found instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object key : (Collection<?>) found) list.add(ejbObject(key));
            return list;
        }
        if (found instanceof Enumeration) {
            ArrayList<Object> list = new ArrayList<>();
            for (Enumeration<?> e = (Enumeration<?>) found; e.hasMoreElements(); ) list.add(ejbObject(e.nextElement()));
            return new Elements(list);
        }
        return ejbObject(found);
    }

    /** The EJB object of a primary key. */
    private synchronized Object ejbObject(Object primaryKey) {
        return objects.computeIfAbsent(primaryKey, key -> Proxy.newProxyInstance(remoteInterface.getClassLoader(),
                new Class<?>[] {remoteInterface}, new EJBObjectHandler(key)));
    }

    private EntityBean newBean(Context ctx) throws RemoteException {
        try {
            EntityBean bean = (EntityBean) beanClass.getConstructor().newInstance();
            bean.setEntityContext((EntityContext) Proxy.newProxyInstance(EntityContext.class.getClassLoader(),
                    new Class<?>[] {EntityContext.class}, ctx));
            return bean;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new RemoteException("Cannot make an instance of " + beanClass.getName() + ": " + e, e);
        }
    }

    /** Runs the bean's method of that name with the parameters of m; a system failure becomes a RemoteException. */
    private Object call(EntityBean bean, String name, Method m, Object[] args) throws Exception {
        try {
            return beanClass.getMethod(name, m.getParameterTypes()).invoke(bean, args);
        } catch (InvocationTargetException e) {
            throw exception(e.getCause(), name);
        } catch (ReflectiveOperationException e) {
            throw new RemoteException(beanClass.getName() + " has no method " + name, e);
        }
    }

    private Exception exception(Throwable failure, String in) {
        if (failure instanceof Exception && !(failure instanceof RuntimeException)) return (Exception) failure;
        return new RemoteException("The bean " + jndiName + " failed in " + in + ": " + failure, failure);
    }

    /** An entity context: the bean's primary key and EJB object, and its home. */
    private final class Context implements InvocationHandler {
        Object primaryKey;

        Context(Object primaryKey) {
            this.primaryKey = primaryKey;
        }

        public Object invoke(Object proxy, Method m, Object[] args) {
            switch (m.getName()) {
                case "getPrimaryKey": return primaryKey;
                case "getEJBObject": return ejbObject(primaryKey);
                case "getEJBHome": return home;
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return "EntityContext of " + jndiName + " " + primaryKey;
                default: throw new IllegalStateException(m.getName() + " is not offered by this container");
            }
        }
    }

    /** The EJB object of one primary key. */
    private final class EJBObjectHandler implements InvocationHandler {
        private final Object primaryKey;
        private boolean removed;

        EJBObjectHandler(Object primaryKey) {
            this.primaryKey = primaryKey;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            switch (m.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return primaryKey.hashCode();
                case "toString": return jndiName + " EJB object " + primaryKey;
                case "getPrimaryKey": return primaryKey;
                case "getEJBHome": return home;
            }
            synchronized (this) {
                if (removed) throw new NoSuchObjectException(jndiName + " " + primaryKey + " was removed");
                EntityBean bean = newBean(new Context(primaryKey));
                try {
                    bean.ejbActivate();
                    bean.ejbLoad();
                    if (m.getName().equals("remove") && m.getParameterCount() == 0) {
                        bean.ejbRemove();
                        removed = true;
                        synchronized (DynamicEntityHome.this) {
                            objects.remove(primaryKey);
                        }
                        return null;
                    }
                    Object result = call(bean, m.getName(), m, args == null ? new Object[0] : args);
                    bean.ejbStore();
                    bean.ejbPassivate();
                    return result;
                } catch (RuntimeException e) {
                    throw exception(e, m.getName());
                }
            }
        }
    }

    /** A finder's result as an Enumeration that can travel to a remote caller. */
    private static final class Elements implements Enumeration<Object>, Serializable {
        private static final long serialVersionUID = 1L;
        private final ArrayList<Object> list;
        private int next;

        Elements(ArrayList<Object> list) {
            this.list = list;
        }

        public boolean hasMoreElements() {
            return next < list.size();
        }

        public Object nextElement() {
            return list.get(next++);
        }
    }
}
