/*
 * Remote structure writer type that joins its operations with Ident.
 */
package CyneTor;

public interface StructureWriter extends StructureWriterOperations, CyneTor.Ident, org.omg.CORBA.portable.IDLEntity 
{
} // interface StructureWriter
