package org.velnevio.dcts.promot.vizedit.layout.data;

/**
 * The LayoutEdge class is an entity to hold all the data required for the 
 * automatic layout of a particular edge.
 */


public class LayoutEdge {


    // edges are represented by their ID
    private int edgeID;

    private int startNodeID;
    private int startPortID;
    private int endNodeID;
    private int endPortID;

	private boolean detail = false;
	private boolean linkNodeCompoundNodeCouple = false;

	private int direction = 0;

	/**
	 * Kept separately because direction defaults to 0, so the direction value alone cannot show
	 * whether it was computed.
	 */
	private boolean directionIsCalculated = false;


	/**
	 * Endpoint and edge IDs are fixed here; only the flags and the direction can change
	 * afterwards.
	 */
	public LayoutEdge(int edgeID, int startNodeID, int startPortID, int endNodeID, int endPortID) {
		this.edgeID = edgeID;
		this.startNodeID = startNodeID;
		this.startPortID = startPortID;
		this.endNodeID = endNodeID;
		this.endPortID = endPortID;
	}


    public int getEdgeID() {
    	return edgeID;
    }

    public int getStartNodeID() {
    	return startNodeID;
    }

    public int getStartPortID() {
    	return startPortID;
    }

    public int getEndNodeID() {
    	return endNodeID;
    }

    public int getEndPortID() {
    	return endPortID;
    }

    /**
     * Sets if the edge is a detail edge, connecting a leaf node and a link node
     *
     */
    public void setIsDetail(boolean d) {
    	detail= d;
    }

    public boolean isDetail() {
    	return detail;
    }

    /**
     * Sets the flag read by isLinkNodeCompoundNodeCouple.
     */
    public void setIsLinkNodeCompoundCompoundCouple( boolean l ) {

    	linkNodeCompoundNodeCouple = l;
    }
    
    public boolean isLinkNodeCompoundNodeCouple() {

    	return linkNodeCompoundNodeCouple;
    }


    /**
     * Returns the direction of this edge.
     * @return the direction of the link.
     */
    public int getDirection() {
    	return direction;
    }

    /**
	 * @param d the direction of the link
     */
    public void setDirection(int d) {
    	direction= d;
    }

    /**
     * After calculating the direction of the link, the boolean will be set true
     */
    public void setDirectionIsCalculated(boolean d) {
    	directionIsCalculated= d;
    }

    public boolean getDirectionIsCalculated() {
    	return directionIsCalculated;
    }


}
