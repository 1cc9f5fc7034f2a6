/*
 * Serves remote calls on one Trader session object by sending each business method through the
 * container base class. The method descriptor for the call is read from the TraderBeanHomeImpl
 * that getEJBHome returns, and preInvoke uses it to produce an InvocationWrapper holding the bean
 * instance. The TraderBean method then runs, and postInvoke receives that wrapper together with
 * whatever the bean threw. buy and sell follow this same order.
 */
package examples.ejb.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public class TraderBeanEOImpl extends StatelessEJBObject implements Trader, PlatformConstants
{


public void remove() throws RemoveException, RemoteException
{
  // Removal is passed to the base class with the home's md_eo_remove descriptor rather than
  // handled here.
  super.remove(((TraderBeanHomeImpl)this.getEJBHome()).md_eo_remove);
}

    public TradeResult buy(java.lang.String arg0, int arg1) throws java.rmi.RemoteException
    {
        Throwable t = null;

        InvocationWrapper iw = super.preInvoke(((TraderBeanHomeImpl)(this.getEJBHome())).md_eo_buy_Si);
        TraderBean eb = (TraderBean)iw.getBean();
        TradeResult retVal = null;
        try
        {
            // Any Throwable from the bean, checked or not, is caught and kept in t so that
            // postInvoke below still runs for this wrapper.
            retVal = eb.buy(arg0, arg1);
        }
        catch (Throwable th)
        {
            t = th;
        }

        try
        {
            // postInvoke gets t, which is null on success; if postInvoke returns normally, retVal
            // is returned, and it is still null when buy threw.
            super.postInvoke(iw, t);
        }
        catch (Exception e)
        {
            if (e instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException) e;
            }
            else
            {
                // Failures from postInvoke that are not remote are wrapped with the method name, a
                // line separator from EOL and the full stack trace text, and the exception is also
                // kept as the cause.
                throw new java.rmi.UnexpectedException("Unexpected exception in examples.ejb.basic.statelessSession.TraderBean.buy():"+EOL+StackTraceUtils.throwable2StackTrace(e),e);
            }
        }

        return retVal;

    }

    public TradeResult sell(java.lang.String arg0, int arg1) throws java.rmi.RemoteException
    {
        Throwable t = null;

        // Same preInvoke, bean call and postInvoke order as buy, using the home's sell descriptor.
        InvocationWrapper iw = super.preInvoke(((TraderBeanHomeImpl)(this.getEJBHome())).md_eo_sell_Si);
        TraderBean eb = (TraderBean)iw.getBean();
        TradeResult retVal = null;
        try
        {
            retVal = eb.sell(arg0, arg1);
        }
        catch (Throwable th)
        {
            t = th;
        }

        try
        {
            super.postInvoke(iw, t);
        }
        catch (Exception e)
        {
            if (e instanceof java.rmi.RemoteException)
            {
                throw (java.rmi.RemoteException) e;
            }
            else
            {
                throw new java.rmi.UnexpectedException("Unexpected exception in examples.ejb.basic.statelessSession.TraderBean.sell():"+EOL+StackTraceUtils.throwable2StackTrace(e),e);
            }
        }

        return retVal;

    }

}
