/*
 * CORBA user exception reporting only a Message; the two-string constructor makes its base message
 * the repository id, two spaces, then the reason, while Message stays separate.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExRedefinitionWarning extends UserException {
	//	instance variables
	public String Message = null;

	//	constructors
	public ExRedefinitionWarning() 
	{
		super(ExRedefinitionWarningHelper.id());
	}

	public ExRedefinitionWarning(String _Message)
	{
		super(ExRedefinitionWarningHelper.id());
		Message = _Message;
	}

	public ExRedefinitionWarning(String reason, String _Message)
	{
		super(ExRedefinitionWarningHelper.id() + "  " + reason);
		Message = _Message;
	}

}
