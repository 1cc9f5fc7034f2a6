// Stand-in for the absent server's HTML page API: a page a servlet builds (a title and a body of
// elements) and then writes out whole as an HTML document.
package weblogic.html;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ServletPage {
    private final String title;
    private final ElementContainer body = new ElementContainer();

    public ServletPage(String title) {
        this.title = title;
    }

    public ElementContainer getBody() {
        return body;
    }

    /** Writes the page as an HTML document. */
    public void output(OutputStream out) throws IOException {
        StringBuilder html = new StringBuilder("<html>\n<head>\n<title>").append(title).append("</title>\n</head>\n<body>\n");
        body.write(html);
        html.append("\n</body>\n</html>\n");
        out.write(html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
