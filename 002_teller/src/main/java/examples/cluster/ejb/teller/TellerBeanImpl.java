/*
 * Wraps each lifecycle callback and business method of TellerBean so that __WL_method_state holds
 * a code for the kind of method running while the inherited call lasts. The codes are 1 for
 * setSessionContext, 4 for ejbCreate, 16 for ejbRemove, 32 for ejbActivate, 64 for ejbPassivate
 * and 128 for the business methods. Each wrapper saves the prior code and restores it in a finally
 * block, so the code is restored even when the call throws, and an outer method's code survives a
 * nested call. The remaining members are plain getters and setters for the busy flag, the EJB
 * context and a transaction.
 */
package examples.cluster.ejb.teller;

public class TellerBeanImpl
  extends examples.cluster.ejb.teller.TellerBean
  implements weblogic.ejb20.interfaces.WLEnterpriseBean
{

    /**
     * Starts false; only __WL_setBusy changes it.
     */
    private boolean __WL_busy = false;
    /**
     * Defaults to 0, a value no wrapper sets, so it reads 0 whenever no wrapped method is running
     * on this instance.
     */
    private int __WL_method_state;
    private javax.ejb.EJBContext __WL_EJBContext;
    /**
     * Held only for callers of the getter and setter; this class never reads it.
     */
    private javax.transaction.Transaction __WL_bmtx;

    public TellerBeanImpl()
    {
        super();
    }

    public javax.transaction.Transaction __WL_getBeanManagedTransaction() {
        return __WL_bmtx;
    }

    public javax.ejb.EJBContext __WL_getEJBContext() {
        return __WL_EJBContext;
    }

	public int __WL_getMethodState() {
		return __WL_method_state;
	}

	public boolean __WL_isBusy() {
	    return __WL_busy;
	}

    public examples.cluster.ejb.teller.TellerResult balance(java.lang.String param0)
        throws examples.cluster.ejb.teller.TellerException, java.rmi.RemoteException
    {
        // Saved locally rather than reset to 0, so a nested call restores the outer code: if
        // balance runs inside ejbActivate, the state goes 32, then 128, then back to 32.
        int state = __WL_method_state;

        try {
            __WL_method_state = 128;
            return super.balance(param0);
        }
        finally {
            __WL_method_state = state;
        }
    }

    public void __WL_setBeanManagedTransaction(javax.transaction.Transaction tran) {
        this.__WL_bmtx = tran;
    }

    public void __WL_setBusy(boolean flag) {
        this.__WL_busy = flag;
    }

    public void __WL_setEJBContext(javax.ejb.EJBContext ejbContext) {
        this.__WL_EJBContext = ejbContext;
    }

    public void ejbActivate()
    {
        int state = __WL_method_state;

        try {
            __WL_method_state = 32;
            super.ejbActivate();
        }
        finally {
            __WL_method_state = state;
        }
    }

    public void ejbCreate()
        throws javax.ejb.CreateException
    {
        int state = __WL_method_state;

        try {
            __WL_method_state = 4;
            super.ejbCreate();
        }
        finally {
            __WL_method_state = state;
        }
    }

    public void ejbPassivate()
    {
        int state = __WL_method_state;

        try {
            __WL_method_state = 64;
            super.ejbPassivate();
        }
        finally {
            __WL_method_state = state;
        }
    }

    public void ejbRemove()
    {
        int state = __WL_method_state;

        try {
            __WL_method_state = 16;
            super.ejbRemove();
        }
        finally {
            __WL_method_state = state;
        }
    }


    public void setSessionContext(javax.ejb.SessionContext param0)
    {
        int state = __WL_method_state;

        try {
            // Code 1 stays in place while the inherited setSessionContext runs.
            __WL_method_state = 1;
            super.setSessionContext(param0);
        }
        finally {
            __WL_method_state = state;
        }
    }

    public examples.cluster.ejb.teller.TellerResult transfer(java.lang.String param0, java.lang.String param1, double param2, java.lang.String param3)
        throws examples.cluster.ejb.teller.TellerException, java.rmi.RemoteException
    {
        int state = __WL_method_state;

        try {
            // Same 128 code as the other business methods, so the state does not tell transfer
            // apart from deposit or withdraw.
            __WL_method_state = 128;
            return super.transfer(param0, param1, param2, param3);
        }
        finally {
            __WL_method_state = state;
        }
    }

    public examples.cluster.ejb.teller.TellerResult withdraw(java.lang.String param0, double param1, java.lang.String param2)
        throws examples.cluster.ejb.teller.TellerException, java.rmi.RemoteException
    {
        int state = __WL_method_state;

        try {
            __WL_method_state = 128;
            return super.withdraw(param0, param1, param2);
        }
        finally {
            __WL_method_state = state;
        }
    }

    public examples.cluster.ejb.teller.TellerResult deposit(java.lang.String param0, double param1, java.lang.String param2)
        throws examples.cluster.ejb.teller.TellerException, java.rmi.RemoteException
    {
        int state = __WL_method_state;

        try {
            __WL_method_state = 128;
            return super.deposit(param0, param1, param2);
        }
        finally {
            __WL_method_state = state;
        }
    }

    public boolean checkTransactionId(java.lang.String param0)
        throws java.rmi.RemoteException
    {
        int state = __WL_method_state;

        try {
            __WL_method_state = 128;
            return super.checkTransactionId(param0);
        }
        finally {
            __WL_method_state = state;
        }
    }

}
