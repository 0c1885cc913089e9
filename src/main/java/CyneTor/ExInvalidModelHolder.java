/*
 * Streamable holder for an ExInvalidModel out or inout value. _read replaces value via the helper,
 * _write encodes it, and _type reports the helper's TypeCode.
 */
package CyneTor;

public final class ExInvalidModelHolder implements org.omg.CORBA.portable.Streamable{
  public ExInvalidModel value = null;

  public ExInvalidModelHolder() {
  }

  public ExInvalidModelHolder(ExInvalidModel initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExInvalidModelHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExInvalidModelHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExInvalidModelHelper.type();
  }

}
