/*
 * Describes one slot for copying: its proxy plus optional geometry (x and y, or side and
 * position), an id, a class reference and a map of strings to integers. Each constructor fills a
 * different subset; unset coordinates stay -1 and the id is fetched lazily.
 */
package org.velnevio.dcts.promot.util.data;

import CyneTor.ExLisp;
import CyneTor.PromotClassProxy;
import CyneTor.PromotSlotProxy;

import java.util.HashMap;
import java.util.Map;

public class SlotDefinition {

    public PromotSlotProxy slot;
    /**
     * -1 marks a coordinate that was not given; only the two int-geometry constructors set these.
     */
    public int geometryX = -1;
    public int geometryY = -1;
    /**
     * Starts as an empty map; only the six-argument constructor replaces it, with the caller's map
     * uncopied.
     */
    private Map<java.lang.String, java.lang.Integer> terminalIdNameMap = new HashMap<String, Integer>();
    public float geometryPosition;
    public String geometrySide;
    public PromotClassProxy isAClass;
    public String name;
    private String slotType;
    private int id = -1;

    /**
     * Only this constructor sets name; if reading it fails, the trace is printed and name stays
     * null.
     */
    public SlotDefinition(PromotSlotProxy slot) {
        super();
        this.slot = slot;
        try {
            this.name = slot.getName();
        } catch (ExLisp e) {
            e.printStackTrace();
        }
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    /**
     * @param slot
     */
    public SlotDefinition(PromotSlotProxy slot, int id) {
        super();
        this.slot = slot;
        this.id = id;
    }

    /**
     * @param slot
     * @param geometryPosition
     * @param geometrySide
     */
    public SlotDefinition(PromotSlotProxy slot, float geometryPosition, String geometrySide, int id, PromotClassProxy promotClassProxy) {
        super();
        this.slot = slot;
        this.geometryPosition = geometryPosition;
        this.geometrySide = geometrySide;
        this.id = id;
        this.isAClass = promotClassProxy;

    }

    /**
     * @param slot
     * @param geometryX
     * @param geometryY
     */
    public SlotDefinition(PromotSlotProxy slot, int geometryX, int geometryY, int id) {
        super();
        this.slot = slot;
        this.geometryX = geometryX;
        this.geometryY = geometryY;
        this.id = id;
    }

    /**
     * @param slot
     * @param geometryX
     * @param geometryY
     * @param terminalIdNameMap
     */
    public SlotDefinition(PromotSlotProxy slot, int geometryX, int geometryY, Map<String, Integer> terminalIdNameMap, int id, PromotClassProxy promotClassProxy) {
        super();
        this.slot = slot;
        this.geometryX = geometryX;
        this.geometryY = geometryY;
        this.terminalIdNameMap = terminalIdNameMap;
        this.id = id;
        this.isAClass = promotClassProxy;
    }

    /**
     * A negative id means unknown: the first call fetches the slot's identity and caches it, so
     * later calls skip the fetch, and setId with a negative value makes the next call fetch again.
     */
    public int getId() {
        if (this.id < 0) {
            this.id = slot.getIdentity();
        }
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Map<java.lang.String, java.lang.Integer> getTerminalIdNameMap() {
        return terminalIdNameMap;
    }
}
