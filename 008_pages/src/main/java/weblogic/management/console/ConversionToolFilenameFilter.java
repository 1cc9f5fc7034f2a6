package weblogic.management.console;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts what the conversion tool's file browser shows: directories and property files. */
public class ConversionToolFilenameFilter implements FilenameFilter {

  public boolean accept(File dir, String name) {
    // The suffix is tested first, so a .properties name is accepted without touching the file
    // system. A directory with that suffix is accepted too.
    return name.endsWith(".properties") || new File(dir, name).isDirectory();
  }
}
