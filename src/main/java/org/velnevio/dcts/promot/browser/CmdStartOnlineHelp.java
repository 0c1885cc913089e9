package org.velnevio.dcts.promot.browser;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;

/**
 * <code>StartOnlineHelp</code> puts the up a individual Netbrowser to display help instead 
 * using the internal online help.
 * 
 */
public class CmdStartOnlineHelp extends CmdPromot {
    private static final long serialVersionUID = 2734365170605346936L;

    /**
     *  Constructs a new Action which open up the
     * online help.
     */
    public CmdStartOnlineHelp () {
	this("Online Help");
    }

    /**
     *  Constructs a Action which start a Browser with the
     * given Name, displaying the online help.
     *
     * @param aName  the title for this action.
     */
    public CmdStartOnlineHelp (String aName) {
	super(aName);
	putValue(SHORT_DESCRIPTION, "Start a browser with the Promot-Homepage");
	putValue("show_message", false);	
    }
    
    /**
     * Initializes the parameters for the url and the error.
     *
     * @see org.velnevio.dcts.promot.util.CmdPromot#fillValues()
     */
    public void fillValues() {
	putValue("url", "http://www.institute.example/projects/promot/docu.html");
	String operatingSystem = System.getProperty("os.name");
	putValue("os", operatingSystem);
	putValue("errMessage", "Error attempting to launch web browser:");
    }

    /**
     * Executes this Action = opens up the Browser.
     * 
     *
     * @see CmdPromot#doIt()
     */
    public void doIt() {
	startBrowser();
    }

    /**
     * Starts up the internet browser with the documentation how to use Promot
     * by using the Desktop-Features of Java. Falls back to
     * {@link #startBrowserExec(String)} if browsing fails with an I/O error.
     */
    public void startBrowserDesktop() {
	// Desktop.browse may still fail after the support check: only an IOException falls back to
	// startBrowserExec, while anything else (a bad URI) is shown in an error box.
	Desktop desktop = Desktop.getDesktop ();
	try { 
	    desktop.browse(new URI((String)getValue("url")));
	} catch (IOException e) {
	    startBrowserExec(null);
	} 
	catch (Throwable e) {
	    org.velnevio.dcts.promot.PromotUI.openErrorBox (e);  
	}
    }
    public void startBrowser() {
	// Without desktop browsing the external-command path is the only route.
	if (Desktop.isDesktopSupported () && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
	   startBrowserDesktop();
	else
           startBrowserExec(null);
    }

    /**
     * Starts up the internet browser with the documentation how to use Promot
     * by executing an external command. If no browser name is given, a list of
     * known browsers is searched; if none is found, the user is asked for one.
     */
    public void startBrowserExec(String browserNameLinux){
	try   {
	    // The check is case-insensitive, so any os.name containing "windows" uses rundll32 and
	    // ignores browserNameLinux.
	    if (((String)getValue("os")).toLowerCase().contains("windows"))  {
		Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + getValue("url"));
	    } else if (browserNameLinux == null) {
		String browsers[] = {
		    "firefox", "opera", "konqueror",  "epiphany", "mozilla", "netscape" };
		String browser = null;
		// The list is tried in order and the loop stops at the first name for which "which" exits
		// with 0.
		for (int count = 0; count < browsers.length && browser == null; count++)
		    if (Runtime.getRuntime().exec(new String[] {"which", browsers[count]}).waitFor() == 0)
			browser = browsers[count];
		// This exception lands in the generic catch below, which asks the user for a browser
		// command.
		if (browser == null)
		    throw new Exception("Could not find web browser");
		else
		    Runtime.getRuntime().exec(new String[] {browser, (String)getValue("url")});
	    } else {
		// A browser given by the user is tried on every non-Windows system.
		if (!((String)getValue("os")).toLowerCase().contains("windows")) {
		    if (Runtime.getRuntime().exec(new String[] {"which", browserNameLinux}).waitFor() == 0) {
			Runtime.getRuntime().exec(new String[] {browserNameLinux, (String)getValue("url")});
		    } else {
			// If the user's command is not found, the message is replaced and the known-browser
			// search runs again. If that also fails, the dialog reappears with the new message.
			String s = "Lauching a browser didn't succeed. Please try again. \n";
			putValue("errMessage", s);
			startBrowserExec(null);
		    }
		}
	    }

	}
	catch (IOException e) {
	    // I/O and interrupt failures are shown in an error box and never reach the input dialog.
	    e.printStackTrace();
	    PromotUI.openErrorBox(e);
	}
	catch (InterruptedException e) {
	    e.printStackTrace();
	    PromotUI.openErrorBox(e);
	    Thread.currentThread().interrupt();
	}
	catch (Exception e) {
           // Cancelling returns null and ends the chain of retries. Each non-null answer recurses
           // with that name.
           String s = JOptionPane.showInputDialog(getValue("errMessage") + "\n" +
                            "Type the command for your browser",
                      "browser-name");		  
	    if (s != null) {
		startBrowserExec(s);
	    } 
	}
    }
   
}
