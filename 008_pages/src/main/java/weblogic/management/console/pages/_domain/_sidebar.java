/*
 * Serves the domain sidebar page: it writes a few line breaks and then runs a NavAppletTag, with
 * no body, as its only content. _jspService gets a PageContext from the default JspFactory and
 * runs the tag through its start and end calls. On any exception it unwinds pushed body writers,
 * releases open tags with _releaseTags and hands the exception to the page context. _isStale and
 * _staticIsStale both ask a StaleChecker whether /domain/sidebar.jsp has changed against the same
 * fixed stamp and label; the first takes the checker from this servlet's context, the second takes
 * it as an argument.
 */
package weblogic.management.console.pages._domain;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.tags.NavAppletTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

public class _sidebar extends JspBase implements StaleIndicator {
    public boolean _isStale() {
        // The cast requires the servlet context to implement StaleChecker; any other context makes
        // this throw ClassCastException.
        StaleChecker sci = (StaleChecker)this.getServletConfig().getServletContext();
        
        long lastModified_test;
        if (sci.isResourceStale("/domain/sidebar.jsp",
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
       // Errors forward to /common/error.jsp, a session is required, and output is buffered in
       // 8192 bytes with autoflush.
       PageContext pageContext = jspxFactory.getPageContext(this, 
             request, response, "/common/error.jsp", true, 8192, true);

         JspWriter out = pageContext.getOut();
         // Kept so the catch block knows where to stop popping nested body writers.
         JspWriter _originalOut = out;
         request.getSession(true);
         
         Tag _parent = null;
         int _int_startTag = 0;  // Cache value of doStartTag.
        // Declare tag handler variables
         NavAppletTag _jspx_90_0 = null;
         // Start sending the output stream.
         try {
          
// custom tag
            out.print("\r\n\r\n\r\n");
// custom tag
            if (_jspx_90_0 == null) { 

                _jspx_90_0 = new NavAppletTag();
            
                _jspx_90_0.setPageContext(pageContext); 
                // _parent is still null here, so this tag has no enclosing tag.
                _jspx_90_0.setParent(_parent); 
            } 
            _parent = (javax.servlet.jsp.tagext.Tag) (_jspx_90_0);
            _int_startTag = _jspx_90_0.doStartTag();
            // NavAppletTag is driven as a plain Tag, so EVAL_BODY_TAG from doStartTag is treated
            // as an error.
            if (_int_startTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag class " + "weblogic.management.console.tags.NavAppletTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            // SKIP_PAGE ends the request after this tag: the handler is released and nothing more
            // is written.
            if (_jspx_90_0.doEndTag() == Tag.SKIP_PAGE) {
                 _parent = null;
                 _releaseTags(_jspx_90_0);
                 return;
            }
            _parent = ((Tag)_jspx_90_0).getParent();
            ((Tag)_jspx_90_0).release();
         } catch (Exception _ex) {
                   // trouble on tag processing or in doAfter/endBody.
                   // roll back any out printwriters ...
                   while (out != null && out != _originalOut) {
                       // Each popBody returns the enclosing writer, so looping until the page
                       // writer is reached drops any bodies still pushed.
                       out = pageContext.popBody();
                   }
                   _releaseTags(_parent);
                   pageContext.handlePageException(_ex);
         }
    }

    /**
     * Releases the given tag and then each ancestor. The parent is read before release, and an
     * exception from one release is swallowed so the rest of the chain is still released. Null
     * does nothing.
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

     public static boolean _staticIsStale(StaleChecker sci) {
        
        long lastModified_static_test;
        if (sci.isResourceStale("/domain/sidebar.jsp",
                                lastModified_static_test=990733224000L, 
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        } else 
            return false;
    }
   }
