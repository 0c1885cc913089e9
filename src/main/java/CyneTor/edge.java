/*
 * Record for an edge from start to end, where both ends are ints, together with the points of its
 * line.
 */
package CyneTor;

public final class edge
	implements org.omg.CORBA.portable.IDLEntity
{
	public int start = (int)0;
	public int end = (int)0;
	public CyneTor.point line[] = null;

	public edge ()
	{
	} // ctor

	public edge (int _start, int _end, CyneTor.point[] _line)
	{
		start = _start;
		end = _end;
		line = _line;
	} // ctor

} // class edge
