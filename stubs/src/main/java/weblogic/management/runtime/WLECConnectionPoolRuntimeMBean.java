// Stand-in for the absent server's WLECConnectionPoolRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface WLECConnectionPoolRuntimeMBean extends WebLogicMBean {
    int getMaxCapacity();
    String getPoolState();
    String getWLEDomainName();
    boolean isCertificateBasedAuthentication();
    boolean isSecurityContextPropagation();
    /** Operation run by the console's operation page. */
    void reset();
}
