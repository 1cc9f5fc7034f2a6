/*
 * Carries each remote Teller call to a bean instance inside the container's invocation bracket.
 * preInvoke is given a per-method descriptor read from the home, and it returns a wrapper that
 * supplies the bean. The bean does the work, and postInvoke then runs with whatever the bean
 * threw, or null. The five business methods share this shape and differ only in descriptor,
 * arguments and default result, while remove hands its descriptor to the superclass. Exceptions
 * that leave postInvoke are narrowed to the declared RemoteException or TellerException, and any
 * other Exception is wrapped in an UnexpectedException.
 */
package examples.cluster.ejb.teller;

import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Holds no fields of its own, so every call looks up its method descriptor on the home again;
 * PlatformConstants is used here only for EOL in the error message.
 */
public class TellerBeanEOImpl extends StatelessEJBObject 
   implements Teller, PlatformConstants {

	// Methods exposed in this bean's remote interface.


	public TellerBeanEOImpl() {
	}

	/**
	 * Bean exceptions are not rethrown directly: they are captured and handed to postInvoke, and
	 * only what postInvoke throws reaches the caller.
	 */
	public examples.cluster.ejb.teller.TellerResult deposit(java.lang.String accountID, double amount, java.lang.String transactionID) throws examples.cluster.ejb.teller.TellerException,java.rmi.RemoteException {
		// Stays null when the bean returns normally, which is how postInvoke is told the call
		// succeeded.
		java.lang.Throwable local_throwable = null;
		// preInvoke sits outside both try blocks, so if it throws, no bean is fetched and
		// postInvoke is not called for this invocation.
		weblogic.ejb20.interfaces.InvocationWrapper local_wrapper = preInvoke( ((TellerBeanHomeImpl)getEJBHome()).md_eo_deposit_SdS );
		TellerBean local_bean = (TellerBean) local_wrapper.getBean();
		// This null is what the caller receives if the bean throws and postInvoke still returns
		// normally.
		TellerResult callResult = null;

		try {
			callResult = local_bean.deposit(accountID, amount, transactionID);
		} catch(java.lang.Throwable local_throw) {
			local_throwable = local_throw;
		}

		try {
			postInvoke(local_wrapper, local_throwable);
		} catch(java.lang.Exception local_throw) {
			if(local_throw instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)local_throw;

			if(local_throw instanceof examples.cluster.ejb.teller.TellerException)
				throw (examples.cluster.ejb.teller.TellerException)local_throw;

			// Any other exception, checked or runtime, is wrapped with a message made of the bean
			// method name, a line separator and the full stack trace text, and the original is
			// kept as the cause.
			throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.teller.TellerBean.deposit():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(local_throw), local_throw);
		}

		return callResult;
	}

	/**
	 * Same bracket as deposit; only the descriptor field and the delegated bean method differ.
	 */
	public examples.cluster.ejb.teller.TellerResult withdraw(java.lang.String accountID, double amount, java.lang.String transactionID) throws examples.cluster.ejb.teller.TellerException,java.rmi.RemoteException {
		java.lang.Throwable local_throwable = null;
		weblogic.ejb20.interfaces.InvocationWrapper local_wrapper = preInvoke( ((TellerBeanHomeImpl)getEJBHome()).md_eo_withdraw_SdS );
		TellerBean local_bean = (TellerBean) local_wrapper.getBean();
		TellerResult callResult = null;

		try {
			callResult = local_bean.withdraw(accountID, amount, transactionID);
		} catch(java.lang.Throwable local_throw) {
			local_throwable = local_throw;
		}

		try {
			postInvoke(local_wrapper, local_throwable);
		} catch(java.lang.Exception local_throw) {
			if(local_throw instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)local_throw;

			if(local_throw instanceof examples.cluster.ejb.teller.TellerException)
				throw (examples.cluster.ejb.teller.TellerException)local_throw;

			throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.teller.TellerBean.withdraw():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(local_throw), local_throw);
		}

		return callResult;
	}

	/**
	 * Same bracket as deposit, with the two account IDs passed to the bean in from/to order.
	 */
	public examples.cluster.ejb.teller.TellerResult transfer(java.lang.String fromAccountID, java.lang.String toAccountID, double amount, java.lang.String transactionID) throws examples.cluster.ejb.teller.TellerException,java.rmi.RemoteException {
		java.lang.Throwable local_throwable = null;
		weblogic.ejb20.interfaces.InvocationWrapper local_wrapper = preInvoke( ((TellerBeanHomeImpl)getEJBHome()).md_eo_transfer_SSdS );
		TellerBean local_bean = (TellerBean) local_wrapper.getBean();
		TellerResult callResult = null;

		try {
			callResult = local_bean.transfer(fromAccountID, toAccountID, amount, transactionID);
		} catch(java.lang.Throwable local_throw) {
			local_throwable = local_throw;
		}

		try {
			postInvoke(local_wrapper, local_throwable);
		} catch(java.lang.Exception local_throw) {
			if(local_throw instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)local_throw;

			if(local_throw instanceof examples.cluster.ejb.teller.TellerException)
				throw (examples.cluster.ejb.teller.TellerException)local_throw;

			throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.teller.TellerBean.transfer():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(local_throw), local_throw);
		}

		return callResult;
	}

	/**
	 * Same bracket as deposit, for the one-argument balance call.
	 */
	public examples.cluster.ejb.teller.TellerResult balance(java.lang.String accountID) throws examples.cluster.ejb.teller.TellerException,java.rmi.RemoteException {
		java.lang.Throwable local_throwable = null;
		weblogic.ejb20.interfaces.InvocationWrapper local_wrapper = preInvoke( ((TellerBeanHomeImpl)getEJBHome()).md_eo_balance_S );
		TellerBean local_bean = (TellerBean) local_wrapper.getBean();
		TellerResult callResult = null;

		try {
			callResult = local_bean.balance(accountID);
		} catch(java.lang.Throwable local_throw) {
			local_throwable = local_throw;
		}

		try {
			postInvoke(local_wrapper, local_throwable);
		} catch(java.lang.Exception local_throw) {
			if(local_throw instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)local_throw;

			if(local_throw instanceof examples.cluster.ejb.teller.TellerException)
				throw (examples.cluster.ejb.teller.TellerException)local_throw;

			throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.teller.TellerBean.balance():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(local_throw), local_throw);
		}

		return callResult;
	}

	/**
	 * Declares only RemoteException, so a TellerException leaving postInvoke is wrapped in an
	 * UnexpectedException instead of rethrown, and a swallowed bean failure yields false.
	 */
	public boolean checkTransactionId(java.lang.String transactionID) throws java.rmi.RemoteException {
		java.lang.Throwable local_throwable = null;
		weblogic.ejb20.interfaces.InvocationWrapper local_wrapper = preInvoke( ((TellerBeanHomeImpl)getEJBHome()).md_eo_checkTransactionId_S );
		TellerBean local_bean = (TellerBean) local_wrapper.getBean();
		boolean callResult = false;

		try {
			callResult = local_bean.checkTransactionId(transactionID);
		} catch(java.lang.Throwable local_throw) {
			local_throwable = local_throw;
		}

		try {
			postInvoke(local_wrapper, local_throwable);
		} catch(java.lang.Exception local_throw) {
			if(local_throw instanceof java.rmi.RemoteException)
				throw (java.rmi.RemoteException)local_throw;

			throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.teller.TellerBean.checkTransactionId():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(local_throw), local_throw);
		}

		return callResult;
	}

	/**
	 * Unlike the business methods, the whole pre/post sequence for remove is left to the
	 * superclass, which is given the remove descriptor.
	 */
	public void remove() throws java.rmi.RemoteException ,javax.ejb.RemoveException{
		super.remove( ((TellerBeanHomeImpl)getEJBHome()).md_eo_remove);
	}


}
