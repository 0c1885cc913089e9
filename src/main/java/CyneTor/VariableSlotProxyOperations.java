package CyneTor;

/**
 * Generated from IDL interface &quot;VariableSlotProxy&quot;
 */

public interface VariableSlotProxyOperations
	extends PromotSlotProxyOperations
{
	/* operations  */
	variableInfo getInfo()
		throws ExLisp;

	/**
	 * Beyond ExLisp, setInfo may reject its argument with ExBadArg, ExInvalidArg, ExSyntax or
	 * ExMissingArg.
	 */
	void setInfo(variableInfo info)
		throws ExLisp, ExBadArg, ExInvalidArg, ExSyntax, ExMissingArg;
} // interface VariableSlotProxyOperations
