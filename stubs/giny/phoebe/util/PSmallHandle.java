// Stand-in for the phoebe class phoebe.util.PSmallHandle (written from the program's calls).
package phoebe.util;

import edu.umd.cs.piccolox.handles.PHandle;
import edu.umd.cs.piccolox.util.PLocator;

/** A handle 5 units across. */
public class PSmallHandle extends PHandle {
	private static final long serialVersionUID = 1L;

	public PSmallHandle(PLocator locator) {
		super(locator);
		setPathToEllipse(0, 0, 5, 5);
		relocateHandle();
	}
}
