/*
 * Plain data record holding a class's name, definition time, icon, documentation, six status flags
 * and its child and parent class references. classInfoHelper moves it between streams in the same
 * field order.
 */
package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

public final class classInfo implements IDLEntity
{
  public String name = null;
  public long defTime = (long)0;
  public String icon = null;
  public String documentation = null;
  public boolean deleted = false;
  public boolean internal = false;
  public boolean invisible = false;
  public boolean abstracted = false;
  public boolean model = false;
  public boolean modified = false;
  /**
   * Arrays of remote class references; classInfoHelper marshals them as PromotClassProxySequence
   * values.
   */
  public PromotClassProxy children[] = null;
  public PromotClassProxy fathers[] = null;

  public classInfo ()
  {
  } // ctor

  public classInfo (String _name, long _defTime, String _icon, String _documentation, boolean _deleted, boolean _internal, boolean _invisible, boolean _abstracted, boolean _model, boolean _modified, PromotClassProxy[] _children, PromotClassProxy[] _fathers)
  {
    name = _name;
    defTime = _defTime;
    icon = _icon;
    documentation = _documentation;
    deleted = _deleted;
    internal = _internal;
    invisible = _invisible;
    abstracted = _abstracted;
    model = _model;
    modified = _modified;
    children = _children;
    fathers = _fathers;
  } // ctor

} // class classInfo
