/*
 * Records a link in one of two forms: a snapshot of a TerminalEdge's module, terminal, ids and
 * outer-port geometry, or just a LinkProxy reference. getType tells callers which set of fields is
 * filled.
 */
package org.velnevio.dcts.promot.util.data;

import CyneTor.ExLisp;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.graph.ExternalTerminalPort;
import org.velnevio.dcts.promot.vizedit.graph.InternalTerminalPort;
import org.velnevio.dcts.promot.vizedit.graph.LinkProxy;
import org.velnevio.dcts.promot.vizedit.graph.ModuleNode;
import org.velnevio.dcts.promot.vizedit.graph.TerminalEdge;

public class LinkDefinition {

    public LinkProxy link;
    private String type = "unknown";
    public String side;
    public float pos;
    public String module;
    public String terminal;
    public Integer moduleId;
    public Integer terminalId;
    public String name;

    /**
     * Module name and id come from the inner port's parent, terminal name and id from the port
     * itself, side and position from the outer port; link stays null.
     */
    public LinkDefinition(TerminalEdge terminalEdge) {
        InternalTerminalPort port = terminalEdge.getInternalPort();
        this.module = ((ModuleNode) port.getParentNode()).getName();
        this.terminal = port.getName();
        this.moduleId = ((ModuleNode) port.getParentNode()).getModel().getIdentity();
        this.terminalId = port.getIdentity();

        ExternalTerminalPort extPort = terminalEdge.getExternalPort();
        this.side = extPort.getGeometrySideString();
        this.pos = extPort.getGeometryPosition();
        this.type = "TerminalEdge";
        // If the model name cannot be read, an error box is shown and name stays null, but the
        // object is still built.
        try {
            this.name = terminalEdge.getModel().getName();
        } catch (ExLisp e) {
            PromotUI.openErrorBox(e);
        }
    }

    /**
     * Only link and type are set here; module, terminal, ids, side and name stay null and pos is
     * 0.
     */
    public LinkDefinition(LinkProxy link) {
        this.link = link;
        this.type = "LinkProxy";
    }

    public String getType() {
        return type;
    }

}
