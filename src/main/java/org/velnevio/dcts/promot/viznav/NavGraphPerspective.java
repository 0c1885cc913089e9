/*
 * Graph perspective that gets a sequential id from a shared counter and can have a title that
 * falls back to that id. Node and edge attributes are read through the explorer's network panel
 * reader, so setExplorer must be called first or those calls throw NullPointerException.
 */
package org.velnevio.dcts.promot.viznav;

import cern.colt.map.OpenIntIntHashMap;

import coltginy.ColtGraphPerspective;

import giny.model.RootGraph;

import org.velnevio.dcts.promot.viznav.data.GraphObjAttributes;

public class NavGraphPerspective extends ColtGraphPerspective {

	private static int idCounter = 0;
	private String id;
	private NavExplorer explorer;
	protected String title;

	public NavGraphPerspective() {
		// Only the three-argument constructor calls initialize, so a perspective made here keeps a
		// null id and a null default title.
		super();
	}
	
	public NavGraphPerspective( RootGraph rootGraph, OpenIntIntHashMap rNodeToPNode, OpenIntIntHashMap rEdgeToPEdge) {
		super( rootGraph, rNodeToPNode, rEdgeToPEdge );
		initialize();
	}
	
	protected void initialize() {
		// The counter is static and shared by all perspectives, so the first one built gets "0"
		// and the next "1".
		Integer i = new Integer(idCounter);
		
		id = i.toString();
		idCounter++;
	}
	
	public GraphObjAttributes getNodeAttributes() {
		return getExplorer().getNetworkPanel().getReader().getNodeAttributes();
	}
	
	public GraphObjAttributes getEdgeAttributes() {
		return getExplorer().getNetworkPanel().getReader().getEdgeAttributes();
	}
	
	public NavExplorer getExplorer() {
		if(explorer == null) {
			throw new NullPointerException("NavGraphPerspective: Explorer is null!");
		}
		return explorer;
	}
	
	public void setExplorer( NavExplorer explorer ) {
		this.explorer = explorer;		
	}
	
	/**
	 * @return the title, if set, or the id otherwise
	 */
	public String getTitle() {
		if( title == null ) {
			return id;
		}
		return title;
	}
	
	/**
	 * @param newId - The new value for the title
	 */
	public void setTitle( String newId ) {
		title = newId;
	}
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	public String setId( String newId ) {
		// The new id is not checked against other perspectives' ids.
		id = newId;
		return id;
	}
}
