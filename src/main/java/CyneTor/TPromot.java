package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

/**
* Generated from IDL interface "TPromot"
*/

public interface TPromot
	extends TPromotOperations, Ident, IDLEntity
{ 
} // interface TPromot
