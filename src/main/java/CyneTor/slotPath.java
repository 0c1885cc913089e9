/*
 * Holds a slot path as an array of element strings, kept by reference rather than copied.
 */
package CyneTor;

public final class slotPath implements org.omg.CORBA.portable.IDLEntity
{
  public String elements [] = null;

  public slotPath ()
  {
  } // ctor

  public slotPath (String[] _elements)
  {
    elements = _elements;
  } // ctor

} // class slotPath
