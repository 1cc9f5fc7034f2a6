package examples.security;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Standard input typed at a terminal: each read gives at most one line, and a null among the lines is an
 * end of input (Ctrl-D) after which reading goes on.
 */
public class Lines extends InputStream {
    private final LinkedList<String> lines;
    /**
     * Starts empty, so the first read takes the first line.
     */
    private ByteArrayInputStream line = new ByteArrayInputStream(new byte[0]);

    public Lines(String... lines) {
        this.lines = new LinkedList<>(Arrays.asList(lines));
    }

    public int read() {
        byte[] b = new byte[1];
        // Masking gives 0 to 255, so a byte of 0xff is not taken for end of input.
        return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) {
        // Refills only when the current line is used up, so one read never crosses a line end. A
        // null entry gives -1 once, then reading goes on; an empty list gives -1 every time.
        if (line.available() == 0) {
            String next = lines.pollFirst();
            if (next == null) return -1;
            line = new ByteArrayInputStream((next + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return line.read(b, off, len);
    }
}
