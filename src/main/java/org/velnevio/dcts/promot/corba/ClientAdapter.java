/*
 * CORBA servant for a client that forwards hold, free and terminate to a local ClientOperations
 * delegate. Once activated on Promot's POA, it registers its reference with Promot.claimIdentity.
 * Unlike the listener adapters, it answers equivalence itself through a challenge value it stores.
 */
package org.velnevio.dcts.promot.corba;

import CyneTor.Client;
import CyneTor.ClientHelper;
import CyneTor.ClientOperations;
import CyneTor.ClientPOA;
import CyneTor.ExLisp;
import CyneTor.Ident;

import java.util.Random;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.util.D;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

public class ClientAdapter extends ClientPOA implements JavaIdent {

  public ClientOperations l;
  protected Integer id;
  protected int refCount = 0;
  private int challenge = 0;
  private Client _this;

  public ClientAdapter(ClientOperations listener) {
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
   * Caches the narrowed reference on first use; it stays null if the servant is not active, and
   * later calls try again.
   */
  public Client _this() {
    if (_this == null) {
      try {
        _this = ClientHelper.narrow(_default_poa().
                                    servant_to_reference(this));
      } catch (ServantNotActive e) {
        e.printStackTrace();
      } catch (WrongPolicy e) {
        e.printStackTrace();
      }
    }
    return _this;
  }

  public int getIdentity() {
    return id;
  }

  public String classId() {
    return ClientHelper.id();
  }

  public void free() {
    try {
      l.free();
    } catch (ExLisp e) {
      D.ebug(e.Message);
    }
    refCount--;
    // Releases the identity when the count reaches zero or below; one hold followed by one free
    // returns the count to 0 and releases it.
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

  /**
   * Stores a fresh random challenge seeded from the current time, then compares it with the value
   * other reports. getChallenge is not synchronized, so it can read the new value while this lock
   * is held.
   */
  public synchronized boolean isEquivalent(Ident other) {
    challenge = (new Random(System.currentTimeMillis())).nextInt();
    return other.getChallenge() == challenge;
  }

  public int getChallenge() {
    return challenge;
  }

  public void terminate() {
    l.terminate();
  }
}
