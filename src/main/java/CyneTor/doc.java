/*
 * Data record pairing a documentation string with an array of linkInfo entries.
 */
package CyneTor;

public final class doc
	implements org.omg.CORBA.portable.IDLEntity
{
	public String documentation = null;
	public CyneTor.linkInfo links[] = null;

	public doc ()
	{
	} // ctor

	public doc (String _documentation, CyneTor.linkInfo[] _links)
	{
		documentation = _documentation;
		links = _links;
	} // ctor

} // class doc
