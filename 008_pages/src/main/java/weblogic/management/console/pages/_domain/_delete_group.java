/*
 * Renders a page that confirms and then deletes one group from the domain's security realm, chosen
 * by the "group" request parameter. Unlike the header and content output, the lookup and the
 * removal both run inside the head section. This lets printReloadNav write its output into the
 * head after a successful delete. Afterwards a header tag prints the title, and a content tag
 * prints either a success message with a link back to the group table, or a yes/no form that posts
 * to this same page. The isHandled flag carries the result of the head-section work into the
 * content body. _releaseTags unwinds tags on an early return or an error.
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

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.Group;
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

public class _delete_group
  extends JspBase
  implements StaleIndicator
{
  /**
   * Returns the servlet context's StaleChecker verdict for this page's resource, using the fixed
   * timestamp and build string.
   */
  public boolean _isStale() {
    StaleChecker pageContext = (StaleChecker)getServletConfig().getServletContext();
    Object tag = null;
    long stale = 0;

    if(pageContext.isResourceStale("/domain/delete_group.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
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
    _delete_group _jspx_page = this;
    // The error page is "/common/error.jsp". The buffer is 8192 characters with autoflush on, and
    // a session is created.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
    // Keeps the page's own writer so the catch block can unwind to it.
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
      Catalog catalog  = null;
      DomainMBean domain = null;
      RealmManager mgr = null;
      Group group = null;
      String name = null;
      boolean isHandled = false;

      helper = new PageHelper(pageContext);
      catalog = helper.getCatalog();
      domain = helper.getDomain();
      mgr = domain.getSecurity().getRealm().manager();
      name = helper.getStringParam("group");

      // The standard head is printed first, so any reload navigation from the delete step below
      // also lands inside the head element.
      helper.printStandardHead();

      if (name == null) {
        throw new ParameterException("No 'group' parameter specified");
      }

      // A failed lookup is alerted and leaves group null, so no deletion is tried and the
      // confirmation form is shown.
      try {
        group = mgr.getGroup(name);
      } catch (RealmException e) {
        helper.alert(e, catalog.getFormattedText("dialog.delete-error", name));
      }

      if (group != null) {
        // The DeleteButton parameter is present only when the confirmation form's submit button
        // was posted. Without it this request only renders the prompt.
        if (request.getParameter("DeleteButton") != null) {
          try {
            mgr.removeGroup(group);
            // printReloadNav runs only after removeGroup succeeds, inside the head, before
            // isHandled is set.
            helper.printReloadNav();
            isHandled = true;
          } catch (RealmException e) {
            // On a RealmException, isHandled is reset to false so the content body falls back to
            // the confirmation form.
            helper.alert(e, catalog.getFormattedText("dialog.delete-error", name));
            isHandled = false;
          }
        }
      }

      out.print("\r\n</head>\r\n<body>\r\n  ");

      if (headerTag == null) {
        headerTag = new HeaderTag();
      }

      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      currentTag = headerTag;
      count = headerTag.doStartTag();
      if(count == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag class "+"weblogic.management.console.tags.HeaderTag"+" does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      }

      if(count != Tag.SKIP_BODY) {
        out.print("\r\n    ");
        out.print( StringUtils.valueOf(catalog.getFormattedText("delete.title", escapeHtml(name))));
        out.print("\r\n  ");
      }

      count = headerTag.doEndTag();
      // SKIP_PAGE stops output here after releasing the header tag.
      if(count == Tag.SKIP_PAGE) {
        currentTag = null;
        _releaseTags(headerTag);
        return;
      } else {
        // The parent is null, so currentTag becomes null and the catch block will not release this
        // tag a second time.
        currentTag = headerTag.getParent();
        headerTag.release();
      }

      out.print("\r\n\r\n  ");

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
        // isHandled is true only after a successful removeGroup in the head section.
        if (isHandled) {
          out.print(catalog.getFormattedText("delete.done", escapeHtml(name)));
          // The realm-change handling runs while the content body is printed, so it happens only
          // on the success path.
          helper.handleRealmManagerChange();
          out.print("<br><br>");
          // Builds a link to "/panels/mbean/GroupTable.jsp" for the domain's object name. The link
          // text comes from the "delete.return-to" message filled with the plural group label.
          out.print(helper.getLink(
													helper.getUrl(
                                                      ((WebLogicMBean)domain).getObjectName(),
                              "/panels/mbean/GroupTable.jsp"
													),catalog.getFormattedText("delete.return-to", catalog.getText("Group.plural"))));
        } else {

          out.print("\r\n\r\n<span class='alert'>\r\n  ");
          // The confirmation message takes the localized "Group" label and the escaped group name.
          out.print( StringUtils.valueOf(catalog.getFormattedText("delete_group.confirm", catalog.getText("Group"), escapeHtml(name))));
          out.print("\r\n</span>\r\n\r\n<form name='deleteForm' method='POST'>\r\n&nbsp;\r\n<input type='submit' \r\n       name='DeleteButton' \r\n       value='");
          out.print( StringUtils.valueOf(catalog.getText("button.yes")));
          out.print("'>\r\n</input>&nbsp;\r\n<input type='button' value='");
          out.print( StringUtils.valueOf(catalog.getText("button.no")));
          out.print("' onclick='window.history.back()' ></input>&nbsp;\r\n\r\n  </form>\r\n");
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
   * Escapes &, <, >, " and ' as entities, leaving other characters as they are. For example, x"y
   * becomes x&quot;y. A null input returns null.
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
   * Releases the tag and then each parent in turn. Exceptions from release are ignored so the walk
   * always reaches the top of the chain.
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
   * The static form of the stale check, with the checker passed in rather than taken from the
   * servlet context.
   */
  public static boolean _staticIsStale(StaleChecker pageContext) {
    Object tag = null;
    long staticStamp = 0;

    if (pageContext.isResourceStale("/domain/delete_group.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")){
      return true;
    }
    return false;
  }
}
