package weblogic.management.console.tags;

import javax.servlet.jsp.JspException;

/**
 * A frameset of a navigation sidebar and a body page; both frames get the request's query string,
 * so the context MBean travels on.
 */
public class FramesetTag extends BaseTag {

  private String body;
  private String sidebar;

  public void setBody(String body) {
    this.body = body;
  }

  public void setSidebar(String sidebar) {
    this.sidebar = sidebar;
  }

  /** The frameset is written at the end tag (pages call only doEndTag). */
  public int doEndTag() throws JspException {
    String query = getRequest().getQueryString();
    // "?" is added only for a non-empty query, so body and sidebar must be plain paths without a
    // query of their own.
    query = query == null || query.length() == 0 ? "" : "?" + query;
    // The sidebar frame is 220 pixels wide, and the body takes the rest.
    print("<html><head><title>Console</title></head>\r\n<frameset cols='220,*'>\r\n"
        + "  <frame name='sidebar' src='" + escape(sidebar + query) + "'>\r\n"
        + "  <frame name='body' src='" + escape(body + query) + "'>\r\n"
        + "</frameset></html>\r\n");
    return EVAL_PAGE;
  }

  public void release() {
    super.release();
    body = null;
    sidebar = null;
  }
}
