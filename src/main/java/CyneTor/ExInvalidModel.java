/*
 * User exception with one Message field and an id from ExInvalidModelHelper; the reason
 * constructor appends two spaces and the reason to that id.
 */
package CyneTor;

public final class ExInvalidModel extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExInvalidModel() {
    super(CyneTor.ExInvalidModelHelper.id ());
  }

  public ExInvalidModel(String _Message) {
    super(CyneTor.ExInvalidModelHelper.id ());
    Message = _Message;
  }

  public ExInvalidModel(String $reason, String _Message) {
    super(CyneTor.ExInvalidModelHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
