/*
 * Remote read-stream interface that combines its own operations with NetStream and marks itself as
 * an IDL entity.
 */
package CyneTor;

public interface NetReadStream extends NetReadStreamOperations, NetStream, org.omg.CORBA.portable.IDLEntity
{
} // interface NetReadStream
