// Stand-in for the absent server's log search page, /LogfileSearch?<criteria>: the messages of the server's
// log (LogManager) that match the criteria (LogSearchCriteria.buildCriteria of the query string), in the
// chosen columns, as an HTML table (htmlformatted, message ids linking the message detail of the console, on
// the admin server weblogic.management.server of a managed server) or as text; an ongoing search reloads
// itself, an auto-scrolling one shows its end.
package weblogic.kernel;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import weblogic.management.logging.LogSearchCriteria;

public class LogfileSearch extends HttpServlet {

    /** Deploys the page on the server's servlet engine and starts keeping the server's log. */
    public static void deploy(Tomcat tomcat) {
        Kernel.getLogManager().install();
        Context context = tomcat.addContext("/LogfileSearch", null);
        context.setMapperContextRootRedirectEnabled(false);
        Tomcat.addServlet(context, "search", new LogfileSearch());
        context.addServletMappingDecoded("/*", "search");
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        LogSearchCriteria c = LogSearchCriteria.buildCriteria(request.getQueryString());
        boolean html = c.isHtmlFormatted();
        response.setContentType((html ? "text/html" : "text/plain") + ";charset=UTF-8");
        PrintWriter out = response.getWriter();
        if (html) {
            out.println("<html><head>" + (c.isOnGoing() ? "<meta http-equiv='refresh' content='5'>" : "")
                    + "</head><body><table border='1' cellpadding='2'><tr>");
            for (String column : c.getColumns()) out.print("<th>" + escape(column) + "</th>");
            out.println("</tr>");
        }
        for (LogManager.Entry e : Kernel.getLogManager().search(c)) {
            StringBuilder line = new StringBuilder(html ? "<tr>" : "");
            for (String column : c.getColumns()) {
                String value = value(e, column);
                if (html && column.equals("MessageId") && !value.isEmpty()) {
                    value = "<a href='" + System.getProperty("weblogic.management.server", "") + "/console/logviewer/message_detail.jsp?id=" + escape(value) + "'>" + escape(value) + "</a>";
                } else if (html) {
                    value = escape(value);
                }
                line.append(html ? "<td>" + value + "</td>" : "<" + value + "> ");
            }
            out.println(line.append(html ? "</tr>" : ""));
        }
        if (html) {
            out.println("</table>" + (c.getAutoScroll() == null ? ""
                    : "<script>window.scrollTo(0, document.body.scrollHeight);</script>") + "</body></html>");
        }
    }

    private static String value(LogManager.Entry e, String column) {
        switch (column) {
            case "Time": return new Date(e.time).toString();
            case "Severity": return e.severity;
            case "Subsystem": return e.subsystem;
            case "Server": return e.server;
            case "Thread": return e.thread;
            case "User": return e.user;
            case "MessageId": return e.id;
            default: return e.message;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
