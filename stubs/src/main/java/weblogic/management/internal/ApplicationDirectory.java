// Stand-in for the absent server's application manager: the domain's application directory is
// "applications" beside the domain file; update() gives each archive or directory there that no
// Application element names yet an element <Application Name="base name" Path="the directory's path"
// LoadedFromAppDir="true"/> (Ear="true" for an .ear), writes the domain file
// and loads it anew, so the MBeans follow.
package weblogic.management.internal;

import java.io.File;

import org.w3c.dom.Element;

import weblogic.management.configuration.ApplicationManager;

public class ApplicationDirectory implements ApplicationManager {

    public String[] getDirectories() {
        File dir = new File(DomainFile.get().getFile().getAbsoluteFile().getParentFile(), "applications");
        dir.mkdirs();
        return new String[] {dir.getPath()};
    }

    public void update() {
        DomainFile domain = DomainFile.get();
        boolean changed = false;
        for (String dir : getDirectories()) {
            String[] files = new File(dir).list();
            for (String file : files == null ? new String[0] : files) {
                if (file.startsWith(".wl_temp")) continue;
                String name = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
                if (domain.find("Application", name) != null) continue;
                Element app = domain.getRoot().getOwnerDocument().createElement("Application");
                app.setAttribute("Name", name);
                app.setAttribute("Path", dir);
                app.setAttribute("LoadedFromAppDir", "true");
                if (file.endsWith(".ear")) app.setAttribute("Ear", "true");
                domain.getRoot().appendChild(app);
                changed = true;
            }
        }
        if (!changed) return;
        try {
            domain.save();
            DomainFile.reset();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write the domain file", e);
        }
    }
}
