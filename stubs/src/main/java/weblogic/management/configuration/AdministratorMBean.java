// Stand-in for the absent server's AdministratorMBean: the members the console pages call.
package weblogic.management.configuration;

public interface AdministratorMBean extends ConfigurationMBean {
    String getEmailAddress();
    void setEmailAddress(String value);
    String getPhoneNumber();
    void setPhoneNumber(String value);
    boolean isWriteAuthorized();
    void setWriteAuthorized(boolean value);
}
