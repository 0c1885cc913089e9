/*
 * Streamable holder for an ExCorba value. Reading, writing and the TypeCode all go through
 * ExCorbaHelper, and value starts out null.
 */
package CyneTor;

public final class ExCorbaHolder implements org.omg.CORBA.portable.Streamable{
  public ExCorba value = null;

  public ExCorbaHolder() {
  }

  public ExCorbaHolder(ExCorba initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExCorbaHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExCorbaHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExCorbaHelper.type();
  }

}
