// Stand-in for the absent server's EJB container: the home of an entity bean, for a generated home class
// (which extends this one and calls create/find with its md_* descriptors) or, for a bean that has none,
// served by the container itself as a dynamic proxy over the home interface (getHome). Each entity (primary
// key) has one EJB object, a dynamic proxy over the remote interface (EntityEJBObject), and one bean instance
// that serves its calls one at a time: ejbLoad, the business method, ejbStore. There are no transactions:
// each call is one unit. A create runs ejbCreate<X> and ejbPostCreate<X>, a finder ejbFind<X> (its result a
// primary key, a bean instance a generated finder loaded, or a Collection or Enumeration of them), a home method
// ejbHome<X>. A bean with container-managed persistence (a CMPBean) gets its PersistenceManager through
// __WL_setup. The deployer (EJBDeployer) sets the JNDI name, interfaces and persistence manager.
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
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.NoSuchEntityException;
import javax.ejb.RemoveException;
import javax.naming.Name;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.persistence.spi.CMPBean;
import weblogic.ejb20.persistence.spi.PersistenceManager;

public class EntityEJBHome implements RemoteHome, InvocationHandler {
    private static final Method EJB_OBJECT_REMOVE = method(EJBObject.class, "remove");

    private final Class beanClass;
    private final Map<Object, Instance> ready = new ConcurrentHashMap<>();
    private final Map<Object, EJBObject> ejbObjects = new ConcurrentHashMap<>();
    private Object home;
    String jndiName;
    Class homeInterface;
    Class remoteInterface;
    Class primaryKeyClass;
    PersistenceManager persistenceManager;

    /** A home for the bean class whose instances serve the calls (for CMP, the generated persistent class). */
    public EntityEJBHome(Class beanClass) {
        this.beanClass = beanClass;
    }

    /** The home clients call: this object if it implements the home interface, else a proxy served by it. */
    public synchronized Object getHome() {
        if (home == null) {
            home = homeInterface.isInstance(this) ? this : Proxy.newProxyInstance(homeInterface.getClassLoader(),
                    new Class[] {homeInterface, RemoteHome.class}, this);
        }
        return home;
    }

    /** The body of a create<X> method: ejbCreate<X> and ejbPostCreate<X> on a new instance, then ejbStore. */
    public EJBObject create(MethodDescriptor md, Object[] args) throws Exception {
        Method m = md.getMethod();
        String suffix = m.getName().substring("create".length());
        Instance instance = new Instance(newBean(), null);
        Object primaryKey = call(instance, "ejbCreate" + suffix, m, args);
        if (primaryKey == null && instance.bean instanceof CMPBean) primaryKey = ((CMPBean) instance.bean).__WL_getPrimaryKey();
        instance.primaryKey = primaryKey;
        call(instance, "ejbPostCreate" + suffix, m, args);
        try {
            instance.bean.ejbStore();
        } catch (Exception e) {
            throw failure(e, m);
        }
        ready.put(primaryKey, instance);
        return ejbObject(primaryKey);
    }

    /** The body of a finder find<X>: ejbFind<X> on a free instance; what it found (one, a Collection or an Enumeration) as EJB objects. */
    public Object find(MethodDescriptor md, Object[] args) throws Exception {
        Method m = md.getMethod();
        Object found = call(new Instance(newBean(), null), "ejb" + Character.toUpperCase(m.getName().charAt(0)) + m.getName().substring(1), m, args);
        if (found instanceof Enumeration) found = Collections.list((Enumeration) found);
        if (!(found instanceof Collection)) return found(found);
        List<EJBObject> list = new ArrayList<>();
        for (Object each : (Collection) found) list.add(found(each));
        return m.getReturnType() == Enumeration.class ? new Elements(list) : list;
    }

    /** The EJB object of a found primary key; a bean a generated finder loaded becomes that entity's instance. */
    private EJBObject found(Object result) throws RemoteException {
        if (!(result instanceof CMPBean)) return ejbObject(result);
        CMPBean bean = (CMPBean) result;
        Object primaryKey = bean.__WL_getPrimaryKey();
        Instance instance = new Instance((EntityBean) bean, primaryKey);
        instance.bean.ejbActivate();
        bean.__WL_superEjbLoad();
        ready.put(primaryKey, instance);
        return ejbObject(primaryKey);
    }

    /** A business method m of the EJB object of primaryKey, on the entity's instance: ejbLoad, m, ejbStore. */
    Object business(Object primaryKey, Method m, Object[] args) throws Exception {
        Instance instance = instance(primaryKey);
        synchronized (instance) {
            try {
                instance.bean.ejbLoad();
                Object result = call(instance, m.getName(), m, args);
                instance.bean.ejbStore();
                return result;
            } catch (RuntimeException | RemoteException e) {
                ready.remove(primaryKey, instance);
                throw failure(e, m);
            }
        }
    }

    /** Removes the entity of primaryKey: ejbLoad and ejbRemove on its instance; its EJB object takes no more calls. */
    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        Instance instance = instance(primaryKey);
        synchronized (instance) {
            try {
                instance.bean.ejbLoad();
                instance.bean.ejbRemove();
            } catch (RuntimeException e) {
                Exception failure = failure(e, EJB_OBJECT_REMOVE);
                if (failure instanceof RemoveException) throw (RemoveException) failure;
                throw (RemoteException) failure;
            } finally {
                ready.remove(primaryKey, instance);
            }
        }
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        handle.getEJBObject().remove();
    }

    /** The EJB object of the entity of primaryKey (one per key). */
    public EJBObject ejbObject(Object primaryKey) {
        return ejbObjects.computeIfAbsent(primaryKey, k -> (EJBObject) Proxy.newProxyInstance(remoteInterface.getClassLoader(),
                new Class[] {remoteInterface}, new EntityEJBObject(this, k)));
    }

    /** The instance serving the entity of primaryKey, activated now if it has none. */
    private Instance instance(Object primaryKey) throws RemoteException {
        Instance instance = ready.get(primaryKey);
        if (instance != null) return instance;
        instance = new Instance(newBean(), primaryKey);
        instance.bean.ejbActivate();
        Instance earlier = ready.putIfAbsent(primaryKey, instance);
        return earlier != null ? earlier : instance;
    }

    private EntityBean newBean() throws RemoteException {
        try {
            return (EntityBean) beanClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RemoteException("Cannot create an instance of " + beanClass.getName(), e);
        }
    }

    /** Calls the bean method name with m's parameter types on an instance, for the interface method m. */
    private Object call(Instance instance, String name, Method m, Object[] args) throws Exception {
        try {
            return beanClass.getMethod(name, m.getParameterTypes()).invoke(instance.bean, args);
        } catch (InvocationTargetException e) {
            throw failure(e.getCause(), m);
        }
    }

    /**
     * What a failure in a call of the interface method m gives the caller: a checked exception m declares
     * as it is, also from inside an EJBException (as generated CMP code wraps DuplicateKeyException);
     * NoSuchEntityException as NoSuchObjectException; any other as a RemoteException.
     */
    static Exception failure(Throwable t, Method m) {
        Throwable cause = t instanceof EJBException ? ((EJBException) t).getCausedByException() : null;
        if (cause != null && declares(m, cause)) t = cause;
        if (declares(m, t)) return (Exception) t;
        if (t instanceof NoSuchEntityException) {
            NoSuchObjectException e = new NoSuchObjectException(t.getMessage());
            e.detail = t;
            return e;
        }
        return new RemoteException("The bean failed in " + m.getName() + ": " + t, t);
    }

    private static boolean declares(Method m, Throwable t) {
        if (t instanceof RuntimeException || !(t instanceof Exception)) return false;
        for (Class declared : m.getExceptionTypes()) if (declared.isInstance(t)) return true;
        return false;
    }

    /** A call on the home proxy: the container's and EJBHome's methods here, create<X>, find<X>, else a home method ejbHome<X>. */
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        if (m.getDeclaringClass() == Object.class) {
            return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : toString();
        }
        try {
            if (m.getDeclaringClass().isInstance(this)) return m.invoke(this, args);
            String name = m.getName();
            if (name.startsWith("create")) return create(new MethodDescriptor(m), args);
            if (name.startsWith("find")) return find(new MethodDescriptor(m), args);
            return call(new Instance(newBean(), null), "ejbHome" + Character.toUpperCase(name.charAt(0)) + name.substring(1), m, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (Exception e) {
            throw failure(e, m);
        }
    }

    public boolean usesBeanManagedTx() {
        return false;
    }

    public EJBObject allocateEJBObject() throws RemoteException {
        throw new RemoteException("An entity's EJB object needs its primary key");
    }

    public EJBObject allocateEJBObject(Object primaryKey) {
        return ejbObject(primaryKey);
    }

    public Name getDeployedJNDIName() throws RemoteException {
        return StatelessEJBHome.deployedName(jndiName);
    }

    public void undeploy() throws RemoteException {
        StatelessEJBHome.unbind(jndiName);
        ready.clear();
        ejbObjects.clear();
    }

    public EJBMetaData getEJBMetaData() {
        return new StatelessEJBHome.MetaData((EJBHome) getHome(), homeInterface, remoteInterface, primaryKeyClass);
    }

    public HomeHandle getHomeHandle() {
        return new StatelessEJBHome.RefHandle((java.rmi.Remote) getHome());
    }

    public String toString() {
        return "Home " + jndiName;
    }

    private static Method method(Class type, String name) {
        try {
            return type.getMethod(name);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A bean instance and its entity context, which answers the primary key of the entity it serves. */
    final class Instance implements InvocationHandler {
        final EntityBean bean;
        volatile Object primaryKey;

        Instance(EntityBean bean, Object primaryKey) throws RemoteException {
            this.bean = bean;
            this.primaryKey = primaryKey;
            EntityContext context = (EntityContext) Proxy.newProxyInstance(EntityContext.class.getClassLoader(),
                    new Class[] {EntityContext.class}, this);
            if (bean instanceof WLEnterpriseBean) ((WLEnterpriseBean) bean).__WL_setEJBContext(context);
            bean.setEntityContext(context);
            if (bean instanceof CMPBean) ((CMPBean) bean).__WL_setup(new HashMap(), persistenceManager);
        }

        public Object invoke(Object proxy, Method m, Object[] args) {
            switch (m.getName()) {
                case "getPrimaryKey": return getPrimaryKey();
                case "getEJBObject": return ejbObject(getPrimaryKey());
                case "getEJBHome": return getHome();
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return "EntityContext of " + jndiName + " " + primaryKey;
                // Only the primary key, EJB object and home are answered here. Any other context
                // method throws IllegalStateException in this stub, unlike a full EJB container,
                // where an EntityContext also gives the caller's principal and role checks and the
                // rollback flag.
                default: throw new IllegalStateException(m.getName() + " is not offered by this container");
            }
        }

        private Object getPrimaryKey() {
            if (primaryKey == null) throw new IllegalStateException("The instance serves no entity yet");
            return primaryKey;
        }
    }

    /** The EJB objects an Enumeration finder found, as an Enumeration that travels to the caller. */
    static final class Elements implements Enumeration, Serializable {
        private final List<EJBObject> list;
        private int next;

        Elements(List<EJBObject> list) {
            this.list = list;
        }

        public boolean hasMoreElements() {
            return next < list.size();
        }

        public Object nextElement() {
            if (next >= list.size()) throw new NoSuchElementException();
            return list.get(next++);
        }
    }

}
