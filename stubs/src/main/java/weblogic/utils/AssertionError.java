// Stand-in for the absent server's class of the same name: an unchecked failure of an expectation.
package weblogic.utils;

public class AssertionError extends Error {
    public AssertionError(String message) {
        super(message);
    }
}
