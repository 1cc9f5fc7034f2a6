/*
 * Compiles content.xsl once per instance in ejbCreate and reuses it for every generateContent
 * call. Each call builds a fixed XML document stamped with the current time and returns the
 * stylesheet's output as a string.
 */
package examples.xml.xslt;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * A stateless session bean that builds an XML document and transforms it with the stylesheet
 * content.xsl, shipped beside this class, into an HTML page. The stylesheet is compiled once per
 * instance, in ejbCreate.
 */
public class ContentBean implements SessionBean {
    private SessionContext ctx;
    /**
     * A Templates object can be shared across calls. Each call takes its own Transformer from it,
     * because a Transformer cannot be shared.
     */
    private Templates stylesheet;

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    public void ejbCreate() throws CreateException {
        try {
            // The resource URL is passed as the system id, so relative references inside the
            // stylesheet resolve against its location.
            stylesheet = TransformerFactory.newInstance().newTemplates(
                new StreamSource(ContentBean.class.getResource("content.xsl").toString()));
        } catch (TransformerException e) {
            // A stylesheet that fails to compile fails the bean's creation; the message includes
            // where in the stylesheet the error lies.
            throw new CreateException("Cannot load the stylesheet content.xsl: " + e.getMessageAndLocation());
        }
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public String generateContent() {
        // The created attribute holds Date.toString() at call time, so two calls return different
        // documents.
        String document = "<content created=\"" + new Date() + "\">"
            + "<title>XSLT in an Enterprise JavaBean</title>"
            + "<section name=\"Source\">This document was built by the Content bean.</section>"
            + "<section name=\"Transformation\">The bean transformed it with content.xsl through javax.xml.transform.</section>"
            + "</content>";
        try {
            StringWriter out = new StringWriter();
            stylesheet.newTransformer().transform(new StreamSource(new StringReader(document)), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            // A transformation failure is rethrown as EJBException, which the container reports to
            // a remote caller as a RemoteException.
            throw new EJBException(e);
        }
    }
}
