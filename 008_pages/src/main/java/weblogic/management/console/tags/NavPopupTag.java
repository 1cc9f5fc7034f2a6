package weblogic.management.console.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import weblogic.management.console.PageHelper;

/** An action of the navigation node it is nested in (e.g. "Create a domain"): a link to its page. */
public class NavPopupTag extends BaseTag {

  private Object url;
  private String labelId;

  public void setUrl(Object url) { this.url = url; }
  public void setLabelId(String labelId) { this.labelId = labelId; }

  public int doStartTag() throws JspException {
    try {
      String label = new PageHelper(pageContext).getCatalog().getText(labelId);
      // The same label and url go into the wl:popup attributes and into a bracketed link that
      // opens in "body".
      print("<wl:popup label='" + escape(label) + "' url='" + escape(url) + "'>[<a href='" + escape(url)
          + "' target='body'>" + escape(label) + "</a>]</wl:popup>\r\n");
    } catch (IOException e) {
      throw new JspTagException(e.toString());
    }
    // The tag's body is never rendered.
    return SKIP_BODY;
  }

  /**
   * Clears both so a reused handler keeps neither.
   */
  public void release() {
    super.release();
    url = null;
    labelId = null;
  }
}
