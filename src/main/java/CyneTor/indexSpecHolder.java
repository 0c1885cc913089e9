/*
 * Holds one indexSpec for CORBA out and inout arguments; _read, _write and _type all delegate to
 * indexSpecHelper, and value starts null.
 */
package CyneTor;

public final class indexSpecHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.indexSpec value = null;

  public indexSpecHolder ()
  {
  }

  public indexSpecHolder (CyneTor.indexSpec initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = CyneTor.indexSpecHelper.read (istream);
  }

  public void _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    CyneTor.indexSpecHelper.write (ostream, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.indexSpecHelper.type ();
  }

}
