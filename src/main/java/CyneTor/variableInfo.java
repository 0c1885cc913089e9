/*
 * Describes one model variable: its slot path name, textual type, value, unit and documentation,
 * three enumeration tags, a model name, two flags and index specifications. The full constructor
 * stores each argument as given, including the name object and the indices array, without copying
 * them.
 */
package CyneTor;

public final class variableInfo implements org.omg.CORBA.portable.IDLEntity
{
  public slotPath name = null;
  public String isA = null;
  public String value = null;
  public String unit = null;
  /**
   * With the no-argument constructor these three enum fields start null.
   */
  public tSystemTheoretic systemTheoretic = null;
  public tVectorDirection positiveVectorDirection = null;
  public tReport report = null;
  public String modelName = null;
  public boolean dontOptimize = false;
  public String documentation = null;
  public indexSpec indices[] = null;
  public boolean derivative = false;

  public variableInfo ()
  {
  } // ctor

  public variableInfo (slotPath _name, String _isA, String _value, String _unit, tSystemTheoretic _systemTheoretic, tVectorDirection _positiveVectorDirection, tReport _report, String _modelName, boolean _dontOptimize, String _documentation, indexSpec[] _indices, boolean _derivative)
  {
    name = _name;
    isA = _isA;
    value = _value;
    unit = _unit;
    systemTheoretic = _systemTheoretic;
    positiveVectorDirection = _positiveVectorDirection;
    report = _report;
    modelName = _modelName;
    dontOptimize = _dontOptimize;
    documentation = _documentation;
    indices = _indices;
    derivative = _derivative;
  } // ctor

} // class variableInfo
