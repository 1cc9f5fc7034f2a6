/*
 * Renders a form for choosing properties files to convert under a directory given by the "root"
 * request parameter; a missing or empty root forwards to index.jsp instead. The ConversionSession
 * for that root supplies the available file names, which are keyed by their last two path segments
 * into a sorted map. The same map feeds two ChooserTag choosers, named servers and clusters. The
 * form also has text fields for home and domain and a hidden copy of root, and posts to
 * convert.jsp. Every label comes from the DialogPageHelper's Catalog. The header/content tag
 * lifecycle, the exception handling and the staleness checks follow the same pattern as the other
 * console pages.
 */
package weblogic.management.console.pages._converter;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.DialogPageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.tools.ConversionSession;
import weblogic.management.tools.ConversionSessionHome;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _choose_props extends JspBase implements StaleIndicator {

    public boolean _isStale() {
        StaleChecker checker = (StaleChecker) this.getServletConfig()
                .getServletContext();
        boolean isStale = checker.isResourceStale("/converter/choose_props.jsp",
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
        weblogic.management.console.tags.ChooserTag c = null;
        // Same page context settings as elsewhere: error page /common/error.jsp, session,
        // 8192-byte buffer, autoflush.
        PageContext pageContext = JspFactory.getDefaultFactory()
                .getPageContext(this, request, response, "/common/error.jsp",
                        true, 8192, true);
        out = pageContext.getOut();
        _originalOut = out;
        request.getSession(true);
        {
            try {
                out.print("\r\n\r\n\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n");
                out.print("\r\n\r\n");
                out.print("\r\n\r\n\r\n<html>\r\n  <head>\r\n");
                // The helper supplies the catalog used for every label below, plus image URLs,
                // links and the default domain name.
                DialogPageHelper helper = new DialogPageHelper(pageContext);
                Catalog conversionModuleCat = helper.getCatalog();
                helper.printStandardHead();
                String root = request.getParameter("root");
                if (StringUtils.isEmptyString(root)) {
                    // clear discards the text buffered so far so that index.jsp starts with an
                    // empty response; this depends on the few lines printed above still sitting in
                    // the 8192-byte buffer, because clear throws IOException once anything has
                    // been flushed.
                    out.clear();
                    pageContext.forward("index.jsp");
                    return;
                }
                ConversionSession mySession = ConversionSessionHome
                        .getConversionSession(root);
                // A TreeMap keeps the keys sorted, so both choosers list files in key order; two
                // files with the same key collapse into one entry, and the later file in
                // availableNames wins.
                TreeMap availableFiles = new TreeMap();
                String[] availableNames = mySession
                        .getAvailablePropertiesFiles();
                for (int i = 0; i < availableNames.length; i++) {
                    String fileName = availableNames[i];
                    // Key on the last two path segments of the file name.
                    int lastSlash = fileName.lastIndexOf(File.separatorChar);
                    // Example with separator '/': "/a/b/c.properties" gives lastSlash 4,
                    // lastButOne 2, index 3, key "b/c.properties"; "b/c.properties" and
                    // "c.properties" have fewer than two separators, so lastButOne is -1 and the
                    // whole name is the key.
                    int lastButOne = (lastSlash == -1) ? -1 : fileName
                            .lastIndexOf(File.separatorChar, (lastSlash - 1));
                    int index = (lastButOne != -1) ? (lastButOne + 1)
                            : 0;
                    String key = (index == 0) ? fileName : fileName
                            .substring(index);
                    // The value keeps the full path, while the key is only what the chooser shows
                    // and sorts by.
                    availableFiles.put(key, fileName);
                }
                out.print("\r\n\r\n\r\n    <title> \r\n");
                out.print(conversionModuleCat
                        .getText("converter.props.title"));
                out.print("\r\n    </title>\r\n  </head>\r\n  <body>\r\n    ");
                if (myHeader == null) {
                    myHeader = new weblogic.management.console.tags.HeaderTag();
                }
                myHeader.setPageContext(pageContext);
                myHeader.setParent(null);
                _tag = myHeader;
                // Header tag lifecycle as in the other console pages: a body is written only when
                // doStartTag does not return SKIP_BODY, and SKIP_PAGE from doEndTag ends the
                // response.
                _result = myHeader.doStartTag();
                if (_result == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException(
                            ("Since tag class "
                                    + "weblogic.management.console.tags.HeaderTag does not implements BodyTag, "
                                    + "it cannot return BodyTag.EVAL_BODY_TAG"));
                }
                if (_result != Tag.SKIP_BODY) {
                    out.print("\r\n");
                    out.print(conversionModuleCat
                            .getText("converter.props.title"));
                    out.print("\r\n  ");
                }
                _result = myHeader.doEndTag();
                if (_result == Tag.SKIP_PAGE) {
                    _tag = null;
                    _releaseTags(myHeader);
                    return;
                }
                _tag = _tag.getParent();
                myHeader.release();
                out.print("\r\n  ");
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
                    out.print("\r\n\r\n");
                    // Parent directory for the "up" link: "/x/y" becomes "/x"; a root without a
                    // separator is used unchanged. The parent is URL-encoded for the query string,
                    // and the displayed root is HTML-escaped.
                    String parentDir = root;
                    int lastDir = parentDir.lastIndexOf(File.separatorChar);
                    if (lastDir != -1) {
                        parentDir = root.substring(0, lastDir);
                    }
                    out.print(conversionModuleCat.getFormattedText(
                            "converter.props.label.root",
                            "<code>"
                                    + helper
                                            .getLink(
                                                    "index.jsp?root="
                                                            + URLEncoder
                                                                    .encode(parentDir),
                                                    _escapeHtml(root)) + "</code>"));
                    out.print("<br><br>");
                    // The intro text gets an image tag inserted as its formatted argument; the
                    // same image backs the servers chooser icon.
                    out.print(conversionModuleCat.getFormattedText(
                            "converter.props.intro",
                            helper.getImgTag("old_server.gif", null, null,
                                    null, null)));
                    out.print("\r\n\r\n<br>\r\n\r\n      <form name='controls' method='POST' action='convert.jsp'>\r\n\r\n\r\n\r\n<span class='dialog-label'>\r\n  ");
                    out.print(conversionModuleCat
                            .getText("converter.props.label.servers"));
                    out.print("\r\n</span>\r\n\r\n");
                    if (c == null) {
                        c = new weblogic.management.console.tags.ChooserTag();
                    }
                    c.setPageContext(pageContext);
                    // The chooser is nested inside the content tag, so _tag.getParent() after
                    // doEndTag returns myContent, which is the tag the catch block would then
                    // release.
                    c.setParent(myContent);
                    _tag = c;
                    c.setName(StringUtils.valueOf("servers"));
                    c.setForm(StringUtils.valueOf("controls"));
                    c.setWidth(StringUtils.valueOf("500"));
                    // Both choosers receive the same map instance, so servers and clusters offer
                    // the identical file list.
                    c.setAvailable(availableFiles);
                    c.setChosenlabel(conversionModuleCat
                            .getText("chooser.chosen"));
                    // The tag attributes arrive as strings and are converted here: "false" becomes
                    // Boolean false and "6" becomes Integer 6.
                    c.setOrdered((Boolean.valueOf(StringUtils.valueOf("false"))));
                    c.setIcon(helper.getImageUrl("old_server.gif"));
                    c.setAvailablelabel(conversionModuleCat
                            .getText("chooser.available"));
                    c.setImagespath(request.getContextPath()
                            + "/images/chooser_orange");
                    c.setRows((Integer.valueOf(StringUtils.valueOf("6"))));
                    _result = c.doStartTag();
                    if (_result == BodyTag.EVAL_BODY_TAG) {
                        throw new JspTagException(
                                ("Since tag class "
                                        + "weblogic.management.console.tags.ChooserTag does not implements "
                                        + "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"));
                    }
                    _result = c.doEndTag();
                    if (_result == Tag.SKIP_PAGE) {
                        _tag = null;
                        _releaseTags(c);
                        return;
                    }
                    _tag = _tag.getParent();
                    c.release();
                    out.print("\r\n\r\n<br><br>\r\n\r\n<span class='dialog-label'>\r\n  ");
                    out.print(conversionModuleCat
                            .getText("converter.props.label.clusters"));
                    out.print("\r\n</span>\r\n\r\n");
                    // The same ChooserTag instance is reused for the clusters chooser; after
                    // release it is fully reconfigured, and every attribute set for servers is set
                    // again, with only the name and icon differing.
                    if (c == null) {
                        c = new weblogic.management.console.tags.ChooserTag();
                    }
                    c.setPageContext(pageContext);
                    c.setParent(myContent);
                    _tag = c;
                    c.setName(StringUtils.valueOf("clusters"));
                    c.setForm(StringUtils.valueOf("controls"));
                    c.setWidth(StringUtils.valueOf("500"));
                    c.setAvailable(availableFiles);
                    c.setChosenlabel(conversionModuleCat
                            .getText("chooser.chosen"));
                    c.setOrdered((Boolean.valueOf(StringUtils.valueOf("false"))));
                    c.setIcon(helper.getImageUrl("old_cluster.gif"));
                    c.setAvailablelabel(conversionModuleCat
                            .getText("chooser.available"));
                    c.setImagespath(request.getContextPath()
                            + "/images/chooser_orange");
                    c.setRows((Integer.valueOf(StringUtils.valueOf("6"))));
                    _result = c.doStartTag();
                    if (_result == BodyTag.EVAL_BODY_TAG) {
                        throw new JspTagException(
                                ("Since tag class "
                                        + "weblogic.management.console.tags.ChooserTag does not implements "
                                        + "BodyTag, it cannot return BodyTag.EVAL_BODY_TAG"));
                    }
                    _result = c.doEndTag();
                    // As with the first chooser, SKIP_PAGE releases this tag and its parent chain
                    // and stops before the rest of the form is written.
                    if (_result == Tag.SKIP_PAGE) {
                        _tag = null;
                        _releaseTags(c);
                        return;
                    }
                    _tag = _tag.getParent();
                    c.release();
                    out.print("\r\n\r\n\r\n<br><br><br>\r\n  \r\n<span class='dialog-label'>\r\n  ");
                    out.print(StringUtils.valueOf(conversionModuleCat
                            .getText("converter.props.home")));
                    // The home field always starts empty; the domain field below is prefilled with
                    // helper.makeNewName("Domain").
                    out.print(" \r\n</span>\r\n\r\n<br>\r\n\r\n<input type='text' name='home' value='' size='60'>\r\n\r\n<br><br><br>\r\n\r\n<span class='dialog-label'>\r\n  ");
                    out.print(StringUtils.valueOf(conversionModuleCat
                            .getText("converter.props.label.domain")));
                    out.print("\r\n</span>\r\n\r\n<br>\r\n\r\n <input type='text' name='domain' value='");
                    out.print(StringUtils.valueOf(helper.makeNewName("Domain")));
                    out.print("' >\r\n     <input type='hidden' name='root' value='");
                    // root is escaped so that a quote or angle bracket in the path cannot end the
                    // single-quoted value attribute, and convert.jsp receives the same root that
                    // selected this session.
                    out.print(StringUtils.valueOf(_escapeHtml(root)));
                    out.print("' />\r\n\r\n\r\n<br><br><br>\r\n\r\n     <input type='submit' name='ConvertButton' \r\n           value='");
                    out.print(StringUtils.valueOf(conversionModuleCat
                            .getText("converter.props.button")));
                    out.print("'/>\r\n </form>\r\n\r\n  ");
                }
                // Closing the content tag follows the form; SKIP_PAGE here omits only the closing
                // body and html markup.
                _result = myContent.doEndTag();
                if (_result == Tag.SKIP_PAGE) {
                    _tag = null;
                    _releaseTags(myContent);
                    return;
                }
                _tag = _tag.getParent();
                myContent.release();
                out.print("\r\n\r\n  </body>\r\n</html>\r\n\r\n");

            } catch (Exception _ex) {
                // On any exception, nested body writers are popped back to the original writer and
                // the open tag chain is released before the exception goes to the error page.
                while (out != null && out != _originalOut)
                    out = pageContext.popBody();
                _releaseTags(_tag);
                pageContext.handlePageException(_ex);
            }
        }
    }

    /**
     * Releases the tag and each ancestor, reading the parent before release and ignoring release
     * failures so that every tag in the chain is still attempted.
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
     * Replaces the five characters &, <, >, " and ' with entities and copies the rest; null
     * returns null. For example, "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". The buffer starts
     * at the input length and grows as entities lengthen the output.
     */
    private static String _escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Static form of the staleness check for this page's source, with the caller supplying the
     * checker.
     */
    public static boolean _staticIsStale(StaleChecker checker) {

        boolean isStale = checker.isResourceStale("/converter/choose_props.jsp",
                990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037");
        if (isStale) {
            return true;
        }

        // none of the resources are stale.
        return false;

    }

} // class def
