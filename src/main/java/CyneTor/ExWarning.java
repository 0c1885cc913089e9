/*
 * CORBA user exception with a single Message; given a reason, the base message is the repository
 * id followed by two spaces and that reason.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExWarning extends UserException {
	//	instance variables
	public String Message = null;

	//	constructors
	public ExWarning() 
	{
		super(ExWarningHelper.id());
	}

	public ExWarning(String _Message)
	{
		super(ExWarningHelper.id());
		Message = _Message;
	}

	public ExWarning(String reason, String _Message)
	{
		super(ExWarningHelper.id() + "  " + reason);
		Message = _Message;
	}

}
