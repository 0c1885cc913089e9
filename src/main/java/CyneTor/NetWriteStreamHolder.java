/*
 * Holds a NetWriteStream reference for out and inout parameters, marshalling it with
 * NetWriteStreamHelper and returning that helper's type code.
 */
package CyneTor;

public final
class NetWriteStreamHolder implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Starts null unless given to the constructor or filled by _read.
	 */
	public NetWriteStream value = null;

	public NetWriteStreamHolder()
	{
	}

	public NetWriteStreamHolder(NetWriteStream initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = NetWriteStreamHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		NetWriteStreamHelper.write(ostream, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return NetWriteStreamHelper.type();
	}

}
