/*
 * Object-reference type for InstanceProxy, which is also an Ident.
 */
package CyneTor;

public interface InstanceProxy
	extends CyneTor.InstanceProxyOperations, CyneTor.Ident, org.omg.CORBA.portable.IDLEntity
{
} // interface InstanceProxy
