/*
 * Class palette that accepts only terminal nodes; drops of other nodes, or vectors containing one,
 * are refused.
 */
package org.velnevio.dcts.promot.vizedit;

import org.velnevio.dcts.promot.browser.PromotTreeNode;

public class TerminalPalette extends PromotClassPalette {

	private static final long serialVersionUID = 4947440651008862079L;

	public TerminalPalette() {
		super();
	}

	public boolean accept(PromotTreeNode o) {
		return o.isTerminal();
	}
}
