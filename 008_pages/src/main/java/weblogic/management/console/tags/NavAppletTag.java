package weblogic.management.console.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import weblogic.management.console.catalog.CatalogManager;

/**
 * The navigation pane of a frameset. Browsers no longer run applets, so it gives the pane's
 * entry points as plain links into the body frame.
 */
public class NavAppletTag extends BaseTag {

  public int doStartTag() throws JspException {
    String home;
    try {
      home = CatalogManager.getInstance().getCatalog(CatalogManager.DEFAULT).getText("home.title");
    } catch (IOException e) {
      throw new JspTagException(e.toString());
    }
    String query = getRequest().getQueryString();
    query = query == null || query.length() == 0 ? "" : "?" + query;
    print("<html><head><link rel='stylesheet' type='text/css' href='" + escape(getContextPath())
        + "/common/stylesheet.jsp'></head><body>\r\n<div class='content'><a target='body' href='home.jsp"
        + escape(query) + "'>" + escape(home) + "</a></div>\r\n");
    includeNavTree();
    print("</body></html>\r\n");
    return SKIP_BODY;
  }

  /** The tree the applet would show: the folder's nav.jsp (JNDI, repository), where there is one. */
  private void includeNavTree() throws JspException {
    String path = getRequest().getServletPath();
    String nav = path.substring(0, path.lastIndexOf('/') + 1) + "nav.jsp";
    for (java.util.Iterator i = pageContext.getServletContext().getServletRegistrations().values().iterator(); i.hasNext();) {
      if (((javax.servlet.ServletRegistration) i.next()).getMappings().contains(nav)) {
        try {
          pageContext.include(nav);
        } catch (javax.servlet.ServletException | IOException e) {
          throw new JspTagException(e.toString());
        }
        return;
      }
    }
  }
}
