/*
 * Hides or shows node labels in a navigation graph view, for one node or for all nodes. The view's
 * list of indices with hidden labels is the shared record, and the all-labels menu checkbox
 * follows it. The label-box checkbox is disabled or enabled alongside. The all-nodes path takes
 * its direction from the all-labels checkbox as it stands when doIt runs.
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

public class ShowHideLabelAction extends CmdPromot {
    private static final long serialVersionUID = 956012962979810266L;

    private NavNodeView nv;
    private boolean allLabels;

    /**
     * This constructor leaves show_message unset, unlike the other two.
     */
    public ShowHideLabelAction() {
        super("Show Label");
    }

    public ShowHideLabelAction(NavNodeView nv) {
        this();
        this.nv = nv;
        putValue("show_message", false);
    }

    public ShowHideLabelAction(NavNodeView nv, boolean all) {
        super("Show All Labels");
        this.nv = nv;
        allLabels = all;
        putValue("show_message", false);
    }

    public void doIt() {
        Vector<Integer> nodeIDs = ((NavGraphView) nv.getGraphView()).getLabelInvisibleNodesList();

        // Both checkboxes are looked up up front because either branch may change them.
        JCheckBoxMenuItem allNodesLabelCheckBox = ((NavGraphPerspective) nv.getGraphView().getGraphPerspective()).getExplorer().getMenu().getAllNodesLabelCheckBox();
        JCheckBoxMenuItem allNodesLabelBoxCheckBox = ((NavGraphPerspective) nv.getGraphView().getGraphPerspective()).getExplorer().getMenu().getAllNodesLabelBoxCheckBox();

        if (!allLabels) {
            NavLabel label = (NavLabel) nv.getLabel();

            if (!label.isVisible()) {
                Iterator<Integer> it = nodeIDs.iterator();
                int position = 0;
                while (it.hasNext()) {
                    Integer id = it.next();
                    // The matching index is removed by position, and the loop stops before the
                    // iterator is used again.
                    if (id.intValue() == this.nv.getIndex()) {
                        nodeIDs.remove(position);
                        label.setVisible(true);
                        break;
                    }
                    position++;
                }

            } else {
                nodeIDs.add(new Integer(nv.getIndex()));
                label.setVisible(false);
                // Hiding any one label means not all labels are shown, so the all-labels box is
                // cleared.
                allNodesLabelCheckBox.setSelected(false);
                allNodesLabelBoxCheckBox.setEnabled(false);

            }
            // Once no label is hidden, the all-labels box is checked again: hiding node 3 and then
            // showing it empties the list and re-checks the box.
            if (nodeIDs.size() == 0) {
                allNodesLabelCheckBox.setSelected(true);
            }
            allNodesLabelBoxCheckBox.setEnabled(true);
        } else {
            // Unchecked means hide all: the list is rebuilt with one index per node view and every
            // label is hidden. Checked means show all, popping indices from the end.
            if (!allNodesLabelCheckBox.isSelected()) {
                nodeIDs.removeAllElements();
                Iterator<NavNodeView> nodeIt = nv.getGraphView().getNodeViewsIterator();
                while (nodeIt.hasNext()) {
                    NavNodeView nodeView = nodeIt.next();
                    nodeIDs.add(new Integer(nodeView.getIndex()));
                    ((NavLabel) nodeView.getLabel()).setVisible(false);
                }
                allNodesLabelBoxCheckBox.setEnabled(false);
            } else {
                while (nodeIDs.size() > 0) {
                    Integer id = nodeIDs.get(nodeIDs.size() - 1);
                    nodeIDs.remove(nodeIDs.size() - 1);
                    ((NavLabel) ((NavNodeView) nv.getGraphView().getNodeView(id)).getLabel()).setVisible(true);
                }
                allNodesLabelBoxCheckBox.setEnabled(true);
            }
        }
    }
}
