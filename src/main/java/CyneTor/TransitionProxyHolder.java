/*
 * Streamable holder for a single TransitionProxy, used for out and inout parameters. Reading,
 * writing and the type code all go through TransitionProxyHelper.
 */
package CyneTor;

public final class TransitionProxyHolder implements org.omg.CORBA.portable.Streamable
{
  public CyneTor.TransitionProxy value = null;

  public TransitionProxyHolder ()
  {
  }

  public TransitionProxyHolder (CyneTor.TransitionProxy initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CyneTor.TransitionProxyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CyneTor.TransitionProxyHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CyneTor.TransitionProxyHelper.type ();
  }

}
