/*
 * Answers JAAS callbacks on the console in array order. TextOutputCallback messages print to
 * standard output, while name and password prompts print to standard error and take one line from
 * standard input. Any other callback type throws UnsupportedCallbackException, after the earlier
 * callbacks have already been answered.
 */
package examples.security.jaas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

class MyCallbackHandler implements CallbackHandler
{
    public void handle(Callback[] callbacks)
	throws IOException, UnsupportedCallbackException
    {
	String line = null;

	for(int i=0; i<callbacks.length; ++i) 
	{
	    // check if TextOutputCallback
	    if (callbacks[i] instanceof TextOutputCallback)
	    {
		// display message
		TextOutputCallback tOC = (TextOutputCallback) callbacks[i];
		int msgtype = tOC.getMessageType();
		// Information messages print unchanged, warnings and errors get a prefix, and any other
		// type throws IOException.
		switch (msgtype)
		{
		case TextOutputCallback.INFORMATION:
		    System.out.println(tOC.getMessage());
		    break;
		case TextOutputCallback.WARNING:
		    System.out.println("WARNING: "+tOC.getMessage());
		    break;
		case TextOutputCallback.ERROR:
		    System.out.println("ERROR: "+tOC.getMessage());
		    break;
		default:
		    throw new IOException("Unsupported message type: " +
						   tOC.getMessageType());
		}
	    }
	    // check if NameCallback
	    else if (callbacks[i] instanceof NameCallback) 
	    {
		// prompt for username
		NameCallback nC = (NameCallback)callbacks[i];
		
		// The prompt is flushed so it shows before the read blocks.
		System.err.print(nC.getPrompt());
		System.err.flush();
		// Each prompt wraps System.in in a new reader; at end of input the name is set to null.
		nC.setName((new BufferedReader
			    (new InputStreamReader(System.in))).readLine());
	    } 
	    // check if PasswordCallback
	    else if (callbacks[i] instanceof PasswordCallback) 
	    {
		// prompt for password
		PasswordCallback pC = (PasswordCallback)callbacks[i];
		System.err.print(pC.getPrompt());
		System.err.flush();
		
		// The whole line, spaces included, becomes the password, copied into a new char array.
		line = (new BufferedReader
			(new InputStreamReader(System.in))).readLine();
		int length = line.length();
		char[] passwordChars = new char[length];
		for(int j=0; j<length; ++j) passwordChars[j] = line.charAt(j);

		pC.setPassword(passwordChars);
	    } 
	    else
	    {
		// callback not recognized
		throw new UnsupportedCallbackException
		    (callbacks[i], "Unrecognized Callback");
	    }
	}
    }
}
