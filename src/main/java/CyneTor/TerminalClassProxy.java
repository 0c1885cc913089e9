/*
 * Remote reference type joining TerminalClassProxy operations with PromotClassProxy behaviour.
 */
package CyneTor;

public interface TerminalClassProxy
    extends CyneTor.TerminalClassProxyOperations, CyneTor.PromotClassProxy, org.omg.CORBA.portable.IDLEntity
{
} // interface TerminalClassProxy
