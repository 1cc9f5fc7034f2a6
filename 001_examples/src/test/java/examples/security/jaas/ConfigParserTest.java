package examples.security.jaas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ConfigParserTest {

    @Test
    void printsBothPoliciesOfTestPolicy() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            ConfigParser.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("SamplePolicy\n"
                     + "  examples.security.jaas.SampleLoginModule LoginModuleControlFlag: required debug=true \n \n"
                     + "CertSamplePolicy\n"
                     + "  examples.security.jaas.CertLoginModule LoginModuleControlFlag: required debug=true \n",
                     bytes.toString());
    }
}
