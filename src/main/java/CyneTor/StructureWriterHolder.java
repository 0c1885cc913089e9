/*
 * Holder that lets a structure writer reference travel as an out or inout parameter. It uses
 * StructureWriterHelper for _read, _write and _type, and value is null until it is assigned.
 */
package CyneTor;

public final class StructureWriterHolder implements org.omg.CORBA.portable.Streamable
{
  public StructureWriter value = null;

  public StructureWriterHolder ()
  {
  }

  public StructureWriterHolder (StructureWriter initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StructureWriterHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StructureWriterHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StructureWriterHelper.type ();
  }

}
