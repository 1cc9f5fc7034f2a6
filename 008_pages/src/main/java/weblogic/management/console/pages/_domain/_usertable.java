/*
 * Renders the console page for managing realm users, and applies any create, delete or
 * password-change request posted back to it before drawing its forms. A request enters
 * _jspService, which builds a TablePageHelper over the page context, reaches the realm manager
 * through the domain's security settings, and then runs a header tag followed by a content tag.
 * The content tag's body performs the requested actions, prints their outcomes, emits one form
 * that posts back to the same URL, and lists the realm's users. Any successful action leads to a
 * single realm-change call on the helper after all actions have run. Exceptions unwind writers and
 * tags and go to the configured error page, and the two staleness methods report whether the page
 * resource has changed.
 */
package weblogic.management.console.pages._domain;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.management.console.UnwieldyIterator;
import weblogic.utils.NestedException;
import weblogic.utils.StringUtils;

/**
 * The class declares no fields, so each request works only with locals of _jspService and no state
 * is shared between requests.
 */
public class _usertable extends weblogic.servlet.jsp.JspBase implements weblogic.servlet.jsp.StaleIndicator {

   /**
    * Casts the servlet context to StaleChecker and asks whether the page resource is newer than
    * the fixed timestamp and build string; a context that does not implement StaleChecker makes
    * the cast throw ClassCastException.
    */
   public boolean _isStale() {
      weblogic.servlet.jsp.StaleChecker checker = (weblogic.servlet.jsp.StaleChecker)getServletConfig().getServletContext();
      Object state = null;
      long lastModified = 0L;
      if (checker.isResourceStale("/domain/UserTable.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The create, delete and change flags are tested independently in that order, so a single post
    * that carries several of them runs each matching action before the forms are drawn.
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      getServletConfig().getServletContext();
      JspFactory _jspxFactory = JspFactory.getDefaultFactory();
      javax.servlet.jsp.tagext.Tag lastActiveTag = null;
      int loopTag = 0;
      weblogic.management.console.tags.HeaderTag _jsp_tagobject_1 = null;
      weblogic.management.console.tags.ContentTag _jsp_tagobject_2 = null;
      _usertable _jspThis = this;
      // Sets /common/error.jsp as the error page, asks for a session, and uses an 8192-byte buffer
      // with auto-flush; handlePageException in the catch block depends on this error page.
      PageContext pageContext = _jspxFactory.getPageContext(this, request, response, "/common/error.jsp", true, 8192, true);
      JspWriter out = pageContext.getOut();
      // Keeps the top-level writer so that the catch block can pop any nested body writers back to
      // it.
      JspWriter _jspxOut = out;
      request.getSession(true);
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
         Object images = null;
         // All catalog text, request parameters, URLs, alerts and row printing below go through
         // this helper, which is bound to the current page context.
         weblogic.management.console.TablePageHelper helper = new weblogic.management.console.TablePageHelper(pageContext);
         weblogic.management.console.catalog.Catalog catalog = helper.getCatalog();
         helper.printStandardHead();
         weblogic.management.configuration.DomainMBean domain = helper.getDomain();
         weblogic.management.configuration.SecurityMBean security = domain.getSecurity();
         // Every user lookup, creation, removal and listing on this page goes through this realm
         // manager.
         weblogic.management.configuration.RealmManager realmManager = security.getRealm().manager();
         // The localized word for a user is reused as the type argument of the added, deleted and
         // failure messages.
         String type = catalog.getText("User");
         String formattedMessage = null;
         String warning = null;
         String deleteMsg = null;
         String failureMsg = null;
         out.print("\r\n  <title> \r\n");
         // The title is printed twice, here inside the HTML title element with the last flag false
         // and again in the header tag's body with it true.
         helper.printTitle(((weblogic.management.WebLogicMBean)security).getObjectName(), "User", true, false);
         out.print("\r\n  </title>\r\n</head>\r\n\r\n<body>\r\n  ");
         // The local starts null, so a new tag is built on each request; a null parent makes it
         // top-level, and _releaseTags therefore releases only this tag.
         if (_jsp_tagobject_1 == null) {
            _jsp_tagobject_1 = new weblogic.management.console.tags.HeaderTag();
            _jsp_tagobject_1.setPageContext(pageContext);
            _jsp_tagobject_1.setParent((javax.servlet.jsp.tagext.Tag)null);
         }

         lastActiveTag = _jsp_tagobject_1;
         int _jspx_eval__jsp_tagobject_1 = _jsp_tagobject_1.doStartTag();
         // A tag that is not a BodyTag may not ask for a buffered body, so this return value is
         // rejected with JspTagException.
         if (_jspx_eval__jsp_tagobject_1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag class weblogic.management.console.tags.HeaderTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
         } else {
            // SKIP_BODY suppresses only the header's title; doEndTag still runs.
            if (_jspx_eval__jsp_tagobject_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
               out.print("\r\n");
               helper.printTitle(((weblogic.management.WebLogicMBean)security).getObjectName(), "User", true, true);
               out.print("\r\n  ");
            }

            // SKIP_PAGE stops the page here: the content tag never runs, and the closing body and
            // html markup are never written.
            if (_jsp_tagobject_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
               lastActiveTag = null;
               _releaseTags(_jsp_tagobject_1);
            } else {
               lastActiveTag = _jsp_tagobject_1.getParent();
               _jsp_tagobject_1.release();
               out.print("\r\n\r\n  ");
               if (_jsp_tagobject_2 == null) {
                  _jsp_tagobject_2 = new weblogic.management.console.tags.ContentTag();
                  _jsp_tagobject_2.setPageContext(pageContext);
                  _jsp_tagobject_2.setParent((javax.servlet.jsp.tagext.Tag)null);
               }

               lastActiveTag = _jsp_tagobject_2;
               int _jspx_eval__jsp_tagobject_2 = _jsp_tagobject_2.doStartTag();
               if (_jspx_eval__jsp_tagobject_2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                  throw new JspTagException("Since tag class weblogic.management.console.tags.ContentTag does not implements BodyTag, it cannot return BodyTag.EVAL_BODY_TAG");
               } else {
                  if (_jspx_eval__jsp_tagobject_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                     out.print("\r\n\r\n");
                     // When addUserFailsOver returns true, a read-only warning with the plural
                     // word is shown, but the actions and forms below still run.
                     if (realmManager.addUserFailsOver()) {
                        warning = catalog.getFormattedText("message.Realm.readonly", catalog.getText("User.plural"));
                        helper.printAlert(warning);
                     }

                     // The refresh-realm link is written inside an HTML comment, so the browser
                     // does not display it.
                     out.print("\r\n\r\n<!--\r\n");
                     out.print(StringUtils.valueOf(helper.getLink(helper.getUrl(((weblogic.management.WebLogicMBean)domain).getObjectName(), "/domain/unlock_users.jsp"), catalog.getText("Security.nav.refresh-realm"))));
                     out.print("\r\n\r\n <br><br>\r\n-->\r\n\r\n\r\n");
                     // Each flag is set when the parameter named by the matching submit button in
                     // the form below (create, delete, change) is present.
                     boolean addingUser = helper.hasParam("create");
                     boolean deletingUser = helper.hasParam("delete");
                     boolean changingUser = helper.hasParam("change");
                     String username = helper.getStringParam("Name");
                     String password = helper.getStringParam("Password");
                     String confirmPW = helper.getStringParam("ConfirmPassword");
                     // These two flags steer creation: when both are empty nothing is printed,
                     // when only one is empty the missing message is printed, and when both are
                     // given the confirmation check follows.
                     boolean empty = StringUtils.isEmptyString(username);
                     boolean pwEmpty = StringUtils.isEmptyString(password);
                     boolean success = false;
                     if (addingUser) {
                        if (empty || pwEmpty) {
                           // only one of name and password was given
                           if (!empty || !pwEmpty) {
                              failureMsg = catalog.getText("User.message.missing");
                              out.print(failureMsg);
                           }
                        } else if (password.equals(confirmPW)) {
                           try {
                              // A null result shows the add-failed alert, and a RealmException
                              // shows the same alert together with its nested exception.
                              weblogic.management.configuration.Principal add = realmManager.createUser(username, password);
                              if (add != null) {
                                 // The name comes from the returned principal and is HTML-escaped
                                 // before it is placed in the page.
                                 formattedMessage = catalog.getFormattedText("message.added", type, _escapeHtml(add.getName()));
                                 out.print(formattedMessage);
                                 success = true;
                              } else {
                                 warning = catalog.getFormattedText("message.add-failed", type, username);
                                 helper.printAlert(warning);
                              }
                           } catch (weblogic.management.configuration.RealmException e) {
                              warning = catalog.getFormattedText("message.add-failed", type, username);
                              helper.printAlert(((NestedException)e).getNestedException(), warning);
                           }

                           // The break is written after any creation attempt, successful or not,
                           // but not after a mismatch alert.
                           out.print("<br>");
                        } else {
                           warning = catalog.getText("User.message.password-mismatch");
                           helper.printAlert(warning);
                        }
                     }

                     if (deletingUser) {
                        // The DeleteUsers field is split into tokens, so one submission can name
                        // several users; a null array skips deletion.
                        String[] deleteNames = helper.getTokenArrayParam("DeleteUsers");
                        if (deleteNames != null) {
                           for(int i = 0; i < deleteNames.length; ++i) {
                              // Each name is looked up on its own, and an unknown name prints the
                              // delete-failed text inline rather than as an alert, then processing
                              // moves to the next name.
                              weblogic.management.configuration.User user = realmManager.getUser(deleteNames[i]);
                              if (user != null) {
                                 // The comparison ignores case, so names such as SYSTEM or Guest
                                 // are refused with the delete-cant alert.
                                 if (!((weblogic.management.configuration.Principal)user).getName().equalsIgnoreCase("system") && !((weblogic.management.configuration.Principal)user).getName().equalsIgnoreCase("guest")) {
                                    // One removal is enough to set success, which triggers the
                                    // single realm-change call after all actions.
                                    realmManager.removeUser(user);
                                    deleteMsg = catalog.getFormattedText("message.deleted", type, _escapeHtml(((weblogic.management.configuration.Principal)user).getName()));
                                    out.print(deleteMsg);
                                    success = true;
                                 } else {
                                    warning = catalog.getFormattedText("User.alert.delete-cant", ((weblogic.management.configuration.Principal)user).getName());
                                    helper.printAlert(warning);
                                 }
                              } else {
                                 warning = catalog.getFormattedText("message.delete-failed", type, _escapeHtml(deleteNames[i]));
                                 out.print(warning);
                              }

                              // A break follows each requested name, whatever its outcome.
                              out.print("<br>");
                           }
                        }
                     }

                     if (changingUser) {
                        String changeName = helper.getStringParam("ChangeName");
                        String oldPW = helper.getStringParam("ChangeOldPassword");
                        String newPW = helper.getStringParam("ChangeNewPassword");
                        String newPWConf = helper.getStringParam("ChangeNewPasswordConfirm");

                        try {
                           weblogic.management.configuration.User user = realmManager.getUser(changeName);
                           if (user == null) {
                              warning = catalog.getFormattedText("message.nosuchthing", catalog.getText("User"), changeName);
                              helper.printAlert(warning);
                           } else if (newPW != null && newPW.equals(newPWConf)) {
                              // A false result is turned into a RealmException, so a realm that
                              // refuses the change shows the same failure alert as a realm error.
                              boolean changed = user.changeCredential(oldPW, newPWConf);
                              if (!changed) {
                                 throw new weblogic.management.configuration.RealmException("Passwords cannot be changed in this realm.");
                              }

                              success = true;
                              warning = catalog.getFormattedText("User.message.password-changed", changeName);
                              helper.printMessage(warning);
                           } else {
                              warning = catalog.getText("User.message.password-mismatch");
                              helper.printAlert(warning);
                           }
                        } catch (weblogic.management.configuration.RealmException e) {
                           warning = catalog.getFormattedText("User.message.password-change-failed", changeName);
                           helper.printAlert(((NestedException)e).getNestedException(), warning);
                        }
                     }

                     // Runs at most once per request, even when a create, several deletes and a
                     // password change all succeed.
                     if (success) {
                        helper.handleRealmManagerChange();
                     }

                     // The single form posts back to the current URL; its tab order runs through
                     // create fields 1 to 4, change fields 5 to 9, then delete fields 10 and 11.
                     out.print("\r\n\r\n<form method='POST' action='");
                     out.print(StringUtils.valueOf(helper.getUrl()));
                     out.print("'>\r\n\r\n <table>\r\n  <tr>\r\n   <td valign='top'> \r\n  \r\n  <table cellpadding='4'>\r\n    <tr>\r\n      <td colspan='3' nowrap>\r\n        <span class='dialog-label'>\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.CreateForm")));
                     out.print("\r\n        </span>\r\n      </td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap>\r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.Name")));
                     out.print("\r\n        </span>\r\n      </td>\r\n      <td><input tabindex='1' type='text' name='Name' ></td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap>\r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.Password")));
                     out.print("\r\n        </span>\r\n      </td>\r\n      <td><input tabindex='2' type='password' name='Password' ></td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap>\r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.ConfirmPassword")));
                     out.print("\r\n        </span>\r\n      </td>\r\n      <td><input tabindex='3' type='password' name='ConfirmPassword' ></td>\r\n\r\n      <td align='left' width='200'>\r\n        <input tabindex='4' name='create' type='submit' \r\n                  value='");
                     out.print(StringUtils.valueOf(catalog.getText("button.create")));
                     out.print("' />\r\n      </td>\r\n    </tr>\r\n\r\n\r\n    <tr><td>&nbsp;</td></tr>\r\n\r\n    <tr>\r\n      <td colspan='3' nowrap>\r\n        <span class='dialog-label'>\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.DeleteForm")));
                     out.print("\r\n        </span>\r\n      </td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap>\r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.Name")));
                     out.print("\r\n        </span>\r\n      </td>\r\n      <td><input tabindex='10' type='text' name='DeleteUsers' ></td>\r\n\r\n      <td>\r\n        <input tabindex='11' name='delete' type='submit' \r\n              value='");
                     out.print(StringUtils.valueOf(catalog.getText("button.delete")));
                     out.print("' />\r\n      </td>\r\n\r\n    </tr>\r\n\r\n  </table>\r\n\r\n  </td><td valign='top'>\r\n\r\n\r\n  <table  cellpadding='4'>\r\n\r\n    <tr>\r\n      <td colspan='2' nowrap>\r\n        <span class='dialog-label'>\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.ChangeForm")));
                     out.print("\r\n        </span>\r\n      </td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap>\r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.Name")));
                     out.print("\r\n        </span>\r\n      </td>\r\n\r\n      <td><input tabindex='5' type='text' name='ChangeName' ></td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap> \r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.old-password")));
                     out.print("\r\n        </span>\r\n      </td>\r\n      <td><input tabindex='6' type='password' name='ChangeOldPassword' ></td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap>\r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.new-password")));
                     out.print("\r\n        </span>\r\n      </td>\r\n      <td><input tabindex='7' type='password' name='ChangeNewPassword' ></td>\r\n    </tr>\r\n\r\n    <tr>\r\n      <td align='left' nowrap>\r\n        <span class='dialog-label-small'>&nbsp;&nbsp;&nbsp;\r\n          ");
                     out.print(StringUtils.valueOf(catalog.getText("User.label.new-password-confirm")));
                     out.print("\r\n        </span>\r\n      </td>\r\n      <td><input tabindex='8' type='password' name='ChangeNewPasswordConfirm' ></td>\r\n      <td>\r\n        <input tabindex='9' name='change' type='submit' \r\n              value='");
                     out.print(StringUtils.valueOf(catalog.getText("button.change")));
                     out.print("' />\r\n      </td>\r\n    </tr>\r\n  </table>\r\n\r\n  </td>\r\n  </tr>\r\n\r\n </table>\r\n\r\n</form>\r\n\r\n<table cellpadding='4'>\r\n  <tr>\r\n    <td valign='top' nowrap><span class='dialog-label-small'>");
                     out.print(StringUtils.valueOf(catalog.getText("User.plural")));
                     out.print("</span></td>\r\n    <td colspan='4'>\r\n");
                     // Caps the user list so that a very large realm does not produce an unbounded
                     // page.
                     int MAX = 5000;
                     int count = 0;
                     // The listUsers result is wrapped so that it can be walked as a plain
                     // Iterator.
                     Iterator it = new UnwieldyIterator(realmManager.listUsers());

                     // list the users, stopping once the cap is passed
                     while(it.hasNext()) {
                        helper.printForTable((weblogic.management.configuration.User)it.next());
                        // The count is compared before it is incremented, so after the k-th user
                        // it tests k-1 > 5000; the loop breaks after the 5002nd user, and no comma
                        // follows that last entry.
                        if (count++ > MAX) {
                           break;
                        }

                        // The separator is written only when another user follows, so the list has
                        // no trailing comma.
                        if (it.hasNext()) {
                           out.print(", ");
                        }
                     }

                     out.print("\r\n\r\n  </td></tr>\r\n</table>\r\n\r\n\r\n");
                  }

                  // As with the header, SKIP_PAGE here leaves out the closing body and html
                  // markup.
                  if (_jsp_tagobject_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                     lastActiveTag = null;
                     _releaseTags(_jsp_tagobject_2);
                  } else {
                     lastActiveTag = _jsp_tagobject_2.getParent();
                     _jsp_tagobject_2.release();
                     out.print("\r\n\r\n</body>\r\n\r\n</html>\r\n");
                  }
               }
            }
         }
      } catch (Exception e) {
         // Pops any body writers pushed during tag processing, so the error page writes to the
         // page's own output.
         while(out != null && out != _jspxOut) {
            out = pageContext.popBody();
         }

         // Releases the tag that was active when the failure occurred, together with its parents;
         // this does nothing when no tag was active.
         _releaseTags(lastActiveTag);
         // Passes the exception to the page context, which routes it to the error page set when
         // the context was created.
         pageContext.handlePageException(e);
      }

   }

   // encodes plain text for inclusion in HTML output
   private static String _escapeHtml(String s) {
      if (s == null) {
         return null;
      }
      // The buffer starts at the input length and grows when entities lengthen the text.
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); ++i) {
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

   // releases the tag and all of its parents, ignoring failures
   private static void _releaseTags(javax.servlet.jsp.tagext.Tag tag) {
      while(tag != null) {
         javax.servlet.jsp.tagext.Tag releasingTag = tag;
         tag = tag.getParent();

         try {
            releasingTag.release();
         } catch (Exception e) {
         }
      }

   }

   /**
    * Static form of the staleness check that takes the checker directly, so no servlet instance or
    * config is needed; it uses the same resource path, timestamp and build string as _isStale.
    */
   public static boolean _staticIsStale(weblogic.servlet.jsp.StaleChecker _stalechecker) {
      Object state = null;
      long lastModified = 0L;
      if (_stalechecker.isResourceStale("/domain/UserTable.jsp", 990733224000L, "6.0 Service Pack 2 05/24/2001 11:55:28 #117037")) {
         return true;
      } else {
         return false;
      }
   }
}
