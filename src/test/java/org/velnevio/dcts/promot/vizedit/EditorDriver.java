package org.velnevio.dcts.promot.vizedit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.Point;
import java.util.function.BooleanSupplier;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.graph.ModuleGraphModel;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;

import CyneTor.ExLisp;

/** Test support for the editor tests: opens editors from the main window and uses their menus. */
public final class EditorDriver {

	static final String STRUCT = "kb/SignalTransd/structure/struct-ana-library.mdl";
	static final String TOY = "kb/testsuite/mdl/toymodel.mdl";

	private static int copies;

	private EditorDriver() {
	}

	/** Loads the project file and returns the name of a fresh copy of one of its classes. */
	public static String copyOf(String file, String className) throws Exception {
		Gui.start();
		Gui.load(file, className);
		String name = className + "-t" + ++copies;
		Promot.getPromotClass(className).copy(name);
		Gui.waitFor(() -> exists(name));
		return name;
	}

	public static boolean exists(String name) {
		try {
			return Promot.getPromotTreeNode(name) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Selects the class in the tree and chooses Class › Visual Edit Class; the editor once loaded. */
	public static PaletteWindow open(String className) {
		PromotUI ui = Gui.start();
		activate(ui);
		ui.getTree().selectClass(className);
		click(ui.getJMenuBar(), "Class", "Visual Edit Class");
		Gui.waitFor(() -> PromotUI.editorMap.get(className) != null && ((PaletteWindow) PromotUI.editorMap.get(className)).isShowing());
		PaletteWindow pw = (PaletteWindow) PromotUI.editorMap.get(className);
		idle(pw);
		return pw;
	}

	/** Waits until the editor has no reload pending. */
	public static void idle(PaletteWindow pw) {
		Gui.waitFor(() -> !mgm(pw).isLoading());
		sync();
	}

	/** Waits until the editor has loaded the class as the server holds it now. */
	public static boolean reloaded(PaletteWindow pw) {
		return Gui.waitFor(() -> {
			try {
				return mgm(pw).geomInfo.defTime == mgm(pw).getModel().defTime() && !mgm(pw).isLoading();
			} catch (ExLisp e) {
				throw new RuntimeException(e);
			}
		});
	}

	public static ModuleGraphModel mgm(PaletteWindow pw) {
		return (ModuleGraphModel) pw.getConstructionArea().getGraphModel();
	}

	public static Fig fig(PaletteWindow pw, Object node) {
		return pw.getEditor().getLayerManager().getActiveLayer().presentationFor(node);
	}

	/** Chooses the menu item at the path (menu texts, then the item text) from the event thread. */
	public static void click(JMenuBar bar, String... path) {
		MenuElement e = bar;
		for (String text : path) {
			MenuElement next = null;
			for (MenuElement c : e.getSubElements())
				for (MenuElement cc : c instanceof JMenuItem ? new MenuElement[] { c } : c.getSubElements())
					if (cc instanceof JMenuItem && text.equals(((JMenuItem) cc).getText()))
						next = cc;
			if (next == null)
				throw new AssertionError("no menu item " + text);
			e = next;
		}
		JMenuItem item = (JMenuItem) e;
		SwingUtilities.invokeLater(item::doClick);
		sync();
	}

	public static void menu(PaletteWindow pw, String... path) {
		activate(pw);
		click(pw.getJMenuBar(), path);
	}

	/** Waits until the event queue has run what was posted so far. */
	public static void sync() {
		try {
			SwingUtilities.invokeAndWait(() -> {
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Brings the window to the front as the user's click into it does. */
	public static void activate(Window w) {
		onEdt(() -> {
			w.toFront();
			w.requestFocus();
		});
		Gui.waitFor(w::isActive);
	}

	/** Runs on the event thread and waits for it. */
	public static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The centre of the port figure of a node's terminal, in drawing coordinates. */
	public static Point port(PaletteWindow pw, ModuleNode node, String terminal) {
		FigNode f = (FigNode) fig(pw, node);
		return f.getPortFig(node.getPort(terminal)).center();
	}

	/** A mouse event of the user on the drawing (button 1 or 3). */
	public static void mouse(PaletteWindow pw, int id, Point p, int button) {
		JComponent c = pw.getEditor().getJComponent();
		int mod = button == 3 ? InputEvent.BUTTON3_DOWN_MASK : id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mod, p.x, p.y, 1, button == 3 && id == MouseEvent.MOUSE_PRESSED,
				button == 3 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
	}

	/** Drags with the left button from one point of the drawing to another. */
	public static void drag(PaletteWindow pw, Point from, Point to) {
		mouse(pw, MouseEvent.MOUSE_PRESSED, from, 1);
		for (int i = 1; i <= 4; i++)
			mouse(pw, MouseEvent.MOUSE_DRAGGED, new Point(from.x + (to.x - from.x) * i / 4, from.y + (to.y - from.y) * i / 4), 1);
		mouse(pw, MouseEvent.MOUSE_RELEASED, to, 1);
	}

	/** Right-clicks the figure and chooses the item of its popup menu (texts of submenus first). */
	public static void popup(PaletteWindow pw, Fig f, String... path) {
		activate(pw);
		mouse(pw, MouseEvent.MOUSE_PRESSED, f.center(), 3);
		MenuElement e;
		JPopupMenu pm = null;
		for (Window w : Window.getWindows())
			for (JPopupMenu m : all(w, JPopupMenu.class))
				if (m.isShowing())
					pm = m;
		if (pm == null)
			throw new AssertionError("no popup menu on " + f);
		e = pm;
		for (String text : path) {
			MenuElement next = null;
			for (MenuElement c : e instanceof JMenu ? ((JMenu) e).getPopupMenu().getSubElements() : e.getSubElements())
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
					next = c;
			if (next == null)
				throw new AssertionError("no popup item " + text + " in " + java.util.Arrays.toString(labels(e instanceof JMenu ? ((JMenu) e).getPopupMenu() : e)));
			e = next;
		}
		JPopupMenu shown = pm;
		JMenuItem item = (JMenuItem) e;
		SwingUtilities.invokeLater(() -> {
			shown.setVisible(false);
			item.doClick(0);
		});
		sync();
	}

	private static String[] labels(MenuElement e) {
		return java.util.Arrays.stream(e.getSubElements()).map(c -> c instanceof JMenuItem ? ((JMenuItem) c).getText() : "").toArray(String[]::new);
	}

	private static <T> java.util.List<T> all(Container c, Class<T> type) {
		java.util.List<T> res = new java.util.ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				res.add(type.cast(child));
			if (child instanceof Container)
				res.addAll(all((Container) child, type));
		}
		return res;
	}

	/** Presses the key on the construction area as the user does, through its key binding. */
	public static void key(PaletteWindow pw, int keyCode, int modifiers) {
		ModuleConstructionArea area = pw.getConstructionArea();
		KeyStroke ks = KeyStroke.getKeyStroke(keyCode, modifiers);
		Action a = area.getActionMap().get(area.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks));
		SwingUtilities.invokeLater(() -> a.actionPerformed(new ActionEvent(area, ActionEvent.ACTION_PERFORMED, null)));
		sync();
	}

	public static String source(String className) throws Exception {
		return Promot.getPromotClass(className).getMdlCommand();
	}

	/** An editor on a fresh copy of the logical toy model. */
	public static PaletteWindow openToy() throws Exception {
		return open(copyOf(TOY, "toy-model"));
	}

	public static ModuleNode module(PaletteWindow pw, String name) {
		try {
			return mgm(pw).getModule(name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Drags a class from the tree onto the drawing. */
	public static void drop(PaletteWindow pw, String className, Point p) {
		onEdt(() -> pw.getConstructionArea().drop(new java.util.Vector<Object>(java.util.Collections.singleton(node(className))), p));
		idle(pw);
	}

	public static Object node(String cls) {
		try {
			return Promot.getPromotTreeNode(cls);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Draws an edge from one port to another. */
	public static void connect(PaletteWindow pw, ModuleNode from, String fromPort, ModuleNode to, String toPort) {
		drag(pw, port(pw, from, fromPort), port(pw, to, toPort));
		idle(pw);
	}

	public static boolean waitFor(BooleanSupplier c) {
		return Gui.waitFor(c);
	}
}
