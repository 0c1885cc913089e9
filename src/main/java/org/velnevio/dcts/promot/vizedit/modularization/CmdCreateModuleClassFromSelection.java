/*
 * Builds a new module from the current editor model on a background thread named "Modularizer",
 * while a "creating new module" message is on screen. Before it starts, doIt stores the model's
 * command source in undoSrc, and undoIt restores the model from that source.
 */
package org.velnevio.dcts.promot.vizedit.modularization;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.util.CmdPromotEditor;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.util.RunnerMessage;
import org.velnevio.dcts.promot.util.WorkerThread;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;

/**
 * Command to create a class from the selection in the viz editor.
 * 
 */
public class CmdCreateModuleClassFromSelection extends CmdPromotEditor
{
	  private static final long serialVersionUID = 5748630318308947927L;

	  public CmdCreateModuleClassFromSelection()
	  {
	    this("Create Class From Selection");
	  }

	  public CmdCreateModuleClassFromSelection(String name)
	  {
	    super(name);
	    putValue("show_message", Boolean.valueOf(false));
	  }
	  
	  @Override
	  public void fillValues() {
		  }

	  @Override
	  public void doIt()
	  {
	    // When redoFromSource returns true, doIt stops here: it captures no source and starts no
	    // thread.
	    if (redoFromSource())
	      return;

	    ModuleGraphModel gm = (ModuleGraphModel) PaletteWindow.lastActiveInstance().getEditor().getGraphModel();

	    try {
	      // The source is read before anything changes. If reading it fails, the command returns
	      // and has changed nothing.
	      undoSrc = gm.getModel().getMdlCommand();

	    } catch (ExLisp e1) {
		e1.printStackTrace();
		return;
	    } 
	 
	    
	    // doIt returns as soon as start is called, so the build may still be running after the
	    // command has returned.
	    WorkerThread modularizer = new WorkerThread() {
	  	  public void run() {
	  		  
	  		PromotDialog runnermsg = RunnerMessage.showMessage("creating new module", this);	
	  		
	  		try {
	  		Modularizer m = new Modularizer();
	  		m.buildModule();
	  		
	  		 // If the thread was terminated, ThreadDeath ends run here; the dialog is still
	  		 // disposed.
	  		 if (currentIsTerminated()) throw new ThreadDeath();
	  		
	  		} finally {
	  		// The dialog is closed whether buildModule returns, throws, or the thread is ended.
	  		runnermsg.dispose();
	  		}
	  	  }
	    };
	    modularizer.setName("Modularizer");
	    modularizer.start();
	    
	  }

	  @Override
	  public void undoIt()
	  {
	    undoFromSource();
	  }

}
