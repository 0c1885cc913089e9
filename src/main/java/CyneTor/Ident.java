/*
 * CORBA object-reference type that joins the Ident operations with org.omg.CORBA.Object.
 */
package CyneTor;

public interface Ident
	extends CyneTor.IdentOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface Ident
