/*
 * Object-reference type for LinkProxy, which is also an InstanceProxy and an Ident.
 */
package CyneTor;

public interface LinkProxy
	extends CyneTor.LinkProxyOperations, CyneTor.InstanceProxy, org.omg.CORBA.portable.IDLEntity
{
} // interface LinkProxy
