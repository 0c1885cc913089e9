/*
 * Streamable holder for an ExClassNameChanged out or inout value. _read replaces value with the
 * helper's decoded exception, _write encodes the current value, and _type reports the helper's
 * TypeCode.
 */
package CyneTor;

public final class ExClassNameChangedHolder implements org.omg.CORBA.portable.Streamable{
  public ExClassNameChanged value = null;

  public ExClassNameChangedHolder() {
  }

  public ExClassNameChangedHolder(ExClassNameChanged initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExClassNameChangedHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExClassNameChangedHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExClassNameChangedHelper.type();
  }

}
