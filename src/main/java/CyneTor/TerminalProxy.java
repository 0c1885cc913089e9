package CyneTor;

/**
 * The proxy of Terminal instances.
 */
public interface TerminalProxy
    extends CyneTor.TerminalProxyOperations, CyneTor.InstanceProxy, org.omg.CORBA.portable.IDLEntity
{
} // interface TerminalProxy
