/*
 * Boxes a slotPath for CORBA out and inout arguments; _read replaces value with what
 * slotPathHelper decodes, _write encodes the current value, and _type returns the helper's
 * TypeCode.
 */
package CyneTor;

public final class slotPathHolder implements org.omg.CORBA.portable.Streamable
{
  public slotPath value = null;

  public slotPathHolder ()
  {
  }

  public slotPathHolder (slotPath initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = slotPathHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    slotPathHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return slotPathHelper.type ();
  }

}
