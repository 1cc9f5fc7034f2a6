package weblogic.management.console;

import javax.servlet.http.HttpServletRequest;

/** What the console knows of the requesting browser, from its User-Agent header. */
public class BrowserInfo {

  private final String userAgent;

  public BrowserInfo(HttpServletRequest request) {
    String agent = request.getHeader("User-Agent");
    // A missing header counts as empty, so the checks below never see null, and such a browser
    // counts as stretchable.
    userAgent = agent == null ? "" : agent;
  }

  private boolean isNetscape4() {
    // Internet Explorer also starts with "Mozilla/4" but contains "MSIE", so only agents without
    // MSIE count as Netscape 4.
    return userAgent.startsWith("Mozilla/4") && userAgent.indexOf("MSIE") < 0;
  }

  /** Whether a drop-down list may be stretched to its cell's width (Netscape 4 cannot). */
  public boolean isDropdownStretchable() {
    return !isNetscape4();
  }

  public String toString() {
    return "BrowserInfo[userAgent=" + userAgent + ", dropdownStretchable=" + isDropdownStretchable() + "]";
  }
}
