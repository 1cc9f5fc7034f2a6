package examples.security.net;

import java.net.InetAddress;

/**
 * Filter Entry that matches addresses within a subnet
 */
class FastFilterEntry extends FilterEntry {
  private int addrMask;
  private int netMask;

  /**
   * Create a Filter Entry that can filter a subnet.
   */
  FastFilterEntry (boolean action, int protocols, int address, int netMask) {
    super(action, protocols);
    this.addrMask = address & netMask;
    this.netMask = netMask;
  }

  /**
   * Check if address is in subnet
   */
  protected boolean match (InetAddress address) {
    return (SimpleConnectionFilter.addressToInt(address) & netMask)==addrMask;
  }
}
