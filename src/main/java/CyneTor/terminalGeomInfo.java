/*
 * Plain data record for one terminal's display geometry: current and original side and position,
 * size, link colour, three flags, a polyline and three integer identities. Field order matches the
 * order terminalGeomInfoHelper encodes them in, and the full constructor assigns every field
 * exactly as given.
 */
package CyneTor;

public final class terminalGeomInfo implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Encoded as a 64-bit CORBA long long.
   */
  public long defTime = 0;
  public String name = null;
  public String className = null;
  public String documentation = null;
  public String icon = null;
  public String geometrySide = null;
  public String originalGeomSide = null;
  public float geometryPosition = (float)0;
  public float originalGeomPosition = (float)0;
  public int width = 0;
  public int height = 0;
  public String linkColor = null;
  public boolean direct = false;
  public boolean weak = false;
  public boolean invalid = false;
  /**
   * Points of the line, stored as the caller's array; encoded as an unbounded sequence aliased
   * pLine.
   */
  public point line [] = null;
  /**
   * This and the next two fields are encoded under the identity alias of a 32-bit long.
   */
  public int id = 0;
  public int isEqTo = 0;
  public int isEqToOwner = 0;

  public terminalGeomInfo ()
  {
  } // ctor

  public terminalGeomInfo (long _defTime, String _name, String _className, String _documentation, String _icon, String _geometrySide, String _originalGeomSide, float _geometryPosition, float _originalGeomPosition, int _width, int _height, String _linkColor, boolean _direct, boolean _weak, boolean _invalid, point[] _line, int _id, int _isEqTo, int _isEqToOwner)
  {
    defTime = _defTime;
    name = _name;
    className = _className;
    documentation = _documentation;
    icon = _icon;
    geometrySide = _geometrySide;
    originalGeomSide = _originalGeomSide;
    geometryPosition = _geometryPosition;
    originalGeomPosition = _originalGeomPosition;
    width = _width;
    height = _height;
    linkColor = _linkColor;
    direct = _direct;
    weak = _weak;
    invalid = _invalid;
    line = _line;
    id = _id;
    isEqTo = _isEqTo;
    isEqToOwner = _isEqToOwner;
  } // ctor

} // class terminalGeomInfo
