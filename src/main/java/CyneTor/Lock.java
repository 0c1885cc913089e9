/*
 * Plain lock record with an int id, a 64-bit expiry and a name. The empty constructor leaves them
 * zero, zero and null.
 */
package CyneTor;

/** 
 * Lock struct
 */
public final class Lock implements org.omg.CORBA.portable.IDLEntity
{
  public int id = (int)0;
  public long expiry = (long)0;
  public String name = null;

  public Lock ()
  {
  } // ctor

  public Lock (int _id, long _expiry, String _name)
  {
    id = _id;
    expiry = _expiry;
    name = _name;
  } // ctor

} // class Lock
