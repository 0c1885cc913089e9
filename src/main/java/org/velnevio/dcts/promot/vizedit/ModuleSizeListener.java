/*
 * Callback through which ModuleGraphModel reports size changes to registered listeners such as
 * ModuleConstructionArea.
 */
package org.velnevio.dcts.promot.vizedit;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

public interface ModuleSizeListener extends EventListener {
    public void sizeChanged(ChangeEvent e);
}
