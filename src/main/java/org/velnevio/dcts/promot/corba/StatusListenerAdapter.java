/*
 * CORBA servant that forwards status updates and lifetime calls to a local
 * StatusListenerOperations delegate. The constructor activates the servant on Promot's POA first,
 * because the reference passed to Promot.claimIdentity can only be built for an active servant.
 * hold and free keep a count and release the identity once it falls to zero or below.
 */
package org.velnevio.dcts.promot.corba;

import CyneTor.ExLisp;
import CyneTor.Ident;
import CyneTor.StatusListener;
import CyneTor.StatusListenerHelper;
import CyneTor.StatusListenerOperations;
import CyneTor.StatusListenerPOA;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.util.D;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * adapter (servant for CORBA) for the StatusListener interface
 */
public class StatusListenerAdapter extends StatusListenerPOA
    implements JavaIdent {

  public StatusListenerOperations l;
  protected Integer id;
  protected int refCount = 0;
  private StatusListener _this;

  public StatusListenerAdapter(StatusListenerOperations listener) {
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
   * Builds and caches the narrowed reference on first use; if that fails it stays null and later
   * calls try again.
   */
  public StatusListener _this() {
    if (_this == null) {
      try {
        _this = StatusListenerHelper.narrow(_default_poa().
                                            servant_to_reference(this));
      } catch (ServantNotActive e) {
        e.printStackTrace();
      } catch (WrongPolicy e) {
        e.printStackTrace();
      }
    }
    return _this;
  }

  public void setState(String aState) {
    l.setState(aState);
  }

  public int getIdentity() {
    // Unboxes id, so a null identity throws NullPointerException.
    return id;
  }

  public void free() {
    try {
      l.free();
    } catch (ExLisp e) {
      D.ebug(e.Message);
    }
    // Runs even when the delegate's free raised ExLisp; after two holds, the identity is released
    // on the second free.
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

  public String classId() {
    return StatusListenerHelper.id();
  }

  public int getChallenge() {
    return l.getChallenge();
  }

}
