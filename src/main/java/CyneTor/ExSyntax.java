/*
 * CORBA user exception giving a Message and the SourceLine it concerns, which defaults to 0; a
 * reason, when given, follows the repository id after two spaces.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExSyntax extends UserException{
	//	instance variables
	public String Message = null;
	public int SourceLine = 0;

	//	constructors
	public ExSyntax() 
	{
		super(ExSyntaxHelper.id());
	}

	public ExSyntax(String _Message, int _SourceLine)
	{
		super(ExSyntaxHelper.id());
		Message = _Message;
		SourceLine = _SourceLine;
	}

	public ExSyntax(String reason, String _Message, int _SourceLine)
	{
		super(ExSyntaxHelper.id() + "  " + reason);
		Message = _Message;
		SourceLine = _SourceLine;
	}
}
