/*
 * User exception carrying a Message and a SourceLine, which default to null and 0. Its id comes
 * from ExBadArgHelper, and the reason constructor appends two spaces and the reason to that id.
 */
package CyneTor;

public final class ExBadArg extends org.omg.CORBA.UserException {
  public String Message = null;
  public int SourceLine = (int) 0;

  public ExBadArg() {
    super(CyneTor.ExBadArgHelper.id ());
  }

  public ExBadArg(String _Message, int _SourceLine) {
    super(CyneTor.ExBadArgHelper.id ());
    Message = _Message;
    SourceLine = _SourceLine;
  }

  public ExBadArg(String $reason, String _Message, int _SourceLine) {
    super(CyneTor.ExBadArgHelper.id () + "  " + $reason);
    Message = _Message;
    SourceLine = _SourceLine;
  }
}
