/*
 * Plain CORBA struct of two public strings, key and objectCode, both null until assigned.
 */
package CyneTor;

public final class guiOption implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String key = null;
  public java.lang.String objectCode = null;

  public guiOption ()
  {
  } // ctor

  public guiOption (java.lang.String _key, java.lang.String _objectCode)
  {
    key = _key;
    objectCode = _objectCode;
  } // ctor

} // class guiOption
