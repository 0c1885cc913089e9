/*
 * Exports a module's internal structure through a StructureWriter into a generation directory.
 * When an explorer window and an image file are given, it also writes a PNG snapshot of the
 * explorer canvas and a sorted layout file of node positions. fillValues gathers the selected
 * module, the remembered directory, the active explorer and the writer into the action's key/value
 * store and opens the options dialog. doIt then reads those same keys, writes the image and
 * layout, and hands the directory and layout file to the writer. The wr field is shared by the two
 * methods, and the canvas field set in doIt is what getProperties reads, so the layout must be
 * built after the image step. mergeParaFile is a standalone static helper that writes an
 * app_para.m file.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.ModuleClassProxy;
import CyneTor.NetReadStream;
import CyneTor.PromotClassProxy;
import CyneTor.StructureWriter;
import CyneTor.structureOptions;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PBounds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.viznav.NavEdgeView;
import org.velnevio.dcts.promot.viznav.NavExplorer;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;
import org.omg.CORBA.UserException;

/**
 * Launches the output of the internal structure to a given directory and a given generation log.
 * 
 */
public class CmdStructureExport extends CmdPromot {

	private static final long serialVersionUID = 4301162105655110367L;

	/**
	 * Prefix of the per-module key under which the last directory is remembered, for example
	 * "CmdStructureExport.directory.Foo" for a module named Foo.
	 */
	static final String DIRECTORY_DEFAULT = "CmdStructureExport.directory";

	protected Frame parent = null;

	/**
	 * Writer shared between fillValues and doIt: doIt reuses a non-null one and always resets it
	 * to null in its finally block, so the next export fetches a fresh writer.
	 */
	StructureWriter wr = null;

	/**
	 * Size of the live canvas at export time, compared with the requested ImageSize to choose
	 * between a direct paint and an offscreen render.
	 */
	private Dimension imageSize;

	/**
	 * Graph view whose node and edge views feed the layout; when no view was passed in,
	 * getProperties takes the explorer's view and keeps it.
	 */
	private NavGraphView view = null;

	private NavExplorer explorer = null;

	/**
	 * Canvas whose camera scale and view bounds getProperties uses; doIt may replace it with the
	 * resized offscreen canvas so layout coordinates match the written image.
	 */
	private PCanvas canvas = null;

	/**
	 * Equivalent to <code>CmdStructureExport(PromotUI.getUI(), "Output " + ModelType.LOGICAL.getLongName())</code>.
	 * 
	 * @see #CmdStructureExport(Frame, String)
	 */
	public CmdStructureExport() {
		this(PromotUI.getUI(), "Output " + ModelType.LOGICAL.getLongName());
		putValue("show_message", false);
	}

	/**
	 * Calls:
	 * <ul>
	 * <li><code>super(name)</code></li>
	 * <li><code>putValue("ShortDescription", "Write input directory for CellNetAnalyzer")</code></li>
	 * <li><code>putValue("show_message", false)</code></li>
	 * <li><code>this.parent = parent</code></li>
	 * </ul>
	 * 
	 * @param parent
	 *            the main GUI
	 * @param name
	 *            name of the action
	 */
	public CmdStructureExport(Frame parent, String name) {
		super(name);
		putValue("ShortDescription", "Write input directory for CellNetAnalyzer");
		putValue("show_message", false);
		this.parent = parent;
	}

	/**
	 * Fixes the graph view used for layout positions instead of the explorer's own view.
	 */
	public CmdStructureExport(NavGraphView view) {
		this();
		this.view = view;
	}

	/**
	 * Fills in the selected module, its generation directory, an active explorer and the structure writer,
	 * and opens the output dialog.
	 * @see CmdPromot#fillValues()
	 */
	@Override
	public void fillValues() {

		// A node preset by the caller wins; the tree selection is used only when the key is
		// absent.
		PromotTreeNode ptn = (PromotTreeNode) getValue("PromotTreeNode");
		if (!hasValue("PromotTreeNode")) {
			putValue("PromotTreeNode", ptn = PromotUI.getUI().getTree().getLastSelectedNode());
		}
		if (ptn != null) {
			// A non-module node clears the key, so performable fails and doIt writes nothing.
			if (!ptn.isModule()) {
				putValue("PromotTreeNode", null);
				return;
			}
			if (!hasValue("GenerationDirectory")) {
				try {
					// The remembered directory for this module name is used, falling back to the
					// module's own generation directory on the server.
					putValue("GenerationDirectory", PromotUI.getDefault(DIRECTORY_DEFAULT + "." + ptn.getName(), new ServerFile(((ModuleClassProxy) ptn.getPromotClass()).getGenerationDir())));
				} catch (UserException ex) {
					PromotUI.openErrorBox(ex);
				}
			}
		}
		// An active explorer frame overrides the node with the tree node of its model.
		// ExplorerStarted=false records that this command did not open it, so doIt leaves it open.
		if (getValue("NavExplorer") == null) {
			PromotFrame f = PromotFrame.getActiveFrame();
			if (NavExplorer.class.isInstance(f)) {
				explorer = (NavExplorer) f;
				putValue("NavExplorer", explorer);
				putValue("PromotTreeNode", Promot.getPromotTreeNode(((ModuleGraphModel) ((NavExplorer) f).getNetworkPanel().getReader().getModel()).getModel()));
				putValue("ExplorerStarted", false);
			}
		}

		// The writer and dialog are created only while no StructureWriter value is stored and a
		// module node is known.
		if (!hasValue("StructureWriter") && hasValue("PromotTreeNode")) {
			PromotClassProxy pcp = ((PromotTreeNode) getValue("PromotTreeNode")).getPromotClass();

			try {
				wr = Promot.getInstance().getStructureWriter(pcp);
				Promot.getPromotTreeNode("struct-library").getPromotClass();
				// The dialog owner is the active frame, then the stored explorer, then the main
				// UI.
				Frame parent = PromotFrame.getActiveFrame();
				if (parent == null && hasValue("NavExplorer")) {
					parent = (NavExplorer) getValue("NavExplorer");
				} else if (parent == null) {
					parent = PromotUI.getUI();
				}
				// The writer's current options are stored so the dialog can change them and doIt
				// can pass them back to the writer.
				putValue("StructureOptions", wr.getOptions());
				new StructureModelOutputDialog(this, parent, wr);

			} catch (UserException ex) {
				PromotUI.openErrorBox(ex);
			}
		}
	}

	/**
	 * Check the tree node, the generation directory and the structure writer.
	 * 
	 * @return <code>true</code> when all three values are set
	 */
	@Override
	public boolean performable() {
		return hasValue("PromotTreeNode") && hasValue("GenerationDirectory") && hasValue("StructureWriter");
	}

	/**
	 * Calls <code>doIt(((PromotTreeNode)getValue("PromotTreeNode")).getPromotClass());</code>
	 */
	@Override
	public void doIt() {
		// The export runs only with a node; afterwards the explorer is disposed only when
		// ExplorerStarted is true.
		PromotTreeNode node = (PromotTreeNode) getValue("PromotTreeNode");
		if (node != null) {
			doIt(node.getPromotClass());
		}
		if (hasValue("ExplorerStarted")) {
			if ((Boolean) getValue("ExplorerStarted")) {
				explorer = (NavExplorer) getValue("NavExplorer");
				explorer.dispose();
			}
		}
	}

	/**
	 * Saves the component as a png file to OutputStream object.
	 * 
	 * @param comp
	 *            A JComponent (or descendent) which is to be saved as a PNG file.
	 * @param out
	 *            OutputStream object in which the file will be saved. It is not closed by this method.
	 * @throws java.io.IOException
	 */
	private void saveImage(JComponent comp, OutputStream out) throws IOException {
		// The component must be displayable, since Component.createImage returns null otherwise.
		// The light gray fill stands behind transparent parts, and the copy into an ABGR
		// BufferedImage gives ImageIO a type it can encode.
		Dimension sz = comp.getSize();
		Image image = null;
		Graphics g = null;

		try {
			image = comp.createImage(sz.width, sz.height);
			g = image.getGraphics();
			g.setColor(new Color(245, 245, 245));
			g.fillRect(0, 0, sz.width, sz.height);
			comp.paint(g);
			BufferedImage bufferedImage = new BufferedImage(sz.width, sz.height, BufferedImage.TYPE_4BYTE_ABGR);
			bufferedImage.createGraphics().drawImage(image, 0, 0, null);
			ImageIO.write(bufferedImage, "png", out);

		} finally {
			if (g != null) {
				g.dispose();
			}
			if (image != null) {
				image.flush();
			}
		}
	}
	
	/**
	 * Renders the camera of the given canvas offscreen and writes it as a png file to the stream.
	 */
	private void saveImageOffscreen(JComponent comp, OutputStream out) throws IOException {
		BufferedImage image = null;
		PCanvas canvas = (PCanvas)comp;
		edu.umd.cs.piccolo.PCamera camera = canvas.getCamera();
		

		try {
			// The first call renders at the camera's bounds size; the second repaints into that
			// same image using the explorer view's background paint, so the explorer field must
			// already be set.
			image = (BufferedImage) camera.toImage();
			image = (BufferedImage) camera.toImage(image, explorer.getNetworkPanel().getView().getBackgroundPaint());
			ImageIO.write(image, "png", out);
		} finally {
			if (image != null) {
				image.flush();
			}
		}
	}
	
	/**
	 * Performs the outputing.
	 * 
	 * @param pcp
	 */
	public void doIt(PromotClassProxy pcp) {
		// Without the struct library a message is shown and nothing is written, not even the
		// directory.
		if (!Promot.structLib.isPresent()) {
			JOptionPane.showMessageDialog(parent, new String("Could not export this model completely. \n" + "StructLibrary is either not present or not up-to-date."));
			return;
		}

		try {

			// reuse a writer already created in fillValues
			if (wr == null)
				wr = Promot.getInstance().getStructureWriter(pcp);
			// A stored log and options override the writer's own, so choices made in the dialog
			// reach the writer.
			if (hasValue("GenerationLog"))
				wr.setLog((NetReadStream) getValue("GenerationLog"));
			if (hasValue("StructureOptions")) {
				wr.setOptions((structureOptions) getValue("StructureOptions"));
			}
			explorer = (NavExplorer) getValue("NavExplorer");
			// / Create the generation directory
			ServerFile dir = new ServerFile(getValue("GenerationDirectory").toString(), true);
			// Remembered per module name, so the next fillValues proposes this directory again.
			PromotUI.setDefault(DIRECTORY_DEFAULT + "." + pcp.getName(), dir);
			if (!dir.exists()) {
				// Only the last path element is created; mkdir does not create missing parents.
				dir.mkdir();
			}
			// / Open the image file and the layout file
			File imageFile = (File) getValue("ImageFile");			

			// Image and layout files are written only when both an explorer and an ImageFile are
			// given; otherwise only the model output is written.
			if (explorer != null && imageFile != null) {
				canvas = (PCanvas) explorer.getCanvas();
		
				// / Open the image file ////

				OutputStream out;
				out = new FileOutputStream(imageFile);
				try {

				imageSize = canvas.getSize();							
				
				Dimension newImageSize = null;
				// Without an ImageSize value neither branch paints, so the image file is created
				// but stays empty.
				if (hasValue("ImageSize")) {
					newImageSize = (Dimension)getValue("ImageSize");
				}
				
				// / write image file ////
				if (newImageSize != null) {
					// Equal sizes paint the live canvas directly. Otherwise a new canvas shares
					// the live layer, takes the requested size as camera bounds and maps the old
					// camera's view bounds onto it, rendering the same region at the new size, for
					// example 800x600 to 1600x1200.
					if (imageSize.getWidth() == newImageSize.getWidth() && imageSize.getHeight() == newImageSize.getHeight()) {
						saveImage(canvas, out); // keeps actual gui components
					} else {
						// / Offscreen paint of the image at the requested size
						PCanvas oldCanvas = canvas;
						// Create appropriate views						
						PCanvas newCanvas = new PCanvas();
						edu.umd.cs.piccolo.PCamera newCamera = newCanvas.getCamera();
						// Only the live canvas's single layer is shared, so the loop adds exactly
						// one layer at index 0.
						edu.umd.cs.piccolo.PLayer[] layer = {canvas.getLayer()};
						for (int i=0; i<layer.length;++i) {
							newCamera.addLayer(i, layer[i]);
						}						
						newCamera.setBounds(0d, 0d, newImageSize.getWidth(), newImageSize.getHeight());
						newCamera.setViewBounds(oldCanvas.getCamera().getViewBounds());						
						// Write image
						saveImageOffscreen(newCanvas, out);
						// Replacing the field makes getProperties scale positions with the resized
						// camera, matching the written image.
						canvas = newCanvas;
					}
				}
				} finally {
					out.close();
				}
				
				// / write layout file////
				String layoutName = imageFile.toString();
				// The layout path replaces the extension with "_layout.dat", e.g. "/tmp/net.png"
				// becomes "/tmp/net_layout.dat"; with no dot the suffix is appended to the whole
				// path.
				int pngIdx = layoutName.lastIndexOf('.');
				if (pngIdx == -1)
					pngIdx = layoutName.length();

				List<String> names = new ArrayList<String>();
				List<String> filenames = new ArrayList<String>();
				filenames.add(imageFile.getAbsolutePath());

				layoutName = layoutName.substring(0, pngIdx) + "_layout.dat";
				pngIdx = imageFile.getName().lastIndexOf('.');
				if (pngIdx == -1)
					pngIdx = imageFile.getName().length();
				names.add(imageFile.getName().substring(0, pngIdx));

				ServerFile layoutFile = new ServerFile(layoutName, false);
				out = new FileOutputStream(layoutFile);
				try {
					writeLayout(out);
				} finally {
					out.close();
				}
				// The writer receives the layout file only in this image branch.
				wr.setLayoutFile(layoutFile.getCFile()); // passes the layout file as a CFile
			}

			// Any failure, checked or not, ends in an error box; the finally block still clears
			// wr.
			wr.setDirectory(dir.getCFile()); // passes the generation directory as a CFile
			wr.writeModel();
		} catch (UserException ex) {
			PromotUI.openErrorBox(ex);
			return;
		} catch (IOException ex) {
			PromotUI.openErrorBox(ex);
			return;
		} catch (Throwable ex) {
			PromotUI.openErrorBox(ex);
			return;
		} finally {
			wr = null;
		}

	}

	/**
	 * Writes the layout properties with a comment header, then re-emits the lines so the '#'
	 * comment lines come first and the key=value lines follow in sorted order.
	 */
	private void writeLayout(OutputStream out) throws IOException {

		String lineSeparator = System.getProperty("line.separator");
		StringBuffer header = new StringBuffer();
		header.append("This file specifies layout and hierarchical properties of nodes.").append(lineSeparator);
		header.append(lineSeparator);
		header.append("#Structur is as follows: Element Identifier = Layout Properties.").append(lineSeparator);
		header.append("#Element Identifier: HierarchicalName, separated by point.").append(lineSeparator);
		header.append("#Layout Properties : PosX, PosY, Width, Height, separated by comma (GlobalFullBounds: Label included).").append(lineSeparator);

		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
		Properties props = getProperties();

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Properties.store turns the header into '#' comment lines, adds a timestamp comment, and
		// escapes keys and values in the body lines.
		props.store(buffer, header.toString());
		String theData = buffer.toString();

		// get the all of the resulting lines
		BufferedReader reader = new BufferedReader(new StringReader(theData));
		List<String> headerLines = new ArrayList<String>();
		List<String> bodyLines = new ArrayList<String>();
		for (String oneLine = reader.readLine(); oneLine != null; oneLine = reader.readLine()) {
			if (oneLine.startsWith("#")) {
				headerLines.add(oneLine);
			} else {
				bodyLines.add(oneLine);
			}
		}
		// sort the body
		Collections.sort(bodyLines);
		// write everything back out
		Iterator<String> it = headerLines.iterator();
		while (it.hasNext()) {
			String theLine = it.next();
			writer.write(theLine, 0, theLine.length());
			writer.newLine();
		}
		Iterator<String> bodyIterator = bodyLines.iterator();
		while (bodyIterator.hasNext()) {
			String theLine = bodyIterator.next();
			writer.write(theLine, 0, theLine.length());
			writer.newLine();
		}

		// clean up
		writer.close();
	}

	/**
	 * Maps each hierarchical name to "x,y,width,height" in image pixels: (global coordinate minus
	 * view bounds origin) times view scale. For example, global x 150 with view bounds x 100 and
	 * scale 2 gives 100. canvas must already be set by doIt.
	 */
	public Properties getProperties() {
		Properties newProps = new Properties();
		if (view == null) {
			// Without a preset view the explorer field must be non-null here.
			view = explorer.getNetworkPanel().getView();
		}
		Iterator<NavNodeView> nvIt = view.getNodeViewsIterator();
		Iterator<NavEdgeView> evIt = view.getEdgeViewsIterator();
		PCamera camera = canvas.getCamera();
		double viewScale = camera.getViewScale();
		double viewBoundsX = -1d * camera.getViewBounds().getX();
		double viewBoundsY = -1d * camera.getViewBounds().getY();

		String layoutSeparator = ",";
		String nodeHierarchy = "";
		String nodeAttributes = "";

		// / all nodeviews
		while (nvIt.hasNext()) {
			NavNodeView nv = (NavNodeView) nvIt.next();
			// / all external interface nodes
			if (nv.isModuleNode()) {
				/* global bounds of a node with respect to the view bounds */
				PBounds bounds = nv.getGlobalBounds();
				nodeAttributes = (bounds.getX() + viewBoundsX) * viewScale + layoutSeparator + (bounds.getY() + viewBoundsY) * viewScale + layoutSeparator + bounds.getWidth() * viewScale + layoutSeparator + bounds.getHeight() * viewScale;
				nodeHierarchy = nv.getHierarchicalName();
				newProps.setProperty(nodeHierarchy, nodeAttributes);
			}
			/* all input nodes */
			if (nv.getAttributeValue("InputPath") != null) {

				PBounds bounds = nv.getGlobalBounds();
				// Input nodes are shifted 10 units right before scaling.
				nodeAttributes = (bounds.getX() + 10d + viewBoundsX) * viewScale + layoutSeparator + (bounds.getY() + viewBoundsY) * viewScale + layoutSeparator + bounds.getWidth() * viewScale + layoutSeparator + bounds.getHeight() * viewScale;
				nodeHierarchy = (String) nv.getAttributeValue("InputPath");
				newProps.setProperty(nodeHierarchy, nodeAttributes);
			}
			/* all annotation nodes ("and" nodes) */
			if (nv.getAttributeValue("AndPath") != null) {

				PBounds bounds = nv.getGlobalBounds();
				nodeAttributes = (bounds.getX() + viewBoundsX) * viewScale + layoutSeparator + (bounds.getY() + viewBoundsY) * viewScale + layoutSeparator + bounds.getWidth() * viewScale + layoutSeparator + bounds.getHeight() * viewScale;
				nodeHierarchy = (String) nv.getAttributeValue("AndPath");
				newProps.setProperty(nodeHierarchy, nodeAttributes);
			}
		}

		/* get all external interfaces from all edge views */
		while (evIt.hasNext()) {
			NavEdgeView ev = (NavEdgeView) evIt.next();
			Point2D handle = ev.getBend().getTargetHandlePoint();
			Point2D newHandle = ev.getBend().getTargetHandlePoint();

			// / Activators
			if (ev.getAttributeValue("ActivatorPath") != null && !ev.getAttributeValue("ActivatorPath").equals("None")) {			
				// with a reservoir or an input node, place the activator in the middle of the edge
				if ((ev.getAttributeValue("ReservoirPath") != null && !ev.getAttributeValue("ReservoirPath").equals("None")) || (ev.getAttributeValue("InputPath") != null && !ev.getAttributeValue("InputPath").equals("None"))) {
					newHandle = getNewHandle(ev);
				}
				else { // otherwise use the target handle in global coordinates
					handle = ev.getBend().getTargetHandlePoint();
					ev.localToGlobal(handle);
					newHandle = new Point2D.Double(handle.getX(), handle.getY());
					ev.globalToLocal(handle);
				}
				nodeAttributes = (newHandle.getX() + viewBoundsX) * viewScale + layoutSeparator + (newHandle.getY() + viewBoundsY) * viewScale + layoutSeparator + 0.001d + layoutSeparator + 0.001d;
				nodeHierarchy = (String) ev.getAttributeValue("ActivatorPath");
				newProps.setProperty(nodeHierarchy, nodeAttributes);
			}
			
			// / Reservoirs
			if (ev.getAttributeValue("ReservoirPath") != null && !ev.getAttributeValue("ReservoirPath").equals("None")) {
				newHandle = getNewHandle(ev);
				// Reservoirs are shifted 5 units right of the edge midpoint.
				nodeAttributes = (newHandle.getX() + 5d + viewBoundsX) * viewScale + layoutSeparator + (newHandle.getY() + viewBoundsY) * viewScale + layoutSeparator + 0.001d + layoutSeparator + 0.001d;
				nodeHierarchy = (String) ev.getAttributeValue("ReservoirPath");
				newProps.setProperty(nodeHierarchy, nodeAttributes);
			}
			
			// / Input nodes
			if (ev.getAttributeValue("InputPath") != null && !ev.getAttributeValue("InputPath").equals("None")) {
				newHandle = getNewHandle(ev);
				// Input points on edges are shifted 10 units right, as input nodes are.
				nodeAttributes = (newHandle.getX() + 10d + viewBoundsX) * viewScale + layoutSeparator + (newHandle.getY() + viewBoundsY) * viewScale + layoutSeparator + 0.001d + layoutSeparator + 0.001d;
				nodeHierarchy = (String) ev.getAttributeValue("InputPath");
				newProps.setProperty(nodeHierarchy, nodeAttributes);
			}
			
			// / Dummy nodes
			if (ev.getAttribute("DummyPath") != null) {
				// The DummyPath attribute is a Vector of name and point; the point is used as
				// stored, with no local-to-global conversion.
				Vector dummyData = (Vector) ev.getAttribute("DummyPath");
				nodeHierarchy = (String) dummyData.get(0);
				newHandle = (Point2D.Double) dummyData.get(1);
				nodeAttributes = (newHandle.getX() + viewBoundsX) * viewScale + layoutSeparator + (newHandle.getY() + viewBoundsY) * viewScale + layoutSeparator + 0.001d + layoutSeparator + 0.001d;
				newProps.setProperty(nodeHierarchy, nodeAttributes);

			}
		} // / process all external interfaces (Edges)
		return newProps;
	}

	/**
	 * Get a new handle in the middle of the edge, between its first and last draw point, in global coordinates.
	 * @param ev
	 * @return Point2D e.g. new location of the modifying node
	 */
	private Point2D getNewHandle(NavEdgeView ev) {
		// first get the appropriate handles/points in global coordinates
		Point2D targetHandle;
		Point2D sourceHandle;
		Point2D newHandle;
		// Midpoint of the first and last draw points in global coordinates, e.g. (0,0) and
		// (100,40) give (50,20). At least one draw point is needed. The points are converted back
		// afterwards so the bend is left as it was.
		targetHandle = (Point2D) ev.getBend().getDrawPoints()[ev.getBend().getDrawPoints().length - 1];
		sourceHandle = (Point2D) ev.getBend().getDrawPoints()[0];
		// transform to global
		ev.localToGlobal(targetHandle);
		ev.localToGlobal(sourceHandle);
		// get the new location for this new node
		newHandle = new Point2D.Double((sourceHandle.getX() + targetHandle.getX()) / 2d, (sourceHandle.getY() + targetHandle.getY()) / 2d);
		// transform back to local
		ev.globalToLocal(sourceHandle);
		ev.globalToLocal(targetHandle);
		return newHandle;
	}
	
	
	/**
	 * Writes generationDir/app_para.m with fixed display settings, then a fluxmaps cell of
	 * 'name','file' pairs. Only the first min(sizes) pairs are written, so extra entries in the
	 * longer list are dropped. The file is overwritten, and skipped without notice when it is not
	 * writable.
	 */
	public static void mergeParaFile(String generationDir, List<String> names, List<String> layoutFilenames) {
		File para = new File(generationDir + "/app_para.m");
		List<String> lines = new ArrayList<String>();
		try {
			para.createNewFile();

			lines.clear();
			lines.add("epsilon=1e-10;");
			lines.add("basic_color=[0.7         0.7         0.7];");
			lines.add("cr_color=[0.2           1         0.2];");
			lines.add("br_color=[1         0.2         0.2];");
			lines.add("nbr_color=[0.5         0.5           1];");
			lines.add("text_color=[0  0  0];");
			lines.add("macro_synth_color=[0  0  1];");
			lines.add("macro_color=[0.9         0.9         0.5];");
			lines.add("box_reaction_width=[0.05];");
			lines.add("box_reaction_height=[0.035];");
			lines.add("box_macro_width=[0.025];");
			lines.add("box_macro_height=[0.035];");
			lines.add("fontsize_reaction=[11];");
			lines.add("fontsize_macro=[11];");

		} catch (IOException ex) {
			// Both branches build the same defaults, so a failed createNewFile changes no content;
			// the canWrite check below then decides whether anything is written.
			lines.clear();
			lines.add("epsilon=1e-10;");
			lines.add("basic_color=[0.7         0.7         0.7];");
			lines.add("cr_color=[0.2           1         0.2];");
			lines.add("br_color=[1         0.2         0.2];");
			lines.add("nbr_color=[0.5         0.5           1];");
			lines.add("text_color=[0  0  0];");
			lines.add("macro_synth_color=[0  0  1];");
			lines.add("macro_color=[0.9         0.9         0.5];");
			lines.add("box_reaction_width=[0.05];");
			lines.add("box_reaction_height=[0.035];");
			lines.add("box_macro_width=[0.025];");
			lines.add("box_macro_height=[0.035];");
			lines.add("fontsize_reaction=[11];");
			lines.add("fontsize_macro=[11];");
		}

		lines.add("fluxmaps={");
		for (int i = 0; i < Math.min(names.size(), layoutFilenames.size()); i++) {
			lines.add("'" + names.get(i) + "','" + layoutFilenames.get(i) + "'");
		}
		lines.add("};");

		if (para.canWrite()) {
			try {
				BufferedWriter w = new BufferedWriter(new FileWriter(para));
				try {
					for (String s : lines) {
						if (s != null) {
							w.write(s);
							w.newLine();
						}
					}
				} finally {
					w.close();
				}
			} catch (IOException ex) {
				PromotUI.openErrorBox(ex);
			}
		}
	}
}
