// Stand-in for the absent server's interface of the same name: asks whether a page's JSP source changed.
package weblogic.servlet.jsp;

public interface StaleChecker {
    boolean isResourceStale(String resource, long lastCompiled, String compilerVersion);
}
