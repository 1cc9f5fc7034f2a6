package weblogic.management.console;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the sub-directories of a directory. */
public class DirectoryFilenameFilter implements FilenameFilter {

  public boolean accept(File dir, String name) {
    // The name is resolved against dir, not the working directory. A name that no longer exists is
    // refused.
    return new File(dir, name).isDirectory();
  }
}
