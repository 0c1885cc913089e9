/*
 * Carries a TPromot reference for out and inout parameters, serialising value through
 * TPromotHelper to satisfy Streamable.
 */
package CyneTor;

/**
* Generated from IDL interface "TPromot"
*/

public final class TPromotHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Stays null until it is set or filled by _read.
	 */
	public TPromot value = null;

	public TPromotHolder()
	{
	}

	public TPromotHolder( TPromot initialValue )
	{
		this.value = initialValue;
	}

	public void _read( org.omg.CORBA.portable.InputStream i )
	{
		value = TPromotHelper.read(i);
	}

	public void _write( org.omg.CORBA.portable.OutputStream o )
	{
		TPromotHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return TPromotHelper.type();
	}

}
