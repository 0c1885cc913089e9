package CyneTor;

/**
 * Represents a proxy of an instance of a PROMOT Model
 */
public interface TransitionProxy extends TransitionProxyOperations, InstanceProxy , org.omg.CORBA.portable.IDLEntity
{
} // interface TransitionProxy
