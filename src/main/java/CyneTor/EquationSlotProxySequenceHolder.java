/*
 * Streamable holder that lets an EquationSlotProxy array be passed as an out or inout value. _read
 * replaces value with what the sequence helper decodes, _write encodes the current value, and
 * _type reports the helper's TypeCode.
 */
package CyneTor;

public final class EquationSlotProxySequenceHolder implements org.omg.CORBA.portable.Streamable{
  public CyneTor.EquationSlotProxy [] value = null;

  public EquationSlotProxySequenceHolder() {
  }

  public EquationSlotProxySequenceHolder(CyneTor.EquationSlotProxy[] initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.EquationSlotProxySequenceHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.EquationSlotProxySequenceHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.EquationSlotProxySequenceHelper.type();
  }

}
