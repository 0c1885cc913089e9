/*
 * User exception with one Message field and an id from ExFileHelper; the reason constructor adds
 * two spaces and the reason after that id.
 */
package CyneTor;

public final class ExFile extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExFile() {
    super(CyneTor.ExFileHelper.id ());
  }

  public ExFile(String _Message) {
    super(CyneTor.ExFileHelper.id ());
    Message = _Message;
  }

  public ExFile(String $reason, String _Message) {
    super(CyneTor.ExFileHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
