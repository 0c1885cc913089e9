/*
 * Adds no operations of its own beyond those of InstanceProxyOperations.
 */
package CyneTor;

public interface PlaceProxyOperations
        extends InstanceProxyOperations
{

}
