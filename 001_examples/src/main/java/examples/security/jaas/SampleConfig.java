/*
 * Builds a JAAS login configuration from the text file named by the weblogic.security.jaas.Policy
 * system property. Each call to getAppConfigurationEntry rereads that file and ignores its name
 * argument. After any line starting with '{', the next line gives a login module name and a
 * control flag, which fill the one slot of the returned array, so a later block replaces an
 * earlier one. refresh does nothing.
 */
package examples.security.jaas;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This is a sample configuration for a sample application.
 */
public class SampleConfig extends javax.security.auth.login.Configuration {

  String configFileName = null;

  public javax.security.auth.login.AppConfigurationEntry[]
    getAppConfigurationEntry(java.lang.String name) {

    // Holds one entry; its element stays null if the file is missing or has no '{' line.
    javax.security.auth.login.AppConfigurationEntry config[] =
      new javax.security.auth.login.AppConfigurationEntry[1];
    java.util.Hashtable options = null;

    configFileName = System.getProperty("weblogic.security.jaas.Policy");
    System.out.println("Using Configuration File: " + configFileName);
    try {
      java.io.FileReader fr = new java.io.FileReader(configFileName);
      java.io.BufferedReader br = new java.io.BufferedReader(fr);
      String cfgLine = br.readLine();

      while (cfgLine != null) {
        if (cfgLine.length() != 0) {
          if (cfgLine.charAt(0) == '{') {
            // The entry is taken from the line after '{', so such a line must exist.
            cfgLine = br.readLine();
            // get rid of white spaces
            int offset = 0;
            for (offset = 0; offset < cfgLine.length(); offset++)
              if (cfgLine.charAt(offset) != ' ')
                break;

            // Example: for "  Foo required ;", offset is 2, nextSpace is 5, the name is "Foo" and
            // the flag is "required"; the flag must be followed by a space.
            int nextSpace = cfgLine.indexOf(' ', offset);
            String thisEntryName = cfgLine.substring(0,nextSpace).trim();
            String flag =
              cfgLine.substring(nextSpace+1, cfgLine.indexOf(' ', nextSpace+1));
            System.out.println("Login Module Name: "+thisEntryName);
            System.out.println("Login Module Flag: "+flag);
            // Flags match case-insensitively; any other flag throws IllegalArgumentException,
            // which the IOException handlers below do not catch.
            if (flag.equalsIgnoreCase("OPTIONAL")) {
              config[0] =
                new javax.security.auth.login.AppConfigurationEntry(
                  thisEntryName,
                  javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL,
                  new java.util.Hashtable() );
            }
            else if (flag.equalsIgnoreCase("REQUIRED")) {
              config[0] =
                new javax.security.auth.login.AppConfigurationEntry(
                thisEntryName,
                javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                new java.util.Hashtable() );
            }
            else if (flag.equalsIgnoreCase("REQUISITE")) {
              config[0] =
                new javax.security.auth.login.AppConfigurationEntry(
                thisEntryName,
                javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag.REQUISITE,
                new java.util.Hashtable() );
            }
            else if (flag.equalsIgnoreCase("SUFFICIENT")) {
              config[0] =
                new javax.security.auth.login.AppConfigurationEntry(
                thisEntryName,
                javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT,
                new java.util.Hashtable() );
            }
            else
              throw new IllegalArgumentException("Invalid controlFlag");

            // Reads past the entry line, and the continue skips the read at the loop end, which
            // would otherwise drop a line.
            cfgLine = br.readLine();
            continue;
          }
        }
        cfgLine = br.readLine();
      }
      br.close();
    }
    catch (FileNotFoundException fe) {
      // File errors are only printed, and the array is still returned.
      System.out.println(fe.toString());
    }
    catch (IOException ie) {
      System.out.println(ie.toString());
    }
    return config;
  }

  public void refresh() {
  }
}
