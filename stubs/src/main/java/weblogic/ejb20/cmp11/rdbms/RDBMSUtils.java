// Stand-in for the absent server's EJB container: helpers of the generated SQL code.
package weblogic.ejb20.cmp11.rdbms;

import weblogic.utils.StackTraceUtils;

public final class RDBMSUtils {
    private RDBMSUtils() {}

    public static String throwable2StackTrace(Throwable t) {
        return StackTraceUtils.throwable2StackTrace(t);
    }
}
