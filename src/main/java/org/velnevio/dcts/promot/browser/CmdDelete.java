package org.velnevio.dcts.promot.browser;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotVector;
import org.omg.CORBA.UserException;

/** Command Pattern by Erich Gamma.
*   Class that deletes the selected PromotTreeNodes and all nodes depending on them
*/

public class CmdDelete extends CmdPromot {
        
    
    private static final long serialVersionUID = -1244669362533235420L;
    // storage to enable undo and redo
    protected Vector<String> undoSources = null;
    protected Vector<String> deletedNodes=null;
    
    public boolean showDialog=true;
    
    
    public CmdDelete() {
	this("Delete Class");
    }
    
    public CmdDelete(String aName) {
	super(aName);
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
	putValue(Action.SHORT_DESCRIPTION, "Delete selected Classes and all dependencies.");
	putValue("show_message", new Boolean(true));
    }

    /**
     * Picks the target nodes in this order: an explicit "selectedTreeNodes" value, then a single
     * "PromotTreeNode", then the current tree selection.
     */
    public void fillValues() {
	super.fillValues();
	PromotTreeNode[] selectedTreeNodes = (PromotTreeNode[])this.getValue("selectedTreeNodes");
	if (selectedTreeNodes == null) {
	    if (getValue("PromotTreeNode") != null)
		selectedTreeNodes =   new PromotTreeNode[]{(PromotTreeNode)getValue("PromotTreeNode")};
	    if (selectedTreeNodes == null)  
		selectedTreeNodes = PromotUI.getUI().getTree().getSelectedNodes();
	    putValue("selectedTreeNodes",selectedTreeNodes);
	}
	
    }
    
    public boolean performable() {
	return this.hasValue("selectedTreeNodes");
    }
    
    public void doIt() {
	try {
	    // Redo path: deletedNodes is set only after a first run has deleted. Nodes are looked up
	    // again by name, so redo acts on the nodes that undo re-created.
	    if (deletedNodes!=null){
		//redo
		PromotVector delNodes=new PromotVector();
		for(int i=0; i<deletedNodes.size();i++){
		    delNodes.add(Promot.getPromotTreeNode(deletedNodes.elementAt(i)));
		}
		delNodes=Promot.dependencySortNodes(delNodes);
		for(int i=0; i<delNodes.size();i++){
		    ((PromotTreeNode)delNodes.elementAt(i)).delete();
		}
	    }
	    else {
		if (undoSources == null) {
		    PromotTreeNode[] selected = (PromotTreeNode[])this.getValue("selectedTreeNodes");
		    if (selected == null || selected.length == 0) return;
		    PromotVector nodes = new PromotVector(selected);
		    ArrayList selectedNames=new ArrayList();
		    for(PromotTreeNode n:selected){
			selectedNames.add(n.getName());
		    }
		    
		    
		    selected=null;
		    // deletion of SPECIFIC objects that are not referenced 
		    // by the set of objects to be deleted but depend on one of these
		    Vector<PromotTreeNode> allNodes = Promot.getAllPromotTreeNodes();
		    // A node is appended to nodes while this loop runs, so a later node in allNodes that
		    // depends on it is also collected.
		    for(int i=0; i<allNodes.size(); i++) {
			// test if this node is to be deleted
			PromotTreeNode node = allNodes.elementAt(i);
			if (!nodes.contains(node)) {
			    PromotTreeNode[] depNodes = node.getAllDependencies();
			    for(int j=0; j<depNodes.length; j++) {
				// There is no break, so a node with several doomed dependencies is added once per
				// match. The duplicates are removed below.
				if (nodes.contains(depNodes[j])) {
				    // yes -> the dependant object has to be deleted
				    // as well
				    nodes.add(allNodes.elementAt(i));
				    
				}
			    }
			}
		    }
		    // remove duplicates (from manual dependencies)
		    nodes.removeDuplicates();
		    // now we get the order of deletion
		    nodes = Promot.dependencySortNodes(nodes);
		    // now delete them and store for undo
		    undoSources = new PromotVector();
		    
		    // The dialog appears only when dependencies added classes beyond the user's selection.
		    if (showDialog && nodes.size()>selectedNames.size()){
			//classes are to be removed due to dependencies
			
			//list user selected and dependent classes;
			ArrayList nodeNames=new ArrayList();
			for(int i=0;i<nodes.size();i++){
			    nodeNames.add(((PromotTreeNode)nodes.elementAt(i)).getName());
			}
			nodeNames.removeAll(selectedNames);
			// make dialog
			int rowNum = nodes.size();
			// Row count is clamped to 3..15; for example, 40 classes give 15 visible rows, and the
			// rest scroll.
			if( rowNum > 15 ) rowNum = 15;
			if( rowNum < 3 ) rowNum = 3;
			
			JTextArea area = new JTextArea( rowNum, 1 );
			area.append("Delete following classes:  \n\n");
			area.append("selected classes:\n");
			for (String s:(ArrayList<String>)selectedNames){
			    area.append(s+"\n");
			}
			area.append("dependent classes:\n");
			for (String s:(ArrayList<String>)nodeNames){
			    area.append(s+"\n");
			}
			area.setEditable( false );
			JScrollPane pane = new JScrollPane( area );
			Component comp = null;
			if (ce != null) comp = ce.findFrame();
			int n = JOptionPane.showConfirmDialog(comp, pane, "Confirm delete", JOptionPane.OK_CANCEL_OPTION);
			// Anything other than OK, including closing the window, aborts the deletion.
			// undoSources is already non-null here, so after a cancel a second doIt does nothing
			// and undoIt replays an empty list.
			if (n != JOptionPane.OK_OPTION) return;
		    }
		    
		    // All sources are captured before any node is deleted; undoIt replays them in this
		    // same sorted order.
		    for(int i=0; i<nodes.size(); i++) {
			PromotTreeNode node = (PromotTreeNode)nodes.elementAt(i);
			undoSources.add(node.getMdlCommand());
		    }
		    // Setting deletedNodes switches later doIt calls to the redo path.
		    deletedNodes=new Vector<String>();
		    for(int i=0; i<nodes.size(); i++) {
			PromotTreeNode node = (PromotTreeNode)nodes.elementAt(i);
			String name = node.getName();
			node.delete();
			deletedNodes.add(name);
		    }
		}
	    }
	} catch (UserException e) {
            // An exception part-way through leaves the earlier nodes deleted and deletedNodes
            // holding only their names.
            e.printStackTrace();
            if (undoSources != null) undoSources.setSize(deletedNodes == null ? 0 : deletedNodes.size());
            PromotUI.openErrorBox(e);
	}
    }
    
    public void undoIt() {
	// Does nothing if the command never ran or there is no Promot instance.
	if (undoSources == null || Promot.getInstance() == null) return;
	try {
	    for(int i=0; i<undoSources.size(); i++) { 
		Promot.getInstance().evaluateMdl(undoSources.elementAt(i));
            }	
	} catch (UserException e) {
	    PromotUI.openErrorBox( e);
	}
    } 
    
}
