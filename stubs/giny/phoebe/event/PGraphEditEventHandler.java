// Stand-in for the phoebe class phoebe.event.PGraphEditEventHandler (written from the program's calls).
package phoebe.event;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;

/** The graph-editing input handler type. */
public class PGraphEditEventHandler extends PBasicInputEventHandler {
}
