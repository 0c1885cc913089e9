/*
 * Drives the graphical module editor through its menus, toolbar and dialogs, then checks the
 * results in the model's MDL source text, the figure positions, the selection and the undo state.
 * Each test opens a model window and acts on it through the EditorDriver and Gui helpers. The
 * model is either the shared toy model or one defined on the fly with evaluateMdl or written to an
 * .mdl file. Assertions read the source through src, which returns getMdlCommand of the window's
 * graph model. A dialog that a menu item opens is answered by a thread started before that menu
 * call, so the thread is already waiting when the dialog appears.
 */
package org.velnevio.dcts.promot.vizedit;

import static org.junit.Assert.*;
import static org.velnevio.dcts.promot.vizedit.EditorDriver.*;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.tigris.gef.presentation.Fig;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dialogs.CmdCheckConsistency;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;

import CyneTor.ModuleClassProxy;

/** The editor's tools: J45 layout, J46 module size, J48 graphics, J49 search, J51 modularization, J52 model-type tools. */
public class EditorToolsTest {

	/**
	 * Loaded with STRUCT before all tests; the storage modules of the dynamic-model tests below
	 * come from it.
	 */
	static final String DYNAMIC = "kb/SignalTransd/libraries/reduced-library.mdl";

	/**
	 * Runs once for the class, so every test shares one started UI and the classes of both loaded
	 * libraries.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Gui.start();
		Gui.load(STRUCT, "compound");
		Gui.load(DYNAMIC, "storage");
	}

	/**
	 * The figures are looked up on the calling thread and then handed to the selection manager in
	 * a single call on the event thread.
	 */
	static void select(PaletteWindow pw, String... names) {
		Vector<Fig> figs = new Vector<Fig>();
		for (String n : names)
			figs.add(fig(pw, module(pw, n)));
		onEdt(() -> pw.getEditor().getSelectionManager().select(figs));
	}

	/**
	 * Wraps checked exceptions in RuntimeException so the call can sit inside waitFor lambdas and
	 * assertion messages.
	 */
	static String src(PaletteWindow pw) {
		try {
			return mgm(pw).getModel().getMdlCommand();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The source must change first, so the location check runs after the layout has been applied;
	 * undo is then judged only by slot b returning to its recorded point.
	 */
	@Test
	public void gridLayoutMovesTheSlotsAndUndoPutsThemBack() throws Exception {
		PaletteWindow pw = openToy();
		String before = src(pw);
		Point b = fig(pw, module(pw, "b")).getLocation();
		menu(pw, "Layout", "Grid Layout");
		assertTrue(waitFor(() -> !src(pw).equals(before)));
		assertNotEquals(b, fig(pw, module(pw, "b")).getLocation());
		menu(pw, "Edit", "Undo");
		assertTrue(waitFor(() -> fig(pw, module(pw, "b")).getLocation().equals(b)));
	}

	@Test
	public void gridLayoutOfAnEmptyModuleCanBeUndone() throws Exception {
		// A module class with no slots, so Grid Layout has nothing to move but must still leave an
		// undoable step.
		Promot.getInstance().evaluateMdl("(define-class grid-empty (module))");
		Gui.waitFor(() -> exists("grid-empty"));
		PaletteWindow pw = open("grid-empty");
		menu(pw, "Layout", "Grid Layout");
		assertTrue(waitFor(() -> pw.getEditor().canUndo()));
	}

	@Test
	public void globalLayoutRunsOnlyWhenItsOptionsAreConfirmed() throws Exception {
		PaletteWindow pw = openToy();
		String before = src(pw);
		// The returned thread answers the Layout Settings dialog with Cancel; join waits up to 20
		// s for it, so the asserts below follow the cancelled dialog.
		Thread cancel = Gui.answer("Layout Settings", "Cancel");
		menu(pw, "Layout", "Global Layout");
		cancel.join(20000);
		idle(pw);
		// After a cancel, the source must be unchanged and the editor must hold no undo step.
		assertEquals(before, src(pw));
		assertFalse(pw.getEditor().canUndo());
		// This answering thread is not joined; the waitFor below covers the confirmed run.
		Gui.answer("Layout Settings", "Layout");
		menu(pw, "Layout", "Global Layout");
		assertTrue(waitFor(() -> pw.getEditor().canUndo() && !src(pw).equals(before)));
	}

	@Test
	public void setModuleSizeAndFitToContent() throws Exception {
		PaletteWindow pw = openToy();
		ModuleClassProxy m = mgm(pw).getModel();
		Thread t = new Thread(() -> {
			java.awt.Window d = Gui.window("Set Module Size");
			List<JTextField> fields = new java.util.ArrayList<JTextField>();
			// add always returns true, so the predicate "add && false" is false for every field;
			// the search never stops early and fields collects each text field in order, with
			// index 0 taking the width and 1 the height, as the Dimension(900, 500) check
			// confirms.
			Gui.find(d, JTextField.class, f -> fields.add(f) && false);
			onEdt(() -> {
				fields.get(0).setText("900");
				fields.get(1).setText("500");
			});
			Gui.press(d, "OK");
		});
		t.start();
		menu(pw, "Tools", "Set Module Size");
		assertTrue(waitFor(() -> width(m) == 900));
		assertEquals(new Dimension(900, 500), mgm(pw).getSize());
		menu(pw, "Tools", "Fit Module Size To Content");
		// Fitting the toy model to its content must shrink the 900 width set just before.
		assertTrue(waitFor(() -> width(m) < 900));
	}

	/**
	 * Returns -1 on any exception, so a waitFor condition reads false instead of throwing.
	 */
	static int width(ModuleClassProxy m) {
		try {
			return m.getGeometryWidth();
		} catch (Exception e) {
			return -1;
		}
	}

	@Test
	public void saveGraphicsWritesTheDiagramToTheMdlDirectory() throws Exception {
		PaletteWindow pw = openToy();
		// A fresh directory for each run, so the length checks below can only see files written by
		// this test.
		File dir = Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), "gfx").toFile();
		Promot.getInstance().setMdlDir(new ServerFile(dir.getAbsolutePath(), true).getCFile());
		String name = mgm(pw).getClassName();
		// A Save dialog, if one opens, is answered with Cancel; the export is still expected in
		// the MDL directory under the class name.
		Gui.answer("Save", "Cancel");
		menu(pw, "Module", "Save Graphics To EPS");
		assertTrue(waitFor(() -> new File(dir, name + ".eps").length() > 0));
		// The EPS file is recognised by its PostScript header line.
		assertTrue(new String(Files.readAllBytes(new File(dir, name + ".eps").toPath())).startsWith("%!PS-Adobe"));
		Gui.answer("Save", "Cancel");
		menu(pw, "Module", "Save Graphics To GIF");
		assertTrue(waitFor(() -> new File(dir, name + ".gif").length() > 0));
		// ImageIO.read returns null when no reader can decode the file, so this checks that a real
		// image was written.
		assertNotNull(javax.imageio.ImageIO.read(new File(dir, name + ".gif")));
	}

	@Test
	public void searchSelectsTheMatchingSlotsAlsoJustDroppedOnes() throws Exception {
		PaletteWindow pw = openToy();
		// Dropping a kinase creates the slot kinase-1; clearing the selection afterwards leaves
		// only what the search selects.
		drop(pw, "kinase", new Point(120, 330));
		onEdt(() -> pw.getEditor().getSelectionManager().deselectAll());
		search(pw, "kinase");
		assertTrue(waitFor(() -> pw.getEditor().getSelectionManager().containsFig(fig(pw, module(pw, "kinase-1")))));
		search(pw, "not");
		assertTrue(waitFor(() -> pw.getEditor().getSelectionManager().containsFig(fig(pw, module(pw, "not1")))));
		// After the second search, only not1 is selected, so a search replaces the earlier
		// selection rather than adding to it.
		assertEquals(1, pw.getEditor().getSelectionManager().getFigs().size());
	}

	@Test
	public void searchFindsSlotsWhoseNamesHaveCapitals() throws Exception {
		Promot.getInstance().evaluateMdl("(define-class search-case (struct-model) :size (400 300) :slots ((module KinA compound :x 100 :y 100) (module b compound :x 250 :y 100)))");
		PaletteWindow pw = open("search-case");
		// The lowercase query "kina" must find the slot KinA.
		search(pw, "kina");
		assertTrue(waitFor(() -> pw.getEditor().getSelectionManager().containsFig(fig(pw, module(pw, "KinA")))));
	}

	static void search(PaletteWindow pw, String text) {
		// Waits until the dialog of an earlier search is gone, so Gui.window below cannot pick up
		// that old dialog; the result is not asserted.
		waitFor(() -> !showing("Search Element"));
		new Thread(() -> {
			java.awt.Window d = Gui.window("Search Element");
			// The predicate accepts any field, so the first text field found receives the query.
			onEdt(() -> Gui.find(d, JTextField.class, f -> true).setText(text));
			Gui.press(d, "Search");
		}).start();
		menu(pw, "Edit", "Search");
	}

	static boolean showing(String title) {
		// Matches on a substring of the title, and only dialogs that are showing count.
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof java.awt.Dialog && w.isShowing() && ((java.awt.Dialog) w).getTitle().contains(title))
				return true;
		return false;
	}

	/** Two pools and two reactions, the second pool's concentration offered outside as cout; opened in the editor. */
	static PaletteWindow openCycle(String name) throws Exception {
		// The slots form a closed loop s1 → r1 → s2 → r2 → s1 through conc/in and out/flux links,
		// with cout attached weakly to s2 conc. The name parameter gives each test its own class.
		Promot.getInstance().evaluateMdl("(define-class " + name + " (dynamic-model) :size (700 400) :slots ((module s1 storage :x 100 :y 100) (module r1 reaction :x 280 :y 100)"
				+ " (module s2 storage :x 460 :y 100) (module r2 reaction :x 280 :y 260) (link c1 :connections ((s1 conc) (r1 in))) (link f1 :connections ((r1 out) (s2 flux)))"
				+ " (link c2 :connections ((s2 conc) (r2 in))) (link f2 :connections ((r2 out) (s1 flux))) (terminal cout term-concentration-out :side right :weak (s2 conc))))");
		return open(name);
	}

	/** Creates a class of the slots; its instance, read once the editor is enabled again at the end of the Modularizer. */
	static ModuleNode createClassOf(PaletteWindow pw, String... slots) throws InterruptedException {
		select(pw, slots);
		// OK accepts the offered class name; the name expected below is new_submodule_of_ followed
		// by the outer class name.
		Thread named = Gui.answer("Enter Class Name", "OK");
		menu(pw, "Tools", "Create Class From Selection");
		named.join(20000);
		assertTrue(waitFor(pw::isEnabled));
		String sub = "new_submodule_of_" + mgm(pw).getClassName();
		// Both conditions must hold: the new instance exists and the first moved slot has left the
		// outer model. For the class "cycle", the instance later appears in the source as
		// new_submodule_of_cycle-1.
		assertTrue(waitFor(() -> instanceOf(pw, sub) != null && !mgm(pw).hasModule(slots[0])));
		return instanceOf(pw, sub);
	}

	/** Whether a link of the model source joins the two ports. */
	static boolean linked(String src, String port1, String port2) {
		// Works line by line, so a link is found only when its whole connection list is on one
		// line; "r1 out" matches the text "(r1 out)" in "((r1 out) (s2 flux))".
		return src.lines().anyMatch(l -> l.contains("(link ") && l.contains("(" + port1 + ")") && l.contains("(" + port2 + ")"));
	}

	@Test
	public void createClassFromSelectionAndElevateItsContentAgain() throws Exception {
		PaletteWindow pw = openCycle("cycle-elevated");
		ModuleNode inner = createClassOf(pw, "s2", "r2");
		onEdt(() -> pw.getEditor().getSelectionManager().select(fig(pw, inner)));
		menu(pw, "Tools", "Elevate Module Content");
		// After elevation, s2 and r2 are back in the outer model, both loop links crossing the
		// boundary are rejoined, and the cout terminal again points weakly at s2 conc.
		assertTrue(src(pw), waitFor(() -> mgm(pw).hasModule("s2") && mgm(pw).hasModule("r2") && linked(src(pw), "r1 out", "s2 flux")
				&& linked(src(pw), "r2 out", "s1 flux") && src(pw).contains("(terminal cout term-concentration-out :side right") && src(pw).contains(":weak (s2 conc)")));
		// No adapter slot may be left over from the class creation and elevation.
		assertFalse(src(pw), src(pw).contains("adapter"));
	}

	@Test
	public void elevateRejoinsEveryOuterEdgeOfAPortAndTheOuterTerminalKeepsItsClass() throws Exception {
		// A single link, link-1, joins three ports (src1 output, lig input, and1 input1) through a
		// drawn net; the terminal sig_in is attached weakly to lig input.
		Promot.getInstance().evaluateMdl("(define-class sig-elevated (struct-model) :size (700 400) :slots ((terminal sig_in term-struct-input :side left :position 0.3 :weak (lig input))"
				+ " (module src1 source :x 60 :y 100) (module lig ligand :x 200 :y 100) (module and1 and-2 :x 380 :y 160)"
				+ " (link link-1 :connections ((src1 output) (lig input) (and1 input1)) :net (((-1 200 160)) ((0 -1 ()) (-1 1 ()) (-1 2 ()))))))");
		PaletteWindow pw = open("sig-elevated");
		ModuleNode inner = createClassOf(pw, "lig", "and1");
		// The outer terminal keeps its class term-struct-input after its port moves into the new
		// class.
		assertTrue(src(pw), src(pw).contains("(terminal sig_in term-struct-input "));
		onEdt(() -> pw.getEditor().getSelectionManager().select(fig(pw, inner)));
		menu(pw, "Tools", "Elevate Module Content");
		// Both outer edges of lig input must be rejoined, not just one of them.
		assertTrue(src(pw), waitFor(() -> linked(src(pw), "src1 output", "lig input") && linked(src(pw), "lig input", "and1 input1")));
		assertTrue(src(pw), src(pw).contains("(terminal sig_in term-struct-input ") && src(pw).contains(":weak (lig input))"));
	}

	@Test
	public void elevateKeepsTheNetOfALinkThatTheModuleJoinedTwice() throws Exception {
		PaletteWindow pw = openToy();
		ModuleNode inner = createClassOf(pw, "and1", "b");
		onEdt(() -> pw.getEditor().getSelectionManager().select(fig(pw, inner)));
		menu(pw, "Tools", "Elevate Module Content");
		assertTrue(src(pw), waitFor(() -> mgm(pw).hasModule("and1") && linked(src(pw), "and1 output", "b input") && linked(src(pw), "b input", "not1 input")));
		// The order of the three connections may vary; the net must join each of them once.
		String link = src(pw).lines().filter(l -> linked(l, "and1 output", "not1 input")).findFirst().get();
		// The rest of the net is matched literally, and three single digits are captured, one from
		// each connection entry.
		java.util.regex.Matcher net = java.util.regex.Pattern.compile(":net \\(\\(\\(-1 535 210\\)\\) \\(\\((\\d) -1 \\(\\)\\) \\((\\d) -1 \\(\\)\\) \\((\\d) -1 \\(\\)\\)\\)\\)").matcher(link);
		assertTrue(link, net.find());
		// The captured digits must be exactly 0, 1 and 2, so each connection appears once whatever
		// their order.
		assertEquals(link, java.util.Set.of("0", "1", "2"), new java.util.HashSet<String>(List.of(net.group(1), net.group(2), net.group(3))));
	}

	@Test
	public void createClassFromSelectionJoinsCrossingLinksAndOuterTerminalsToTheInstance() throws Exception {
		PaletteWindow pw = openCycle("cycle");
		createClassOf(pw, "s2", "r2");
		// The terminal must now point weakly at the conc port of the instance, and the crossing
		// link must end at the instance's flux port.
		assertTrue(src(pw), waitFor(() -> src(pw).contains("(terminal cout term-concentration-out ") && src(pw).contains(":weak (new_submodule_of_cycle-1 conc)")));
		assertTrue(src(pw), src(pw).contains("((r1 out) (new_submodule_of_cycle-1 flux))"));
	}

	/** The nodes are taken under the graph model's lock, which a reload holds. */
	static ModuleNode instanceOf(PaletteWindow pw, String cls) {
		Vector<Object> nodes;
		// The nodes are copied under the lock, and the search runs on the copy outside it.
		synchronized (mgm(pw)) {
			nodes = new Vector<Object>(mgm(pw).getNodes());
		}
		// Returns the first node whose getIsAName equals the class, or null, which createClassOf
		// uses as its wait condition.
		for (Object n : nodes)
			if (n instanceof ModuleNode && ((ModuleNode) n).getIsAName().equals(cls))
				return (ModuleNode) n;
		return null;
	}

	@Test
	public void activationModeInsertsAnActivBetweenTwoCompounds() throws Exception {
		PaletteWindow pw = openToy();
		// The Activation toggle is found by its button text and clicked on the event thread.
		JToggleButton activation = Gui.find(pw, JToggleButton.class, b -> "Activation".equals(b.getText()));
		onEdt(activation::doClick);
		drag(pw, port(pw, module(pw, "a"), "input"), port(pw, module(pw, "e"), "input"));
		// Dragging between the inputs of compounds a and e must add a slot activ-1 of class activ.
		assertTrue(waitFor(() -> src(pw).contains("activ-1 activ")));
	}

	@Test
	public void setMapNumberWritesItToTheSelectedGates() throws Exception {
		PaletteWindow pw = openToy();
		select(pw, "and1");
		Thread t = new Thread(() -> {
			java.awt.Window d = Gui.window("Set Map Number");
			// The predicate accepts any field, so the dialog's first text field gets the value 7.
			onEdt(() -> Gui.find(d, JTextField.class, f -> true).setText("7"));
			Gui.press(d, "OK");
		});
		t.start();
		menu(pw, "Tools", "Set Map Number");
		assertTrue(waitFor(() -> module(pw, "and1").getMapNumber() == 7));
	}

	static String dynamicModel(String name, String slots) throws Exception {
		// The file is written as <name>.mdl in the user's home directory, replacing any file of
		// that name, and is then loaded from there.
		File f = new File(System.getProperty("user.home"), name + ".mdl");
		Files.write(f.toPath(), ("(define-class " + name + " (dynamic-model) :slots (" + slots + "))").getBytes());
		Promot.loadMdlFile(new ServerFile(f.getAbsolutePath(), false).getCFile());
		// Waits until the class exists; returning the name lets a caller pass it straight to open.
		waitFor(() -> exists(name));
		return name;
	}

	@Test
	public void checkForConsistencyAsksForTheTerminalsAndShowsTheIncidenceMatrix() throws Exception {
		// An open chain s → r → s2 whose only terminal is out on s2 conc, so no equation feeds s
		// flux.
		PaletteWindow pw = open(dynamicModel("dyn-t", "(module s storage :x 100 :y 100) (module r reaction :x 250 :y 100)"
				+ " (module s2 storage :x 400 :y 100) (link l1 :connections ((s conc) (r in))) (link l2 :connections ((r out) (s2 flux)))"
				+ " (terminal out term-concentration-out :side right :weak (s2 conc))"));
		menu(pw, "Tools", "Check For Consistency");
		java.awt.Window check = Gui.window("Check for Consistency");
		// Selects Output in the dialog's first combo box before Check is pressed.
		onEdt(() -> Gui.find(check, JComboBox.class, x -> true).setSelectedItem("Output"));
		Gui.press(check, "Check");
		java.awt.Window matrix = Gui.window("Incidence Matrix for 'dyn-t'");
		JTable table = Gui.find(matrix, JTable.class, x -> true);
		// With Output selected the matrix has 9 rows; column 0 holds the row labels, such as
		// s.offer, and one column is the terminal's out.c.
		assertTrue(waitFor(() -> table.getRowCount() == 9));
		assertEquals("s.offer", table.getValueAt(0, 0));
		assertTrue(java.util.stream.IntStream.range(1, table.getColumnCount()).anyMatch(c -> table.getColumnName(c).equals("out.c")));
		Gui.press(matrix, "AssignEquations");
		java.awt.Window singular = Gui.window("Singular System");
		// (?s) lets .* cross line breaks; the text needs a line "  s.flux.r" after
		// "Underdetermined variables:".
		assertTrue(Gui.find(singular, JTextArea.class, x -> true).getText().matches("(?s).*Underdetermined variables:.*  s\\.flux\\.r\n.*"));
		Gui.press(singular, "Close");
	}

	@Test
	public void assignEquationsGivesEachEquationOfAClosedDynamicModelItsVariable() throws Exception {
		PaletteWindow pw = open(dynamicModel("dyn-ok", "(module s storage :x 100 :y 100) (module r reaction :x 300 :y 100)"));
		// Closing the loop s → r → s gives 6 equations over 7 columns, one of which holds the
		// labels.
		connect(pw, module(pw, "s"), "conc", module(pw, "r"), "in");
		connect(pw, module(pw, "r"), "out", module(pw, "s"), "flux");
		menu(pw, "Tools", "Check For Consistency");
		java.awt.Window matrix = Gui.window("Incidence Matrix for 'dyn-ok'");
		JTable table = Gui.find(matrix, JTable.class, x -> true);
		assertTrue(waitFor(() -> table.getRowCount() == 6 && table.getColumnCount() == 7));
		Gui.press(matrix, "AssignEquations");
		// Each row i must carry its X in column i + 1, since column 0 holds the labels: row 0 in
		// column 1, row 5 in column 6.
		assertTrue(waitFor(() -> java.util.stream.IntStream.range(0, 6).allMatch(i -> "X".equals(table.getValueAt(i, i + 1)))));
		assertFalse(showing("Singular System"));
	}

	@Test
	public void theConsistencyCheckOfTheSelectedClassKeepsToItWhenTheSelectionChanges() throws Exception {
		PromotTreeNode model = Gui.select(Promot.getPromotTreeNode(dynamicModel("dyn-b", "(module s storage :x 100 :y 100)"
				+ " (terminal out term-concentration-out :side right :weak (s conc))")));
		String before = model.getMdlCommand();
		CmdCheckConsistency cmd = new CmdCheckConsistency();
		// The command gets the main window as its frame and runs on the event thread, just as a
		// menu choice would run it.
		cmd.putValue("frame", PromotUI.getUI());
		onEdt(cmd::doIt);
		java.awt.Window check = Gui.window("Check for Consistency");
		// The tree selection moves to storage while the dialog is open; the matrix must still be
		// built for dyn-b.
		Gui.select(Promot.getPromotTreeNode("storage"));
		onEdt(() -> Gui.find(check, JComboBox.class, x -> true).setSelectedItem("Output"));
		Gui.press(check, "Check");
		java.awt.Window matrix = Gui.window("Incidence Matrix for 'dyn-b'");
		assertNotNull("the matrix is of the class the check was opened for", matrix);
		Gui.press(matrix, "Cancel");
		// Cancel must leave dyn-b unlocked and its source unchanged.
		assertFalse(model.isLocked());
		assertEquals(before, model.getMdlCommand());
	}

	@Test
	public void theIncidenceMatrixDisablesResetAndBlockTriangularWhileAssignEquationsRuns() throws Exception {
		PaletteWindow pw = open(dynamicModel("dyn-w", "(module s storage :x 100 :y 100) (module r reaction :x 300 :y 100)"
				+ " (link l1 :connections ((s conc) (r in))) (link l2 :connections ((r out) (s flux)))"));
		menu(pw, "Tools", "Check For Consistency");
		java.awt.Window matrix = Gui.window("Incidence Matrix for 'dyn-w'");
		JButton reset = Gui.find(matrix, JButton.class, b -> b.getText().equals("Reset"));
		JButton block = Gui.find(matrix, JButton.class, b -> b.getText().equals("BlockTriangular"));
		// A one-element array, because the event-thread lambda cannot assign a local variable.
		boolean[] free = new boolean[1];
		// The click and the read share one event-thread task, so nothing queued later can
		// re-enable the buttons in between.
		onEdt(() -> {
			Gui.find(matrix, JButton.class, b -> b.getText().equals("AssignEquations")).doClick();
			free[0] = reset.isEnabled() || block.isEnabled();
		});
		assertFalse("Reset and BlockTriangular wait for the running worker", free[0]);
		// Once the assignment has finished, both buttons must be enabled again.
		assertTrue(waitFor(() -> reset.isEnabled() && block.isEnabled()));
	}
}
