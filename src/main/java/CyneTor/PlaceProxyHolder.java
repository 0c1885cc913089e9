/*
 * Holds a PlaceProxy reference for out and inout parameters, marshalling it through
 * PlaceProxyHelper and reporting that helper's type code.
 */
package CyneTor;

public final
class PlaceProxyHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until given to the constructor or read by _read.
	 */
	public PlaceProxy value = null;

	public PlaceProxyHolder()
	{
	}

	public PlaceProxyHolder(PlaceProxy initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = PlaceProxyHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		PlaceProxyHelper.write(ostream, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return PlaceProxyHelper.type();
	}

}
