// Stand-in for the absent server's class of the same name: the base of the console's compiled JSP pages.
package weblogic.servlet.jsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

public abstract class JspBase extends HttpServlet implements HttpJspPage {

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        jspInit();
    }

    public void destroy() {
        jspDestroy();
        super.destroy();
    }

    public void jspInit() {}

    public void jspDestroy() {}

    /**
     * Runs the page, then releases the page contexts it took from the JspFactory, which flushes
     * their buffered output (the compiled pages leave that to this base).
     */
    protected void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        ReleasingFactory factory = ReleasingFactory.install();
        int mark = factory.taken.get().size();
        try {
            _jspService(request, response);
        } finally {
            factory.releaseFrom(mark);
        }
    }

    /** The container's JspFactory, remembering the page contexts each thread takes. */
    static final class ReleasingFactory extends JspFactory {
        private final JspFactory factory;
        final ThreadLocal<List<PageContext>> taken = ThreadLocal.withInitial(ArrayList::new);

        private ReleasingFactory(JspFactory factory) {
            this.factory = factory;
        }

        static synchronized ReleasingFactory install() {
            JspFactory current = JspFactory.getDefaultFactory();
            if (current instanceof ReleasingFactory) return (ReleasingFactory) current;
            ReleasingFactory f = new ReleasingFactory(current);
            JspFactory.setDefaultFactory(f);
            return f;
        }

        void releaseFrom(int mark) {
            List<PageContext> list = taken.get();
            while (list.size() > mark) factory.releasePageContext(list.remove(list.size() - 1));
        }

        public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response,
                String errorPageURL, boolean needsSession, int buffer, boolean autoflush) {
            PageContext pc = factory.getPageContext(servlet, request, response, errorPageURL, needsSession,
                    buffer, autoflush);
            taken.get().add(pc);
            return pc;
        }

        public void releasePageContext(PageContext pc) {
            if (taken.get().remove(pc)) factory.releasePageContext(pc);
        }

        public JspEngineInfo getEngineInfo() {
            return factory.getEngineInfo();
        }

        public JspApplicationContext getJspApplicationContext(ServletContext context) {
            return factory.getJspApplicationContext(context);
        }
    }

    public abstract void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;
}
