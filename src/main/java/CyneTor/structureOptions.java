/*
 * Carries three settings as one struct, a boolean flag plus tNameType and sOutputType choices,
 * each set directly through public fields.
 */
package CyneTor;

public final class structureOptions implements org.omg.CORBA.portable.IDLEntity
{
  public boolean hideBoundary = false;
  public tNameType nameType = null;
  public sOutputType outputtype = null;

  public structureOptions ()
  {
  } // ctor

  public structureOptions (boolean _hideBoundary, tNameType _nameType, sOutputType _outputtype)
  {
    hideBoundary = _hideBoundary;
    nameType = _nameType;
    outputtype = _outputtype;
  } // ctor

} // class structureOptions
