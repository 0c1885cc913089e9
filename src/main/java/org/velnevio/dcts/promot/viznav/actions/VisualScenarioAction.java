/*
 * Opens and closes the style selector of the visual mapping GUI reached through the view's
 * perspective and its explorer. Both doIt and undoIt need the view-based constructor.
 */
package org.velnevio.dcts.promot.viznav.actions;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;

/**
 *  This Action opens a Frame with a styleSelector for custom visual
 *  mapping
 */
public class VisualScenarioAction extends CmdPromot
{
	private static final long serialVersionUID = 2413306340201566939L;
	private NavGraphView view;

public VisualScenarioAction()
{
	super("Edit Scenario...");
	putValue( "show_message", false );
}

public VisualScenarioAction(String name)
{
	super(name);
	putValue( "show_message", false );
}

public VisualScenarioAction( NavGraphView view )
{
	this();
	this.view = view;
}

@Override
public void doIt(){
	((NavGraphPerspective)this.view.getGraphPerspective()).getExplorer().getVisualMappingGUI().refreshUI();
	((NavGraphPerspective)this.view.getGraphPerspective()).getExplorer().getVisualMappingGUI().getStyleSelector().setVisible( true );
}
@Override
public void undoIt(){
	((NavGraphPerspective)this.view.getGraphPerspective()).getExplorer().getVisualMappingGUI().getStyleSelector().setVisible( false );
}
}
