/*
 * Operations a link slot proxy adds to those of a PromotSlotProxy; every one may throw ExLisp.
 */
package CyneTor;

public interface LinkSlotProxyOperations  extends CyneTor.PromotSlotProxyOperations
{

  linkGeomInfo getGeomInfo () throws CyneTor.ExLisp;
  CyneTor.ModuleSlotProxy[] getModules () throws CyneTor.ExLisp;
  CyneTor.TerminalSlotProxy[] getTerminals () throws CyneTor.ExLisp;
  /**
   * addConn and remConn each take one module and terminal pair, while reconnect takes the old pair
   * followed by the new one.
   */
  void addConn (CyneTor.ModuleSlotProxy to, CyneTor.TerminalSlotProxy terminal) throws CyneTor.ExLisp;
  void remConn (CyneTor.ModuleSlotProxy from, CyneTor.TerminalSlotProxy terminal) throws CyneTor.ExLisp;
  void reconnect (CyneTor.ModuleSlotProxy oldMod, CyneTor.TerminalSlotProxy oldTerminal, CyneTor.ModuleSlotProxy newMod, CyneTor.TerminalSlotProxy newTerminal) throws CyneTor.ExLisp;
  String getColor () throws CyneTor.ExLisp;
  CyneTor.net getNet () throws CyneTor.ExLisp;
  void setNet (CyneTor.net newNet) throws CyneTor.ExLisp;
} // interface LinkSlotProxyOperations
