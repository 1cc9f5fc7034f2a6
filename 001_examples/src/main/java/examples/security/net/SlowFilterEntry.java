package examples.security.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * FilterEntry capable of filtering out a wildcard entry
 */
class SlowFilterEntry extends FilterEntry {
  private String pattern;

  SlowFilterEntry (boolean action, int protocols, String name) {
    super(action, protocols);
    // Drops the leading '*', so "*.example.com" becomes the suffix ".example.com", compared in
    // lower case.
    pattern = name.toLowerCase().substring(1);
  }

  protected boolean match (InetAddress address) {
    // The reverse lookup runs first; the forward lookup below runs only for names ending with the
    // suffix.
    String host = address.getHostName();
    if (!host.toLowerCase().endsWith(pattern)) {
      return false;
    }
    // only accept the host name if it resolves back to the same address
    try {
      InetAddress[] addrs = InetAddress.getAllByName(host);
      for (int i = 0; i < addrs.length; i++) {
        if (addrs[i].equals(address)) {
          return true;
        }
      }
    } catch (UnknownHostException e) {
    }
    return false;
  }
}
