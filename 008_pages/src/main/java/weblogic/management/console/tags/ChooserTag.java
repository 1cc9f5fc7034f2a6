/*
 * Renders a two-list picker as one block of markup at the start tag. It writes a hidden field
 * named after the chooser that carries the chosen values, two selects named name_available and
 * name_chosen, link buttons, and a script. The buttons call chooserMove and chooserShift, which
 * move options between the selects and then call chooserSave to rewrite the hidden field. So only
 * that one field has to be read when the form is submitted.
 */
package weblogic.management.console.tags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

import weblogic.management.WebLogicMBean;

/**
 * A two-list picker inside a form: the user moves items from the available list to the chosen
 * list (and orders them when ordered). On submit the chosen values go in one field, named after
 * the chooser, separated by newlines (read back with getArrayParam(name, "\n")).
 * <p>available is a Map label to value, or a Collection of names or of MBeans (labelled by name,
 * valued by object name); chosen is a List or an array of values.
 */
public class ChooserTag extends BaseTag {

  private String name;
  private String form;
  private String width;
  private Object available;
  private Object chosen;
  private String chosenlabel;
  private String availablelabel;
  private String icon;
  private String imagespath;
  private String upTooltip;
  private String downTooltip;
  private String addTooltip;
  private String removeTooltip;
  private boolean ordered;
  private int rows = 6;

  public void setName(String name) { this.name = name; }
  public void setForm(String form) { this.form = form; }
  public void setWidth(String width) { this.width = width; }
  public void setAvailable(Object available) { this.available = available; }
  public void setChosen(Object chosen) { this.chosen = chosen; }
  public void setChosenlabel(String chosenlabel) { this.chosenlabel = chosenlabel; }
  public void setAvailablelabel(String availablelabel) { this.availablelabel = availablelabel; }
  public void setIcon(String icon) { this.icon = icon; }
  public void setImagespath(String imagespath) { this.imagespath = imagespath; }
  public void setUpTooltip(String upTooltip) { this.upTooltip = upTooltip; }
  public void setDownTooltip(String downTooltip) { this.downTooltip = downTooltip; }
  public void setAddTooltip(String addTooltip) { this.addTooltip = addTooltip; }
  public void setRemoveTooltip(String removeTooltip) { this.removeTooltip = removeTooltip; }
  public void setOrdered(boolean ordered) { this.ordered = ordered; }
  public void setRows(int rows) { this.rows = rows; }

  /** label to value of everything available, in the order given. */
  private Map availableOptions() {
    // A LinkedHashMap keeps the given order, so options show in that order; a repeated label keeps
    // its first place but takes the later value.
    Map options = new LinkedHashMap();
    if (available instanceof Map) {
      options.putAll((Map) available);
    } else if (available instanceof Collection) {
      for (Iterator i = ((Collection) available).iterator(); i.hasNext();) {
        Object o = i.next();
        if (o instanceof WebLogicMBean) {
          // Labels are MBean names and values are object-name strings, so chosen values must be
          // those strings to match an option.
          options.put(((WebLogicMBean) o).getName(), ((WebLogicMBean) o).getObjectName().toString());
        } else {
          options.put(String.valueOf(o), String.valueOf(o));
        }
      }
    }
    // Any other kind of available, null included, gives no options, so the available list is
    // empty.
    return options;
  }

  private List chosenValues() {
    // An array is used as a list view; any other chosen, null included, means nothing is chosen.
    if (chosen instanceof Object[]) return Arrays.asList((Object[]) chosen);
    if (chosen instanceof Collection) return new ArrayList((Collection) chosen);
    return new ArrayList();
  }

  public int doStartTag() throws JspException {
    Map options = availableOptions();
    List values = chosenValues();
    String avail = name + "_available";
    String pick = name + "_chosen";
    // The width goes into an inline style on both selects; with no width there is no style.
    String w = width == null ? "" : " style='width:" + escape(width) + "'";
    StringBuffer sb = new StringBuffer();
    sb.append("<input type='hidden' name='").append(escape(name)).append("' value='");
    // &#10; is a newline entity, so the browser reads the value one item per line, the same form
    // chooserSave writes; values a and b give a&#10;b.
    for (int i = 0; i < values.size(); i++) sb.append(i > 0 ? "&#10;" : "").append(escape(values.get(i)));
    sb.append("'>\r\n<table border='0'><tr><td>");
    if (availablelabel != null) sb.append(escape(availablelabel)).append("<br>");
    sb.append("<select multiple name='").append(avail).append("' size='").append(rows).append("'").append(w).append(">");
    for (Iterator i = options.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      // An option whose value is already chosen (by equals) is left out, so at first each item
      // sits in only one list.
      if (!values.contains(e.getValue())) option(sb, e.getKey(), e.getValue());
    }
    sb.append("</select></td><td>");
    // The form and chooser names are quoted as script string literals; the handlers add the
    // suffixes _available and _chosen to reach the selects.
    String args = "'" + form + "','" + name + "'";
    button(sb, "add", addTooltip, "chooserMove(" + args + ",'_available','_chosen')");
    button(sb, "remove", removeTooltip, "chooserMove(" + args + ",'_chosen','_available')");
    sb.append("</td><td>");
    if (chosenlabel != null) sb.append(escape(chosenlabel)).append("<br>");
    sb.append("<select multiple name='").append(pick).append("' size='").append(rows).append("'").append(w).append(">");
    for (Iterator i = values.iterator(); i.hasNext();) {
      Object value = i.next();
      Object label = value;
      // A chosen value takes the label of the last option with that value; a value that no option
      // has is shown as itself.
      for (Iterator j = options.entrySet().iterator(); j.hasNext();) {
        Map.Entry e = (Map.Entry) j.next();
        if (e.getValue().equals(value)) label = e.getKey();
      }
      option(sb, label, value);
    }
    sb.append("</select></td>");
    // Up and down buttons are written only when ordered is set; otherwise the chosen list keeps
    // the order items were moved in.
    if (ordered) {
      sb.append("<td>");
      button(sb, "up", upTooltip, "chooserShift(" + args + ",-1)");
      button(sb, "down", downTooltip, "chooserShift(" + args + ",1)");
      sb.append("</td>");
    }
    // chooserMove walks the options from last to first, so removing index i does not shift the
    // ones still to visit, and appends each moved option to the target. chooserShift moves the
    // single selected option by d and does nothing when none is selected or the target index is
    // outside the list. Both end with chooserSave, which joins the chosen values with newlines
    // into the hidden field.
    sb.append("</tr></table>\r\n<script language='JavaScript'>\r\n")
      .append("function chooserMove(form,name,from,to){var f=document.forms[form];var a=f[name+from],b=f[name+to];")
      .append("for(var i=a.options.length-1;i>=0;i--){if(a.options[i].selected){var o=a.options[i];a.remove(i);b.add(o);}}")
      .append("chooserSave(f,name);}\r\n")
      .append("function chooserShift(form,name,d){var f=document.forms[form];var s=f[name+'_chosen'];var i=s.selectedIndex;")
      .append("var j=i+d;if(i<0||j<0||j>=s.options.length)return;var o=s.options[i];s.remove(i);s.add(o,j);s.selectedIndex=j;")
      .append("chooserSave(f,name);}\r\n")
      .append("function chooserSave(f,name){var s=f[name+'_chosen'];var v=[];")
      .append("for(var i=0;i<s.options.length;i++)v.push(s.options[i].value);f[name].value=v.join('\\n');}\r\n</script>\r\n");
    print(sb.toString());
    // A body given to this tag is not evaluated.
    return SKIP_BODY;
  }

  private void option(StringBuffer sb, Object label, Object value) {
    sb.append("<option value='").append(escape(value)).append("'>").append(escape(label)).append("</option>");
  }

  private void button(StringBuffer sb, String image, String tooltip, String script) {
    // return false stops the browser from following the empty href. The image is
    // imagespath/<image>.gif, and the tooltip serves as both title and alt.
    sb.append("<a href='' onclick=\"").append(script).append(";return false;\" title='").append(escape(tooltip))
      .append("'><img border='0' src='").append(escape(imagespath)).append('/').append(image)
      .append(".gif' alt='").append(escape(tooltip)).append("'></a><br>");
  }

  public void release() {
    super.release();
    // Every attribute is reset to its default, with rows back to 6, because the container may
    // reuse this instance for another tag.
    name = form = width = chosenlabel = availablelabel = icon = imagespath = null;
    upTooltip = downTooltip = addTooltip = removeTooltip = null;
    available = chosen = null;
    ordered = false;
    rows = 6;
  }
}
