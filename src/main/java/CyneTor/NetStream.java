/*
 * Base remote stream interface that joins NetStreamOperations with the Ident identity interface.
 */
package CyneTor;

public interface NetStream extends NetStreamOperations, Ident, org.omg.CORBA.portable.IDLEntity
{
} // interface NetStream
