/*
 * CORBA user exception with one Message field; its base message is the repository id, extended by
 * two spaces and a reason when one is given.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExMissingClass extends UserException {
	//	instance variables
	public String Message = null;

	//	constructors
	public ExMissingClass() 
	{
		super(ExMissingClassHelper.id());
	}

	public ExMissingClass(String _Message)
	{
		super(ExMissingClassHelper.id());
		Message = _Message;
	}

	public ExMissingClass(String reason, String _Message)
	{
		super(ExMissingClassHelper.id() + "  " + reason);
		Message = _Message;
	}

}
