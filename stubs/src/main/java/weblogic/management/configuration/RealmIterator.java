// Stand-in for the absent server's RealmIterator: the members the console pages call.
package weblogic.management.configuration;

public interface RealmIterator {
    boolean hasNext();
    Object next();
}
