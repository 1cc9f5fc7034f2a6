/*
 * Builds the navigation tree for the server's JNDI namespace as nested node markup through
 * NavNodeTag. _jspService opens a server node, asks printContext to walk the naming context from
 * its root, and then closes the server node. printContext recurses into every bound subcontext,
 * printing a folder node for each subcontext and a bullet leaf for each other binding. Each node
 * links to a detail panel URL. No error page is set and no tag handler objects are created, so
 * there is no tag release step.
 */
package weblogic.management.console.pages._jndi;

import java.io.IOException;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import weblogic.management.console.PageHelper;
import weblogic.management.console.tags.NavNodeTag;

/*
	This class is the navigation tree page for the JNDI tree

*/


public class _nav extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {



  public _nav() {
  }

  public boolean _isStale() {
    weblogic.servlet.jsp.StaleChecker sci = (weblogic.servlet.jsp.StaleChecker) this.getServletConfig().getServletContext();

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/nav.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {
    javax.servlet.ServletConfig config = getServletConfig();
    javax.servlet.ServletContext application = config.getServletContext();
    _nav _jsp = this;
    // null is passed for the error page, unlike the other pages here.
    javax.servlet.jsp.PageContext _pageContext = javax.servlet.jsp.JspFactory.getDefaultFactory().getPageContext(this, request, response, null,true,8192,true);
    JspWriter out = _pageContext.getOut();
    javax.servlet.jsp.JspWriter __origOut = out;
    request.getSession(true);

    try {
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n");
      out.print("\r\n\r\n");


PageHelper theHelper = new PageHelper(_pageContext);
Context context = theHelper.getNamingContext();
// The server node, labelled with the server's name, holds the tree printed inside it.
NavNodeTag.printStart(theHelper, theHelper.getServerRuntime().getName(), null, "server.gif", null, null, true);
// A NamingException from walking the tree is shown as one denied node inside the server node and
// logged through debug; the server node is still closed afterwards.
try {
  printContext(context, context, theHelper);
}catch (NamingException ne) {
	out.print("<wl:node icon=\"bullet.gif\" labelid=\"jndi.nav.denied\">");
	out.print("</wl:node>");
	theHelper.debug(ne);
}


      NavNodeTag.printEnd(theHelper);
      out.print("\r\n");
    }
    catch(Exception e) {
        while (out != null && out != __origOut) {
          out = _pageContext.popBody();
        }

        _pageContext.handlePageException(e);
    }
  }
  public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker sci) {

    long lastModified = 0;
    if (sci.isResourceStale("/jndi/nav.jsp",
                            990733230000L,
                            "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
      return true;
    }

    return false;
  }

    /**
     * The root is recognized by reference, so only the top-level call skips its own folder node,
     * and the root's bindings become direct children of the server node. Every listing goes
     * through root with ctx's full name. Opens and closes stay balanced: if listing fails, the
     * open folder node is closed before the exception is rethrown. For example, if listing a/b
     * fails, the node a/b is opened and closed, and the caller then adds a denied leaf after it.
     */
    private void printContext( Context ctx, Context root, PageHelper theHelper) throws IOException, NamingException {
	     if ( ctx != root ) {
            String expand = null;
            // The panel URL carries the context's full name in the context parameter.
            String ctxUrl = theHelper.getUrl("/panels/mbean/JNDIContext.jsp?context="+ctx.getNameInNamespace());
            NavNodeTag.printStart( theHelper, ctx.getNameInNamespace(), null, "folder.gif",ctxUrl, expand, false );
        }
        try {
        NamingEnumeration ne = root.listBindings(ctx.getNameInNamespace());
        while ( ne.hasMore() ) {
            Binding binding = (Binding)ne.next();
            Object obj = binding.getObject();
            if ( obj instanceof Context ) {
                // A failure inside one subcontext is printed as a denied leaf, and the loop
                // carries on with the remaining siblings instead of aborting the whole tree.
                try {
                    printContext((Context)obj, root, theHelper);
                }catch (NamingException ne2) {
                	ne2.printStackTrace();
                	NavNodeTag.printStart( theHelper, null, "jndi.nav.denied", "bullet.gif", null, null, false);
                	NavNodeTag.printEnd(theHelper);
                }
            }else {
        	   // Leaf links are built against the context MBean; the binding name comes from the
        	   // listing, which is relative to ctx, so both context and binding parameters are
        	   // needed.
        	   String bindUrl = theHelper.getUrl(theHelper.getContextMBeanName(), "JNDIBinding.jsp?context="+ctx.getNameInNamespace()+"&binding="+binding.getName());
                NavNodeTag.printStart( theHelper, binding.getName(), null, "bullet.gif",bindUrl,null,false);
                NavNodeTag.printEnd(theHelper);
            }
        }
        } catch (NamingException ne3) {
            if ( ctx != root ) NavNodeTag.printEnd(theHelper);
            throw ne3;
        }
        // Closes the folder node opened at the top of this call.
        if ( ctx != root ) NavNodeTag.printEnd(theHelper);

    }



}
