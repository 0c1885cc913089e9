/*
 * Slot node for a module terminal that owns one ExternalTerminalPort and takes its name, class,
 * flags, icon and documentation from that port's geometry info. Its location is derived from the
 * port's side and its relative position along the module graph's size. Geometry edits are stored
 * on the port first and written to the model later in doDeferredWork, after which update adopts
 * the model's geometry info only if it is newer.
 */
package org.velnevio.dcts.promot.vizedit.graph;

import CyneTor.ExCompound;
import CyneTor.ExLisp;
import CyneTor.ModuleClassProxy;
import CyneTor.PromotClassProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.terminalGeomInfo;
import CyneTor.variableInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.vizedit.presentation.FigTerminalNode;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigNode;

public class TerminalNode extends SlotNode {
	private static final long serialVersionUID = 5492198004100692500L;
	private ExternalTerminalPort port;

	public TerminalNode(ModuleGraphModel aGm, Integer aIdentity, terminalGeomInfo aGeomInfo){
		super(aGm, aIdentity, aGeomInfo.defTime);
		port = new ExternalTerminalPort(aGeomInfo, this, aGm);
		addPort(port);
		gm = aGm;
	}

	public ExternalTerminalPort getPort()
	{return port;}

	@SuppressWarnings("unchecked")
	public Vector<NetPort> getPorts() { return super.getPorts(); }

	@Override
	public FigNode makePresentation(Layer lay) {
		return new FigTerminalNode(this, gm, lay);
	}

	/**@param tgi
	 *            if newer than port's geomInfo then new geomInfo is adopted
	 * @return returns true if newer
	 */
	public boolean update(terminalGeomInfo tgi) {
		// A model change is fired, with null old and new values, only when the port adopted the
		// newer info; stale or equal definition times leave everything unchanged.
		if (port.update(tgi)) {
			firePropChange("model",null,null);
			return true;
		}
		return false;
	}	

	public void doUpdate() {}
	public void terminate() { port.terminate(); }

	@Override
	public String getDocumentation() {
		return getPort().getDocumentation();
	}

	public boolean isWeak() {
		return getPort().isWeak();
	}

	public boolean isDirect()
	{return getPort().isDirect();}

	public boolean isInvalid()
	{return getPort().isInvalid();}

	@Override
	public String getName()
	{return getPort().getName();}

	@Override	
	public String getIcon() {
		return getPort().getIcon();
	}

	@Override
	public String getIsAName()
	{return getPort().getIsAName();}

	@Override
	public PromotClassProxy getModelClass()
	{return getPort().getModelClass();}

	public TerminalSlotProxy getModel()
	{return getPort().getModel();}

	public void setGeometryParameters(String side, float pos)
		throws ExLisp, ExCompound {
			TerminalSlotProxy model = getModel();
			// The geometry info is re-read after the write and passed to update, so the port
			// adopts it only if its definition time moved forward; bounds listeners are notified
			// either way.
			model.setGeometryParameters(side, pos);
			update(model.getGeomInfo());
			firePropChange("bounds", null, null);
	}

	public void doDeferredWork() {
		try {
			// A node disposed before the queued work runs skips the write; model errors open an
			// asynchronous error box instead of being thrown.
			if (!disposed)
				setGeometryParameters(
						getPort().getGeometrySideString(), 
						getPort().getGeometryPosition());                    
		} catch (ExLisp e) {
			PromotUI.openErrorBoxAsync(e);
		} catch (ExCompound e) {
			PromotUI.openErrorBoxAsync(e);
		}
	}

	public void asyncWriteGeometry(int side, float pos) {
		int oldSide = getPort().getGeometrySide();
		float oldPos = getPort().getGeometryPosition();            
		// Nothing is stored or queued when neither side nor position changed; otherwise the port
		// keeps the new values until doDeferredWork reads them back.
		if (oldSide != side || oldPos != pos) {
			getPort().setLocalPosition(side,pos);
			asyncWriteGeometry();
		}
	}

	/**
	 * Maps a relative position to pixels, rounding to nearest: side 400 at 0.25 gives 100, and
	 * toRelative divides back, so 100 on 400 gives 0.25.
	 */
	public static int toAbsolute(int sideLength, double pos) {
		return (int) Math.round(sideLength*pos);
	}

	public static double toRelative(int sideLength, int pos) {
		return ((double)pos)/sideLength;
	}

	@Override
	public TerminalNode setName(String newName) {
		String oldName = getName();
		ModuleClassProxy mcp = gm.getModel();
		// The name is trimmed first, so renaming to the same name with extra spaces returns
		// without touching the model.
		newName = newName.trim();
		if (newName.equals(getName())) {
			return this;
		} 
		try {
			// The variables are renamed and the slot's parameters cleared before the slot gets its
			// new name, and the edited variables are stored on the module class afterwards; a
			// model error opens an error box, and this node is still returned.
			variableInfo[] variables = this.parameterUpdate(mcp, getModel(), oldName, newName);
			getModel().setName(newName);
			mcp.setVariables(variables);			
		} catch (UserException el) {
			PromotUI.openErrorBox(el);
		} 
		return this;
	}

	@Override
	public Dimension getSize(){
		return port.getFullSize();
	}

	@Override
	public Point getLocation(){
		Dimension ms = gm.getSize();
		Dimension s = getSize();
		int side = getPort().getGeometrySide();
		int halfWidth = s.width/2; 
		int halfHeight = s.height/2;
		double pos = getPort().getGeometryPosition();
		// For a module of 400x300 and a node of 20x10, side TOP at 0.25 gives centre (100, 5) and
		// BOTTOM gives (100, 295). Any other side, NOSIDE included, is placed on the right edge.
		switch (side) {
		case TerminalPort.TOP:
			return new Point(toAbsolute(ms.width,pos), halfHeight);
		case TerminalPort.BOTTOM:
			return new Point(toAbsolute(ms.width,pos), ms.height-halfHeight);
		case TerminalPort.LEFT:
			return new Point(halfWidth, toAbsolute(ms.height,pos));
		default:
			return new Point(ms.width-halfWidth, toAbsolute(ms.height,pos));
		}    
	}

	@Override
	public Color getColor() {
		return Color.gray.darker();	
	}
}
