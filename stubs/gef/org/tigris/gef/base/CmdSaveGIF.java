// Stand-in for the GEF class CmdSaveGIF: writes the current editor's diagram as GIF.
package org.tigris.gef.base;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class CmdSaveGIF extends CmdSaveGraphics {

	public CmdSaveGIF() {
		super("Save GIF");
	}

	protected void saveGraphics(OutputStream s, BufferedImage img) throws IOException {
		if (!ImageIO.write(img, "gif", s))
			throw new IOException("no GIF writer");
	}
}
