/*
 * Opens a script file in a ScriptTextEditor. The file is either preset through the File
 * constructor or chosen in a file dialog over the server's file system. fillValues must run before
 * doIt, since doIt reads the "ScriptFile" value that fillValues stores, and the command cannot be
 * undone.
 */
package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;

import java.io.File;

import javax.swing.Action;
import javax.swing.JFileChooser;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.dialogs.ServerFileSystemView;
import org.velnevio.dcts.promot.mdlsource.ScriptTextEditor;
import org.velnevio.dcts.promot.util.CmdPromotBrowser;

/** Command Pattern by Erich Gamma. 
 *  Opens a text editor for a script file.
 */

public class CmdEditScript extends CmdPromotBrowser {
    
    private static final long serialVersionUID = -5542089085045548433L;
    
    /**
     * Key under which the directory of the last chosen script is remembered, so the next dialog
     * opens there.
     */
    static final String DIRECTORY_DEFAULT = "CmdEditScript.directory";        
        
    
    private File scriptFile;
    
    
    public CmdEditScript() {
	this("Edit Script Source");
    }
    
    public CmdEditScript(String name) {
	super(name);
        putValue("show_message", new Boolean(false));
        putValue(Action.SHORT_DESCRIPTION, "Opens a text-editor for the script." );
    }
    
    /** creates an CmdEditScript with a preset File */
    public CmdEditScript(File sourceFile) {
        super("Edit Script Source");
	putValue("show_message", new Boolean(false));
        putValue(Action.SHORT_DESCRIPTION, "Opens a text-editor for the script." );
        // Presetting "ScriptFile" makes fillValues skip the file dialog and only copy the value
        // into scriptFile.
        putValue("ScriptFile",sourceFile);
    }
    
    public void doIt(File sourceFile) {
        new ScriptTextEditor(sourceFile);
    }
    
    public void fillValues() {
	super.fillValues();
        if (!hasValue("ScriptFile")) {
            try {
                // Starts in the remembered directory, falling back to the server's mdl directory
                // when nothing is stored yet.
                FileChooser chooser = new FileChooser((ServerFile)PromotUI.getDefault(DIRECTORY_DEFAULT, new ServerFile(Promot.getMdlDir())));
		chooser.setFileSystemView(new ServerFileSystemView());
		    
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                ExampleFileFilter filter = new ExampleFileFilter();
                filter.addExtension("pl");
                filter.addExtension("inp");
                chooser.setFileFilter(filter);
                int returnVal = chooser.showOpenDialog(PromotUI.getUI());
                // On cancel nothing is stored, so performable stays false and the command is not
                // run.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    putValue("ScriptFile", chooser.getSelectedFile());
                    PromotUI.setDefault(DIRECTORY_DEFAULT, new ServerFile(chooser.getSelectedFile().getParentFile()));			
                }
            } catch (ExLisp el) {
                // An ExLisp raised while preparing or showing the dialog lands here and also
                // leaves "ScriptFile" unset.
                PromotUI.openErrorBox(el);
            }
        } else {
            scriptFile = (File)getValue("ScriptFile");
        }
    }
    
    public boolean performable() {
	return hasValue("ScriptFile");
    }
    
    public void doIt() {
        scriptFile = (File)getValue("ScriptFile");
        doIt(scriptFile);
    }

    public boolean canUndo() {
	return false;
    }
    
}
