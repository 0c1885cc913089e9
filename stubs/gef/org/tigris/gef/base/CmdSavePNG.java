// Stand-in for the GEF class CmdSavePNG: writes the current editor's diagram as PNG.
package org.tigris.gef.base;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class CmdSavePNG extends CmdSaveGraphics {

	public CmdSavePNG() {
		super("Save PNG");
	}

	protected void saveGraphics(OutputStream s, BufferedImage img) throws IOException {
		if (!ImageIO.write(img, "png", s))
			throw new IOException("no PNG writer");
	}
}
