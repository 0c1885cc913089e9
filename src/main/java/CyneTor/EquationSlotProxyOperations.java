package CyneTor;

/**
 * Generated from IDL.
**/

public interface EquationSlotProxyOperations extends PromotSlotProxyOperations
{

}
