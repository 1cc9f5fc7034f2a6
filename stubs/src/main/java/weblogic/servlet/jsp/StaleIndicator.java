// Stand-in for the absent server's interface of the same name: a compiled page that can tell it is stale.
package weblogic.servlet.jsp;

public interface StaleIndicator {
    boolean _isStale();
}
