// Stand-in for the phoebe class phoebe.event.PToolTip (written from the program's calls).
package phoebe.event;

import edu.umd.cs.piccolo.nodes.PText;

/** A tooltip node: a text that the tooltip handler fills and places. */
public class PToolTip extends PText {
	private static final long serialVersionUID = 1L;
}
