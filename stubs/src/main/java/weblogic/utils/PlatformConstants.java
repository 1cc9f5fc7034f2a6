// Stand-in for the absent server's class of the same name: only what the first commit calls.
package weblogic.utils;

public interface PlatformConstants {
    String EOL = System.lineSeparator();
}
