// Stand-in for the absent server's conversion session: turns the property files of an old-style server
// installation into a new domain file (see ConversionSessionHome).
package weblogic.management.tools;

import java.io.PrintWriter;

import weblogic.management.configuration.ConfigurationException;

public interface ConversionSession {
    /** The property files under the session's root directory, as full paths. */
    String[] getAvailablePropertiesFiles();

    void setDomainName(String domainName);

    void setServerPropertiesFiles(String[] files);

    void setClusterPropertiesFiles(String[] files);

    /** Writes the new domain file, reporting each step on out. */
    void convert(PrintWriter out) throws ConfigurationException;
}
