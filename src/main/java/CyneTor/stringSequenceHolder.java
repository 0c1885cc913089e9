/*
 * Boxes a String array for CORBA out and inout arguments, with all encoding, decoding and the
 * TypeCode supplied by stringSequenceHelper.
 */
package CyneTor;

public final class stringSequenceHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until assigned; after _read runs it holds the decoded array.
   */
  public String value[] = null;

  public stringSequenceHolder ()
  {
  }

  public stringSequenceHolder (String[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = stringSequenceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    stringSequenceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return stringSequenceHelper.type ();
  }

}
