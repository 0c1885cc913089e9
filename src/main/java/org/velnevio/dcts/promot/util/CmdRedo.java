/*
 * Swing action bound to Ctrl+Y with mnemonic R that calls the editor's redoCmd. It listens to that
 * editor, and on each "RedoCmd" change it relabels its tooltip and rechecks canRedo to set its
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

/** redo action for an editor */
public class CmdRedo
    extends AbstractAction
    implements PropertyChangeListener {

	private static final long serialVersionUID = 1373558661119900473L;
	protected Editor ce;

    public CmdRedo(Editor ed) {
        this("Redo", ed);
    }

    public CmdRedo(String aName, Editor ed) {
        super(aName);
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);
        Integer mnemonic = new Integer(KeyEvent.VK_R);
        putValue(ACCELERATOR_KEY, key);
        putValue(MNEMONIC_KEY, mnemonic);
        ce = ed;
        // Registering here means ed must not be null. The initial enabled state comes from canRedo
        // before any change event arrives.
        ce.addPropertyChangeListener(this);
        setEnabled(ce.canRedo());
    }

    public void actionPerformed(ActionEvent e) {
        ce.redoCmd();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored. The new value must be non-null, since toString is
        // called on it, giving for example "Redo: Move".
        if (evt.getPropertyName().equals("RedoCmd")) {
            // The old tooltip is read before putValue so that the fired change carries both the
            // old and the new text.
            String oldDesc = (String) getValue("ShortDescription");
            putValue(
                "ShortDescription",
                "Redo: " + evt.getNewValue().toString());
            firePropertyChange(
                "ShortDescription",
                oldDesc,
                getValue("ShortDescription"));
            setEnabled(ce.canRedo());
        }
    }
}
