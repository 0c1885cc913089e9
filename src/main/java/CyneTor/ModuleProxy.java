/*
 * Remote module type built from ModuleProxyOperations and InstanceProxy, marked as an IDLEntity.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public interface ModuleProxy	extends ModuleProxyOperations, InstanceProxy, IDLEntity {
} //interface ModuleProxy
