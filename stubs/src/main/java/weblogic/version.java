// Stand-in for the absent server's version class: the version of this stand-in server (the
// distribution's release, 6.0) and of the Java runtime it runs on.
package weblogic;

public final class version {

    public static final String RELEASE = "6.0";

    private version() {
    }

    public static String getReleaseBuildVersion() {
        return RELEASE;
    }

    public static String getBuildVersion() {
        return RELEASE + " stand-in server";
    }

    /** The versions of the server and of the Java runtime, one a line. */
    public static String getVersions() {
        return getBuildVersion() + "\n" + System.getProperty("java.vm.name") + " " + System.getProperty("java.version");
    }
}
