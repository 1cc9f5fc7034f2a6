// Stand-in for the absent server's remote-call runtime: a reference to an object exported by a server
// (host, port, object id). It travels inside the stubs that hold it and sends each call over HTTP to the
// server's call servlet (CallServlet): the object id, the method index and the method (for objects that
// have no generated skeleton), then the arguments written by the method's parameter types. It reads the
// result by the method's return type, or the throwable the object threw, which it rethrows unchanged. It
// is also the handler of the dynamic proxies that stand for remote objects with no generated stub.
package weblogic.rmi.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.spi.InboundResponse;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundRequest;

public final class BasicRemoteRef implements RemoteReference, InvocationHandler, Serializable {
    private static final long serialVersionUID = 1L;

    private final String host;
    private final int port;
    private final long objectId;

    public BasicRemoteRef(String host, int port, long objectId) {
        this.host = host;
        this.port = port;
        this.objectId = objectId;
    }

    public Object invoke(java.rmi.Remote stub, Method method, Object[] args, int methodIndex) throws Throwable {
        Call call = new Call(method, methodIndex);
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) call.out.writeObject(args[i], types[i]);
        try (MsgInput in = call.send()) {
            return in.readObject(method.getReturnType());
        }
    }

    public OutboundRequest getOutboundRequest(Method method, int methodIndex) throws IOException {
        Call call = new Call(method, methodIndex);
        return () -> {
            MsgInput in;
            try {
                in = call.send();
            } catch (Throwable t) {
                throw BasicRemoteRef.<RuntimeException>rethrow(t);
            }
            return new InboundResponse() {
                public MsgInput getMsgInput() {
                    return in;
                }

                public void close() throws IOException {
                    in.close();
                }
            };
        };
    }

    /** A call through a dynamic proxy: Object's methods are answered here, the rest go to the server. */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return args[0] != null && Proxy.isProxyClass(args[0].getClass())
                            && equals(Proxy.getInvocationHandler(args[0]));
                case "hashCode":
                    return hashCode();
                default:
                    return "Proxy" + this;
            }
        }
        return invoke((java.rmi.Remote) proxy, method, args == null ? new Object[0] : args, -1);
    }

    public boolean equals(Object o) {
        return o instanceof BasicRemoteRef && ((BasicRemoteRef) o).host.equals(host)
                && ((BasicRemoteRef) o).port == port && ((BasicRemoteRef) o).objectId == objectId;
    }

    public int hashCode() {
        return host.hashCode() * 31 + port * 17 + Long.hashCode(objectId);
    }

    public String toString() {
        return "[" + host + ":" + port + " #" + objectId + "]";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /** One request being written; send() posts it and returns the reply, or throws what the object threw. */
    private final class Call {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final BasicMsgOutput out;

        Call(Method method, int methodIndex) throws IOException {
            out = new BasicMsgOutput(bytes);
            out.writeLong(objectId);
            out.writeInt(methodIndex);
            out.writeUTF(method.getDeclaringClass().getName());
            out.writeUTF(method.getName());
            out.writeObject(method.getParameterTypes());
        }

        MsgInput send() throws Throwable {
            out.flush();
            InputStream in;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http", host, port, CallServlet.PATH).openConnection();
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/octet-stream");
                String token = weblogic.security.auth.Authenticate.currentToken(); // the caller's login, if any
                if (token != null) c.setRequestProperty(weblogic.security.auth.Authenticate.TOKEN_HEADER, token);
                try (OutputStream o = c.getOutputStream()) {
                    bytes.writeTo(o);
                }
                in = c.getInputStream();
            } catch (java.net.ConnectException e) {
                throw new java.rmi.ConnectException("Connection refused to host: " + host + ":" + port, e);
            } catch (IOException e) {
                throw new java.rmi.ConnectIOException("Call to " + host + ":" + port + " failed", e);
            }
            int status = in.read();
            BasicMsgInput reply = new BasicMsgInput(in);
            if (status == 0) return reply;
            try {
                throw (Throwable) reply.readObject();
            } finally {
                reply.close();
            }
        }
    }
}
