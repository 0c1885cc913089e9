/*
 * Streamable holder for an ExCompound value. _read, _write and _type all delegate to
 * ExCompoundHelper, and value stays null until it is set or read.
 */
package CyneTor;

public final class ExCompoundHolder implements org.omg.CORBA.portable.Streamable{
  public ExCompound value = null;

  public ExCompoundHolder() {
  }

  public ExCompoundHolder(ExCompound initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExCompoundHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExCompoundHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExCompoundHelper.type();
  }

}
