/*
 * Adds no operations, so a LinkProxy offers exactly the InstanceProxy operations.
 */
package CyneTor;

public interface LinkProxyOperations
	extends CyneTor.InstanceProxyOperations
{
} // interface LinkProxyOperations
