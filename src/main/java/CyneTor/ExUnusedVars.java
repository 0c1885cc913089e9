/*
 * CORBA user exception holding a Message; its base message is the repository id, or the id, two
 * spaces and the reason when one is passed.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExUnusedVars extends UserException {
	//	instance variables
	public String Message = null;

	//	constructors
	public ExUnusedVars() 
	{
		super(ExUnusedVarsHelper.id());
	}

	public ExUnusedVars(String _Message)
	{
		super(ExUnusedVarsHelper.id());
		Message = _Message;
	}

	public ExUnusedVars(String reason, String _Message)
	{
		super(ExUnusedVarsHelper.id() + "  " + reason);
		Message = _Message;
	}

}
