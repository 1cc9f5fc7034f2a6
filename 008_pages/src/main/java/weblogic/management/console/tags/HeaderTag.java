/*
 * Writes the header bar in two halves. doStartTag opens a dark table and the heading cell, and the
 * tag body supplies the heading. doEndTag closes the bar, adds a help link opening in the window
 * named help when helpFile is set, and may add a reload timer.
 */
package weblogic.management.console.tags;

import javax.servlet.jsp.JspException;

/**
 * The page's header bar; its body is the heading. With autoRefresh, a request carrying the
 * parameter <code>refresh</code> (seconds, default 10) reloads itself periodically, so that
 * runtime counts stay current.
 */
public class HeaderTag extends BaseTag {

  private String helpFile;
  private boolean autoRefresh;

  public void setHelpFile(String helpFile) {
    this.helpFile = helpFile;
  }

  public void setAutoRefresh(boolean autoRefresh) {
    this.autoRefresh = autoRefresh;
  }

  public int doStartTag() throws JspException {
    print("<table class='header' width='100%' border='0' cellpadding='4' cellspacing='0' bgcolor='#000066'>"
        + "<tr><td><span class='heading'><font color='#FFFFFF'>");
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    print("</font></span></td><td align='right'>");
    if (helpFile != null) {
      print("<a class='headerstatus' target='help' href='" + escape(getContextPath() + "/help/" + helpFile)
          + "'><span class='headerstatus'>?</span></a>");
    }
    print("</td></tr></table>\r\n");
    String refresh = getRequest().getParameter("refresh");
    if (autoRefresh && refresh != null) {
      int seconds = 10;
      try {
        // A blank or non-number refresh keeps 10 seconds; anything below 1 becomes 1, so refresh=0
        // reloads every second.
        seconds = Math.max(1, Integer.parseInt(refresh.trim()));
      } catch (NumberFormatException e) {
      }
      // Seconds become milliseconds for setTimeout: refresh=5 gives 5000.
      print("<script language='JavaScript'>setTimeout('location.reload()', " + seconds * 1000 + ");</script>\r\n");
    }
    return EVAL_PAGE;
  }

  public void release() {
    super.release();
    helpFile = null;
    autoRefresh = false;
  }
}
