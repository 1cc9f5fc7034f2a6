// Stand-in for the absent server's HTML page API: an element of a page, written as HTML.
package weblogic.html;

public abstract class HtmlElement {
    /** Appends this element's HTML. */
    abstract void write(StringBuilder html);
}
