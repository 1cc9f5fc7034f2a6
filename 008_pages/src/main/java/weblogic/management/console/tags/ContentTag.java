package weblogic.management.console.tags;

import javax.servlet.jsp.JspException;

/** Wraps the body of a page in its content area. */
public class ContentTag extends BaseTag {

  public int doStartTag() throws JspException {
    print("<div class='content'>");
    // The body is written straight into the div, and doEndTag closes it.
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    print("</div>\r\n");
    return EVAL_PAGE;
  }
}
