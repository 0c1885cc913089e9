/*
 * Opens the HTML documentation export for the instance of the selected module, built from an
 * aggregation model of that instance.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.InstanceProxy;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.aggregation.PromotAggregationModel;
import org.omg.CORBA.UserException;

/** Opens the HTML documentation export for the instance of the selected module. */
public class CmdHtmlExport extends CmdOnModule {

	private static final long serialVersionUID = 6645838402466302380L;

	/**
	 * No parent frame is given, so the main window is used.
	 */
	public CmdHtmlExport() {
		super(null, "Export HTML");
		putValue(SHORT_DESCRIPTION, "Export an HTML documentation of the selected model.");
	}

	public void doIt() {
		try {
			// The same node from getNode supplies the instance and the title name.
			InstanceProxy instance = getNode().getPromotClass().getInstance();
			new HtmlOutputDialog(PromotUI.getUI(), new PromotAggregationModel(instance), instance, getNode().getName());
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
	}
}
