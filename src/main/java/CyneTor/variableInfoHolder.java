/*
 * Holds one variableInfo so it can pass as an out or inout argument; _read replaces value with a
 * struct decoded by variableInfoHelper, which also supplies _write and _type.
 */
package CyneTor;

public final class variableInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.variableInfo value = null;

  public variableInfoHolder ()
  {
  }

  public variableInfoHolder (CyneTor.variableInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.variableInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.variableInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.variableInfoHelper.type ();
  }

}
