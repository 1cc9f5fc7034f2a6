// Stand-in for the absent server's remote-call runtime: the objects this server exports, by id. An
// exported object is reached through its generated stub (<ImplClass>_WLStub, else <RemoteInterface>_WLStub)
// and dispatched through the matching skeleton; with no generated stub, through a dynamic proxy over its
// remote interfaces, dispatched by reflection. Remote objects written into a call message are exported and
// replaced by such a stub, pointing at the host and port the current caller used to reach this server.
package weblogic.rmi.internal;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import weblogic.rmi.extensions.server.RemoteReference;

public final class ObjectTable {
    private static final Map<Long, Entry> byId = new ConcurrentHashMap<>();
    private static final Map<Object, Entry> byObject = new IdentityHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(1);
    /** The host and port the caller of the current request reached this server at. */
    static final ThreadLocal<Object[]> caller = new ThreadLocal<>();

    private ObjectTable() {}

    /** Exports the object (once) and returns its id. */
    public static long export(Object impl) {
        return entry(impl, -1).id;
    }

    /** Exports the object under the given id, or under a new one if id is negative. */
    static synchronized Entry entry(Object impl, long id) {
        Entry e = byObject.get(impl);
        if (e == null) {
            e = new Entry(id >= 0 ? id : nextId.getAndIncrement(), impl);
            byObject.put(impl, e);
            byId.put(e.id, e);
        }
        return e;
    }

    static Entry get(long id) {
        return byId.get(id);
    }

    /** The stub standing for a remote object (exporting it), or the object itself if it is not remote or already a stub. */
    public static Object toStub(Object obj) {
        if (!(obj instanceof java.rmi.Remote) || obj instanceof AbstractStub
                || Proxy.isProxyClass(obj.getClass()) && Proxy.getInvocationHandler(obj) instanceof BasicRemoteRef) {
            return obj;
        }
        Entry e = entry(obj, -1);
        Object[] at = caller.get();
        BasicRemoteRef ref = at != null ? new BasicRemoteRef((String) at[0], (Integer) at[1], e.id)
                : new BasicRemoteRef("localhost", CallServlet.localPort(), e.id);
        try {
            if (e.stubClass != null) return e.stubClass.getConstructor(RemoteReference.class).newInstance(ref);
        } catch (ReflectiveOperationException x) {
            throw new IllegalStateException("Cannot make the stub " + e.stubClass.getName(), x);
        }
        return Proxy.newProxyInstance(obj.getClass().getClassLoader(), e.interfaces.toArray(new Class<?>[0]), ref);
    }

    /** An exported object, with its stub class and skeleton when generated ones exist. */
    static final class Entry implements ServerReference {
        final long id;
        final Object impl;
        final List<Class<?>> interfaces = new ArrayList<>();
        Class<?> stubClass;
        Skeleton skeleton;

        Entry(long id, Object impl) {
            this.id = id;
            this.impl = impl;
            for (Class<?> c = impl.getClass(); c != null; c = c.getSuperclass()) addRemoteInterfaces(c);
            find(impl.getClass().getName());
            for (Class<?> i : interfaces) if (stubClass == null) find(i.getName());
        }

        private void addRemoteInterfaces(Class<?> c) {
            for (Class<?> i : c.getInterfaces()) {
                if (java.rmi.Remote.class.isAssignableFrom(i) && !interfaces.contains(i)) interfaces.add(i);
                addRemoteInterfaces(i);
            }
        }

        private void find(String name) {
            ClassLoader loader = impl.getClass().getClassLoader();
            try {
                stubClass = Class.forName(name + "_WLStub", false, loader);
            } catch (ClassNotFoundException e) {
                return;
            }
            try {
                skeleton = (Skeleton) Class.forName(name + "_WLSkel", true, loader).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                skeleton = null;
            }
        }

        public Object getImplementation() {
            return impl;
        }
    }
}
