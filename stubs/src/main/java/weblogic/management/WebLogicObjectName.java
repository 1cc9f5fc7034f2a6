// Stand-in for the absent server's WebLogicObjectName: a JMX object name of the form
// domain:Name=name,Type=type[,Location=server][,Parent=parent object name], where Location is the server a
// runtime MBean lives on and Parent the object name of the MBean it belongs to.
package weblogic.management;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class WebLogicObjectName extends ObjectName {

    public WebLogicObjectName(String name) throws MalformedObjectNameException {
        super(name);
    }

    public WebLogicObjectName(String name, String type, String domain) throws MalformedObjectNameException {
        this(name, type, domain, null, null);
    }

    public WebLogicObjectName(String name, String type, String domain, String location, WebLogicObjectName parent)
            throws MalformedObjectNameException {
        super(domain + ":Name=" + quoted(name) + ",Type=" + type
                + (location == null ? "" : ",Location=" + quoted(location))
                + (parent == null ? "" : ",Parent=" + ObjectName.quote(parent.toString())));
    }

    private static String quoted(String value) {
        return value.matches("[^,=:*?\"\\n]*") ? value : ObjectName.quote(value);
    }

    private String key(String key) {
        String value = getKeyProperty(key);
        return value != null && value.startsWith("\"") ? ObjectName.unquote(value) : value;
    }

    public String getName() {
        return key("Name");
    }

    public String getType() {
        return key("Type");
    }

    /** The server a runtime MBean lives on, or null for a configuration MBean. */
    public String getLocation() {
        return key("Location");
    }

    /** The object name of the MBean this one belongs to, or null. */
    public WebLogicObjectName getParent() {
        String parent = key("Parent");
        try {
            return parent == null ? null : new WebLogicObjectName(parent);
        } catch (MalformedObjectNameException e) {
            throw new IllegalStateException(e);
        }
    }
}
