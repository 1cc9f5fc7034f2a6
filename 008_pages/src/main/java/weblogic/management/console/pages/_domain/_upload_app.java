/*
 * Serves a domain console page that receives an uploaded application and lists what is already
 * installed. Each request builds a PageHelper, resolves the domain, falling back to the active
 * domain, and writes a header tag and then a content tag. Inside the content body, a multipart
 * request is parsed by MultipartRequest, after which the application manager is told to update and
 * reload navigation is printed. Whether or not an upload happened, the body then renders the
 * upload form, the files in every application directory and the script that enables the Upload
 * button. Any exception unwinds the writers and the active tag chain before being handed to the
 * page context's error handling.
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

import weblogic.management.configuration.DomainMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.MultipartRequest;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

/**
 * Implements StaleIndicator so the container can ask, through _isStale or _staticIsStale, whether
 * /domain/upload_app.jsp has changed.
 */
public class _upload_app extends JspBase implements StaleIndicator {
  // Maximum upload size
  private static final int MAXIMUM_UPLOAD_SIZE = 2147483647;

  /**
   * Returns true only when the servlet context, used here as a StaleChecker, reports the page
   * resource stale against the fixed timestamp and build string.
   */
  public boolean _isStale() {StaleChecker ctx = (StaleChecker) getServletConfig().getServletContext();
	long lastModifiedTime = 0;

				if (ctx.isResourceStale("/domain/upload_app.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;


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
	// Error page "/common/error.jsp", session required, 8192-byte buffer and autoflush on;
	// handlePageException in the catch block relies on this error page.
	PageContext pageContext = _factory.getPageContext(this, request, response, 
		"/common/error.jsp", true, _bufferSize, true);
	out = pageContext.getOut();
	// Kept so the catch block can pop any nested body writers back to the page's own writer.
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

PageHelper helper = new PageHelper(pageContext);
Catalog catalog = helper.getCatalog();
// A null domain from the helper falls back to the active domain, so the later
// getApplicationManager calls have a target.
DomainMBean domain = helper.getDomain();
if (domain == null) {
  domain = MBeans.getActiveDomain();
}

      out.print("\r\n");
      out.print("\r\n");
      out.print("<html>\r\n");
      out.print("\r\n");
      out.print("<head>");
 helper.printStandardHead(); 
      out.print("</head>\r\n");
      out.print("\r\n");
      out.print("<body>\r\n");
      out.print("\r\n");
    {
      HeaderTag headerTag = null;
      if (headerTag == null) {
        headerTag = new HeaderTag();
      }
      headerTag.setPageContext(pageContext);
      headerTag.setParent(null);
      // Set before doStartTag so a failure inside the tag still lets the catch block release it.
      _activeTag = headerTag;
      int _retVal = headerTag.doStartTag();
      // HeaderTag is driven as a plain Tag, so the BodyTag code EVAL_BODY_TAG is rejected, and
      // that exception goes to the error page.
      if (_retVal == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (_retVal != Tag.SKIP_BODY) {
      out.print(StringUtils.valueOf( catalog.getText("upload.title")));
      }
      // SKIP_PAGE ends the response at once, releasing the tag and any parents first.
      if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
		_activeTag = null;
		_releaseTags(headerTag);
        return;
      }
	  // On a normal end the active tag moves to the parent, which is null here, so a later
	  // exception does not release this tag twice.
	  _nextTag = headerTag.getParent();
	  headerTag.release();
	  _activeTag = _nextTag;
    }
      out.print("\r\n");
      out.print("\r\n");
    {
      ContentTag contentTag = null;
      if (contentTag == null) {
        contentTag = new ContentTag();
      }
      contentTag.setPageContext(pageContext);
      contentTag.setParent(null);
      _activeTag = contentTag;
      int _retVal = contentTag.doStartTag();
      if (_retVal == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
        throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
      if (_retVal != Tag.SKIP_BODY) {
      out.print("\r\n");
      out.print("\r\n");

String contentType = request.getContentType();
// Matches any multipart type, e.g. "multipart/form-data; boundary=x"; a GET or a plain form post
// skips the upload step and only renders the page.
if ((contentType != null) && contentType.startsWith("multipart")) {
out.print(catalog.getText("upload.receiving"));
// Flushing shows the receiving message before the body is read, which for a large upload can take
// a while.
out.flush();
  // The body is parsed in the constructor; "upload.done" prints only if it returns without
  // throwing.
  MultipartRequest mRequest =
    new MultipartRequest(request, null, MAXIMUM_UPLOAD_SIZE);
out.print(catalog.getText("upload.done"));
out.flush();

  // The application manager rescans after the upload, and the helper prints reload navigation so
  // the user can refresh the console.
  domain.getApplicationManager().update(); 
  helper.printReloadNav();
  
out.print(catalog.getText("upload.doneUpdate"));
}

      out.print("\r\n");
      out.print("\r\n");
      out.print("<table cellpadding='8'><td><td>\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("<form name='foo' method='POST' enctype=\"multipart/form-data\">\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");

// The first entry becomes the hidden destdir value, and all entries are listed below.
String[] dirList = domain.getApplicationManager().getDirectories();

      out.print("\r\n");
      out.print("\r\n");
      out.print("  \r\n");
      out.print("  <input type='hidden' name='destdir' value='");
      out.print(StringUtils.valueOf(dirList[0]));
      out.print("' />\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("  ");
      out.print(StringUtils.valueOf(catalog.getText("upload.prompt-app")));
      out.print("<br><br>\r\n");
      // Focus enables the Upload button; change and blur re-run fileChangeCheck to decide again.
      out.print("  <input type='file' name='filename' size='40' onfocus='enableUploadButton(true);' onchange='fileChangeCheck();' onblur='fileChangeCheck();'/>\r\n");
      // The button starts disabled and is enabled only by the script functions printed below.
      out.print("  <input type='submit' name='Upload' value='Upload' disabled='true'/>\r\n");
      out.print("</form>\r\n");
      out.print("\r\n");
      out.print("<br><br>\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("<b>");
      out.print(StringUtils.valueOf(catalog.getText("upload.installed")));
      out.print("</b>\r\n");
      out.print("<br><pre>\r\n");
 // Prints one full path per entry, e.g. directory "/apps" and file "x.ear" gives "/apps/x.ear"
 // where the separator is "/".
 for (int i = 0; i < dirList.length; i++) {
      File dir = new File(dirList[i]);
      String[] files = dir.list();
      // A missing or unreadable directory has nothing to list
      if (files == null) {
        continue;
      }

      for (int j = 0; j < files.length; j++) {
    // Entries whose names begin with ".wl_temp" are left out of the list.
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
      out.print("\r\n");
      // The helper's start and end calls wrap the two functions written in between.
      helper.printStartJavascript();
      out.print("\r\n");
      out.print("\r\n");
      out.print("function fileChangeCheck() {\r\n");
      out.print("  var filefield  = document.forms[0].elements['filename'];\r\n");
      out.print("  var disable = \r\n");
      // The regex looks for any word character, so a field holding only spaces or punctuation
      // keeps the button disabled.
      out.print("  enableUploadButton((filefield.value.search(/\\w/) != -1));\r\n");
      out.print("}\r\n");
      out.print("\r\n");
      out.print("function enableUploadButton(b) {\r\n");
      out.print("  document.forms[0].elements['Upload'].disabled = !b;  \r\n");
      out.print("}\r\n");
      out.print("\r\n");
      out.print("\r\n");
      helper.printEndJavascript();
      out.print("\r\n");
      out.print("\r\n");
      }
      // The content tag ends the same way the header tag does: SKIP_PAGE stops, otherwise the
      // active tag moves to its parent.
      if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
		_activeTag = null;
		_releaseTags(contentTag);
        return;
      }
	  _nextTag = contentTag.getParent();
	  contentTag.release();
	  _activeTag = _nextTag;
    }
      out.print("\r\n");
      out.print("\r\n");
      out.print("</body>\r\n");
      out.print("</html>\r\n");
    }
    catch (Exception e) {
	// Rollback to starting default out.
	while (out != null && out != _originalOut) {
	    // Undoes any pushBody so the error output goes to the page's own writer.
	    out = pageContext.popBody();
	}
	// Releases whichever tag was running when the failure happened, along with its parents.
	_releaseTags(_activeTag);
	
	pageContext.handlePageException(e);
    }
  }

	/**
	 * Walks up the parent chain, reading each parent before calling release so the walk goes on
	 * even if release resets tag state; exceptions from release are swallowed so every tag in the
	 * chain is attempted.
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
	 * The same check as _isStale, but against a StaleChecker passed in, so no page instance is
	 * needed.
	 */
	public static boolean _staticIsStale(StaleChecker sc) {
		long lastModifiedTime = 0;

				if (sc.isResourceStale("/domain/upload_app.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) return true;


		return false;
  }
}
