/*
 * Renders an HTML page telling the user that the console and the running server differ in version,
 * showing the server's release build, the console's version and a link back to the console's
 * context root. _jspService writes all output through a PageContext whose error page is
 * /common/error.jsp. It drives a header tag and then a content tag, and each follows the same
 * sequence of setPageContext, setParent, doStartTag, doEndTag and release. Either tag can end the
 * response early by returning SKIP_PAGE from doEndTag. _isStale and _staticIsStale both ask a
 * StaleChecker whether the page source has changed, comparing it against the same recorded stamp
 * and build string.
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
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _version_mismatch extends JspBase implements StaleIndicator {

    /**
     * Casts the servlet context to StaleChecker, so a context that does not implement that
     * interface makes this throw ClassCastException; the result is simply the checker's answer for
     * the one source resource.
     */
    public boolean _isStale() {
        StaleChecker checker = (StaleChecker) this.getServletConfig()
                .getServletContext();
        boolean isStale = checker.isResourceStale("/common/version_mismatch.jsp",
                990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037");
        if (isStale) {
            return true;
        }

        // none of the resources are stale.
        return false;

    } // _isStale()

    public void _jspService(HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        this.getServletConfig().getServletContext();
        JspWriter out = null;
        JspWriter _originalOut = null;
        Tag _tag = null;
        int _result = Tag.SKIP_BODY;
        int _exCode = 0;
        weblogic.management.console.tags.HeaderTag myHeader = null;
        weblogic.management.console.tags.ContentTag myContent = null;
        // Requests a page context with error page /common/error.jsp, a session, an 8192-byte
        // buffer and autoflush; exceptions caught below go to handlePageException, which routes
        // them to that error page.
        PageContext pageContext = JspFactory.getDefaultFactory()
                .getPageContext(this, request, response, "/common/error.jsp",
                        true, 8192, true);
        out = pageContext.getOut();
        _originalOut = out;
        // Creates a session if the request has none, in line with the session flag passed to
        // getPageContext.
        request.getSession(true);
        {
            try {
                out.print("\r\n\r\n\r\n");
                out.print("\r\n");
                out.print("\r\n\r\n<html>\r\n\r\n<head>\r\n\r\n");
                PageHelper help0 = new PageHelper(pageContext);
                help0.printStandardHead();
                out.print("\r\n\r\n</head>\r\n\r\n<body>\r\n\r\n");
                if (myHeader == null) {
                    myHeader = new weblogic.management.console.tags.HeaderTag();
                }
                // A tag handler needs its page context and parent set before doStartTag; null
                // parent marks it as top-level.
                myHeader.setPageContext(pageContext);
                myHeader.setParent(null);
                _tag = myHeader;
                _result = myHeader.doStartTag();
                // A plain Tag may only return SKIP_BODY or EVAL_BODY_INCLUDE, and this page sets
                // up no body buffering, so EVAL_BODY_TAG is rejected with an exception that the
                // catch block hands to the error page.
                if (_result == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException(
                            ("Since tag class "
                                    + "weblogic.management.console.tags.HeaderTag does not implements BodyTag, "
                                    + "it cannot return BodyTag.EVAL_BODY_TAG"));
                }
                // The body text is written straight to out, and only when the tag asks for it with
                // a result other than SKIP_BODY.
                if (_result != Tag.SKIP_BODY) {
                    out.print("\r\n  Console/Server Version Mismatch\r\n");
                }
                _result = myHeader.doEndTag();
                // SKIP_PAGE ends the response here: the handler is released and the method returns
                // without writing the rest of the page.
                if (_result == Tag.SKIP_PAGE) {
                    _tag = null;
                    _releaseTags(myHeader);
                    return;
                }
                // Moves _tag back to the parent (null for a top-level tag) so that a later
                // exception releases only tags still open.
                _tag = _tag.getParent();
                myHeader.release();
                out.print("\r\n\r\n");
                if (myContent == null) {
                    myContent = new weblogic.management.console.tags.ContentTag();
                }
                myContent.setPageContext(pageContext);
                myContent.setParent(null);
                _tag = myContent;
                _result = myContent.doStartTag();
                if (_result == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException(
                            ("Since tag class "
                                    + "weblogic.management.console.tags.ContentTag does not implements BodyTag, it "
                                    + "cannot return BodyTag.EVAL_BODY_TAG"));
                }
                if (_result != Tag.SKIP_BODY) {
                    out.print("\r\n<p>This version of the console is not designed for use with the version of the WebLogic \r\n  server you are currently running.   Please refer to the documentation and release notes\r\n  for instructions on how to upgrade the console.war file.</p>\r\n<p>If you wish, you may continue to use this version of the console, but some features\r\n   may work incorrectly or be unavailable.</p>\r\n  \r\n\r\n");
                    // The console version comes from a context init parameter; if it is null or
                    // empty it falls back to "6.0", so with the parameter absent the page shows
                    // "Console Version: 6.0".
                    String engineVersion = pageContext.getServletContext()
                            .getInitParameter(
                                    "weblogic.management.console.version.release-build");
                    if (StringUtils.isEmptyString(engineVersion)) {
                        engineVersion = "6.0";
                    }
                    out.print("\r\n<p><b>Server Version: </b>");
                    out.print(StringUtils.valueOf(weblogic.version
                            .getReleaseBuildVersion()));
                    out.print("</p>\r\n<p><b>Console Version: </b>");
                    out.print(StringUtils.valueOf(engineVersion));
                    out.print("</p>\r\n<p><a href='");
                    // The link points at the context path, e.g. "/console", so following it goes
                    // to the console's root page.
                    out.print(StringUtils.valueOf(request.getContextPath()));
                    out.print("'>Continue with this version of the console</a></p>\r\n\r\n");
                }
                _result = myContent.doEndTag();
                if (_result == Tag.SKIP_PAGE) {
                    _tag = null;
                    _releaseTags(myContent);
                    return;
                }
                _tag = _tag.getParent();
                myContent.release();
                out.print("\r\n\r\n</body>");
            } catch (Exception _ex) {
                // On any exception, nested body writers are popped until out is the original
                // writer again, then the current tag and its parents are released before the
                // exception goes to the error page.
                while (out != null && out != _originalOut)
                    out = pageContext.popBody();
                _releaseTags(_tag);
                pageContext.handlePageException(_ex);
            }
        }
    }

    /**
     * Walks from the given tag up through getParent, reading each parent before releasing the
     * child; exceptions from release are swallowed so one failing tag does not stop its ancestors
     * from being released, and a null tag does nothing.
     */
    private static void _releaseTags(Tag tag) {
        Tag t = tag;
        while (t != null) {
            Tag p = t;
            t = t.getParent();
            try {
                p.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same staleness check as _isStale, but static, with the caller supplying the checker.
     */
    public static boolean _staticIsStale(StaleChecker checker) {

        boolean isStale = checker.isResourceStale("/common/version_mismatch.jsp",
                990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037");
        if (isStale) {
            return true;
        }

        // none of the resources are stale.
        return false;

    }

} // class def
