/*
 * User exception with one Message field and an id from ExInternalHelper; the reason constructor
 * appends two spaces and the reason to that id.
 */
package CyneTor;

public final class ExInternal extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExInternal() {
    super(CyneTor.ExInternalHelper.id ());
  }

  public ExInternal(String _Message) {
    super(CyneTor.ExInternalHelper.id ());
    Message = _Message;
  }

  public ExInternal(String $reason, String _Message) {
    super(CyneTor.ExInternalHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
