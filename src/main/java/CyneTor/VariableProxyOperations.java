package CyneTor;

/**
 * Generated from IDL interface &quot;VariableProxy&quot;
 */

public interface VariableProxyOperations
	extends InstanceProxyOperations
{
	/* operations  */
	variableInfo getVariableInfo()
		throws ExLisp;
} // interface VariableProxyOperations
