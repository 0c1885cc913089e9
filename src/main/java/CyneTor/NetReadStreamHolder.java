/*
 * Streamable holder for one NetReadStream reference, used for out and inout parameters; value
 * starts as null, and _read, _write and _type delegate to NetReadStreamHelper.
 */
package CyneTor;

public final class NetReadStreamHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.NetReadStream value = null;

  public NetReadStreamHolder ()
  {
  }

  public NetReadStreamHolder (CyneTor.NetReadStream initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.NetReadStreamHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.NetReadStreamHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.NetReadStreamHelper.type ();
  }

}
