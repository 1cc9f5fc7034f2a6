/*
 * Home object for the content bean, built on the stateless home base class: the constructor hands
 * the bean implementation class and the object implementation class to the base, and create and
 * both remove overloads delegate to the base with method descriptor fields. A static block
 * resolves the bean's no-argument ejbCreate when the class is initialized. create narrows whatever
 * the base throws to the two checked exceptions it declares.
 */
package examples.xml.xslt;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;

/**
 * This is the Home Interface implementation for ContentBean.
 */
public final class ContentBeanHomeImpl extends weblogic.ejb20.internal.StatelessEJBHome
	implements ContentHome, weblogic.utils.PlatformConstants
{

	public weblogic.ejb20.internal.MethodDescriptor md_eo_generateContent;


	public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;

	private static java.lang.reflect.Method mth_ejbCreate;
	private static java.lang.reflect.Method mth_postejbCreate;

	public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;


	public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_Handle;

	public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;


	public ContentBeanHomeImpl () {
		
		// Both Class objects are loaded by name, or taken from the cache, while the arguments to
		// super are evaluated; a missing class surfaces as NoClassDefFoundError.
		super( ((contentBeanImplClass!=null)?contentBeanImplClass:(contentBeanImplClass=loadClass("examples.xml.xslt.ContentBeanImpl"))), ((contentBeanEOImplClass!=null)?contentBeanEOImplClass:(contentBeanEOImplClass=loadClass("examples.xml.xslt.ContentBeanEOImpl"))));
	}


	public Content create() throws javax.ejb.CreateException, java.rmi.RemoteException {
		try {
			// RemoteException and CreateException are rethrown as is; any other exception becomes
			// a CreateException carrying only its toString text.
			return (Content) super.create(md_ejbCreate);
		} catch (Exception e) {
			if ( e instanceof RemoteException ) throw (RemoteException) e;
			else if ( e instanceof CreateException ) throw (CreateException) e;
			else throw new CreateException("Error while creating bean: "+e.toString());		
		}
	}


	/**
	 * Removal by a key object uses md_ejbRemove_O, while the Handle overload below uses
	 * md_ejbRemove_Handle; the argument's static type picks the overload.
	 */
	public void remove(Object obj) throws java.rmi.RemoteException,
					       javax.ejb.RemoveException {
		super.remove(md_ejbRemove_O, obj);
	}

	public void remove(Handle h) throws java.rmi.RemoteException,
					    javax.ejb.RemoveException {
		super.remove(md_ejbRemove_Handle, h);
	}
	

    // lazily loaded classes used for method lookup and construction
   static Class contentBeanClass;
   static Class contentBeanImplClass;
   static Class contentBeanEOImplClass;
   static {
      try {
       // A null parameter array makes getMethod look for ejbCreate with no parameters; any failure
       // aborts class initialization with an AssertionError.
       mth_ejbCreate = ((contentBeanClass!=null)?contentBeanClass:(contentBeanClass=loadClass("examples.xml.xslt.ContentBean"))).getMethod("ejbCreate",(Class[]) null);
      }catch (Exception e) {
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
      }
    }

   static Class loadClass(String className) {
      try {
        return Class.forName(className);
      }
      catch (java.lang.ClassNotFoundException cnfe) {
        throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
      }
    }
}
