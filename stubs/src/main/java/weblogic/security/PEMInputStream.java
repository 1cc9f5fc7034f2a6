// Stand-in for the absent server's security API: the DER bytes of one PEM block. The constructor reads
// exactly one block ("-----BEGIN ...-----" to "-----END ...-----") from the underlying stream, so that
// further blocks of the same stream can be read by further PEMInputStreams.
package weblogic.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

public class PEMInputStream extends ByteArrayInputStream {

    public PEMInputStream(InputStream in) throws IOException {
        super(decode(in));
    }

    private static byte[] decode(InputStream in) throws IOException {
        StringBuilder body = new StringBuilder();
        boolean inside = false;
        for (String line = readLine(in); line != null; line = readLine(in)) {
            line = line.trim();
            if (line.startsWith("-----BEGIN ")) inside = true;
            else if (line.startsWith("-----END ")) return Base64.getMimeDecoder().decode(body.toString());
            else if (inside && line.indexOf(':') < 0) body.append(line);
        }
        throw new IOException("No complete PEM block in the stream");
    }

    /** One line, read a byte at a time so that nothing past it is consumed; null at the end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') line.write(b);
        return b == -1 && line.size() == 0 ? null : line.toString("US-ASCII");
    }
}
