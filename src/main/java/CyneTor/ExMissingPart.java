/*
 * CORBA user exception holding a Message; when built with a reason, the base message becomes the
 * repository id, two spaces, then that reason.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExMissingPart extends UserException{
	//	instance variables
	public String Message = null;

	//	constructors
	public ExMissingPart() 
	{
		super(ExMissingPartHelper.id());
	}

	public ExMissingPart(String _Message)
	{
		super(ExMissingPartHelper.id());
		Message = _Message;
	}

	public ExMissingPart(String reason, String _Message)
	{
		super(ExMissingPartHelper.id() + "  " + reason);
		Message = _Message;
	}
}
