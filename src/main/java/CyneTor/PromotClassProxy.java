/*
 * Client-visible reference type that joins PromotClassProxyOperations with Ident and marks the
 * result as an IDL type.
 */
package CyneTor;

public interface PromotClassProxy extends PromotClassProxyOperations, Ident, org.omg.CORBA.portable.IDLEntity 
{
} // interface PromotClassProxy
