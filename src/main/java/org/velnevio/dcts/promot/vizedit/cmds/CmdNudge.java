package org.velnevio.dcts.promot.vizedit.cmds;

import java.awt.Point;

/**
 * Moves the selected figures a few pixels (arrow keys), undoably.
 */
public class CmdNudge extends CmdMove {

	private static final long serialVersionUID = 5870237460125134412L;

	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;

	private static final String[] NAMES = { "", "Nudge Left", "Nudge Right", "Nudge Up", "Nudge Down" };

	protected int direction;
	protected int step;

	/** nudges by one pixel */
	public CmdNudge(int direction) {
		this(direction, 1);
	}

	public CmdNudge(int direction, int step) {
		super(NAMES[direction]);
		this.direction = direction;
		this.step = step;
	}

	public void fillValues() {
		int dx = direction == LEFT ? -step : direction == RIGHT ? step : 0;
		int dy = direction == UP ? -step : direction == DOWN ? step : 0;
		putValue("Translation", new Point(dx, dy));
	}

	/** only with a selection, so that nothing empty lands on the undo stack */
	public boolean performable() {
		return super.performable() && ce != null && !ce.getSelectionManager().getFigs().isEmpty();
	}
}
