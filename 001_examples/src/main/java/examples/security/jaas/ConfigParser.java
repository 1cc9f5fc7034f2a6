/*
 * Reads a login configuration file and returns the AppConfigurationEntry array for one application
 * name; main exercises it on test.policy. parse works as a small state machine over tokens: the
 * application name opens the section, then each entry takes a class name, a control flag and
 * name=value options. A ";" turns these into one entry, and the closing "}" returns the collected
 * entries.
 */
package examples.security.jaas;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.security.auth.login.AppConfigurationEntry;

class ConfigParser
{
   /**
    * Prints the SamplePolicy and CertSamplePolicy sections of test.policy, resolved against the
    * working directory, as one line per module with its flag and options.
    */
   public static void main(String[] args)
   {
      String fileName = "test.policy";
      AppConfigurationEntry[] entry;

      entry = null;

      // test of application name
      entry = parse(fileName, "SamplePolicy");
      System.out.println("SamplePolicy");
      for(int i=0; i<entry.length; ++i) {
	 System.out.print("  "+entry[i].getLoginModuleName()+" ");
	 System.out.print(entry[i].getControlFlag().toString());

	 Hashtable table = new Hashtable(entry[i].getOptions());
	 Enumeration e = table.keys();
	 while(e.hasMoreElements()) {
	    String key = (String) e.nextElement();
	    String value = (String) table.get(key);

	    System.out.print(" "+key+"="+value);
	 }
	 System.out.println(" ");
      }
      System.out.println(" ");

      // test of application name
      entry = parse(fileName, "CertSamplePolicy");
      System.out.println("CertSamplePolicy");
      for(int i=0; i<entry.length; ++i) {
	 System.out.print("  "+entry[i].getLoginModuleName()+" ");
	 System.out.print(entry[i].getControlFlag().toString());

	 Hashtable table = new Hashtable(entry[i].getOptions());
	 Enumeration e = table.keys();
	 while(e.hasMoreElements()) {
	    String key = (String) e.nextElement();
	    String value = (String) table.get(key);

	    System.out.print(" "+key+"="+value);
	 }
	 System.out.println(" ");
      }
   }

   public static AppConfigurationEntry[] parse(String configFile,
                                               String appName) {
      AppConfigurationEntry[] entry = null; // result

      // temporary structures to hold results
      AppConfigurationEntry[] tempEntry = new AppConfigurationEntry[100];
      int tempEntryIndex = 0;
      Hashtable tempOption = new Hashtable();

      // temporary structures to hold current parser state
      boolean withinSection = false;   // inside of {}
      String classname = null;
      AppConfigurationEntry.LoginModuleControlFlag controlFlag = null;
      String nameToken = null;
      String valueToken = null;
      String excludedClassname = " ;\t\n\r\f";
      String excludedName = " =\t\n\r\f";
      int lineCount = 0;

      try
      {
	 FileReader fileRead = new FileReader(configFile);
	 BufferedReader fileReader = new BufferedReader(fileRead);
	 String line = null;

	 while((line = fileReader.readLine()) != null) {
	    ++lineCount;
	    // Delimiters come back as tokens, so ";" arrives alone and whitespace arrives as blank
	    // tokens that are skipped. Because "=" is not a delimiter, debug=true stays one token.
	    StringTokenizer tokenLine = new StringTokenizer(line, excludedClassname, true);

	    while(tokenLine.hasMoreTokens()) {
	       String token = tokenLine.nextToken();

	       // Tokens before the name fall through every branch, since each of them needs
	       // withinSection.
	       if((token.equals(appName)) == true)
	       {
		  withinSection = true;
	       }
	       else if((token.equals("{") == true) && (withinSection == true))
	       {
	       }
	       else if((token.equals("}") == true) && (withinSection == true))
	       {
		  // A "}" joined to other text, as in x}, forms one token and does not close the section.
		  fileReader.close();

		  entry = new AppConfigurationEntry[tempEntryIndex];

		  for(int i=0; i<tempEntryIndex; ++i) {
		     entry[i] = tempEntry[i];
		  }
	    
		  return entry; // end of relevant section
	       }
	       else if ((token.trim().length() == 0) && (withinSection == true))
	       {
	       }
	       else if((token.equals(";") == true) && (withinSection == true))
	       {
		  // An entry lacking a class name or a flag is dropped with a warning naming the line. The
		  // state and option table are reset either way, so nothing carries into the next entry.
		  if ((classname != null) && (controlFlag != null))
		  {
		     AppConfigurationEntry localEntry = new AppConfigurationEntry(classname, controlFlag, tempOption);
		     tempEntry[tempEntryIndex++] = localEntry;
		  }
		  else
		  {
		     System.out.println("Warning: bad configuration definition, line "+lineCount);
		  }
		  classname = null;
		  controlFlag = null;
		  tempOption = new Hashtable();
	       }
	       else if((classname == null) && (withinSection == true))
	       {
		  classname = token;
	       }
	       else if((controlFlag == null) && (withinSection == true))
	       {
		  // Flags are compared ignoring case; any other word throws IllegalArgumentException,
		  // which parse does not catch.
		  if (token.equalsIgnoreCase("OPTIONAL"))
		  {
		     controlFlag = AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
		  }
		  else if (token.equalsIgnoreCase("REQUIRED"))
		  {
		     controlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
		  }
		  else if (token.equalsIgnoreCase("REQUISITE"))
		  {
		     controlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
		  }
		  else if (token.equalsIgnoreCase("SUFFICIENT"))
		  {
		     controlFlag = AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
		  }
		  else
		  {
		     throw new IllegalArgumentException("Invalid controlFlag");
		  }
	       }
	       else if(withinSection == true)
	       {
		  nameToken = null;
		  valueToken = null;
		  // The first two pieces, split on "=" and whitespace, form the pair, so debug=true stores
		  // debug as true and a quoted value keeps its quotes. Written as debug = true, the text
		  // becomes three separate tokens that each give at most one piece, so nothing is stored.
		  StringTokenizer optionalToken = new StringTokenizer(token, excludedName);

		  while(optionalToken.hasMoreTokens()) {
		     String optToken = optionalToken.nextToken();
		     if (nameToken == null)
		     {
			nameToken = optToken;
		     }
		     else if (valueToken == null)
		     {
			valueToken = optToken;
		     }
		  }

		  if ((nameToken != null) && (valueToken != null))
		  {
		     tempOption.put(nameToken, valueToken);
		  }
	       }
	    }
	 }
	 fileReader.close(); // closed if end of file unexpectedly reached as well ...
      }
      catch (FileNotFoundException fnfe)
      {
	 System.out.println(fnfe.toString());
      }
      catch (IOException ioe)
      {
	 System.out.println(ioe.toString());
      }

      // Still null when the file ends before the closing "}" or cannot be opened or read; the
      // error is only printed.
      return entry;
   }
}
