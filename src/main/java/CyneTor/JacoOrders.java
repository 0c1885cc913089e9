package CyneTor;

/**
	structure that encodes jaco model orders
	'dx' denotes the joint coordinate positions.
	'dxdot' indicates joint angular velocities
	'dp' indicates the finger motor orders
	positive-> close
	negative-> open 
*/
public final class JacoOrders
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * All three fields start at zero. The sign of dp selects closing or opening, as described
	 * above.
	 */
	public int dx = (int)0;
	public int dxdot = (int)0;
	public int dp = (int)0;
	public JacoOrders ()
	{
	} // ctor
	/**
	 * The arguments must be given in the order dx, dxdot, dp. Because all three are int, swapping
	 * them still compiles.
	 */
	public JacoOrders (int _dx, int _dxdot, int _dp)
	{
		dx = _dx;
		dxdot = _dxdot;
		dp = _dp;
	} // ctor
} // final class JacoOrders
