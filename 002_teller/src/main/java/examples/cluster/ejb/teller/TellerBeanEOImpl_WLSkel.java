/*
 * Serves incoming remote calls for Teller objects by operation number. Each case reads the
 * arguments from the request in a fixed order, calls the matching method on the server reference's
 * implementation, calls associateTxContext, and then writes the return value into the response.
 * Argument classes for object reads and writes are loaded lazily into static fields on first use
 * and reused afterwards. Read and write failures become UnmarshalException and MarshalException.
 * Exceptions thrown by the implementation itself are not caught here and leave invoke as they are.
 * An operation number outside 0 to 9 is rejected.
 */
package examples.cluster.ejb.teller;

public final class TellerBeanEOImpl_WLSkel
   extends weblogic.rmi.internal.Skeleton {

	private static final boolean verbose_methods = false;

	/**
	 * Returns 4, the same value as the WEBLOGIC_TEMPLATE_VERSION constant below; the two should be
	 * kept equal.
	 */
	protected final int get_weblogic_template_version() {
		return 4;
	}

	static final int WEBLOGIC_TEMPLATE_VERSION = 4;

	/**
	 * opnum selects the method, so each case number must match the numbering used by whoever sends
	 * the request; the same outboundresponse passed in is filled and returned.
	 */
	public weblogic.rmi.spi.OutboundResponse invoke(weblogic.rmi.internal.ServerReference sref, int opnum, weblogic.rmi.spi.InboundRequest inboundrequest, weblogic.rmi.spi.OutboundResponse outboundresponse) throws java.lang.Throwable {
		switch (opnum) {


			case 0: // Method: checkTransactionId
			{
				// Typed as a plain DataOutput because this case only writes a primitive boolean,
				// while the object-returning cases need MsgOutput for writeObject with a class.
				java.io.DataOutput out = outboundresponse.getMsgOutput();
				weblogic.rmi.spi.MsgInput in = inboundrequest.getMsgInput();

				java.lang.String arg0;
				try {
					// The ternary loads java.lang.String only on the first use and stores it in
					// stringClass, so later reads across all cases reuse the cached class.
					arg0 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
				} catch (java.io.IOException unmarshalIOException1) {
					// Both read failures are reported as UnmarshalException, keeping the original
					// exception as the cause.
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalIOException1);
				} catch (java.lang.ClassNotFoundException unmarshalClassNotFoundException2) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalClassNotFoundException2);
				}
				// This call is outside any try, so an exception from the implementation propagates
				// out of invoke without being turned into a marshalling error.
				boolean result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).checkTransactionId(arg0);
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				// The reply is written only after associateTxContext; an IOException here becomes
				// a MarshalException, while an IOException during the reads above became an
				// UnmarshalException.
				try {
					out.writeBoolean(result);
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			// Reads the other EJBObject from the request and answers with a boolean, in the same
			// way as case 0.
			case 1: // Method: isIdentical
			{
				java.io.DataOutput out = outboundresponse.getMsgOutput();
				weblogic.rmi.spi.MsgInput in = inboundrequest.getMsgInput();

				javax.ejb.EJBObject arg0;
				try {
					arg0 = (javax.ejb.EJBObject)in.readObject((ejbObjectClass != null) ? ejbObjectClass :(ejbObjectClass = loadClass("javax.ejb.EJBObject")));
				} catch (java.io.IOException unmarshalIOException1) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalIOException1);
				} catch (java.lang.ClassNotFoundException unmarshalClassNotFoundException2) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalClassNotFoundException2);
				}
				boolean result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).isIdentical(arg0);
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					out.writeBoolean(result);
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			case 2: // Method: balance
			{
				// MsgOutput is needed here because the TellerResult is written with writeObject
				// together with its expected class.
				weblogic.rmi.spi.MsgOutput out = outboundresponse.getMsgOutput();
				weblogic.rmi.spi.MsgInput in = inboundrequest.getMsgInput();

				java.lang.String arg0;
				try {
					arg0 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
				} catch (java.io.IOException unmarshalIOException1) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalIOException1);
				} catch (java.lang.ClassNotFoundException unmarshalClassNotFoundException2) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalClassNotFoundException2);
				}
				// The returned TellerResult may be null if the container swallowed a bean failure,
				// and it is written as is.
				examples.cluster.ejb.teller.TellerResult result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).balance(arg0);
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					out.writeObject(result, (tellerResultClass != null) ? tellerResultClass :(tellerResultClass = loadClass("examples.cluster.ejb.teller.TellerResult")));
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			case 3: // Method: deposit
			{
				weblogic.rmi.spi.MsgOutput out = outboundresponse.getMsgOutput();
				weblogic.rmi.spi.MsgInput in = inboundrequest.getMsgInput();

				// Arguments are read in the order String, double, String; the sender must write
				// them in this exact order, because swapping the order would misread the stream.
				java.lang.String arg0;
				double arg1;
				java.lang.String arg2;
				try {
					arg0 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
					// The amount travels as a raw primitive double, not as an object, so no class
					// lookup is made for it.
					arg1 = in.readDouble();
					arg2 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
				} catch (java.io.IOException unmarshalIOException1) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalIOException1);
				} catch (java.lang.ClassNotFoundException unmarshalClassNotFoundException2) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalClassNotFoundException2);
				}
				// arg0, arg1 and arg2 map to accountID, amount and transactionID in the Teller
				// deposit signature.
				examples.cluster.ejb.teller.TellerResult result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).deposit(arg0, arg1, arg2);
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					out.writeObject(result, (tellerResultClass != null) ? tellerResultClass :(tellerResultClass = loadClass("examples.cluster.ejb.teller.TellerResult")));
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			case 4: // Method: transfer
			{
				weblogic.rmi.spi.MsgOutput out = outboundresponse.getMsgOutput();
				weblogic.rmi.spi.MsgInput in = inboundrequest.getMsgInput();

				// For transfer, the order is from-account, to-account, amount, then transaction
				// ID; exchanging the two String reads would silently swap the accounts.
				java.lang.String arg0;
				java.lang.String arg1;
				double arg2;
				java.lang.String arg3;
				try {
					arg0 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
					arg1 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
					arg2 = in.readDouble();
					arg3 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
				} catch (java.io.IOException unmarshalIOException1) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalIOException1);
				} catch (java.lang.ClassNotFoundException unmarshalClassNotFoundException2) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalClassNotFoundException2);
				}
				examples.cluster.ejb.teller.TellerResult result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).transfer(arg0, arg1, arg2, arg3);
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					out.writeObject(result, (tellerResultClass != null) ? tellerResultClass :(tellerResultClass = loadClass("examples.cluster.ejb.teller.TellerResult")));
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			// Uses the same argument layout as deposit, String, double, String, and differs only
			// in the implementation method called.
			case 5: // Method: withdraw
			{
				weblogic.rmi.spi.MsgOutput out = outboundresponse.getMsgOutput();
				weblogic.rmi.spi.MsgInput in = inboundrequest.getMsgInput();

				java.lang.String arg0;
				double arg1;
				java.lang.String arg2;
				try {
					arg0 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
					arg1 = in.readDouble();
					arg2 = (java.lang.String)in.readObject((stringClass != null) ? stringClass :(stringClass = loadClass("java.lang.String")));
				} catch (java.io.IOException unmarshalIOException1) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalIOException1);
				} catch (java.lang.ClassNotFoundException unmarshalClassNotFoundException2) {
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", unmarshalClassNotFoundException2);
				}
				examples.cluster.ejb.teller.TellerResult result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).withdraw(arg0, arg1, arg2);
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					out.writeObject(result, (tellerResultClass != null) ? tellerResultClass :(tellerResultClass = loadClass("examples.cluster.ejb.teller.TellerResult")));
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			// getPrimaryKey, getEJBHome and getHandle take no arguments, so these cases never open
			// the request's input.
			case 6: // Method: getPrimaryKey
			{
				weblogic.rmi.spi.MsgOutput out = outboundresponse.getMsgOutput();

				java.lang.Object result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).getPrimaryKey();
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					// The declared class is java.lang.Object, matching the return type of
					// getPrimaryKey.
					out.writeObject(result, (objectClass != null) ? objectClass :(objectClass = loadClass("java.lang.Object")));
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			case 7: // Method: getEJBHome
			{
				weblogic.rmi.spi.MsgOutput out = outboundresponse.getMsgOutput();

				javax.ejb.EJBHome result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).getEJBHome();
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					out.writeObject(result, (ejbHomeClass != null) ? ejbHomeClass :(ejbHomeClass = loadClass("javax.ejb.EJBHome")));
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			case 8: // Method: getHandle
			{
				weblogic.rmi.spi.MsgOutput out = outboundresponse.getMsgOutput();

				javax.ejb.Handle result = ((examples.cluster.ejb.teller.Teller)sref.getImplementation()).getHandle();
				// write return value
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				try {
					out.writeObject(result, (handleClass != null) ? handleClass :(handleClass = loadClass("javax.ejb.Handle")));
				} catch (java.io.IOException marshalIOException) {
					throw new java.rmi.MarshalException("error marshalling return",marshalIOException);
				}
				break;

			}

			// remove returns nothing, so no output is obtained and nothing is written, but
			// associateTxContext is still called, as in every other case.
			case 9: // Method: remove
			{
				((examples.cluster.ejb.teller.Teller)sref.getImplementation()).remove();
				weblogic.rmi.internal.BasicServerAdapter.associateTxContext(inboundrequest, outboundresponse);

				break;

			}


			// Any opnum without a case ends here, and the message is built from methodInfo(opnum).
			default :
				throw new weblogic.rmi.UnmarshalException("Method identifier [" + methodInfo(opnum) +"] out of range");
		}

		return outboundresponse;
	}

	// Lazily resolved classes used for (un)marshalling
	static java.lang.Class stringClass;
	/**
	 * Like stringClass, each of these starts null and is filled on first use by the ternary
	 * pattern in invoke, then shared by every later call.
	 */
	static java.lang.Class ejbObjectClass;
	static java.lang.Class tellerResultClass;
	static java.lang.Class objectClass;
	static java.lang.Class ejbHomeClass;
	static java.lang.Class handleClass;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error. The catch clauses in
	 * invoke handle only IOException and ClassNotFoundException, so a failed lookup escapes invoke
	 * directly rather than becoming an Unmarshal or MarshalException.
	 */
	static java.lang.Class loadClass(java.lang.String className) {
		try {
			// Class.forName with one argument resolves the name through the class loader that
			// loaded this skeleton class.
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
