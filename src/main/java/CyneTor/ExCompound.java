/*
 * User exception with one Message field and an id from ExCompoundHelper; the reason constructor
 * appends two spaces and the reason to that id.
 */
package CyneTor;

public final class ExCompound extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExCompound() {
    super(CyneTor.ExCompoundHelper.id ());
  }

  public ExCompound(String _Message) {
    super(CyneTor.ExCompoundHelper.id ());
    Message = _Message;
  }

  public ExCompound(String $reason, String _Message) {
    super(CyneTor.ExCompoundHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
