/*
 * Data record describing an equation: a slotPath name, isA and relation strings, a model name, a
 * dontOptimize flag, documentation, index specifications and an integral flag.
 */
package CyneTor;

public final class equationInfo
	implements org.omg.CORBA.portable.IDLEntity
{
	public CyneTor.slotPath name = null;
	public String isA = null;
	public String relation = null;
	public String modelName = null;
	public boolean dontOptimize = false;
	public String documentation = null;
	public CyneTor.indexSpec indices[] = null;
	public boolean integral = false;

	/**
	 * With the no-argument constructor, every reference field stays null and both flags stay false
	 * until they are assigned directly.
	 */
	public equationInfo ()
	{
	} // ctor

	public equationInfo (CyneTor.slotPath _name, String _isA, String _relation, String _modelName, boolean _dontOptimize, String _documentation, CyneTor.indexSpec[] _indices, boolean _integral)
	{
		name = _name;
		isA = _isA;
		relation = _relation;
		modelName = _modelName;
		dontOptimize = _dontOptimize;
		documentation = _documentation;
		indices = _indices;
		integral = _integral;
	} // ctor

} // class equationInfo
