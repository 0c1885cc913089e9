package org.velnevio.dcts.promot.vizedit;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.vizedit.cmds.CmdConnectPortToLinkEdge;
import org.velnevio.dcts.promot.vizedit.cmds.CmdConnectPortToTerminalEdge;
import org.velnevio.dcts.promot.vizedit.cmds.CmdConnectTwoPorts;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkEdge;
import org.velnevio.dcts.promot.vizedit.presentation.FigLinkNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalEdge;
import org.tigris.gef.base.ModeCreate;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

/**
 * Edge creation by dragging from a port: releasing on another node connects the two ports,
 * releasing on a link edge joins that link, releasing on a terminal edge connects through an
 * adapter. Each connection runs as an undoable command.
 */
public class ModeCreateEdge2 extends ModeCreate {

	public ModeCreateEdge2() {
		super();
	}

	public ModeCreateEdge2(org.tigris.gef.base.Editor par) {
		super(par);
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		if (me.isConsumed())
			return;
		org.tigris.gef.base.Editor ce = getEditor();
		if (_sourceFigNode == null || _startPortFig == null || ce == null) {
			done();
			me.consume();
			return;
		}
		int x = me.getX(), y = me.getY();
		Fig f = ce.hit(x, y);
		// a release within 16 pixels of a fig still finds it
		if (f == null)
			f = ce.hit(x - 16, y - 16, 32, 32);
		if (f != null && f != _sourceFigNode) {
			if (f instanceof FigNode)
				connectPorts(f, new Point(x, y));
			else if (f instanceof FigLinkEdge && !(_sourceFigNode instanceof FigLinkNode))
				connectToLinkEdge(f, new Point(x, y));
			else if (f instanceof FigTerminalEdge)
				connectToTerminalEdge(f, new Point(x, y));
		}
		_sourceFigNode.damage();
		ce.damaged(_newItem);
		_newItem = null;
		done();
		me.consume();
	}

	/** connects the start port with the port of releaseFig at p */
	protected void connectPorts(Fig releaseFig, Point p) {
		CmdPromot cmd = new CmdConnectTwoPorts();
		cmd.putValue("sourceFigNode", _sourceFigNode);
		Object edgeClass = getArg("edgeClass");
		if (edgeClass != null)
			cmd.setArg("edgeClass", edgeClass);
		run(cmd, releaseFig, p);
	}

	/** joins the start port to the link of the link edge releaseFig */
	protected void connectToLinkEdge(Fig releaseFig, Point p) {
		run(new CmdConnectPortToLinkEdge(), releaseFig, p);
	}

	/** connects the start port to the terminal edge releaseFig (through an adapter) */
	protected void connectToTerminalEdge(Fig releaseFig, Point p) {
		run(new CmdConnectPortToTerminalEdge(), releaseFig, p);
	}

	private void run(CmdPromot cmd, Fig releaseFig, Point p) {
		cmd.putValue("startingPort", _startPort);
		cmd.putValue("releaseFig", releaseFig);
		cmd.putValue("position", p);
		cmd.actionPerformed(new ActionEvent(this, 0, null));
	}
}
