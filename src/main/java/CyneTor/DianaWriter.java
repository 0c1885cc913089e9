/*
 * Joins the DianaWriter operations with Ident's into one remote object type.
 */
package CyneTor;

public interface DianaWriter
	extends CyneTor.DianaWriterOperations, CyneTor.Ident, org.omg.CORBA.portable.IDLEntity
{
} // interface DianaWriter
