// Stand-in for the absent server's EJB container: one call in progress on an EJB object, from preInvoke
// to postInvoke; it hands the generated EJB object the bean instance that serves the call.
package weblogic.ejb20.interfaces;

public interface InvocationWrapper {
    Object getBean();
}
