/*
 * Serves the repository navigation tree. A root node for the domain is expanded to show one child
 * node per repository MBean found under the domain. Each child holds a popup with the
 * create-domain URL and one leaf per domain name that the repository lists. Tags nest through
 * setParent, and _jspx_parent_tag follows the innermost open tag so that an exception or SKIP_PAGE
 * can release exactly the open chain through _releaseTags. The staleness methods let the servlet
 * context decide whether nav.jsp must be rebuilt.
 */
package weblogic.management.console.pages._repository;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletContext;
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
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.RepositoryMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.tags.NavNodeTag;
import weblogic.management.console.tags.NavPopupTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public
class _nav extends JspBase  implements StaleIndicator {


  /**
   * Same cast requirement as the other pages; checks /repository/nav.jsp against the recorded
   * timestamp and version string.
   */
  public boolean _isStale() {
    ServletContext _jsp_servletContext = getServletConfig().getServletContext();
	
	StaleChecker _jsp_stale = (StaleChecker) _jsp_servletContext;
	
	if (_jsp_stale.isResourceStale("/repository/nav.jsp", 990733230000l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;

	return false;
	}

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    ServletContext _jsp_servletContext = getServletConfig().getServletContext();
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;
    Tag _jspx_parent_tag = null;
    final int _jspx_bufferSize = 8192;

    NavNodeTag _jspx_th_console_nav_node_0 = null;
    NavPopupTag _jspx_th_console_nav_popup_0 = null;
    NavNodeTag _jspx_th_console_nav_node_1 = null;
    NavNodeTag _jspx_th_console_nav_node_2 = null;
    _jspx_page_context = JspFactory.getDefaultFactory().getPageContext(this,request,response,"/common/error.jsp", true, _jspx_bufferSize, true);

    _jspx_out = _jspx_page_context.getOut();
    // the page's own writer, to unwind any pushed bodies on error
    JspWriter _jspx_writer = _jspx_out;
    // Ensures a session exists before any output could commit the response, at which point
    // creating one would no longer be possible.
    request.getSession(true);

	try {
      _jspx_out.print("\r\n\r\n\r\n\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n");
      _jspx_out.print("\r\n\r\n\r\n");
  String context = request.getContextPath();
  String ctxpath = context + "/domain/repository";

  PageHelper help = new PageHelper(_jspx_page_context);
  help.getCatalog();
  help.getPreferences().isSecretsEnabled();
  // The domain MBean roots the whole tree; its object name both links the root node and scopes the
  // repository lookup below.
  WebLogicMBean current = MBeans.getWeblogicDomain();

      _jspx_out.print("\r\n  ");
      if (_jspx_th_console_nav_node_0 == null) {
        _jspx_th_console_nav_node_0 = new NavNodeTag();
      }
      _jspx_th_console_nav_node_0.setPageContext(_jspx_page_context);
      _jspx_th_console_nav_node_0.setParent(null);
      _jspx_parent_tag = _jspx_th_console_nav_node_0;
      // The root starts expanded and takes its label from the catalog key Repository.plural via
      // setLabelId, while the child nodes set a literal name with setLabel.
      _jspx_th_console_nav_node_0.setExpanded(Boolean.valueOf(StringUtils.valueOf("true")));
      _jspx_th_console_nav_node_0.setUrl(help.getTableUrl(current.getObjectName(),
                       "Domain"));
      _jspx_th_console_nav_node_0.setIcon(StringUtils.valueOf("Repository_folder.gif"));
      _jspx_th_console_nav_node_0.setLabelId(StringUtils.valueOf("Repository.plural"));
int _jspx_eval_console_nav_node_0 = _jspx_th_console_nav_node_0.doStartTag();
// Only SKIP_BODY omits the children; EVAL_BODY_TAG is refused because NavNodeTag is treated as a
// plain Tag, so any other value renders the repository nodes.
if (_jspx_eval_console_nav_node_0 != Tag.SKIP_BODY) {
                if (_jspx_eval_console_nav_node_0 == BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.NavNodeTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                }
      _jspx_out.print("\r\n");
      // One child per repository MBean found under the domain's object name; with none, the root
      // node ends up with no children.
      for (Iterator j=MBeans.getMBeansByClass(MBeans.CLASS_REPOSITORY,current.getObjectName()).iterator();j.hasNext();){
      RepositoryMBean repos = (RepositoryMBean)j.next();
      _jspx_out.print("\r\n    ");
      // The same handler object serves every iteration: it is created once, reset by
      // setPageContext and setParent on each pass, and released after its doEndTag.
      if (_jspx_th_console_nav_node_1 == null) {
        _jspx_th_console_nav_node_1 = new NavNodeTag();
      }
      _jspx_th_console_nav_node_1.setPageContext(_jspx_page_context);
      _jspx_th_console_nav_node_1.setParent(_jspx_th_console_nav_node_0);
      // _jspx_parent_tag points at the innermost open tag, so after a failure _releaseTags walks
      // up from it; with the popup open, the chain is popup, this node, the root node, then null.
      _jspx_parent_tag = _jspx_th_console_nav_node_1;
      _jspx_th_console_nav_node_1.setExpanded(Boolean.valueOf(StringUtils.valueOf("true")));
      _jspx_th_console_nav_node_1.setLabel(repos.getName());
      _jspx_th_console_nav_node_1.setUrl(help.getTableUrl(repos.getObjectName(),
                       "Domain"));
      _jspx_th_console_nav_node_1.setIcon(StringUtils.valueOf("Repository.gif"));
int _jspx_eval_console_nav_node_1 = _jspx_th_console_nav_node_1.doStartTag();
if (_jspx_eval_console_nav_node_1 != Tag.SKIP_BODY) {
                if (_jspx_eval_console_nav_node_1 == BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.NavNodeTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                }
      _jspx_out.print("\r\n      ");
      if (_jspx_th_console_nav_popup_0 == null) {
        _jspx_th_console_nav_popup_0 = new NavPopupTag();
      }
      _jspx_th_console_nav_popup_0.setPageContext(_jspx_page_context);
      _jspx_th_console_nav_popup_0.setParent(_jspx_th_console_nav_node_1);
      _jspx_parent_tag = _jspx_th_console_nav_popup_0;
      // The popup links to the create URL for a new domain in this repository.
      _jspx_th_console_nav_popup_0.setUrl(help.getCreateUrl(repos,
                     "Domain"));
      _jspx_th_console_nav_popup_0.setLabelId(StringUtils.valueOf("Repository.nav.createDomain"));
int _jspx_eval_console_nav_popup_0 = _jspx_th_console_nav_popup_0.doStartTag();
if (_jspx_eval_console_nav_popup_0 != Tag.SKIP_BODY) {
                if (_jspx_eval_console_nav_popup_0 == BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.NavPopupTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                }
      _jspx_out.print("\r\n      ");
}
// SKIP_PAGE from any end tag releases that tag and its ancestors and returns at once, leaving the
// rest of the tree unwritten.
if (_jspx_th_console_nav_popup_0.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_parent_tag = null;
        _releaseTags(_jspx_th_console_nav_popup_0);
        return;
      }
      // Restores the enclosing node as the innermost open tag before the popup is released.
      _jspx_parent_tag = _jspx_th_console_nav_popup_0.getParent();
      _jspx_th_console_nav_popup_0.release();
      _jspx_out.print("\r\n");
      // Each name in the repository's domain list gets a leaf; an empty array adds none, and a
      // null array throws in the loop test, which the catch block sends to the error page.
      String[] atts = repos.getDomains();
      for (int i=0;i<atts.length;i++){
      // The name is turned into a domain object name so that PageHelper can build the link to that
      // domain's index page.
      WebLogicObjectName oname = MBeans.makeDomainObjectName(atts[i]);
      _jspx_out.print("\r\n      ");
      if (_jspx_th_console_nav_node_2 == null) {
        _jspx_th_console_nav_node_2 = new NavNodeTag();
      }
      _jspx_th_console_nav_node_2.setPageContext(_jspx_page_context);
      _jspx_th_console_nav_node_2.setParent(_jspx_th_console_nav_node_1);
      _jspx_parent_tag = _jspx_th_console_nav_node_2;
      _jspx_th_console_nav_node_2.setLabel(atts[i]);
      _jspx_th_console_nav_node_2.setUrl(help.getUrl(oname,
                     "/domain/index.jsp"));
      _jspx_th_console_nav_node_2.setIcon(StringUtils.valueOf("Domain.gif"));
      // _top makes the link replace the whole window rather than load inside the navigation frame.
      _jspx_th_console_nav_node_2.setTarget(StringUtils.valueOf("_top"));
int _jspx_eval_console_nav_node_2 = _jspx_th_console_nav_node_2.doStartTag();
if (_jspx_eval_console_nav_node_2 != Tag.SKIP_BODY) {
                if (_jspx_eval_console_nav_node_2 == BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.NavNodeTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                }
      _jspx_out.print("\r\n      ");
}
if (_jspx_th_console_nav_node_2.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_parent_tag = null;
        _releaseTags(_jspx_th_console_nav_node_2);
        return;
      }
      _jspx_parent_tag = _jspx_th_console_nav_node_2.getParent();
      _jspx_th_console_nav_node_2.release();
      _jspx_out.print("\r\n\r\n");
      }
      _jspx_out.print("\r\n\r\n    ");
}
if (_jspx_th_console_nav_node_1.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_parent_tag = null;
        _releaseTags(_jspx_th_console_nav_node_1);
        return;
      }
      _jspx_parent_tag = _jspx_th_console_nav_node_1.getParent();
      _jspx_th_console_nav_node_1.release();
      _jspx_out.print("\r\n");
      }
      _jspx_out.print("\r\n\r\n  ");
}
if (_jspx_th_console_nav_node_0.doEndTag() == Tag.SKIP_PAGE) {
        _jspx_parent_tag = null;
        _releaseTags(_jspx_th_console_nav_node_0);
        return;
      }
      _jspx_parent_tag = _jspx_th_console_nav_node_0.getParent();
      _jspx_th_console_nav_node_0.release();
      _jspx_out.print("  \r\n\r\n");
	}
	catch(Exception ex) {
                // Unwinds pushed body writers back to the page's own writer before the error page
                // writes.
                while (_jspx_out != null && _jspx_out != _jspx_writer)
                  _jspx_out = _jspx_page_context.popBody();
                 _releaseTags(_jspx_parent_tag);
   		_jspx_page_context.handlePageException(ex);
	}
  }

  /**
   * Releases from the given tag up to the root, fetching each parent before release and ignoring
   * per-tag failures so that one failure does not stop the walk.
   */
  private static void _releaseTags(Tag tag) {
    while (tag != null) {
      Tag parent = tag.getParent();
      try {
        tag.release();
      } catch (Exception ex) {
        // keep releasing the remaining tags
      }
      tag = parent;
    }
  }

  /**
   * Same check as _isStale, but with a checker supplied by the caller, so no initialized servlet
   * config is needed.
   */
  public static boolean _staticIsStale(StaleChecker _jsp_stale) {
    if (_jsp_stale.isResourceStale("/repository/nav.jsp", 990733230000l, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
    return false;
  }
}
