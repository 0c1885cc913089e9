/*
 * Joins EquationProxy's own operation with InstanceProxy's into one remote object type.
 */
package CyneTor;

public interface EquationProxy
	extends CyneTor.EquationProxyOperations, CyneTor.InstanceProxy, org.omg.CORBA.portable.IDLEntity
{
} // interface EquationProxy
