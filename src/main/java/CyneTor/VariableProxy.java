package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Generated from IDL interface &quot;VariableProxy&quot;
 */

public interface VariableProxy
	extends VariableProxyOperations, InstanceProxy, IDLEntity
{
} // interface VariableProxy
