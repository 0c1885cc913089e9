/*
 * A file chooser with a bookmark list and Add/Del buttons in its accessory panel, above an image
 * preview or any accessory the superclass already set. All instances share one static bookmark
 * model. A static initializer loads it once, from the preferences or else from a serialized file
 * in the user's home directory, and falls back to defaults on failure; storeBookmarks writes it
 * back to both places. Changing directory selects the matching bookmark, and only while showDialog
 * is running does selecting a bookmark change the directory.
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.velnevio.dcts.promot.Configure;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.ShortenedFile;

/**
 * JFileChooser with bookmarks and an image preview.
 * Use showDialog() so that selecting a bookmark changes the directory.
 */
public class IconChooser extends JFileChooser implements ActionListener {
	private static final long serialVersionUID = 5608133070274548532L;

	/**
	 * Lets the anonymous listeners refer to this chooser.
	 */
	JFileChooser chooser = this;

	/**
	 * Static and shared, so a bookmark added or removed in one chooser appears in every other.
	 */
	static ComboBoxModel bookmarksModel;

	protected JComboBox bookmarks;

	/**
	 * Serialized bookmark file: an int count, count objects, then the selected index (-1 for
	 * none).
	 */
	static File rcfile =
		new File(System.getProperty("user.home")
				+ System.getProperty("file.separator") + ".PromotIconChooserRc");

	static {
		// Runs once, when the class is loaded.
		initBookmarks();
	}

	public IconChooser(ServerFile initDir) {
		super(initDir, new ServerFileSystemView());
		// Kept so that an accessory the superclass set up stays below the bookmark controls;
		// otherwise an ImagePreview is added there.
		JComponent oldAccessory = getAccessory();
		addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Only this chooser's own directory changes should update the bookmark selection.
				if (e.getSource() != chooser)
					return;
				String prop = e.getPropertyName();
				// update bookmark
				if (DIRECTORY_CHANGED_PROPERTY.equals(prop))
					bookmarks.setSelectedItem(new ShortenedFile((File) e.getNewValue()));
			}
		});
		// add accessory panel
		JPanel box = new JPanel();
		box.setAlignmentY(0);
		box.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		JLabel label = new JLabel("Bookmarks:");
		label.setAlignmentY(0.5f);
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		box.add(label, gc);
		gc.anchor = GridBagConstraints.EAST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		bookmarks = new JComboBox(bookmarksModel);
		box.add(bookmarks, gc);
		gc.gridwidth = 1;
		JButton addBookmark = new JButton("Add");
		addBookmark.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ShortenedFile newBookmark =
					new ShortenedFile(chooser.getCurrentDirectory());
				// Linear search by equals, so each directory is stored once; a new bookmark goes
				// to the top, and in both cases it becomes the selection.
				boolean found = false;
				for (int i = 0; i < bookmarks.getItemCount(); i++)
					if (newBookmark.equals(bookmarks.getItemAt(i))) {
						found = true;
						break;
					}
				if (!found)
					bookmarks.insertItemAt(newBookmark, 0);
				bookmarks.setSelectedItem(newBookmark);
			}
		});
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.NONE;
		gc.weightx = 0;
		box.add(addBookmark, gc);
		JButton deleteBookmark = new JButton("Del");
		deleteBookmark.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File bookDir = (File) bookmarks.getSelectedItem();
				// Del removes the selected bookmark only when its directory is missing or
				// unreadable; a readable bookmark stays.
				if (null != bookDir && !(bookDir.exists() && bookDir.canRead())) {
					PromotUI.openErrorBox(
							"Bookmarked Directory " + bookDir.toString() + " does not exist or is unreadable.");
					// Keeps at least one entry in the list.
					if (bookmarks.getModel().getSize() > 1)
						bookmarks.removeItem(bookDir);
				}
			}
		});
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		box.add(deleteBookmark, gc);
		gc.anchor = GridBagConstraints.SOUTHWEST;
		// weighty 1 makes the preview take up the vertical space left below the bookmark controls.
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		if (oldAccessory != null)
			box.add(oldAccessory, gc);
		else
			box.add(new ImagePreview(this), gc);
		setAccessory(box);
		doLayout();
	}

	public IconChooser(String initDir) {
		this(new ServerFile(initDir, true));
	}

	public IconChooser(CFile cfile) {
		this(new ServerFile(cfile));
	}

	/**
	 * Change directory in response to bookmark selection
	 */
	public void actionPerformed(ActionEvent e) {
		// Assumes a bookmark is selected. An unreadable bookmark is reported and removed from the
		// shared model instead of being entered.
		File bookDir = (File) bookmarks.getSelectedItem();
		if (bookDir.exists() && bookDir.canRead())
			chooser.setCurrentDirectory(bookDir);
		else {
			PromotUI.openErrorBox("Bookmarked Directory "
					+ bookDir.toString() + " does not exist or is unreadable.");
			bookmarks.removeItem(bookDir);
		}
	}

	/**
	 * Shows the dialog; bookmark selections change the directory only
	 * while the dialog is shown.
	 */
	public int showDialog(Component parent, String text) {
		// Bookmark selections move the directory only while the dialog is shown; the listener is
		// removed again when showDialog returns.
		bookmarks.addActionListener(this);
		int rv = super.showDialog(parent, text);
		bookmarks.removeActionListener(this);
		return rv;
	}

	public static void initBookmarks() {
		bookmarksModel = null;
		java.util.Vector books = null;
		try {
			DefaultComboBoxModel tmp = new DefaultComboBoxModel();
			// The preferences take priority; the rc file is read only when no bookmark preference
			// exists.
			books = (java.util.Vector) PromotUI.getDefault("PromotFileChooser.bookmarks");
			int sel = 0;
			if (books != null) {
				for (int i = 0; i < books.size(); i++)
					tmp.addElement(books.elementAt(i));
				// A bookmarks preference is expected to come with a selectedBookmark index stored
				// next to it.
				sel =
					((Integer) PromotUI.getDefault("PromotFileChooser.selectedBookmark")).intValue();
			} else if (rcfile.canRead()) {
				books = new java.util.Vector();
				FileInputStream fin = new FileInputStream(rcfile);
				try {
					ObjectInputStream in =
						new ObjectInputStream(fin);
					// Reads the format written by storeBookmarks: count, then the entries, then
					// the selected index.
					int count = in.readInt();
					for (int i = 0; i < count; i++) {
						Object read = in.readObject();
						tmp.addElement(read);
						books.addElement(read);
					}
					sel = in.readInt();
					in.close();
				} finally {
					fin.close();
				}
				// Copies what was read from the file into the preferences, so later loads take the
				// first branch.
				PromotUI.setDefault("PromotFileChooser.bookmarks", books);
				if (sel > -1)
					PromotUI.setDefault("PromotFileChooser.selectedBookmark",
							new Integer(sel));
			}
			if (books != null) {
				if (sel > -1)
					tmp.setSelectedItem(books.elementAt(sel));
				bookmarksModel = tmp;
			}
		} catch (IOException ie) {
			PromotUI.openErrorBox(ie);
		} catch (SecurityException se) {
			PromotUI.openErrorBox(se);
		} catch (ClassNotFoundException cnfe) {
			PromotUI.openErrorBox(cnfe);
		}
		// Reached when there is no stored data or loading failed (the error was already shown);
		// the fallback holds two entries, both for the kb directory under PROMOT_HOME.
		if (bookmarksModel == null) {
			books = new java.util.Vector();
			books.add(new ShortenedFile(
					Configure.PROMOT_HOME.getAbsolutePath() + File.separator + "kb"));
			books.add(new ShortenedFile(
					Configure.PROMOT_HOME.getAbsolutePath() + File.separator + "kb"));
			bookmarksModel = new DefaultComboBoxModel(books);
		}
	}

	public static void storeBookmarks() {
		int count = bookmarksModel.getSize();
		Vector books = new Vector(count);
		try {
			FileOutputStream fout = new FileOutputStream(rcfile);
			try {
				ObjectOutputStream out =
					new ObjectOutputStream(fout);
				out.writeInt(count);
				for (int i = 0; i < count; i++) {
					Object o = bookmarksModel.getElementAt(i);
					books.addElement(o);
					out.writeObject(o);
				}
				// Found by equals; -1 when nothing is selected, in which case the file still gets
				// -1 but the selectedBookmark preference is not updated.
				int sel = books.indexOf(bookmarksModel.getSelectedItem());
				if (sel > -1)
					PromotUI.setDefault("PromotFileChooser.selectedBookmark",
							new Integer(sel));
				PromotUI.setDefault("PromotFileChooser.bookmarks", books);
				// The index is written after the entries, as initBookmarks expects when it reads
				// the file back.
				out.writeInt(sel);
				out.close();
			} finally {
				fout.close();
			}
		} catch (IOException ie) {
			PromotUI.openErrorBox(ie);
		}
	}

}
