package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.D;
import org.velnevio.dcts.promot.util.WorkerThread;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;

/** Command Pattern by Erich Gamma. */

public class CmdExit extends CmdPromot {



    private static final long serialVersionUID = 6401700636099026953L;

    public static final int EXIT_UI      = 0;
    public static final int EXIT_ALL     = 1;
    public static final int EXIT_LISP    = 2;

    protected int exitType = EXIT_ALL;
	
    public boolean showDialog=true;

    public CmdExit() {
	this(EXIT_ALL);
    }

    public CmdExit(int exitType) {
	// Every type except EXIT_ALL, including EXIT_LISP, is named "Exit UI Only".
	this( exitType, "Exit UI " + ((exitType == EXIT_ALL) ? "& Server" : "Only"));
    }

    public CmdExit(int exitType, String name) {
	super(name);

	this.exitType = exitType;

	KeyStroke key = null;
	Integer mnemonic = null;
	// UI-only exits use Ctrl+Q; EXIT_ALL uses Ctrl+Shift+Q.
	if (exitType == EXIT_UI || exitType == EXIT_LISP) {
	    key = KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK);
	    mnemonic = new Integer(KeyEvent.VK_E);
	    putValue(Action.SHORT_DESCRIPTION, "Shut down the graphical userinterface." );
	} else { // EXIT_ALL
	    key = KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK);
	    mnemonic = new Integer(KeyEvent.VK_X);
	    putValue(Action.SHORT_DESCRIPTION, "Shut down the graphical userinterface and the remote server." );
	}
	putValue(Action.ACCELERATOR_KEY, key);
	putValue(Action.MNEMONIC_KEY, mnemonic);

    }

    public void fillValues() {
	super.fillValues();
    }

    public boolean performable() {
	return true;
    }

    /**
     * Each dialog can cancel the exit. EXIT_ALL then asks the server to quit; other types run UI
     * termination with a 15 s limit and end the JVM unless called from the shutdown hook.
     */
    public void doIt() {
		
	List<String> modifiedClassNames=new ArrayList<String>();
	
	// ask for unsaved changes in UI
	if ((exitType == EXIT_UI ||
	    (exitType == EXIT_ALL && PromotUI.getFrames().length > 1)) && showDialog) {
	    	
	    Frame[] frames= PromotUI.getFrames();
	    for(Frame frame : frames){
		if (frame instanceof PaletteWindow){
		    PaletteWindow editorFrame = (PaletteWindow)frame;
		    try {
			// Only visible editor windows with undo history are listed.
			if (editorFrame.getEditor().canUndo() && editorFrame.isShowing()){
			    modifiedClassNames.add(editorFrame.getModule().getName());
			}
		    } catch (ExLisp e) {
			PromotUI.openErrorBox(e);
			System.err.println(e.getLocalizedMessage());
		    }
		}
	    }
			
	    // make dialog
	    int rowNum = modifiedClassNames.size();
	    if(rowNum>0){
		String labelString =new String();
		for (String s : modifiedClassNames){
		    labelString+=(s+"<br>");
		}
				
		JLabel label = new JLabel("<html>Exit might loose Undo information for:  <br>"+labelString+"</html>");
				
		Component comp = null;
		if (ce != null) comp = ce.findFrame();
                // ask
		int n = JOptionPane.showConfirmDialog(comp, label, "Exit GUI", JOptionPane.OK_CANCEL_OPTION);
		if (n != JOptionPane.OK_OPTION) return;
	    }
	}

	// ask for unsaved changes in the Lisp-Server
	if ((exitType == EXIT_LISP || exitType == EXIT_ALL) && showDialog) {
				
	    // find classes with unsaved changes
	    Vector<PromotTreeNode> allNodes = Promot.getCurrentPromotTreeNodes();
	    // modifiedClassNames still holds the editor names from the first check, so the second
	    // dialog lists them together with the modified server classes.
	    List<PromotTreeNode> modifiedNodes=new ArrayList<PromotTreeNode>();;
	    for(PromotTreeNode testNode: allNodes){		    
		if (testNode.isModified()){
		    modifiedNodes.add(testNode);
		    modifiedClassNames.add(testNode.getName());
		}
	    }
			
	    int rowNum = modifiedClassNames.size();
	    if(rowNum>0){
		String labelString =new String();
		for (String s : modifiedClassNames){
		    labelString+=(s+"<br>");
		}
                //make label
		JLabel label = new JLabel("<html>Exit might loose changes for:  <br>"+labelString+"</html>");
				
		Component comp = null;
		if (ce != null) comp = ce.findFrame();
		int n = JOptionPane.showConfirmDialog(comp, label, "Exit Server", JOptionPane.OK_CANCEL_OPTION);
		// The modified classes are selected in the tree whatever the user answered.
		PromotUI.getUI().treeview.selectClasses(modifiedNodes.toArray(new PromotTreeNode[modifiedNodes.size()]));
		if (n != JOptionPane.OK_OPTION) return;
	    }
	}

	// Inside the shutdown hook, removing the hook throws IllegalStateException and System.exit
	// would block, so both are skipped there.
	boolean inShutdownHook = Thread.currentThread() == shutdownHook;

	if (!inShutdownHook)
	    Runtime.getRuntime().removeShutdownHook(shutdownHook);

	// terminate Promot GUI
	int code = 0;

	try {
	    final PromotUI ui = PromotUI.getUI();

	    // Quit PromotServer and its connection to the Lisp Server
	    // this will trigger UI exiting anyway, so we need to stop here
	    if (exitType == EXIT_ALL) {
		// The server shutdown also ends the UI, so this path only waits 5 s and does not run
		// doTermination.
		Promot.quitServer();
		// wait a bit for this to automatically finish (a thread's join of itself just waits)
		join(Thread.currentThread(), 5000);
	    // need to terminate ourselves if we don't kill the server
	    } else {
		// Termination runs on its own thread so a hang can be cut off after the 15 s join below.
		Thread t = new WorkerThread("Terminator") {
			public void run() {
			    if (ui == null) {
				return;
			    }
			    try {
				ui.doTermination();
			    } catch (ThreadDeath td) {
				td.printStackTrace();
				throw td;
			    }
			}
		    };
		t.start();
		
		try {
		    // 15 * 1000 = 15000 ms.
		    int timeout = 15 * 1000;
		    join(t, timeout);
		    if (t.isAlive()) {
			// interrupt first, perhaps it's just slow
			System.err.println("Termination hangs, stopping GUI hard.");
			t.interrupt();
			// what stop? but otherwise we are frozen
			t.stop();
			// if we can't clean up in time then we're heavily
			// in trouble anyway so let's put our instance down
			code = 1;
		    }
		} catch (InterruptedException ie) {
		    D.ebug(ie);
		}
	    }
	} catch (Throwable el) {
	    el.printStackTrace(System.err);
	    // something went terribly wrong, tell our instance
	    code = 1;
	}

	System.out.println("That's all folks!");

	if (!inShutdownHook)
	    System.exit(code);

    }

    /**
     * Waits for t. On the event thread (menu, window close) it goes on dispatching meanwhile, as
     * the termination disposes windows, which needs that thread.
     */
    private static void join(Thread t, long timeout) throws InterruptedException {
	if (!EventQueue.isDispatchThread()) {
	    t.join(timeout);
	    return;
	}
	final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
	new Thread(() -> {
	    try {
		t.join(timeout);
	    } catch (InterruptedException e) {
	    }
	    loop.exit();
	}).start();
	loop.enter();
    }

    /**
     * Runs a UI-only exit, so the server is not asked to quit; nobody is there to answer a dialog.
     */
    protected static final Thread shutdownHook = new Thread() {
	    public void run() {
		System.out.println("Shutdown");
		CmdExit exit = new CmdExit(EXIT_UI);
		exit.showDialog = false;
		exit.doIt();
	    }
	};

    /**
     * addShutdownHook throws IllegalArgumentException if the hook is already registered, so call
     * this only once.
     */
    public static void installShutdownHook() {
	Runtime.getRuntime().addShutdownHook(shutdownHook);
    }

    public static void removeShutdownHook() {
	Runtime.getRuntime().removeShutdownHook(shutdownHook);
    }

}
