// Stand-in for the absent server's Localizer: the texts of the messages of one subsystem's catalog
// (L10nLookup reads them from the message catalog weblogic/i18ntools/messages.properties).
package weblogic.i18n;

import java.util.Properties;

public class Localizer {
    private final String subsystem;
    private final Properties messages;

    public Localizer(String subsystem, Properties messages) {
        this.subsystem = subsystem;
        this.messages = messages;
    }

    public String getSubSystem() {
        return subsystem;
    }

    /** The message's body, or null when this catalog has no such message. */
    public String getBody(String id) {
        return text(id, "body");
    }

    public String getDetail(String id) {
        return text(id, "detail");
    }

    public String getCause(String id) {
        return text(id, "cause");
    }

    public String getAction(String id) {
        return text(id, "action");
    }

    private String text(String id, String part) {
        return subsystem.equals(messages.getProperty(id + ".subsystem")) ? messages.getProperty(id + "." + part) : null;
    }
}
