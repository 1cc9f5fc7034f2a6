package weblogic.management.console.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import weblogic.management.console.PageHelper;

/**
 * A node of a navigation tree: an element wl:node (what the navigation pane reads) holding the node's
 * icon and label, linked to its page, and, nested within, the node's children. The label is given,
 * or looked up in the catalog by its id.
 */
public class NavNodeTag extends BaseTag {

  private boolean expanded;
  private String url;
  private String icon;
  private String labelId;
  private String label;
  private String target;

  public void setExpanded(boolean expanded) { this.expanded = expanded; }
  public void setUrl(String url) { this.url = url; }
  public void setIcon(String icon) { this.icon = icon; }
  public void setLabelId(String labelId) { this.labelId = labelId; }
  public void setLabel(String label) { this.label = label; }
  public void setTarget(String target) { this.target = target; }

  public int doStartTag() throws JspException {
    try {
      // The tag passes no expand, since its children are written in its body.
      print(start(new PageHelper(pageContext), label, labelId, icon, url, null, expanded, target));
    } catch (IOException e) {
      throw new JspTagException(e.toString());
    }
    // The body, the nested nodes, must be written before doEndTag prints END.
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    // END closes both the div and the wl:node that start opens, so every start needs exactly one
    // END.
    print(END);
    return EVAL_PAGE;
  }

  /**
   * Opens a node without the tag: label (or the catalog text of labelId), icon, the page it links to,
   * expand (the page its children are loaded from, when they are not written within) and whether it
   * is shown open. printEnd closes it.
   */
  public static void printStart(PageHelper helper, String label, String labelId, String icon, String url,
      String expand, boolean expanded) throws IOException {
    // No target is given, so the link opens in "body".
    helper.getOut().print(start(helper, label, labelId, icon, url, expand, expanded, null));
  }

  public static void printEnd(PageHelper helper) throws IOException {
    helper.getOut().print(END);
  }

  private static final String END = "</div></wl:node>\r\n";

  private static String start(PageHelper helper, String label, String labelId, String icon, String url,
      String expand, boolean expanded, String target) throws IOException {
    // A given label wins over labelId.
    if (label == null && labelId != null) label = helper.getCatalog().getText(labelId);
    String img = icon == null ? "" : "<img border='0' src='" + escape(helper.getImageUrl(icon)) + "'> ";
    // Without a url the label is plain text.
    String link = url == null ? escape(label)
        : "<a href='" + escape(url) + "' target='" + escape(target == null ? "body" : target) + "'>" + escape(label) + "</a>";
    // Children print inside this div, so each level is indented 16px more than its parent.
    return "<wl:node label='" + escape(label) + "' icon='" + escape(icon) + "' url='" + escape(url) + "'"
        + (expand == null ? "" : " expand='" + escape(expand) + "'") + " expanded='" + expanded + "'>"
        + "<div class='navnode' style='margin-left:16px'>" + img + link + "\r\n";
  }

  /**
   * Clears the attributes so a reused handler keeps none of them.
   */
  public void release() {
    super.release();
    expanded = false;
    url = null;
    icon = null;
    labelId = null;
    label = null;
    target = null;
  }
}
