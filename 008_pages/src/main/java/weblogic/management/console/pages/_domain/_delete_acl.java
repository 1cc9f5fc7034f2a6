/*
 * Renders a page that confirms and then deletes one access control list from the domain's security
 * realm, chosen by the "acl" request parameter. _jspService builds a PageHelper, gets the realm
 * manager from the domain's security settings and prints the standard head. It then runs a header
 * tag and a content tag one after the other. Inside the content tag it either removes the ACL,
 * when the request carries DeleteButton, or prints a yes/no form that posts back to this same
 * page. escapeHtml protects the ACL name in the title and prompt, and _releaseTags frees the tag
 * chain on an early return or an error.
 */
package weblogic.management.console.pages._domain;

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

import weblogic.management.configuration.Acl;
import weblogic.management.configuration.RealmException;
import weblogic.management.configuration.RealmManager;
import weblogic.management.console.PageHelper;
import weblogic.management.console.ParameterException;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _delete_acl
  extends JspBase
  implements StaleIndicator
{
  /**
   * Casts the servlet context to StaleChecker and returns its verdict on whether the page resource
   * is newer than the fixed timestamp and build string passed in.
   */
  public boolean _isStale() {
    StaleChecker pageContext = (StaleChecker)getServletConfig().getServletContext();
    Object tag = null;
    long stale = 0;

    if(pageContext.isResourceStale("/domain/delete_acl.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }
    return false;
  }


  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    getServletConfig().getServletContext();
    Tag currentTag = null;
    int count = 0;
    HeaderTag headerTag = null;
    ContentTag contentTag = null;
    _delete_acl _jspx_page = this;
    // Opens the page context with "/common/error.jsp" as the error page, a session, an
    // 8192-character buffer and autoflush on. Exceptions caught below are passed to
    // handlePageException, which uses this error page.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Holds on to the page's own writer so the catch block can pop any nested body writers back to
    // it.
    final javax.servlet.jsp.JspWriter _jspx_out = out;
    request.getSession(true);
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
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n<html>\r\n\r\n\r\n<head>\r\n\r\n");
      PageHelper helper = null;
      String acl = null;
      String confirm = null;
      Catalog catalog = null;
      RealmManager mgr = null;

      helper = new PageHelper(pageContext);
      catalog = helper.getCatalog();
      mgr = helper.getDomain().getSecurity().getRealm().manager();
      acl = helper.getStringParam("acl");
      // escapeHtml returns null for a null name, so building the prompt does not itself throw when
      // the parameter is missing.
      confirm = catalog.getFormattedText("operation.Acl.delete.action", escapeHtml(acl));

      // The head is printed before the parameter check, so a missing "acl" raises
      // ParameterException after head markup is already buffered. The exception then reaches the
      // error page through the catch block.
      helper.printStandardHead();

      if (acl == null) {
        throw new ParameterException("No 'acl' parameter specified");
      }

      out.print("\r\n</head>\r\n<body>\r\n  ");

      if (headerTag == null) {
        headerTag = new HeaderTag();
      }

      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      currentTag = headerTag;
      // A plain Tag may not return EVAL_BODY_TAG because no body buffer is set up here. SKIP_BODY
      // drops the title text.
      count = headerTag.doStartTag();
      if(count == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class "+"weblogic.management.console.tags.HeaderTag"+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }

      if(count != Tag.SKIP_BODY) {
        out.print("\r\n    ");
        out.print( StringUtils.valueOf(catalog.getFormattedText("operation.Acl.delete.title", escapeHtml(acl))));
        out.print("\r\n  ");
      }

      count = headerTag.doEndTag();
      // SKIP_PAGE ends the response at once, without the closing body and html markup.
      if(count == Tag.SKIP_PAGE) {
        currentTag = null;
        _releaseTags(headerTag);
        return;
      } else {
        // The parent was set to null, so currentTag becomes null here. The catch block therefore
        // does not release this tag a second time.
        currentTag = headerTag.getParent();
        headerTag.release();
      }

      out.print("\r\n  ");

      if (contentTag == null) {
        contentTag = new ContentTag();
      }

      contentTag.setPageContext(pageContext);
      contentTag.setParent(null);
      currentTag = contentTag;
      count = contentTag.doStartTag();
      if(count == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class "+"weblogic.management.console.tags.ContentTag"+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }

      if(count != Tag.SKIP_BODY) {
        out.print("\r\n\r\n");

        Acl target = null;
        boolean isHandled = false;

        // A lookup failure is shown as an alert and leaves target null, so the page falls through
        // to the confirmation form.
        try {
          target = mgr.getAcl(acl);
        } catch (RealmException e) {
          helper.alert(e, catalog.getFormattedText("dialog.delete-failed", acl, ""));
        }

        if (target != null)  {
          // Deletion runs only when the form's submit button was posted. A first visit has no
          // DeleteButton parameter and only sees the prompt.
          if (request.getParameter("DeleteButton") != null) {
            out.print(catalog.getFormattedText("operation.trying", confirm));
            // Flushing sends the "trying" message to the browser before removeAcl runs.
            out.flush();

            try {
              // If removeAcl throws RealmException, an alert is shown and isHandled stays false,
              // so the form is printed again for another try.
              mgr.removeAcl(target);
              out.print(catalog.getText("operation.done"));
              helper.handleRealmManagerChange();
              out.flush();
              isHandled = true;
            } catch (RealmException e) {
              helper.alert(e, catalog.getText("operation.failed"));
            }
          }
        }

        // The form appears when the ACL was not found, when the request was not a delete post, or
        // when removal failed.
        if (!isHandled) {

          out.print("\r\n\r\n<span class='alert'>\r\n  ");
          out.print( StringUtils.valueOf(catalog.getFormattedText("operation.prompt", confirm)));
          out.print("\r\n</span>\r\n\r\n<form name='deleteForm' method='POST'>\r\n&nbsp;\r\n<input type='submit' \r\n       name='DeleteButton' \r\n       value='");
          out.print( StringUtils.valueOf(catalog.getText("button.yes")));
          out.print("'>\r\n</input>&nbsp;\r\n  <input type='button' \r\n        value='");
          out.print( StringUtils.valueOf(catalog.getText("button.no")));
          out.print("' \r\n      onclick='window.history.back()' >\r\n  </input>&nbsp;\r\n\r\n  </form>\r\n");

        }
        out.print("\r\n\r\n  ");
      }

      count = contentTag.doEndTag();
      if(count == Tag.SKIP_PAGE) {
        currentTag = null;
        _releaseTags(contentTag);
        return;
      } else {
        currentTag = contentTag.getParent();
        contentTag.release();
      }

      out.print("\r\n\r\n</body>\r\n\r\n</html>");
    } catch (Exception __ee) {

      while (out != null && out != _jspx_out) out = pageContext.popBody();
      _releaseTags(currentTag);
      pageContext.handlePageException(__ee);
    }

  }

















  /**
   * Replaces &, <, >, double quote and single quote with entities and copies every other character
   * unchanged. For example, a<b&'c becomes a&lt;b&amp;&#39;c. A null input returns null, and an
   * empty string returns an empty string.
   */
  private static String escapeHtml(String s) {
    if (s == null) {
      return null;
    }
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
   * Walks up the getParent chain from the given tag and releases each tag. An exception from one
   * release is swallowed, so the remaining tags are still released and the original page exception
   * is not hidden.
   */
  private static void _releaseTags(Tag currentTag) {
    while(currentTag != null) {
      Tag tagToRelease = currentTag;
      currentTag = currentTag.getParent();
      try {
        tagToRelease.release();
      } catch (Exception ex) {
      }
    }
  }


  /**
   * Does the same stale check as _isStale, but takes the checker as an argument so it can be
   * called without an instance.
   */
  public static boolean _staticIsStale(StaleChecker pageContext) {
    Object tag = null;
    long staticStamp = 0;

    if (pageContext.isResourceStale("/domain/delete_acl.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")){
      return true;
    }
    return false;
  }
}
