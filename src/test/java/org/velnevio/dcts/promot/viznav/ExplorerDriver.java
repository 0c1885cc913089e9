package org.velnevio.dcts.promot.viznav;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.dialogs.ServerFile;

import edu.umd.cs.piccolo.PCanvas;

/** Test support for the explorer tests: uses one explorer's menus, canvas and dialogs as a user does. */
final class ExplorerDriver {

	static NavExplorer explorer;
	static NavGraphView view;

	private ExplorerDriver() {
	}

	/** Selects the class in the main window and chooses View › Visual Explorer; the other methods drive that explorer. */
	static NavExplorer open(String className) {
		PromotUI ui = Gui.start();
		// as a click on the class: it alone is selected
		ui.getTree().tree.clearSelection();
		ui.getTree().selectClass(className);
		run(Gui.item(ui.getJMenuBar(), "View", "Visual Explorer"));
		explorer = (NavExplorer) Gui.window("Visual Explorer for " + className);
		assertNotNull(explorer);
		view = explorer.getNetworkPanel().getView();
		return explorer;
	}

	static Map<String, NavNodeView> nodes() {
		Map<String, NavNodeView> m = new HashMap<String, NavNodeView>();
		for (Iterator it = view.getNodeViewsIterator(); it.hasNext();) {
			NavNodeView nv = (NavNodeView) it.next();
			m.put((String) nv.getAttributeValue("PromotName"), nv);
		}
		return m;
	}

	static NavNodeView node(String name) {
		NavNodeView nv = nodes().get(name);
		assertNotNull("node " + name, nv);
		return nv;
	}

	static NavEdgeView edge(String source, String target) {
		for (Iterator it = view.getEdgeViewsIterator(); it.hasNext();) {
			NavEdgeView ev = (NavEdgeView) it.next();
			if (source.equals(ev.getSourceNode().getAttributeValue("PromotName")) && target.equals(ev.getTargetNode().getAttributeValue("PromotName")))
				return ev;
		}
		throw new AssertionError("no edge " + source + " -> " + target);
	}

	static int distance(String node) {
		return ((Number) node(node).getAttributeValue("InteractionDistance")).intValue();
	}

	/** The camera's scale once its animations have ended. */
	static double scale() {
		Gui.waitFor(() -> view.getCanvas().getRoot().getActivityScheduler().getActivitiesReference().isEmpty());
		return view.getCanvas().getCamera().getViewScale();
	}

	static void menu(String... path) {
		run(Gui.item(explorer.getJMenuBar(), path));
	}

	/** Chooses the item from the event thread as a click does; waits unless it opens a modal dialog. */
	static void run(JMenuItem item) {
		SwingUtilities.invokeLater(item::doClick);
		Gui.sleep(300);
		sync();
	}

	/** Waits up to 5 s until the event thread has run what was posted so far (it may be held by a modal dialog). */
	static void sync() {
		Thread t = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> {
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		try {
			t.join(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Hierarchy Zoom, then a shift-click in the middle of the canvas. */
	static void zoomToRoot() throws Exception {
		menu("Mode", "Hierarchy Zoom");
		PCanvas canvas = view.getCanvas();
		click(canvas, new Point2D.Double(canvas.getWidth() / 2, canvas.getHeight() / 2), MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK);
		scale();
	}

	/** A click of the user on the node (pressed, released, clicked) on the canvas. */
	static void mouse(NavNodeView nv, int button, int modifiers) throws Exception {
		PCanvas canvas = view.getCanvas();
		Point2D p = canvas.getCamera().viewToLocal(nv.getGlobalFullBounds().getCenter2D());
		click(canvas, p, button, modifiers);
	}

	/** Pressed, released and clicked at the point of the canvas, with the modifier keys. */
	static void click(PCanvas canvas, Point2D p, int button, int modifiers) throws Exception {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		int x = (int) p.getX(), y = (int) p.getY();
		long t = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(() -> {
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t, modifiers | mask, x, y, 1, false, button));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t, modifiers, x, y, 1, button == MouseEvent.BUTTON3, button));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, t, modifiers, x, y, 1, false, button));
		});
		Gui.sleep(200);
	}

	/** Right-clicks the middle of the edge's longest segment and chooses the item of the popup menu that opens. */
	static void popup(NavEdgeView ev, String text) throws Exception {
		PCanvas canvas = view.getCanvas();
		Point2D[] points = ev.getBend().getDrawPoints();
		int i = 0;
		for (int j = 1; j < points.length - 1; j++)
			if (points[j].distance(points[j + 1]) > points[i].distance(points[i + 1]))
				i = j;
		Point2D a = ev.localToGlobal((Point2D) points[i].clone());
		Point2D b = ev.localToGlobal((Point2D) points[i + 1].clone());
		Point2D mid = new Point2D.Double((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
		click(canvas, canvas.getCamera().viewToLocal(mid), MouseEvent.BUTTON3, 0);
		JPopupMenu found = null;
		for (Window w : Window.getWindows())
			if (found == null)
				found = Gui.find(w, JPopupMenu.class, Component::isShowing);
		JPopupMenu pm = found;
		assertNotNull("a popup menu on the edge", pm);
		JMenuItem item = Gui.item(pm, text);
		SwingUtilities.invokeAndWait(() -> {
			pm.setVisible(false);
			item.doClick(0);
		});
		Gui.sleep(200);
	}

	/** Selects the scenario in the style selector and presses Apply. */
	static void choose(Window selector, String scenario) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JList list = Gui.find(selector, JList.class, l -> true);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (list.getModel().getElementAt(i).toString().equals(scenario))
					list.setSelectedIndex(i);
		});
		Gui.press(selector, "Apply");
		sync();
	}

	/** Chooses the file in the next file chooser whose window title contains the text. */
	static void chooseFile(String title, File file) {
		new Thread(() -> {
			JFileChooser c = Gui.find(Gui.window(title), JFileChooser.class, x -> true);
			SwingUtilities.invokeLater(() -> {
				c.setSelectedFile(new ServerFile(file.getAbsolutePath(), false));
				c.approveSelection();
			});
		}).start();
	}
}
