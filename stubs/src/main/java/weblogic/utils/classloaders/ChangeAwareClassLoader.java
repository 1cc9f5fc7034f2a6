// Stand-in for the absent server's class of the same name: a page names the type only.
package weblogic.utils.classloaders;

public class ChangeAwareClassLoader extends ClassLoader {
    public ChangeAwareClassLoader(ClassLoader parent) {
        super(parent);
    }
}
