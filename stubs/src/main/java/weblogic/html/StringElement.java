// Stand-in for the absent server's HTML page API: text written into the page as it is (markup included).
package weblogic.html;

public class StringElement extends HtmlElement {
    private final String text;

    public StringElement(String text) {
        this.text = text;
    }

    void write(StringBuilder html) {
        html.append(text);
    }
}
