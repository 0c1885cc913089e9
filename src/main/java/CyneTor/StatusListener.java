/*
 * Remote listener type that joins setState with the Ident operations.
 */
package CyneTor;

public interface StatusListener extends StatusListenerOperations, CyneTor.Ident, org.omg.CORBA.portable.IDLEntity 
{
} // interface StatusListener
