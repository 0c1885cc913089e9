/*
 * Window that builds and shows the visual explorer for one module graph model. The model
 * constructor stores the model and runs initialize. initialize builds the network panel, uses its
 * view's canvas as the content area, adds the menus and creates the visual mapping manager and UI.
 * It then picks a visual style from the model type, refreshes the scenario, zooms to the hierarchy
 * root and shows the window. Closing the window runs CloseAction instead of disposing the frame.
 * The getters throw NullPointerException for parts that have not been built yet.
 */
package org.velnevio.dcts.promot.viznav;

import edu.umd.cs.piccolo.util.PDebug;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.actions.CloseAction;
import org.velnevio.dcts.promot.viznav.visual.VisualMappingManager;
import org.velnevio.dcts.promot.viznav.visual.ui.VizMapUI;

public class NavExplorer extends PromotFrame {

	private static final long serialVersionUID = -8668633167557636852L;
	private NavNetworkPanel networkPanel;
	private JComponent canvas;
	private ModuleGraphModel model;
	private NavMenu menu;
	private NavExplorer thisApp;
	// Visual Mapping
	protected VisualMappingManager vmm;
	protected VizMapUI visualMappingUI;
	
	private JDialog legendScenarioDialog;
	private JDialog legendModeDialog;
	
	public NavExplorer() {
		// This constructor only sets the title; it does not run initialize, so the canvas, panel
		// and mapping getters throw until their parts exist.
		super("ProMoT: Visual Explorer");
	}

	public NavExplorer(ModuleGraphModel graphModel) {
		this();
		// The window listener below uses thisApp to pass this frame to CloseAction.
		thisApp = this;
		model = graphModel;
		// The model must be set before initialize, because setTitle reads its class name.
		initialize();
	}

	protected void initialize() {
		setTitle("Visual Explorer for " + model.getClassName());

		// Parse the graphModel and create the data structures
		networkPanel = new NavNetworkPanel();
		// create must run before getView, because the view is read from the panel that create
		// fills.
		networkPanel.create(this,model);
		
		NavGraphView view = networkPanel.getView();
		
		canvas = view.getCanvas();
		setContentPane( canvas );

		// Menus
		menu = new NavMenu( this );
		pack();
		// The explicit size and position replace whatever size pack chose.
		setSize( 800, 800 );
		setLocation( 0, 0 );
		
		//Visual Mapping creation
		createVisualMapping();

		//tell vmm this is a logical network.
		if(view.getStatistics().getModelType() == ModelType.LOGICAL) {
			// These style names match the VS_ strings in NavConstants. Every type other than
			// LOGICAL and SBML gets "Visual Editor". This block needs vmm, so it must come after
			// createVisualMapping.
			vmm.setVisualStyle("Logical Network");
		}else if(view.getStatistics().getModelType() == ModelType.DYNAMICAL) {
			//tell vmm this is a dynamic model.
			vmm.setVisualStyle("Visual Editor");
		}else if(view.getStatistics().getModelType() == ModelType.SBML) {
			vmm.setVisualStyle("SBML Model");
		} else if(view.getStatistics().getModelType() == ModelType.UNKNOWN) {
			vmm.setVisualStyle("Visual Editor");
		} else {
			vmm.setVisualStyle("Visual Editor");
		}
		//once we load in the model, we need to update the scenario, so that scenario dependent stuff is shown correctly
		view.updateScenario(true, false, false, true);
		
		//now we should zoom to the root of the hierarchy...
		view.getHierarchyZoomHandler().zoomToRoot();
		
		// Closing the window does nothing by itself; the listener passes the decision to
		// CloseAction.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {new CloseAction(thisApp).doIt();}});
		
		//Set debugging options
		createDebug();

		// The frame is shown only after the view, menus and mapping are all in place.
		setVisible( true );
	}

	public JComponent getCanvas() {
		if(canvas == null) {
			throw new NullPointerException("NavExplorer: Canvas is null!");
		}
		return canvas;
	}
	
	public NavNetworkPanel getNetworkPanel() {
		if(networkPanel == null) {
			throw new NullPointerException("NavExplorer: NetworkPanel is null!");
		}
		return networkPanel;
	}
	
	public VizMapUI getVisualMappingGUI() {
		if(visualMappingUI == null) {
			throw new NullPointerException("NavExplorer: VisualMappingGUI is null!");
		}
		return visualMappingUI;
	}
	
	public VisualMappingManager getVisualMappingManager() {
		if(vmm == null) {
			throw new NullPointerException("NavExplorer: VisualMappingManager is null!");
		}
		return vmm;
	}
	
	// Visual Mapping "Biz Logic"
	protected void createVisualMapping() {
		// The manager is built on the panel's view, so the network panel must already exist.
		vmm = new VisualMappingManager( networkPanel.getView() );
		// Generate Visual Effects (GUI + Biz Logic + Event Data)
		visualMappingUI = new VizMapUI( vmm, this );
		// The style selector listens to the manager and follows its style changes.
		vmm.addChangeListener( visualMappingUI.getStyleSelector() );
	}
	
	protected void createDebug() {
		//Set debugging options.
		PDebug.debugPrintUsedMemory = false;
		PDebug.debugPrintFrameRate = false;
		PDebug.debugRegionManagement = false;
		PDebug.debugBounds = false;    
		PDebug.debugFullBounds = false;
		PDebug.debugPaintCalls = false;
	}

	public NavMenu getMenu() {
		return menu;
	}
	
	public JDialog getLegendScenarioDialog() {
		if(legendScenarioDialog != null ) {
			return legendScenarioDialog;
		}
		
		// The dialog is created on first request and the same one is returned afterwards.
		legendScenarioDialog = new JDialog();
		return legendScenarioDialog;
	}
	
	public void setLegendScenarioDialog( JDialog d ) {
		// A null argument is ignored and the current dialog stays.
		if( d != null ) {
			legendScenarioDialog = d;
		}
	}
	
	public JDialog getLegendModeDialog() {
		if(legendModeDialog != null ) {
			return legendModeDialog;
		}
		
		legendModeDialog = new JDialog();
		return legendModeDialog;
	}
	
	public void setLegendModeDialog( JDialog d ) {
		if( d != null ) {
			legendModeDialog = d;
		}
	}
}
