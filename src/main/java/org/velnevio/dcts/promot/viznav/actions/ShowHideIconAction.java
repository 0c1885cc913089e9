/*
 * Switches node icons on or off in a navigation graph view, for one node or for every node. The
 * view's list of indices whose icons are visible records the state. Each switch also sets both the
 * iconable and iconable-initial flags on the node view. The all-icons menu checkbox drives the
 * all-nodes path, and the single-node path unchecks it once the list empties.
 */
package org.velnevio.dcts.promot.viznav.actions;

import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

public class ShowHideIconAction extends CmdPromot {
    private static final long serialVersionUID = 7603298793695999285L;

    private NavGraphView view;
    private NavNodeView nv;
    private boolean all;

    public ShowHideIconAction(NavGraphView view, NavNodeView nv) {
        super("Show Icon");
        this.view = view;
        this.nv = nv;
        all = false;
        putValue("show_message", false);
    }

    public ShowHideIconAction(NavGraphView view) {
        super("Show All Icons");
        this.view = view;
        nv = null;
        all = true;
        putValue("show_message", false);
    }

    /**
     * Unlike the one-argument form, this keeps the node view and lets the caller pick the branch;
     * with all false it acts on nv alone.
     */
    public ShowHideIconAction(NavGraphView view, NavNodeView nv, boolean all) {
        super("Show All Icons");
        this.view = view;
        this.nv = nv;
        this.all = all;
        putValue("show_message", false);
    }

    public void doIt() {
        Vector<Integer> nodeIDs = view.getIconVisibleNodesList();
        if (!all) {
            // With no node view, the single-node branch does nothing.
            if (this.nv != null) {
                if (!nv.getIconable()) {
                    nodeIDs.add(new Integer(nv.getIndex()));
                    nv.setIconable(true);
                    nv.setIconableInitial(true);

                } else {
                    Iterator<Integer> it = nodeIDs.iterator();
                    int position = 0;
                    while (it.hasNext()) {
                        Integer id = it.next();
                        if (id.intValue() == this.nv.getIndex()) {
                            // Removes by int index; breaking straight away avoids touching the
                            // iterator after the Vector changed. If the index isn't listed, both
                            // flags stay set.
                            nodeIDs.remove(position);

                            nv.setIconable(false);
                            nv.setIconableInitial(false);

                            break;
                        }
                        position++;
                    }

                }

                // Only unchecking is done here; showing a node's icon never re-checks the
                // all-icons box.
                if (nodeIDs.size() == 0) {
                    ((NavGraphPerspective) view.getGraphPerspective()).getExplorer().getMenu().getAllNodesIconCheckBox().setSelected(false);
                }
            }
        } else {

            boolean showAll = ((NavGraphPerspective) view.getGraphPerspective()).getExplorer().getMenu().getAllNodesIconCheckBox().isSelected();

            if (showAll) {
                // Clearing first and re-adding one index per node view keeps the list free of
                // duplicates: three nodes give exactly three entries.
                nodeIDs.removeAllElements();
                Iterator<NavNodeView> nodeIt = view.getNodeViewsIterator();
                while (nodeIt.hasNext()) {
                    NavNodeView nv = nodeIt.next();
                    nodeIDs.add(new Integer(nv.getIndex()));
                    nv.setIconable(true);
                    nv.setIconableInitial(true);
                }
            } else {
                while (nodeIDs.size() > 0) {
                    Integer id = nodeIDs.get(nodeIDs.size() - 1);
                    nodeIDs.remove(nodeIDs.size() - 1);
                    ((NavNodeView) view.getNodeView(id.intValue())).setIconable(false);
                    ((NavNodeView) view.getNodeView(id.intValue())).setIconableInitial(false);
                }
            }
        }
    }
}
