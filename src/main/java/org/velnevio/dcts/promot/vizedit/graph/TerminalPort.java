/*
 * Graph port for a terminal slot that keeps the slot's terminalGeomInfo and the integer side
 * parsed from its side string. Most getters read straight from that info, so replacing it through
 * setGeomInfo or update changes name, size, colour and flags at once. The model proxy is taken
 * from the local ident cache at construction and looked up again lazily if that was empty. Edge
 * lists are pruned of disposed edges before being returned or counted.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ExLisp;
import CyneTor.ExMissingClass;
import CyneTor.Ident;
import CyneTor.TerminalClassProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.TerminalSlotProxyHelper;
import CyneTor.terminalGeomInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.D;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

public class TerminalPort extends NetPort {
	private static final long serialVersionUID = -3127452115960638934L;
	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	public static final int NOSIDE = 4; 
	protected int side = NOSIDE;
	protected Integer identity;
	protected TerminalSlotProxy model = null;
	protected terminalGeomInfo geomInfo;

	public TerminalPort(terminalGeomInfo aGeomInfo, NetNode aParent, Integer anId){ 
		super(aParent);
		// setGeomInfo runs while identity is still null, so its id check is skipped and anId is
		// stored right after.
		model = (TerminalSlotProxy)Promot.getLocalIdent(anId);
		setGeomInfo(aGeomInfo);
		identity = anId;
	}

	public Integer getIdentity()
	{return identity;}

	public void setIdentity(Integer anId)
	{identity = anId;}

	public long defTime()
	{return geomInfo.defTime;}

	public TerminalSlotProxy getModel() {
		// Only when no local proxy was found is the ident fetched and narrowed to a terminal slot
		// proxy; the result is then cached.
		if (model == null)
			model = (TerminalSlotProxy) Promot.reIdentify(TerminalSlotProxyHelper.narrow(
					Promot.getIdent(getIdentity())));
		return model;
	}

	public void setLocalPosition(int side, float pos) {
		// Any side other than LEFT, RIGHT or TOP, NOSIDE included, is written as bottom. Only the
		// info's side string and position change here; the cached side field is recomputed only by
		// setGeomInfo.
		String sideString = "bottom";
		if (side == LEFT) 
			sideString = "left";
		else if (side == RIGHT) 
			sideString = "right";        
		else if (side == TOP)
			sideString = "top";                
		geomInfo.geometrySide = sideString;
		geomInfo.geometryPosition = pos;
	}

	public TerminalClassProxy getModelClass()
	{
		try {
			// The class is looked up by the info's class name; on a model or missing-class error
			// an error box opens and null is returned, so callers must allow null.
			return (TerminalClassProxy) Promot.getPromotClass(geomInfo.className);
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		} catch (ExMissingClass e) {
			PromotUI.openErrorBox(e);
		} 
		return null;
	}

	/**@param tgi
	 *            if newer than port's geomInfo then new geomInfo is adopted
	 * @return returns true if newer
	 */
	public boolean update(terminalGeomInfo tgi) {
		// Only a strictly later definition time is adopted; an equal time keeps the current info.
		if (defTime() < tgi.defTime) {
			setGeomInfo(tgi);
			return true;
		}

		return false;
	}    

	public void setGeomInfo(terminalGeomInfo tgi) {
		geomInfo = tgi;
		// An identity that is already set follows the info's id when the two differ.
		if (identity != null && identity.intValue() != tgi.id) 
			identity = new Integer(tgi.id);
		
		// The side defaults to LEFT, so an empty or unknown side string ends up as LEFT; only
		// non-empty unknown strings are logged.
		this.side = LEFT;
		String s = geomInfo.geometrySide;
		if (s.equalsIgnoreCase("top")) 
			this.side = TOP;
		else if (s.equalsIgnoreCase("bottom")) 
			this.side = BOTTOM;
		else if (s.equalsIgnoreCase("left")) 
			this.side = LEFT;
		else if (s.equalsIgnoreCase("right")) 
			this.side = RIGHT;
		else if (!s.equals(""))
			D.ebug("Side " + s + " not recognized");
	}

	public int getGeometrySide()
	{return side;}

	public Dimension getSize() {
		Dimension fullSize = getFullSize();
		// Each dimension is raised to at least 45 before dividing by 5, so a 30x100 terminal gives
		// a 9x20 port.
		return new Dimension (Math.max(fullSize.width,45)/5,
				Math.max(fullSize.height,45)/5);
	}

	public Dimension getFullSize() {
		return new Dimension (geomInfo.width, geomInfo.height);
	}

	public String getGeometrySideString()
	{return geomInfo.geometrySide;}

	public void setModel(TerminalSlotProxy aModel)
		throws ExLisp {
			// Only the geometry info is replaced; unlike setGeomInfo, this leaves side and
			// identity as they were.
			geomInfo = aModel.getGeomInfo();            
	}

	public boolean isWeak()
	{return geomInfo.weak;}

	public Color getLinkColor()
	{return Promot.translateColor(geomInfo.linkColor);}

	public String getDocumentation()
	{return geomInfo.documentation;}

	public String getToolTip()
	{return getDocumentation();}

	public String getName()
	{return geomInfo.name;}

	public String getIsAName()
	{return geomInfo.className;}

	public float getGeometryPosition() 
	{return geomInfo.geometryPosition;}

	public String getIcon()
	{return geomInfo.icon;}

	public boolean isDirect()
	{return geomInfo.direct;}

	public boolean isInvalid()
	{return geomInfo.invalid;}

	public void terminate() {
		Ident model = Promot.getLocalIdent(this.getIdentity());
		if (model != null)
			model._release();
	}    

	protected Dimension getModuleSize() {
		return null;
	}

	protected void cleanUpEdges() {
		// After a removal the index steps back, so the element shifted into that slot is checked
		// too. An edge is dropped when it is disposed or, for a link edge, when its link model is.
		for (int i = 0; i < _edges.size(); i++) {
			Edge e = (Edge)_edges.elementAt(i);
			LinkEdge le = null;
			if (LinkEdge.class.isInstance(e))
				le = (LinkEdge)e;
			if (e.isDisposed() || (le != null && le.getModel().isDisposed())) {
				_edges.remove(i);
				i--;
			}
		}
	}

	public Vector<NetEdge> getEdges() {
		cleanUpEdges();
		return super.getEdges();
	}

	public void disconnectAll() {
		// Works on a clone, so the port's own list is not shortened by the loop; each edge gets
		// whichever end points at this port set to null.
		Vector<NetEdge> edges = (Vector<NetEdge>)getEdges().clone();
		for (int i = 0; i < edges.size(); i--, i++) { // index stays 0, each pass removes the first edge
			Edge e = (Edge)edges.elementAt(i);
			if (e.getSourcePort() == this)
				e.setSourcePort(null);
			else if (e.getDestPort() == this)
				e.setDestPort(null);
			edges.remove(i);
		}		
	}

	protected int edgeClassCount(Class edgeClass) {
		cleanUpEdges();
		int ret = 0;
		// Counts edges that are instances of the given class, subclasses included.
		for (Enumeration edges = getEdges().elements(); edges.hasMoreElements();) 
			if (edgeClass.isInstance(edges.nextElement()))
			ret++;
		return ret;
	}

	public String toString() {
		return super.toString()+" "+getName();
	}
}
