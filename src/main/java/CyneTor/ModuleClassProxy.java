package CyneTor;

/**
 * ModuleClassProxy
 */
public interface ModuleClassProxy extends ModuleClassProxyOperations, CyneTor.PromotClassProxy, org.omg.CORBA.portable.IDLEntity 
{
} // interface ModuleClassProxy
