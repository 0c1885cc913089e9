/*
 * Opens a visual editor window for the module selected in the class browser, or brings an already
 * open one back. doIt records the model source for undo, locks the node and builds the
 * PaletteWindow on a worker thread, registering it in PromotUI.editorMap by node name. undoIt
 * closes the window and writes the saved source back. The redoSrc and undoSrc fields link the two,
 * so a redo rebuilds the editor and restores the source captured at undo time.
 */
package org.velnevio.dcts.promot.vizedit;

import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.Lock;

import java.awt.Frame;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.util.CmdPromotBrowser;
import org.velnevio.dcts.promot.util.LockerThread;
import org.velnevio.dcts.promot.util.PromotDialog;
import org.velnevio.dcts.promot.util.RunnerMessage;
import org.velnevio.dcts.promot.util.WorkerThread;
import org.omg.CORBA.UserException;

public class CmdVizEdit extends CmdPromotBrowser {

    protected PaletteWindow pw = null;

    static final long serialVersionUID = 2499196667334037672L;

    public CmdVizEdit() {
        this("Visual Edit Class");
    }

    public CmdVizEdit(String name) {
        super(name);
        putValue("ShortDescription", "Opens the Visual Editor for the selected class.");
    }

    @Override
	public void fillValues() {
        // Falls back to the tree view's last selected node only when no node was supplied, and
        // stores it so later calls reuse it.
        if (getValue("PromotTreeNode") == null) {
            node = PromotUI.getUI().treeview.getLastSelectedNode();
            putValue("PromotTreeNode", node);
        }
    }

    @Override
	public boolean performable() {
        return (hasValue("PromotTreeNode") && ((PromotTreeNode) getValue("PromotTreeNode")).isModule());
    }

    @Override
	public void doIt() {

        // On a redo, redoSrc is set, so the node kept from the first run is reused.
        if (redoSrc == null)
            node = (PromotTreeNode) getValue("PromotTreeNode");

        // Allows one editor per node name: an open window is restored from minimized and focused,
        // and no lock or worker thread is taken.
        if (PromotUI.editorMap.containsKey(node.getName())) {
            pw = PromotUI.editorMap.get(node.getName());
            pw.setExtendedState(Frame.ICONIFIED);
            pw.setExtendedState(Frame.NORMAL);
            pw.requestFocus();
            return;
        }

        try {
            // The pre-edit source is recorded only once, so repeated redos keep the original undo
            // point.
            if (undoSrc == null)
                undoSrc = node.getMdlCommand();

            final Lock lock = node.getLock(LockerThread.TIMEOUT, null);

            WorkerThread editStarter = new WorkerThread() {

                // Read when the thread object is created, so the thread works with the redo source
                // as it was at that moment.
                private final String setSource = redoSrc;

                @Override
				public void run() {
                    PromotDialog msg = RunnerMessage.showMessage("Building Visual Editor for " + node.getName()
                            + "...", this);
                    pw = new PaletteWindow(node, lock);
                    PromotUI.editorMap.put(node.getName(), pw);

                    if (setSource != null) {
                        // restore source if redo
                        try {
                            node.setMdlCommand(setSource, lock);
                        } catch (UserException e) {
                            PromotUI.openErrorBox(e);
                        }
                    }
                    msg.dispose();
                }
            };

            editStarter.start();

        } catch (ExLisp el) {
            PromotUI.openErrorBox(el);
        } catch (ExLocked elk) {
            PromotUI.openErrorBox(elk);
        }

    }

    @Override
	public void undoIt() {

        if (redoSrc == null) {
            try {
                redoSrc = node.getMdlCommand();
            } catch (ExLisp e) {
                e.printStackTrace();
            }
        }
        if (pw.getEditor().locker.isAlive()) {
            pw.doDispose();
        }

        if (node != null && undoSrc != null) {

            setSourceInEditedClass(undoSrc);
        }

    }

    @Override
	public String getName() {
        if (node != null)
            return super.getName() + " " + node.getName();
        else
            return super.getName();
    }

}
