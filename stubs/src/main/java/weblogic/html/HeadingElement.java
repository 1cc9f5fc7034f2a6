// Stand-in for the absent server's HTML page API: a heading of a level from 1 to 6.
package weblogic.html;

public class HeadingElement extends HtmlElement {
    private final String text;
    private final int level;

    public HeadingElement(String text, int level) {
        this.text = text;
        this.level = level;
    }

    void write(StringBuilder html) {
        html.append("<h").append(level).append('>').append(text).append("</h").append(level).append(">\n");
    }
}
