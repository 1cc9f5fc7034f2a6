// Stand-in for the absent server's EJB container: what the container reads and sets on a generated bean
// class (its context, busy flag, bean-managed transaction and the code of the method in progress).
package weblogic.ejb20.interfaces;

import javax.ejb.EJBContext;
import javax.transaction.Transaction;

public interface WLEnterpriseBean {
    Transaction __WL_getBeanManagedTransaction();

    void __WL_setBeanManagedTransaction(Transaction tx);

    EJBContext __WL_getEJBContext();

    void __WL_setEJBContext(EJBContext ctx);

    int __WL_getMethodState();

    boolean __WL_isBusy();

    void __WL_setBusy(boolean busy);
}
