// Stand-in for the absent server's HTML page API: a line break.
package weblogic.html;

public class BreakElement extends HtmlElement {
    void write(StringBuilder html) {
        html.append("<br>\n");
    }
}
