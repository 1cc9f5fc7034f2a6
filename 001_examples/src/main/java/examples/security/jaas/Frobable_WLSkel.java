/*
 * Server-side dispatcher for Frobable: the runtime passes a method index. Index 0 calls frob on
 * the registered implementation and then associates the request's transaction context with the
 * response. Any other index throws UnmarshalException.
 */
package examples.security.jaas;

import weblogic.rmi.UnmarshalException;
import weblogic.rmi.internal.BasicServerAdapter;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class Frobable_WLSkel 
    extends Skeleton 
{

    static final int WEBLOGIC_TEMPLATE_VERSION = 4;


    /**
     * Returns the version identifier of protocol on which this class is based.
     * Helps resolve compatibility issues with stubs.
     * @return the value of WEBLOGIC_TEMPLATE_VERSION
     */
    protected final int get_weblogic_template_version() {
        return WEBLOGIC_TEMPLATE_VERSION;
    }


    private static final boolean verbose_methods = false;



    public OutboundResponse invoke(ServerReference sref, 
                 int methodIndex, 
                 InboundRequest request,
                 OutboundResponse response)
    
	throws Throwable 
    {
        switch (methodIndex) 
    {
	

    // Index 0 is the number Frobable_WLStub sends with its frob request, so both sides must keep
    // the same numbering.
    case 0: {



        ((Frobable) sref.getImplementation()).frob();


        BasicServerAdapter.associateTxContext(request,response);


		
        break;
	    }


    default: 
        throw new UnmarshalException("Method identifier [" +methodInfo(methodIndex)+ "] out of range");


    }
        return response;
    } 
}
