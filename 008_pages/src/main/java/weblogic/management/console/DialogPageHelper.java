package weblogic.management.console;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.WebLogicMBean;
import weblogic.management.console.catalog.Catalog;

/**
 * The helper of dialog pages (forms that ask for a few values, such as the converter's), and of the
 * MBean dialog (MBeanDialog): an MBean's attributes, read through its interface and saved through its
 * setters, the names of new MBeans and the user's saved preferences.
 */
public class DialogPageHelper extends PageHelper {

  public DialogPageHelper(PageContext pageContext) {
    super(pageContext);
  }

  /** A name for a new MBean of a type (or a new domain) that no MBean of that type has: type-1, type-2... */
  public String makeNewName(String type) {
    // Names are collected from every domain, not one. For Domain, the names of all domains are
    // added as well.
    Collection taken = new HashSet();
    if ("Domain".equals(type)) taken.addAll(MBeans.getAllDomainNames());
    for (Iterator i = MBeans.getAllMBeans().iterator(); i.hasNext();) {
      weblogic.management.WebLogicMBean bean = (weblogic.management.WebLogicMBean) i.next();
      if (type.equals(bean.getType())) taken.add(bean.getName());
    }
    // Takes the lowest free suffix: with Server-1 and Server-3 taken, this gives Server-2. The
    // loop ends because the set of taken names is finite.
    for (int n = 1;; n++) {
      if (!taken.contains(type + "-" + n)) return type + "-" + n;
    }
  }

  /** Why a name cannot be a new MBean's of a type in a domain (the message), or null when it can. */
  public String checkNewName(String type, String name, String domain) throws IOException {
    // Only the empty name is refused here; MBeanDialog trims the name before calling.
    if (name.length() == 0) return getCatalog().getText("dialog.name-empty");
    try {
      // Both lookups throw InstanceNotFoundException when the name is free, so reaching the next
      // line means the name is taken.
      if ("Domain".equals(type)) MBeans.getDomain(name); else MBeans.getMBean(name, type, domain);
      return getCatalog().getFormattedText("dialog.name-taken", getCatalog().getText(type), name);
    } catch (InstanceNotFoundException e) {
      return null;
    }
  }

  /** The MBean's interface: the one its tables and catalog labels are named after (JMSQueue's is JMSDestination's). */
  public static Class getInterface(WebLogicMBean bean) {
    // Only interfaces the class declares itself are seen, and the first WebLogicMBean one in
    // declaration order wins. Without one, WebLogicMBean is used.
    Class[] types = bean.getClass().getInterfaces();
    for (int i = 0; i < types.length; i++) {
      if (WebLogicMBean.class.isAssignableFrom(types[i])) return types[i];
    }
    return WebLogicMBean.class;
  }

  private static String typeOf(WebLogicMBean bean) {
    // JMSDestinationMBean gives JMSDestination; only a trailing "MBean" is removed.
    return getInterface(bean).getSimpleName().replaceFirst("MBean$", "");
  }

  /** The getters of the MBean's interface (but WebLogicMBean's) that give values, by attribute name. */
  public Map getAttributes(WebLogicMBean bean) {
    // A TreeMap, so rows are printed and values saved in alphabetical order of attribute name.
    Map attributes = new TreeMap();
    Method[] methods = getInterface(bean).getMethods();
    for (int i = 0; i < methods.length; i++) {
      String name = methods[i].getName();
      // Names that are only "get" or "is" are excluded by the length test.
      int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
      Class type = methods[i].getReturnType();
      // values, lists and MBeans; not the helper objects some getters give (the domain's ApplicationManager)
      boolean value = type.isPrimitive() || type.isArray() || type.getName().startsWith("java")
          || WebLogicMBean.class.isAssignableFrom(type);
      // Getters inherited from WebLogicMBean itself (getName, getType and the like) are left out.
      if (prefix > 0 && name.length() > prefix && methods[i].getParameterCount() == 0 && value
          && methods[i].getDeclaringClass() != WebLogicMBean.class) attributes.put(name.substring(prefix), methods[i]);
    }
    return attributes;
  }

  /** The setter of an attribute, or null when the interface has none (a runtime MBean's have none). */
  public Method getSetter(WebLogicMBean bean, String attribute, Class type) {
    try {
      // The setter must take exactly the getter's return type; an int attribute needs a set method
      // taking int.
      return getInterface(bean).getMethod("set" + attribute, type);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  /** The getter's value, or the failure it threw. */
  private static Object getValue(WebLogicMBean bean, Method getter) {
    try {
      return getter.invoke(bean);
    } catch (Exception e) {
      // The getter's own exception is unwrapped and returned as the value. A failing getter then
      // shows its failure in its row instead of breaking the page.
      return e instanceof InvocationTargetException ? e.getCause() : e;
    }
  }

  /** A value as a field of the form holds it: a list comma-separated, null empty. */
  private static String getText(Object value) {
    // {"a", "b"} gives "a,b". Any other array prints through String.valueOf.
    if (value instanceof String[]) return String.join(",", (String[]) value);
    return value == null ? "" : String.valueOf(value);
  }

  /**
   * The MBean's attributes, a row each: a field for each one its interface has a setter for (a
   * true/false choice for a flag), the value for the others.
   */
  public void printAttributes(WebLogicMBean bean) throws IOException {
    JspWriter out = getOut();
    TablePageHelper table = new TablePageHelper(pageContext);
    // Catalog keys look like "<Type>.label.<Attribute>". A text still starting with this prefix is
    // treated as a missing label, and the bare attribute name is shown instead.
    String labels = typeOf(bean) + ".label.";
    out.print("<table cellpadding='4'>\r\n");
    for (Iterator i = getAttributes(bean).entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      String attribute = (String) e.getKey();
      Method getter = (Method) e.getValue();
      Object value = getValue(bean, getter);
      String label = getCatalog().getText(labels + attribute);
      out.print("<tr><td nowrap><span class='dialog-label-small'>" + escape(label.startsWith(labels) ? attribute : label)
          + "</span></td><td>");
      if (getSetter(bean, attribute, getter.getReturnType()) == null) {
        // Read-only rows: only strings are escaped here. Other values go to printForTable as they
        // are.
        table.printForTable(value instanceof String || value instanceof String[] ? escape(getText(value)) : value);
      } else if (getter.getReturnType() == boolean.class) {
        out.print("<select name='" + attribute + "'>");
        // A null, false or failed value selects false.
        out.print("<option" + (Boolean.TRUE.equals(value) ? " selected" : "") + ">true</option>");
        out.print("<option" + (Boolean.TRUE.equals(value) ? "" : " selected") + ">false</option></select>");
      } else {
        // The field is named after the attribute, which save reads back under the same name.
        out.print("<input type='text' size='40' name='" + attribute + "' value='" + escape(getText(value)) + "'>");
      }
      out.print("</td></tr>\r\n");
    }
    out.print("</table>\r\n");
  }

  /**
   * Sets the attributes whose fields the request changed, through the MBean's setters (a configuration
   * MBean writes them into its domain-file element), and writes the domain file. Every value is read
   * before any is set, so a refused one (a number that is none) changes nothing.
   */
  public void save(WebLogicMBean bean) throws Exception {
    // Two phases: every text is converted before any setter runs, so a text that is no number
    // throws before anything changes. Insertion order keeps the setters in attribute order.
    Map values = new java.util.LinkedHashMap();
    for (Iterator i = getAttributes(bean).entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      String attribute = (String) e.getKey();
      Class type = ((Method) e.getValue()).getReturnType();
      Method setter = getSetter(bean, attribute, type);
      String text = getStringParam(attribute);
      // Absent fields, read-only attributes and texts equal to the current value are skipped, so
      // an untouched form sets nothing.
      if (setter == null || text == null || text.equals(getText(getValue(bean, (Method) e.getValue())))) continue;
      // Numbers are trimmed before parsing. A boolean is true only for "true", in any case. A list
      // comes from the array parameter, not from the comma-joined text.
      values.put(setter, type == int.class ? Integer.valueOf(text.trim()) : type == long.class ? Long.valueOf(text.trim())
          : type == boolean.class ? Boolean.valueOf(text) : type == String[].class ? getArrayParam(attribute) : (Object) text);
    }
    for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      ((Method) e.getKey()).invoke(bean, e.getValue());
    }
    // The domain file is written once, after all setters have run.
    MBeans.saveDomain(MBeans.getDomainFor(bean));
  }

  /** Where the dialog goes after a change: the table of the MBean's type, or the MBean's page when there is no such table. */
  public String getReturnUrl(WebLogicMBean bean) {
    String type = typeOf(bean);
    if (!isPage("/panels/mbean/" + type + "Table.jsp")) return getUrl(bean);
    // The table is scoped to the domain of the MBean's object name.
    return getTableUrl(MBeans.makeDomainObjectName(bean.getObjectName().getDomain()), type);
  }

  /** The user's saved preferences, a row each with a box that chooses it for clearing. */
  public void printPreferences() throws IOException {
    JspWriter out = getOut();
    Catalog catalog = getCatalog();
    out.print("<table cellpadding='4'>\r\n<tr><th>" + escape(catalog.getText("preferences.context")) + "</th><th>"
        + escape(catalog.getText("preferences.name")) + "</th><th>" + escape(catalog.getText("preferences.value"))
        + "</th><th>" + escape(catalog.getText("preferences.clear")) + "</th></tr>\r\n");
    for (Iterator i = getPreferences().getAll().entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      String key = (String) e.getKey();
      // Every key must contain '|'. Everything before the last '|' is the context; the rest names
      // the preference. For example, "a|b|width" gives context "a|b" and the label key
      // "preferences.width".
      out.print("<tr><td>" + escape(key.substring(0, key.lastIndexOf('|'))) + "</td><td>"
          + escape(catalog.getText("preferences." + key.substring(key.lastIndexOf('|') + 1))) + "</td><td>"
          + escape(e.getValue()) + "</td><td><input type='checkbox' name='clear' value='" + escape(key) + "'></td></tr>\r\n");
    }
    out.print("</table>\r\n");
  }
}
