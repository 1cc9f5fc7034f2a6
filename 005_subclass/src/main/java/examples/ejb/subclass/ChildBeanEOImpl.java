/*
 * Wraps each remote call on the Child bean in the container's preInvoke/postInvoke pair, using a
 * per-method descriptor read from the ChildBeanHomeImpl returned by getEJBHome(). preInvoke yields
 * a wrapper holding the bean instance to call. Any Throwable from the bean is captured rather than
 * thrown, so postInvoke always runs and decides what propagates. The bean's return value reaches
 * the caller only if postInvoke completes normally. Failures from postInvoke reach the caller as
 * RemoteException, either as thrown or wrapped in UnexpectedException.
 */
package examples.ejb.subclass;

import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public class ChildBeanEOImpl extends weblogic.ejb20.internal.StatelessEJBObject implements examples.ejb.subclass.Child, PlatformConstants {



   
    
    public java.lang.String childOnlyMethod()
        throws java.rmi.RemoteException {
        // Stays null when the bean call succeeds; postInvoke receives it to tell success from
        // failure.
        Throwable ee = null;
        // The descriptor is a public field on the home, so this object must belong to a
        // ChildBeanHomeImpl or the cast fails before the bean is touched.
        weblogic.ejb20.interfaces.InvocationWrapper w = super.preInvoke( ((ChildBeanHomeImpl)this.getEJBHome()).md_eo_childOnlyMethod );
        ChildBean bean = (ChildBean)w.getBean();
        java.lang.String localreturnValue = null;

        try {
            localreturnValue =
bean.childOnlyMethod()
            ;
        }
        catch ( Throwable t ) {
            // Catching Throwable, including Errors, means postInvoke still runs and sees the
            // failure instead of it skipping past container cleanup.
            ee = t;
        }

        try {

            // postInvoke comes before the return, so if it throws, the caller gets an exception
            // even when localreturnValue was set.
            super.postInvoke( w , ee );
            return localreturnValue;
        }
        catch ( Exception e ) {
          if ( e instanceof java.rmi.RemoteException ) throw (java.rmi.RemoteException)e;
          // Non-remote failures become UnexpectedException, with the full stack trace text in the
          // message and the original kept as cause.
          throw new java.rmi.UnexpectedException("Unexpected exception in examples.ejb.subclass.ChildBean.childOnlyMethod():" + EOL + StackTraceUtils.throwable2StackTrace( e ), e);
        }


  }

    public java.lang.String nonOverloadedMethod()
        throws java.rmi.RemoteException {
        Throwable ee = null;
        weblogic.ejb20.interfaces.InvocationWrapper w = super.preInvoke( ((ChildBeanHomeImpl)this.getEJBHome()).md_eo_nonOverloadedMethod );
        ChildBean bean = (ChildBean)w.getBean();
        java.lang.String localreturnValue = null;

        try {
            // The call goes through the ParentBean type, so the ChildBean instance must also be a
            // ParentBean or this throws ClassCastException inside the try.
            localreturnValue =
((examples.ejb.subclass.ParentBean)bean).nonOverloadedMethod()
            ;
        }
        catch ( Throwable t ) {
            ee = t;
        }

        try {

            super.postInvoke( w , ee );
            return localreturnValue;
        }
        catch ( Exception e ) {
          if ( e instanceof java.rmi.RemoteException ) throw (java.rmi.RemoteException)e;
          throw new java.rmi.UnexpectedException("Unexpected exception in examples.ejb.subclass.ChildBean.nonOverloadedMethod():" + EOL + StackTraceUtils.throwable2StackTrace( e ), e);
        }


  }

    public void remove()
        throws javax.ejb.RemoveException, java.rmi.RemoteException {
        // Unlike the business methods, removal passes its descriptor straight to the superclass
        // with no preInvoke/postInvoke wrapper here.
        super.remove(  ((ChildBeanHomeImpl)this.getEJBHome()).md_eo_remove );

  }

    public java.lang.String sayHello()
        throws java.rmi.RemoteException {
        Throwable ee = null;
        weblogic.ejb20.interfaces.InvocationWrapper w = super.preInvoke( ((ChildBeanHomeImpl)this.getEJBHome()).md_eo_sayHello );
        ChildBean bean = (ChildBean)w.getBean();
        java.lang.String localreturnValue = null;

        try {
            localreturnValue =
bean.sayHello()
            ;
        }
        catch ( Throwable t ) {
            ee = t;
        }

        try {

            super.postInvoke( w , ee );
            return localreturnValue;
        }
        catch ( Exception e ) {
          if ( e instanceof java.rmi.RemoteException ) throw (java.rmi.RemoteException)e;
          throw new java.rmi.UnexpectedException("Unexpected exception in examples.ejb.subclass.ChildBean.sayHello():" + EOL + StackTraceUtils.throwable2StackTrace( e ), e);
        }


  }

}
