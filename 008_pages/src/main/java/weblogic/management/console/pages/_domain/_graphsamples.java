/*
 * Answers a plain-text request for sampled values. Every request header whose name starts with
 * wls_console_sample carries a key of the form objectName.attribute. The named MBean attribute is
 * read for each key and written back as one key=value line. Keys are gathered into a Vector first
 * and then resolved one by one, so a bad key is logged through PageHelper.debug and skipped
 * without stopping the rest. Unlike the other pages here, no error page is set.
 */
package weblogic.management.console.pages._domain;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.management.DynamicMBean;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.WebLogicObjectName;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

public class _graphsamples extends JspBase implements StaleIndicator {


    public boolean _isStale() {
	StaleChecker initChecker =
                    (StaleChecker)getServletConfig().getServletContext();

	if (initChecker.isResourceStale("/domain/graphSamples.jsp",
					990733224000L,
					"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	    return true;

	return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	getServletConfig().getServletContext();
	// The error page argument is null here, while the console pages pass /common/error.jsp.
	PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, 8192, true);
	JspWriter out = pageContext.getOut();
	JspWriter _originalOut = out;

	request.getSession(true);
try {
	
    out.print("\r\n");
    out.print("\r\n");
    out.print("\r\n");
    out.print("\r\n");
    out.print("\r\n");
    out.print("\r\n");
    out.print("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
        PageHelper pageHelper = new PageHelper(pageContext);
    pageHelper.debug("\n\n===============\n\n");
    // collect the sample keys ("objectName.attribute") sent in the wls_console_sample* headers
    Vector v = new Vector();
    for (Enumeration e = request.getHeaderNames(); e.hasMoreElements() ;) {
        String headername = (String)e.nextElement();
        // Every header and its value goes to the debug output, not only the sample headers.
        pageHelper.debug("=== "+headername+":"+request.getHeader(headername)+"\n");
        if (headername.startsWith("wls_console_sample")) {
            String key = request.getHeader(headername);
            pageHelper.debug("key: "+key);
            v.addElement(key);
        }
    }

    for (int i=0; i<v.size(); i++) {
        // The per-key try keeps one failing lookup from ending the whole response.
        try {
            String sampleKey = (String)v.elementAt(i);
            pageHelper.debug("???  sampleKey: "+sampleKey);
            // The split is made at the last dot, so dots inside the object name stay with it: for
            // the key a.b.State the object name is a.b and the attribute is State. A key with no
            // dot gives index -1, and substring(0, -1) throws, which the inner catch logs.
            int index = sampleKey.lastIndexOf(".");
            String objectName = sampleKey.substring(0, index);
            String attr = sampleKey.substring(index+1);
            // The MBean returned by MBeans.getMBean is cast to DynamicMBean so the attribute can
            // be read by its name as a string.
            DynamicMBean mbean = (DynamicMBean) MBeans.getMBean(new WebLogicObjectName(objectName));
            Object theValue = mbean.getAttribute(attr);
            pageHelper.debug(sampleKey+"="+theValue);
            // Each line repeats the key exactly as it was received, so the caller can match each
            // value to the header it sent.
            out.print(sampleKey+"="+theValue+"\n");
        } catch (Exception e) {
            pageHelper.debug(e);
        }    
    }
        
  
    out.print("\r\n\r\n\r\n\r\n");
    return;
} catch( Exception e ) {
    if( out != null )
    {
	while( out != null && out != _originalOut )
	    out = pageContext.popBody();
    }

    pageContext.handlePageException( e );
 }
 }



    public static boolean _staticIsStale(StaleChecker initChecker) {
	if (initChecker.isResourceStale("/domain/graphSamples.jsp",
					990733224000L,
					"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	    return true;

	return false;
    }

}
