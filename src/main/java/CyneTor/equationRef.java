/*
 * Pairs an EquationProxy reference with an int index as a plain CORBA struct with public fields.
 */
package CyneTor;

public final class equationRef implements org.omg.CORBA.portable.IDLEntity
{
  public CyneTor.EquationProxy eq = null;
  public int index = (int)0;

  public equationRef ()
  {
  } // ctor

  public equationRef (CyneTor.EquationProxy _eq, int _index)
  {
    eq = _eq;
    index = _index;
  } // ctor

} // class equationRef
