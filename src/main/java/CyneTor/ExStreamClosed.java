/*
 * CORBA user exception with just a Message; a supplied reason is added after two spaces to the
 * repository id, forming the base exception message.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExStreamClosed extends UserException {
	//	instance variables
	public String Message = null;

	//	constructors
	public ExStreamClosed() 
	{
		super(ExStreamClosedHelper.id());
	}

	public ExStreamClosed(String _Message)
	{
		super(ExStreamClosedHelper.id());
		Message = _Message;
	}

	public ExStreamClosed(String reason, String _Message)
	{
		super(ExStreamClosedHelper.id() + "  " + reason);
		Message = _Message;
	}
}
