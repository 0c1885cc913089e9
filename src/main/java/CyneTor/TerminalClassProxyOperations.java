/*
 * Declares nothing of its own; every operation comes from PromotClassProxyOperations.
 */
package CyneTor;

public interface TerminalClassProxyOperations  extends CyneTor.PromotClassProxyOperations
{
} // interface TerminalClassProxyOperations
