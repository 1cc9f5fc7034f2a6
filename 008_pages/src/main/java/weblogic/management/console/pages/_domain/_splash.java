/*
 * Handles the domain splash page by redirecting the browser to the Domain MBean panel instead of
 * rendering content. _jspService builds a PageHelper on the page context, looks up the domain by
 * the context MBean's name, and redirects to /panels/mbean/Domain.jsp with the incoming query
 * string appended. Staleness checks for /domain/splash.jsp and the exception path work as in the
 * sidebar page.
 */
package weblogic.management.console.pages._domain;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

public class _splash extends JspBase implements StaleIndicator {
    public boolean _isStale() {
        StaleChecker sci = (StaleChecker)this.getServletConfig().getServletContext();
        
        long lastModified_test;
        if (sci.isResourceStale("/domain/splash.jsp",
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
       // Only a few line breaks are written before the redirect, and they sit in this 8192-byte
       // buffer, so the response is not yet committed when sendRedirect runs.
       PageContext pageContext = jspxFactory.getPageContext(this, 
             request, response, "/common/error.jsp", true, 8192, true);

         JspWriter out = pageContext.getOut();
         JspWriter _originalOut = out;
         request.getSession(true);
         
         Tag _parent = null;
         // Start sending the output stream.
         try {
          
// misc
            out.print("\r\n\r\n");
// misc
            out.print("\r\n");
// misc
            out.print("\r\n\r\n\r\n\r\n\r\n");
   

    PageHelper pageHelper = new PageHelper(pageContext);
    // If this lookup throws, the redirect is skipped and the request goes to /common/error.jsp
    // through the catch block.
    MBeans.getDomain(pageHelper.getContextMBeanName().getName());

            // The query string is copied unchanged: a request with ?a=1 is sent to the URL that
            // getUrl builds from /panels/mbean/Domain.jsp?a=1.
            response.sendRedirect(pageHelper.getUrl("/panels/mbean/Domain.jsp?"
						+ request.getQueryString()));
                        
// misc
            out.print("\r\n");
         } catch (Exception _ex) {
                   // trouble on tag processing or in doAfter/endBody.
                   // roll back any out printwriters ...
                   while (out != null && out != _originalOut) {
                       out = pageContext.popBody();
                   }
                   // No tag is ever opened on this page, so _parent is null and nothing is
                   // released.
                   _releaseTags(_parent);
                   pageContext.handlePageException(_ex);
         }
    }

    /**
     * Walks up the parent chain releasing each tag, ignoring any failure from a single release.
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
        if (sci.isResourceStale("/domain/splash.jsp",
                                lastModified_static_test=990733224000L, 
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        } else 
            return false;
    }
   }
