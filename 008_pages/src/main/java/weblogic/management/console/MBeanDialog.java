/*
 * Draws one dialog page and handles its form; the page's kind comes from the request path. It is
 * either the Preferences list, an MBean's attribute form, or a name form for a new MBean. A POST
 * first attempts the change through DialogPageHelper and MBeans: on success it redirects and
 * returns, while a refused name or a thrown exception falls through and redraws the same form with
 * an alert. The page body is framed by HeaderTag and ContentTag, whose start and end tags are
 * called in pairs around the title and around the form.
 */
package weblogic.management.console;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ConfigurationMBean;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;

/**
 * The MBean dialog, at every /panels/mbean/&lt;Type&gt;.jsp that has no page of its own (tab is
 * ignored). For mbean=&lt;object name&gt; it shows the MBean's attributes and saves the ones the form
 * changed; action=create (the parent in mbean) and action=clone (the MBean to copy in mbean) ask for
 * a name and make the new MBean. After a change it goes back to the type's table. Preferences.jsp
 * lists the user's saved preferences and clears the chosen ones.
 */
public class MBeanDialog extends JspBase {

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {
    // Errors go to /common/error.jsp, with a session and an 8 KB auto-flushed buffer;
    // handlePageException below relies on this error page.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response,
        "/common/error.jsp", true, 8192, true);
    try {
      DialogPageHelper helper = new DialogPageHelper(pageContext);
      Catalog catalog = helper.getCatalog();
      JspWriter out = pageContext.getOut();
      // Strips the leading slash and the .jsp suffix, so "/Server.jsp" gives the type "Server".
      String type = request.getPathInfo().replaceAll("^/|\\.jsp$", "");
      String action = helper.getStringParam("action");
      boolean preferences = "Preferences".equals(type);
      WebLogicMBean bean = preferences ? null : helper.getContextMBean();
      // Every page but Preferences needs an MBean: the one shown, the parent of a new MBean, or
      // the MBean to copy.
      if (!preferences && bean == null) throw new ParameterException("No 'mbean' parameter specified");
      // A missing Name becomes empty, which checkNewName refuses with its empty-name message.
      String name = helper.hasParameter("Name") ? helper.getStringParam("Name").trim() : "";
      String message = null;
      Exception failure = null;

      if ("POST".equals(request.getMethod())) {
        try {
          if (preferences) {
            String[] clear = helper.getStringArrayParam("clear");
            // When no box is checked the array is null, and the loop condition skips clearing.
            for (int i = 0; clear != null && i < clear.length; i++) helper.getPreferences().clear(clear[i]);
          } else if (action == null) {
            // Only an attribute form reaches this point. The return after the redirect skips
            // drawing the page, and an exception from save leaves the user on the form with an
            // alert.
            helper.save(bean);
            response.sendRedirect(helper.getReturnUrl(bean));
            return;
          } else if ((message = helper.checkNewName(type, name, bean.getObjectName().getDomain())) == null) {
            // Clone copies the MBean beside itself under the new name; create makes a child of the
            // page's type inside the MBean.
            bean = "clone".equals(action) ? MBeans.copy(bean, name) : MBeans.create(bean, type, name);
            response.sendRedirect(helper.getReturnUrl(bean));
            return;
          }
        } catch (Exception e) {
          failure = e;
          // Every failure shows the same catalog message, and printAlert also receives the
          // exception itself.
          message = catalog.getText("alert.config-persist");
        }
      }

      // The title key follows the same three-way choice as the POST handling, with the type as its
      // argument.
      String title = catalog.getFormattedText(preferences ? "preferences.title" : action == null ? "dialog.attributes"
          : "clone".equals(action) ? "dialog.clone" : "dialog.create", type);
      out.print("<html>\r\n<head>\r\n");
      helper.printStandardHead();
      out.print("<title>");
      // Only pages with an MBean name it in the titles; Preferences has none.
      if (bean != null) helper.printWindowTitle(bean.getObjectName(), true);
      out.print(PageHelper.escape(title) + "</title>\r\n</head>\r\n<body>\r\n");
      HeaderTag header = new HeaderTag();
      header.setPageContext(pageContext);
      header.doStartTag();
      if (bean != null) helper.printHeaderTitle(bean.getObjectName(), true);
      out.print(PageHelper.escape(title));
      header.doEndTag();
      ContentTag content = new ContentTag();
      content.setPageContext(pageContext);
      content.doStartTag();
      if (message != null) helper.printAlert(failure, message);
      out.print("<form method='POST'>\r\n");
      if (preferences) {
        helper.printPreferences();
      } else if (action == null) {
        helper.printAttributes(bean);
      } else {
        out.print("<p><span class='dialog-label-small'>" + PageHelper.escape(catalog.getText("dialog.name"))
            + "</span> <input type='text' size='40' name='Name' value='"
            + PageHelper.escape(helper.hasParameter("Name") ? name : helper.makeNewName(type)) + "'></p>\r\n");
      }
      // A non-configuration MBean's attribute form gets no submit button.
      if (preferences || action != null || bean instanceof ConfigurationMBean) {
        out.print("<input type='submit' value='" + PageHelper.escape(catalog.getText(preferences ? "preferences.button"
            : action == null ? "button.apply" : "button.create")) + "'>\r\n");
      }
      out.print("</form>\r\n");
      content.doEndTag();
      out.print("</body>\r\n</html>\r\n");
    } catch (Exception e) {
      // Any failure while drawing, including a missing mbean parameter, goes to the error page set
      // above.
      pageContext.handlePageException(e);
    }
  }
}
