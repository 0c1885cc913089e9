/*
 * User exception with one Message field and an id from ExIndexHelper; the reason constructor adds
 * two spaces and the reason after that id.
 */
package CyneTor;

public final class ExIndex extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExIndex() {
    super(CyneTor.ExIndexHelper.id ());
  }

  public ExIndex(String _Message) {
    super(CyneTor.ExIndexHelper.id ());
    Message = _Message;
  }

  public ExIndex(String $reason, String _Message) {
    super(CyneTor.ExIndexHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
