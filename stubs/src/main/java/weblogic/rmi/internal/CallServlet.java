// Stand-in for the absent server's remote-call runtime: the server side of the call protocol, a servlet
// at PATH on the server's one port. It reads the object id, method index and method of a call, dispatches
// it through the object's generated skeleton (or by reflection when it has none) and replies with a status
// byte (0 result, 1 throwable) followed by the result the skeleton wrote, or by what the object threw.
package weblogic.rmi.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import weblogic.Server;
import weblogic.jndi.internal.ServerNaming;

public class CallServlet extends HttpServlet {
    public static final String PATH = "/_rmi/call";

    private static Server server;

    /** Adds the call servlet to the server's container, exports its naming service and makes it JNDI's default. */
    public static void deploy(Tomcat tomcat, Server s) {
        server = s;
        ObjectTable.entry(ServerNaming.INSTANCE, 0);
        System.setProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        Context context = tomcat.addContext("/_rmi", null);
        Tomcat.addServlet(context, "call", new CallServlet());
        context.addServletMappingDecoded("/call", "call");
    }

    /** The port of the server running in this JVM, or -1 if none runs. */
    public static int localPort() {
        return server == null ? -1 : server.getPort();
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        int status = 0;
        ObjectTable.caller.set(new Object[] {req.getServerName(), req.getServerPort()});
        try (BasicMsgInput in = new BasicMsgInput(req.getInputStream())) {
            BasicMsgOutput out = new BasicMsgOutput(result);
            try {
                call(in, out);
            } finally {
                out.flush();
            }
        } catch (Throwable t) {
            status = 1;
            result.reset();
            try (BasicMsgOutput out = new BasicMsgOutput(result)) {
                out.writeObject(t);
            } catch (IOException e) {
                result.reset();
                try (BasicMsgOutput out = new BasicMsgOutput(result)) {
                    out.writeObject(new weblogic.rmi.RemoteException(t.toString()));
                }
            }
        } finally {
            ObjectTable.caller.remove();
        }
        resp.setContentType("application/octet-stream");
        OutputStream o = resp.getOutputStream();
        o.write(status);
        result.writeTo(o);
    }

    private static void call(BasicMsgInput in, BasicMsgOutput out) throws Throwable {
        long id = in.readLong();
        int index = in.readInt();
        String declaringClass = in.readUTF();
        String name = in.readUTF();
        Class<?>[] types = (Class<?>[]) in.readObject();
        ObjectTable.Entry entry = ObjectTable.get(id);
        if (entry == null) throw new java.rmi.NoSuchObjectException("No object with id " + id + " is exported");
        if (entry.skeleton != null && index >= 0) {
            entry.skeleton.invoke(entry, index, () -> in, () -> out);
            return;
        }
        Method method = Class.forName(declaringClass, false, entry.impl.getClass().getClassLoader()).getMethod(name, types);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) args[i] = in.readObject(types[i]);
        Object result;
        try {
            result = method.invoke(entry.impl, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        out.writeObject(result, method.getReturnType());
    }
}
