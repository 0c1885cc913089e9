/*
 * Shows a frame with the superclass structure of one tree node, drawn by a PromotSuperclassPanel
 * over a PromotSuperclassModel that holds this frame as its view. The model calls updateView when
 * the structure changes. The frame then redraws the panel, repacks and clamps its size to the
 * screen, or closes itself if the node was deleted. Both dispose and terminate terminate the model
 * before the window goes away. A single menu item prints the panel through a PostscriptWriter into
 * an EPS file.
 */
package org.velnevio.dcts.promot.heritage;

import CyneTor.ExLisp;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dialogs.ExampleFileFilter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.dialogs.ServerFileSystemView;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.util.Terminatable;
import org.tigris.gef.persistence.PostscriptWriter;

public class PromotSuperclassViewer extends PromotFrame implements Terminatable {

	private static final long serialVersionUID = 911697173148946051L;
	// Parent Nodes informations
	private PromotTreeNode Node;
	// JScrollPane with PromotSuperclassPanel
	private JScrollPane Scroller;
	private PromotSuperclassPanel PaintArea;
	// Model of Superclass Structure
	private PromotSuperclassModel Model;

	/**
	 * Opens a window showing the superclass structure of the given node.
	 * 
	 * @param TreeNode
	 */
	public PromotSuperclassViewer(PromotTreeNode TreeNode) {
		super();
		setTitle("Superclass Structure for: " + TreeNode.getName());
		Node = TreeNode;
		Model = new PromotSuperclassModel(Node);
		// Registers this frame with the model; updateView is package-private and documented as the
		// model's callback.
		Model.setView(this);

		PaintArea = new PromotSuperclassPanel(Model);

		Scroller = new JScrollPane(PaintArea);
		getContentPane().add(Scroller);
		setVisible(true);
		// The menu is added before pack, so the packed size includes the menu bar.
		addMenu();
		pack();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Falls back to 800x600 when the toolkit reports no screen size.
		Dimension maxdims;
		if (getToolkit().getScreenSize() == null) {
			maxdims = new Dimension(800, 600);
		} else {
			maxdims = getToolkit().getScreenSize();
		}

		double width;
		// When the packed frame is wider than the screen, the width is cut to the screen width and
		// the height grows by the horizontal scrollbar and the menu bar. For example, packed
		// 1500x400 on a 1280-wide screen, with a 15 px scrollbar and a 20 px menu bar, becomes
		// 1280x435.
		if (maxdims.width < getSize().width) {
			width = maxdims.width;
			double height = getSize().height;
			setSize((int) width, (int) height);
			height = getSize().height
					+ Scroller.getHorizontalScrollBar().getSize().height;
			if (this.getJMenuBar() != null) {
				height += this.getJMenuBar().getSize().height;
			}
			setSize((int) width, (int) height);
		} else {
			width = getSize().width;
		}
		double height;
		// If the vertical scrollbar shows, the height becomes the full screen height and the width
		// grows by the scrollbar's width.
		if (Scroller.getVerticalScrollBar().isVisible()) {
			height = maxdims.height;
			width = getSize().width
					+ Scroller.getVerticalScrollBar().getSize().width;
		} else {
			height = getSize().height;
		}
		setSize((int) width, (int) height);
	}

	/**
	 * A Lisp error from terminating the model is shown in an error box, and the window is still
	 * disposed.
	 */
	public void dispose() {
		try {
			Model.terminate();
		} catch (ExLisp el) {
			PromotUI.openErrorBox(el);
		}
		super.dispose();
	}

	/**
	 * Any Throwable from the model is ignored here; dispose then calls Model.terminate a second
	 * time.
	 */
	public void terminate() {
		try {
			Model.terminate();
		} catch (Throwable ign) {
		}
		dispose();
	}

	/**
	 * The model calls this method to inform its view about changes.
	 * 
	 */
	void updateView() {
		// A deleted node closes the viewer instead of being redrawn.
		if (Node.isDeleted()) {
			this.terminate();
			return;
		}

		// Repopulating and then packing recomputes the natural size for the new structure before
		// it is clamped below.
		PaintArea.repopulate();
		pack();
		Dimension dims;
		if (getToolkit().getScreenSize() == null) {
			dims = new Dimension(800, 600);
		} else {
			dims = getToolkit().getScreenSize();
		}
		double width;
		if (dims.width < getSize().width) {
			width = dims.width;
			double height = getSize().height
					+ Scroller.getHorizontalScrollBar().getSize().height;
			setSize((int) width, (int) height);
		} else {
			width = getSize().width;
		}
		double height;
		// Here the height is clamped whenever the packed height exceeds the screen height, and the
		// width then grows by the vertical scrollbar's width.
		if (dims.height < getSize().height) {
			height = dims.height;
			width = getSize().width
					+ Scroller.getVerticalScrollBar().getSize().width;
		} else {
			height = getSize().height;
		}
		setSize((int) width, (int) height);

	}

	private void addMenu() {
		JMenuBar MBar = new JMenuBar();

		JMenuItem MItem = new JMenuItem("Save EPS");
		MItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					File epsfile = null;
					FileChooser chooser = null;
					chooser = new FileChooser(Promot.getMdlDir());
					chooser.setFileSystemView(new ServerFileSystemView());
					ExampleFileFilter filter = new ExampleFileFilter();
					filter.addExtension("eps");
					filter.setDescription("Superclasses.eps files");
					chooser.setFileFilter(filter);
					// Preselects the default file: the node name plus "Superclasses.eps" inside
					// the directory given by Promot.getMdlDir.
					chooser.setCurrentDirectory(new File(
							ServerFileSystemView.path2string(Promot
									.getMdlDir().device,
									Promot.getMdlDir().path, true), Node
									.getName()
									+ "Superclasses.eps"));
					int returnVal = chooser.showSaveDialog(PromotSuperclassViewer.this
							.getGlassPane());
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						epsfile = chooser.getSelectedFile();
					}
					// A cancelled dialog leaves epsfile null, so the default path is written
					// anyway. A chosen name without ".eps" gets "Superclasses.eps" appended, so
					// "tree" becomes "treeSuperclasses.eps".
					if (epsfile == null)
						epsfile = new File(
								ServerFileSystemView.path2string(Promot
										.getMdlDir().device,
										Promot.getMdlDir().path, true), Node
										.getName()
										+ "Superclasses.eps");
					else if (!(epsfile.getName().endsWith(".eps")))
						epsfile = new File(epsfile.getAbsolutePath()
								+ "Superclasses.eps");
					OutputStream out = new BufferedOutputStream(
							new FileOutputStream(epsfile));
					try {
					// The bounds take the panel's whole size, so the full drawing goes onto the
					// PostScript page.
					Rectangle bounds = new Rectangle(PaintArea.getSize());

					PostscriptWriter writer = new PostscriptWriter(out, bounds);
					System.out.println("Saving EPS to " + epsfile);

					PaintArea.print(writer);
					writer.dispose();
					} finally {
						// The stream is closed even when printing throws; IOExceptions from
						// opening, writing or closing reach the error box.
						out.close();
					}
				} catch (ExLisp el) {
					PromotUI.openErrorBox(el);
				} catch (IOException ei) {
					PromotUI.openErrorBox(ei);
				}
			}
		});
		MBar.add(MItem);
		setJMenuBar(MBar);
	}

}
