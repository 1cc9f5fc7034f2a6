/*
 * Serves the console's CSS stylesheet as plain text built from fixed rule blocks. _jspService
 * writes the rules in one pass, inserting the local fontFamily value into every rule that sets a
 * font family, so that one variable controls the font of nearly all styled elements. The code
 * element alone is written with a fixed monospace font name. _isStale and _staticIsStale ask a
 * StaleChecker whether the resource at /common/stylesheet.jsp is stale.
 */
package weblogic.management.console.pages._common;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.console.BrowserInfo;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * CSS, cascading stylesheet for the WebLogic Administration Console
 */
public class _stylesheet extends JspBase implements StaleIndicator {
    /**
     * Casts the servlet context to StaleChecker, so the container's context must implement that
     * interface; the result is the checker's verdict for this resource path and fixed stamp
     * values.
     */
    public boolean _isStale() {
        StaleChecker __sc = (StaleChecker) getServletConfig()
                .getServletContext();
        Object request = null;
        long __previousLastChecked = 0;

        if (__sc.isResourceStale("/common/stylesheet.jsp", 990733224000L,
                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
        return false;
    }

    /**
     * The response is the sequence of print calls below, each fixed CSS fragment followed by the
     * font family, so rule order and text can be changed only by editing these literals.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException {
        getServletConfig().getServletContext();
        Object __request = null;

        _stylesheet page = this;
        JspFactory factory = JspFactory.getDefaultFactory();
        // Buffered writer of 8192 bytes with autoflush on and no error page, so failures go to the
        // container's default handling through handlePageException.
        PageContext pageContext = factory.getPageContext(this, request, response, null, true, 8192, true);
        JspWriter out = pageContext.getOut();
        JspWriter _originalOut = out;
        // Creates a session if none exists, even though no session data is read while the
        // stylesheet is written.
        request.getSession(true);

        try {

            out.print("\r\n\r\n");
            out.print("\r\n\r\n");

    new BrowserInfo( request );
    // Single source of the font family for all rules below; changing this string changes the font
    // of every element except code.
    String fontFamily = "Arial, Helvetica";

            // Starts with the body rule, which clears margin, padding and border on all four sides
            // and sets a white background.
            out.print("\r\n\r\n\r\n\r\nbody\r\n{\r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print(";\r\n\tmargin-top:     0px;\r\n\tmargin-left:    0px;\r\n\tmargin-right:   0px;\r\n\tmargin-bottom:  0px;\r\n\tpadding-top:    0;\r\n\tpadding-left:   0;\r\n\tpadding-right:  0;\r\n\tpadding-bottom: 0;\r\n\tborder-top:     0;\r\n\tborder-left:    0;\r\n\tborder-bottom:  0;\r\n\tborder-right:   0;\r\n    background-color : #FFFFFF;\r\n}\r\n\r\n\r\nA:link, A:active, A:visited \r\n{\r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print(";\r\n\tcolor\t\t :\t#0000AA;\r\n\tbackground\t :\ttransparent;\r\n}\r\n\r\nA:hover \r\n{ \r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print(";\r\n\tcolor\t\t:\t#AA00AA;\r\n\tbackground\t:\ttransparent;\r\n}\r\n\r\n\r\nli, dl, ol, ul, blockquote,span,br,p\r\n{\r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            // The code rule uses its own fixed font instead of fontFamily, and pre gets a 12pt
            // margin.
            out.print(";\r\n}\r\n\r\ncode\r\n{\r\n    font-family:\tCourier;\r\n\r\n}\r\n\r\npre\r\n{\r\n    margin: 12pt;\r\n}\r\n\r\n\r\ndiv.content          { margin: 4pt; padding: 4pt;   font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; }\r\n\r\n\r\np.content          { margin: 4pt; padding: 4pt;   font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; }\r\n\r\n\r\nspan.tab { \r\n  font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; \r\n  cursor: default; \r\n  color: white;\r\n  margin: 0; \r\n}\r\n\r\nspan.tab-selected {\r\n font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; \r\n cursor: default; \r\n color: white; \r\n font-weight: bold; \r\n margin: 0; \r\n}\r\n\r\nspan.subtab {\r\n  font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; \r\n  cursor: default; \r\n  font-color: black; \r\n  margin: 0; \r\n}\r\n\r\nspan.subtab-selected {\r\n  font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; \r\n  cursor: default; \r\n  font-color: black; \r\n  font-weight: bold; \r\n  margin: 0; \r\n}\r\n\r\n\r\nspan.heading\r\n{\r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print(";\r\n    font-size: 110%;\r\n    font-weight: bold;\r\n\r\n}\r\n\r\nspan.subheading\r\n{\r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print(";\r\n}\r\n\r\n\r\n\r\np.headerlink\r\n{\r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print(";\r\n    height: 0pt;\r\n    margin: 0pt;\r\n    padding: 0pt;\r\n    margin-left: 8pt;\r\n}\r\n\r\np.dialoglink\r\n{\r\n    font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print(";\r\n    height: 0pt;\r\n    margin: 0pt;\r\n    padding: 0pt;\r\n    color: red;\r\n}\r\n\r\nspan.copyright    \r\n{ \r\n  font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; \r\n  font-size: 80%; \r\n}\r\n\r\n\r\nspan.headerstatus    { font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; color: #FFFFFF; \r\n                       font-size: 80%; }\r\n\r\nspan.column-header   { font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; font-weight: bold; margin: 0; }\r\nspan.dialog-label       { font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; font-weight: bold; }\r\nspan.dialog-label-small \r\n{ \r\n  font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; \r\n  font-weight: bold; \r\n  font-size: 90%; \r\n}\r\n\r\nspan.dialog-content  { }\r\nspan.dialog-units    { font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; font-weight: bold; margin: 0;  }\r\nspan.alert           { font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            out.print("; font-size: 80%;\r\n                       font-weight: bold;  color: red; }\r\nspan.message         { font-family : ");
            out.print(StringUtils.valueOf(fontFamily));
            // The last rule ends with blank lines, and the return skips the catch block.
            out.print("; font-size: 80%; }\r\n\r\n\r\n");
            return;
        } catch (Exception e) {
            // Pops nested body writers back to the original writer before handing the exception to
            // the page context.
            while (out != null && out != _originalOut)
                out = pageContext.popBody();
            pageContext.handlePageException(e);
        }
    }

    /**
     * Static form of _isStale that checks the same path and stamp values with a caller-supplied
     * checker, so no servlet instance is needed.
     */
    public static boolean _staticIsStale(StaleChecker __sc) {
        Object __request = null;
        long __previousLastChecked = 0;

        if (__sc.isResourceStale("/common/stylesheet.jsp", 990733224000L,
                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
        return false;
    }
}
