package CyneTor;

/**
 * Generated from IDL.
**/

public interface EquationSet
    extends EquationSetOperations,
            Ident,
	    org.omg.CORBA.portable.IDLEntity
{
}
