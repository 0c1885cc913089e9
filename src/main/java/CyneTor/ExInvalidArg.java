/*
 * User exception carrying a Message and a SourceLine, which default to null and 0. Its id comes
 * from ExInvalidArgHelper, and the reason constructor appends two spaces and the reason.
 */
package CyneTor;

public final class ExInvalidArg extends org.omg.CORBA.UserException {
  public String Message = null;
  public int SourceLine = (int) 0;

  public ExInvalidArg() {
    super(CyneTor.ExInvalidArgHelper.id ());
  }

  public ExInvalidArg(String _Message, int _SourceLine) {
    super(CyneTor.ExInvalidArgHelper.id ());
    Message = _Message;
    SourceLine = _SourceLine;
  }

  public ExInvalidArg(String $reason, String _Message, int _SourceLine) {
    super(CyneTor.ExInvalidArgHelper.id () + "  " + $reason);
    Message = _Message;
    SourceLine = _SourceLine;
  }
}
