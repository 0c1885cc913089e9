package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Generated from IDL interface &quot;VariableSlotProxy&quot;
 */

public interface VariableSlotProxy
	extends VariableSlotProxyOperations, PromotSlotProxy, IDLEntity
{
} // interface VariableSlotProxy
