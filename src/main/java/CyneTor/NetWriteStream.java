/*
 * A remote object reference type that adds the single writeString operation.
 */
package CyneTor;

public interface NetWriteStream
        extends NetWriteStreamOperations,
        org.omg.CORBA.Object,
        org.omg.CORBA.portable.IDLEntity
{
}
