// Stand-in for the phoebe class phoebe.util.PSmallBoundsHandle (written from the program's calls).
package phoebe.util;

import edu.umd.cs.piccolox.handles.PBoundsHandle;
import edu.umd.cs.piccolox.util.PBoundsLocator;

/** A bounds handle 5 units across. */
public class PSmallBoundsHandle extends PBoundsHandle {
	private static final long serialVersionUID = 1L;

	public PSmallBoundsHandle(PBoundsLocator locator) {
		super(locator);
		setPathToEllipse(0, 0, 5, 5);
		relocateHandle();
	}
}
