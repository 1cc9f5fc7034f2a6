package examples.security.net;

import java.net.InetAddress;

/**
 * One rule of a connection filter: an action (allow or deny) for the
 * addresses it matches, over the protocols it lists (none listed: all).
 */
abstract class FilterEntry {
  private boolean action;
  private int protocols;

  FilterEntry (boolean action, int protocols) {
    this.action = action;
    this.protocols = protocols;
  }

  /**
   * Check if the address is one this rule is about
   */
  protected abstract boolean match (InetAddress address);

  /**
   * Returns 0 to allow, 1 to deny, 2 when the rule does not apply
   */
  int check (InetAddress address, int protocol) {
    // A protocols mask of 0 means every protocol. The address is matched only when the protocol is
    // covered.
    if ((protocols != 0 && (protocols & protocol) == 0) || !match(address)) {
      return 2;
    }
    // An action of true allows.
    return action ? 0 : 1;
  }
}
