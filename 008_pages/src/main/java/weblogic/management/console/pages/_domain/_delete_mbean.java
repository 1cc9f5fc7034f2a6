/*
 * Renders a page that confirms and then deletes the console's current context MBean, by
 * unregistering it and saving the domain configuration. _jspService reads the context MBean
 * through PageHelper and fails with ParameterException when there is none. On a posted
 * DeleteButton it widens a component to its owning application, marks an application undeployed,
 * unregisters the bean and saves the domain, all inside the head section. The content tag then
 * prints either a done message or a confirmation prompt. The prompt's wording depends on whether
 * the bean is a component of an EAR or standalone application, or an application, and whether that
 * application is deployed. getComponentList supplies the component names those messages list.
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
import weblogic.management.configuration.ApplicationMBean;
import weblogic.management.configuration.ComponentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.ParameterException;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _delete_mbean
  extends JspBase
  implements StaleIndicator
{
  /**
   * Reports whether this page's resource is stale according to the servlet context's StaleChecker,
   * given the fixed timestamp and build string.
   */
  public boolean _isStale() {
    StaleChecker pageContext = (StaleChecker)getServletConfig().getServletContext();
    Object tag = null;
    long stale = 0;

    if(pageContext.isResourceStale("/domain/delete_mbean.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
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
    _delete_mbean _jspx_page = this;
    // Uses "/common/error.jsp" as the error page, an 8192-character autoflushing buffer and a
    // session.
    PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
    JspWriter out = pageContext.getOut();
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
      out.print("\r\n\r\n<html>\r\n\r\n\r\n<head>\r\n\r\n");
      WebLogicMBean mbean = null;
      PageHelper helper = null;
      DomainMBean domain = null;
      Catalog catalog  = null;
      String title = null;
      boolean isHandled = false;

      helper = new PageHelper(pageContext);
      catalog = helper.getCatalog();

      helper.printStandardHead();

      mbean = helper.getContextMBean();
      // title keeps the name of the bean as first selected, before any widening to its application
      // below. Both the header and the messages use it.
      title = (mbean == null) ? null : mbean.getName();
      domain = helper.getDomain();

      out.print("\r\n\r\n");

      // The null check comes after printStandardHead, so the head is already buffered when
      // ParameterException sends the request to the error page.
      if (mbean == null) {
        throw new ParameterException("NOTHING TO DELETE");
      }

      if (request.getParameter("DeleteButton") != null) {

        // Deleting a component replaces mbean with its owning application. The whole application
        // is then undeployed and unregistered, not just the component.
        if (mbean instanceof ComponentMBean) {
          mbean = ((ComponentMBean)mbean).getApplication();
        }

        // The application is marked undeployed before it is unregistered.
        if (mbean instanceof ApplicationMBean) {
          ((ApplicationMBean) mbean).setDeployed(false);
        }

        // If unregister succeeds, isHandled becomes true even when the following saveDomain fails.
        // A save failure gets its own "alert.config-persist" alert, but the page still reports the
        // delete as done.
        try {
          MBeans.unregister(mbean);
          helper.printReloadNav();

          isHandled = true;

          try {
            MBeans.saveDomain(domain);
          } catch (Exception e) {
            helper.alert(e, catalog.getText("alert.config-persist"));
          }

        } catch (Exception e) {
          // mbean may already be the application at this point, so the name in this alert can
          // differ from title.
          helper.alert(e, catalog.getFormattedText("delete.error", mbean.getName()));
        }
      }

      out.print("\r\n</head>\r\n\r\n<body>\r\n\r\n  ");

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
        out.print( StringUtils.valueOf(catalog.getFormattedText("delete.title", title)));
        out.print("\r\n  ");
      }

      // SKIP_PAGE ends the response after releasing the header tag.
      count = headerTag.doEndTag();
      if(count == Tag.SKIP_PAGE) {
        currentTag = null;
        _releaseTags(headerTag);
        return;
      } else {
        // The parent is null, so currentTag is cleared and the catch block will not release the
        // tag again.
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

        // isHandled is true only when MBeans.unregister succeeded in the head section.
        if (isHandled) {
          out.print(catalog.getFormattedText("delete.done", title));
        } else {

          out.print("\r\n\r\n<span class='alert'>\r\n");
  
          // After a failed delete, mbean has already been widened to its application. In that case
          // this component branch is skipped and the application branch below is chosen.
          if (mbean instanceof ComponentMBean) {
            ApplicationMBean appMBean =
              ((ComponentMBean)mbean).getApplication();

            // An EAR application's prompt also lists every component name. A non-EAR component's
            // prompt names only the title.
            if (appMBean.isEar()) {
              if (appMBean.isDeployed()) {
                out.print(catalog.getFormattedText("delete.confirm-appcomponent-deployed", title, getComponentList(appMBean)));
              } else {
                out.print(catalog.getFormattedText("delete.confirm-appcomponent", title, getComponentList(appMBean)));
              }
            } else {
              if (appMBean.isDeployed()) {
                out.print(catalog.getFormattedText("delete.confirm-component-deployed", title));
              } else {
                out.print(catalog.getFormattedText("delete.confirm", title));
              }
            }
          } else if (mbean instanceof ApplicationMBean) {
            // For an application, the prompt always includes the component list, worded
            // differently for deployed and undeployed applications.
            ApplicationMBean struct = (ApplicationMBean) mbean;
            if (struct.isDeployed()) {
              out.print(catalog.getFormattedText("delete.confirm-application-deployed", title, getComponentList(struct)));
            } else { 
              out.print(catalog.getFormattedText("delete.confirm-application", title, getComponentList(struct)));
            }
          } else {
            out.print(catalog.getFormattedText("delete.confirm", title));
          }


          out.print("\r\n\r\n</span>\r\n\r\n<form name='deleteForm' method='POST'>\r\n&nbsp;\r\n<input type='submit' \r\n       name='DeleteButton' \r\n       value='");
          out.print( StringUtils.valueOf(catalog.getText("button.yes")));
          out.print("'>\r\n</input>&nbsp;\r\n<input \r\n  type='button' \r\n  value='");
          out.print( StringUtils.valueOf(catalog.getText("button.no")));
          out.print("' \r\n  onclick='window.history.back()' >\r\n</input>&nbsp;\r\n\r\n  </form>\r\n");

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

      out.print("\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n\r\n\r\n");
      out.print("\r\n");
    } catch (Exception __ee) {

      while (out != null && out != _jspx_out) out = pageContext.popBody();
      _releaseTags(currentTag);
      pageContext.handlePageException(__ee);
    }

  }














  /**
   * Releases the tag and each of its parents in turn. Exceptions are swallowed so the whole chain
   * is released.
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
   * The static form of the stale check, with the StaleChecker passed in.
   */
  public static boolean _staticIsStale(StaleChecker pageContext) {
    Object tag = null;
    long staticStamp = 0;

    if (pageContext.isResourceStale("/domain/delete_mbean.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")){
      return true;
    }
    return false;
  }
  /**
   * Builds a list of the application's component names, each followed by "<br>". For components a
   * and b it returns a<br>b<br>, and with no components it returns an empty string. The result
   * goes into the confirmation messages as one argument.
   */
  private String getComponentList(ApplicationMBean bean) {
    StringBuffer buffer = new StringBuffer();

    ComponentMBean [] components = bean.getComponents();
    for (int i=0; i < components.length; i++) {
      buffer.append(((WebLogicMBean)components[i]).getName());
      buffer.append("<br>");
    }

    return buffer.toString();
  }

}
