/*
 * Class tree view that exports its selection by drag and drop through the shared transfer handler.
 * Each drag motion starts the export as a copy and consumes the event.
 */
package org.velnevio.dcts.promot.browser;

import java.awt.dnd.DnDConstants;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.velnevio.dcts.promot.dragdrop.MyTransferHandler;

public class Protree extends JTree {
	private static final long serialVersionUID = -2702536192371437350L;
	
	public Protree(TreeModel m) {
		super(m);
	
		setDragEnabled(true);
		setTransferHandler(new MyTransferHandler());

		
		
		addMouseMotionListener ( new MouseMotionAdapter() {
		    public void mouseDragged(MouseEvent e) {
		        getTransferHandler ().exportAsDrag((JComponent) e.getSource(), e, DnDConstants.ACTION_COPY);
		        e.consume();
		    }
		  });
	}

}
