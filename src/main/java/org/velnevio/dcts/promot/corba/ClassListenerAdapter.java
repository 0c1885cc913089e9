/*
 * CORBA servant that forwards class-listener calls to a local ClassListenerOperations delegate.
 * The constructor activates the servant on Promot's POA before building its reference, because
 * that reference is what it registers with Promot.claimIdentity. hold and free keep a count and
 * release the identity once the count drops to zero or below.
 */
package org.velnevio.dcts.promot.corba;

import CyneTor.ClassListener;
import CyneTor.ClassListenerHelper;
import CyneTor.ClassListenerOperations;
import CyneTor.ClassListenerPOA;
import CyneTor.ExLisp;
import CyneTor.Ident;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.util.D;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class ClassListenerAdapter extends ClassListenerPOA implements JavaIdent {

  public ClassListenerOperations l;
  protected Integer id;
  protected int refCount = 0;
  private ClassListener _this;

  public ClassListenerAdapter(ClassListenerOperations listener) {
    try {
      Promot.getPoa().activate_object(this);
    } catch (ServantAlreadyActive e) {
      e.printStackTrace();
    } catch (WrongPolicy e) {
      e.printStackTrace();
    }
    l = listener;
    id = Promot.claimIdentity(_this());
  }

  public POA _default_poa() {
    return Promot.getPoa();
  }

  /**
   * Builds and caches the narrowed reference on first use; if that fails it stays null and the
   * next call tries again.
   */
  public ClassListener _this() {
    if (_this == null) {
      try {
        _this = ClassListenerHelper.narrow(_default_poa().
                                           servant_to_reference(this));
      } catch (ServantNotActive e) {
        e.printStackTrace();
      } catch (WrongPolicy e) {
        e.printStackTrace();
      }
    }
    return _this;
  }

  public void invalidateClass() {
    l.invalidateClass();
  }

  public int getIdentity() {
    // Unboxes id, so a null identity throws NullPointerException.
    return id;
  }

  public String classId() {
    return ClassListenerHelper.id();
  }

  public void free() {
    try {
      l.free();
    } catch (ExLisp e) {
      D.ebug(e.Message);
    }
    // The delegate is freed on every call, even when ExLisp is caught; after two holds, one free
    // leaves 1 and keeps the identity, and a second free reaches 0 and releases it.
    refCount--;
    if (refCount <= 0)
      Promot.freeIdentity(id);
  }

  public void hold() {
    l.hold();
    refCount++;
  }

  public void setIdentity(Integer id) {
    this.id = id;
  }

  public boolean isEquivalent(Ident other) {
    return l.isEquivalent(other);
  }

  public int getChallenge() {
    return l.getChallenge();
  }
}
