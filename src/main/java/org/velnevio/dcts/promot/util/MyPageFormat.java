/*
 * Makes a page format serializable by writing its orientation and then a serializable copy of its
 * paper, and reading both back in the same order. The copy constructor takes both values from
 * another format.
 */
package org.velnevio.dcts.promot.util;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A PageFormat that can be stored with the GUI defaults. */
public class MyPageFormat extends PageFormat implements Serializable {

	private static final long serialVersionUID = -3960488426186441716L;

	public MyPageFormat() {
	}

	public MyPageFormat(PageFormat f) {
		setPaper(f.getPaper());
		setOrientation(f.getOrientation());
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Paper is not Serializable, so its size and printable area are copied into a MyPaper,
		// which is.
		MyPaper p = new MyPaper();
		Paper paper = getPaper();
		p.setSize(paper.getWidth(), paper.getHeight());
		p.setImageableArea(paper.getImageableX(), paper.getImageableY(), paper.getImageableWidth(), paper.getImageableHeight());
		// The int is written before the paper, and readObject must read them in that order.
		out.writeInt(getOrientation());
		out.writeObject(p);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		int orientation = in.readInt();
		setPaper((Paper) in.readObject());
		setOrientation(orientation);
	}
}
