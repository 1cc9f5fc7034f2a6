package examples.ejb.subclass;

/**
 * The deployed bean class: it overrides the parent's sayHello and adds childOnlyMethod.
 */
public class ChildBean extends ParentBean {
    /**
     * Overrides ParentBean's version, so Child callers get this text.
     */
    public String sayHello() {
        return "Hello from ChildBean";
    }

    public String childOnlyMethod() {
        return "childOnlyMethod of ChildBean";
    }
}
