/*
 * Checks the background checker of a logical model. The checker's messages are read for one node:
 * a node counts as marked only if the check controller's mark reminder holds an entry for it, and
 * the text is then its figure's tool tip. Tests drop or connect modules on the toy model and wait
 * for the expected message. Toggling the View menu item off must empty the reminder, and toggling
 * it on again must restore the marks.
 */
package org.velnevio.dcts.promot.vizedit.checker;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.BeforeClass;
import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.vizedit.EditorDriver;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;

/** J50: the background checks of a logical model and their switch. */
public class CheckerTest {

	@BeforeClass
	public static void start() throws Exception {
		Gui.start();
		Gui.load("kb/SignalTransd/structure/struct-ana-library.mdl", "compound");
	}

	/**
	 * Returns "" when the node has no mark, so contains checks read false instead of failing on
	 * null.
	 */
	static String marks(PaletteWindow pw, ModuleNode node) {
		Object mark = pw.getCheckController().getMarkReminder().get(node);
		return mark == null ? "" : String.valueOf(EditorDriver.fig(pw, node).getTipString(null));
	}

	@Test
	public void uncheckedPortsAreMarkedUntilCheckingIsSwitchedOff() throws Exception {
		PaletteWindow pw = EditorDriver.openToy();
		// The dropped or gate is named or-1 and has no connected ports.
		EditorDriver.drop(pw, "or", new Point(120, 330));
		ModuleNode or = EditorDriver.module(pw, "or-1");
		assertTrue(EditorDriver.waitFor(() -> marks(pw, or).contains("Not all ports have a connection")));
		ModuleNode e = EditorDriver.module(pw, "e");
		assertTrue(EditorDriver.waitFor(() -> marks(pw, e).contains("A link node is missing")));
		// The first toggle switches checking off; the second switches it back on.
		EditorDriver.menu(pw, "View", "Check For Missing Edges And Wrong Connections");
		assertTrue(EditorDriver.waitFor(() -> pw.getCheckController().getMarkReminder().isEmpty()));
		EditorDriver.menu(pw, "View", "Check For Missing Edges And Wrong Connections");
		assertTrue(EditorDriver.waitFor(() -> marks(pw, or).contains("Not all ports have a connection")));
	}

	@Test
	public void linksOfTwoGateOutputsOrTwoCompoundsAreErrors() throws Exception {
		PaletteWindow pw = EditorDriver.openToy();
		EditorDriver.drop(pw, "or", new Point(120, 330));
		ModuleNode or = EditorDriver.module(pw, "or-1"), not1 = EditorDriver.module(pw, "not1");
		// Joining the or output to the not1 output makes a link between two gate outputs only.
		EditorDriver.connect(pw, or, "output", not1, "output");
		assertTrue(EditorDriver.waitFor(() -> marks(pw, or).contains("This link joins only gate outputs")));
		ModuleNode a = EditorDriver.module(pw, "a"), f = EditorDriver.module(pw, "f");
		// Joining the inputs of compounds a and f links two compounds directly.
		EditorDriver.connect(pw, a, "input", f, "input");
		assertTrue(EditorDriver.waitFor(() -> marks(pw, a).contains("Compounds must not be linked directly")));
	}
}
