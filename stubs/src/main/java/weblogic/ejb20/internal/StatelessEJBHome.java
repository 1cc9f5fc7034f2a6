// Stand-in for the absent server's EJB container: the base of every generated stateless session home.
// create makes a bean instance (context set, setSessionContext, ejbCreate, all through the generated
// bean class) and puts it in the home's pool, then returns a new EJB object; the EJB objects' calls take
// instances from the pool, and each removed EJB object ends one pooled instance with ejbRemove. The
// deployer (EJBDeployer) makes the home and sets its JNDI name, interfaces and md_* fields.
package weblogic.ejb20.internal;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.CompositeName;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.ejb20.interfaces.WLEnterpriseBean;

public abstract class StatelessEJBHome implements RemoteHome {
    private final Class beanClass;
    private final Class ejbObjectClass;
    private final Deque<WLEnterpriseBean> pool = new ArrayDeque<>();
    private final SessionContext context;
    String jndiName;
    Class homeInterface;
    Class remoteInterface;
    boolean beanManagedTx;

    public StatelessEJBHome(Class beanImplClass, Class ejbObjectImplClass) {
        this.beanClass = beanImplClass;
        this.ejbObjectClass = ejbObjectImplClass;
        this.context = (SessionContext) Proxy.newProxyInstance(StatelessEJBHome.class.getClassLoader(),
                new Class[] {SessionContext.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getEJBHome": return this;
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "SessionContext of " + jndiName;
                        // Only getEJBHome is answered here. Any other context method throws
                        // IllegalStateException in this stub, unlike a full EJB container, where a
                        // bean's SessionContext also gives its EJB object, the caller's principal
                        // and role checks, and the rollback flag.
                        default: throw new IllegalStateException(m.getName() + " is not offered by this container");
                    }
                });
    }

    /** The body of the generated create(): a new pooled bean instance and a new EJB object. */
    public EJBObject create(MethodDescriptor md) throws Exception {
        WLEnterpriseBean bean = newBean();
        synchronized (pool) {
            pool.push(bean);
        }
        return allocateEJBObject();
    }

    public void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException {
        throw new RemoveException("A session bean has no primary key; remove it through its EJB object or handle");
    }

    public void remove(MethodDescriptor md, Handle handle) throws RemoteException, RemoveException {
        handle.getEJBObject().remove();
    }

    private WLEnterpriseBean newBean() throws Exception {
        WLEnterpriseBean bean = (WLEnterpriseBean) beanClass.getConstructor().newInstance();
        bean.__WL_setEJBContext(context);
        ((SessionBean) bean).setSessionContext(context);
        try {
            beanClass.getMethod("ejbCreate").invoke(bean);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
        return bean;
    }

    /** A pooled bean instance for one call, or a new one when all are busy. */
    WLEnterpriseBean takeBean() throws RemoteException {
        synchronized (pool) {
            if (!pool.isEmpty()) return pool.pop();
        }
        try {
            return newBean();
        } catch (Exception e) {
            throw new RemoteException("Cannot create an instance of " + beanClass.getName(), e);
        }
    }

    void releaseBean(WLEnterpriseBean bean) {
        synchronized (pool) {
            pool.push(bean);
        }
    }

    /** Ends one pooled instance with ejbRemove; false when the pool is empty. */
    boolean removeBean() throws RemoteException {
        WLEnterpriseBean bean;
        synchronized (pool) {
            bean = pool.poll();
        }
        if (bean != null) ((SessionBean) bean).ejbRemove();
        return bean != null;
    }

    public boolean usesBeanManagedTx() {
        return beanManagedTx;
    }

    public EJBObject allocateEJBObject() throws RemoteException {
        try {
            StatelessEJBObject eo = (StatelessEJBObject) ejbObjectClass.getConstructor().newInstance();
            eo.home = this;
            return eo;
        } catch (ReflectiveOperationException e) {
            throw new RemoteException("Cannot create the EJB object " + ejbObjectClass.getName(), e);
        }
    }

    public EJBObject allocateEJBObject(Object primaryKey) throws RemoteException {
        throw new RemoteException("A session bean has no primary key");
    }

    public Name getDeployedJNDIName() throws RemoteException {
        return deployedName(jndiName);
    }

    public void undeploy() throws RemoteException {
        unbind(jndiName);
        while (removeBean()) {
        }
    }

    /** A home's JNDI name as a Name (of a session or an entity home). */
    static Name deployedName(String jndiName) throws RemoteException {
        try {
            return new CompositeName(jndiName);
        } catch (NamingException e) {
            throw new RemoteException("Bad JNDI name " + jndiName, e);
        }
    }

    /** Unbinds a home's JNDI name (of a session or an entity home). */
    static void unbind(String jndiName) throws RemoteException {
        try {
            new InitialContext().unbind(jndiName);
        } catch (NamingException e) {
            throw new RemoteException("Cannot unbind " + jndiName, e);
        }
    }

    public EJBMetaData getEJBMetaData() {
        return new MetaData(this, homeInterface, remoteInterface, null);
    }

    public HomeHandle getHomeHandle() {
        return new RefHandle(this);
    }

    /** The handle of an EJB object or home: it holds the reference itself. */
    static final class RefHandle implements Handle, HomeHandle {
        private final java.rmi.Remote ref;

        RefHandle(java.rmi.Remote ref) {
            this.ref = ref;
        }

        public EJBObject getEJBObject() {
            return (EJBObject) ref;
        }

        public EJBHome getEJBHome() {
            return (EJBHome) ref;
        }
    }

    /** The metadata of a bean's home: a session bean's when it has no primary key class. */
    static final class MetaData implements EJBMetaData, Serializable {
        private final EJBHome home;
        private final Class homeInterface;
        private final Class remoteInterface;
        private final Class primaryKeyClass;

        MetaData(EJBHome home, Class homeInterface, Class remoteInterface, Class primaryKeyClass) {
            this.home = home;
            this.homeInterface = homeInterface;
            this.remoteInterface = remoteInterface;
            this.primaryKeyClass = primaryKeyClass;
        }

        public EJBHome getEJBHome() {
            return home;
        }

        public Class getHomeInterfaceClass() {
            return homeInterface;
        }

        public Class getRemoteInterfaceClass() {
            return remoteInterface;
        }

        public Class getPrimaryKeyClass() {
            if (primaryKeyClass == null) throw new EJBException("A session bean has no primary key class");
            return primaryKeyClass;
        }

        public boolean isSession() {
            return primaryKeyClass == null;
        }

        public boolean isStatelessSession() {
            return primaryKeyClass == null;
        }
    }
}
