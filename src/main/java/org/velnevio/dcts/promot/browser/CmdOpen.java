/*
 * Loads an mdl file, chosen in a dialog or given as "File", into the server and keeps a
 * most-recent-last list of opened files in the UI defaults. After loading, any classes the file
 * redefined are listed for confirmation. Declining that list undoes the load through undoLastLoad,
 * the same call undoIt makes.
 */
package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.propertyValue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotVector;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
 *
 * Opens an mdl from a specified File into the server
 *
 */

public class CmdOpen extends CmdPromot {


    private static final long serialVersionUID = 6193871792325426293L;

    /**
     * Shared by all instances; getRecentFiles fills it from the stored defaults on first use, and
     * addRecentFile appends to it and writes it back.
     */
    protected static PromotVector recentFiles = null;
    /**
     * The list is trimmed back to this many entries once it grows beyond one and a half times this
     * size.
     */
    protected static final int MAX_RECENT_FILES = 100;

    public CmdOpen() {
	this("Open");
    }

    public CmdOpen(String name) {
        super(name);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
        putValue(Action.SHORT_DESCRIPTION, "Open a Promot Model or Library from MDL-File and add it to the Promot-Tree." );
    }

    public void fillValues() {
	super.fillValues();
        if (!hasValue("File")) {
            File f = getLoadFile();
            putValue("File", f);
        }
    }

    public boolean performable() {
	return hasValue("File");
    }

    public static File[] getRecentFiles(int howMany) {
	File[] files = new File[0];
	if (recentFiles == null)
            recentFiles = (PromotVector)PromotUI.getDefault("CmdOpen.recentFiles", new PromotVector());

	// -1 requests every entry; larger requests are capped at the list size, and an empty list
	// yields the empty array.
	if (howMany == -1) howMany = recentFiles.size();
	howMany = Math.min(recentFiles.size(), howMany);
	
	if (howMany > 0) {
	    files = new File[howMany];

	    // The list keeps the newest file last, so reversing it puts the newest first: for [a, b,
	    // c] and howMany 2 the result is [c, b].
	    Vector<File> rev = recentFiles.reverse();

	    for(int i=0;i<howMany;i++){
		files[i] = rev.elementAt(i);
	    }
	}

	return files;
    }

    protected void addRecentFile(File f) {

	// remove duplicates and this file in the list
	recentFiles.remove(f);

	recentFiles.add(f);

	// just to not blow up memory over time
	if (recentFiles.size() > MAX_RECENT_FILES * 1.5) {
	    PromotVector newFiles = new PromotVector();
	    // Keeps only the newest MAX_RECENT_FILES entries: at 151 entries, indices 51 to 150
	    // survive.
	    for(int i=recentFiles.size() - MAX_RECENT_FILES;i<recentFiles.size();i++) {
		newFiles.add(recentFiles.elementAt(i));
	    }
	    recentFiles = newFiles;
	}

	PromotUI.setDefault("CmdOpen.recentFiles", recentFiles);

    }

    public void doIt() {
        File inFile = (File)getValue("File");

	// A null file comes from a cancelled or failed dialog in getLoadFile.
	if (inFile == null) return;
	
	try {
	    ServerFile mdlFile = new ServerFile(inFile.toString(), false);
	    // The file is recorded before loading, so it stays in the list even when loading fails.
	    addRecentFile(mdlFile);
	    Promot.loadMdlFile(mdlFile.getCFile());

	    // check for redefined classes
	    propertyValue[] values=Promot.getInstance().getRedefinitionSources(); //empty list otherwise
	    if (values.length>0){
		
		// make dialog
		int rowNum = values.length;
		// The text area shows between 3 and 15 rows; longer lists scroll inside the pane.
		if( rowNum > 15 ) rowNum = 15;
		if( rowNum < 3 ) rowNum = 3;
		
		JTextArea area = new JTextArea( rowNum, 1 );
		area.append("Load redefined the following classes:  \n\n");
		
		for (propertyValue p:values){
		    area.append(p.key+"\n Definition: "+p.value+"\n");
		}
		area.setEditable(false);
		JScrollPane pane=new JScrollPane(area);
		Frame comp = null;
		if (ce != null) comp = ce.findFrame();
		int n = JOptionPane.showConfirmDialog(comp, pane, "Confirm load", JOptionPane.OK_CANCEL_OPTION);
		// Cancel or closing the dialog rolls the whole load back.
		if (n != JOptionPane.OK_OPTION) {
		    undoIt();
		    return;
		}
	    }
	} catch (UserException ef) {
	    PromotUI.openErrorBox( ef );
	}
    }

    private ServerFile getLoadFile() {
	JFileChooser chooser = null;
	try {
	    chooser = new FileChooser(Promot.getMdlDir());
	    ExampleFileFilter filter = new ExampleFileFilter();
	    filter.addExtension("mdl");
	    filter.setDescription("ProMoT Model files");
	    
	    chooser.setFileFilter(filter);
	    // Cancelling returns null, as does an ExLisp raised while building the chooser, after it
	    // has been shown in an error box.
	    int returnVal = chooser.showOpenDialog(PromotUI.getUI().getGlassPane());
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
		return new ServerFile(chooser.getSelectedFile().getAbsolutePath(), false);
	    } else {
		// File was not selected (user selected CANCEL)
		return null;
	    }
	} catch (ExLisp ex) {
	    PromotUI.openErrorBox(ex);
	    return null;
	} 
    }

    public void undoIt() {
	try {
	    Promot.getInstance().undoLastLoad();
	} catch (UserException e) {
	    PromotUI.openErrorBox( e);
	}
    }

}
