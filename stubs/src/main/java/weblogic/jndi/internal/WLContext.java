// Stand-in for the absent server's naming service: a JNDI context over a naming service (ServerNaming), the
// server's own table or, through the call protocol, a server's table in another JVM. Names are flat: each
// is keyed on its last path segment, and there are no subcontexts.
package weblogic.jndi.internal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

public class WLContext implements Context {
    private final NamingService naming;
    private final Hashtable<Object, Object> environment;

    public WLContext(NamingService naming, Hashtable<?, ?> environment) {
        this.naming = naming;
        this.environment = environment == null ? new Hashtable<>() : new Hashtable<>(environment);
    }

    private static NamingException failed(RemoteException e) {
        CommunicationException n = new CommunicationException(e.getMessage());
        n.setRootCause(e);
        return n;
    }

    /**
     * Names are keyed on their last path segment, so "jdbc/ds" and "ds" are the same binding,
     * whereas WebLogic keeps a tree of subcontexts where these two names differ.
     */
    public Object lookup(String name) throws NamingException {
        if (name.isEmpty()) return new WLContext(naming, environment);
        try {
            return naming.lookup(name);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void bind(String name, Object obj) throws NamingException {
        try {
            naming.bind(name, obj, false);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void rebind(String name, Object obj) throws NamingException {
        try {
            naming.bind(name, obj, true);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    public void unbind(String name) throws NamingException {
        try {
            naming.unbind(name);
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    /**
     * The lookup, bind and unbind run as separate calls, so another caller can see both names
     * bound in between, unlike WebLogic's rename.
     */
    public void rename(String oldName, String newName) throws NamingException {
        bind(newName, lookup(oldName));
        unbind(oldName);
    }

    /**
     * The name argument is ignored and every binding in the table is listed, unlike a JNDI
     * context, which lists only the named context.
     */
    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        List<NameClassPair> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : bindings().entrySet()) list.add(new NameClassPair(e.getKey(), e.getValue().getClass().getName()));
        return enumeration(list);
    }

    /**
     * The name argument is ignored here too, so the whole table comes back.
     */
    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        List<Binding> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : bindings().entrySet()) list.add(new Binding(e.getKey(), e.getValue()));
        return enumeration(list);
    }

    private Map<String, Object> bindings() throws NamingException {
        try {
            return naming.bindings();
        } catch (RemoteException e) {
            throw failed(e);
        }
    }

    private static <T> NamingEnumeration<T> enumeration(List<T> list) {
        Iterator<T> i = list.iterator();
        return new NamingEnumeration<T>() {
            public T next() {
                return i.next();
            }

            public boolean hasMore() {
                return i.hasNext();
            }

            public void close() {
            }

            public boolean hasMoreElements() {
                return i.hasNext();
            }

            public T nextElement() {
                return i.next();
            }
        };
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    public void unbind(Name name) throws NamingException {
        unbind(name.toString());
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        rename(oldName.toString(), newName.toString());
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return list(name.toString());
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return listBindings(name.toString());
    }

    public void destroySubcontext(Name name) throws NamingException {
        destroySubcontext(name.toString());
    }

    public void destroySubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("Names are flat: no subcontexts");
    }

    public Context createSubcontext(Name name) throws NamingException {
        return createSubcontext(name.toString());
    }

    public Context createSubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("Names are flat: no subcontexts");
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    public NameParser getNameParser(Name name) {
        return CompositeName::new;
    }

    public NameParser getNameParser(String name) {
        return CompositeName::new;
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        return ((Name) prefix.clone()).addAll(name);
    }

    public String composeName(String name, String prefix) {
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return environment.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return environment.remove(propName);
    }

    public Hashtable<?, ?> getEnvironment() {
        return new Hashtable<>(environment);
    }

    public void close() {
    }

    public String getNameInNamespace() {
        return "";
    }
}
