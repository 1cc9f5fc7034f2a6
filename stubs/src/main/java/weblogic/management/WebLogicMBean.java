// Stand-in for the absent server's WebLogicMBean: what every configuration and runtime MBean answers.
package weblogic.management;

public interface WebLogicMBean {
    String getName();
    WebLogicObjectName getObjectName();
    WebLogicMBean getParent();
    String getType();
}
