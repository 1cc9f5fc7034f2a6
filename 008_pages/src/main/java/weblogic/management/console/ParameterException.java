package weblogic.management.console;

import weblogic.management.WebLogicObjectName;

/**
 * A page was given a request parameter it cannot use: a missing or unknown MBean, a bad value.
 * Unchecked, so that the helpers that read parameters can throw it from anywhere in a page.
 */
public class ParameterException extends RuntimeException {

  public ParameterException(String message) {
    super(message);
  }

  /** The context MBean (or its name) is not one the page can work on. */
  public ParameterException(Object mbean) {
    super("unexpected MBean: " + mbean);
  }

  public ParameterException(WebLogicObjectName name, String message) {
    // The message reads "<object name>: <message>", so the error names the MBean the value
    // belonged to.
    super(name + ": " + message);
  }

  public ParameterException(Throwable cause) {
    // The message is the cause's own text, and the cause is kept with it.
    super(cause.toString(), cause);
  }
}
