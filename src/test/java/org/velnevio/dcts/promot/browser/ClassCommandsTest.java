/*
 * Runs the commands that make and change classes through the one main window that all tests share.
 * Each test defines or loads classes through the server, opens dialogs by menu, popup or mouse,
 * and then checks the server's classes, the tree selection or the written text. Dialogs are
 * answered by threads started before the menu item is clicked, because the click does not return
 * while a modal dialog it opened is showing. The tests use class names of their own.
 */
package org.velnevio.dcts.promot.browser;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.ModuleConstructionArea;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;

import CyneTor.ExMissingClass;

/**
 * J10-J13, J15, J16, J19-J21, J24: the commands that make and change classes, as the menus and the
 * mouse run them.
 */
public class ClassCommandsTest {

	/**
	 * Library path relative to PROMOT_HOME, resolved by Gui.load; the save and drag tests load
	 * compound from it.
	 */
	static final String STRUCT = "kb/SignalTransd/structure/struct-ana-library.mdl";
	/**
	 * Main window for all tests, set once before the first test runs.
	 */
	static PromotUI ui;

	@BeforeClass
	public static void start() {
		ui = Gui.start();
	}

	/**
	 * Evaluates the MDL, waits until the tree shows the class, then clears the selection before
	 * selecting it, so the Class menu commands act on this class alone.
	 */
	static PromotTreeNode define(String name, String mdl) throws Exception {
		Promot.getInstance().evaluateMdl(mdl);
		PromotTreeNode node = Gui.shown(Promot.getPromotTreeNode(name));
		ui.getTree().tree.clearSelection();
		ui.getTree().selectClass(node);
		return node;
	}

	/**
	 * A point on the class's row in the tree, on screen, once the row has kept its place for a
	 * second: the tree takes in a reload's changes late, and they move its rows.
	 */
	static Point rowOnScreenOnceStill(PromotTreeNode node) {
		JTree tree = ui.getTree().tree;
		// Point from the previous poll; the row counts as still when two polls about a second
		// apart give the same point.
		Point[] last = {null};
		assertTrue(Gui.waitFor(() -> {
			Point[] now = {null};
			try {
				// Selection and row bounds are read on the event thread, where the tree changes
				// its layout.
				SwingUtilities.invokeAndWait(() -> {
					tree.clearSelection();
					ui.getTree().selectClass(node);
					Rectangle row = tree.getPathBounds(tree.getSelectionPath());
					// Ten pixels into the row and halfway down, then converted to screen
					// coordinates for Robot.
					now[0] = new Point(row.x + 10, row.y + row.height / 2);
					SwingUtilities.convertPointToScreen(now[0], tree);
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			boolean still = now[0].equals(last[0]);
			last[0] = now[0];
			// The extra second between unequal polls makes "still" mean unchanged across about a
			// second, not across Gui.waitFor's 100 ms.
			if (!still)
				Gui.sleep(1000);
			return still;
		}));
		return last[0];
	}

	/**
	 * Only the server's ExMissingClass counts as absence; any other failure propagates to the
	 * test.
	 */
	static boolean exists(String name) throws Exception {
		try {
			Promot.getPromotClass(name);
			return true;
		} catch (ExMissingClass e) {
			return false;
		}
	}

	/** Answers the next window with the title: the text into its first text field, then the button. */
	static void answer(String title, String text, String button) {
		// Runs off the event thread because Gui.window waits for the dialog; the text is set on
		// the event thread and given 200 ms before the button is pressed.
		new Thread(() -> {
			Window w = Gui.window(title);
			// Takes the first text field in depth-first component order, so a dialog with several
			// fields gets the text in that one.
			JTextField f = Gui.find(w, JTextField.class, x -> true);
			SwingUtilities.invokeLater(() -> f.setText(text));
			Gui.sleep(200);
			Gui.press(w, button);
		}).start();
	}

	/** Chooses the file in the next file chooser whose window has the title. */
	static void choose(String title, File file) {
		new Thread(() -> {
			JFileChooser c = Gui.find(Gui.window(title), JFileChooser.class, x -> true);
			// Setting the file and approving both run on the event thread, which closes the
			// chooser as a user's choice would.
			SwingUtilities.invokeLater(() -> {
				c.setSelectedFile(file);
				c.approveSelection();
			});
		}).start();
	}

	/**
	 * Depth-first search by text through any menu element, unlike Gui.item, which follows a path;
	 * an element is checked before its subelements, and the first match wins.
	 */
	static JMenuItem item(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()))
				return (JMenuItem) e;
			JMenuItem i = item(e, text);
			if (i != null)
				return i;
		}
		return null;
	}

	@Test
	public void newLogicalModelLoadsTheLibraryAndOpensTheModelInTheEditor() throws Exception {
		// OK without typing accepts the proposed name; the new model is read back as the tree's
		// selection and must derive first from struct-model.
		Gui.answer("Enter Class Name", "OK");
		Gui.menu("File", "New", "New Logical Model").doClick();
		PromotTreeNode model = ui.getTree().getLastSelectedNode();
		assertEquals("struct-model", model.getFatherAt(0).getName());
		Window editor = Gui.window(model.getName());
		assertNotNull("the editor opens", editor);
		// The editor is disposed on the event thread, so no window of this test stays open.
		SwingUtilities.invokeAndWait(editor::dispose);
		PromotUI.activateEditor();
	}

	@Test
	public void newModelUnderANameInUseOpensNoEditor() throws Exception {
		PromotTreeNode used = define("in-use", "(define-class in-use (module))");
		// The name typed is already in use, so an Error dialog follows the name dialog; both
		// answers are set up before the click.
		answer("Enter Class Name", "in-use", "OK");
		Gui.answer("Error", "OK");
		Gui.menu("File", "New", "New Logical Model").doClick();
		// An empty task on the event thread returns only after the events the command queued have
		// run, so the lock is checked afterwards.
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse("no editor locks the class", used.isLocked());
	}

	@Test
	public void saveAllWritesTheClassesInDependencyOrder() throws Exception {
		Gui.shown(Gui.load(STRUCT, "compound"));
		File out = new File(System.getProperty("user.home"), "saved.mdl");
		out.delete();
		// The target file in the test home is deleted first, so the text read afterwards comes
		// only from this save.
		choose("Save", out);
		Gui.menu("File", "Save All").doClick();
		String text = Files.readString(out.toPath());
		assertTrue(text.indexOf("(define-class struct-library") >= 0);
		// struct-library must come before compound in the written text.
		assertTrue(text.indexOf("(define-class struct-library") < text.indexOf("(define-class compound"));
	}

	@Test
	public void addSubclassAndCopyClassMakeTheClassUnderTheNameEntered() throws Exception {
		PromotTreeNode top = define("top", "(define-class top (module))");
		answer("Enter Class Name", "sub", "OK");
		// Add Subclass acts on the selected top and selects the new class, which the next line
		// reads back.
		Gui.menu("Class", "Add Subclass").doClick();
		PromotTreeNode sub = ui.getTree().getLastSelectedNode();
		assertEquals("sub", sub.getName());
		assertEquals(top, sub.getFatherAt(0));
		answer("Enter Class Name", "sub-copy", "OK");
		// The selection is now sub, so the copy gets sub's father top.
		Gui.menu("Class", "Copy Class").doClick();
		assertEquals(top, Promot.getPromotTreeNode("sub-copy").getFatherAt(0));
		// An empty name must bring an Error dialog and make no class.
		answer("Enter Class Name", "", "OK");
		Gui.answer("Error", "OK");
		Gui.menu("Class", "Add Subclass").doClick();
		assertFalse("no class without a name", exists(""));
	}

	@Test
	public void deleteTakesTheDependentsAlongAndUndoBringsThemBack() throws Exception {
		// del-b derives from del-a; deleting the selected del-a must remove del-b as well.
		define("del-a", "(define-class del-a (module)) (define-class del-b (del-a))");
		Gui.shown(Promot.getPromotTreeNode("del-b"));
		Gui.answer("Confirm delete", "OK");
		Gui.menu("Class", "Delete").doClick();
		assertFalse(exists("del-a") || exists("del-b"));
		// Undo restores both classes and del-b's inheritance from del-a; Redo removes them again.
		Gui.menu("Edit", "Undo").doClick();
		assertEquals("del-a", Promot.getPromotTreeNode("del-b").getFatherAt(0).getName());
		Gui.menu("Edit", "Redo").doClick();
		assertFalse(exists("del-a") || exists("del-b"));
		// This message's button text has spaces around OK, and Gui.press matches the text exactly.
		Gui.answer("Message", " OK ");
		Gui.menu("Class", "Delete All").doClick();
		// After Delete All, only internal classes may remain.
		for (PromotTreeNode n : Promot.getAllPromotTreeNodes())
			assertTrue(n.getName(), n.isInternal());
	}

	@Test
	public void closingTheDeleteConfirmationDeletesNothing() throws Exception {
		define("keep-a", "(define-class keep-a (module)) (define-class keep-b (keep-a))");
		Gui.shown(Promot.getPromotTreeNode("keep-b"));
		// Closes the confirmation through a window-closing event, as the title bar's close button
		// would, instead of pressing a button.
		new Thread(() -> {
			Window w = Gui.window("Confirm delete");
			SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		}).start();
		Gui.menu("Class", "Delete").doClick();
		assertTrue(exists("keep-a") && exists("keep-b"));
	}

	@Test
	public void editSourceSavesTheTextAndUndoRestoresTheOldSource() throws Exception {
		PromotTreeNode node = define("edit-me", "(define-class edit-me (module) :documentation \"old\")");
		// Edit Source opens a text editor for the selected class; its own menu bar supplies Save
		// and Close, run on the event thread together with the text change.
		Gui.menu("Class", "Edit Source").doClick();
		JFrame editor = (JFrame) Gui.window("Text Editor for 'edit-me'");
		JEditorPane code = Gui.find(editor, JEditorPane.class, x -> true);
		SwingUtilities.invokeAndWait(() -> {
			code.setText(code.getText().replace("old", "new"));
			item(editor.getJMenuBar(), "Save").doClick();
			item(editor.getJMenuBar(), "Close").doClick();
		});
		assertFalse(editor.isShowing());
		assertTrue(node.getMdlCommand().contains("\"new\""));
		Gui.menu("Edit", "Undo").doClick();
		assertTrue(node.getMdlCommand().contains("\"old\""));
		Gui.menu("Edit", "Redo").doClick();
		assertTrue(node.getMdlCommand().contains("\"new\""));
	}

	@Test
	public void changePropertyInThePopupSetsAbstractModelAndIcon() throws Exception {
		PromotTreeNode node = define("prop-me", "(define-class prop-me (module))");
		PromotTreeNodePopup popup = PromotUI.getPopup();
		// The popup is shown on the event thread with node as its target.
		SwingUtilities.invokeAndWait(() -> popup.show(ui.getTree().tree, 0, 0, node));
		item(popup, "Make Abstract").doClick();
		assertTrue(Gui.waitFor(node::isAbstract));
		// Make Model asks through an Input dialog, accepted with OK.
		Gui.answer("Input", "OK");
		item(popup, "Make Model").doClick();
		assertTrue(Gui.waitFor(node::isModel));
		// An image from the project's resources; the Open chooser is answered with it, and the
		// class's icon must then hold its path.
		File icon = Gui.file("src/main/resources/org/velnevio/dcts/promot/images/module_icon.gif");
		choose("Open", icon);
		item(popup, "Icon").doClick();
		SwingUtilities.invokeAndWait(popup::hide);
		assertEquals(icon.getPath(), node.getPromotClass().getIcon());
	}

	@Test
	public void removeUnusedParametersKeepsOnlyThoseOfExistingSlots() throws Exception {
		// k is a slot and gone is not, so only the k parameter path may remain.
		PromotTreeNode node = define("params", "(define-class params (module) :slots ((variable k variable :value \"1\"))"
				+ " :parameters (((k) \"value\" \"2\") ((gone) \"value\" \"3\")))");
		Gui.answer("Message", "OK");
		Gui.menu("Class", "Remove Unused Parameters").doClick();
		assertArrayEquals(new String[] {"k"}, node.getPromotClass().getParameterPaths());
	}

	@Test
	public void customizeUndoRedoLimitsTheHistory() throws Exception {
		// The limit before the test; text that is no number must leave it unchanged.
		Object before = PromotUI.getDefault("PromotMenu.numberOfUndos");
		answer("Customize Undo/Redo", "none", "OK");
		Gui.answer("Error", "OK");
		Gui.menu("Options", "Customize Undo/Redo").doClick();
		assertEquals("text that is no number changes nothing", before, PromotUI.getDefault("PromotMenu.numberOfUndos"));
		// A limit of 1 is set; the finally block sets 3 again in both the stored default and the
		// editor, whatever the test's outcome.
		answer("Customize Undo/Redo", "1", "OK");
		Gui.menu("Options", "Customize Undo/Redo").doClick();
		try {
			define("undo-a", "(define-class undo-a (module))");
			answer("Enter Class Name", "undo-b", "OK");
			Gui.menu("Class", "Add Subclass").doClick();
			answer("Enter Class Name", "undo-c", "OK");
			Gui.menu("Class", "Add Subclass").doClick();
			// With room for one command, the second Add Subclass pushes out the first: one undo
			// removes undo-c, then Undo is disabled and undo-b remains.
			assertEquals("Undo: Add Subclass", Gui.menu("Edit", "Undo").getToolTipText());
			Gui.menu("Edit", "Undo").doClick();
			assertFalse(exists("undo-c"));
			assertFalse("only one command is kept", Gui.menu("Edit", "Undo").isEnabled());
			assertTrue(exists("undo-b"));
		} finally {
			PromotUI.setDefault("PromotMenu.numberOfUndos", 3);
			ui.ce.setMaxUndo(3);
		}
	}

	@Test
	public void mdlOptionsOkAppliesTheOptionsAndUndoPutsThemBack() throws Exception {
		boolean backups = Promot.getInstance().getMdlOptions().makeBackups;
		Gui.menu("Options", "MDL Options").doClick();
		Window dialog = Gui.window("Set MDL Options");
		int[] n = {0};
		// Picks the sixth check box in component order, the one the assertions treat as the
		// backups option; the counter rises for every check box visited.
		JCheckBox box = Gui.find(dialog, JCheckBox.class, b -> ++n[0] == 6);
		SwingUtilities.invokeAndWait(box::doClick);
		Gui.press(dialog, "OK");
		assertEquals(!backups, Promot.getInstance().getMdlOptions().makeBackups);
		// Undo must put the option back to its value from before OK.
		Gui.menu("Edit", "Undo").doClick();
		assertEquals(backups, Promot.getInstance().getMdlOptions().makeBackups);
	}

	@Test
	public void draggingAClassFromTheTreeOntoTheEditorAddsASlotOfIt() throws Exception {
		Gui.shown(Gui.load(STRUCT, "compound"));
		PromotTreeNode model = define("dragged-to", "(define-class dragged-to (struct-model))");
		// Opens the visual editor for the selected class dragged-to.
		Gui.menu("Class", "Visual Edit Class").doClick();
		PaletteWindow editor = (PaletteWindow) Gui.window("Visual Editor for dragged-to");
		try {
			ModuleConstructionArea area = Gui.find(editor, ModuleConstructionArea.class, x -> true);
			Robot robot = new Robot();
			robot.setAutoDelay(50);
			robot.waitForIdle();
			// The row is taken only once the tree has stopped moving, since the library load
			// shifts rows late.
			Point from = rowOnScreenOnceStill(Promot.getPromotTreeNode("compound"));
			Point to = new Point(area.getLocationOnScreen().x + area.getWidth() / 2, area.getLocationOnScreen().y + area.getHeight() / 2);
			robot.mouseMove(from.x, from.y);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			// A short 10-pixel move and a pause let the tree recognise the start of a drag before
			// the long move.
			for (int i = 1; i <= 10; i++)
				robot.mouseMove(from.x + i, from.y + i);
			robot.waitForIdle();
			robot.delay(300);
			// Twenty steps from the row to the centre of the construction area, so drag events
			// arrive along the way.
			for (int i = 1; i <= 20; i++)
				robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
			robot.waitForIdle();
			robot.delay(300);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			// Success means the class's MDL now has a compound slot with an x position; exceptions
			// count as not yet.
			assertTrue(Gui.waitFor(() -> {
				try {
					return model.getMdlCommand().contains(" compound :x");
				} catch (Exception e) {
					return false;
				}
			}));
		} finally {
			// The editor is discarded even when an assertion fails, so its window does not stay
			// open for later tests.
			SwingUtilities.invokeAndWait(editor::discard);
			PromotUI.activateEditor();
		}
	}
}
