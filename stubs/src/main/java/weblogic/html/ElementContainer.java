// Stand-in for the absent server's HTML page API: an element holding others (a page's body), written
// one after the other in the order they were added.
package weblogic.html;

import java.util.ArrayList;
import java.util.List;

public class ElementContainer extends HtmlElement {
    private final List<HtmlElement> elements = new ArrayList<>();

    /** Adds an element at the end; returns this container, so that adds can be chained. */
    public ElementContainer addElement(HtmlElement element) {
        elements.add(element);
        return this;
    }

    void write(StringBuilder html) {
        for (HtmlElement e : elements) e.write(html);
    }
}
