/*
 * Drives the main window from JUnit through its tree, menus, popup and command objects, then polls
 * with Gui.waitFor until the tree, a text area or the status bar shows the result. All tests share
 * one PromotUI started once by start(). Classes that one test defines through define stay in the
 * server for later tests, so each test uses its own class names. A modal dialog blocks the thread
 * that opens it. Tests that open one therefore first register an answer with Gui.answer, or start
 * a helper thread that waits for the window by title, fills it and presses its button.
 */
package org.velnevio.dcts.promot.browser;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;

/**
 * J01 start, J05 open, J06 browse, J07 refresh, J08 quick view, J09 status bar, J14 view source, J17
 * select, J18 search, J22 about, J23 popup, J25 error box, J26 GC: the main window against the
 * stand-in server.
 */
public class MainWindowTest {

	/**
	 * Set once before any test runs; every test and every static helper reads it.
	 */
	static PromotUI ui;

	@BeforeClass
	public static void start() {
		ui = Gui.start();
	}

	@Test
	public void startShowsTheServersRootClassTree() throws Exception {
		JTree tree = ui.getTree().tree;
		// Right after start, the model's root is the node whose name is Promot.ROOT_CLASS_NAME.
		assertEquals(Promot.ROOT_CLASS_NAME, ((PromotTreeNode) tree.getModel().getRoot()).getName());
		assertNotNull(ui.getJMenuBar());
	}

	@Test
	public void openLoadsTheFileAndTheTreeShowsItsClasses() throws Exception {
		Gui.load("kb/SignalTransd/structure/struct-ana-library.mdl", "compound");
		// The "Confirm load" dialog that the open raises is answered with OK in advance, so
		// actionPerformed does not block on it.
		Gui.answer("Confirm load", "OK");
		CmdOpen open = new CmdOpen();
		// The file is given as the action's "File" value, and actionPerformed is called with no
		// event.
		open.putValue("File", Gui.file("kb/SignalTransd/structure/struct-ana-library.mdl"));
		open.actionPerformed(null);
		// After the open, the file heads the list that getRecentFiles(1) returns.
		assertEquals(Gui.file("kb/SignalTransd/structure/struct-ana-library.mdl"), CmdOpen.getRecentFiles(1)[0]);
		PromotTreeNode module = Promot.getPromotTreeNode("module");
		JTree tree = ui.getTree().tree;
		TreePath path = new TreePath(new Object[] {tree.getModel().getRoot(), module});
		// The loaded classes reach the model after the open returns, so the test polls before it
		// expands root → module.
		assertTrue("the loaded classes appear under module", Gui.waitFor(() -> tree.getModel().getChildCount(module) > 0));
		tree.expandPath(path);
		assertTrue(tree.getRowCount() > 5);
	}

	@Test
	public void cancellingTheListOfRedefinedClassesUndoesTheOpen() throws Exception {
		Gui.load("kb/SignalTransd/structure/struct-ana-library.mdl", "compound");
		// Redefining compound with documentation "mine" before the open means the load redefines a
		// class that already exists.
		Promot.getInstance().evaluateMdl("(define-class compound (struct-library) :documentation \"mine\")");
		// Cancel undoes the load, so compound must keep the "mine" documentation rather than the
		// file's.
		Gui.answer("Confirm load", "Cancel");
		CmdOpen open = new CmdOpen();
		open.putValue("File", Gui.file("kb/SignalTransd/structure/struct-ana-library.mdl"));
		open.actionPerformed(null);
		// the tree follows the undo of the load through the server's callbacks
		assertTrue(Gui.waitFor(() -> {
			// While the tree is being updated, looking up the node or its MDL may throw; a throw
			// counts as "not yet" and polling goes on.
			try {
				return Promot.getPromotTreeNode("compound").getMdlCommand().contains("\"mine\"");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void quickViewShowsTheSelectedClassesSourceAndFollowsItsChanges() throws Exception {
		JMenuItem show = Gui.menu("View", "Show QuickView");
		// doClick toggles a check item, so it is clicked only when it is off; clicking it while on
		// would turn the quick view off.
		if (!show.isSelected())
			show.doClick();
		assertEquals(Boolean.TRUE, PromotUI.getDefault("PromotMenu.showQuickView"));
		define("quick", "(define-class quick (module) :documentation \"first\")");
		// The predicate accepts any text area, so the first one found in the content pane is taken
		// as the quick view.
		JTextArea text = Gui.find(ui.getContentPane(), JTextArea.class, t -> true);
		assertTrue(Gui.waitFor(() -> text.getText().contains("\"first\"")));
		// The viewer's selection update outranks its refresh until the updater's queue drains,
		// so the change comes after a pause, as a user's would.
		Gui.sleep(1000);
		Promot.getInstance().evaluateMdl("(define-class quick (module) :documentation \"second\")");
		assertTrue(Gui.waitFor(() -> text.getText().contains("\"second\"")));
	}

	/**
	 * Evaluates the MDL, waits until the named node sits among its first father's children, then
	 * makes it the only selection and returns it. Clearing first stops earlier tests' selections
	 * from adding to it. Only the named class is waited for, even when the MDL defines several.
	 */
	static PromotTreeNode define(String name, String mdl) throws Exception {
		Promot.getInstance().evaluateMdl(mdl);
		PromotTreeNode node = Promot.getPromotTreeNode(name);
		// A node counts as shown once it has a father and that father reports an index for it.
		assertTrue(Gui.waitFor(() -> node.getFatherCount() > 0 && node.getFatherAt(0).getIndexOfChild(node) >= 0));
		ui.getTree().tree.clearSelection();
		ui.getTree().selectClass(node);
		return node;
	}

	@Test
	public void refreshRebuildsTheTreeFromTheServer() throws Exception {
		PromotTreeNode node = define("refreshed", "(define-class refreshed (module))");
		Gui.menu("View", "Refresh").doClick();
		JTree tree = ui.getTree().tree;
		PromotTreeNode module = Promot.getPromotTreeNode("module");
		// After Refresh, the model root is the root node that Promot holds now.
		assertEquals(Promot.getRootNode(), tree.getModel().getRoot());
		assertTrue(tree.getModel().getIndexOfChild(module, Promot.getPromotTreeNode("refreshed")) >= 0);
		// Nodes from before the refresh no longer carry a class.
		assertNull("the old nodes are let go", node.getPromotClass());
	}

	@Test
	public void statusBarShowsTheServerStatesOfAGarbageCollection() throws Exception {
		// The GC progress is checked on System.err, so it is redirected into a buffer; the finally
		// block puts it back even when the wait fails.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			new CmdStartGC().actionPerformed(null);
			assertTrue(Gui.waitFor(() -> log.toString().contains("Server in GC ...... finished")));
		} finally {
			System.setErr(err);
		}
		// The first label in the status bar holds the server state.
		JLabel state = Gui.find(ui.statusBar, JLabel.class, x -> true);
		assertTrue(Gui.waitFor(() -> "Server: IDLE".equals(state.getText())));
	}

	@Test
	public void changeGCParameterSetsTheServersLimitAndUndoPutsItBack() throws Exception {
		int limit = Promot.getInstance().getGCLimit();
		// The input dialog blocks actionPerformed, so a helper thread types limit + 1 (a limit of
		// 100 becomes 101) and presses OK. setText runs on the event thread, and the 200 ms pause
		// gives it time before OK is pressed.
		new Thread(() -> {
			Window w = Gui.window("Input");
			SwingUtilities.invokeLater(() -> Gui.find(w, javax.swing.JTextField.class, x -> true).setText("" + (limit + 1)));
			Gui.sleep(200);
			Gui.press(w, "OK");
		}).start();
		new CmdChangeGCParameter().actionPerformed(null);
		assertEquals(limit + 1, Promot.getInstance().getGCLimit());
		// Undo must restore the value read before the change.
		Gui.menu("Edit", "Undo").doClick();
		assertEquals(limit, Promot.getInstance().getGCLimit());
	}

	@Test
	public void viewSourceShowsTheSourceAndFollowsChanges() throws Exception {
		define("viewed", "(define-class viewed (module) :documentation \"first\")");
		Gui.menu("View", "View Source").doClick();
		// The source window's title names the class that define selected.
		Window frame = Gui.window("MDL Source for: viewed");
		JTextArea text = Gui.find(frame, JTextArea.class, t -> true);
		assertTrue(Gui.waitFor(() -> text.getText().contains("\"first\"")));
		Promot.getInstance().evaluateMdl("(define-class viewed (module) :documentation \"second\")");
		assertTrue(Gui.waitFor(() -> text.getText().contains("\"second\"")));
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void selectExtendsTheSelectionBySuperclassesAndDependents() throws Exception {
		// One MDL string defines the chain sel-c → sel-b → sel-a → module. define waits for sel-a
		// only and selects it.
		define("sel-a", "(define-class sel-a (module)) (define-class sel-b (sel-a)) (define-class sel-c (sel-b))");
		Gui.shown(Promot.getPromotTreeNode("sel-c"));
		// With sel-a selected, Select All Dependents adds sel-b and sel-c.
		Gui.menu("Edit", "Select", "Select All Dependents").doClick();
		assertTrue(Gui.waitFor(() -> selected().containsAll(Arrays.asList("sel-a", "sel-b", "sel-c"))));
		ui.getTree().tree.clearSelection();
		// Starting again from sel-c alone, Select Superclasses must add sel-b, sel-a, module and
		// the root class.
		ui.getTree().selectClass(Promot.getPromotTreeNode("sel-c"));
		Gui.menu("Edit", "Select", "Select Superclasses").doClick();
		assertTrue(selected().containsAll(Arrays.asList("sel-a", "sel-b", "sel-c", "module", Promot.ROOT_CLASS_NAME)));
	}

	/**
	 * Names of the selected nodes in the order getSelectedNodes gives them; Stream.toList returns
	 * an unmodifiable list.
	 */
	static java.util.List<String> selected() {
		return Arrays.stream(ui.getTree().getSelectedNodes()).map(PromotTreeNode::getName).toList();
	}

	@Test
	public void searchSelectsTheMatchingClassesOrSaysNoneIsFound() throws Exception {
		Gui.load("kb/SignalTransd/structure/struct-ana-library.mdl", "kinase");
		// The answer thread starts before the click because the modal input dialog blocks doClick
		// until OK is pressed.
		answerInput("kinase");
		Gui.menu("Edit", "Search").doClick();
		assertEquals(Arrays.asList("kinase"), selected());
		answerInput("no-such");
		// A one-element array lets the helper thread hand the message pane back to the test
		// thread.
		JOptionPane[] message = new JOptionPane[1];
		new Thread(() -> {
			// The pane found is one in a "Search" window that asks for no input, which tells the
			// not-found message apart from the input dialog. The assignment inside the condition
			// records it.
			Gui.waitFor(() -> (message[0] = Gui.find(Gui.window("Search"), JOptionPane.class, p -> p.getWantsInput() == false)) != null);
			Gui.press(SwingUtilities.getWindowAncestor(message[0]), "OK");
		}).start();
		Gui.menu("Edit", "Search").doClick();
		assertEquals("Class no-such not found!", message[0].getMessage());
	}

	/**
	 * Starts a thread that waits for the next "Search" window, types the text into its first text
	 * field on the event thread, and presses OK after 200 ms. It must be called before the click
	 * that opens the modal dialog.
	 */
	static void answerInput(String text) {
		new Thread(() -> {
			Window w = Gui.window("Search");
			SwingUtilities.invokeLater(() -> Gui.find(w, javax.swing.JTextField.class, x -> true).setText(text));
			Gui.sleep(200);
			Gui.press(w, "OK");
		}).start();
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		String[] label = new String[1];
		new Thread(() -> {
			Window w = Gui.window("About");
			// The first label whose text contains "Version" is read before Close is pressed, which
			// lets doClick return.
			label[0] = Gui.find(w, JLabel.class, l -> l.getText().contains("Version")).getText();
			Gui.press(w, "Close");
		}).start();
		Gui.menu("Help", "About...").doClick();
		assertTrue(label[0].contains("v-0-8-2"));
	}

	@Test
	public void popupOffersTheItemsTheClassAllowsAndActsOnIt() throws Exception {
		PromotTreeNode node = define("popped", "(define-class popped (module))");
		JTree tree = ui.getTree().tree;
		SwingUtilities.invokeAndWait(() -> {
			// These are the bounds of the row that define selected; the press lands 5 pixels
			// inside its top-left corner.
			java.awt.Rectangle r = tree.getPathBounds(tree.getSelectionPath());
			// The selection is cleared before the press, so the popup's node and the effect of
			// Select Class depend on the click position alone.
			tree.clearSelection();
			// A right-button press, flagged as a popup trigger, is dispatched straight to the tree
			// on the event thread.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, r.x + 5,
					r.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		PromotTreeNodePopup popup = PromotUI.getPopup();
		assertTrue(popup.isVisible());
		assertEquals(node, popup.getNode());
		assertFalse("a leaf has no subclasses", item(popup, "Subclasses").isEnabled());
		assertTrue(item(popup, "Superclasses").isEnabled());
		item(popup, "Select Class").doClick();
		assertEquals(Arrays.asList("popped"), selected());
		// Selecting module before View Source shows that the item acts on the popup's node,
		// popped, and not on the current selection.
		ui.getTree().selectClass(Promot.getPromotTreeNode("module"));
		item(popup, "View Source").doClick();
		Window source = Gui.window("MDL Source for: popped");
		assertNotNull("the clicked class's source opens", source);
		SwingUtilities.invokeAndWait(source::dispose);
		SwingUtilities.invokeAndWait(() -> popup.setVisible(false));
	}

	/**
	 * Returns the first popup component that is a JMenuItem with exactly this text; get() throws
	 * NoSuchElementException when none matches.
	 */
	static JMenuItem item(PromotTreeNodePopup popup, String text) {
		return (JMenuItem) Arrays.stream(popup.getComponents()).filter(c -> c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())).findFirst().get();
	}

	@Test
	public void errorBoxShowsTheFailureAndItsStacktrace() throws Exception {
		// shown[0] receives the error box text and shown[1] the stack trace text.
		String[] shown = new String[2];
		new Thread(() -> {
			Window box = Gui.window("Error");
			shown[0] = Gui.find(box, JTextArea.class, t -> true).getText();
			// Stacktrace opens a second window, which is read and disposed before OK closes the
			// error box and lets actionPerformed return.
			Gui.press(box, "Stacktrace");
			Window trace = Gui.window("Stacktrace");
			shown[1] = Gui.find(trace, JTextArea.class, t -> true).getText();
			trace.dispose();
			Gui.press(box, "OK");
		}).start();
		CmdOpen open = new CmdOpen();
		// The file named here does not exist, so the open fails and shows the error box.
		open.putValue("File", Gui.file("no-such.mdl"));
		open.actionPerformed(null);
		assertTrue(shown[0], shown[0].contains("no-such.mdl"));
		// The trace text must include a frame from a class in the CyneTor package.
		assertTrue(shown[1].contains("at CyneTor."));
	}
}
