/*
 * Renders an HTML console table of the DomainLogFilter MBeans found for the helper's domain, with
 * one row per bean and columns for name, severity level, subsystem names and user ids. _jspService
 * first picks a view. It then resolves which columns and which sort order to use, taking request
 * parameters first, then stored preferences, then per-view defaults, and maps those names to
 * positions in COLUMN_NAMES. Output is driven through a HeaderTag and then a ContentTag. Inside
 * the content body, a JavascriptTag emits a customize() popup script, cell values are gathered
 * into a TableRowData, optionally sorted, and printed under header links that re-sort the table.
 */
package weblogic.management.console.pages._panels._mbean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;
import weblogic.management.configuration.DomainLogFilterMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.TableRowData;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.BaseTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.console.tags.JavascriptTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * A JSP page servlet whose staleness can be queried by the container through StaleIndicator or the
 * static _staticIsStale.
 */
public class _domainlogfiltertable extends JspBase implements StaleIndicator {
   /**
    * Master column list: a name's position here is the index used by the switch statements below
    * (0 Name, 1 SeverityLevel, 2 SubsystemNames, 3 UserIds), and each name also forms the catalog
    * label key and the value expected in the columns and sort parameters.
    */
   private static final String[] COLUMN_NAMES = new String[]{"Name", "SeverityLevel", "SubsystemNames", "UserIds"};
   /**
    * VIEWS, VIEW_COLUMNS and VIEW_SORTS are parallel arrays indexed by view index; the single view
    * "default" sits at index 0 and its null sort entry means no sorting.
    */
   private String[] VIEWS = new String[]{"default"};
   private String[][] VIEW_COLUMNS = new String[][]{{"Name", "SeverityLevel", "SubsystemNames", "UserIds"}};
   private String[][] VIEW_SORTS = new String[][]{null};
   /**
    * DEFAULT_COLUMNS and DEFAULT_SORTS apply only when the requested view name is not in VIEWS
    * (view index -1).
    */
   private String[] DEFAULT_COLUMNS = new String[]{"Name", "SeverityLevel", "SubsystemNames", "UserIds"};
   private String[] DEFAULT_SORTS = null;

   public _domainlogfiltertable() {
   }

   /**
    * Casts the servlet context to StaleChecker, so the context must implement it or a
    * ClassCastException is thrown; the result is simply the checker's verdict for this page's
    * resource and recorded stamp.
    */
   public boolean _isStale() {
      StaleChecker checker = (StaleChecker)this.getServletConfig().getServletContext();
      Object resource = null;
      long lastModified = 0L;
      if (checker.isResourceStale("/panels/mbean/DomainLogFilterTable.jsp", 990733232492L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Builds the whole page in one pass: header tag, then content tag holding the script, the
    * header row and the data rows; a SKIP_PAGE from any tag's doEndTag stops output early.
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      this.getServletConfig().getServletContext();
      Tag currentTag = null;
      int tagResult = 0;
      int bodyResult = 0;
      HeaderTag headerTag = null;
      ContentTag contentTag = null;
      JavascriptTag javascriptTag = null;
      _domainlogfiltertable page = this;
      // The page context names /common/error.jsp as the error page, requires a session and uses an
      // 8192-byte auto-flushing buffer; the catch at the end hands exceptions to it through
      // handlePageException.
      PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
      JspWriter out = pageContext.getOut();
      JspWriter baseWriter = out;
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
         String viewName = null;
         String contextPath = request.getContextPath();
         (new StringBuffer(String.valueOf(contextPath))).append("/images").toString();
         request.getServletPath();
         (new StringBuffer(String.valueOf(contextPath))).append(request.getServletPath()).append("?").append(request.getQueryString()).toString();
         Object unused = null;
         // A null result from the finder is replaced by an empty list, so the later iterator calls
         // are safe and the table renders with only its header row.
         Collection beans = MBeans.getMBeansByType("DomainLogFilter", helper.getDomain());
         if (beans == null) {
            helper.debug("null collection in bean finder");
            beans = new ArrayList();
         } else {
            helper.debug((new StringBuffer()).append("finder returned ").append(beans.size()).append(" beans.").toString());
         }

         // The code below treats -1 as "view name not in VIEWS" and falls back to the DEFAULT_*
         // arrays; with no view parameter the name becomes "default", which is index 0.
         int viewIndex = -1;
         String viewParam = helper.getStringParam("view");
         if (viewParam != null) {
            viewName = viewParam.trim();
         }

         if (viewName == null) {
            viewName = "default";
         }

         if (viewName != null) {
            viewIndex = helper.name2index(viewName, this.VIEWS);
         }

         // Preferences are scoped by servlet path plus view, e.g. "<servletPath>?view=default";
         // the key must be set before getColumns and getSorts below so they read this page's
         // stored settings.
         String contextKey = (new StringBuffer(String.valueOf(request.getServletPath()))).append("?view=").append(viewName).toString();
         helper.getPreferences().setContextKey(contextKey);
         // Column choice falls through in order: the "columns" request parameter, stored
         // preferences, the view's columns, then DEFAULT_COLUMNS for an unknown view.
         String[] columns = helper.getArrayParam("columns");
         if (columns == null || columns.length == 0) {
            columns = helper.getPreferences().getColumns();
         }

         if (columns == null || columns.length == 0) {
            if (viewIndex == -1) {
               columns = this.DEFAULT_COLUMNS;
               helper.debug((new StringBuffer()).append("could not find view for '").append(viewName).append("'").toString());
            } else {
               columns = this.VIEW_COLUMNS[viewIndex];
            }
         }

         // Sort keys follow the same order of sources, but may end up null, which means rows keep
         // the finder's order and sortIndexes stays null.
         String[] sorts = helper.getArrayParam("sort");
         if (sorts == null || sorts.length == 0) {
            sorts = helper.getPreferences().getSorts();
         }

         if (sorts == null || sorts.length == 0) {
            if (viewIndex == -1) {
               sorts = this.DEFAULT_SORTS;
            } else {
               sorts = this.VIEW_SORTS[viewIndex];
            }
         }

         // These indexes drive the switch statements below as positions in COLUMN_NAMES, so a
         // chosen column "UserIds" selects case 3.
         int[] columnIndexes = helper.names2indeces(columns, COLUMN_NAMES);
         int[] sortIndexes = sorts == null ? null : helper.names2indeces(sorts, COLUMN_NAMES);
         out.print("\r\n\r\n\r\n\r\n\r\n<html>\r\n\r\n  <head>\r\n    ");
         helper.printStandardHead();
         out.print("\r\n    <title>\r\n");
         // Only a default branch exists, so every view index, including -1, gets the same title.
         switch (viewIndex) {
            default:
               // Without a context MBean the title falls back to the active domain's object name.
               WebLogicObjectName contextName = helper.getContextMBeanName();
               if (contextName == null) {
                  contextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
               }

               helper.printWindowTitle(contextName, false);
               out.print(catalog.getText("DomainLogFilter.plural"));
               out.print("\r\n    </title>\r\n  </head>\r\n\r\n\r\n\r\n  <body>\r\n\r\n\r\n");
               if (headerTag == null) {
                  headerTag = new HeaderTag();
               }

               ((BaseTag)headerTag).setPageContext(pageContext);
               ((BaseTag)headerTag).setParent((Tag)null);
               currentTag = headerTag;
               headerTag.setHelpFile(StringUtils.valueOf("domainlogfilter.html"));
               headerTag.setAutoRefresh(Boolean.valueOf(StringUtils.valueOf("true")));
               // HeaderTag is handled as a plain Tag, so EVAL_BODY_TAG is rejected with an
               // exception; any result other than SKIP_BODY renders the header body.
               int startResult = headerTag.doStartTag();
               // 2 is BodyTag.EVAL_BODY_TAG, 0 is SKIP_BODY
               if (startResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
               }

               if (startResult != Tag.SKIP_BODY) {
                  out.print("\r\n");
                  switch (viewIndex) {
                     default:
                        WebLogicObjectName headerContextName = helper.getContextMBeanName();
                        if (headerContextName == null) {
                           headerContextName = ((WebLogicMBean)MBeans.getActiveDomain()).getObjectName();
                        }

                        helper.printHeaderTitle(headerContextName, false);
                        out.print(catalog.getText("DomainLogFilter.plural"));
                        out.print("\r\n");
                  }
               }

               // 5 is Tag.SKIP_PAGE
               if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
                  // SKIP_PAGE ends the response here: the tag chain is released and nothing after
                  // the header is written.
                  currentTag = null;
                  _releaseTags((Tag)headerTag);
                  return;
               }

               // currentTag moves to the parent (null here) before release so the catch block does
               // not release this tag a second time.
               currentTag = ((BaseTag)headerTag).getParent();
               ((BaseTag)headerTag).release();
               out.print("\r\n\r\n\r\n\r\n\r\n");
               if (contentTag == null) {
                  contentTag = new ContentTag();
               }

               ((BaseTag)contentTag).setPageContext(pageContext);
               ((BaseTag)contentTag).setParent((Tag)null);
               currentTag = contentTag;
               startResult = contentTag.doStartTag();
               if (startResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
               }

               if (startResult != Tag.SKIP_BODY) {
                  out.print("\r\n\r\n\r\n<span class='headerlink'>\r\n");
                  switch (viewIndex) {
                     // The create link is offered only in the default view (index 0).
                     case 0:
                        out.print("<div>");
                        helper.printCreateMBeanLink("DomainLogFilter");
                        out.print("</div>");
                        break;
                     default:
                        break;
                  }

                  // The link runs the customize() function emitted below; returning false keeps
                  // the empty href from navigating.
                  out.print("  \r\n  <div>\r\n    <a href='' onclick='customize();return false;'>\r\n      <img border='0' src='");
                  out.print(StringUtils.valueOf(helper.getImageUrl("view.gif")));
                  out.print("' >");
                  out.print(StringUtils.valueOf(catalog.getText("table.customize")));
                  out.print("\r\n    </a>\r\n  </div>\r\n</span>\r\n\r\n");
                  if (javascriptTag == null) {
                     javascriptTag = new JavascriptTag();
                  }

                  ((BaseTag)javascriptTag).setPageContext(pageContext);
                  ((BaseTag)javascriptTag).setParent((Tag)contentTag);
                  // The script tag's parent is the content tag, so if rendering fails,
                  // _releaseTags walks from here up and releases both.
                  currentTag = javascriptTag;
                  int scriptStartResult = javascriptTag.doStartTag();
                  if (scriptStartResult == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                     throw new JspTagException("Since tag class weblogic.management.console.tags.JavascriptTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
                  }

                  if (scriptStartResult != Tag.SKIP_BODY) {
                     out.print("\r\n  function customize() {\r\n    window.open(\"");
                     // The customize window receives all column names, the current column and sort
                     // indexes, the page URL without its query string, and the preferences context
                     // key, so its choices can be stored under the same key this page reads.
                     out.print(StringUtils.valueOf(helper.getCustomizeTableUrl(COLUMN_NAMES, columnIndexes, sortIndexes, (new StringBuffer(String.valueOf(request.getContextPath()))).append(request.getServletPath()).toString(), contextKey, "DomainLogFilter")));
                     out.print("\",\r\n                window.name+\"_customize\",\r\n                \"menubar=no,toolbar=no,location=no,width=500,height=500,resizable=yes\",\r\n                false);\r\n  }\r\n");
                  }

                  if (javascriptTag.doEndTag() == Tag.SKIP_PAGE) {
                     currentTag = null;
                     _releaseTags((Tag)javascriptTag);
                     return;
                  }

                  currentTag = ((BaseTag)javascriptTag).getParent();
                  ((BaseTag)javascriptTag).release();
                  out.print("\r\n</p>\r\n\r\n\r\n\r\n<table name='DomainLogFilterTable' border='0' cellpadding='4' cellspacing='0'>\r\n\r\n");
                  // Values are stored per bean and column name; the sort and the cell printing
                  // below both read from this store.
                  TableRowData rowData = new TableRowData();
                  Iterator beanIterator = beans.iterator();

                  // collect the cell values of every bean for display and sorting
                  while(beanIterator.hasNext()) {
                     DomainLogFilterMBean bean = (DomainLogFilterMBean)beanIterator.next();

                     for(int column = 0; column < columnIndexes.length; ++column) {
                        String columnName = columns[column];
                        int columnIndex = columnIndexes[column];

                        // A getter that throws stores the exception itself as the cell value, so
                        // one failing bean does not abort the page; the default print branch later
                        // renders that stored value.
                        try {
                           rowData.addBean(bean);
                           switch (columnIndex) {
                              case 0:
                                 if (bean != null) {
                                    rowData.setValue(bean, columnName, ((WebLogicMBean)bean).getName());
                                 }
                                 break;
                              case 1:
                                 if (bean != null) {
                                    rowData.setValue(bean, columnName, bean.getSeverityLevel());
                                 }
                                 break;
                              case 2:
                                 if (bean != null) {
                                    rowData.setValue(bean, columnName, bean.getSubsystemNames());
                                 }
                                 break;
                              case 3:
                                 if (bean != null) {
                                    rowData.setValue(bean, columnName, bean.getUserIds());
                                 }
                           }
                        } catch (Exception e) {
                           rowData.setValue(bean, columnName, e);
                           helper.debug((Throwable)e);
                        }
                     }
                  }

                  // When sort keys exist, the bean list is replaced by rowData's sorted result, so
                  // rows print in that order.
                  if (sorts != null) {
                     helper.debug("sorting with ", sorts);
                     beans = rowData.sort(sorts);
                     helper.debug((new StringBuffer()).append("sort returned with ").append(beans.size()).append(" beans").toString());
                  }

                  out.print("<tr bgcolor='#CCCCCC'>");
                  // The current URL with its sort parameter removed, so each header link can
                  // append a fresh sort list.
                  String sortUrlBase = (new StringBuffer(String.valueOf(request.getContextPath()))).append(request.getServletPath()).append("?").append(helper.removeQueryParam(request.getQueryString(), "sort")).toString();

                  // column headers link to the table sorted by that column first
                  for(int column = 0; column < columns.length; ++column) {
                     String columnName = columns[column];
                     // Header text comes from the catalog key DomainLogFilter.label.<column>, e.g.
                     // DomainLogFilter.label.SeverityLevel.
                     String label = catalog.getText((new StringBuffer()).append("DomainLogFilter.label.").append(columns[column]).toString());
                     out.print("<td width='2000' valign='bottom'><span class='column-header'><a title='");
                     out.print(catalog.getFormattedText("formatted.link.sortByColumn", label));
                     out.print("' href='");
                     out.print(escapeHtml(sortUrlBase));
                     out.print("&amp;sort=");
                     out.print(escapeHtml(columnName));
                     // The clicked column goes first and the previous keys follow without it: with
                     // sorts {"SeverityLevel","Name"}, the Name link ends in
                     // sort=Name,SeverityLevel.
                     if (sorts != null) {
                        for(int sort = 0; sort < sorts.length; ++sort) {
                           String sortName = sorts[sort];
                           if (!sortName.equals(columnName)) {
                              out.print(",");
                              out.print(escapeHtml(sortName));
                           }
                        }
                     }

                     out.print("'>");
                     out.print(label);
                     out.print("</a></span></td>");
                  }

                  // An empty header cell sits above the per-row tool column.
                  out.print("<td>&nbsp;</td>");
                  out.print("</tr>");
                  Iterator rows = beans.iterator();

                  DomainLogFilterMBean rowBean;
                  for(int rowIndex = 0; rows.hasNext(); ++rowIndex) {
                     rowBean = (DomainLogFilterMBean)rows.next();
                     // Rows alternate colours: rows 0, 2, 4… get #FFFF99 and rows 1, 3, 5… get
                     // #FFCC66.
                     String rowColor = rowIndex % 2 == 0 ? "#FFFF99" : "#FFCC66";
                     out.print("<tr bgcolor='");
                     out.print(rowColor);
                     out.print("'>");

                     for(int column = 0; column < columns.length; ++column) {
                        out.print("<td width='2000'>");
                        String columnName = columns[column];
                        int columnIndex = columnIndexes[column];
                        Object value = rowData.getValue(rowBean, columnName);

                        try {
                           // The Name column prints the bean itself, ignoring the stored value;
                           // other columns print the stored value, or a not-available marker when
                           // none was recorded for that bean and column.
                           switch (columnIndex) {
                              case 0:
                                 if (rowBean != null) {
                                    helper.printForTable(rowBean);
                                 } else {
                                    out.print(catalog.getText("notAvailable"));
                                 }
                                 break;
                              default:
                                 if (rowData.hasValue(rowBean, columnName)) {
                                    helper.printForTable(value);
                                 } else {
                                    helper.printNotAvailable();
                                 }
                           }
                        } catch (Exception e) {
                           helper.debug((Throwable)e);
                        }

                        // The cell is closed even after a printing error, which was only logged,
                        // so the row stays well formed.
                        out.print("</td>");
                     }

                     out.print("<td align='right' width='100' nowrap>");
                     // Clone and delete tools appear only in the default view; other views get a
                     // blank cell.
                     switch (viewIndex) {
                        case 0:
                           helper.printCloneTool(rowBean);
                           helper.printDeleteTool(rowBean);
                           break;
                        default:
                           out.print("&nbsp;");
                     }

                     out.print("</td></tr>");
                  }

                  out.print("\r\n</table>\r\n\r\n");
               }

               // As with the header tag, SKIP_PAGE here releases the tag chain and skips the
               // closing body and html markup.
               if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
                  currentTag = null;
                  _releaseTags((Tag)contentTag);
                  return;
               }

               currentTag = ((BaseTag)contentTag).getParent();
               ((BaseTag)contentTag).release();
               out.print("\r\n\r\n</body>\r\n</html>\r\n\r\n\r\n");
         }
      } catch (Exception e) {
         // Pops any pushed body writers back to the base writer, releases the active tag chain,
         // and then lets the page context forward the exception to the error page.
         while(out != null && out != baseWriter) {
            out = pageContext.popBody();
         }

         _releaseTags(currentTag);
         pageContext.handlePageException(e);
      }

   }

   /**
    * Replaces the five characters " & ' < > with entities, so "a&b'" becomes "a&amp;b&#39;"; null
    * comes back as null. The sort-link pieces use it because they sit inside single-quoted href
    * attributes.
    */
   private static String escapeHtml(String s) {
      if (s == null) {
         return s;
      }

      StringBuffer buf = new StringBuffer(s.length());
      for(int i = 0; i < s.length(); ++i) {
         char c = s.charAt(i);
         switch (c) {
            case '"':
               buf.append("&quot;");
               break;
            case '&':
               buf.append("&amp;");
               break;
            case '\'':
               buf.append("&#39;");
               break;
            case '<':
               buf.append("&lt;");
               break;
            case '>':
               buf.append("&gt;");
               break;
            default:
               buf.append(c);
         }
      }

      return buf.toString();
   }

   /**
    * Walks from the given tag up through its ancestors and releases each one; the parent is read
    * before release so the walk continues whatever release does to the tag, and each release
    * exception is swallowed so every ancestor still gets its release. A null tag does nothing.
    */
   private static void _releaseTags(Tag tag) {
      Tag released = null;

      while(tag != null) {
         released = tag;
         tag = tag.getParent();

         try {
            released.release();
         } catch (Exception e) {
         }
      }

   }

   /**
    * Same check as _isStale, with the same resource path and stamp, but takes the checker directly
    * so it can be called without a servlet instance.
    */
   public static boolean _staticIsStale(StaleChecker checker) {
      Object resource = null;
      long lastModified = 0L;
      if (checker.isResourceStale("/panels/mbean/DomainLogFilterTable.jsp", 990733232492L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
         return true;
      } else {
         return false;
      }
   }
}
