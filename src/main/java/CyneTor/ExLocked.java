/*
 * CORBA user exception whose base message is its repository id, plus two spaces and a reason when
 * given; Message travels separately.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExLocked extends UserException{
	//	instance variables
	public String Message = null;

	//	constructors
	public ExLocked() 
	{
		super(ExLockedHelper.id());
	}

	public ExLocked(String _Message)
	{
		super(ExLockedHelper.id());
		Message = _Message;
	}

	public ExLocked(String reason, String _Message)
	{
		super(ExLockedHelper.id() + "  " + reason);
		Message = _Message;
	}

}
