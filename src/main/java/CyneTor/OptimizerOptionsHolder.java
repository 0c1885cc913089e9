/*
 * Carries an OptimizerOptions record for out and inout parameters, reading and writing it with
 * OptimizerOptionsHelper and reporting the struct type code.
 */
package CyneTor;

public final class OptimizerOptionsHolder
        implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until set; _read always replaces it with a newly built record.
	 */
	public OptimizerOptions value = null;

	public OptimizerOptionsHolder()
	{
	}

	public OptimizerOptionsHolder(OptimizerOptions initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = OptimizerOptionsHelper.read(istream);
	}

	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		OptimizerOptionsHelper.write(ostream, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return OptimizerOptionsHelper.type();
	}

}
