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
        + escape(query) + "'>" + escape(home) + "</a></div>\r\n</body></html>\r\n");
    return SKIP_BODY;
  }
}
