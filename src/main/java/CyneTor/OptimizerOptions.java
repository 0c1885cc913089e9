/*
 * Plain data record of four optimizer settings, passed by value between client and server; every
 * field is public and defaults to false or 0.
 */
package CyneTor;

public final class OptimizerOptions implements org.omg.CORBA.portable.IDLEntity
{
	public boolean solveexplicit = false;
	/**
	 * Sent on the wire as a CORBA long, a 32-bit signed value.
	 */
	public int assignmentpasses = (int) 0;
	public boolean eliminatehelps = false;
	public boolean checkconstants = false;

	public OptimizerOptions()
	{
	} // ctor

	public OptimizerOptions(
	        boolean _solveexplicit,
	        int _assignmentpasses,
	        boolean _eliminatehelps,
	        boolean _checkconstants)
	{
		solveexplicit = _solveexplicit;
		assignmentpasses = _assignmentpasses;
		eliminatehelps = _eliminatehelps;
		checkconstants = _checkconstants;
	} // ctor

} // struct OptimizerOptions
