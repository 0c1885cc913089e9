/*
 * Streamable holder for an ExInvalidArg out or inout value. _read, _write and _type delegate to
 * ExInvalidArgHelper, and value starts out null.
 */
package CyneTor;

public final class ExInvalidArgHolder implements org.omg.CORBA.portable.Streamable{
  public ExInvalidArg value = null;

  public ExInvalidArgHolder() {
  }

  public ExInvalidArgHolder(ExInvalidArg initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExInvalidArgHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExInvalidArgHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExInvalidArgHelper.type();
  }

}
