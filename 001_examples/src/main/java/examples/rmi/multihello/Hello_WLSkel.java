/*
 * Server-side dispatcher for the multihello Hello. invoke checks the method id, calls sayHello on
 * the implementation behind the server reference and writes the returned String into the response.
 */
package examples.rmi.multihello;

import java.io.IOException;
import java.rmi.MarshalException;

import weblogic.rmi.UnmarshalException;
import weblogic.rmi.internal.BasicServerAdapter;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;

public final class Hello_WLSkel extends Skeleton {

        static final int WEBLOGIC_TEMPLATE_VERSION = 4;
        protected final int get_weblogic_template_version() { return 4; }

        private final static boolean verbose_methods = false;

        static Class class$java$lang$String;

        public OutboundResponse invoke(ServerReference sref, int method_id, InboundRequest msg, OutboundResponse res)
            throws Throwable {

          // Only id 0, sayHello, breaks out of the labelled block to reach the call. Any other id
          // raises UnmarshalException before the implementation runs.
          __M0 : {
            switch (method_id) {
                case 0:
                    break __M0;
                default:
                    throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(this.methodInfo(method_id)).append("] out of range").toString());
            }
          } // __M0

            MsgOutput res_msg = res.getMsgOutput();
            // The greeting comes from whichever HelloImpl the reference wraps, for example "Hello!
            // From MultiHelloServer3". If the call throws, invoke ends here without writing to the
            // response.
            String ret = ((Hello)sref.getImplementation()).sayHello();
            BasicServerAdapter.associateTxContext(msg, res);
            try {
                // The String class is looked up on first use and cached in the static field for
                // later calls.
                res_msg.writeObject(ret, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }    
            return res;
        }

	/**
	 * A class that cannot be found becomes NoClassDefFoundError, so callers need no checked
	 * handler.
	 */
	static Class class$(String s) {
		try {
			return java.lang.Class.forName(s);
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException
					.getMessage());
		}
	}
    
}
