/*
 * Holds an array of variableRef for out or inout arguments; _read sets value to what
 * variableRefSequenceHelper returns, and that helper also does the writing and supplies the
 * TypeCode.
 */
package CyneTor;

public final class variableRefSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.variableRef value[] = null;

  public variableRefSequenceHolder ()
  {
  }

  public variableRefSequenceHolder (CyneTor.variableRef[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.variableRefSequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.variableRefSequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.variableRefSequenceHelper.type ();
  }

}
