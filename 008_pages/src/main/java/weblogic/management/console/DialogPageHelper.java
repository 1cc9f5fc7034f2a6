package weblogic.management.console;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.servlet.jsp.PageContext;

/** The helper of dialog pages (forms that ask for a few values, such as the converter's). */
public class DialogPageHelper extends PageHelper {

  public DialogPageHelper(PageContext pageContext) {
    super(pageContext);
  }

  /** A name for a new MBean of a type (or a new domain) that no MBean of that type has: type-1, type-2... */
  public String makeNewName(String type) {
    Collection taken = new HashSet();
    if ("Domain".equals(type)) taken.addAll(MBeans.getAllDomainNames());
    for (Iterator i = MBeans.getAllMBeans().iterator(); i.hasNext();) {
      weblogic.management.WebLogicMBean bean = (weblogic.management.WebLogicMBean) i.next();
      if (type.equals(bean.getType())) taken.add(bean.getName());
    }
    for (int n = 1;; n++) {
      if (!taken.contains(type + "-" + n)) return type + "-" + n;
    }
  }
}
