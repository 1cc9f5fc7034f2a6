/*
 * Serves a directory browser for picking the root folder that holds property files. With no root
 * parameter it starts in the user.dir directory, and with an empty root it lists the filesystem
 * roots. Otherwise it lists the directory the root names, under a row of links, one for each level
 * of the path. Listed entries come from VIEW_FILTER. Those also accepted by CHOOSE_FILTER get an
 * icon that links to choose_props.jsp. Directories link back to this page. Every link is built
 * from one query map parsed from the request, with its root entry overwritten before each link.
 */
package weblogic.management.console.pages._converter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.ConversionToolFilenameFilter;
import weblogic.management.console.DirectoryFilenameFilter;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _index extends JspBase implements StaleIndicator {

	/**
	 * Icon shown beside selectable entries, also embedded in the intro text.
	 */
	private static final String IMAGE_CHOOSE = "old_server.gif";

	/**
	 * Spacer icon printed on rows that cannot be selected, so names stay aligned.
	 */
	private static final String IMAGE_NOCHOOSE = "tree_spacer.gif";

	/**
	 * Decides which names in the current directory are listed at all.
	 */
	private static final FilenameFilter VIEW_FILTER = new ConversionToolFilenameFilter();

	/**
	 * A listed name is selectable only if this filter also returns it.
	 */
	private static final FilenameFilter CHOOSE_FILTER = new DirectoryFilenameFilter();

	/**
	 * Casts the servlet context to StaleChecker and asks whether /converter/index.jsp changed
	 * since the fixed timestamp.
	 */
	public boolean _isStale() {
		StaleChecker checker = (StaleChecker) getServletConfig().getServletContext();
		if (checker.isResourceStale("/converter/index.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
		return false;
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		getServletConfig().getServletContext();
		Tag activeTag = null;
		HeaderTag _jsp_HeaderTag = null;
		ContentTag _jsp_ContentTag = null;

		JspFactory _jspxFactory = JspFactory.getDefaultFactory();
		// The arguments give /common/error.jsp as the error page, require a session, and set an
		// 8192-byte buffer with autoflush on.
		PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
		JspWriter out = pageContext.getOut();
		JspWriter tmpOut = out;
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
			out.print("\r\n");
			out.print("\r\n");
			out.print("\r\n\r\n\r\n");
			out.print("\r\n\r\n\r\n<html>\r\n  <head>\r\n");
	PageHelper pageHelper = new PageHelper(pageContext);
	Catalog catalog = pageHelper.getCatalog();
	pageHelper.printStandardHead();

	String propRoot     = request.getParameter("root");
	// This map is mutated in place. Each link reuses it with only root changed, so other request
	// parameters carry through to every link.
	Map    queryParams  = pageHelper.parseQueryString();
	// Context path plus servlet path is the URL of this page, so directory links reload it with a
	// new root.
	String iconUrl      = request.getContextPath()  + request.getServletPath();
	String chooseUrl    = request.getContextPath() + "/converter/choose_props.jsp";
	File   cwd;
	// A missing parameter (null) and an empty one are deliberately different cases here.
	if (propRoot == null) {
		// user didn't pass in a 'root' param, so start in the user's
		// current working directory
		cwd = new File(System.getProperty("user.dir"));
	}
	else if (StringUtils.isEmptyString(propRoot)) {
		// the user requested the list of roots
		cwd = null;
	}
	else {
		// user has navigated into the directory structure
		cwd = new File(propRoot);
	}

	// parent is null both for the roots listing and for a filesystem root; the parent link then
	// points to the roots listing through an empty root.
	File parent = cwd!=null ? cwd.getParentFile() : null;
			out.print("\r\n\r\n\r\n    <title> \r\n");
			out.print(catalog.getText("converter.root.title"));
			out.print("\r\n    </title>\r\n  </head>\r\n  <body>\r\n    ");
			if (_jsp_HeaderTag == null) {
				_jsp_HeaderTag = new HeaderTag();
			}
			_jsp_HeaderTag.setPageContext(pageContext);
			_jsp_HeaderTag.setParent(null);
			// activeTag tracks the innermost open tag so the exception handler can release it and
			// its parents.
			activeTag = _jsp_HeaderTag;
			_jspx_th_header_0: {
				int evalDoTag = _jsp_HeaderTag.doStartTag();
				if (evalDoTag == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
				if (evalDoTag != Tag.SKIP_BODY) {
					out.print("\r\n");
					out.print(catalog.getText("converter.root.title"));
					out.print("\r\n  ");
				}
				// SKIP_PAGE from doEndTag releases the tag chain and ends the response at once.
				if (_jsp_HeaderTag.doEndTag() == Tag.SKIP_PAGE) {
					activeTag = null;
					_releaseTags(_jsp_HeaderTag);
					if (true) return;
				}
				activeTag = _jsp_HeaderTag.getParent();
				_jsp_HeaderTag.release();
			}
			out.print("\r\n\r\n  ");
			if (_jsp_ContentTag == null) {
				_jsp_ContentTag = new ContentTag();
			}
			_jsp_ContentTag.setPageContext(pageContext);
			_jsp_ContentTag.setParent(null);
			activeTag = _jsp_ContentTag;
			_jspx_th_content_0: {
				int evalDoTag = _jsp_ContentTag.doStartTag();
				if (evalDoTag == BodyTag.EVAL_BODY_TAG)
					throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
				if (evalDoTag != Tag.SKIP_BODY) {
					out.print("\r\n");
					// The intro text receives an img tag for the selectable icon as its format
					// argument.
					out.print(catalog.getFormattedText("converter.root.intro", "<img src='" + pageHelper.getImageUrl(IMAGE_CHOOSE) + "'/>"));
					out.print("\r\n\r\n  <pre>\r\n");

String serverName = request.getServerName();
if (cwd==null) {
	out.print("<b>");
	out.print(catalog.getFormattedText("converter.available-volumes", serverName));
	out.print("</b><br>");
	out.print("&nbsp;<br>");

	File[] roots = File.listRoots();
	for(int i=0; i<roots.length; i++) {
		// Each volume link sets root to that volume's path, so following it lists that volume.
		queryParams.put("root", roots[i].toString());
		pageHelper.printIcon(IMAGE_NOCHOOSE, null, null, null, null);
		out.print("  ");
		out.print("<a href='");
		out.print(StringUtils.valueOf(iconUrl));
		out.print("?");
		out.print(StringUtils.valueOf(pageHelper.buildQueryString(queryParams)));
		out.print("'>");
		out.print(roots[i].toString());
		out.print("</a><br>");
	}
}
else {
	out.print("<b>");
	out.print(catalog.getText("converter.listing-of"));

	// The server name link uses an empty root, which leads back to the roots listing.
	queryParams.put("root", "");
	out.print(" <a href='");
	out.print(iconUrl);
	out.print("?");
	out.print(pageHelper.buildQueryString(queryParams));
	out.print("'>");
	out.print(serverName);
	out.print("</a>");
	out.print(File.separator);

	// Builds one link per path level from accumulated prefixes. For cwd /opt/bea the tokens are
	// opt and bea, the prefix starts with the separator, and the links get roots /opt/ and
	// /opt/bea/. For C:\x they get C:\ and C:\x\.
	StringTokenizer st = new StringTokenizer(cwd.toString(), File.separator);
	StringBuffer path = new StringBuffer(cwd.toString().startsWith(File.separator) ? File.separator : "");
	while (st.hasMoreTokens()) {
		String dirName = st.nextToken();
		path.append(dirName);
		path.append(File.separator);
		queryParams.put("root", path.toString());
		out.print("<a href='");
		out.print(iconUrl);
		out.print("?");
		out.print(pageHelper.buildQueryString(queryParams));
		out.print("'>");
		out.print(PageHelper.escape(dirName));
		out.print("</a>");
		if(st.hasMoreTokens()) {
			out.print(File.separator);
		}
	}

	out.print("</b><br>");
	out.print("&nbsp;<br>");

	// File.list returns null when cwd is not a readable directory; a null views array skips the
	// entry rows.
	String[] views   = cwd.list(VIEW_FILTER);
	String[] chooses = cwd.list(CHOOSE_FILTER);

	pageHelper.printIcon(IMAGE_NOCHOOSE, null, null, null, null);
	out.print("  ");
	// The parent link is printed even in the roots listing branch's sibling case of a filesystem
	// root, pointing to the roots listing there.
	queryParams.put("root", parent == null ? "" : parent.toString());
	out.print("<a href='");
	out.print(iconUrl);
	out.print("?");
	out.print(pageHelper.buildQueryString(queryParams));
	out.print("'>");
	out.print(catalog.getText("converter.parent-directory"));
	out.print("</a><br>");

	if(views != null) {
	  for(int i=0; i<views.length; i++) {
		boolean chooseIt = false;
		// Linear search of the selectable names for this entry's name.
		for (int j=0; j<chooses.length; j++) {
			if (chooses[j].equals(views[i])) {
				chooseIt = true;
				break;
			}
		}

		File entry = new File(cwd, views[i]);

		// For a directory, root becomes its full path, which both the choose icon link and the
		// name link below use.
		if(entry.isDirectory()) {
			queryParams.put("root", entry.toString());
		}

		if (chooseIt) {
			// The choose link carries the current query map to choose_props.jsp along with a
			// tooltip.
			pageHelper.printIcon(
			        IMAGE_CHOOSE,
					null,
					chooseUrl + "?" + pageHelper.buildQueryString(queryParams),
					catalog.getText("converter.root.tooltip.select"),
					null
			);
		}
		else {
			pageHelper.printIcon(IMAGE_NOCHOOSE, null, null, null, null);
		}

		out.print("  ");

		// Only directories are wrapped in a link; other entries are printed as plain names.
		if (entry.isDirectory()) {
			out.print("<a href='");
			out.print(StringUtils.valueOf(iconUrl));
			out.print("?");
			out.print(StringUtils.valueOf(pageHelper.buildQueryString(queryParams)));
			out.print("'>");
	  	}

		 out.print(entry.getName());

		 if (entry.isDirectory()) out.print("</a>");

		out.print("<br>");
		// Flushing after each row sends the listing out as it is built.
		out.flush();
	  }
	}
}
			out.print("\r\n\r\n  </pre>\r\n\r\n\r\n  ");
				}
				// SKIP_PAGE from the content tag also ends the response after releasing its chain.
				if (_jsp_ContentTag.doEndTag() == Tag.SKIP_PAGE) {
					activeTag = null;
					_releaseTags(_jsp_ContentTag);
					if (true) return;
				}
				activeTag = _jsp_ContentTag.getParent();
				_jsp_ContentTag.release();
			}
			out.print("\r\n\r\n  </body>\r\n</html>\r\n");
		} catch(Exception ejspException){
			// Pops body writers until out is the base writer again before the error page takes
			// over.
			while (out != null && out != tmpOut) 
				out = pageContext.popBody();
			_releaseTags(activeTag);
			pageContext.handlePageException(ejspException);
		}		
	}
	/**
	 * Walks from the given tag up through its parents and releases each one. Exceptions are
	 * swallowed so every ancestor still gets released; null does nothing.
	 */
	private static void _releaseTags(Tag rootTag){
		while(rootTag != null){
			Tag tmpTag = rootTag;
			rootTag = rootTag.getParent();
			try{
				tmpTag.release();
			}catch(Exception ex){}
		}
	}
	/**
	 * Same staleness test as _isStale, with a checker supplied by the caller.
	 */
	public static boolean _staticIsStale(StaleChecker checker) {
		if (checker.isResourceStale("/converter/index.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;
		return false;
	}
}
