/*
 * User exception with a single Message field and an id from ExClassNameChangedHelper. The reason
 * constructor appends two spaces and the reason to that id.
 */
package CyneTor;

public final class ExClassNameChanged extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExClassNameChanged() {
    super(CyneTor.ExClassNameChangedHelper.id ());
  }

  public ExClassNameChanged(String _Message) {
    super(CyneTor.ExClassNameChangedHelper.id ());
    Message = _Message;
  }

  public ExClassNameChanged(String $reason, String _Message) {
    super(CyneTor.ExClassNameChangedHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
