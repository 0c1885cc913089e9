/*
 * Holds an options record passed by value in CORBA calls: the flags generatejacobian and
 * divafunctions and the int cgverbosity, defaulting to false, false and 0.
 */
package CyneTor;

public final class DivaOptions implements org.omg.CORBA.portable.IDLEntity
{
  public boolean generatejacobian = false;
  public boolean divafunctions = false;
  public int cgverbosity = (int)0;
  public DivaOptions() { }

  public DivaOptions(boolean _generatejacobian, boolean _divafunctions, int _cgverbosity)
  {
    generatejacobian = _generatejacobian;
    divafunctions = _divafunctions;
    cgverbosity = _cgverbosity;
  }

} // class DivaOptions
