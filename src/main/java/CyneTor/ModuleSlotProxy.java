/*
 * Remote module slot type built from ModuleSlotProxyOperations and PromotSlotProxy, marked as an
 * IDLEntity.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public interface ModuleSlotProxy	extends ModuleSlotProxyOperations, PromotSlotProxy, IDLEntity {
} //interface ModuleSlotProxy
