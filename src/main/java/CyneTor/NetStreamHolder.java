/*
 * Carries a NetStream reference for out and inout parameters, reading and writing it through
 * NetStreamHelper and reporting that helper's type code.
 */
package CyneTor;

public final
class NetStreamHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until set by a constructor, by _read or by the caller.
	 */
	public NetStream value = null;

	public NetStreamHolder()
	{
	}

	public NetStreamHolder(NetStream initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = NetStreamHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		NetStreamHelper.write(ostream, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return NetStreamHelper.type();
	}

}
