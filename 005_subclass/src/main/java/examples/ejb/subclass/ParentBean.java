/*
 * Session bean base class with empty lifecycle callbacks and two string-returning methods;
 * ChildBean extends it, overriding sayHello and inheriting nonOverloadedMethod, so a Child caller
 * gets a mix of both classes' answers.
 */
package examples.ejb.subclass;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The parent bean class: its subclass ChildBean overrides sayHello and inherits nonOverloadedMethod.
 */
public class ParentBean implements SessionBean {
    private SessionContext ctx;

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public String sayHello() {
        return "Hello from ParentBean";
    }

    public String nonOverloadedMethod() {
        return "nonOverloadedMethod of ParentBean";
    }
}
