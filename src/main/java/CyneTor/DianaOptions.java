/*
 * Holds an options record passed by value in CORBA calls: a run flag, a verbosity level and an
 * array of JacoOrders, defaulting to false, 0 and null.
 */
package CyneTor;

public final class DianaOptions implements org.omg.CORBA.portable.IDLEntity
{
  public boolean rundianac = false;
  public int verboselevel = (int)0;
  public CyneTor.JacoOrders[] jacoorders = null;
  public DianaOptions() { }

  public DianaOptions(boolean _rundianac, int _verboselevel, CyneTor.JacoOrders[] _jacoorders)
  {
    rundianac = _rundianac;
    verboselevel = _verboselevel;
    jacoorders = _jacoorders;
  }

} // class DianaOptions
