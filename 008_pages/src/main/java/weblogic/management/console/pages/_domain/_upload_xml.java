/*
 * Serves a domain console page where the user picks a destination application directory and
 * uploads a file into it. On a multipart request, the posted destdir is checked against the
 * domain's application directories before any message is written or the body is read; a mismatch
 * throws ServletException. A valid upload is written there by MultipartRequest, and then the
 * application manager is updated and reload navigation is printed. The page then renders an intro,
 * a directory select list, the file form and a listing of installed files. Errors unwind the
 * writers and active tags and go to the page context's error handling.
 */
package weblogic.management.console.pages._domain;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.MultipartRequest;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _upload_xml extends JspBase implements StaleIndicator {
  // Maximum upload size
  private static final int MAXIMUM_UPLOAD_SIZE = 2147483647;

  /**
   * True only when the context, as a StaleChecker, reports /domain/upload_xml.jsp stale.
   */
  public boolean _isStale() {StaleChecker ctx = (StaleChecker) getServletConfig().getServletContext();
	long lastModifiedTime = 0;

				if (ctx.isResourceStale("/domain/upload_xml.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;


		return false;
  }

  public void _jspService(HttpServletRequest request,
    HttpServletResponse response)
    throws IOException, ServletException
  {
	getServletConfig().getServletContext();
	
	JspWriter out = null;
	JspWriter _originalOut = null;
	Tag _activeTag = null;
	Tag _nextTag;
	int _bufferSize = 8192;

	JspFactory _factory = JspFactory.getDefaultFactory();
	// Same page context setup as the upload_app page: error page "/common/error.jsp", a session,
	// an 8192-byte buffer and autoflush.
	PageContext pageContext = _factory.getPageContext(this, request, response, 
		"/common/error.jsp", true, _bufferSize, true);
	out = pageContext.getOut();
	_originalOut = out;
	request.getSession(true);
    try {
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
      out.print("\r\n");

PageHelper helper = new PageHelper(pageContext);
Catalog catalog = helper.getCatalog();
// A null domain falls back to the active domain for the application manager calls below.
DomainMBean domain = helper.getDomain();
if (domain == null) {
  domain = MBeans.getActiveDomain();
}

      out.print("\r\n");
      out.print("\r\n");
      out.print("<html>\r\n");
      out.print("  <head>");
 helper.printStandardHead(); 
      out.print("</head>\r\n");
      out.print("  <body>\r\n");
      out.print("\r\n");
    {
      HeaderTag headerTag = null;
      if (headerTag == null) {
        headerTag = new HeaderTag();
      }
      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      // Recorded before doStartTag so the catch block can release it on failure.
      _activeTag = headerTag;
      int _retVal = headerTag.doStartTag();
      if (_retVal == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (_retVal != Tag.SKIP_BODY) {
      out.print(StringUtils.valueOf( catalog.getText("upload.title")));
      }
      // SKIP_PAGE from the header returns early after releasing the tag chain.
      if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
		_activeTag = null;
		_releaseTags(headerTag);
        return;
      }
	  _nextTag = headerTag.getParent();
	  headerTag.release();
	  _activeTag = _nextTag;
    }
      out.print("\r\n");
      out.print("\r\n");

String contentType = request.getContentType();
if ((contentType != null) && contentType.startsWith("multipart")) {
  // The destination is taken from the destdir parameter through the helper.
  String destdir = helper.getStringParam("destdir");
  File destdirFile = new File(destdir);
  // The check runs before anything is printed or read, so a rejected directory reaches the error
  // page with no partial output.
  if (!isApplicationDirectory(domain, destdirFile)) {
    throw new ServletException("Not an application directory: " + destdir);
  }
out.print(catalog.getText("upload.receiving"));
// Flushing shows the receiving message before the possibly long read of the request body.
out.flush();
  // The destination path is handed to the parser, which reads the body in its constructor.
  MultipartRequest mRequest =
    new MultipartRequest(request, destdirFile.toString(), MAXIMUM_UPLOAD_SIZE);
out.print(catalog.getText("upload.done"));
out.flush();

  // Reload the domain layout
  domain.getApplicationManager().update(); 

  // Tell the user what to do
  helper.printReloadNav();
  
out.print(catalog.getText("upload.doneUpdate"));
}

      out.print("\r\n");
      out.print("\r\n");
      out.print("<table cellpadding='8'><td><td>\r\n");
      out.print("\r\n");
      out.print(catalog.getText("upload.intro"));
      out.print("\r\n");
      out.print("\r\n");
      out.print("<form name='foo' method='POST' enctype=\"multipart/form-data\">\r\n");
      out.print("\r\n");
// Builds an opening anchor to the domain's page with the applications tab selected; it and "</a>"
// fill the two arguments of "upload.prompt-dir".
String link =
  "<a href='" +
  helper.getUrl(((WebLogicMBean)domain).getObjectName()) +
  "&tab=tab.config-applications'>";

      out.print("\r\n");
      out.print("  ");
      out.print(StringUtils.valueOf( catalog.getFormattedText("upload.prompt-dir", link, "</a>")));
      out.print("<br>\r\n");
      out.print("<br>\r\n");
      out.print("  <select name='destdir'>\r\n");
// Null or empty falls back to one directory, e.g. user.dir "/srv" and domain "d" give
// "/srv/config/d/applications", the same default isApplicationDirectory uses, so the offered
// option passes validation.
String[] dirList = domain.getApplicationManager().getDirectories();
if (dirList == null || dirList.length == 0) {
  dirList = new String[1];
  dirList[0] =
    System.getProperty("user.dir") + "/config/" +
    ((WebLogicMBean)domain).getName() + "/applications";
}
// One option per directory, using the path as both value and label.
for (int i = 0; i < dirList.length; i++) {

      out.print("<option value='");
      out.print(dirList[i]);
      out.print("'>");
      out.print(dirList[i]);
      out.print("</option>");

}

      out.print("\r\n");
      out.print("  </select>\r\n");
      out.print("  <br><br><br>\r\n");
      out.print("  ");
      out.print(StringUtils.valueOf(catalog.getText("upload.prompt-app")));
      out.print("<br><br>\r\n");
      // Unlike upload_app, there is no script and the button is enabled from the start.
      out.print("  <input type='file' name='bar' size='40' />\r\n");
      out.print("  <input type='submit' name='Upload' value='Upload'/>\r\n");
      out.print("</form>\r\n");
      out.print("\r\n");
      out.print("<br><br>\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("<b>");
      out.print(StringUtils.valueOf(catalog.getText("upload.installed")));
      out.print("</b>\r\n");
      out.print("<br><pre>\r\n");
 // Lists every file under each offered directory as its full path, skipping ".wl_temp" entries and
 // any directory that cannot be listed.
 for (int i = 0; i < dirList.length; i++) {
      File dir = new File(dirList[i]);
      String[] files = dir.list();
      // A missing or unreadable directory has nothing to list
      if (files == null) {
        continue;
      }

      for (int j = 0; j < files.length; j++) {
	// Skip .wl_temp entries
    if (!files[j].startsWith(".wl_temp")) {
    
      out.print(dirList[i]);
      out.print(File.separator);
      out.print(files[j]);
      out.print("<br>");
    }
	  }
}

      out.print("\r\n");
      out.print("\r\n");
      out.print("</pre>\r\n");
      out.print("\r\n");
      out.print("</td></tr></table>\r\n");
      out.print("\r\n");
      out.print("</body>\r\n");
      out.print("</html>\r\n");
    }
    catch (Exception e) {
	// Rollback to starting default out.
	while (out != null && out != _originalOut) {
	    // Pops nested body writers back to the original before error handling.
	    out = pageContext.popBody();
	}
	_releaseTags(_activeTag);
	
	// Hands the failure, including a rejected destdir, to the configured error page.
	pageContext.handlePageException(e);
    }
  }

	/**
	 * Returns true only if the canonical form of dir equals the canonical form of one configured
	 * directory, or of the default when none are configured; null entries are skipped.
	 */
	private static boolean isApplicationDirectory(DomainMBean domain, File dir) throws IOException {
		String[] dirList = domain.getApplicationManager().getDirectories();
		if (dirList == null || dirList.length == 0) {
			dirList = new String[] {
				System.getProperty("user.dir") + "/config/" +
				((WebLogicMBean)domain).getName() + "/applications" };
		}
		// Canonical paths make "apps/../apps" or a link to a listed directory compare equal;
		// getCanonicalPath can throw IOException, which ends in the page's catch block.
		String target = dir.getCanonicalPath();
		for (int i = 0; i < dirList.length; i++) {
			if (dirList[i] != null && new File(dirList[i]).getCanonicalPath().equals(target)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Releases a tag and every ancestor, reading the parent before release and ignoring exceptions
	 * so each tag is tried.
	 */
	private static void _releaseTags(Tag tag) {
		Tag curTag = tag;
		Tag freeTag;

		while(curTag != null) {
		freeTag = curTag;
	      	curTag = curTag.getParent();
			try { freeTag.release(); } catch(Exception e) {

				
				}
		}
	}
	/**
	 * The static form of _isStale, taking the StaleChecker as a parameter.
	 */
	public static boolean _staticIsStale(StaleChecker sc) {
		long lastModifiedTime = 0;

				if (sc.isResourceStale("/domain/upload_xml.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;


		return false;
  }
}
