/*
 * Toggles whether a node's content is shown in the navigation graph, for one node or across the
 * graph. State lives in two places that doIt keeps in step: the graph view's list of node indices
 * whose content is hidden, and the all-nodes detail checkbox in the explorer menu. The single-node
 * path flips the node and adds or removes its index. The all-nodes path reads the checkbox to
 * choose a direction.
 */
package org.velnevio.dcts.promot.viznav.actions;

import java.util.Iterator;
import java.util.Vector;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavNodeView;

public class ShowHideContentAction extends CmdPromot {
    private static final long serialVersionUID = 2499196667334037672L;

    private NavNodeView nv;
    /**
     * When true, doIt takes the all-nodes branch; only the two-argument constructor sets it.
     */
    private boolean allDetails = false;

    public ShowHideContentAction() {
        super("Show Content");
        putValue("show_message", false);
    }

    public ShowHideContentAction(NavNodeView nv) {
        this();
        this.nv = nv;
    }

    public ShowHideContentAction(NavNodeView nv, boolean all) {
        super("Show All Content");
        this.nv = nv;
        this.allDetails = all;
        putValue("show_message", false);
    }

    public void doIt() {
        if (!allDetails) { // case for showing/hiding single details
            Vector<Integer> nodeIDs = ((NavGraphView) nv.getGraphView()).getContentInvisibleNodesList();
            if (!nv.getContentVisible()) {
                Iterator<Integer> it = nodeIDs.iterator();
                int position = 0;
                while (it.hasNext()) {
                    Integer id = it.next();
                    if (id.intValue() == this.nv.getIndex()) {
                        // position is an int, so this removes by index: with list [4, 9, 2] and
                        // node index 9, position 1 is removed, leaving [4, 2]. The break must
                        // follow at once, since the Vector changed under the live iterator and a
                        // further next() would throw ConcurrentModificationException. If the index
                        // is not listed, the node stays hidden.
                        nodeIDs.remove(position);

                        nv.setContentVisible(true);

                        break;
                    }
                    position++;
                }

            } else {
                // remember this node as one with hidden content
                nodeIDs.add(new Integer(nv.getIndex()));

                nv.setContentVisible(false);
                ((NavGraphPerspective) nv.getGraphView().getGraphPerspective()).getExplorer().getMenu().getAllNodesDetailCheckBox().setSelected(false);

            }
            // An empty list means no node hides its content, so the all-details checkbox is
            // checked again.
            if (nodeIDs.size() == 0) {
                ((NavGraphPerspective) nv.getGraphView().getGraphPerspective()).getExplorer().getMenu().getAllNodesDetailCheckBox().setSelected(true);
            }
        } else { // case for showing/hiding all details
            Vector<Integer> nodeIDs = ((NavGraphView) nv.getGraphView()).getContentInvisibleNodesList();
            boolean invisible = ((NavGraphPerspective) nv.getGraphView().getGraphPerspective()).getExplorer().getMenu().getAllNodesDetailCheckBox().isSelected();
            // An unchecked box adds only this node's index and hides its content; a checked box
            // shows every listed node.
            if (!invisible) {
                nodeIDs.add(new Integer(nv.getIndex()));
                nv.setContentVisible(false);

            } else {
                // Popping from the end makes each listed node's content visible until the list is
                // empty.
                while (nodeIDs.size() > 0) {
                    Integer id = nodeIDs.get(nodeIDs.size() - 1);
                    nodeIDs.remove(nodeIDs.size() - 1);

                    ((NavNodeView) ((NavGraphView) nv.getGraphView()).getNodeView(id)).setContentVisible(true);
                }
            }
        }
    }
}
