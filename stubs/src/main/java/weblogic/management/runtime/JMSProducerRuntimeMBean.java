// Stand-in for the absent server's JMSProducerRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSProducerRuntimeMBean extends WebLogicMBean {
    long getBytesPendingCount();
    long getBytesSentCount();
    long getMessagesPendingCount();
    long getMessagesSentCount();
}
