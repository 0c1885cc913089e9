/*
 * Streamable holder that lets an ExBadArg be passed as an out or inout value. _read and _write
 * leave the encoding to ExBadArgHelper, and value stays null until it is set or read.
 */
package CyneTor;

public final class ExBadArgHolder implements org.omg.CORBA.portable.Streamable{
  public ExBadArg value = null;

  public ExBadArgHolder() {
  }

  public ExBadArgHolder(ExBadArg initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExBadArgHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExBadArgHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExBadArgHelper.type();
  }

}
