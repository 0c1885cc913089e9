/*
 * User exception with one Message field and an id from ExLispHelper. It is the exception written
 * back by most operations of the EquationSlotProxy skeleton.
 */
package CyneTor;

public final class ExLisp extends org.omg.CORBA.UserException {
  public String Message = null;

  public ExLisp() {
    super(CyneTor.ExLispHelper.id ());
  }

  public ExLisp(String _Message) {
    super(CyneTor.ExLispHelper.id ());
    Message = _Message;
  }

  public ExLisp(String $reason, String _Message) {
    super(CyneTor.ExLispHelper.id () + "  " + $reason);
    Message = _Message;
  }
}
