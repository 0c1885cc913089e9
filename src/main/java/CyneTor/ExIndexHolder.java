/*
 * Streamable holder for an ExIndex value. _read, _write and _type delegate to ExIndexHelper, and
 * value stays null until it is set or read.
 */
package CyneTor;

public final class ExIndexHolder implements org.omg.CORBA.portable.Streamable{
  public ExIndex value = null;

  public ExIndexHolder() {
  }

  public ExIndexHolder(ExIndex initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExIndexHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExIndexHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExIndexHelper.type();
  }

}
