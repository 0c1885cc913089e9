package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigText;
import org.velnevio.dcts.promot.vizedit.graph.TerminalPort;

/**
 * A fixed, single-line label placed beside a FigTerminal; its owner must be a FigTerminal, since
 * it is cast to one.
 */
public class FigTerminalLabel extends FigText {
	
	private static final long serialVersionUID = 542741569891694338L;

	protected Dimension maxSize = null;

	/**
	 * Creates a new <code>FigTerminalLabel</code> instance.
	 *
	 * @param aOwner a <code>Fig</code> value
	 * @param aText a <code>String</code> value
	 */
	public FigTerminalLabel(Fig aOwner, String aText) {
		// Starts with zero bounds; the size follows from the text below.
		super(0, 0, 0, 0, Color.black, "Helvetica", 9);
		setOwner(aOwner);
    
		append(aText);
		setEditable(false);
		setMultiLine(false);
		setFilled(false);
		setLineWidth(0);
		setTopMargin(0);
		setBotMargin(0);
		setLeftMargin(0);
		setRightMargin(0);
		// Caps the size at the text's minimum size.
		setMaximumSize(getMinimumSize());
	}

	/**
	 * Limits the label size to the given dimension.
	 *
	 * @param aSize a <code>Dimension</code> value
	 */
	public void setMaximumSize(Dimension aSize) {
		maxSize = aSize;
		// Bounds are recalculated first so w and h reflect the current text. Each side is clipped
		// to aSize, never enlarged: text 50x12 with a maximum of 40x20 gives 40x12.
		calcBounds();
		int w = getWidth();
		int h = getHeight();
    
		if (aSize.width < w) {
			w = aSize.width;
		}
		if (aSize.height < h) {
			h = aSize.height;
		}
    
		setSize(w, h);
	}

	/**
	 * Places the label next to the given bounds depending on the border side.
	 *
	 * @param side the border side of the terminal
	 * @param oBounds bounds of the terminal
	 */
	public void adjustLocation(int side, Rectangle oBounds) {
		// Side 0 puts the label right of the top, 1 right of the bottom, 2 below on the left, 3
		// below right-justified so both right edges align. Other values only repaint.
		if (side == TerminalPort.TOP) {
			setJustification(JUSTIFY_LEFT);
			setLocation(oBounds.x + oBounds.width, oBounds.y);
		} else if (side == TerminalPort.BOTTOM) {
			setJustification(JUSTIFY_LEFT);
			setLocation(oBounds.x + oBounds.width,
						oBounds.y + oBounds.height - getHeight());
		} else if (side == TerminalPort.LEFT) {
			setJustification(JUSTIFY_LEFT);
			setLocation(oBounds.x, oBounds.y + oBounds.height);
		} else if (side == TerminalPort.RIGHT) {
			setJustification(JUSTIFY_RIGHT);
			setLocation(oBounds.x - getWidth() + oBounds.width,
						oBounds.y + oBounds.height);
		}

		damage();
	}
  
	public void dispose() {
		// Deletes only once the owning terminal has left its layer.
		if (((FigTerminal) getOwner()).getLayer() == null) {
			delete();
		}
	}
  
	public void delete() {
		super.delete();
	}

	public boolean isReshapable() {
		return false;
	}
  
	public boolean isLowerRightResizable() {
		return false;
	}
  
	public boolean isResizable() {
		return false;
	}
  
	public boolean isMovable() {
		return false;
	}

	public boolean isRotateable() {
		return false;
	}
  
	/**
	 * Follows bounds and layer changes of the owning terminal's model.
	 *
	 * @param e a <code>PropertyChangeEvent</code> value
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// Ignores events not sent by the model of the owning terminal. A layer set to null deletes
		// the label.
		if ((getOwner() == null) ||
			(e.getSource() != ((FigTerminal) getOwner()).getOwner())) {
			return;
		}
    
		if (e.getPropertyName().equals("bounds")) {
			adjustLocation(((FigTerminal) getOwner()).getBorderSide(),
						   (Rectangle) e.getNewValue());
		} else if (e.getPropertyName().equals("layer") &&
				   (e.getNewValue() == null)) {
			delete();
		} else {
			super.propertyChange(e);
		}
	}
}
