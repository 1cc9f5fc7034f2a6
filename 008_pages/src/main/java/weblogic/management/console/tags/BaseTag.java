package weblogic.management.console.tags;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/** Base of the console's tags: simple tags (never body tags) that write markup around their body. */
public abstract class BaseTag extends TagSupport {

  protected JspWriter getOut() {
    return pageContext.getOut();
  }

  protected HttpServletRequest getRequest() {
    // This assumes an HTTP request; any other kind fails the cast.
    return (HttpServletRequest) pageContext.getRequest();
  }

  protected String getContextPath() {
    return getRequest().getContextPath();
  }

  /** Prints text, turning an IOException into the JspException the tag methods throw. */
  protected void print(String text) throws JspException {
    try {
      getOut().print(text);
    } catch (IOException e) {
      // Only the IOException's text survives; the JspTagException carries no cause.
      throw new JspTagException(e.toString());
    }
  }

  /** Maps the HTML-special characters to entities; null gives "". */
  static String escape(Object o) {
    return weblogic.management.console.PageHelper.escape(o);
  }
}
