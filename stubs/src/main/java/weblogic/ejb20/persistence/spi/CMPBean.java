// Stand-in for the absent server's EJB container: what the container calls on a generated bean class
// with container-managed persistence, beside the members of every generated bean class.
package weblogic.ejb20.persistence.spi;

import java.util.Map;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public interface CMPBean extends WLEnterpriseBean {
    /** Gives the instance the persistence manager it runs its SQL through. */
    void __WL_setup(Map extra, PersistenceManager pm);

    Object __WL_getPrimaryKey();

    /** Runs the bean's ejbLoad on fields already set (by a finder) and snapshots them, without SQL. */
    void __WL_superEjbLoad();
}
