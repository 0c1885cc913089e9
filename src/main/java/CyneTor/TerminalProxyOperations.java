package CyneTor;

/**
 * The proxy of Terminal instances.
 */
public interface TerminalProxyOperations  extends CyneTor.InstanceProxyOperations
{
} // interface TerminalProxyOperations
