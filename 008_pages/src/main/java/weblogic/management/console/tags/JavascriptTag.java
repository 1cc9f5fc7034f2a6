package weblogic.management.console.tags;

import javax.servlet.jsp.JspException;

/** Wraps its body, script text printed by the page, in a script element. */
public class JavascriptTag extends BaseTag {

  public int doStartTag() throws JspException {
    print("<script language='JavaScript'>\r\n<!--\r\n");
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    // The closing marker starts with // so the script engine reads the line as a comment.
    print("\r\n// -->\r\n</script>\r\n");
    return EVAL_PAGE;
  }
}
