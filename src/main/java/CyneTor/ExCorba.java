/*
 * User exception with one Message field and an id from ExCorbaHelper; the reason constructor adds
 * two spaces and the reason after that id.
 */
package CyneTor;

public final class ExCorba extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExCorba() {
    super(CyneTor.ExCorbaHelper.id ());
  }

  public ExCorba(String _Message) {
    super(CyneTor.ExCorbaHelper.id ());
    Message = _Message;
  }

  public ExCorba(String $reason, String _Message) {
    super(CyneTor.ExCorbaHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
