/*
 * Holds one variableRef for out or inout arguments; _read replaces value with a result from
 * variableRefHelper, which also handles writing and the TypeCode.
 */
package CyneTor;

public final class variableRefHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.variableRef value = null;

  public variableRefHolder ()
  {
  }

  public variableRefHolder (CyneTor.variableRef initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.variableRefHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.variableRefHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.variableRefHelper.type ();
  }

}
