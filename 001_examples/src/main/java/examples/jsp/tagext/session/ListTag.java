/*
 * Lists every attribute of the current HTTP session by running the tag body once per attribute.
 * doStartTag stores the session and its name enumeration in the shared fields and publishes the
 * first pair as page attributes "name" and "value". doAfterBody advances the same enumeration and,
 * once it is empty, writes all the body output to the enclosing writer. With attributes a and b,
 * the body runs twice and both outputs are written together at the end.
 */
package examples.jsp.tagext.session;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ListTag extends BodyTagSupport {
    static final boolean debug = true;
    Enumeration names;
    HttpSession session;

    public int doAfterBody() throws JspException {
	String attName,attValue;
	int rval;

	if (names.hasMoreElements()) {
	    attName = (String) names.nextElement();
	    Object attObj = session.getAttribute(attName);
	    // If an attribute has been removed after its name was listed, getAttribute returns null,
	    // so the value becomes null instead of causing an exception.
	    attValue = (attObj == null) ? null : attObj.toString();
	    
	    // Now publish
	    pageContext.setAttribute("name",attName);
	    pageContext.setAttribute("value",attValue);

	    // Iterate again
	    rval = EVAL_BODY_AGAIN;
	} else {
	    rval=SKIP_BODY;
	    try {
		BodyContent body=getBodyContent();
		JspWriter out=getPreviousOut();
		body.writeOut(out);
	    } catch (IOException ex) {
		throw new JspTagException(ex.toString());
	    }
	}

	return rval;
    }


    public int doStartTag() throws JspException {
	String attName,attValue;

	session=pageContext.getSession();
	names=session.getAttributeNames();

	if (names.hasMoreElements()) {
	    attName = (String) names.nextElement();
	    Object attObj = session.getAttribute(attName);
	    attValue = (attObj == null) ? null : attObj.toString();
	    pageContext.setAttribute("name",attName);
	    pageContext.setAttribute("value",attValue);

	    return EVAL_BODY_TAG;
	}

  	// An empty session skips the body entirely, so nothing is written.
  	return SKIP_BODY;
    }
    
}
