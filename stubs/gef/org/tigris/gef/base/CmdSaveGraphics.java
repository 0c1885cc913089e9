// Stand-in for the GEF class CmdSaveGraphics: renders the current editor's diagram into an image stream.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import org.tigris.gef.presentation.Fig;

public abstract class CmdSaveGraphics extends Cmd {
	protected OutputStream _outputStream;

	public CmdSaveGraphics(String name) {
		super(null, name, null);
	}

	public void setStream(OutputStream s) {
		_outputStream = s;
	}

	/** the figs of all layers, without selection, on white, clipped to "boundingBox" and scaled by "scale" */
	public void doIt() {
		Editor ce = Globals.curEditor();
		if (ce == null || _outputStream == null)
			return;
		Rectangle bb = (Rectangle) getArg("boundingBox");
		if (bb == null)
			bb = contentBounds(ce);
		double scale = getArg("scale") instanceof Number ? ((Number) getArg("scale")).doubleValue() : 1.0;
		int w = Math.max(1, (int) Math.ceil(bb.width * scale)), h = Math.max(1, (int) Math.ceil(bb.height * scale));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.scale(scale, scale);
		g.translate(-bb.x, -bb.y);
		g.clip(bb);
		ce.getLayerManager().paint(g);
		g.dispose();
		try {
			saveGraphics(_outputStream, img);
			_outputStream.flush();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static Rectangle contentBounds(Editor ce) {
		if (ce.getJComponent() != null && ce.getJComponent().getWidth() > 0)
			return new Rectangle(ce.getJComponent().getSize());
		Rectangle r = null;
		for (Object o : ce.getLayerManager().getContents()) {
			Rectangle b = ((Fig) o).getBounds();
			if (r == null)
				r = b;
			else
				r.add(b);
		}
		return r == null ? new Rectangle(0, 0, 1, 1) : r;
	}

	protected abstract void saveGraphics(OutputStream s, BufferedImage img) throws IOException;

	public void undoIt() {
	}
}
