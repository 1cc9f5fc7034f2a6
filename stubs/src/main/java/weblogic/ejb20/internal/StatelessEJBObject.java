// Stand-in for the absent server's EJB container: the base of every generated stateless EJB object.
// preInvoke hands a call a bean instance from the home's pool; postInvoke puts it back and rethrows the
// bean's failure: an application exception (a checked one) unchanged, and a system failure (a runtime
// exception or error) as a RemoteException, dropping the instance. A removed EJB object takes no calls.
// Unless the bean manages its transactions, each call runs in the transaction its method's trans-attribute
// asks for (weblogic.transaction.internal.TxManager), which postInvoke commits or rolls back.
package weblogic.ejb20.internal;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.transaction.internal.TxManager;

public abstract class StatelessEJBObject implements EJBObject {
    StatelessEJBHome home;
    private volatile boolean removed;

    protected InvocationWrapper preInvoke(MethodDescriptor md) throws RemoteException {
        checkNotRemoved();
        WLEnterpriseBean bean = home.takeBean();
        Object tx;
        try {
            tx = TxManager.get().preInvoke(home.beanManagedTx ? null : md.transAttribute);
        } catch (RemoteException e) {
            home.releaseBean(bean);
            throw e;
        }
        bean.__WL_setBusy(true);
        return new Invocation(bean, md, tx);
    }

    protected void postInvoke(InvocationWrapper wrapper, Throwable failure) throws Exception {
        Invocation call = (Invocation) wrapper;
        call.bean.__WL_setBusy(false);
        boolean systemFailure = failure instanceof RuntimeException || failure != null && !(failure instanceof Exception);
        RemoteException txFailure = null;
        try {
            TxManager.get().postInvoke(call.tx, failure);
        } catch (RemoteException e) {
            txFailure = e;
        }
        // A system failure always surfaces as a plain RemoteException, even in the caller's
        // transaction, where the EJB specification has a remote client get
        // TransactionRolledbackException, a subclass of it.
        if (systemFailure) {
            throw new RemoteException("The bean failed in " + call.md + ": " + failure, failure);
        }
        home.releaseBean(call.bean);
        if (failure != null) throw (Exception) failure;
        if (txFailure != null) throw txFailure;
    }

    protected synchronized void remove(MethodDescriptor md) throws RemoteException, RemoveException {
        checkNotRemoved();
        removed = true;
        home.removeBean();
    }

    private void checkNotRemoved() throws NoSuchObjectException {
        if (removed) throw new NoSuchObjectException("The EJB object of " + home.jndiName + " was removed");
    }

    public EJBHome getEJBHome() {
        return home;
    }

    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("A session bean has no primary key");
    }

    public Handle getHandle() {
        return new StatelessEJBHome.RefHandle(this);
    }

    /** All EJB objects of one stateless home are identical. */
    public boolean isIdentical(EJBObject other) throws RemoteException {
        return other != null && other.getEJBHome() instanceof RemoteHome
                && ((RemoteHome) other.getEJBHome()).getDeployedJNDIName().equals(home.getDeployedJNDIName());
    }

    static final class Invocation implements InvocationWrapper {
        final WLEnterpriseBean bean;
        final MethodDescriptor md;
        final Object tx;

        Invocation(WLEnterpriseBean bean, MethodDescriptor md, Object tx) {
            this.bean = bean;
            this.md = md;
            this.tx = tx;
        }

        public Object getBean() {
            return bean;
        }
    }
}
