package org.velnevio.dcts.promot.browser;

import static org.junit.Assert.*;

import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;

/** J01 start, J05 open, J06 browse, J08 quick view: the main window against the stand-in server. */
public class MainWindowTest {

	static PromotUI ui;

	@BeforeClass
	public static void start() {
		ui = Gui.start();
	}

	@Test
	public void startShowsTheServersRootClassTree() throws Exception {
		JTree tree = ui.getTree().tree;
		assertEquals(Promot.ROOT_CLASS_NAME, ((PromotTreeNode) tree.getModel().getRoot()).getName());
		assertNotNull(ui.getJMenuBar());
	}

	@Test
	public void openLoadsTheFileAndTheTreeShowsItsClasses() throws Exception {
		CmdOpen open = new CmdOpen();
		open.putValue("File", Gui.file("kb/SignalTransd/structure/struct-ana-library.mdl"));
		open.actionPerformed(null);
		PromotTreeNode module = Promot.getPromotTreeNode("module");
		JTree tree = ui.getTree().tree;
		TreePath path = new TreePath(new Object[] {tree.getModel().getRoot(), module});
		assertTrue("the loaded classes appear under module", Gui.waitFor(() -> tree.getModel().getChildCount(module) > 0));
		tree.expandPath(path);
		assertTrue(tree.getRowCount() > 5);
	}

	@Test
	public void quickViewShowsTheSelectedClassesSource() throws Exception {
		Gui.load("kb/SignalTransd/structure/struct-ana-library.mdl", "compound");
		ui.split();
		JTree tree = ui.getTree().tree;
		PromotTreeNode module = Promot.getPromotTreeNode("module");
		PromotTreeNode compound = Promot.getPromotTreeNode("compound");
		tree.setSelectionPath(new TreePath(new Object[] {tree.getModel().getRoot(), module, compound}));
		JTextArea text = Gui.find(ui.getContentPane(), JTextArea.class, t -> true);
		assertTrue(Gui.waitFor(() -> text.getText().contains("compound")));
	}
}
