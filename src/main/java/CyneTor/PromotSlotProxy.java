/*
 * Client-visible reference type that joins PromotSlotProxyOperations with Ident and marks the
 * result as an IDL type.
 */
package CyneTor;

public interface PromotSlotProxy extends PromotSlotProxyOperations, Ident, org.omg.CORBA.portable.IDLEntity 
{
} // interface PromotSlotProxy
