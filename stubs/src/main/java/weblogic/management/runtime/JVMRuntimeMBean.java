// Stand-in for the absent server's JVMRuntimeMBean: the members the console pages call.
package weblogic.management.runtime;

import weblogic.management.WebLogicMBean;

public interface JVMRuntimeMBean extends WebLogicMBean {
    long getHeapFreeCurrent();
    long getHeapSizeCurrent();
    String getJavaVendor();
    String getJavaVersion();
    String getOSName();
    String getOSVersion();
}
