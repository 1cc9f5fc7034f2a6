/*
 * Checks ConfigParser on policy text. main with no arguments prints each policy section: its name,
 * then one indented line per login module with the control flag and options. parse reads a given
 * file and returns the AppConfigurationEntry array of the named section. The second test writes
 * its own policy to a temporary file to check that tabs work as separators.
 */
package examples.security.jaas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.security.auth.login.AppConfigurationEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigParserTest {

    @Test
    void printsBothPoliciesOfTestPolicy() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            // System.out is restored in the finally so a failure here does not swallow the output
            // of later tests.
            ConfigParser.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // A blank line made of a single space separates the two sections. Each option is followed
        // by a space.
        assertEquals("SamplePolicy\n"
                     + "  examples.security.jaas.SampleLoginModule LoginModuleControlFlag: required debug=true \n \n"
                     + "CertSamplePolicy\n"
                     + "  examples.security.jaas.CertLoginModule LoginModuleControlFlag: required debug=true \n",
                     bytes.toString());
    }

    @Test
    void readsASectionIndentedWithTabs(@TempDir Path dir) throws IOException {
        // Tabs stand where the fields are usually separated by spaces, and the entry still ends
        // with ; and the section with };.
        Path policy = Files.writeString(dir.resolve("policy"),
                "SamplePolicy {\n\texamples.security.jaas.SampleLoginModule\trequired\tdebug=true;\n};\n");
        // Only the named section is returned, and here it has a single entry.
        AppConfigurationEntry[] entries = ConfigParser.parse(policy.toString(), "SamplePolicy");
        assertEquals("examples.security.jaas.SampleLoginModule", entries[0].getLoginModuleName());
        assertEquals(AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, entries[0].getControlFlag());
    }
}
