/*
 * Serializes a Paper as six doubles: width, height, then the printable area's x, y, width and
 * height. Reading restores them in that same order.
 */
package org.velnevio.dcts.promot.util;

import java.awt.print.Paper;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A Paper that can be stored with the GUI defaults. */
public class MyPaper extends Paper implements Serializable {

	private static final long serialVersionUID = 2186467306452536361L;

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeDouble(getWidth());
		out.writeDouble(getHeight());
		out.writeDouble(getImageableX());
		out.writeDouble(getImageableY());
		out.writeDouble(getImageableWidth());
		out.writeDouble(getImageableHeight());
	}

	private void readObject(ObjectInputStream in) throws IOException {
		// Java evaluates arguments left to right, so these reads match the write order: width
		// before height, then x, y, width, height.
		setSize(in.readDouble(), in.readDouble());
		setImageableArea(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
	}
}
