package org.velnevio.dcts.promot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.dialogs.ServerFile;

/** Test support: starts the program as its main method does and drives its windows as a user would. */
public final class Gui {

	private Gui() {
	}

	/** The main window, started once per JVM through PromotUI.main. */
	public static PromotUI start() {
		if (PromotUI.getUI() == null)
			PromotUI.main(new String[0]);
		return PromotUI.getUI();
	}

	/** A file of the project, named relative to PROMOT_HOME, as the server sees it. */
	public static ServerFile file(String path) {
		return new ServerFile(new File(Configure.PROMOT_HOME, path).getAbsolutePath(), false);
	}

	/** Loads an MDL file of the project into the server and returns the node of one of its classes. */
	public static PromotTreeNode load(String path, String className) throws Exception {
		Promot.loadMdlFile(file(path).getCFile());
		return Promot.getPromotTreeNode(className);
	}

	/** Waits up to 20 s for the condition; false when it never held. */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean())
				return true;
			sleep(100);
		}
		return condition.getAsBoolean();
	}

	/** The showing window whose title contains the text, waited for up to 20 s; null if none came. */
	public static Window window(String title) {
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && t != null && t.contains(title))
					found[0] = w;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Answers the next window whose title contains the text by pressing the button with the given
	 * text, from another thread, while the caller runs the command that opens it.
	 */
	public static Thread answer(String title, String button) {
		Thread t = new Thread(() -> press(window(title), button));
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Presses the button with the text in the window, on the event thread, and waits for it. */
	public static void press(Container window, String button) {
		AbstractButton b = find(window, AbstractButton.class, x -> button.equals(x.getText()));
		if (b == null)
			throw new AssertionError("no button " + button + " in " + window);
		SwingUtilities.invokeLater(b::doClick);
		sleep(300);
	}

	/** The item of the main window's menu bar at the path of texts, e.g. menu("File", "Import", "Import SBML"). */
	public static JMenuItem menu(String... path) {
		return item(PromotUI.getUI().getJMenuBar(), path);
	}

	/** The item at the path of texts in a menu bar or popup menu. */
	public static JMenuItem item(MenuElement bar, String... path) {
		MenuElement m = bar;
		for (String text : path) {
			MenuElement next = null;
			for (MenuElement e : m.getSubElements())
				for (MenuElement i : e instanceof JPopupMenu ? e.getSubElements() : new MenuElement[] {e})
					if (i instanceof JMenuItem && text.equals(((JMenuItem) i).getText()))
						next = i;
			if (next == null)
				throw new AssertionError("no menu item " + text);
			m = next;
		}
		return (JMenuItem) m;
	}

	/** The node, once the main window's tree shows it (the server reports new classes asynchronously). */
	public static PromotTreeNode shown(PromotTreeNode node) {
		if (!waitFor(() -> {
			try {
				return Promot.getAllPromotTreeNodes().contains(node);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}))
			throw new AssertionError("the tree does not show " + node);
		return node;
	}

	/** Selects the class in the main window's tree, once the tree knows it. */
	public static PromotTreeNode select(PromotTreeNode node) {
		shown(node);
		PromotUI.getUI().getTree().tree.clearSelection();
		PromotUI.getUI().getTree().selectClass(node);
		return node;
	}

	/** The first component of the type in the container's tree that fulfils the test, or null. */
	public static <T> T find(Container c, Class<T> type, Predicate<T> test) {
		if (c == null)
			return null;
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type, test);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
