package org.velnevio.dcts.promot.dialogs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.LinkNode;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.Fig;

/** 
 * Dialog for Searching Modulegraphs. The Dialog is opened for a PaletteWindow. Name is the expression to search for.
 * complete indicates, whether only whole words are accepted.
 * check is the JCheckbox for this option.
 * inModules and inTerminals specify, whether modules and terminals, respectively, should be searched.
 * modules and terminals are the corresponding JCheckboxes. The search Result is then marked in the Construction Area.
 */
public class SearchDialog extends PromotDialog implements ActionListener {

	private static final long serialVersionUID = 8095572260250055037L;
	private JTextField Name;
    private JCheckBox check;
    private JCheckBox modules;
    private JCheckBox terminals;
    private JCheckBox links;
    public String slotName = null;
    public boolean complete = false;
    public boolean inModules = true;
    public boolean inTerminals = true;
    public boolean inLinks = false;
    public Editor ce = null;

	public SearchDialog(Frame owner) {
	    super(owner, "Search Element", true);
	    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	    Dimension screen = getToolkit().getScreenSize();
	    JPanel content = (JPanel)getContentPane();
	    GridBagConstraints gc = new GridBagConstraints();
	    GridBagLayout gridbag = new GridBagLayout();
	    
	    // The slot Name
	    JPanel input = new JPanel(gridbag);
	    input.setBorder(BorderFactory.createTitledBorder("Search For"));
		Name = new JTextField("", 18);
		gc.weightx = 1.0;
		
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(Name, gc);
	    Name.addActionListener(this);
	    Name.setActionCommand("Search");
	    input.add(Name);
	    content.setLayout(gridbag);
	    content.add(input);
	    


	    gc.insets = new Insets(3, 10, 3, 10);
	    gc.anchor = GridBagConstraints.WEST;
	    gc.weightx = 1.0;
	    
	    gc.gridwidth = GridBagConstraints.RELATIVE;

	    gc.fill = GridBagConstraints.HORIZONTAL;

	    gc.gridwidth = 1;
	    
	    gc.anchor = GridBagConstraints.CENTER;
	    
	    // The Whole_Word Checkbox
	    JPanel options = new JPanel();
	    JLabel completeLabel = new JLabel("Whole word");
	    options.add(completeLabel);
	    check = new JCheckBox();
	    gridbag.setConstraints(check, gc);
	    options.add(check);
	    input.add(options);
	    
	    
	    JPanel searchIn = new JPanel();
	    searchIn.setBorder(BorderFactory.createTitledBorder("Search In"));
	    JPanel modulesPanel = new JPanel();
	    JLabel modulesLabel = new JLabel("Modules");
	    modulesPanel.add(modulesLabel);
	    modules = new JCheckBox();
	    modules.setSelected(true);
	    modulesPanel.add(modules);
	    searchIn.add(modulesPanel);
	    JPanel terminalsPanel = new JPanel();
	    JLabel terminalsLabel = new JLabel("Terminals");
	    terminalsPanel.add(terminalsLabel);
	    terminals = new JCheckBox();
	    terminals.setSelected(true);
	    terminalsPanel.add(terminals);
	    searchIn.add(terminalsPanel);
	    JPanel linksPanel = new JPanel();
	    JLabel linksLabel = new JLabel("Links");
	    linksPanel.add(linksLabel);
	    links = new JCheckBox();
	    links.setSelected(false);
	    linksPanel.add(links);
	    searchIn.add(linksPanel);
	    content.add(searchIn);

	    
	    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	    JButton ok = new JButton("Search");
	    ok.setMnemonic('S');
	    ok.addActionListener(this);
	    JButton cancel = new JButton("Cancel");
	    cancel.setMnemonic('C');
	    cancel.addActionListener(this);
	    buttons.add(ok);
	    buttons.add(cancel);
	    
	    // This BoxLayout replaces the GridBagLayout set on the content pane earlier, so input,
	    // searchIn and buttons are stacked vertically.
	    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
	    content.add(buttons);
	    pack();
	    if (screen != null)
	        setLocation((screen.width-getSize().width)/2, (screen.height-getSize().height)/2);
	}

    /**
     * Handle the Buttons.
     */    
	public void actionPerformed(ActionEvent e) {
	    // The Search button's action command is its label, and executeSearch reads the public
	    // fields rather than the widgets, so the checkbox and text values must be copied first.
	    // The dialog is disposed even if the search found nothing.
	    if (e.getActionCommand().equals("Search")) 
		{ 
            complete = check.isSelected();
            inLinks = links.isSelected();
            inModules = modules.isSelected();
            inTerminals = terminals.isSelected();
            slotName = Name.getText();
            executeSearch();
            dispose();
		}
	    
	    if (e.getActionCommand().equals("Cancel")) 
	        dispose();
	}
	
	
	/**
	 * The core search method. First, all slot names are requested from the graph model.
	 * Then all the names, fulfilling the conditions wrt whole words and substrings, are determined.
     * Finally, all found terminals, modules and/or links are added to the SelectionManager of the PaletteWindow.
     * 
     * This causes them to be marked (actually, this is what the SelectionManager does ;-).
	 */
	public void executeSearch() {
	    List<String> resultList; // The list of strings found; all names of modules, links and/or terminals with the
	                             // searched property
	    if (ce == null)
	        ce = (Editor)org.tigris.gef.base.Globals.curEditor();
	    // The search does nothing unless the editor sits in a PaletteWindow. The casts below rely
	    // on this check.
	    if (!(ce.findFrame() instanceof PaletteWindow))
	        return;

	    try {
            ModuleGraphModel mgm = (ModuleGraphModel)((PaletteWindow)ce.findFrame()).getConstructionArea().getGraphModel();
            ArrayList<String> nodeLabels = mgm.getNodeLabels();
            resultList = new ArrayList<String>();
            if (complete == false) // The search doesn't need to be equal
            {
            	for (String label : nodeLabels) // Iterate through all slot names to find the correct ones
                {
            		// The search text and the labels are both lower-cased, so the match ignores
            		// case. An empty search text matches every
            		// label.
            		if (label.toLowerCase().contains(slotName.toLowerCase().subSequence(0, slotName.length()))) // check for substrings
            			resultList.add(label);
                }
            }
            else
            {
                // A whole-word search needs an exact label match, so it yields at most one result.
                for (String label : nodeLabels)
                if (label.equalsIgnoreCase(slotName))
                {
                    resultList.clear();
                    resultList.add(label);
                }
            }
            // Old selections are cleared so that only the hits of this search stay marked.
            ce.getSelectionManager().deselectAll(); // All old selections are deleted from the SelectionManager...
            Layer actLayer = ce.getLayerManager().getActiveLayer();
            for (String name : resultList) // ... and the new ones are added.
            {
            	// Each name is tried as a module first, then as a terminal, then as a link. A
            	// module counts only if inModules is set; otherwise the same name is tried as a
            	// terminal.
            	ModuleNode mn = mgm.getModule(name);
                if (inModules && (mn != null)) // Only the modules that are checked to be searched for
                {
                    FigModuleNode fmn = (FigModuleNode)actLayer.presentationFor(mn);
                    @SuppressWarnings("unchecked")
					Vector<Fig> figs=ce.getSelectionManager().getFigs();
                    figs.add(fmn);
                    ce.getSelectionManager().select(figs);
                    ((PaletteWindow)ce.findFrame()).getConstructionArea().setViewPosition(fmn.center()); // Move the view so that the search result is visible immediately
                }
                else {
                	TerminalNode tn = mgm.getTerminal(name);
                    if (inTerminals && (tn != null)) // Only the terminals that are checked to be searched for
                    {
                        FigTerminalNode fmn = (FigTerminalNode)actLayer.presentationFor(tn);
                        @SuppressWarnings("unchecked")
						Vector<Fig> figs=ce.getSelectionManager().getFigs();
                        figs.add(fmn);
                        ce.getSelectionManager().select(figs);
                        ((PaletteWindow)ce.findFrame()).getConstructionArea().setViewPosition(fmn.center()); // Move the view so that the search result is visible immediately
                    }
                    else {
                        LinkProxy lp = mgm.getLink(name);
                        // A link is shown through the figure of its first node, so a link without
                        // nodes is skipped.
                        if (inLinks && (lp != null) && (lp.getNodes().hasMoreElements())) // Only the links that are checked to be searched for
                        {
                            LinkNode ln = (LinkNode)lp.getNode(0);
                            FigLinkNode fmn = (FigLinkNode)actLayer.presentationFor(ln);
                            // The node may have no figure in the active layer. In that case it is
                            // not selected.
                            if (fmn != null)
                            {
                                @SuppressWarnings("unchecked")
								Vector<Fig> figs=ce.getSelectionManager().getFigs();
                                figs.add(fmn);
                                ce.getSelectionManager().select(figs);
                                ((PaletteWindow)ce.findFrame()).getConstructionArea().setViewPosition(fmn.center()); // Move the view so that the search result is visible immediately
                            }
                        }
                    }
                }
            }
                
	    }
		catch (org.omg.CORBA.UserException e)
        {
			// CORBA user exceptions from the graph model end the search and are shown to the user.
			PromotUI.openErrorBox(e);
        }
	}
	
}
