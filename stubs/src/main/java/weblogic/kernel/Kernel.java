// Stand-in for the absent server's kernel: gives the server's log manager.
package weblogic.kernel;

public final class Kernel {
    private static final LogManager LOG_MANAGER = new LogManager();

    private Kernel() {
    }

    public static LogManager getLogManager() {
        return LOG_MANAGER;
    }
}
