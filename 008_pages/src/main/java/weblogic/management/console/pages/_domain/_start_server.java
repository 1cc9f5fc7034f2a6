/*
 * Renders a page that starts a configured server from the console and streams its startup output
 * to the browser. The context MBean must be a ServerMBean; otherwise a ConsoleException goes to
 * the error page. Inside the header and content tags, a server that already has a runtime MBean is
 * reported as running. A stopped server gets a yes/no prompt whose Yes button posts StartButton
 * back to this page. With StartButton present, the page calls start on the MBean and echoes the
 * output line by line until a success or stop marker, end of stream, a runtime MBean appearing, or
 * about 60 seconds of idle polling.
 */
package weblogic.management.console.pages._domain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.console.ConsoleException;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _start_server extends JspBase implements StaleIndicator {
    public boolean _isStale() {
        // Same StaleChecker cast and check as the sibling pages, here for
        // /domain/start_server.jsp.
        StaleChecker sci = (StaleChecker)this.getServletConfig().getServletContext();
        
        long lastModified_test;
        if (sci.isResourceStale("/domain/start_server.jsp",
                                lastModified_test=990733224000L, 
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        } else 
            return false;
    }

     public void _jspService(HttpServletRequest request, HttpServletResponse response)
         throws java.io.IOException, ServletException {
         this.getServletConfig().getServletContext();
         // Declare and set the standard implicit objects
         Object page = (Object) this;
         JspFactory jspxFactory = JspFactory.getDefaultFactory();
       PageContext pageContext = jspxFactory.getPageContext(this, 
             request, response, "/common/error.jsp", true, 8192, true);

         JspWriter out = pageContext.getOut();
         JspWriter _originalOut = out;
         request.getSession(true);
         
         Tag _parent = null;
         int _int_startTag = 0;  // Cache value of doStartTag.
        // Declare tag handler variables
         HeaderTag _jspx_90_0 = null;
         ContentTag _jspx_90_1 = null;
         // Start sending the output stream.
         try {
          
// misc
            out.print("\r\n\r\n\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n\r\n<html>\r\n  <head>\r\n\r\n");
 PageHelper pageHelper = new PageHelper(pageContext);
    Catalog catalog = pageHelper.getCatalog();
    WebLogicMBean bean = pageHelper.getContextMBean();

    // Both a missing context MBean and one that is not a ServerMBean throw ConsoleException with
    // catalog text naming the expected type Server, so the request ends on the error page.
    if (bean == null) 
        throw new ConsoleException
	    (catalog.getFormattedText("error.nobean", "Server"));
    
    if (!(bean instanceof ServerMBean))
        throw new ConsoleException
	    (catalog.getFormattedText("error.wrongbean",  
				      ((ObjectName)bean.getObjectName()).toString(),
				      "Server"));
    
    boolean hadError = true;
    ServerMBean server = (ServerMBean) bean;

    pageHelper.printStandardHead();
            out.print("\r\n\r\n    <title>\r\n");
 pageHelper.printTitle(bean.getObjectName(),false,true); 
            out.print(catalog.getText("start_server.title"));
            out.print("\r\n    </title>\r\n\r\n  </head>\r\n  <body>\r\n\r\n    ");
// custom tag
            if (_jspx_90_0 == null) { 

                _jspx_90_0 = new HeaderTag();
            
                _jspx_90_0.setPageContext(pageContext); 
                _jspx_90_0.setParent(_parent); 
            } 
            _parent = (javax.servlet.jsp.tagext.Tag) (_jspx_90_0);
            _int_startTag = _jspx_90_0.doStartTag();
            if (_int_startTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            // The header body, which repeats the title, is written only when doStartTag does not
            // return SKIP_BODY.
            if (_int_startTag != Tag.SKIP_BODY) {
                    out.print("\r\n");
 pageHelper.printTitle(bean.getObjectName(),false,true); 
                    out.print(catalog.getText("start_server.title"));
                    out.print("\r\n    ");
            }
            
            // SKIP_PAGE stops the page here and releases the header tag.
            if (_jspx_90_0.doEndTag() == Tag.SKIP_PAGE) {
                 _parent = null;
                 _releaseTags(_jspx_90_0);
                 return;
            }
            _parent = ((Tag)_jspx_90_0).getParent();
            ((Tag)_jspx_90_0).release();
            out.print("\r\n    ");
// custom tag
            if (_jspx_90_1 == null) { 

                _jspx_90_1 = new ContentTag();
            
                _jspx_90_1.setPageContext(pageContext); 
                _jspx_90_1.setParent(_parent); 
            } 
            _parent = (javax.servlet.jsp.tagext.Tag) (_jspx_90_1);
            _int_startTag = _jspx_90_1.doStartTag();
            if (_int_startTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ContentTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            // All of the start logic lives inside the content tag body, so none of it runs if
            // ContentTag returns SKIP_BODY.
            if (_int_startTag != Tag.SKIP_BODY) {
                    out.print("\r\n\r\n");
 
    // A runtime MBean exists only for a running server; the null case is the only one that can
    // prompt or start.
    ServerRuntimeMBean serverRuntime
	= server.lookupServerRuntime();

    // showPrompt stays true when there is no StartButton or when the start attempt throws, so a
    // stopped server gets the prompt again after a failure trace.
    boolean showPrompt = serverRuntime == null;

            if (serverRuntime != null) out.print(catalog.getText("start_server.already-running"));
            
    if (serverRuntime == null) {
        // StartButton is the submit name in the prompt form below, so clicking Yes posts back here
        // and begins the start.
        if ( request.getParameter("StartButton") != null) {
            out.print( "<pre>");
            // The flush sends the notice before the start loop, which can run for about a minute.
            out.print(catalog.getText("start_server.trying"));out.print('\n'); out.flush();

      try {
          Reader reader;

	  // The Reader returned by start carries the server's startup output, which the loop below
	  // echoes.
	  reader = server.start(null, null);

	  
	  {
	      int iter, timeoutIter, period;
	      int timeout;
              boolean succeeded, sawEof;
	      char c;
	      String line;
	      StringBuffer buf;
	      BufferedReader strReader;
	      
	      timeout = 60; // number of seconds to wait for startup
	      

	      period = 100; // millisecond sleep period for each iteration
	      
	      iter = 0;
	      // Integer arithmetic gives 60 * 1000 / 100 = 600. Because the loop test is iter <= 600,
	      // up to 601 idle sleeps of 100 ms are allowed before giving up.
	      timeoutIter = timeout * 1000/period;
	      line = null;
	      sawEof = false;
	      succeeded = false;
	      
	      // The reader is buffered in 100-char blocks, and buf collects one output line at a time.
	      strReader = new BufferedReader(reader, 100);
	      buf = new StringBuffer(150);
	      
	      // Each line of startup output is echoed and checked for
	      // "<WebLogic Server started>" (success) or "<STARTDSTOP>"
	      // (the server stopped).
	      while (! succeeded && 
		     iter <= timeoutIter && 
		     ! sawEof)
		{
		  // ready() is checked first so the loop does not block on read and keeps counting idle
		  // polls toward the timeout.
		  if (strReader.ready() == true)
		    {
		      int k;
		      // At end of stream k is -1; that case is handled after the newline check.
		      k = strReader.read();
		      c = (char)k;
		      buf.append(c);
		      
		      // A completed line is echoed and flushed at once, then scanned. A line containing
		      // <WebLogic Server started> sets succeeded; one containing <STARTDSTOP> sets sawEof
		      // and is reported as a closed failure.
		      if (c == '\n')
			{
			  line = buf.toString();
			  
			  out.print(buf);
			  out.flush();
			  
			  if (line.indexOf("<WebLogic Server started>") != -1)
			    {
			      succeeded = true;
			      break;
			    }
			  else if (line.indexOf("<STARTDSTOP>") != -1)
			    {
			      sawEof = true;
			      break;
			    }
			  
			  // Text after the last newline is printed only when its newline arrives.
			  buf = new StringBuffer(150);
			}
		      
		      // End of stream stops the loop and is reported as a closed failure.
		      if (k == -1)
			{
			  sawEof = true;
			  break;
			}
		    }
		  else 
		    {
		      // Only idle polls advance iter, so a server that keeps writing output can run longer
		      // than 60 seconds without timing out.
		      iter++;
		      Thread.sleep(period);
		      Thread.yield();
		    }
                  // The same MBean is rechecked on every pass; a runtime appearing counts as
                  // success even if the success marker was never read.
                  server = (ServerMBean)bean;
		  if (server.lookupServerRuntime() != null)
		    {
		      // a runtime MBean means the server is up
		      succeeded = true;
		      break;
		    }
		}
	      
	      // Outcomes are tested in order: success, closed stream, then timeout. iter exceeds
	      // timeoutIter only when the idle polls ran out.
	      if (succeeded)
		{
            out.print(catalog.getText("start_server.started"));out.print('\n'); out.flush();
		}
	      else if (sawEof)
		{
            out.print(catalog.getText("start_server.failed-closed"));out.print('\n'); out.flush();
		}
	      else if (iter > timeoutIter)
		{
            out.print(catalog.getText("start_server.failed-timeout"));out.print('\n'); out.flush();
		}
	    }

            // Reached only when start and the loop did not throw, so the prompt is not shown
            // again.
            showPrompt = false;
      }
      catch(Exception e) {
            // Any exception from start, reading or sleeping prints the failure text and a stack
            // trace; showPrompt keeps its earlier value.
            out.print(catalog.getText("start_server.failed-exception"));pageHelper.printStackTrace(e); out.flush();
      }
        }
    }
      out.print("</pre>");
    
    // The prompt names the server by bean.getName(). Yes posts StartButton to this same page, and
    // No steps back in browser history.
    if (showPrompt) {
            out.print("\r\n\r\n\r\n  <span class='alert'>\r\n    ");
            out.print(StringUtils.valueOf(catalog.getFormattedText("start_server.prompt", bean.getName())));
            out.print("\r\n  </span>\r\n\r\n<form method='POST'>\r\n  <input type='submit' \r\n         name='StartButton' \r\n         value='");
            out.print(StringUtils.valueOf(catalog.getText("button.yes")));
            out.print("'>\r\n  </input>\r\n  <input  type='button' \r\n         value='");
            out.print(StringUtils.valueOf(catalog.getText("button.no")));
            out.print("' \r\n       onclick='window.history.back()' >\r\n</input>\r\n&nbsp;\r\n</form>\r\n\r\n");

    }

            out.print("\r\n \r\n  ");
            }
            
            // SKIP_PAGE from the content tag releases it and stops before the closing markup.
            if (_jspx_90_1.doEndTag() == Tag.SKIP_PAGE) {
                 _parent = null;
                 _releaseTags(_jspx_90_1);
                 return;
            }
            _parent = ((Tag)_jspx_90_1).getParent();
            ((Tag)_jspx_90_1).release();
            out.print("\r\n</body>\r\n\r\n</html>\r\n");
         } catch (Exception _ex) {
                   // trouble on tag processing or in doAfter/endBody.
                   // roll back any out printwriters ...
                   while (out != null && out != _originalOut) {
                       // Unwinds nested body writers back to the page writer before error
                       // handling.
                       out = pageContext.popBody();
                   }
                   // _parent holds whichever tag was open when the error occurred, so that tag and
                   // its ancestors are released.
                   _releaseTags(_parent);
                   pageContext.handlePageException(_ex);
         }
    }

    /**
     * Releases a tag and each ancestor in turn, reading the parent first and ignoring a failure
     * from any single release.
     */
    private static void _releaseTags(Tag parent) {
       // release all tags currently still open
       while (parent != null) {
           Tag oldtag = parent;
           parent = parent.getParent();
           try {
               oldtag.release();
           } catch (Exception ignoreEx) {}
        }
    }

     /**
      * Static form of the check for /domain/start_server.jsp, using the checker passed in.
      */
     public static boolean _staticIsStale(StaleChecker sci) {
        
        long lastModified_static_test;
        if (sci.isResourceStale("/domain/start_server.jsp",
                                lastModified_static_test=990733224000L, 
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        } else 
            return false;
    }
   }
