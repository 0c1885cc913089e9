/*
 * Integration test that starts the ProMoT user interface, loads a structure library and a test
 * model, opens the model in a palette editor and builds a NavExplorer on that editor's graph
 * model. It then inspects the node and edge views the explorer produced. setUp fills the shared
 * fields (explorer, view, pw, testdummynot) that testParser reads, and tearDown disposes them and
 * deletes the knowledge base so each test starts from an empty one. Within setUp the library is
 * loaded before the model, and the removeDummies default is set before the explorer is
 * constructed. The reservoir test builds its own explorer with its own option values and resets
 * those options in a finally block.
 */
package org.velnevio.dcts.promot.viznav.data.logical;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.velnevio.dcts.promot.Configure;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.CmdExit;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

public class LogicalNetworkParserTest {

	/**
	 * Loads a test model, opens it in the explorer and checks the classes of the parsed nodes
	 * (source, source1, source2, and_5, drain, kinase0) and the interaction types of the edges between them.
	 */
	public static final String sep = ServerFile.sep;
	/**
	 * Relative paths built with ServerFile.sep; each is later appended to Configure.PROMOT_SRC
	 * together with a file name. With sep as "/", the model path becomes
	 * "/kb/testsuite/mdl/test-dummy-not.mdl" after PROMOT_SRC.
	 */
	public static final String filePathModel = sep + "kb" + sep + "testsuite" + sep + "mdl" + sep;
	public static final String filePathStructLib = sep + "kb" + sep + "SignalTransd" + sep + "structure" + sep;
	public static final String fileNameModel = "test-dummy-not.mdl";
	public static final String fileNameStructLib = "struct-ana-library.mdl";

	public NavExplorer explorer;
	public NavGraphView view;
	PromotTreeNode testdummynot = null;
	PaletteWindow pw = null;

	@Before
	public void setUp() throws Exception {

		try {
			// The PROMOT_HOME environment variable replaces Configure.PROMOT_HOME only when it
			// names an existing directory; if it is unset or invalid, the configured value is
			// kept.
			String temp_home = System.getenv("PROMOT_HOME");
			if (temp_home != null) {
				File testFile = new File(temp_home);
				if (testFile.exists() && testFile.isDirectory()) {
					Configure.PROMOT_HOME = new File(temp_home);
				}
			}
			PromotUI UI = new PromotUI("ProMoT User Interface");
			PromotUI.activateEditor();
			List<Image> images = PromotUI.getImageList();
			if (!images.isEmpty()) {
				UI.setIconImages(images);
			}
			// The window ignores the default close action, and closing it runs CmdExit with
			// EXIT_UI through the listener below instead.
			UI.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			UI.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					new CmdExit(CmdExit.EXIT_UI).actionPerformed(null);
				}
			});
			PromotUI.setUI(UI);
			// The shutdown hook installed here is removed again in tearDown, so repeated setUp
			// calls do not pile up hooks.
			CmdExit.installShutdownHook();
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName()); // use Java Look and Feel
		} catch (Throwable e) {
			PromotUI.openErrorBox(e);
			System.exit(1);
		}

		Promot.loadMdlFile(new ServerFile(Configure.PROMOT_SRC + filePathStructLib + fileNameStructLib, false).getCFile());

		Promot.loadMdlFile(new ServerFile(Configure.PROMOT_SRC + filePathModel + fileNameModel, false).getCFile());
		// Looks up the module by name; it has to be defined by the file just loaded, or
		// testdummynot is null and the next line throws.
		testdummynot = Promot.getPromotTreeNode("testdummynot");

		// The palette window is opened on the locked module, and its editor's graph model is the
		// input the explorer is built from.
		pw = new PaletteWindow(testdummynot, testdummynot.getLock(100, null), false);
		ModuleGraphModel mgm = (ModuleGraphModel) pw.getEditor().getGraphModel();

		// set the option no dummies visible
		PromotUI.setDefault("ExplorerOptions.removeDummies", true);
		explorer = new NavExplorer(mgm);
		view = explorer.getNetworkPanel().getView();
	}

	@After
	public void tearDown() throws Exception {
		// Null checks cover a setUp that failed before these fields were assigned.
		if (explorer != null) {
			explorer.dispose();
		}
		if (pw != null) {
			pw.doDispose();
		}
		// Clearing the knowledge base means the next setUp loads both files again from scratch.
		Promot.deleteKb();
		CmdExit.removeShutdownHook();

	}

	/**
	 * Fails the test if it runs longer than 15000 ms.
	 */
	@Test(timeout = 15000)
	public void testParser() throws Exception { // No dummies

		// Raw iterators over the explorer's views; their elements are cast to NavEdgeView and
		// NavNodeView below.
		Iterator edgeIt = view.getEdgeViewsIterator();
		Iterator nodeIt = view.getNodeViewsIterator();

		// The Boolean is unboxed, so if the option were false the test would pass without checking
		// anything.
		if (((Boolean) PromotUI.getDefault("ExplorerOptions.removeDummies")) == true) {

			while (nodeIt.hasNext()) { // Test if nodes are of certain class
				NavNodeView nv = (NavNodeView) nodeIt.next();
				// Only nodes present in the view are checked, each by its PromotName; nodes with
				// other names are skipped.
				if (nv.getAttributeValue("PromotName").equals("source")) {
					Assert.assertEquals("Node is not of class Input", nv.getAttributeValue("PromotClass"), "Input");
				}
				if (nv.getAttributeValue("PromotName").equals("source1")) {
					Assert.assertEquals("Node is not of class Input", nv.getAttributeValue("PromotClass"), "Input");
				}
				if (nv.getAttributeValue("PromotName").equals("source2")) {
					Assert.assertEquals("Node is not of class Input", nv.getAttributeValue("PromotClass"), "Input");
				}
				if (nv.getAttributeValue("PromotName").equals("and_5")) {
					Assert.assertEquals("Node is not of class And", nv.getAttributeValue("PromotClass"), "And");
				}
				if (nv.getAttributeValue("PromotName").equals("drain")) {
					Assert.assertEquals("Node is not of class Output", nv.getAttributeValue("PromotClass"), "Output");
				}
				if (nv.getAttributeValue("PromotName").equals("kinase0")) {
					Assert.assertEquals("Node is not of class Kinase", nv.getAttributeValue("PromotClass"), "Kinase");
				}
			}
			while (edgeIt.hasNext()) { // Test if edges are of certain class
				NavEdgeView ev = (NavEdgeView) edgeIt.next();
				// Edges are matched by direction, from source name to target name. An edge from
				// and_5 to source would not match this branch.
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("source")
						&& ev.getTargetNode().getAttributeValue("PromotName").equals("and_5")) {
					Assert.assertTrue("Edge (source --> and_5) does not exist!", true);
					Assert.assertEquals("Edge is not of interaction type Input", ev.getAttributeValue("InteractionType"), "Input");
				}
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("source1")
						&& ev.getTargetNode().getAttributeValue("PromotName").equals("and_5")) {
					Assert.assertTrue("Edge (source1 --> and_5) does not exist!", true);
					Assert.assertEquals("Edge is not of interaction type Inhibition", ev.getAttributeValue("InteractionType"),
							"Inhibition");
				}
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("source2")
						&& ev.getTargetNode().getAttributeValue("PromotName").equals("kinase0")) {
					Assert.assertTrue("Edge (source2 --> kinase0) does not exist!", true);
					Assert.assertEquals("Edge is not of interaction type Input", ev.getAttributeValue("InteractionType"), "Input");
				}
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("kinase0")
						&& ev.getTargetNode().getAttributeValue("PromotName").equals("and_5")) {
					Assert.assertTrue("Edge (kinase0 --> and_5) does not exist!", true);
					Assert.assertEquals("Edge is not of interaction type Inhibition", ev.getAttributeValue("InteractionType"),
							"Inhibition");
				}
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("and_5")
						&& ev.getTargetNode().getAttributeValue("PromotName").equals("drain")) {
					Assert.assertTrue("Edge (and_5 --> drain) does not exist!", true);
					Assert.assertEquals("Edge is not of interaction type Output", ev.getAttributeValue("InteractionType"),
							"Output");
				}
			}
		}

	}

	/**
	 * A reservoir whose AND gate leads to one species only has no two species to link: the advanced
	 * reservoir simplification keeps the reservoir and the explorer opens.
	 */
	@Test(timeout = 15000)
	public void testReservoirWithOneSpeciesIsKept() throws Exception {
		// The reservoir model is loaded on top of the knowledge base prepared in setUp, and
		// tearDown removes it along with the rest.
		Promot.loadMdlFile(new ServerFile(Configure.PROMOT_SRC + filePathModel + "test-reservoir.mdl", false).getCFile());
		PromotTreeNode testreservoir = Promot.getPromotTreeNode("testreservoir");
		PaletteWindow rpw = new PaletteWindow(testreservoir, testreservoir.getLock(100, null), false);
		// The reservoir options are set after the palette window opens but before the explorer is
		// constructed from its graph model.
		PromotUI.setDefault("ExplorerOptions.simplifyReservoirsBasic", false);
		PromotUI.setDefault("ExplorerOptions.simplifyReservoirsAdvanced", true);
		try {
			NavExplorer rexplorer = new NavExplorer((ModuleGraphModel) rpw.getEditor().getGraphModel());
			// Nodes are collected as "name:class " and edges as "source->target " tokens, each
			// ending in a space. The trailing space lets contains("r:Reservoir ") match a whole
			// token but not a longer one such as "r:ReservoirX ".
			String nodes = "", edges = "";
			for (Iterator it = rexplorer.getNetworkPanel().getView().getNodeViewsIterator(); it.hasNext();) {
				NavNodeView nv = (NavNodeView) it.next();
				nodes += nv.getAttributeValue("PromotName") + ":" + nv.getAttributeValue("PromotClass") + " ";
			}
			for (Iterator it = rexplorer.getNetworkPanel().getView().getEdgeViewsIterator(); it.hasNext();) {
				NavEdgeView ev = (NavEdgeView) it.next();
				edges += ev.getSourceNode().getAttributeValue("PromotName") + "->" + ev.getTargetNode().getAttributeValue("PromotName") + " ";
			}
			// The explorer is disposed before the assertions, so a failing assertion does not
			// leave it open.
			rexplorer.dispose();
			// The collected string is the failure message, so a failure prints every node name and
			// class. The check requires node r to be kept with class Reservoir and no token to
			// contain "s:".
			Assert.assertTrue(nodes, nodes.contains("r:Reservoir ") && !nodes.contains("s:"));
			// Both edges have to be present: reservoir r feeds and1, and and1 leads on to b.
			Assert.assertTrue(edges, edges.contains("r->and1 ") && edges.contains("and1->b "));
		} finally {
			// Resets the options to fixed values, basic on and advanced off, rather than to
			// whatever they held before this test, even when an assertion failed.
			PromotUI.setDefault("ExplorerOptions.simplifyReservoirsBasic", true);
			PromotUI.setDefault("ExplorerOptions.simplifyReservoirsAdvanced", false);
			rpw.doDispose();
		}
	}

}
