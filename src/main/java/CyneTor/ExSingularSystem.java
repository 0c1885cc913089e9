/*
 * CORBA user exception that reports a singular system as a Message plus the variable and equation
 * references found under-determined and over-determined.
 */
package CyneTor;

import org.omg.CORBA.UserException;

public final class ExSingularSystem extends UserException {
	//	instance variables
	public String Message = null;
	public variableRef[] underDetVars = null;
	public equationRef[] underDetEquations = null;
	public variableRef[] overDetVars = null;
	public equationRef[] overDetEquations = null;
	//	constructors
	public ExSingularSystem() 
	{
		// Leaves all four arrays null, so readers must handle null as well as empty arrays.
		super(ExSingularSystemHelper.id());
	}

	/**
	 * The four arrays are stored by reference, not copied, so later changes to the caller's arrays
	 * show through this exception.
	 */
	public ExSingularSystem(String _Message, variableRef[] _underDetVars,
			equationRef[] _underDetEquations, variableRef[] _overDetVars,
			equationRef[] _overDetEquations)
	{
		super(ExSingularSystemHelper.id());
		Message = _Message;
		underDetVars = _underDetVars;
		underDetEquations = _underDetEquations;
		overDetVars = _overDetVars;
		overDetEquations = _overDetEquations;
	}

	public ExSingularSystem(String reason, String _Message, variableRef[] _underDetVars,
			equationRef[] _underDetEquations, variableRef[] _overDetVars,
			equationRef[] _overDetEquations)
	{
		super(ExSingularSystemHelper.id() + "  " + reason);
		Message = _Message;
		underDetVars = _underDetVars;
		underDetEquations = _underDetEquations;
		overDetVars = _overDetVars;
		overDetEquations = _overDetEquations;
	}

}
