// Stand-in for the absent server's class of the same name: only what the first commit calls.
package weblogic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils {
    private StackTraceUtils() {}

    public static String throwable2StackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        if (t != null) t.printStackTrace(new PrintWriter(out, true));
        return out.toString();
    }
}
