/*
 * Adds to InstanceProxy's operations one call that returns an equationInfo and can fail with
 * ExLisp.
 */
package CyneTor;

public interface EquationProxyOperations
	extends CyneTor.InstanceProxyOperations
{
  CyneTor.equationInfo getEquationInfo() throws CyneTor.ExLisp;
} // interface EquationProxyOperations
