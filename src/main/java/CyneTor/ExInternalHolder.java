/*
 * Streamable holder for an ExInternal out or inout value. _read, _write and _type delegate to
 * ExInternalHelper, and value starts out null.
 */
package CyneTor;

public final class ExInternalHolder implements org.omg.CORBA.portable.Streamable{
  public ExInternal value = null;

  public ExInternalHolder() {
  }

  public ExInternalHolder(ExInternal initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExInternalHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExInternalHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExInternalHelper.type();
  }

}
