/*
 * Streamable holder for an ExFile value. Reading, writing and the TypeCode all go through
 * ExFileHelper, and value starts out null.
 */
package CyneTor;

public final class ExFileHolder implements org.omg.CORBA.portable.Streamable{
  public ExFile value = null;

  public ExFileHolder() {
  }

  public ExFileHolder(ExFile initialValue) {
    value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i) {
    value = CyneTor.ExFileHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o) {
    CyneTor.ExFileHelper.write(o,value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return CyneTor.ExFileHelper.type();
  }

}
