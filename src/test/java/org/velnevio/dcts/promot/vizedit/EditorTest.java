/*
 * Drives the visual editor the way a user does, through menus, popups, key bindings and synthetic
 * mouse events, mostly on a fresh copy of the toy model for each test. Each result is checked in
 * the editor's graph model and in the class source held by the server. Those changes arrive after
 * the action returns, so tests poll with waitFor until the source or slot reaches the expected
 * value. The static helpers wrap proxy calls: for polling, failures become "?" or -1 so the
 * comparison just stays false; elsewhere they become a RuntimeException that fails the test.
 */
package org.velnevio.dcts.promot.vizedit;

import static org.junit.Assert.*;
import static org.velnevio.dcts.promot.vizedit.EditorDriver.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.tigris.gef.presentation.Fig;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CmdRedo;
import org.velnevio.dcts.promot.util.CmdUndo;
import org.velnevio.dcts.promot.vizedit.graph.LinkEdge;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigModuleNode;
import org.velnevio.dcts.promot.vizedit.presentation.FigPromotEdge;

import CyneTor.ModuleSlotProxy;

/** The visual editor on a logical model: J38–J44, J47, J53. */
public class EditorTest {

	/**
	 * Loads the structure library once, before any test, so that classes the toy model's slots
	 * use, such as compound, exist on the server.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Gui.start();
		Gui.load(STRUCT, "compound");
	}

	/**
	 * For an editor opened with openToy, this is the name of the fresh copy, so tests never touch
	 * the shared toy-model class.
	 */
	static String name(PaletteWindow pw) {
		return mgm(pw).getClassName();
	}

	/**
	 * Throws if no module of that name is in the graph model; the callers catch this.
	 */
	static ModuleSlotProxy slot(PaletteWindow pw, String name) throws Exception {
		return mgm(pw).getModule(name).getModel();
	}

	@Test
	public void visualEditOpensOneEditorWithTheModulesSlotsAndLinks() throws Exception {
		String toy = copyOf(TOY, "toy-model");
		PaletteWindow pw = open(toy);
		assertTrue(pw.getTitle().contains(toy));
		ModuleGraphModel mgm = mgm(pw);
		assertTrue(fig(pw, mgm.getModule("and1")) instanceof FigModuleNode);
		assertEquals(3, Collections.list(mgm.getLink("link-1").getModules()).size());
		assertTrue("the class is locked", Promot.getPromotClass(toy).isLocked());
		// A second Visual Edit on the same class must bring back the existing window rather than
		// open another one.
		assertSame(pw, open(toy));
		assertEquals(1, PromotUI.editorMap.values().stream().filter(w -> w == pw).count());
		// The main window has to be active before its own Edit menu is used, otherwise the click
		// would not act on it.
		activate(Gui.start());
		click(Gui.start().getJMenuBar(), "Edit", "Undo");
		assertTrue("undo closes the editor", waitFor(() -> !pw.isShowing() && PromotUI.editorMap.get(toy) == null));
		// The class lock is held only while its editor is open.
		assertFalse(Promot.getPromotClass(toy).isLocked());
	}

	@Test
	public void superclassesPaletteAddsAndRemovesSuperclasses() throws Exception {
		PaletteWindow pw = openToy();
		String toy = name(pw);
		// Switches the palette tab before dropping onto the superclasses palette.
		onEdt(() -> pw.Classes.setSelectedIndex(2));
		onEdt(() -> pw.superClasses.drop(node("gate"), new Point(5, 5)));
		assertTrue(waitFor(() -> fathers(toy).contains("gate")));
		// A terminal of the new superclass must show up in the editor, not only in the list of
		// fathers.
		assertTrue("the inherited terminal is drawn", waitFor(() -> mgm(pw).getTerminal("output") != null));
		paletteItem(pw.superClasses, "gate", "Delete");
		assertTrue(waitFor(() -> !fathers(toy).contains("gate")));
		onEdt(() -> pw.Classes.setSelectedIndex(0));
		// The test toggles whatever state the default flag already has, so it passes whatever
		// stored preferences it starts from.
		boolean wasDefault = defaults().contains("activ");
		paletteItem(pw.modules, "activ", wasDefault ? "Remove Default" : "Default Class");
		assertEquals(!wasDefault, defaults().contains("activ"));
	}

	/**
	 * The preference may never have been set; null then counts as no default classes.
	 */
	static Vector<?> defaults() {
		Vector<?> v = (Vector<?>) PromotUI.getDefault("PromotClassPalette.defaultClasses");
		return v == null ? new Vector<Object>() : v;
	}

	/**
	 * Collects the names of the direct superclasses. A server error fails the test instead of
	 * reading as an empty list.
	 */
	static java.util.List<String> fathers(String cls) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		try {
			for (CyneTor.PromotClassProxy f : Promot.getPromotClass(cls).getFathers())
				names.add(f.getName());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return names;
	}

	/** Right-clicks the palette entry of the class and chooses the item of its popup menu. */
	static void paletteItem(PromotClassPalette palette, String cls, String item) {
		int row = -1;
		// If several entries share the name, the last one wins. The row's cell bounds then give
		// where to click.
		for (int i = 0; i < palette.getModel().getSize(); i++)
			if (palette.getModel().getElementAt(i).toString().equals(cls))
				row = i;
		java.awt.Rectangle cell = palette.getCellBounds(row, row);
		// A press 5 pixels inside the cell with the popup-trigger flag set is the event the
		// palette handles as a right-click.
		onEdt(() -> palette.dispatchEvent(new MouseEvent(palette, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true,
				MouseEvent.BUTTON3)));
		JMenuItem m = null;
		// A popup may live in its own window, so every window is searched, and the first showing
		// item with the text is kept.
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (m == null)
				m = Gui.find(w, JMenuItem.class, x -> x.isShowing() && item.equals(x.getText()));
		JMenuItem chosen = m;
		onEdt(() -> {
			// The popup is hidden before the click so that it does not stay showing over later
			// steps.
			chosen.getParent().setVisible(false);
			chosen.doClick(0);
		});
		sync();
	}

	@Test
	public void dropNudgeAndDeleteASlotReachTheServerAndUndo() throws Exception {
		PaletteWindow pw = openToy();
		String toy = name(pw);
		drop(pw, "kinase", new Point(100, 350));
		// The slot dropped from the kinase class is named after its class with a numeric suffix,
		// here kinase-1.
		ModuleNode kinase = mgm(pw).getModule("kinase-1");
		Fig f = fig(pw, kinase);
		assertTrue(pw.getEditor().getSelectionManager().containsFig(f));
		// The figure's left edge and the stored geometry centre are recorded first, so both can be
		// compared after the nudge.
		int x = f.getX(), centre = ((FigModuleNode) f).getGeometryPosition().x;
		// Shift+Right nudges by 8 pixels. The figure moves at once, while the stored geometry on
		// the server follows later, hence the poll.
		key(pw, KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(x + 8, f.getX());
		assertTrue(waitFor(() -> geomX(pw, "kinase-1") == centre + 8));
		key(pw, KeyEvent.VK_DELETE, 0);
		// Delete acts on the selection, which the drop set to the new slot.
		assertTrue(waitFor(() -> !src(toy).contains("kinase-1")));
		menu(pw, "Edit", "Undo");
		assertTrue(waitFor(() -> src(toy).contains("kinase-1")));
	}

	@Test
	public void anEdgeGivenFewerPointsKeepsItsEnd() throws Exception {
		PaletteWindow pw = openToy();
		// Takes the first link edge drawn and gives it a bend through a midpoint 40 pixels lower.
		// Setting two points afterwards must leave exactly the original endpoints, not a shortened
		// edge.
		Object edge = mgm(pw).getEdges().stream().filter(e -> e instanceof LinkEdge).findFirst().get();
		FigPromotEdge f = (FigPromotEdge) fig(pw, edge);
		Point[] ps = f.getPoints();
		Point a = ps[0], b = ps[ps.length - 1], bend = new Point((a.x + b.x) / 2, a.y + 40);
		onEdt(() -> f.setPoints(new Point[] {a, bend, b}));
		onEdt(() -> f.setPoints(new Point[] {a, b}));
		assertArrayEquals(new Point[] {a, b}, f.getPoints());
	}

	/**
	 * -1 on failure makes the poll's comparison false while the slot is not yet there, instead of
	 * ending the test.
	 */
	static int geomX(PaletteWindow pw, String slot) {
		try {
			return slot(pw, slot).getGeomInfo().X;
		} catch (Exception e) {
			return -1;
		}
	}

	static String src(String cls) {
		try {
			return source(cls);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void drawingFromAGateOutputToACompoundLinksThemThroughALinkNode() throws Exception {
		PaletteWindow pw = openToy();
		drop(pw, "or", new Point(120, 330));
		ModuleNode or = mgm(pw).getModule("or-1"), e = mgm(pw).getModule("e");
		// Drags from the centre of the output port to the centre of the input port, as a user
		// draws an edge.
		drag(pw, port(pw, or, "output"), port(pw, e, "input"));
		idle(pw);
		LinkProxy link = (LinkProxy) or.getPort("output").getEdges().stream().findFirst()
				.map(edge -> ((org.velnevio.dcts.promot.vizedit.graph.LinkEdge) edge).getModel()).orElse(null);
		assertNotNull("the ports are linked", link);
		assertTrue(Collections.list(link.getModules()).contains(e));
		assertTrue("a link node on the compound end", link.getNodes().hasMoreElements());
		// (?s) lets .* run across line breaks in the multi-line class source.
		assertTrue(waitFor(() -> src(name(pw)).matches("(?s).*\\(or-1 output\\).*")));
		Vector<?> drawn = pw.getEditor().getLayerManager().getActiveLayer().getContents();
		// A larger index in the layer contents means the figure is painted later, so it appears on
		// top.
		int edge = drawn.indexOf(fig(pw, or.getPort("output").getEdges().firstElement()));
		assertTrue("the new edge is drawn over the slots", edge > drawn.indexOf(fig(pw, or)) && edge > drawn.indexOf(fig(pw, e)));
		assertTrue("and under its link node", drawn.indexOf(fig(pw, link.getNodes().nextElement())) > edge);
	}

	@Test
	public void popupFlipsTheSlotAndEditingTheLabelRenamesIt() throws Exception {
		PaletteWindow pw = openToy();
		popup(pw, fig(pw, module(pw, "act1")), "Flip Horizontally");
		// The slot proxy reports the flip as a string, which this test expects to be "10" after a
		// horizontal flip.
		assertTrue(waitFor(() -> flip(pw, "act1").equals("10")));
		FigModuleNode f = (FigModuleNode) fig(pw, module(pw, "b"));
		// A point 3 pixels inside the figure's top-left corner hits its label. A click count of 2
		// makes the press a double-click, which opens the in-place text field.
		Point label = new Point(f.getX() + 3, f.getY() + 3);
		JComponent drawing = pw.getEditor().getJComponent();
		onEdt(() -> drawing.dispatchEvent(new MouseEvent(drawing, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, label.x, label.y, 2, false,
				MouseEvent.BUTTON1)));
		JTextField editor = Gui.find(drawing, JTextField.class, t -> t.isShowing());
		onEdt(() -> {
			editor.setText("species-b");
			// postActionEvent commits the text as Enter would.
			editor.postActionEvent();
		});
		assertTrue(waitFor(() -> src(name(pw)).contains("(module species-b compound")));
		assertTrue(mgm(pw).hasModule("species-b"));
		// The rename must rewrite the slot's entry inside the existing connections, keeping their
		// order.
		assertTrue("the links are kept", waitFor(() -> src(name(pw)).contains(":connections ((and1 output) (species-b input) (not1 input))")));
	}

	static String flip(PaletteWindow pw, String slot) {
		try {
			return slot(pw, slot).getGraphicalFlip();
		} catch (Exception e) {
			return "?";
		}
	}

	@Test
	public void undoAndRedoButtonsWalkTheHistoryOfTheWindow() throws Exception {
		PaletteWindow pw = openToy();
		popup(pw, fig(pw, module(pw, "act1")), "Rotate");
		assertTrue(waitFor(() -> rotation(pw, "act1").equals("90")));
		// The buttons are found through their actions, so the test does not depend on icons or
		// labels.
		JButton undo = Gui.find(pw, JButton.class, b -> b.getAction() instanceof CmdUndo);
		JButton redo = Gui.find(pw, JButton.class, b -> b.getAction() instanceof CmdRedo);
		assertTrue(undo.isEnabled());
		assertFalse(redo.isEnabled());
		onEdt(undo::doClick);
		assertTrue(waitFor(() -> rotation(pw, "act1").equals("0")));
		assertTrue(redo.isEnabled());
		onEdt(redo::doClick);
		assertTrue(waitFor(() -> rotation(pw, "act1").equals("90")));
		// After the redo, the undo tooltip names the command it would undo next.
		assertEquals("Undo: Rotate", undo.getToolTipText());
	}

	@Test
	public void rotateTurnsTheIconAndTakesTheTerminalsAlong() throws Exception {
		// A 40 by 20 icon gives a wide shape, so a quarter turn must make it taller than 30.
		java.io.File icon = new java.io.File(System.getProperty("user.home"), "wide.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", icon);
		Promot.getInstance().evaluateMdl("(define-class wide-not (not) :icon \"" + icon.getPath() + "\")"
				+ " (define-class turn-model (struct-model) :slots ((module n wide-not :x 100 :y 100)))");
		assertTrue(waitFor(() -> exists("turn-model")));
		PaletteWindow pw = open("turn-model");
		popup(pw, fig(pw, module(pw, "n")), "Rotate");
		assertTrue(waitFor(() -> rotation(pw, "n").equals("90")));
		assertTrue(waitFor(() -> ((FigModuleNode) fig(pw, module(pw, "n"))).shape.getHeight() > 30));
		// After the turn, the input terminal sits on the top side and every other terminal on the
		// bottom.
		for (CyneTor.terminalGeomInfo t : module(pw, "n").getTerminalGeomInfos())
			assertEquals(t.name.equals("input") ? "top" : "bottom", t.geometrySide);
	}

	static String rotation(PaletteWindow pw, String slot) {
		try {
			return slot(pw, slot).getGraphicalRotation();
		} catch (Exception e) {
			return "?";
		}
	}

	@Test
	public void slotDetailsSaveTheDocumentation() throws Exception {
		PaletteWindow pw = openToy();
		popup(pw, fig(pw, mgm(pw).getModule("f")), "Edit Details");
		java.awt.Window d = Gui.window("Details for 'f'");
		JTextArea doc = Gui.find(d, JTextArea.class, t -> true);
		onEdt(() -> doc.setText("the species f"));
		// The button text includes the trailing space.
		Gui.press(d, "Save ");
		assertTrue(waitFor(() -> docOf(pw, "f").equals("the species f")));
		Gui.press(d, "Close");
	}

	@Test
	public void slotDetailsRefuseABlankNameAndKeepTheSlot() throws Exception {
		PaletteWindow pw = openToy();
		ModuleNode f = mgm(pw).getModule("f");
		popup(pw, fig(pw, f), "Edit Details");
		java.awt.Window d = Gui.window("Details for 'f'");
		JTextField name = Gui.find(d, JTextField.class, t -> t.getText().equals("f"));
		onEdt(() -> name.setText("   "));
		// The answering thread starts before the press because the error dialog blocks. Joining
		// waits up to 20 seconds for it to be dismissed.
		Thread error = Gui.answer("Error", "OK");
		Gui.press(d, "Save ");
		error.join(20000);
		assertTrue(src(name(pw)).contains("(module f compound"));
		// A refused rename must also leave the node's class as it was.
		assertEquals("the node keeps its class", "compound", f.getIsAName());
		Gui.press(d, "Close");
	}

	static String docOf(PaletteWindow pw, String slot) {
		try {
			return slot(pw, slot).getDocumentationString();
		} catch (Exception e) {
			return "?";
		}
	}

	@Test
	public void copiedSlotsArePastedWithTheirLinkAndMergedByName() throws Exception {
		PaletteWindow pw = openToy();
		ModuleGraphModel mgm = mgm(pw);
		// The rubber band is the union of the two figures grown by 4 on each side. The drag from
		// its top-left to its bottom-right selects both slots and the link between them.
		java.awt.Rectangle band = fig(pw, get(mgm, "not1")).getBounds().union(fig(pw, get(mgm, "e")).getBounds());
		band.grow(4, 4);
		drag(pw, band.getLocation(), new Point(band.x + band.width, band.y + band.height));
		assertTrue("the band selects the link too", pw.getEditor().getSelectionManager().getFigs().size() > 2);
		menu(pw, "Edit", "Copy Selected Slots");
		menu(pw, "Edit", "Paste Slots");
		assertTrue(waitFor(() -> mgm.hasModule("not1-1") && mgm.hasModule("e-1")));
		// Pasted slots get a -1 suffix, and their link is copied to join the copies.
		assertTrue(waitFor(() -> src(name(pw)).contains("(not1-1 output) (e-1 input)")));
		menu(pw, "Edit", "Merge Slots");
		idle(pw);
		// Merge must reuse the existing -1 slots instead of adding copies with a -2 suffix.
		assertFalse("merging reuses the slots of the same name", mgm.hasModule("not1-2"));
	}

	static ModuleNode get(ModuleGraphModel mgm, String n) {
		try {
			return mgm.getModule(n);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void saveAsContinuesOnTheCopyAndCloseDiscardsUnsavedEdits() throws Exception {
		PaletteWindow pw = openToy();
		String toy = name(pw);
		String before = source(toy);
		popup(pw, fig(pw, mgm(pw).getModule("act1")), "Rotate");
		// The answer is registered before the menu click because the name dialog is modal. The
		// default name it accepts is expected to be new- followed by the toy name.
		Gui.answer("Please enter a new Classname", "OK");
		menu(pw, "Module", "Save As...");
		String copy = "new-" + toy;
		// After Save As, the same window is registered under the new class name.
		assertTrue(waitFor(() -> PromotUI.editorMap.get(copy) == pw));
		assertEquals("the old class is reverted", before, source(toy));
		assertTrue(source(copy).contains(":rotation"));
		popup(pw, fig(pw, mgm(pw).getModule("b")), "Rotate");
		menu(pw, "Module", "Save");
		popup(pw, fig(pw, mgm(pw).getModule("f")), "Rotate");
		// Answering Discard on close must drop only the edit made after the last Save.
		Gui.answer("Exit Visual Editor", "Discard");
		menu(pw, "Module", "Close");
		assertTrue(waitFor(() -> !pw.isShowing()));
		// [^)]* keeps the match inside the b slot's own clause, so a rotation of another slot
		// cannot satisfy it.
		assertTrue("the save point is kept", source(copy).matches("(?s).*\\(module b compound[^)]*:rotation.*"));
		assertFalse("later edits are discarded", source(copy).matches("(?s).*\\(module f compound[^)]*:rotation.*"));
	}

	@Test
	public void deletingASlotOfAThreeWayLinkKeepsTheLinkOfTheOthersAndUndoRestoresIt() throws Exception {
		// links written without a net, as a user writes them by hand
		Promot.getInstance().evaluateMdl("(define-class plain-links (struct-model) :size (800 400) :slots ((module s source :x 100 :y 100)"
				+ " (module a compound :x 250 :y 100) (module and1 and-2 :x 400 :y 150) (module b compound :x 550 :y 150) (module not1 not :x 650 :y 100)"
				+ " (link link-1 :connections ((s output) (a input) (and1 input1))) (link link-3 :connections ((and1 output) (b input) (not1 input)))))");
		PaletteWindow pw = open("plain-links");
		String before = src(name(pw));
		onEdt(() -> pw.getEditor().getSelectionManager().select(fig(pw, module(pw, "b"))));
		key(pw, KeyEvent.VK_DELETE, 0);
		assertTrue(waitFor(() -> !src(name(pw)).contains("(module b ")));
		// Only b leaves link-3; the two remaining members stay linked.
		assertTrue(src(name(pw)), src(name(pw)).contains("(link link-3 :connections ((and1 output) (not1 input))"));
		menu(pw, "Edit", "Undo");
		assertTrue("undo restores the snapshot", waitFor(() -> src(name(pw)).equals(before)));
		// The snapshot restored by the undo must also survive the editor reloading the class.
		assertTrue("the editor reloads", reloaded(pw));
		assertEquals("the reload keeps it", before, src(name(pw)));
	}

	@Test
	public void portsWhoseTerminalsCarryOtherVariablesAreNotLinked() throws Exception {
		// Loads the library that defines the storage class used in this test.
		Gui.load("kb/SignalTransd/libraries/reduced-library.mdl", "storage");
		PaletteWindow pw = openToy();
		drop(pw, "storage", new Point(120, 330));
		connect(pw, module(pw, "storage-1"), "conc", module(pw, "e"), "input");
		// A conc terminal and an input terminal carry different variables, so neither drag may add
		// a connection.
		assertFalse(src(name(pw)).contains("(storage-1 conc)"));
		connect(pw, module(pw, "storage-1"), "conc", module(pw, "not1"), "input");
		assertFalse(src(name(pw)).contains("(storage-1 conc)"));
	}

	@Test
	public void inheritedSlotsAreNotDeleted() throws Exception {
		String toy = copyOf(TOY, "toy-model");
		// The subclass inherits slot a, which the subclass editor shows but must not delete.
		Promot.getPromotClass(toy).addSubclass(toy + "-sub");
		waitFor(() -> exists(toy + "-sub"));
		PaletteWindow pw = open(toy + "-sub");
		onEdt(() -> pw.getEditor().getSelectionManager().select(fig(pw, module(pw, "a"))));
		// Deleting an inherited slot brings up a message dialog, which this thread dismisses.
		Thread answer = Gui.answer("Message", "OK");
		key(pw, KeyEvent.VK_DELETE, 0);
		answer.join(20000);
		assertTrue(mgm(pw).hasModule("a"));
		assertTrue(src(toy).contains("(module a compound"));
	}

	@Test
	public void saveAsRefusesTheNameOfAnExistingClass() throws Exception {
		PaletteWindow pw = openToy();
		String toy = name(pw);
		// This thread fills the name dialog with compound, a class that already exists, while the
		// test thread waits for the error dialog.
		new Thread(() -> {
			java.awt.Window d = Gui.window("Please enter a new Classname");
			onEdt(() -> Gui.find(d, JTextField.class, t -> true).setText("compound"));
			Gui.press(d, "OK");
		}).start();
		Thread error = Gui.answer("Error", "OK");
		menu(pw, "Module", "Save As...");
		error.join(20000);
		assertSame(pw, PromotUI.editorMap.get(toy));
		// After the refusal, the editor stays on the original class.
		assertEquals(toy, pw.getModule().getName());
	}

	@Test
	public void undoHistoryKeepsTheConfiguredNumberOfCommands() throws Exception {
		PaletteWindow pw = openToy();
		Integer n = (Integer) PromotUI.getDefault("PromotMenu.numberOfUndos");
		// When no history size is configured, 3 is assumed.
		int max = n == null ? 3 : n;
		for (int i = 0; i <= max; i++)
			popup(pw, fig(pw, module(pw, "act1")), "Rotate");
		// max+1 rotations of 90 degrees, modulo 360; with max 3 that is 360 % 360, so "0".
		assertTrue(waitFor(() -> rotation(pw, "act1").equals(String.valueOf(90 * (max + 1) % 360))));
		// Undoing max times leaves one rotation, 90. The history can no longer undo, because it
		// holds only max commands and the first rotation has already dropped out.
		for (int i = 0; i < max; i++)
			menu(pw, "Edit", "Undo");
		assertTrue(waitFor(() -> rotation(pw, "act1").equals("90")));
		assertFalse(pw.getEditor().canUndo());
	}
}
