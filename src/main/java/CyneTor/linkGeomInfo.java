/*
 * Plain CORBA struct with nine public fields, which linkGeomInfoHelper marshals in declaration
 * order. The no-argument constructor leaves the strings, thenet and both int arrays null. The full
 * constructor stores each argument as given and keeps the caller's array references.
 */
package CyneTor;

public final class linkGeomInfo implements org.omg.CORBA.portable.IDLEntity
{
  public long defTime = (long)0;
  public java.lang.String name = null;
  public java.lang.String documentation = null;
  public boolean direct = false;
  public CyneTor.net thenet = null;
  public java.lang.String color = null;
  public int id = (int)0;
  public int modules[] = null;
  public int terminals[] = null;

  public linkGeomInfo ()
  {
  } // ctor

  public linkGeomInfo (long _defTime, java.lang.String _name, java.lang.String _documentation, boolean _direct, CyneTor.net _thenet, java.lang.String _color, int _id, int[] _modules, int[] _terminals)
  {
    defTime = _defTime;
    name = _name;
    documentation = _documentation;
    direct = _direct;
    thenet = _thenet;
    color = _color;
    id = _id;
    modules = _modules;
    terminals = _terminals;
  } // ctor

} // class linkGeomInfo
