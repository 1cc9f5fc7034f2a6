/*
 * Shows one security realm group, named by the required group request parameter, and edits its
 * membership. It looks up the group through the domain security realm's manager, opens a header
 * tag and then a content tag, and inside the content applies the changes asked for by addbutton or
 * removebutton. These changes are applied before the member list is drawn, so the form shows the
 * result. Once any change succeeds, handleRealmManagerChange is called once. The form posts back
 * to this same page, with one checkbox per member feeding RemoveUsers or RemoveGroups, and text
 * fields feeding AddUsers and AddGroups. currentTag follows the open tag so a failure releases it
 * before the error page runs.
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

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.Group;
import weblogic.management.configuration.Principal;
import weblogic.management.configuration.RealmException;
import weblogic.management.configuration.RealmIterator;
import weblogic.management.configuration.RealmManager;
import weblogic.management.configuration.SecurityMBean;
import weblogic.management.configuration.User;
import weblogic.management.console.TablePageHelper;
import weblogic.management.console.catalog.Catalog;
import weblogic.management.console.tags.ContentTag;
import weblogic.management.console.tags.HeaderTag;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;
import weblogic.utils.StringUtils;

public class _group extends JspBase implements StaleIndicator {


    public boolean _isStale() {
	StaleChecker initChecker =
                    (StaleChecker)getServletConfig().getServletContext();

	if (initChecker.isResourceStale("/domain/Group.jsp",
					990733224000L,
					"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	    return true;

	return false;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	getServletConfig().getServletContext();
	PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
	JspWriter out = pageContext.getOut();
	JspWriter _originalOut = out;

	request.getSession(true);


	// innermost tag currently open, released if the page fails
	Tag currentTag = null;
try {
	
    out.print("\r\n\r\n\r\n");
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
    out.print("\r\n");
    out.print("\r\n");
    out.print("\r\n\r\n<html>\r\n\r\n\r\n<head>\r\n\r\n");
        TablePageHelper pageHelper = new TablePageHelper(pageContext);

  Catalog catalog = pageHelper.getCatalog();
  pageHelper.printStandardHead();
  DomainMBean domain = pageHelper.getDomain();
  SecurityMBean security = domain.getSecurity();
  // The RealmManager from the domain's security realm is used for every user and group lookup and
  // is the group's source.
  RealmManager rm = security.getRealm().manager();
  String groupName = pageHelper.getStringParam("group");
  // A missing or empty group name ends the page through the error page; a name that matches no
  // group instead shows an alert further down.
  if (StringUtils.isEmptyString(groupName)) {
      throw new RuntimeException("No 'group' parameter specified");
  }

  Group group = rm.getGroup(groupName);

    out.print("\r\n\r\n  <title> \r\n");
         pageHelper.printTitle( (((WebLogicMBean)security).getObjectName()) , "Group" ,  false ,  false );
    // The group name comes from the request, so it is escaped before it goes into the title.
    out.print( escapeHtml(groupName) );
    out.print(" \r\n</title>\r\n</head>\r\n\r\n<body>\r\n  ");
 //header 
HeaderTag headerTag = new HeaderTag();
headerTag.setPageContext( pageContext);
headerTag.setParent( null );
currentTag = headerTag;
int headerStart = headerTag.doStartTag();
// These tags are plain Tags, so a start result asking for a buffered body is refused with a
// JspTagException.
if (headerStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
 throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (headerStart != Tag.SKIP_BODY) {
    out.print("\r\n");
         pageHelper.printTitle( (((WebLogicMBean)security).getObjectName()) , "Group" ,  false ,  true );
    out.print( escapeHtml(groupName) );
    out.print("\r\n  ");
}

// SKIP_PAGE stops the page at once; currentTag is cleared first so that the tag is released only
// by _releaseTags.
if (headerTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag = null;
    _releaseTags(headerTag);
    return;
}
// Moving currentTag to the parent, which is null, keeps the catch block from releasing a tag that
// has already been released.
currentTag = headerTag.getParent();
headerTag.release();
    out.print("\r\n\r\n  ");
 //content 
ContentTag contentTag = new ContentTag();
contentTag.setPageContext( pageContext);
contentTag.setParent( null );
currentTag = contentTag;
int contentStart = contentTag.doStartTag();
if (contentStart == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
 throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
if (contentStart != Tag.SKIP_BODY) {
    out.print("\r\n\r\n");
 // When no group has this name, every add and remove branch below is skipped because each one
 // tests group != null.
 if (group == null) { 
        pageHelper.printAlert(catalog.getFormattedText("message.nosuchthing",catalog.getText("Group"),groupName));
 } 
    out.print("\r\n\r\n\r\n");
 String userString = catalog.getText("User"); 
 String groupString = catalog.getText("Group"); 
 boolean membershipChange = false; 
 if (pageHelper.hasParameter("addbutton")) { 
 // The separators passed are space, newline, tab, carriage return and comma, so one text field can
 // hold several names.
 String[] addUsers = pageHelper.getArrayParam("AddUsers", " \n\t\r,"); 
 if (group != null && addUsers != null) { 
  for (int i=0; i<addUsers.length; i++) {
        Principal x = rm.getUser(addUsers[i]);
        if (x == null) { 
        // Unknown names are echoed with HTML escaping, since they come straight from the form.
        out.print( catalog.getFormattedText("message.nosuchthing",userString,escapeHtml(addUsers[i])) );
    out.print("<br>");
 } else {
            try {
                group.addMember(x);
                membershipChange = true;
            } catch (RealmException e) {
                // A failed add shows the RealmException's nested cause and does not stop the other
                // names from being tried.
                pageHelper.printAlert(e.getNestedException(), catalog.getFormattedText("message.add-failed", userString, x.getName()));
            }
        }
    } 
 } 
 String[] addGroups = pageHelper.getArrayParam("AddGroups", " \n\t\r,"); 
 if (group != null && addGroups != null) { 
  for (int i=0; i<addGroups.length; i++) {
        Principal x = rm.getGroup(addGroups[i]);
        if (x == null) { 
        out.print( catalog.getFormattedText("message.nosuchthing",groupString,escapeHtml(addGroups[i])) );
    out.print("<br>");
 } else {
            try {
                group.addMember(x);
                membershipChange = true;
            } catch (RealmException e) {
                pageHelper.printAlert(e.getNestedException(), catalog.getFormattedText("message.add-failed", groupString, x.getName()));
            }
        }
    } 
 } 
 } 
 if (pageHelper.hasParameter("removebutton")) { 
 // These values come from the member checkboxes below, whose names are built as Remove plus User
 // or Group plus s.
 String[] removeUsers = pageHelper.getStringArrayParam("RemoveUsers"); 
 if (removeUsers != null && group != null) { 
  for (int i=0; i<removeUsers.length; i++) {
        Principal x = rm.getUser(removeUsers[i]);
        if (x == null) { 
        out.print( catalog.getFormattedText("message.nosuchthing",userString,escapeHtml(removeUsers[i])) );
    out.print("<br>");
 } else {
            try {
                group.removeMember(x);
                membershipChange = true;
            } catch(Exception e) {
                // Any exception from removeMember is caught here, wider than the RealmException
                // caught when adding.
                pageHelper.printAlert(e, catalog.getFormattedText("message.remove-failed", userString, x.getName()));
            }
        }
    } 
 } 
 String[] removeGroups = pageHelper.getStringArrayParam("RemoveGroups"); 
 if (removeGroups != null && group != null) { 
  for (int i=0; i<removeGroups.length; i++) {
        Principal x = rm.getGroup(removeGroups[i]);
        if (x == null) { 
        out.print( catalog.getFormattedText("message.nosuchthing", groupString, escapeHtml(removeGroups[i])) );
    out.print("<br>");
 } else {
            try {
                group.removeMember(x);
                membershipChange = true;
            } catch(Exception e) {
                pageHelper.printAlert(e, catalog.getFormattedText("message.remove-failed", groupString, x.getName()));
            }
        }
    } 
 } 
 } 
 // Called once after all the changes, and only when at least one add or remove went through.
 if (membershipChange) pageHelper.handleRealmManagerChange(); 
 // the built-in "everyone" group cannot be edited
 boolean canRemove = (group != null) && !(group.getName().equals("everyone")); 
    out.print("\r\n\r\n<p>\r\n<form method='POST' action='");
        out.print( StringUtils.valueOf(pageHelper.getUrl()) );
    out.print("'>\r\n\r\n");
  if (group != null) { 
 RealmIterator iter = group.getMembers(); 
 if (iter != null && iter.hasNext()) { 
    out.print("\r\n<b>");
        out.print( StringUtils.valueOf(catalog.getFormattedText("Group.label.MembersOf", escapeHtml(groupName))) );
    out.print("</b>\r\n<br>\r\n");
  while (iter.hasNext()) { 
 Principal p = (Principal)iter.next(); 
  if (canRemove) { 
 // Any member that is not a User is labelled a group, which picks the checkbox name RemoveUsers or
 // RemoveGroups.
 String type = (p instanceof User ? "User":"Group"); 
    out.print("<input type='checkbox' name='Remove");
        out.print( StringUtils.valueOf(type) );
    out.print("s' value='");
        // The member name is escaped because it goes into an HTML attribute value.
        out.print( escapeHtml(StringUtils.valueOf(p.getName())) );
    out.print("'>");
 } 
        pageHelper.printForTable(p);
 // A non-breaking space separates members, with none after the last one.
 if (iter.hasNext()) { 
    out.print("&nbsp; ");
 } 
 } 
  if (canRemove) { 
    out.print("\r\n<br>\r\n<br>\r\n  <input type='submit' name='removebutton' value='");
        out.print( StringUtils.valueOf(catalog.getText("Group.button.remove")) );
    out.print("' />\r\n");
 } 
    out.print("\r\n\r\n<br>\r\n<br>\r\n<br>\r\n");
 } 
 } 
 // canRemove also gates the add fields, so the everyone group and a missing group get no editing
 // controls.
 if (canRemove) { 
    out.print("\r\n\r\n\r\n<span class='dialog-label'>\r\n  ");
        out.print( pageHelper.getLink(pageHelper.getUrl(domain.getObjectName(), "/domain/UserTable.jsp"), catalog.getText("Group.label.AddUsers"),"_blank") );
    out.print("\r\n</span>\r\n\r\n<input type='text' size='20' name='AddUsers' >\r\n&nbsp;&nbsp;\r\n\r\n<span class='dialog-label'>\r\n  ");
        out.print( pageHelper.getLink(pageHelper.getUrl(domain.getObjectName(), "GroupTable.jsp"), catalog.getText("Group.label.AddGroups"),"_blank") );
    out.print("\r\n</span>\r\n\r\n<input type='text' size='20' name='AddGroups' >\r\n&nbsp;&nbsp;\r\n<input type='submit' name='addbutton' value='");
        out.print( StringUtils.valueOf(catalog.getText("Group.button.add")) );
    out.print("' />\r\n\r\n");
 } 
    out.print("\r\n\r\n</form>\r\n\r\n");
}

// Same end-of-tag handling as for the header: SKIP_PAGE releases the tag and returns before the
// closing HTML is written.
if (contentTag.doEndTag() == Tag.SKIP_PAGE) {
    currentTag = null;
    _releaseTags(contentTag);
    return;
}
currentTag = contentTag.getParent();
contentTag.release();
    out.print("\r\n\r\n</body>\r\n\r\n</html>\r\n\r\n\r\n\r\n");
  return;
} catch( Exception e ) {
    // The popBody loop runs only when a nested body writer is current; otherwise out is already
    // the page writer.
    if( out != null && out != _originalOut )
    {
	while( out != null && out != _originalOut )
	    out = pageContext.popBody();
    }

// currentTag is the tag still open when the exception was raised, or null once the content tag has
// closed.
_releaseTags(currentTag);
    pageContext.handlePageException( e );
 }
 }



private static void _releaseTags(Tag pageTag) {
	// release each tag from the innermost one up to the page level, ignoring failures
	while (pageTag != null) {
	    Tag current = pageTag;
	    pageTag = pageTag.getParent();
	    try {
		current.release();
	    } catch (Exception e) {
	    }
	}
    }

    /**
     * Escapes the five HTML-special characters and copies all others as they are, so a<b becomes
     * a&lt;b and it's becomes it&#39;s. A null input returns null.
     */
    private static String escapeHtml(String s) {
	if (s == null) return null;
	// The buffer starts at the input length and grows when entities make the text longer.
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '&': sb.append("&amp;"); break;
	    case '"': sb.append("&quot;"); break;
	    case '\'': sb.append("&#39;"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    /**
     * Same check as _isStale, but with the checker supplied by the caller instead of taken from
     * this servlet's context.
     */
    public static boolean _staticIsStale(StaleChecker initChecker) {
	if (initChecker.isResourceStale("/domain/Group.jsp",
					990733224000L,
					"6.0 Service Pack 2 05/24/2001 11:55:28 #117037"))
	    return true;

	return false;
    }

}
