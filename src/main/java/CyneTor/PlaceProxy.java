/*
 * A remote reference type for a place proxy, with all the operations of InstanceProxy.
 */
package CyneTor;

public interface PlaceProxy
        extends PlaceProxyOperations,
        InstanceProxy,
        org.omg.CORBA.portable.IDLEntity
{
}
