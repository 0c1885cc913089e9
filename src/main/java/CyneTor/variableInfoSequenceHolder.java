/*
 * Holds an array of variableInfo for out or inout arguments; _read sets value to whatever
 * variableInfoSequenceHelper returns, and that helper also does the writing and supplies the
 * TypeCode.
 */
package CyneTor;

public final class variableInfoSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.variableInfo value[] = null;

  public variableInfoSequenceHolder ()
  {
  }

  public variableInfoSequenceHolder (CyneTor.variableInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.variableInfoSequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.variableInfoSequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.variableInfoSequenceHelper.type ();
  }

}
