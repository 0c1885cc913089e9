/*
 * Plain CORBA struct of three public strings, key, url and comment. Each is null after the
 * no-argument constructor and set as given by the other constructor.
 */
package CyneTor;

public final class linkInfo implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String key = null;
  public java.lang.String url = null;
  public java.lang.String comment = null;

  public linkInfo ()
  {
  } // ctor

  public linkInfo (java.lang.String _key, java.lang.String _url, java.lang.String _comment)
  {
    key = _key;
    url = _url;
    comment = _comment;
  } // ctor

} // class linkInfo
