/*
 * Checks that the subclass and superclass structure windows opened from the View menu keep up with
 * class definitions changed on the server after they open. The test defines a three-level chain,
 * opens the subclass window for the top class and adds a sibling subclass. It then prints that
 * panel to an image to check where a leaf box lands. Last, it opens the superclass window for the
 * bottom class and deletes that class, which must close the window.
 */
package org.velnevio.dcts.promot.heritage;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.velnevio.dcts.promot.Gui;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;

/** J60: the superclass and subclass viewers of the View menu follow the class changes. */
public class HeritageViewerTest {

	static PromotUI ui;

	@BeforeClass
	public static void start() {
		ui = Gui.start();
	}

	@Test
	public void subclassViewerGrowsWithNewSubclassesAndSuperclassViewerClosesOnDelete() throws Exception {
		Promot.getInstance().evaluateMdl("(define-class h-top (module)) (define-class h-mid (h-top)) (define-class h-low (h-mid))");
		Gui.select(Promot.getPromotTreeNode("h-top"));
		Gui.menu("View", "Hierarchy", "Subclasses").doClick();
		PromotSubclassPanel sub = Gui.find(Gui.window("Subclass Structure for: h-top"), PromotSubclassPanel.class, x -> true);
		// One component per class of the chain is expected here, so the count is the test's signal
		// that the panel has redrawn.
		assertEquals(3, sub.getComponentCount());
		Promot.getInstance().evaluateMdl("(define-class h-side (h-top))");
		// The panel redraws some time after the definition, so the test polls for the fourth
		// component instead of checking once.
		assertTrue("the new subclass is drawn", Gui.waitFor(() -> sub.getComponentCount() == 4));
		PromotTreeNode low = Promot.getPromotTreeNode("h-low");
		PromotClassVisual leaf = Gui.find(sub, PromotClassVisual.class, v -> v.getModel() == low);
		Component box = leaf.getComponent(0);
		BufferedImage page = new BufferedImage(sub.getWidth(), sub.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painting runs on the event thread, and invokeAndWait returns only after the print has
		// finished, so the image is complete before it is read.
		SwingUtilities.invokeAndWait(() -> sub.print(page.getGraphics()));
		// The sampled pixel is the leaf's offset in the panel plus the box's offset in the leaf,
		// at the box's horizontal centre and 3 pixels below its top edge, which should lie inside
		// the box's fill.
		assertEquals("the printed leaf box is at its place", Color.gray.brighter().getRGB(), page.getRGB(leaf.getX() + box.getX() + box.getWidth() / 2, leaf.getY() + box.getY() + 3));

		Gui.select(low);
		Gui.menu("View", "Hierarchy", "Superclasses").doClick();
		Window sup = Gui.window("Superclass Structure for: h-low");
		assertEquals(5, Gui.find(sup, PromotSuperclassPanel.class, x -> true).getComponentCount());
		// Deleting the class that the superclass window shows is what should close that window.
		low.delete();
		assertTrue("the viewer closes", Gui.waitFor(() -> !sup.isShowing()));
	}
}
