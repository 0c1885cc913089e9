/*
 * Remote reference type combining TerminalSlotProxy operations with PromotSlotProxy behaviour.
 */
package CyneTor;

public interface TerminalSlotProxy
    extends CyneTor.TerminalSlotProxyOperations, CyneTor.PromotSlotProxy, org.omg.CORBA.portable.IDLEntity
{
} // interface TerminalSlotProxy
