package weblogic.management.console;

import javax.servlet.jsp.PageContext;

/** The helper of navigation pages (sidebars, trees). */
public class NavPageHelper extends PageHelper {

  /**
   * Everything comes from PageHelper; this type adds no behavior of its own.
   */
  public NavPageHelper(PageContext pageContext) {
    super(pageContext);
  }
}
