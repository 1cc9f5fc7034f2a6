// Stand-in for the absent server's EJB container: the marker type of the generated EJB object stubs.
package weblogic.ejb20.interfaces;

public interface BaseEJBObjectIntf {
}
