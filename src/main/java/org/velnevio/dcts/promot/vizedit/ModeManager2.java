package org.velnevio.dcts.promot.vizedit;

import org.tigris.gef.base.ModeCreate;
import org.tigris.gef.base.ModeManager;

/**
 * Mode manager of the visual editor: a press on a port starts the current create mode, normal
 * edge creation (ModeCreateEdge2) unless the logic toolbar chose a short-cut mode.
 */
public class ModeManager2 extends ModeManager {

	private ModeCreate curCreateMode;

	public ModeManager2(org.tigris.gef.base.Editor ed) {
		super(ed);
		curCreateMode = new ModeCreateEdge2(ed);
	}

	public void setCurCreateMode(ModeCreate m) {
		curCreateMode = m;
	}

	@Override
	public ModeCreate getCurCreateMode() {
		return curCreateMode;
	}
}
