// Stand-in for the absent server's AdministratorMBean: the members the console pages call.
package weblogic.management.configuration;

public interface AdministratorMBean extends ConfigurationMBean {
    String getEmailAddress();
    String getPhoneNumber();
    boolean isWriteAuthorized();
}
