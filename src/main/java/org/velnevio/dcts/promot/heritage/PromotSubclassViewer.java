/*
 * Opens a window showing the subclass hierarchy of one node. The constructor links the model, the
 * panel and this frame, then sizes the window to fit the screen. The model later calls updateView,
 * which rebuilds the panel and repeats the sizing, or disposes the window when the node is
 * deleted.
 */
package org.velnevio.dcts.promot.heritage;

import CyneTor.ExLisp;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.PromotFrame;

/**
 * Independent window displaying the subclass hierarchy of a promot node.
 */
@SuppressWarnings("serial")
public class PromotSubclassViewer extends PromotFrame {
	private static final long serialVersionUID = -5279389026961456367L;
	private PromotTreeNode Node;
	private JScrollPane Scroller;
	private PromotSubclassPanel PaintArea;
	private PromotSubclassModel Model;

	/**
	 * Constructor for the implementation of the window.
	 * @param TreeNode the node
	 */
	public PromotSubclassViewer(PromotTreeNode TreeNode) {
		super();
		
		setTitle("Subclass Structure for: " + TreeNode.getName());
		Node = TreeNode;
		
		Model = new PromotSubclassModel(Node);
		PaintArea = new PromotSubclassPanel( Model );
		// The model calls back into View on invalidation, so this link must exist before any
		// update arrives.
		Model.setView(this);
		Scroller = new JScrollPane(PaintArea);
		getContentPane().add(Scroller);
		
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setVisible(true);
		
		addMenu();
		
		pack(); 
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		Dimension maxdims;
		// If no screen size is available, the window is fitted to 800x600.
		if(getToolkit().getScreenSize()==null)
			maxdims = new Dimension(800,600); // Default size
		else
			maxdims = getToolkit().getScreenSize();
		double x,y;
		// When the packed window is wider than the screen, its width is cut to the screen width.
		// Its height then grows by the horizontal scrollbar height and any menu bar height. For
		// example, on a 1280-wide screen a 1500-wide window becomes 1280 wide.
		if(maxdims.width < getSize().width) {
			x = maxdims.width;
			y = getSize().height;
			setSize((int)x, (int)y);
			y = getSize().height + Scroller.getHorizontalScrollBar().getSize().height;
			if(getJMenuBar() != null)
				y += getJMenuBar().getSize().height;
			setSize((int)x, (int)y);
		} else {
			x = getSize().width;
		}
		// A visible vertical scrollbar sets the height to the full screen height and widens the
		// window by the scrollbar's width.
		if(Scroller.getVerticalScrollBar().isVisible()) {
			y = maxdims.height;
			x = getSize().width + Scroller.getVerticalScrollBar().getSize().width;
		} else {
			y = getSize().height;
		}
		setSize((int)x, (int)y);
    }

	/* (non-Javadoc)
	 * @see Frame#dispose()
	 */
	public void dispose() {
		try {
			// super.dispose runs even when termination fails, so the window still closes.
			Model.terminate();
		} catch(ExLisp el) {
			// Termination failure on the Lisp side is ignored
		}
		super.dispose();
	}

	/**
	 * Unlike the constructor, this checks the height against the screen directly and adds no menu
	 * bar height.
	 */
	void updateView() {
		if(Node.isDeleted()) {
			this.dispose();
			return;
		}
		PaintArea.repopulate();
		pack();
		Dimension dims;
		if(getToolkit().getScreenSize()==null)
			dims = new Dimension(800,600); // Default size
		else
			dims = getToolkit().getScreenSize();
		double x,y;
		if(dims.width < getSize().width) {
			x = dims.width;
			y = getSize().height + Scroller.getHorizontalScrollBar().getSize().height;
			setSize((int)x, (int)y);
		} else {
			x = getSize().width;
		}
		if(dims.height < getSize().height) {
			y = dims.height;
			x = getSize().width + Scroller.getVerticalScrollBar().getSize().width;
		} else {
			y = getSize().height;
		}
		setSize((int)x, (int)y);
    }

    private void addMenu() {
    	final JFrame Viewer = this;
    	
    	JMenuBar MBar = new JMenuBar();
    	
    	JMenuItem MItem = new JMenuItem("Print");
    	MItem.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// getPrintJob returns null when the print dialog is cancelled, and then nothing is
    			// printed.
    			PrintJob printJob = getToolkit().getPrintJob(Viewer, "Print Output", null);
    			if (printJob != null) { 
    				Graphics g = printJob.getGraphics();
    				if (g != null) {
    					PaintArea.print(g);
    					printJob.end(); 
    				} 
    			}
    			
    		}
    	});
    	MBar.add(MItem);
    	setJMenuBar(MBar);
    }
}
