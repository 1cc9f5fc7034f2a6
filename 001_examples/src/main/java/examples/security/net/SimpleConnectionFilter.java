package examples.security.net;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.Vector;

import weblogic.security.net.ConnectionEvent;
import weblogic.security.net.ConnectionFilter;
import weblogic.security.net.FilterException;

/**
 * The SimpleConnectionFilter is an implementation of the connection filter
 * that is capable of parsing and storing memory a filter file to filter
 * requests for all protocols. A filtering rule consists of set of the
 * <tt>IP address</tt>, <tt>subnet mask</tt>, <tt>protocols</tt> parameter
 * and an <tt>accept</tt> or <tt>deny</tt> parameter. The check for the rules
 * is performed for a (current address, protocol) pair in a sequence of the
 * appearance in the configuration file. As soon as (current address, protocol)
 * pair matches a rule, the filter achieves a decision and no any rules
 * further are applied.
 *
 * @see weblogic.security.net
 *
 */
public class SimpleConnectionFilter implements ConnectionFilter {

    /**
     * The filter filename, "filter". 
     * Note that the filename is relative to the current working directory.
     */
    public static final String
		FILTER_FILE = "filter";
    /**
     * Rules are checked in file order, and the first rule that decides wins.
     */
    private FilterEntry[]
		rules;

    /**
     * Position i maps to mask bit 1 << (i+1): http is 2, t3 is 4 and giops is 64.
     */
    private static final String[]
		PROTOCOLS = { "http", "t3", "https", "t3s", "giop", "giops" };

    static Class
		simpleConnectionFilterClass;


    /**
     * Create a filter based on a <tt>filter</tt> file either in the
     * current directory or on the classpath next to this class.
     * 
     * <P>
     *
     * @exception IOException	"filter" file not found or malformed
     */
    public SimpleConnectionFilter () throws IOException {
	InputStream	is = null;

	try {
	    is = new FileInputStream(FILTER_FILE);
	} catch (FileNotFoundException ignored) {
	}
	// Falls back to a classpath resource next to this class; the Class object is looked up once
	// and then cached.
	if (is == null) {
	    is = (simpleConnectionFilterClass!=null?simpleConnectionFilterClass:
		    (simpleConnectionFilterClass=classForName("examples.security.net.SimpleConnectionFilter"))).getResourceAsStream(FILTER_FILE);
	}
	if (is == null) {
	    throw new FileNotFoundException("cannot find \""+FILTER_FILE+ "\" in current directory or classpath");
	}
	setup(is);
    }



    /**
     * Create a filter based on a filter file InputStream. 
     * 
     * <P>
     *
     * @exception IOException	filter file not found or malformed
     */

    public SimpleConnectionFilter (InputStream is) throws IOException {
	setup(is);
    }


    /**
     * Applies the filter rules in the configured order. The rules are applied
     * to a pair of (remote address, protocol) parameters to check if 
     * everything is OK. This method is called only during the initial 
     * handshake to determine if the connection is accepted or denied.
     *
     * @param e a ConnectionEvent that may be analyzed.
     *
     * @exception FilterException connection denied
     */
    public void accept (ConnectionEvent e) throws FilterException {
	InetAddress		addr = e.getRemoteAddress();
	int			prot = protocolToMaskBit(e.getProtocol().toLowerCase());

	// An unknown protocol is checked with an empty mask rather than rejected.
	if (prot == 0xdeadbeef) {
	    prot = 0; // unknown protocol
	}

	for (int i=0;i<rules.length;i++) {
	    // check returns 0 to allow, 1 to deny and 2 for no match. When no rule decides, the loop
	    // ends and the connection is accepted.
	    switch (rules[i].check(addr, prot)) {
	    case 1:
		throw new FilterException("rule "+(i+1));
	    case 2:
		continue; // look for next match
	    case 0:
		return;
	    default:
		throw new RuntimeException("connection filter internal error!");
	    }
	}
    }

    /**
     * Translates the bytes of an IP address into an integer representation
     * of the IP address
     * @param ia the address to translate
     */
    static final int addressToInt(InetAddress ia) {
	byte[]	addr = ia.getAddress();
	int	ip = 0;

        for(int i=0;i<addr.length;i++){
            ip |= (0xff&addr[i])<<(8*(addr.length-i-1));
        }
	return ip;
    }


    /**
     * Interactive testing with String to InetAddress calculation and filter
     * check.
     * 
     * <P>
     * This first reads rules from standard input, then a list of pairs:
     * InetAddress, protocol.
     * For every such pair created the <tt>SimpleConnectionFilter</tt> object
     * is prompted with an input to check if the ConnectionEvent object
     * with possible IP address that may apply to the host name is accepted.
     * In case of multiple IP addresses, the applied check takes place for
     * each such address.
     * 
     *
     * @param argv ignored
     *
     * @exception Exception rules could not be read
     */
    public static void main (String argv[]) throws Exception {
	System.out.println("Enter rules on separate lines:");
	// Rules are read from standard input until its end.
	SimpleConnectionFilter	test = new SimpleConnectionFilter(System.in);
	LineNumberReader	lr = new LineNumberReader(new InputStreamReader(System.in));
	String			s;

	System.out.println("Enter addresses on separate lines:");
	while((s=lr.readLine())!=null) {
	    try {
		StringTokenizer		st = new StringTokenizer(s.trim());
		// Each line needs an address and a protocol. A missing token or an unknown host is
		// printed, and the next line is read.
		String			addr = st.nextToken();
		String			protocol = st.nextToken();
		InetAddress[]		ips = InetAddress.getAllByName(addr);

		// Every address the name resolves to is checked and reported separately.
		for (int i=0;i<ips.length;i++) {
		    try {
			test.accept(new ConnectionEvent(ips[i], 0, 0, protocol));
			System.out.println("ALLOW");
		    } catch (FilterException e) {
			System.out.println("DENY: "+e.getMessage());
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }


    /**
     * Parses the action parameter; throws an IOException when it is neither
     * "allow" nor "deny"
     * @param s accepts a string the contains the action parameter
     */
    protected final static boolean parseAction (String s) throws IOException {
	// Matching ignores case, and the message shows the lowered word.
	String		l = s.toLowerCase();

	if (l.equals("allow")) {
	    return true;
	} else if (l.equals("deny")) {
	    return false;
	} else {
	    throw new StreamCorruptedException("bad action \""+l+"\"");
	}
    }


    /**
     * parse the addresses based on the InetAddress methods
     * @param host host name or address to resolve
     */
    protected final static int[] parseAddresses (String host) throws IOException {
	// A host name may resolve to several addresses, and all of them are returned.
	InetAddress[]	ips = InetAddress.getAllByName(host);
	int[]		addrs = new int[ips.length];

	for (int i=0;i<ips.length;i++) {
	    addrs[i] = addressToInt(ips[i]);
	}
	return addrs;
    }


    /**
     * Parses a single line of the filter file into filter entries.
     * This supports wildcards in the entry creation.
     *
     * @param s to parse
     * @param entries Vector the parsed entries are added to
     */
    protected void parseLine (String s, Vector entries) throws IOException, IllegalArgumentException {
	StringTokenizer	st = new StringTokenizer(s);
	String		addr = st.nextToken();
	boolean		action = parseAction(st.nextToken());

	// A leading '*' makes a host-name suffix rule; anything else is an address with an optional
	// /mask.
	if (addr.startsWith("*")) {
	    entries.addElement(new SlowFilterEntry(action, parseProtocols(st), addr));
	} else {
	    int[]		address;
	    String		netmask = null;
	    int			index = addr.indexOf('/');
	    // -1 sets all 32 bits, so without a mask the address must match exactly.
	    int			mask = -1;
	    
	    if (index != -1) {
		address = parseAddresses(addr.substring(0, index));
		mask = parseNetmask(addr.substring(index+1));
	    } else {
		address = parseAddresses(addr);
	    }
	    int		protocols = parseProtocols(st);

	    // One entry is added per resolved address, all sharing the same action and protocols.
	    for (int i=0;i<address.length;i++) {
		entries.addElement(new FastFilterEntry(action, protocols, address[i], mask));
	    }
	}
    }


    /**
     * parse the subnetmask argument passed provided as parameter
     */
    protected final static int parseNetmask (String s) throws IOException {
	StringTokenizer		st = new StringTokenizer(s, ".");
	int			count = st.countTokens();

	try {
	    if (count == 1) {
		// A prefix length: 24 gives ~((1 << 8) - 1) = 0xFFFFFF00. Zero is handled apart because
		// Java masks shift counts to five bits. That makes 1 << 32 equal 1, which would yield -1
		// instead of 0.
		int		mlen = Integer.parseInt(st.nextToken());

		if (mlen > 32 || mlen < 0) {
		    throw new StreamCorruptedException("bad netmask: \""+s+"\"");
		}

		// a netmask that's over 32 bits wide is an error

		return mlen == 0 ? 0 : ~((1 << (32 - mlen)) -1);
	    } else if (count == 4) {
		// aaa.bbb.ccc.ddd format

		int		mask = 0;
		int		shift = 24;

		while (st.hasMoreTokens()) {
		    int		m = Integer.parseInt(st.nextToken());

		    if (m < 0 || m > 255) {
			throw new StreamCorruptedException("bad netmask: \""+s+"\"");
		    }
		    mask |= m << shift;
		    shift -= 8;
		}
		return mask;
	    } else {
		throw new StreamCorruptedException("bad netmask: \""+s+"\"");
	    }
	} catch (NumberFormatException ex) {
	    // Non-numeric parts are reported as a corrupt stream, like other netmask errors.
	    throw new StreamCorruptedException("bad netmask: \""+s+"\"");
	}
    }

    /**
     * Accepts a string tokenizer parameter to parse the protocol information.
     * The supported protocols are those listed in PROTOCOLS; an unknown
     * protocol causes an IllegalArgumentException.
     */
    protected final static int parseProtocols (StringTokenizer st) throws FilterException {
	// Protocols are optional; with none left the mask is 0.
	int		mask = 0;

	while (st.hasMoreTokens()) {
	    String	prot = st.nextToken();
	    int		bit = protocolToMaskBit(prot);

	    // The sentinel cannot equal any 1 << (i+1) value, so it only signals an unknown name.
	    if (bit == 0xdeadbeef) {
		throw new IllegalArgumentException("unknown protocol \""+prot+"\"");
	    }
	    mask |= bit;
	}
	return mask;
    }

    /**
     * The method that does the protocol parsing. It maps a protocol name
     * to its mask bit.
     *
     * @param prot the protocol name
     */
    private final static int protocolToMaskBit (String prot) throws FilterException {
	// A null protocol maps to the empty mask.
	if (prot == null) {
	    return 0;
	}

	String		pl = prot.toLowerCase();

	for (int i=0;i<PROTOCOLS.length;i++) {
	    if (pl.equals(PROTOCOLS[i])) {
		return (1 << (i+1));
	    }
	}

	return 0xdeadbeef; // error value for unknown protocols
    }


    /**
     * Initial Setup of the Filter that follows the parsing of the filter file
     * @param is InputStream provided as the constructor argument.
     */
    private void setup (InputStream is) throws IOException {
	LineNumberReader	lnr = new LineNumberReader(new InputStreamReader(is));
	String			s;
	Vector			entries = new Vector();

	while ((s = lnr.readLine())!=null) {
	    // Text from '#' onward is a comment. Trimming happens only when a comment is found, but
	    // the tokenizer skips whitespace anyway.
	    int		comment = s.indexOf('#');

	    if (comment != -1) {
		s = s.substring(0, comment).trim();
	    }

	    if (s.length() != 0) {
		try {
		    parseLine(s, entries);
		} catch (StreamCorruptedException ex) {
		    // Parse errors are rethrown as IOException carrying the line number.
		    throw new IOException("line "+lnr.getLineNumber()+": "+ex.getMessage());
		} catch (IllegalArgumentException ex) {
		    throw new IOException("line "+lnr.getLineNumber()+": "+ex.getMessage());
		}
	    }
	}
	// The rule array is fixed once parsing succeeds.
	rules = new FilterEntry[entries.size()];
	entries.copyInto(rules);
    }


    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an error; the name passed here is always this class's own.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
