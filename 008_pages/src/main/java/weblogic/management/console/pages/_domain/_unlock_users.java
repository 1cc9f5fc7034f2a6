/*
 * Renders a domain page that clears user lockouts on chosen servers. It loads every
 * ServerSecurityRuntime MBean of the current domain to offer in a server chooser. Inside the
 * content tag, a submitted UnlockButton makes it loop over each selected server and each listed
 * user, reporting users who are not locked out and clearing the lockout for the rest, with one
 * message per pair. It then writes the form, with a users text field, a chooser named servers and
 * an Unlock button that posts back to the same page. Tag handling, unwinding and staleness checks
 * follow the same pattern as the other pages here.
 */
package weblogic.management.console.pages._domain;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.console.MBeans;
import weblogic.management.console.PageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ChooserTag;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.management.runtime.ServerSecurityRuntimeMBean;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _unlock_users extends JspBase implements StaleIndicator {
    public boolean _isStale() {
        StaleChecker sci = (StaleChecker)this.getServletConfig().getServletContext();
        
        long lastModified_test;
        // Same StaleChecker cast and check as the sibling pages, here for
        // /domain/unlock_users.jsp.
        if (sci.isResourceStale("/domain/unlock_users.jsp",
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
         JspWriter _originalOut = out;
         request.getSession(true);
         
         Tag _parent = null;
         int _int_startTag = 0;  // Cache value of doStartTag.
        // Declare tag handler variables
         HeaderTag _jspx_90_0 = null;
         ContentTag _jspx_90_1 = null;
         ChooserTag _jspx_90_2 = null;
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
            out.print("\r\n");
// misc
            out.print("\r\n\r\n<html>\r\n  <head>\r\n\r\n");
 PageHelper pageHelper = new PageHelper(pageContext);
    Catalog catalog = pageHelper.getCatalog();

    // The domain supplies the name used to find the security runtimes and the security MBean whose
    // object name titles the page.
    DomainMBean domain = pageHelper.getDomain();

    // Server security runtimes offered in the server chooser
    Collection serverSecurityRuntimes = MBeans.getMBeansByType("ServerSecurityRuntime",
							       domain.getName());

    // users fills the users text field and is not reassigned, so the field starts blank on each
    // request.
    String users = "";

    pageHelper.printStandardHead();
            out.print("\r\n  <title>\r\n");
 // domain.getSecurity() is dereferenced here and in the header, so the domain must have a security
 // MBean.
 pageHelper.printWindowTitle(domain.getSecurity().getObjectName(),false); 
            out.print(catalog.getText("unlock_users.title"));
            out.print("\r\n  </title>\r\n  </head>\r\n\r\n  <body>\r\n\r\n    ");
// custom tag
            if (_jspx_90_0 == null) { 

                _jspx_90_0 = new HeaderTag();
            
                _jspx_90_0.setPageContext(pageContext); 
                _jspx_90_0.setParent(_parent); 
            } 
            _parent = (javax.servlet.jsp.tagext.Tag) (_jspx_90_0);
            _int_startTag = _jspx_90_0.doStartTag();
            // HeaderTag is driven as a plain Tag, so EVAL_BODY_TAG is treated as an error.
            if (_int_startTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag class " + "weblogic.management.console.tags.HeaderTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            // The header body writes the title only when doStartTag does not return SKIP_BODY.
            if (_int_startTag != Tag.SKIP_BODY) {
                    out.print("\r\n");
 pageHelper.printHeaderTitle(domain.getSecurity().getObjectName(),false); 
                    out.print(catalog.getText("unlock_users.title"));
                    out.print("  ");
            }
            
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
            // The content body holds both the unlock handling and the form, so neither is written
            // if ContentTag returns SKIP_BODY.
            if (_int_startTag != Tag.SKIP_BODY) {
                    out.print("\r\n\r\n");
 
    // Only a request carrying UnlockButton, the submit name of the form below, performs unlocks; a
    // plain visit shows just the form.
    if (pageHelper.hasParam("UnlockButton")) {
	// servers is read from the chooser field named servers, and users from the text field named
	// users, through PageHelper's collection helpers.
	Collection servers
	    = pageHelper.getMBeanCollectionParam("servers");

	Collection userCollection
	    = pageHelper.getTokenCollectionParam("users");

	Iterator iter;

	Iterator userIter;
	String user;

	ServerSecurityRuntimeMBean serverSecurityRuntime;

	iter = servers.iterator();
	// The outer loop runs over servers and the inner loop over users. For example, 2 servers and 3
	// users give 6 checks, each printing one message; an empty selection prints nothing.
	while (iter.hasNext()) {
	    // Each chosen element is cast, so the chooser parameter must yield
	    // ServerSecurityRuntimeMBean objects.
	    serverSecurityRuntime = (ServerSecurityRuntimeMBean)iter.next();

	    userIter = userCollection.iterator();
	    while (userIter.hasNext()) {
		user = (String) userIter.next();

		// A user who is not locked out on this server gets an alert and is skipped; clearLockout
		// runs only where isLockedOut is true.
		if (!serverSecurityRuntime.isLockedOut(user)) {
            pageHelper.printAlert(catalog.getFormattedText("unlock_users.message.not-locked", 
						       user, 
                                                       serverSecurityRuntime.getName()));
           continue;
	}
	 	    
	// Errors are caught for each user and server, so one failed clearLockout does not stop the
	// remaining pairs.
	try {
	    serverSecurityRuntime.clearLockout(user);

            pageHelper.printMessage(catalog.getFormattedText("unlock_users.message.unlocked", user, 
                                                       serverSecurityRuntime.getName()));
	}
	catch(Exception e) {
            // The alert carries the exception along with the user and server names.
            pageHelper.printAlert(e, catalog.getFormattedText("unlock_users.message.error", user, 
                                                       serverSecurityRuntime.getName()));
	}
	    }
	}
    }

            // The form name controls is the one passed to the chooser through setForm below.
            out.print("\r\n\r\n<form method='POST' name='controls'>\r\n\r\n <table>\r\n <tr>\r\n  <td align='right'>\r\n  <span class='dialog-label'>\r\n    ");
            out.print(StringUtils.valueOf(catalog.getText("unlock_users.label.users")));
            out.print("\r\n  </span>\r\n  </td>\r\n  <td>\r\n    <input size='40' type='text' name='users' value='");
            out.print(StringUtils.valueOf(users));
            out.print("' >\r\n  </td>\r\n  </tr><tr>\r\n  <td align='right'>\r\n    <span class='dialog-label'>\r\n      ");
            out.print(StringUtils.valueOf(catalog.getText("unlock_users.label.servers")));
            out.print("\r\n    </span>\r\n  </td>\r\n  <td>\r\n  <br>\r\n\r\n");
// custom tag
            if (_jspx_90_2 == null) { 

                _jspx_90_2 = new ChooserTag();
            
                _jspx_90_2.setPageContext(pageContext); 
                // _parent is the content tag at this point, so the chooser nests inside it.
                _jspx_90_2.setParent(_parent); 
            } 
            {
                // Attributes are set on every request. The available list is the domain's security
                // runtimes, and the field name servers is the one read back by
                // getMBeanCollectionParam above.
                _jspx_90_2.setChosenlabel(catalog.getText("chooser.chosen"));
                _jspx_90_2.setName(StringUtils.valueOf("servers"));
                _jspx_90_2.setIcon(pageHelper.getImageUrl("Server.gif"));
                _jspx_90_2.setWidth(StringUtils.valueOf("350"));
                _jspx_90_2.setForm(StringUtils.valueOf("controls"));
                _jspx_90_2.setAvailable(serverSecurityRuntimes);
                _jspx_90_2.setAvailablelabel(catalog.getText("chooser.available"));
            }
            _parent = (javax.servlet.jsp.tagext.Tag) (_jspx_90_2);
            _int_startTag = _jspx_90_2.doStartTag();
            // ChooserTag is driven as a plain Tag, so EVAL_BODY_TAG is treated as an error.
            if (_int_startTag == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag class " + "weblogic.management.console.tags.ChooserTag" + " does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
            if (_jspx_90_2.doEndTag() == Tag.SKIP_PAGE) {
                 _parent = null;
                 // _releaseTags follows the parent chain, so both the chooser and the enclosing
                 // content tag are released.
                 _releaseTags(_jspx_90_2);
                 return;
            }
            // Restores _parent to the content tag so that a later failure still releases it.
            _parent = ((Tag)_jspx_90_2).getParent();
            ((Tag)_jspx_90_2).release();
            out.print("\r\n   </td>\r\n  </tr>\r\n  </table>\r\n\r\n  <br>\r\n    ");
            out.print(StringUtils.valueOf(catalog.getText("unlock_users.label.servers-note")));
            // The submit name UnlockButton is what the hasParam check above looks for.
            out.print("\r\n  <br><br>\r\n\r\n  <input type='submit' \r\n         name='UnlockButton' \r\n         value='");
            out.print(StringUtils.valueOf(catalog.getText("unlock_users.button.unlock")));
            out.print("'>\r\n  </input>\r\n</form>\r\n\r\n\r\n  ");
            }
            
            // SKIP_PAGE from the content tag releases it and stops before the closing markup.
            if (_jspx_90_1.doEndTag() == Tag.SKIP_PAGE) {
                 _parent = null;
                 _releaseTags(_jspx_90_1);
                 return;
            }
            _parent = ((Tag)_jspx_90_1).getParent();
            ((Tag)_jspx_90_1).release();
            out.print("\r\n\r\n\r\n</body>\r\n\r\n</html>");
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
      * Static form of the check for /domain/unlock_users.jsp, using the checker passed in.
      */
     public static boolean _staticIsStale(StaleChecker sci) {
        
        long lastModified_static_test;
        if (sci.isResourceStale("/domain/unlock_users.jsp",
                                lastModified_static_test=990733224000L, 
                                "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
            return true;
        } else 
            return false;
    }
   }
