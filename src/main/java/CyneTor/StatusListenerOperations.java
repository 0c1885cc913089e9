/*
 * Listener operations: setState receives a state string, alongside the Ident operations.
 */
package CyneTor;

public interface StatusListenerOperations  extends CyneTor.IdentOperations
{
  void setState (String state);
} // interface StatusListenerOperations
