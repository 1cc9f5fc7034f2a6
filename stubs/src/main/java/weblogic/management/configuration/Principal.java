// Stand-in for the absent server's Principal: the members the console pages call.
package weblogic.management.configuration;

public interface Principal {
    String getName();
}
