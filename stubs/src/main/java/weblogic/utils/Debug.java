// Stand-in for the absent server's class of the same name: debug output to standard error.
package weblogic.utils;

public final class Debug {
    private Debug() {}

    public static void say(String message) {
        System.err.println("<Debug> " + message);
    }
}
