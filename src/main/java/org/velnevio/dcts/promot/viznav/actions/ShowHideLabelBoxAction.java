/*
 * Shows or hides the boxes drawn around node labels, for one node or for all nodes. The graph view
 * keeps a list of indices whose label box is visible. The all-label-boxes menu checkbox is set
 * when that list covers every node view and cleared when any box is hidden. Single-node calls flip
 * one label's box and update both the list and the checkbox, while all-nodes calls follow the
 * checkbox.
 */
package org.velnevio.dcts.promot.viznav.actions;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;

import org.velnevio.dcts.promot.util.CmdPromot;
import org.velnevio.dcts.promot.viznav.NavGraphPerspective;
import org.velnevio.dcts.promot.viznav.NavGraphView;
import org.velnevio.dcts.promot.viznav.NavLabel;
import org.velnevio.dcts.promot.viznav.NavNodeView;

public class ShowHideLabelBoxAction extends CmdPromot {
    private static final long serialVersionUID = 372228050653722384L;

    private NavNodeView nv;
    private boolean allLabelBoxes;

    public ShowHideLabelBoxAction() {
        super("Show Labelbox");
        putValue("show_message", false);
    }

    public ShowHideLabelBoxAction(NavNodeView nv) {
        this();
        this.nv = nv;
    }

    public ShowHideLabelBoxAction(NavNodeView nv, boolean all) {
        super("Show All Labelboxes");
        this.allLabelBoxes = all;
        this.nv = nv;
        putValue("show_message", false);
    }

    public void doIt() {
        Vector<Integer> nodeIDs = ((NavGraphView) nv.getGraphView()).getLabelBoxVisibleNodesList();
        JCheckBoxMenuItem allNodesLabelBoxCheckBox = ((NavGraphPerspective) nv.getGraphView().getGraphPerspective()).getExplorer().getMenu().getAllNodesLabelBoxCheckBox();

        if (!allLabelBoxes) {
            NavLabel label = (NavLabel) nv.getLabel();
            if (!label.getLabelBoxVisibility()) { // if label box invisible
                nodeIDs.add(new Integer(this.nv.getIndex()));
                label.setLabelBoxVisibility(true);
                // The box is checked when the list size reaches the node view count: with 5 nodes
                // and 4 listed, showing the fifth gives 5 == 5. This assumes each index is listed
                // once.
                if (nodeIDs.size() == nv.getGraphView().getNodeViewCount()) {
                    allNodesLabelBoxCheckBox.setSelected(true);
                }
            } else { // if label box visible
                Iterator<Integer> it = nodeIDs.iterator();
                int position = 0;
                while (it.hasNext()) {
                    Integer id = it.next();
                    if (id == this.nv.getIndex()) {
                        // Removes by position and returns at once, so the iterator is never
                        // advanced after the change; an unlisted index leaves the box visible.
                        nodeIDs.remove(position);
                        label.setLabelBoxVisibility(false);
                        // One hidden box is enough to uncheck the all-label-boxes item.
                        allNodesLabelBoxCheckBox.setSelected(false);
                        return;
                    }
                    position++;
                }
            }
        } else {
            if (allNodesLabelBoxCheckBox.isSelected()) {
                // Clearing before re-adding keeps the list at exactly one entry per node view,
                // which the count check above relies on.
                nodeIDs.removeAllElements();
                Iterator<NavNodeView> nodeIt = nv.getGraphView().getNodeViewsIterator();
                while (nodeIt.hasNext()) {
                    NavNodeView nodeView = nodeIt.next();
                    nodeIDs.add(new Integer(nodeView.getIndex()));
                    ((NavLabel) nodeView.getLabel()).setLabelBoxVisibility(true);
                }
            } else {
                // Popping from the end hides each listed box until the list is empty.
                while (nodeIDs.size() > 0) {
                    Integer id = nodeIDs.get(nodeIDs.size() - 1);
                    nodeIDs.remove(nodeIDs.size() - 1);
                    ((NavLabel) ((NavNodeView) nv.getGraphView().getNodeView(id)).getLabel()).setLabelBoxVisibility(false);
                }
            }
        }
    }
}
