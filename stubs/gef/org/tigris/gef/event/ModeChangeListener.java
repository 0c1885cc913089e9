// Stand-in for the GEF class ModeChangeListener.
package org.tigris.gef.event;

import java.util.EventListener;

public interface ModeChangeListener extends EventListener {
	void modeChange(ModeChangeEvent mce);
}
