// Stand-in for the absent server's class of the same name: a string as a stream of two-byte
// characters, high byte first, for PreparedStatement.setUnicodeStream.
package weblogic.jdbcbase.informix4;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class UnicodeInputStream extends InputStream {
    private final ByteArrayInputStream bytes;

    public UnicodeInputStream(String s) {
        bytes = new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_16BE));
    }

    public int read() {
        return bytes.read();
    }

    public int available() throws IOException {
        return bytes.available();
    }
}
