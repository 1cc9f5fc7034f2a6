// Stand-in for the absent server's domain configuration: the one XML file (setting weblogic.ConfigFile,
// default config/mydomain/config.xml under the working directory, made from the shipped weblogic/config.xml
// when it is missing) that describes the domain. One element per configured thing; its tag is the
// thing's type and its Name attribute its name.
package weblogic.management.internal;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class DomainFile {
    private static DomainFile current;

    private final File file;
    private final Document document;

    private DomainFile(File file) throws Exception {
        this.file = file;
        this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        if (elements("Security").isEmpty()) { // every domain has its Security MBean
            Element security = document.createElement("Security");
            security.setAttribute("Name", getDomainName());
            getRoot().appendChild(security);
        }
    }

    /** The domain of this server, loaded once from the setting's file. */
    public static synchronized DomainFile get() {
        if (current == null) {
            File file = new File(System.getProperty("weblogic.ConfigFile", "config/mydomain/config.xml"));
            try {
                if (!file.exists()) {
                    file.getAbsoluteFile().getParentFile().mkdirs();
                    try (InputStream in = DomainFile.class.getResourceAsStream("/weblogic/config.xml")) {
                        Files.copy(in, file.toPath());
                    }
                }
                current = new DomainFile(file);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the domain file " + file, e);
            }
        }
        return current;
    }

    /** Another domain of the repository (ConfigOperations.getDomains): config.xml in its folder beside this domain's. */
    public DomainFile other(String name) {
        File other = new File(getDomainsFolder(), name + File.separator + "config.xml");
        try {
            return new DomainFile(other);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the domain file " + other, e);
        }
    }

    /** Forgets the loaded domain, so that the next get() reads the file again. */
    public static synchronized void reset() {
        current = null;
    }

    public File getFile() {
        return file;
    }

    /** The folder of the repository's domains: the one that holds this domain's folder. */
    public File getDomainsFolder() {
        return file.getAbsoluteFile().getParentFile().getParentFile();
    }

    /** Whether a name can name a domain's folder among the repository's domains: a plain folder name, not "." or "..". */
    public static boolean isDomainName(String name) {
        return !name.equals(".") && !name.equals("..") && new File(name).getName().equals(name);
    }

    public Element getRoot() {
        return document.getDocumentElement();
    }

    public String getDomainName() {
        return getRoot().getAttribute("Name");
    }

    /** Every element of the given type, in document order. */
    public List<Element> elements(String type) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = document.getElementsByTagName(type);
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    /** The element of the given type and name, or null. */
    public Element find(String type, String name) {
        for (Element e : elements(type)) if (name.equals(e.getAttribute("Name"))) return e;
        return null;
    }

    /** The values of a comma-separated attribute, or none. */
    public static List<String> list(Element e, String attribute) {
        List<String> values = new ArrayList<>();
        for (String v : e.getAttribute(attribute).split(",")) if (!v.trim().isEmpty()) values.add(v.trim());
        return values;
    }

    /** Writes the domain back to its file. */
    public synchronized void save() throws Exception {
        // the indenting below adds its own line breaks: the file's blank text would pile up at each save
        // (joined first: the blank text on both sides of a removed element is one text node to XPath)
        document.normalize();
        NodeList blanks = (NodeList) XPathFactory.newInstance().newXPath()
                .evaluate("//text()[normalize-space()='']", document, XPathConstants.NODESET);
        for (int i = 0; i < blanks.getLength(); i++) blanks.item(i).getParentNode().removeChild(blanks.item(i));
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(document), new StreamResult(file));
    }
}
