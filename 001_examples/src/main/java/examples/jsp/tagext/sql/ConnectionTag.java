/*
 * Opens a pooled JDBC connection for the span of the tag and closes it at the end. doStartTag
 * needs the pool_name attribute, loads the driver class and asks DriverManager for
 * "jdbc:weblogic:pool:" plus the pool name, so "demoPool" gives "jdbc:weblogic:pool:demoPool".
 * getConnection hands that connection to code running inside the body. The body is evaluated once
 * and copied to the enclosing writer, and then doEndTag closes the connection.
 */
package examples.jsp.tagext.sql;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ConnectionTag extends BodyTagSupport {
    private static final String DRIVER = "weblogic.jdbc.pool.Driver";
    private static final String POOLPREFIX = "jdbc:weblogic:pool:";

    String poolName = null; 
    Connection conn;

    public int doAfterBody() throws JspException {
        try {
  	    BodyContent body=getBodyContent();
            JspWriter out=getPreviousOut();
            body.writeOut(out);
        } catch (IOException ex) {
            throw new JspException("Failed to write body content");
        }

        return SKIP_BODY;
    }


    public int doEndTag() throws JspException {
        if (conn !=null) 	
            try {
		conn.close();
            } catch (Exception ex) {
                throw new JspException("Failed to close statement");
            }
  	return EVAL_PAGE;
    }


    public int doStartTag()  throws JspException {
	if (poolName==null) 
	    throw new JspException("poolName attribute not defined in connection tag");

	try {
	    // Loading the driver class lets DriverManager resolve the pool URL on the next line. A
	    // failure in either step is reported as the same driver-load JspException.
	    Class.forName(DRIVER).newInstance();
	    conn=DriverManager.getConnection(POOLPREFIX+poolName,null);
        } catch (Exception ex) {
	    throw new JspException("Failed to load JDBC driver: "+DRIVER);
        }

  	return EVAL_BODY_TAG;
    }
    
    public Connection getConnection() {
	return conn;
    }


    public String getPool_name() {
	return poolName;
    }

  
    public void release() {
	super.release();
	// Clearing the field does not close the connection; only doEndTag closes it.
	conn=null;
  	poolName=null;
    }


    public void setPool_name(String poolName) {
	this.poolName=poolName;
    }
}
