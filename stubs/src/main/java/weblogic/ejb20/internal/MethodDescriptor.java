// Stand-in for the absent server's EJB container: the deployed facts of one method of a home or EJB
// object; the deployer sets one in each md_* field of a generated home (see EJBDeployer).
package weblogic.ejb20.internal;

import java.lang.reflect.Method;

public final class MethodDescriptor {
    private final Method method;
    /** The container-transaction's trans-attribute for this method, or null. */
    String transAttribute;

    MethodDescriptor(Method method) {
        this.method = method;
    }

    /** The method of the home or remote interface this descriptor stands for. */
    public Method getMethod() {
        return method;
    }

    public String toString() {
        return method.getDeclaringClass().getName() + "." + method.getName();
    }
}
