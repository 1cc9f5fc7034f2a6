// Stand-in for the absent server's JMSSessionPoolRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSSessionPoolRuntimeMBean extends WebLogicMBean {
    JMSConsumerRuntimeMBean[] getConnectionConsumers();
    int getConnectionConsumersCurrentCount();
    int getConnectionConsumersHighCount();
    long getConnectionConsumersTotalCount();
}
