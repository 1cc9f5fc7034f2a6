// Stand-in for the absent server's ConfigurationMBean: the members the console pages call.
package weblogic.management.configuration;

import weblogic.management.WebLogicMBean;

public interface ConfigurationMBean extends WebLogicMBean {
    String getNotes();
    void setNotes(String value);
}
