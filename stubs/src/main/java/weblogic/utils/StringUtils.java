// Stand-in for the absent server's class of the same name: the string helpers the console pages call.
package weblogic.utils;

public final class StringUtils {
    private StringUtils() {}

    /** The text a JSP expression prints for a value. */
    public static String valueOf(Object o) {
        return String.valueOf(o);
    }

    public static String valueOf(int i) {
        return String.valueOf(i);
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String join(String[] parts, String separator) {
        if (parts == null) return "";
        return String.join(separator, parts);
    }

    /** The string padded on the right with blanks to at least the given width. */
    public static String padStringWidth(String s, int width) {
        StringBuilder b = new StringBuilder(s == null ? "" : s);
        while (b.length() < width) b.append(' ');
        return b.toString();
    }
}
