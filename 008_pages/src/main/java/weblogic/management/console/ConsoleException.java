package weblogic.management.console;

/** A failure of a console action, with a catalog message for the user. */
public class ConsoleException extends Exception {

  public ConsoleException(String message) {
    super(message);
  }
}
