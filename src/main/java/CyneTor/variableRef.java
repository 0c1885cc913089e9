/*
 * Struct that pairs a VariableProxy reference with an integer index; both public fields start as
 * null and 0.
 */
package CyneTor;

public final class variableRef implements org.omg.CORBA.portable.IDLEntity
{
  public CyneTor.VariableProxy var = null;
  public int index = (int)0;

  public variableRef ()
  {
  } // ctor

  public variableRef (CyneTor.VariableProxy _var, int _index)
  {
    var = _var;
    index = _index;
  } // ctor

} // class variableRef
