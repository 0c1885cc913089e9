/*
 * Plain CORBA struct of three public strings: runVar, lower and upper. equationInfo carries a
 * sequence of these in its indices member.
 */
package CyneTor;

public final class indexSpec implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String runVar = null;
  public java.lang.String lower = null;
  public java.lang.String upper = null;

  public indexSpec ()
  {
  } // ctor

  public indexSpec (java.lang.String _runVar, java.lang.String _lower, java.lang.String _upper)
  {
    runVar = _runVar;
    lower = _lower;
    upper = _upper;
  } // ctor

} // class indexSpec
