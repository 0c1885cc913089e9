/*
 * Lets an sOutputType travel as a CORBA out or inout argument: the ORB calls _read and _write,
 * which hand the value to sOutputTypeHelper, and _type reports that helper's TypeCode.
 */
package CyneTor;

public final class sOutputTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public sOutputType value = null;

  public sOutputTypeHolder ()
  {
  }

  public sOutputTypeHolder (sOutputType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = sOutputTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    sOutputTypeHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return sOutputTypeHelper.type ();
  }

}
