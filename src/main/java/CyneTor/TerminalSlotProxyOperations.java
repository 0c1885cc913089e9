/*
 * Operations on a terminal slot: its geometry side and position, owning module slot, link colour,
 * line points and linkability to another slot.
 */
package CyneTor;

public interface TerminalSlotProxyOperations  extends CyneTor.PromotSlotProxyOperations
{
  CyneTor.terminalGeomInfo getGeomInfo ()
    throws CyneTor.ExLisp;
  CyneTor.ModuleSlotProxy getOwner ()
    throws CyneTor.ExLisp;
  /**
   * Narrows the inherited equality target to a TerminalSlotProxy.
   */
  CyneTor.TerminalSlotProxy getIsEqTo ()
    throws CyneTor.ExLisp;
  String getGeometrySide ()
    throws CyneTor.ExLisp;
  float getGeometryPosition ()
    throws CyneTor.ExLisp;
  /**
   * This operation alone can also fail with ExCompound in addition to ExLisp.
   */
  void setGeometryParameters (String geomSide, float pos)
    throws CyneTor.ExLisp, CyneTor.ExCompound;
  void setLinkColor (String col)
    throws CyneTor.ExLisp;
  String getLinkColor ()
    throws CyneTor.ExLisp;
  CyneTor.point[] getLine ()
    throws CyneTor.ExLisp;
  void setLine (CyneTor.point[] coords)
    throws CyneTor.ExLisp;
  boolean isLinkableTo (CyneTor.TerminalSlotProxy slotProxy)
    throws CyneTor.ExLisp;
} // interface TerminalSlotProxyOperations
