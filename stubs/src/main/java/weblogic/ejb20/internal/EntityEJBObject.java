// Stand-in for the absent server's EJB container: the EJB object of one entity, served by the container as
// a dynamic proxy over the bean's remote interface (EntityEJBHome.ejbObject). EJBObject's methods are
// answered here; business methods go to the entity's bean instance through its home.
package weblogic.ejb20.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import weblogic.ejb20.interfaces.RemoteHome;

final class EntityEJBObject implements InvocationHandler {
    private final EntityEJBHome home;
    private final Object primaryKey;

    EntityEJBObject(EntityEJBHome home, Object primaryKey) {
        this.home = home;
        this.primaryKey = primaryKey;
    }

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        if (m.getDeclaringClass() == Object.class) {
            switch (m.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return "EJB object of " + home.jndiName + " " + primaryKey;
            }
        }
        try {
            if (m.getDeclaringClass() != EJBObject.class) return home.business(primaryKey, m, args);
            switch (m.getName()) {
                case "getPrimaryKey": return primaryKey;
                case "getEJBHome": return home.getHome();
                case "getHandle": return new StatelessEJBHome.RefHandle((java.rmi.Remote) proxy);
                case "remove":
                    home.remove(primaryKey);
                    return null;
                default: return isIdentical((EJBObject) args[0]);
            }
        } catch (Exception e) {
            throw EntityEJBHome.failure(e, m);
        }
    }

    /** Whether other is the EJB object of the same entity: the same primary key in a home of the same JNDI name. */
    private boolean isIdentical(EJBObject other) throws RemoteException {
        return other != null && primaryKey.equals(other.getPrimaryKey()) && other.getEJBHome() instanceof RemoteHome
                && ((RemoteHome) other.getEJBHome()).getDeployedJNDIName().equals(home.getDeployedJNDIName());
    }
}
