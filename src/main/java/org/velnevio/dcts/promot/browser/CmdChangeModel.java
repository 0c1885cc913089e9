package org.velnevio.dcts.promot.browser;

import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.PromotUI;

/** Command Pattern by Erich Gamma.
 *  Marks a module class as a model under a name the user enters (the class name by default), or
 *  unmarks it ("" to the server).
 */
public class CmdChangeModel extends CmdChangeAbstract {

    private static final long serialVersionUID = -8062338700941425883L;

    public CmdChangeModel() {
	putValue(NAME, "Make Model");
    }

    protected String label(PromotTreeNode n) {
	return n.isModel() ? "Unmake Model" : "Make Model";
    }

    protected String newValue(PromotTreeNode n) {
	return n.isModel() ? "" : JOptionPane.showInputDialog(PromotUI.getUI(), "Model name:", n.getName());
    }

    protected void setFlag(ModuleClassProxy m, String value) throws ExLisp {
	m.setModel(value);
    }
}
