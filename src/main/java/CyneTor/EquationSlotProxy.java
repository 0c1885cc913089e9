package CyneTor;

/**
 * Generated from IDL.
**/

public interface EquationSlotProxy
    extends EquationSlotProxyOperations,
            PromotSlotProxy,
	    org.omg.CORBA.portable.IDLEntity
{
}
