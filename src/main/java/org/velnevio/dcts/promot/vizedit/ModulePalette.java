package org.velnevio.dcts.promot.vizedit;

import org.velnevio.dcts.promot.browser.PromotTreeNode;

/**
 * palette that accepts only the module classes of the browser
 */
public class ModulePalette extends PromotClassPalette {
	
	
	private static final long serialVersionUID = -6194595747957741790L;

	@Override
	public boolean accept(PromotTreeNode o) {
		// Accepts only browser nodes that are modules; everything else is refused.
		if (o.isModule()) {
			return true;
		}
		return false;
	}

}
