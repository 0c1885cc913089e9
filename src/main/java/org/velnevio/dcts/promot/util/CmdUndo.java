/*
 * Swing action bound to Ctrl+Z with mnemonic U that calls the editor's undoCmd. It listens to that
 * editor, and on each "UndoCmd" change it relabels its tooltip and rechecks canUndo to set its
 * enabled state.
 */
package org.velnevio.dcts.promot.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.velnevio.dcts.promot.vizedit.Editor;

/** undo action for an editor */
public class CmdUndo
    extends AbstractAction
    implements PropertyChangeListener {
	private static final long serialVersionUID = 2462718782941876978L;
	protected Editor ce;

    public CmdUndo(Editor ed) {
        this("Undo", ed);
    }

    public CmdUndo(String aName, Editor ed) {
        super(aName);
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        Integer mnemonic = new Integer(KeyEvent.VK_U);
        putValue(ACCELERATOR_KEY, key);
        putValue(MNEMONIC_KEY, mnemonic);
        ce = ed;
        // Registering here means ed must not be null. The initial enabled state comes from canUndo
        // before any change event arrives.
        ce.addPropertyChangeListener(this);
        setEnabled(ce.canUndo());
    }

    public void actionPerformed(ActionEvent e) {
        ce.undoCmd();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored. The new value must be non-null, since toString is
        // called on it, giving for example "Undo: Move".
        if (evt.getPropertyName().equals("UndoCmd")) {
            // The old tooltip is read before putValue so that the fired change carries both the
            // old and the new text.
            String oldDesc = (String) getValue("ShortDescription");
            putValue(
                "ShortDescription",
                "Undo: " + evt.getNewValue().toString());
            firePropertyChange(
                "ShortDescription",
                oldDesc,
                getValue("ShortDescription"));
            setEnabled(ce.canUndo());
        }
    }
}
