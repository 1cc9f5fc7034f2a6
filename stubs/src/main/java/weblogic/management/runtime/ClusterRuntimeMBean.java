// Stand-in for the absent server's ClusterRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface ClusterRuntimeMBean extends WebLogicMBean {
    int getAliveServerCount();
    int getForeignFragmentsDroppedCount();
    int getFragmentsReceivedCount();
    int getFragmentsSentCount();
    long getMulticastMessagesLostCount();
    int getPrimaryCount();
    int getResendRequestsCount();
    String[] getSecondaryDistributionNames();
    String[] getServerNames();
}
