/*
 * Builds a ProMoT user interface, loads a library and a toy model, and wraps the model's graph in
 * a navigator explorer whose view receives attributes from two AttributeReader instances, one for
 * edges and one for nodes. All of this happens once in the class setup and lives in static fields
 * that every test shares. Two tests check the raw tables the readers parsed: row counts, row
 * widths and one numeric cell each. The other two walk the view and check the Transparency values
 * the readers wrote onto edge and node views.
 */
package org.velnevio.dcts.promot.viznav.data.io;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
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

/**
 * JUnit 4 test class for the AttributeReader object
 *
 * Test if the parsing of the attribute file works
 * Here only testing stuff specific to AttributeReader
 * (while some of the navigator has been used) 
 * 
 * Remember to use arbitrary different values for attributes
 * 
 * Tests:
 * 1) Check if the attribute files were read correctly
 * 2) Check if all node-attribute assigments were correct
 * 3) Check if all edge attribute assigments were correct
 * 
 */
public class AttributeReaderTest {

	// Separator of server file paths
	public final static String sep = ServerFile.sep;
	// Derived paths	
	public final static String filePathAttr = sep+"src"+sep+"test"+sep+"resources"+sep+"org"+sep+"velnevio"+sep+"dcts"+sep+"promot"+sep+"viznav"+sep+"data"+sep;
		
	/**
	 * Paths are joined with the server separator and later prefixed with Configure.PROMOT_SRC, so
	 * they are relative to the source tree, not to the working directory.
	 */
	public final static String filePathModel = sep+"kb"+sep+"testsuite"+sep+"mdl"+sep;
	public final static String filePathStructLib = sep+"kb"+sep+"SignalTransd"+sep+"structure"+sep;	
	public final static String fileNameAttrEdges = "AttributeFileEdgesTest.txt";
	public final static String fileNameAttrNodes = "AttributeFileNodesTest.txt";	
	public final static String fileNameModel = "toymodel.mdl";
	public final static String fileNameStructLib = "struct-ana-library.mdl";	
		
	/**
	 * Each reader holds one type and one parsed table, so edges and nodes need separate instances
	 * to keep both tables for the size tests.
	 */
	public static AttributeReader aReaderEdges;
	public static AttributeReader aReaderNodes;
	public static NavGraphView view;
	public static NavExplorer explorer;
	/**
	 * Per-test copy of a reader's table, cleared again in tearDown.
	 */
	public String[][] data;
	
	public static PromotTreeNode toymodel = null;
	public static PaletteWindow pw = null;
	public static PromotUI ui = null;
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {

		// Any Throwable during UI start-up shows an error box and ends the JVM, so no test runs
		// without a working UI.
		try {
			// Try to obtain PROMOT_HOME environment variable.
			// If it is not set, use the default promot home
			// directory specified in the Configure-class
			String temp_home = System.getenv("PROMOT_HOME");

			// PROMOT_HOME overrides the configured home only when it names an existing directory;
			// otherwise the default from Configure stays.
			if (temp_home != null) {
				File testFile = new File(temp_home);
				if (testFile.exists() && testFile.isDirectory())
					Configure.PROMOT_HOME = new File(temp_home);
			}
		
			 ui = new PromotUI("ProMoT User Interface"); 
			 // for all Promot editors activate them
			 PromotUI.activateEditor();
			 // set icon list
			 List<Image> iconList = PromotUI.getImageList();
			 if (!iconList.isEmpty()) {
				 ui.setIconImages(iconList);
			 }
			 ui.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
					// Closing the window runs the exit command instead of disposing the frame,
					// matching DO_NOTHING_ON_CLOSE set above.
					ui.addWindowListener(new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
							(new CmdExit(CmdExit.EXIT_UI)).actionPerformed(null);
							}
					});
			 PromotUI.setUI(ui);
			 CmdExit.installShutdownHook();
			 UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Throwable e) {
			PromotUI.openErrorBox(e);
			System.exit(1);
		}

		// LOAD Stuff
		Promot.loadMdlFile(new ServerFile(Configure.PROMOT_SRC+filePathStructLib+fileNameStructLib, false).getCFile());
		// The model is then looked up by the tree-node name "toy-model", not by its file name.
		Promot.loadMdlFile(new ServerFile(Configure.PROMOT_SRC+filePathModel+fileNameModel, false).getCFile());
	    // Get the loaded model as Promot Tree Node
	    toymodel = Promot.getPromotTreeNode("toy-model");
		
	    // Create the PaletteWindow object for the model
    	pw = new PaletteWindow(toymodel, toymodel.getLock(100, null), false);
    	    		
	    // The palette editor's graph model feeds the explorer, and its network panel's view is the
	    // one the readers write into and the tests read back.
	    ModuleGraphModel mgm = (ModuleGraphModel)(pw.getEditor().getGraphModel());
	    
	    // Now can create Explorer using this model
	    explorer = new NavExplorer(mgm);
	    
	    view = explorer.getNetworkPanel().getView();
	    
		// Load edge attributes file
		ServerFile fileEdges = new ServerFile(Configure.PROMOT_SRC+filePathAttr+fileNameAttrEdges);
		// Assert.fail inside @BeforeClass aborts setup, so every test in the class fails rather
		// than running on a missing file.
		if (fileEdges.exists())
			System.out.println("Attribute edge file found at: " + fileEdges);
		else
			Assert.fail("Attribute edge file not found!");
		
		// Call order matters: readData switches on the type, so a null type throws, and it reads
		// the table filled by readFile, which returns early and leaves the table null when the
		// file or its path is null.
		aReaderEdges = new AttributeReader();
		aReaderEdges.setType("edge");
		aReaderEdges.setView(view);
		aReaderEdges.readFile(fileEdges);
		aReaderEdges.readData();
		
		// Load nodes attributes file
		ServerFile fileNodes = new ServerFile(Configure.PROMOT_SRC+filePathAttr+fileNameAttrNodes);
		if (fileNodes.exists())
			System.out.println("Attribute node file found at: " + fileNodes);
		else
			Assert.fail("Attribute node file not found!");
		// The node reader takes attribute names from the header row and the node name from the
		// first column, matching it without case against each node's PromotName.
		aReaderNodes = new AttributeReader();
		aReaderNodes.setType("node");
		aReaderNodes.setView(view);
		aReaderNodes.readFile(fileNodes);
		aReaderNodes.readData();
	}

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
		// Drops the table fetched by the previous test so a later test cannot see it.
		if (data != null)
			data = null;
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
		
		if (explorer != null)
			explorer.dispose();
		
		if (pw != null)
			pw.doDispose();
		
		if (aReaderEdges != null)
			aReaderEdges = null;
		
		if (aReaderNodes != null)
			aReaderNodes = null;
				
		// Delete knowledge base
        Promot.deleteKb();

        // The hook is removed after the knowledge base is deleted, so the shutdown hook installed
        // in setup does not run when the test JVM exits.
        CmdExit.removeShutdownHook();
	}

	@Test(timeout=10000)
	public void testReadEdgeData() throws Exception {
		
		String s = "";
		double actual = 0;
		double expected = 0;
		double delta = 0;
		
		// Sizes
		data = aReaderEdges.getData();
		
		Assert.assertNotNull("Data object must be not null", data);
		// The row count includes the header, so 8 means seven data rows; StringTokenizer skips
		// empty fields, so a row's length is its count of non-empty tokens, e.g. 2 for one key
		// plus a value.
		Assert.assertEquals("Number of rows does not match", 8, data.length); // one heading
		Assert.assertEquals("Row has wrong number of entities", 2, data[2].length); // key+value
		// Four tokens mean three keys and a value, the case in which the reader looks for an And
		// or Somehow operator node.
		Assert.assertEquals("Row has wrong number of entities", 4, data[5].length); // key+key+key+value
		
		// Values
		s = data[4][2];
		expected = 0.05;
		
		try {
			// Tokens are split on tabs only, so surrounding spaces stay in the cell and are
			// trimmed before parsing.
			actual = Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			Assert.fail("Wrong number format!");
		}  
		
		Assert.assertEquals(expected, actual, delta);
	}

	@Test(timeout=10000)
	public void testReadNodeData() throws Exception {
		
		String s = "";
		double actual = 0;
		double expected = 0;
		double delta = 0;
		
		// Sizes
		data = aReaderNodes.getData();
		
		Assert.assertNotNull("Data object must be not null", data);
		Assert.assertEquals("Number of rows does not match", 8, data.length); // one heading
		// Two tokens here are a node name and one attribute value.
		Assert.assertEquals("Row has wrong number of entities", 2, data[3].length); // e.g. key+value
		
		// Values		
		s = data[6][1];
		expected = 0.2;
		
		try {
			actual = Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			Assert.fail("Wrong number format!");
		}  
		
		Assert.assertEquals(expected, actual, delta);
	}
	

	@Test(timeout=15000)
	public void testEgdeAttributes() {
		// The checks are independent, so an edge that matches several conditions must satisfy all
		// of them; an edge that matches one but got no Transparency would fail on toString of a
		// null value.
		Iterator edgeIt = view.getEdgeViewsIterator();
			while (edgeIt.hasNext()) 
			{			
				NavEdgeView ev = (NavEdgeView) edgeIt.next();
				
				// Source and target nodes names				
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("s"))
				{
					// A delta of 0.0 requires the parsed string to equal the literal exactly,
					// which holds when the file contains the same decimal text.
					Assert.assertEquals(0.95, Double.parseDouble((ev.getAttributeValue("Transparency").toString())), 0.0);
				}
				if (ev.getTargetNode().getAttributeValue("PromotName").equals("b"))
				{
					Assert.assertEquals(0.95, Double.parseDouble((ev.getAttributeValue("Transparency").toString())), 0.0);
				}	
				// A two-key row lists the target first and the source second, so this edge is set
				// by a row whose keys are g then f.
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("f") && ev.getTargetNode().getAttributeValue("PromotName").equals("g"))
				{
					Assert.assertEquals(0.05, Double.parseDouble((ev.getAttributeValue("Transparency").toString())), 0.0);
				}
				// A three-key row writes its value onto every edge adjacent to the matched
				// operator, which is why several edges are expected to share one value.
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("a"))
				{
					Assert.assertEquals(0.2, Double.parseDouble((ev.getAttributeValue("Transparency").toString())), 0.0);
				}
				if (ev.getSourceNode().getAttributeValue("PromotName").equals("b"))
				{
					Assert.assertEquals(0.2, Double.parseDouble((ev.getAttributeValue("Transparency").toString())), 0.0);
				}
				if (ev.getTargetNode().getAttributeValue("PromotName").equals("e"))
				{
					Assert.assertEquals(0.2, Double.parseDouble((ev.getAttributeValue("Transparency").toString())), 0.0);
				}
			}
	}
	
	@Test(timeout=15000)
	public void testNodeAttributes() {
		// Names are compared here with case-sensitive equals, while the reader matched them
		// without case.
		Iterator nodeIt = view.getNodeViewsIterator();
			while (nodeIt.hasNext()) 
			{			
				NavNodeView nv = (NavNodeView) nodeIt.next();
				if (nv.getAttributeValue("PromotName").equals("s"))
				{
					Assert.assertEquals(0.95, Double.parseDouble((nv.getAttributeValue("Transparency").toString())), 0.0);
				}
				if (nv.getAttributeValue("PromotName").equals("f"))
				{
					Assert.assertEquals(0.0, Double.parseDouble((nv.getAttributeValue("Transparency").toString())), 0.0);
				}	
				if (nv.getAttributeValue("PromotName").equals("g"))
				{
					Assert.assertEquals(0.2, Double.parseDouble((nv.getAttributeValue("Transparency").toString())), 0.0);
				}
				if (nv.getAttributeValue("PromotName").equals("e"))
				{
					Assert.assertEquals(0.05, Double.parseDouble((nv.getAttributeValue("Transparency").toString())), 0.0);
				}
			}
	}

}
