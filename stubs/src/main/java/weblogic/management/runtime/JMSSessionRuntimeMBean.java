// Stand-in for the absent server's JMSSessionRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JMSSessionRuntimeMBean extends WebLogicMBean {
    String getAcknowledgeMode();
    long getBytesPendingCount();
    long getBytesReceivedCount();
    long getBytesSentCount();
    JMSConsumerRuntimeMBean[] getConsumers();
    int getConsumersCurrentCount();
    int getConsumersHighCount();
    long getConsumersTotalCount();
    long getMessagesPendingCount();
    long getMessagesSentCount();
    JMSProducerRuntimeMBean[] getProducers();
    int getProducersCurrentCount();
    int getProducersHighCount();
    long getProducersTotalCount();
}
