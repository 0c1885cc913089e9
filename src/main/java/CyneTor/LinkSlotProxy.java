package CyneTor;

// Link slot proxy
public interface LinkSlotProxy extends LinkSlotProxyOperations, PromotSlotProxy, org.omg.CORBA.portable.IDLEntity
{
} // interface LinkSlotProxy
