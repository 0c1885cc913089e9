package CyneTor;

/**
 * Represents a proxy of an instance of a PROMOT Model
 */
public interface TransitionProxyOperations  extends InstanceProxyOperations
{
} // interface TransitionProxyOperations
