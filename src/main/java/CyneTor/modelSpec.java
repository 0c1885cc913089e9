/*
 * Plain CORBA struct of public fields: a CFile and a string, then four boolean flags, each
 * followed by a string (genfortran, gendata, genlatex and genanl). The no-argument constructor
 * leaves the booleans false and everything else null. The full constructor assigns each argument
 * directly.
 */
package CyneTor;

public final class modelSpec implements org.omg.CORBA.portable.IDLEntity
{
  public CyneTor.CFile divadirectory = null;
  public java.lang.String cgname = null;
  public boolean genfortran = false;
  public java.lang.String fortransubname = null;
  public boolean gendata = false;
  public java.lang.String dataname = null;
  public boolean genlatex = false;
  public java.lang.String latexname = null;
  public boolean genanl = false;
  public java.lang.String anlname = null;

  public modelSpec ()
  {
  } // ctor

  public modelSpec (CyneTor.CFile _divadirectory, java.lang.String _cgname, boolean _genfortran, java.lang.String _fortransubname, boolean _gendata, java.lang.String _dataname, boolean _genlatex, java.lang.String _latexname, boolean _genanl, java.lang.String _anlname)
  {
    divadirectory = _divadirectory;
    cgname = _cgname;
    genfortran = _genfortran;
    fortransubname = _fortransubname;
    gendata = _gendata;
    dataname = _dataname;
    genlatex = _genlatex;
    latexname = _latexname;
    genanl = _genanl;
    anlname = _anlname;
  } // ctor

} // class modelSpec
