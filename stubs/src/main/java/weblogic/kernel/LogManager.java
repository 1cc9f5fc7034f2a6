// Stand-in for the absent server's log manager: the subsystems the server's log messages come from, those
// of its message catalog (weblogic.i18ntools.L10nLookup).
package weblogic.kernel;

import java.util.Collection;

import weblogic.i18ntools.L10nLookup;

public class LogManager {
    public Collection<String> getAllSubsystems() {
        return L10nLookup.getL10n().getSubsystems();
    }
}
