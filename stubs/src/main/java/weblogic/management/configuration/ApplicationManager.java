// Stand-in for the absent server's ApplicationManager: the members the console pages call.
package weblogic.management.configuration;

public interface ApplicationManager {
    String[] getDirectories();
    void update();
}
