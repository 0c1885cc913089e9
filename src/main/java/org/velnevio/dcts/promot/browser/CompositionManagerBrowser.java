/*
 * Holds the browser's menu bar and its list of compositions. The constructor builds the
 * BrowserMenuBar and then registers one CompositionBrowser initialised with the same PromotUI;
 * buildBars separately delegates to the menu bar's init.
 */
package org.velnevio.dcts.promot.browser;

import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.CompositionAbstract;

public class CompositionManagerBrowser  {
    private PromotUI promotui;
    private Vector<CompositionAbstract> comps = new Vector<CompositionAbstract>();
    private BrowserMenuBar menubar;

    public CompositionManagerBrowser(PromotUI promui) throws Exception{
	promotui=promui;
	menubar = new BrowserMenuBar(promotui);
	init();
    }

    private void init() {
	CompositionBrowser comp=new CompositionBrowser();
	comp.init(promotui);
	comps.add(comp);

	findComps();
    }

    private void findComps() {
	// no additional compositions are registered yet.
    }

    public void buildBars() {
	menubar.init();
    }

    /**
     * Returns the live vector itself, so callers see, and can change, the registered compositions.
     */
    public Vector<CompositionAbstract> getCompositions() {
        return comps;
    }
    public BrowserMenuBar getMenuBar() {
	return menubar;
    }
}
