/*
 * Six boolean options, all false unless set. MdlOptionsHelper marshals them in exactly this field
 * order, so a new flag must also be added to its read, write and type code.
 */
package CyneTor;

/** 
 * MdlOptions struct
 */
public final class MdlOptions implements org.omg.CORBA.portable.IDLEntity
{
  public boolean absoluteiconpaths = (boolean)false;
  public boolean checkicons = (boolean)false;
  public boolean mergeparameters = (boolean)false;
  public boolean checkfilenames = (boolean)false;
  public boolean checkedges = (boolean)false;
  public boolean makeBackups = (boolean)false;

  public MdlOptions ()
  {
  } // ctor

  public MdlOptions (boolean _absoluteiconpaths, boolean _checkicons, boolean _mergeparameters, boolean _checkfilenames, boolean _checkedges, boolean _makeBackups)
  {
    absoluteiconpaths = _absoluteiconpaths;
    checkicons = _checkicons;
    mergeparameters = _mergeparameters;
    checkfilenames = _checkfilenames;
    checkedges = _checkedges;
    makeBackups = _makeBackups;
  } // ctor

} // class MdlOptions
