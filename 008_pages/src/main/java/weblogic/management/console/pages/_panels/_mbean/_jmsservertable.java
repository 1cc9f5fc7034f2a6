/*
 * Renders an HTML page that lists the domain's JMS server MBeans in a table whose columns and sort
 * order can be customized. _jspService resolves a view mode, then the columns and sorts in order
 * of precedence: request parameters, then saved preferences, then the view's defaults. It prints
 * the head and a header tag, then a content tag with action links and a customize script. It then
 * makes two passes over the beans: it first collects every cell into a TableRowData, optionally
 * sorts, and then prints the header row with sort links followed by the body rows. The two
 * staleness methods ask a StaleChecker about the page resource, and any exception during rendering
 * is passed to the page context's error handling.
 */
package weblogic.management.console.pages._panels._mbean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.utils.StringUtils;

public class _jmsservertable
   extends weblogic.servlet.jsp.JspBase
   implements weblogic.servlet.jsp.StaleIndicator
{
   /**
    * Fixed column order; a name's position here is the index that the numbered switch cases below
    * test for, so case 0 is Name and case 4 is MessagesMaximum.
    */
   static final private String [] COLUMN_NAMES = {
            "Name",
            "Store",
            "TemporaryTemplate",
            "BytesMaximum",
            "MessagesMaximum"
        }
;

    /**
     * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel arrays: the mode index found in VIEWS
     * selects the matching row of the other two.
     */
    private String[] VIEWS = {"default"};
    private String[][] VIEW_COLUMNS = {
    {
        "Name",
        "Store",
        "TemporaryTemplate",
        "BytesMaximum",
        "MessagesMaximum"
    }
    };
    /**
     * The default view has no sort, so rows keep finder order unless the request or saved
     * preferences supply a sort.
     */
    private String[][] VIEW_SORTS = {
        null
    };
    private String[] DEFAULT_COLUMNS = {
        "Name",
        "Store",
        "TemporaryTemplate",
        "BytesMaximum",
        "MessagesMaximum"
    };
    /**
     * Used only when the requested view is not found (mode -1); a null sort means the sorting step
     * is skipped.
     */
    private String[] DEFAULT_SORTS = null;

  /**
   * Returns whatever the servlet context, used as a StaleChecker, reports for this page's resource
   * and recorded stamp.
   */
  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker checker =
      (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();

    Object htableOfDeps = null;
    long timeofDeps = 0L;

    if (checker.isResourceStale("/panels/mbean/JMSServerTable.jsp",
                                990733233648L,
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
        return true;

    return false;
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request,
                          javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException
  {
    javax.servlet.ServletContext application = getServletConfig().getServletContext();
    Tag activeTag_ = null;
    int evalDoAfterBody_ = 0;
    int evalDoStartTag_ = Tag.SKIP_BODY;
    weblogic.management.console.tags.HeaderTag tag_16 = null;
    weblogic.management.console.tags.ContentTag tag_15 = null;
    weblogic.management.console.tags.JavascriptTag tag_9 = null;
    _jmsservertable _this = this;

    // The page context names /common/error.jsp as its error page, creates a session, and uses an
    // 8192-byte auto-flushing buffer; exceptions caught at the end of this method are handed to
    // it.
    javax.servlet.jsp.PageContext pageContext =
      javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(_this, request, response,
        "/common/error.jsp", true, 8192, true);
    javax.servlet.jsp.JspWriter out = pageContext.getOut();
    javax.servlet.jsp.JspWriter writer = out;
    request.getSession(true);

    try {
      out.print("\r\n\r\n\r\n\r\n\r\n\r\n");

out.print("\r\n\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n");
out.print("\r\n\r\n\r\n");
out.print("\n");
out.print("\n");
out.print("\n\r\n\r\n\r\n");

      out.print("\r\n\r\n");

TablePageHelper helper = new TablePageHelper(pageContext);
Catalog catalog = helper.getCatalog();
String tmp = null;

// std stuff
String container = request.getContextPath();
String imageDir = new StringBuffer(container).append("/images").toString();
String thisUrl = request.getServletPath();
String urlBase = new StringBuffer(container)
    .append(request.getServletPath())
    .append("?")
    .append(request.getQueryString())
    .toString();

// MBean stuff
DomainMBean domain = helper.getDomain();
WebLogicObjectName domainName = ((WebLogicMBean)domain).getObjectName();

// A null result is replaced by an empty list, so the iteration passes below run zero times instead
// of failing.
Collection beans = MBeans.getMBeansByType("JMSServer",domain);
if (beans == null) {
    helper.debug("null collection in bean finder");
    beans = new ArrayList();
} else {
	helper.debug(new StringBuffer()
        .append("finder returned ")
        .append(beans.size())
        .append(" beans.")
        .toString());
}

// -1 marks a view name that is not in VIEWS; later code then falls back to DEFAULT_COLUMNS and
// DEFAULT_SORTS.
int mode = -1;
tmp = helper.getStringParam("view");
// A missing view parameter becomes "default"; surrounding whitespace is trimmed before the lookup.
String view = (tmp == null) ? null: tmp.trim();
if (view == null) {
    view = "default";
}
if (view != null) {
    mode = helper.name2index(view,VIEWS);
}

// start preferences stuff
// work out a context key
String contextKey = 
    new StringBuffer()
        .append(request.getServletPath())
        .append("?view=")
        .append(view)
        .toString();
// The key, for example the servlet path followed by "?view=default", scopes saved preferences per
// page and view; it must be set before getColumns and getSorts read preferences below.
helper.getPreferences().setContextKey(contextKey);


// get the columns
String[] columns = helper.getArrayParam("columns");
// An empty array is treated the same as an absent one, so "columns" with no values falls through
// to preferences.
if ((columns == null) || (columns.length == 0)) {
    columns = helper.getPreferences().getColumns();
}
if ((columns == null) || (columns.length == 0)) {
    if (mode == -1) {
        columns = DEFAULT_COLUMNS;
        helper.debug(new StringBuffer()
        	.append("could not find view for '")
            .append(view)
            .append("'")
            .toString());
    } else {
        columns = VIEW_COLUMNS[mode];
    }
}
// get the sorts
String[] sorts = helper.getArrayParam("sort");
// Sorts follow the same precedence as columns, but unlike columns they may still end up null.
if ((sorts == null) || (sorts.length == 0)) {
    sorts = helper.getPreferences().getSorts();
}
if ((sorts == null) || (sorts.length == 0)) {
    if (mode == -1) {
        sorts = DEFAULT_SORTS;
    } else {
        sorts = VIEW_SORTS[mode];
    }
}
// columnsi[j] is read as the COLUMN_NAMES position of columns[j], so for columns {"Store","Name"}
// the switches take case 1 and then case 0.
int[] columnsi = helper.names2indeces(columns,COLUMN_NAMES);
int[] sortsi = null;

if (sorts == null) {
    sortsi = null;
} else {
    sortsi = helper.names2indeces(sorts,COLUMN_NAMES);
}


// end preferences stuff

      out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
 helper.printStandardHead();
      out.print("\r\n    <title>\r\n");

    // Only a default branch exists, so every mode uses the context MBean name for the title, or
    // the active domain when there is none.
    switch (mode) {
    default:

	WebLogicObjectName mbName1 = helper.getContextMBeanName();
	if(mbName1 == null) {
		mbName1 = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
	}
	helper.printWindowTitle(mbName1,false);
 out.print(catalog.getText("JMSServer.plural"));

      break;
    }
      out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");

  // Each tag goes through the same steps: set its context and parent, call doStartTag, reject
  // EVAL_BODY_TAG because these are plain Tags, print the body unless SKIP_BODY is returned, then
  // stop the page if doEndTag returns SKIP_PAGE.
  if (tag_16 == null) {
    tag_16 = new weblogic.management.console.tags.HeaderTag();
  }
  tag_16.setPageContext(pageContext);
  tag_16.setParent(null);
  // activeTag_ tracks the innermost open tag so that the catch block can release it along with its
  // parents.
  activeTag_ = tag_16;

tag_16.setHelpFile(StringUtils.valueOf("jmsserver.html"));
tag_16.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
  evalDoStartTag_ = tag_16.doStartTag();
  if (evalDoStartTag_ == BodyTag.EVAL_BODY_TAG) {
    throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }

    if (evalDoStartTag_ != Tag.SKIP_BODY) {
      out.print("\r\n");

    switch (mode) {
    default:

	WebLogicObjectName mbName2 = helper.getContextMBeanName();
	if(mbName2 == null) {
		mbName2 = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
	}
	helper.printHeaderTitle(mbName2,false);

out.print(catalog.getText("JMSServer.plural"));
      out.print("\r\n");

      break;

    }

    }
    evalDoAfterBody_ = tag_16.doEndTag();
    if (evalDoAfterBody_ == Tag.SKIP_PAGE) {
      activeTag_ = null;
      _releaseTags(tag_16);
      return;
    }
  // After a normal end the active tag moves back to the parent, which is null here, before this
  // tag is released.
  activeTag_ = activeTag_.getParent();
  tag_16.release();


      out.print("\r\n\r\n\r\n\r\n\r\n");

  if (tag_15 == null) {
    tag_15 = new weblogic.management.console.tags.ContentTag();
  }
  tag_15.setPageContext(pageContext);
  tag_15.setParent(null);
  activeTag_ = tag_15;

  evalDoStartTag_ = tag_15.doStartTag();
  if (evalDoStartTag_ == BodyTag.EVAL_BODY_TAG) {
    throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }

    if (evalDoStartTag_ != Tag.SKIP_BODY) {
      out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");

    // The create and monitor links appear only in mode 0; any other mode prints none of them.
    switch (mode) {
    case 0:
      out.print("<div>");
helper.printCreateMBeanLink("JMSServer");
      out.print("</div>");
out.print("<div>");
out.print(helper.getImgTag("monitor.gif", 
catalog.getFormattedText("monitor.all",catalog.getText("JMSRuntime.plural")),
helper.getUrl(domainName,"JMSRuntimeTable.jsp"), null,
null));
      out.print("</div>");
out.print("<div>");
out.print(helper.getImgTag("monitor.gif", 
catalog.getText("nav.monitor-instances"),
helper.getUrl(domainName,"JMSServerRuntimeTable.jsp"), null,
null));
      out.print("</div>");
out.print("<div>");
out.print(helper.getImgTag("monitor.gif", 
catalog.getFormattedText("monitor.all",catalog.getText("JMSDestinationRuntime.plural"))
,
helper.getUrl(domainName,"JMSDestinationRuntimeTable.jsp"),
null, null, null));
      out.print("</div>");
out.print("<div>");
out.print(helper.getImgTag("monitor.gif", 
catalog.getFormattedText("monitor.all",catalog.getText("JMSSessionPoolRuntime.plural"))
, helper.getUrl(domainName,"JMSSessionPoolRuntimeTable.jsp")
,null, null, null));
      out.print("</div>");

        break;
    }
      // This link calls the customize() function that the Javascript tag writes below.
      out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
      out.print("' >");
out.print(StringUtils.valueOf(catalog.getText("table.customize")));
      out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");

  if (tag_9 == null) {
    tag_9 = new weblogic.management.console.tags.JavascriptTag();
  }
  tag_9.setPageContext(pageContext);
  // Making the content tag its parent means that releasing this tag on SKIP_PAGE or on an
  // exception also releases the content tag.
  tag_9.setParent(tag_15);
  activeTag_ = tag_9;

  evalDoStartTag_ = tag_9.doStartTag();
  if (evalDoStartTag_ == BodyTag.EVAL_BODY_TAG) {
    throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
  }

    if (evalDoStartTag_ != Tag.SKIP_BODY) {
      out.print("\r\n  function customize() {\r\n    window.open(\"");
// The popup URL carries all column names, the current column and sort indices, the page path and
// the context key, so choices made there are stored under the same preferences key.
out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(
COLUMN_NAMES,
columnsi,
sortsi, 
new StringBuffer()
	.append(request.getContextPath())
	.append(request.getServletPath())
	.toString(),
	contextKey, "JMSServer")));
      out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");

    }
    evalDoAfterBody_ = tag_9.doEndTag();
    if (evalDoAfterBody_ == Tag.SKIP_PAGE) {
      activeTag_ = null;
      _releaseTags(tag_9);
      return;
    }
  activeTag_ = activeTag_.getParent();
  tag_9.release();


      out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='JMSServerTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");

	// First pass: every selected cell of every bean is stored before any printing, because sorting
	// needs all values; a getter that throws stores the exception itself as that cell's value.
	TableRowData rowData = new TableRowData();
	Iterator i = beans.iterator();
	while(i.hasNext()) {
		JMSServerMBean bean = (JMSServerMBean)i.next();

	for (int j=0; j<columnsi.length; j++) {
		String colName = columns[j];
		int colIndex = columnsi[j];
		try {
			rowData.addBean(bean);

			switch (colIndex) {
	case 0://Name
		if (bean != null) rowData.setValue(bean,colName,((WebLogicMBean)bean).getName());
		break;
	case 1://Store
		if (bean != null) rowData.setValue(bean,colName,bean.getStore());
		break;
	case 2://TemporaryTemplate
		if (bean != null) rowData.setValue(bean,colName,bean.getTemporaryTemplate());
		break;
	case 3://BytesMaximum
		if (bean != null) rowData.setValue(bean,colName,bean.getBytesMaximum());
		break;
	case 4://MessagesMaximum
		if (bean != null) rowData.setValue(bean,colName,bean.getMessagesMaximum());
		break;
	}
		} catch (Exception e) {
			rowData.setValue(bean,colName, e);
			helper.debug(e);
		}
	} // for j
    } //while i

// When sorts exist, beans is replaced by the collection that rowData returns sorted, and the
// printing pass iterates that collection.
if (sorts != null) {
	helper.debug("sorting with ", sorts);
	beans = rowData.sort(sorts);
	helper.debug(new StringBuffer()
		.append("sort returned with ")
		.append(beans.size())
		.append(" beans")
		.toString());
}

      out.print("<tr bgcolor='#CCCCCC'>");
// The current sort parameter is stripped so that each header link can rebuild it, putting the
// clicked column first followed by the previous sorts without it; with sorts {"Name","Store"},
// clicking Store links to sort=Store,Name.
String origQueryString =
    request.getContextPath() + 
    request.getServletPath() + "?"+
	helper.removeQueryParam(request.getQueryString(),"sort");
	for (int j=0; j<columns.length; j++) {
		String colName = columns[j];
		String colName2 = catalog.getText("JMSServer.label." + columns[j]);

      out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
out.print(catalog.getFormattedText("formatted.link.sortByColumn",colName2));
      out.print("' href='");
out.print(escapeAttribute(origQueryString));
      out.print("&sort=");
out.print(escapeAttribute(colName)); 
			if (sorts != null) {
			for(int k=0; k<sorts.length; k++) {
			if (sorts[k].equals(colName)) {
			// ignore
			} else {
			      out.print(",");
out.print(escapeAttribute(sorts[k]));
			}
			} // for k
			} // if null
      out.print("'>");
out.print(colName2);
      out.print("</a></span></td>");

	} // for j
      out.print("<td>&nbsp;</td>");
out.print("</tr>");

	i = beans.iterator();
	// Second pass: rows alternate colours by parity, so rows 0, 2 and 4 get #FFFF99 and rows 1 and
	// 3 get #FFCC66.
	for (int rowNo=0; i.hasNext(); rowNo++) {
		JMSServerMBean bean = (JMSServerMBean)i.next();

		String color = ((rowNo % 2) == 0) ? "#FFFF99" : "#FFCC66";

		// row start
      out.print("<tr bgcolor='");
out.print(color);
      out.print("'>");


	// for each column
	for (int j=0; j<columns.length; j++) {
      out.print("<td width='2000'>");

		String colName = columns[j];
		int colIndex = columnsi[j];
		// The stored value is read for every column, but the Name column prints the bean itself,
		// and the other columns print "not available" when no value was stored.
		Object value = rowData.getValue(bean,colName);
		try {

			switch (colIndex) {
	case 0://Name
		if (bean != null) {
			helper.printForTable(bean);
		} else {
  out.print(catalog.getText("notAvailable")); 		}
		break;
			default:
				if (!rowData.hasValue(bean,colName)) {
			helper.printNotAvailable();
				} else {
					helper.printForTable(value);
				}
			break;
			}
		 } catch (Exception e) {
			helper.debug(e);
		}
      out.print("</td>");

	}
      out.print("<td align='right' width='100' nowrap>");

    // Clone and delete tools appear only in mode 0; other modes get an empty spacer cell.
    switch (mode) {
    case 0:

		helper.printCloneTool(bean);
		helper.printDeleteTool(bean);

        break;
    default:
      out.print("&nbsp;");
break;
    }
      out.print("</td></tr>");

		// end row
		} // row end
	
      out.print("\r\n</table>\r\n\r\n");

    }
    evalDoAfterBody_ = tag_15.doEndTag();
    if (evalDoAfterBody_ == Tag.SKIP_PAGE) {
      activeTag_ = null;
      _releaseTags(tag_15);
      return;
    }
  activeTag_ = activeTag_.getParent();
  tag_15.release();


      out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");

    } catch (java.lang.Exception e) {
      // Any body writers pushed by tags are popped until the original writer is back, and the open
      // tag chain is released before the page context handles the exception.
      while (out != null && out != writer)
        out = pageContext.popBody();
      _releaseTags(activeTag_);
      pageContext.handlePageException(e);
    }
  }

  /**
   * Escapes the five HTML-special characters for use inside a quoted attribute, for example "a&b"
   * becomes "a&amp;b". A null argument becomes the text "null" through String.valueOf.
   */
  private static String escapeAttribute(String s) {
    String v = String.valueOf(s);
    StringBuffer sb = new StringBuffer(v.length());
    for (int n = 0; n < v.length(); n++) {
      char c = v.charAt(n);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Walks from the given tag up through its parents and releases each one, ignoring release
   * failures so that every ancestor still gets its release call.
   */
  private static void _releaseTags(Tag t) {
    while ( t != null) {
      Tag tmp = t;
      t = t.getParent();
      try {
        tmp.release();
      } catch (Exception exc) {
      }
    }
  }

  /**
   * Static form of _isStale that takes the checker directly and asks about the same resource and
   * stamp.
   */
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker checker) {
    Object htableOfDeps = null;
    long timeofDeps = 0L;

    if (checker.isResourceStale("/panels/mbean/JMSServerTable.jsp",
                                990733233648L,
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
        return true;

    return false;
  }

}
