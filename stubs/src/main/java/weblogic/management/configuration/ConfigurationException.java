// Stand-in for the absent server's ConfigurationException.
package weblogic.management.configuration;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
