// Stand-in for the absent server's message lookup: finds the catalog (Localizer) of a message id in the
// message catalog of the stand-in server's own log messages (weblogic/i18ntools/messages.properties).
package weblogic.i18ntools;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import weblogic.i18n.Localizer;

public final class L10nLookup {
    private static L10nLookup instance;

    private final Properties messages = new Properties();

    private L10nLookup() {
        try (InputStream in = L10nLookup.class.getResourceAsStream("messages.properties")) {
            messages.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized L10nLookup getL10n() {
        if (instance == null) instance = new L10nLookup();
        return instance;
    }

    /** The localizer of the subsystem that owns the message id; MissingResourceException for an unknown id. */
    public Localizer getLocalizer(String id) {
        String subsystem = messages.getProperty(id + ".subsystem");
        if (subsystem == null) throw new MissingResourceException("No message has the id " + id, Localizer.class.getName(), id);
        return new Localizer(subsystem, messages);
    }

    /** The id of the catalog message whose body (its {n} standing for any text) the text is, or null. */
    public String idOf(String text) {
        String t = text.trim().replaceAll("\\.$", "");
        for (String key : messages.stringPropertyNames()) {
            if (!key.endsWith(".body")) continue;
            String body = messages.getProperty(key).trim().replaceAll("\\.$", "");
            StringBuilder regex = new StringBuilder();
            for (String part : body.split("\\{\\d+\\}", -1)) {
                if (regex.length() > 0) regex.append(".*");
                regex.append(Pattern.quote(part));
            }
            if (t.matches(regex.toString())) return key.substring(0, key.length() - ".body".length());
        }
        return null;
    }

    /** The subsystems that have messages in the catalog. */
    public Set<String> getSubsystems() {
        Set<String> subsystems = new TreeSet<>();
        for (String key : messages.stringPropertyNames()) {
            if (key.endsWith(".subsystem")) subsystems.add(messages.getProperty(key));
        }
        return subsystems;
    }
}
