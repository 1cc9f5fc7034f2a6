/*
 * Renders a diagnostic HTML page, inside one pre block, that describes the current request and the
 * running server. _jspService writes fixed labels and values in order: the current date, console
 * build values from context init parameters, server versions, and single request properties. It
 * then writes sorted "name = value" sections for parameters, attributes and headers, a BrowserInfo
 * summary, and system properties. Each section sizes its names with getLongest, collects its lines
 * in a TreeSet and hands them to print, which escapes each line. _isStale and _staticIsStale ask a
 * StaleChecker whether the resource at /common/requestinfo.jsp is stale.
 */
package weblogic.management.console.pages._common;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.console.BrowserInfo;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;
import weblogic.version;

/**
 * Display information about the current request.
 *
 */
public class _requestinfo extends JspBase implements StaleIndicator {
    /**
     * Gets the checker by casting the servlet context, so the context must implement StaleChecker
     * or a ClassCastException is thrown; the answer is exactly the checker's verdict for this
     * resource path and its fixed stamp values.
     */
    public boolean _isStale() {
        StaleChecker __sc = (StaleChecker) getServletConfig()
                .getServletContext();
        Object request = null;
        long __previousLastChecked = 0;

        if (__sc.isResourceStale("/common/requestinfo.jsp", 990733224000L,
                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
        return false;
    }

    /**
     * Output order is fixed by the sequence of print calls below, and every request-derived string
     * goes through escapeHtml, either directly or inside print.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        getServletConfig().getServletContext();
        Object __request = null;

        _requestinfo page = this;
        JspFactory factory = JspFactory.getDefaultFactory();
        // Buffered writer of 8192 bytes with autoflush on; no error page is given, so
        // handlePageException below falls back to the container's default handling.
        PageContext pageContext = factory.getPageContext(this, request, response, null, true, 8192, true);
        JspWriter out = pageContext.getOut();
        JspWriter _originalOut = out;
        // Creates a session if none exists, so the later request.getSession() call under "Session"
        // reports a live session rather than null.
        request.getSession(true);

        try {

            out.print("\r\n");
            out.print("\r\n");
            out.print("\r\n");
            out.print("\r\n");
            out.print("\r\n");
            out.print("\r\n\r\n\r\n\r\n\r\n<pre>\r\n<b>Current Date</b>\r\n");
            out.print(StringUtils.valueOf(new Date().toString()));
            out.print("\r\n\r\n<b>Console Release Build</b>\r\n");
            // Context init parameters are written without escaping, unlike the request values
            // below.
            out.print(StringUtils.valueOf(pageContext.getServletContext().getInitParameter(
                    "weblogic.management.console.version.release-build")));
            out.print("\r\n\r\n<b>Console Build</b>\r\n");
            out.print(StringUtils.valueOf(pageContext.getServletContext().getInitParameter(
                    "weblogic.management.console.version.build")));
            out.print("\r\n\r\n<b>Server Release Build</b>\r\n");
            out.print(StringUtils.valueOf(version.getReleaseBuildVersion()));
            out.print("\r\n\r\n<b>Server Build</b>\r\n");
            out.print(StringUtils.valueOf(version.getBuildVersion()));
            out.print("\r\n\r\n<b>All Server Product Versions</b>\r\n");
            out.print(StringUtils.valueOf(version.getVersions()));
            out.print("\r\n\r\n<b>Request Info</b>\r\nProtocol:                        ");
            // String.valueOf turns a null getter result into the text "null" first, so escapeHtml
            // never receives null here; for example, a request without a query string shows
            // "QueryString: null".
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getProtocol()))));
            out.print("\r\nServerName:                      ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getServerName()))));
            out.print("\r\nServerPort:                      ");
            // Port and boolean flags are written without escaping because their string forms
            // cannot contain markup characters.
            out.print(StringUtils.valueOf(String.valueOf(request.getServerPort())));
            out.print("\r\nSecure:                          ");
            out.print(StringUtils.valueOf(String.valueOf(request.isSecure())));
            out.print("\r\nContextPath:                     ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getContextPath()))));
            out.print("\r\nServletPath:                     ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getServletPath()))));
            out.print("\r\nQueryString:                     ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getQueryString()))));
            out.print("\r\nPathInfo:                        ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getPathInfo()))));
            out.print("\r\nPathTranslated:                  ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getPathTranslated()))));
            out.print("\r\nRequestURI:                      ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getRequestURI()))));
            out.print("\r\nAuthType:                        ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getAuthType()))));
            out.print("\r\nContentType:                     ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getContentType()))));
            out.print("\r\nCharacterEncoding:               ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getCharacterEncoding()))));
            out.print("\r\nLocale:                          ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(String.valueOf(request.getLocale())))));
            out.print("\r\nMethod:                          ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getMethod()))));
            out.print("\r\nSession:                         ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(String.valueOf(request.getSession())))));
            out.print("\r\nRequestedSessionId:              ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getRequestedSessionId()))));
            out.print("\r\nRequestedSessionIdFromCookie:    ");
            out.print(StringUtils.valueOf(String.valueOf(request.isRequestedSessionIdFromCookie())));
            out.print("\r\nRequestedSessionIdFromURL:       ");
            out.print(StringUtils.valueOf(String.valueOf(request.isRequestedSessionIdFromURL())));
            out.print("\r\nUserPrincipal:                   ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(String.valueOf(request.getUserPrincipal())))));
            out.print("\r\nRemoteUser:                      ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getRemoteUser()))));
            out.print("\r\nRemoteAddr:                      ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getRemoteAddr()))));
            out.print("\r\nRemoteHost:                      ");
            out.print(StringUtils.valueOf(escapeHtml(String.valueOf(request.getRemoteHost()))));
            out.print("\r\n\r\n<b>Parameters</b>\r\n");

            // A TreeSet sorts whole output lines, padding included, and drops exact duplicates; a
            // parameter sent twice as a=1&a=1 appears only once.
            SortedSet      values    = new TreeSet();
            // The enumeration is used up by getLongest, so a second one is fetched on the next
            // line for the actual loop; with no parameters the width is -1 but the loop never
            // runs.
            int            maxKeyLen = getLongest(request.getParameterNames());
            Enumeration    keys      = request.getParameterNames();
            String         key       = "";
            String         value     = "";
            String         list[]    = null;
            StringBuffer   buf       = null;

            while ( keys.hasMoreElements() )
            {
                key   = (String)keys.nextElement();
                list  = request.getParameterValues( key );

                // Each value of a multi-valued parameter becomes its own line under the same
                // padded name.
                for( int i = 0; i < list.length; i++ )
                {
                    value = list[ i ];
                    // Lines are built unescaped; escaping happens once in print, so escaping here
                    // as well would produce doubled entities such as &amp;lt;.
                    buf   = new StringBuffer( StringUtils.padStringWidth( key, maxKeyLen ) )
                            .append( " = " )
                            .append( value );
                    values.add( buf.toString() );
                }
            }

            print( values, out );

            out.print("\r\n<b>Attributes</b>\r\n");

            values    = new TreeSet();
            maxKeyLen = getLongest( request.getAttributeNames() );
            keys      = request.getAttributeNames();
            key       = "";
            Object obj = null;

            while ( keys.hasMoreElements() )
            {
                key     = (String)keys.nextElement();
                // Attribute values are objects; StringBuffer.append(Object) uses their toString,
                // and a null attribute shows as "null".
                obj     = request.getAttribute(key);

                buf=new StringBuffer(StringUtils.padStringWidth(key,maxKeyLen))
                        .append(" = ")
                        .append(obj);

                values.add(buf.toString());
            }

            print(values,out);

            out.print("\r\n<b>Headers</b>\r\n");

            values    = new TreeSet();
            maxKeyLen = getLongest( request.getHeaderNames() );
            keys      = request.getHeaderNames();
            key       = "";
            value     = null;

            while ( keys.hasMoreElements() )
            {
                key   = (String)keys.nextElement();
                value = request.getHeader( key );

                buf   = new StringBuffer( StringUtils.padStringWidth( key, maxKeyLen ) )
                        .append( " = " )
                        .append( value );

                values.add( buf.toString() );
            }

            print( values, out );

            out.print("\r\n<b>BrowserInfo</b>\r\n");
            // BrowserInfo is built from this request and its toString is escaped directly, since
            // it is a single value rather than a sorted list.
            out.print(escapeHtml(new BrowserInfo(request).toString()));
            out.print("\r\n\r\n<b>Server System Properties</b>\r\n");

            values    = new TreeSet();
            // System properties are read twice, once to size names and once to list them; a
            // property added between the two reads may be wider than the computed width.
            maxKeyLen = getLongest( System.getProperties().propertyNames() );
            keys      = System.getProperties().propertyNames();
            key       = "";
            value     = "";

            while ( keys.hasMoreElements() )
            {
                key   = (String)keys.nextElement();
                value = System.getProperty( key );

                buf   = new StringBuffer( StringUtils.padStringWidth( key, maxKeyLen ) )
                        .append( " = " )
                        .append( value );

                values.add( buf.toString() );
            }

            print( values, out );

            // Closes the pre block opened before the first label; the return ends processing
            // before the catch block is reached.
            out.print("\r\n\r\n</pre>\r\n\r\n\r\n\r\n");
            return;
        } catch (Exception e) {
            // Pops any nested body writers until the page's own writer is current again, so the
            // exception handler writes to the right stream.
            while (out != null && out != _originalOut)
                out = pageContext.popBody();
            pageContext.handlePageException(e);
        }
    }

    /**
     * Static counterpart of _isStale that uses a caller-supplied checker, allowing a staleness
     * check without a servlet instance or its config.
     */
    public static boolean _staticIsStale(StaleChecker __sc) {
        Object __request = null;
        long __previousLastChecked = 0;

        if (__sc.isResourceStale("/common/requestinfo.jsp", 990733224000L,
                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
        return false;
    }

    /**
     * Returns the length of the longest toString among the remaining elements and consumes the
     * enumeration; for names "a", "abc", "ab" the result is 3, and for an empty enumeration it is
     * -1.
     */
    private static final int getLongest(Enumeration keys) {
        int result = -1;

        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            int len = key.toString().length();

            if (len > result) result = len;
        }

        return result;
    }

    /**
     * Writes each element on its own line in iteration order, which for the TreeSets passed in is
     * sorted order, escaping each line for HTML.
     */
    private static final void print(Collection values, JspWriter writer) throws JspException, IOException {
        Iterator iterator = values.iterator();

        while (iterator.hasNext()) {
            writer.println(escapeHtml(iterator.next().toString()));
        }
    }

    /**
     * Replaces the five HTML-special characters with entities and copies everything else; "a<b &
     * 'c'" becomes "a&lt;b &amp; &#39;c&#39;", and null is returned unchanged.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
