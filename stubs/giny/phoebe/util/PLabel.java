// Stand-in for the phoebe class phoebe.util.PLabel (written from the program's calls).
package phoebe.util;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;

import giny.view.Label;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingConstants;

import phoebe.PEdgeView;

/**
 * The text label of a node (centred above it) or an edge (centred on it), given in the owner's
 * local coordinates; it follows the owner's bounds.
 */
public class PLabel extends PText implements Label {
	private static final long serialVersionUID = 1L;

	private final PNode owner;

	public PLabel(String text, PNode owner) {
		super(text == null ? "" : text);
		this.owner = owner;
		if (owner != null)
			owner.addPropertyChangeListener(PNode.PROPERTY_BOUNDS, new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					updatePosition();
				}
			});
	}

	public void updatePosition() {
		PBounds b = owner.getBoundsReference();
		double w = getWidth() * getScale(), h = getHeight() * getScale();
		setOffset(b.getCenterX() - w / 2, getLabelLocation() == SwingConstants.CENTER ? b.getCenterY() - h / 2
				: b.getY() - h);
	}

	public int getLabelLocation() {
		return owner instanceof PEdgeView ? SwingConstants.CENTER : SwingConstants.NORTH;
	}
}
