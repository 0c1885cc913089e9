/*
 * Boxes a structureOptions for CORBA out and inout arguments; the ORB drives _read and _write,
 * which delegate to structureOptionsHelper, and _type supplies the matching TypeCode.
 */
package CyneTor;

public final class structureOptionsHolder implements org.omg.CORBA.portable.Streamable
{
  public structureOptions value = null;

  public structureOptionsHolder ()
  {
  }

  public structureOptionsHolder (structureOptions initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = structureOptionsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    structureOptionsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return structureOptionsHelper.type ();
  }

}
