// Stand-in for the absent server's conversion tool: a plain converter of old-style property files
// (weblogic.properties) into a domain file. A server file gives a Server (weblogic.system.name, else its
// folder's name; weblogic.system.listenPort and listenAddress), its startup classes
// (weblogic.system.startupClass.NAME=class) and connection pools (weblogic.jdbc.connectionPool.NAME=
// url=...,driver=...,initialCapacity=...,maxCapacity=...); a cluster file gives a Cluster (its folder's
// name; weblogic.cluster.multicastAddress) of the converted servers. The domain file is written to
// config/DOMAIN/config.xml under the tool's home, or, when no home is given, to DOMAIN/config.xml beside the
// running domain's folder, where the server keeps its domains (ConfigOperations.getDomains).
package weblogic.management.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weblogic.management.configuration.ConfigurationException;
import weblogic.management.internal.DomainFile;

public final class ConversionSessionHome {
    private ConversionSessionHome() {
    }

    public static ConversionSession getConversionSession(String root) {
        return getConversionSession(root, null);
    }

    public static ConversionSession getConversionSession(String root, String home) {
        return new Session(new File(root), home == null ? DomainFile.get().getDomainsFolder() : new File(home, "config"));
    }

    private static final class Session implements ConversionSession {
        private final File root;
        private final File domains;
        private String domainName;
        private String[] serverFiles = new String[0];
        private String[] clusterFiles = new String[0];

        Session(File root, File domains) {
            this.root = root;
            this.domains = domains;
        }

        public String[] getAvailablePropertiesFiles() {
            List<String> found = new ArrayList<>();
            collect(root, found);
            return found.toArray(new String[0]);
        }

        private static void collect(File dir, List<String> found) {
            File[] entries = dir.listFiles();
            if (entries == null) return;
            java.util.Arrays.sort(entries);
            for (File f : entries) {
                if (f.isDirectory()) collect(f, found);
                else if (f.getName().endsWith(".properties")) found.add(f.getPath());
            }
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public void setServerPropertiesFiles(String[] files) {
            serverFiles = split(files);
        }

        public void setClusterPropertiesFiles(String[] files) {
            clusterFiles = split(files);
        }

        /** The file names; a chooser's field holds several, one a line. */
        private static String[] split(String[] files) {
            List<String> names = new ArrayList<>();
            for (int i = 0; files != null && i < files.length; i++) {
                for (String name : files[i].split("[\r\n]+")) if (!name.trim().isEmpty()) names.add(name.trim());
            }
            return names.toArray(new String[0]);
        }

        public void convert(PrintWriter out) throws ConfigurationException {
            if (serverFiles.length == 0 && clusterFiles.length == 0) {
                throw new ConfigurationException("No server or cluster property files were chosen.");
            }
            if (!DomainFile.isDomainName(domainName)) {
                throw new ConfigurationException("Invalid domain name: " + domainName);
            }
            File target = new File(domains, domainName + File.separator + "config.xml");
            if (target.exists()) throw new ConfigurationException("The domain file " + target + " exists already.");
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element domain = doc.createElement("Domain");
                domain.setAttribute("Name", domainName);
                doc.appendChild(domain);
                List<String> servers = new ArrayList<>();
                for (String file : serverFiles) {
                    Properties p = load(file);
                    String name = p.getProperty("weblogic.system.name", new File(file).getAbsoluteFile().getParentFile().getName());
                    Element server = add(domain, "Server", name);
                    server.setAttribute("ListenPort", p.getProperty("weblogic.system.listenPort", "7001").trim());
                    String address = p.getProperty("weblogic.system.listenAddress", "").trim();
                    if (!address.isEmpty()) server.setAttribute("ListenAddress", address);
                    servers.add(name);
                    out.println("Server " + name + " from " + file);
                    for (String key : p.stringPropertyNames()) {
                        if (key.startsWith("weblogic.system.startupClass.")) {
                            Element e = add(domain, "StartupClass", key.substring("weblogic.system.startupClass.".length()));
                            e.setAttribute("ClassName", p.getProperty(key).trim());
                            e.setAttribute("Targets", name);
                            out.println("  StartupClass " + e.getAttribute("Name"));
                        } else if (key.startsWith("weblogic.jdbc.connectionPool.")) {
                            Element e = add(domain, "JDBCConnectionPool", key.substring("weblogic.jdbc.connectionPool.".length()));
                            for (String pair : p.getProperty(key).split(",")) {
                                int eq = pair.indexOf('=');
                                if (eq < 0) continue;
                                String a = pair.substring(0, eq).trim();
                                String attribute = a.equals("url") ? "URL" : a.equals("driver") ? "DriverName"
                                        : a.equals("props") ? "Properties" : Character.toUpperCase(a.charAt(0)) + a.substring(1);
                                e.setAttribute(attribute, pair.substring(eq + 1).trim());
                            }
                            e.setAttribute("Targets", name);
                            out.println("  JDBCConnectionPool " + e.getAttribute("Name"));
                        }
                    }
                }
                for (String file : clusterFiles) {
                    Properties p = load(file);
                    Element cluster = add(domain, "Cluster", new File(file).getAbsoluteFile().getParentFile().getName());
                    cluster.setAttribute("MulticastAddress", p.getProperty("weblogic.cluster.multicastAddress", "").trim());
                    cluster.setAttribute("Servers", String.join(",", servers));
                    out.println("Cluster " + cluster.getAttribute("Name") + " from " + file);
                }
                target.getParentFile().mkdirs();
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.INDENT, "yes");
                t.transform(new DOMSource(doc), new StreamResult(target));
                out.println("Domain " + domainName + " written to " + target + ".");
                out.flush();
            } catch (ConfigurationException e) {
                throw e;
            } catch (Exception e) {
                throw new ConfigurationException("The conversion failed: " + e);
            }
        }

        private static Element add(Element parent, String type, String name) {
            Element e = parent.getOwnerDocument().createElement(type);
            e.setAttribute("Name", name);
            parent.appendChild(e);
            return e;
        }

        private static Properties load(String file) throws ConfigurationException {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException e) {
                throw new ConfigurationException("Cannot read the property file " + file + ": " + e.getMessage());
            }
            return p;
        }
    }
}
