// Stand-in for the absent server's startup classes: at start, once naming is up, the server runs the main
// method of each class the domain file's StartupClass elements name (ClassName). A class that is not on the
// class path is skipped with a warning.
package weblogic.management.internal;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

public final class StartupClasses {
    private StartupClasses() {}

    public static void run() {
        for (Element e : DomainFile.get().elements("StartupClass")) {
            if (!Targets.here(e)) continue;
            String name = e.getAttribute("ClassName");
            try {
                Class.forName(name, true, Thread.currentThread().getContextClassLoader())
                        .getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (ClassNotFoundException | NoClassDefFoundError x) {
                System.out.println("<Warning> Startup class " + name + " is not on the class path; skipped");
            } catch (InvocationTargetException x) {
                System.out.println("<Error> Startup class " + name + " failed: " + x.getCause());
                x.getCause().printStackTrace();
            } catch (ReflectiveOperationException x) {
                System.out.println("<Error> Startup class " + name + " cannot be run: " + x);
            }
        }
    }
}
