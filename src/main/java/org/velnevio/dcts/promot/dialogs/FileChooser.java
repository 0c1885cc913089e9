package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;

import java.awt.Component;
import java.awt.Container;

/**
 * File chooser on the server's file system with the bookmarks of IconChooser (one shared list,
 * stored by storeBookmarks) but without the image preview.
 */
public class FileChooser extends IconChooser {

	private static final long serialVersionUID = -6412279127458712254L;

	public FileChooser(ServerFile initDir) {
		super(initDir);
		Container box = getAccessory();
		for (Component c : box.getComponents()) {
			if (c instanceof ImagePreview) {
				box.remove(c);
				removePropertyChangeListener((ImagePreview) c);
			}
		}
	}

	public FileChooser(CFile dir) {
		this(new ServerFile(dir));
	}
}
