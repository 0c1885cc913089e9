/*
 * Resolves and unbinds names in a CORBA naming service. Each call reads the naming service
 * reference from the first line fetched from nameServiceUrlString, narrows it to a NamingContext,
 * and appends the requested name to the prefix set by setNameBase. setNameBase must run before
 * lookup, exists or withdraw, because they index into nameComps.
 */
package org.velnevio.dcts.promot.corba;

import CyneTor.Ident;
import CyneTor.IdentHelper;
import CyneTor._BinderStub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class CosBinder extends _BinderStub {

  static String nameServiceUrlString = "file://";

  protected NameComponent[] nameComps = null;
  protected ORB orb = null;

  public CosBinder(ORB orb) {
    super();
    this.orb = orb;
  }

  /**
   * Returns null when reading fails, which makes lookup and withdraw return without contacting any
   * naming context.
   */
  public static String getNamingIOR() {
    String ior = null;
    try {
      BufferedReader in = new BufferedReader(new
          InputStreamReader(new URL(nameServiceUrlString).openStream()));
      ior = in.readLine();
      in.close();
    } catch (IOException e) {
      System.err.println(e);
    }
    return ior;
  }

  /**
   * Implementation of the abstract lookup method
   */
  public Ident lookup(String name) {
    String ior = getNamingIOR();
    if (ior == null)
      return null;
    NamingContext nctx = NamingContextHelper.narrow
        (orb.string_to_object(ior));
    try {
      // The last slot is scratch space for the current name and is cleared afterwards; with a base
      // of {"a","b"} the resolved path is a, b, name. Calls on one instance therefore must not
      // overlap.
      nameComps[nameComps.length - 1] = new NameComponent(name, "");
      org.omg.CORBA.Object res = nctx.resolve(nameComps);
      nameComps[nameComps.length - 1] = null;
      return IdentHelper.narrow(res);
    } catch (NotFound e) {
      ;
    } catch (CannotProceed e) {
      System.err.println(e);
    } catch (InvalidName e) {
      System.err.println(e);
    }
    nameComps[nameComps.length - 1] = null;
    return null;
  }

  /**
   * Implementation of the abstract set method
   */
  public void setNameBase(String[] names) {
    // One extra trailing slot is left null for the name that lookup and withdraw fill in.
    nameComps = new NameComponent[names.length + 1];
    for (int i = 0; i < names.length; i++)
      nameComps[i] = new NameComponent(names[i], "");
  }

  /**
   * Implementation of the abstract exists method
   */
  public boolean exists(String name) {
    if (lookup(name) != null)
      return true;
    return false;
  }

  /**
   * Implementation of the abstract withdraw method
   */
  public void withdraw(Ident id, String name) {
    String ior = getNamingIOR();
    if (ior == null)
      return;
    NamingContext nctx = NamingContextHelper.narrow
        (orb.string_to_object(ior));
    try {
      nameComps[nameComps.length - 1] = new NameComponent(name, "");
      nctx.unbind(nameComps);
      nameComps[nameComps.length - 1] = null;
      return;
    } catch (NotFound e) {
      ;
    } catch (CannotProceed e) {
      System.err.println(e);
    } catch (InvalidName e) {
      System.err.println(e);
    }
  }
}
