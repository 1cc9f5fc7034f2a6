/*
 * Renders a notice page for browsers the console has not been tested with, listing the tested
 * browsers and offering a link to continue. _jspService builds the head through PageHelper, then
 * drives two custom tags in sequence, HeaderTag for the title and ContentTag for the notice body,
 * using the standard start-tag and end-tag protocol. The client's User-Agent header is echoed,
 * escaped, inside an HTML comment between the two tags. When the notice body is rendered, the
 * helper's preferences are marked so the warning counts as done. Errors release any active tags
 * and go to the /common/error.jsp error page.
 */
package weblogic.management.console.pages._common;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.PageHelper;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * JSP to display if a request came from a browser that is not supported.
 */
public class _unsupported extends JspBase implements StaleIndicator {
    /**
     * Requires the servlet context to implement StaleChecker, since it is cast directly; returns
     * that checker's verdict for /common/unsupported.jsp with the fixed stamp values.
     */
    public boolean _isStale() {
        StaleChecker __sc = (StaleChecker) getServletConfig()
                .getServletContext();
        Object request = null;
        long __previousLastChecked = 0;

        if (__sc.isResourceStale("/common/unsupported.jsp", 990733224000L,
                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
        return false;
    }

    /**
     * _currentTag always tracks the innermost tag that has been started and not released, so the
     * catch block can release exactly the tags still active.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        getServletConfig().getServletContext();

        Tag _currentTag = null;
        int _parent = 0;
        HeaderTag _header = null;
        ContentTag _content = null;

        _unsupported page = this;
        JspFactory factory = JspFactory.getDefaultFactory();
        // Passing /common/error.jsp makes handlePageException forward failures to that page; the
        // buffer is 8192 bytes with autoflush on.
        PageContext pageContext = factory.getPageContext(this, request, response, "/common/error.jsp", true, 8192,
                true);
        JspWriter out = pageContext.getOut();
        JspWriter _originalOut = out;
        request.getSession(true);

        try {

            out.print("\r\n\r\n\r\n");
            out.print("\r\n\r\n<html>\r\n\r\n<head>\r\n\r\n");

    // The helper wraps this page context and is used twice: for the standard head here and for the
    // preferences update inside the content body.
    PageHelper helper = new PageHelper( pageContext );

    helper.printStandardHead();

            out.print("\r\n\r\n</head>\r\n\r\n<body>\r\n\r\n");

            // Each tag is set up with the page context and a null parent, because neither tag is
            // nested inside another tag on this page.
            if (_header == null) _header = new HeaderTag();
            _header.setPageContext(pageContext);
            _header.setParent(null);
            _currentTag = _header;
            _parent = _header.doStartTag();

            // Neither tag implements BodyTag, so a start result asking for body buffering is a
            // contract violation and is turned into a JspTagException.
            if (_parent == BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not "
                        + "implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            }
            // Any start result other than SKIP_BODY causes the body text to be written.
            if (_parent != Tag.SKIP_BODY) {
                out.print("\r\n");
                out.print("  Browser Support Notice for WebLogic 6.0\r\n");
            }
            // SKIP_PAGE from doEndTag stops the page at once; the tag is released first so it is
            // not left holding the page context.
            if (_header.doEndTag() == Tag.SKIP_PAGE) {
                _currentTag = null;
                _releaseTags(_header);
                return;
            }

            // Parent is null here, so _currentTag becomes null and the catch block has nothing
            // left to release from this tag.
            _currentTag = _header.getParent();
            _header.release();
            out.print("\r\n\r\n<!-- User-Agent is ");
            // The header value is escaped because it goes into the page; a missing header gives
            // null from escapeHtml, which is then passed to StringUtils.valueOf.
            out.print(StringUtils.valueOf(escapeHtml(request.getHeader("User-Agent"))));
            out.print(" -->\r\n\r\n\r\n");

            if (_content == null) _content = new ContentTag();
            _content.setPageContext(pageContext);
            _content.setParent(null);
            _currentTag = _content;
            _parent = _content.doStartTag();

            // Same body-buffering check as for the header tag, applied to ContentTag.
            if (_parent == BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not "
                        + "implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            }
            // The browser table, the preferences update and the continue link are all inside this
            // branch, so if ContentTag skips its body none of them happen.
            if (_parent != Tag.SKIP_BODY) {
                out.print("\r\n\r\nThe web browser you are using has not been tested with the console for this release of WebLogic Server.  Testing has been done with the following browsers and it is recommended that you use one of them:\r\n<br>\r\n<br>\r\n<table border='1' cellpadding='4'>\r\n  <tr bgcolor='#DDDDDD'>\r\n    <td><b>Platform</b></td><td><b>Browser</b></td><td><b>Version</b></td><td><b>Download from</b></td>\r\n  </tr>\r\n\r\n  <tr >\r\n    <td>Windows NT</td><td>Internet Explorer</td><td>5.x</td>\r\n    <td><a target='_top' href='http://www.microsoft.com/windows/ie/download/ie55.htm?FinishURL=%2Fdownloads%2Frelease%2Easp%3Freleaseid%3D22359%26redirect%3Dno'>Microsoft</a></td>  \r\n  </tr>\r\n  <tr>\r\n    <td>Windows NT</td><td>Netscape Navigator</td><td>4.7x</td>\r\n    <td><a target='_top' href='http://home.netscape.com/download/sd_cc32d475en.html'>Netscape</a></td>  \r\n  </tr>\r\n  <tr>\r\n    <td>Windows 2000</td><td>Internet Explorer</td><td>5.x</td>\r\n    <td><a target='_top' href='http://www.microsoft.com/windows/ie/download/ie55.htm?FinishURL=%2Fdow");
                out.print("nloads%2Frelease%2Easp%3FReleaseID%3D22359%26redirect%3Dno'>Microsoft</a></td>  \r\n  </tr>\r\n  <tr>\r\n    <td>Windows 2000</td><td>Netscape Navigator</td><td>4.7x</td>\r\n    <td><a target='_top' href='http://home.netscape.com/download/sd_cc32d475en.html'>Netscape</a></td>  \r\n  </tr>\r\n  <tr>\r\n    <td>Solaris</td><td>Netscape Navigator</td><td>4.6</td>\r\n    <td><a target='_top' href='http://home.netscape.com/download/sd_cc32d475en.html'>Netscape</a></td>  \r\n  </tr>\r\n\r\n</table>\r\n\r\n\r\n<p>\r\nIf you wish, you may continue with your current browser, but please be aware that the console may not function correctly.\r\n</p>\r\n<p>\r\n  ");
            // Marks the unsupported-browser warning as done on the helper's preferences, which
            // happens only when the notice body is actually written.
            helper.getPreferences().setUnsupportedWarningDone(true);
                out.print("\r\n\r\n  <a href='");
                // The continue link points at the context root, escaped because it comes from the
                // request.
                out.print(StringUtils.valueOf(escapeHtml(request.getContextPath())));
                out.print("'>Continue with my current browser</a>\r\n</p>\r\n\r\n");
            }
            // As with the header, SKIP_PAGE ends the page after releasing ContentTag, so the
            // closing body markup below is not written.
            if (_content.doEndTag() == Tag.SKIP_PAGE) {
                _currentTag = null;
                _releaseTags(_content);
                return;
            }

            _currentTag = _content.getParent();
            _content.release();
            out.print("\r\n\r\n\r\n</body>\r\n\r\n");
        } catch (Exception e) {
            // Restores the page's own writer before error handling, so output is not left in a
            // nested body writer.
            while (out != null && out != _originalOut)
                out = pageContext.popBody();
            // Releases the tag that was active when the exception was thrown, along with its
            // parent chain; when no tag is active, _currentTag is null and nothing is released.
            _releaseTags(_currentTag);
            pageContext.handlePageException(e);
        }
    }

    /**
     * Static version of _isStale that uses a checker supplied by the caller instead of the servlet
     * context.
     */
    public static boolean _staticIsStale(StaleChecker __sc) {
        Object __request = null;
        long __previousLastChecked = 0;

        if (__sc.isResourceStale("/common/unsupported.jsp", 990733224000L,
                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
        return false;
    }

    /**
     * Escapes the five HTML-special characters into entities and copies all others; for example,
     * a"b becomes a&quot;b, and null is returned as null.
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

    /**
     * Walks from the given tag up through getParent, releasing each tag in turn; the parent is
     * read before release because release may clear it.
     */
    private static void _releaseTags(Tag tag) {
        while (tag != null) {
            Tag _t = tag;
            tag = tag.getParent();
            // A failure while releasing one tag is ignored so that the rest of the chain is still
            // released and the original exception is still handled.
            try {
                _t.release();
            } catch (Exception _ignore) {
            }
        }
    }
}
