// Stand-in for the absent server's EJB container: what the container sets on a generated bean class
// (its context and its busy flag).
package weblogic.ejb20.interfaces;

import javax.ejb.EJBContext;

public interface WLEnterpriseBean {
    void __WL_setEJBContext(EJBContext ctx);

    void __WL_setBusy(boolean busy);
}
