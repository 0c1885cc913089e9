/*
 * CORBA user exception carrying a Message and a SourceLine number; the reason-taking constructor
 * appends two spaces and the reason to the repository id used as base message.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExMissingArg extends UserException{
	//	instance variables
	public String Message = null;
	public int SourceLine = 0;

	//	constructors
	public ExMissingArg() 
	{
		super(ExMissingArgHelper.id());
	}

	public ExMissingArg(String _Message, int _SourceLine)
	{
		super(ExMissingArgHelper.id());
		Message = _Message;
		SourceLine = _SourceLine;
	}

	public ExMissingArg(String reason, String _Message, int _SourceLine)
	{
		super(ExMissingArgHelper.id() + "  " + reason);
		Message = _Message;
		SourceLine = _SourceLine;
	}

}
