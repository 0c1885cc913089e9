/*
 * Looks up object references stored as files in a directory under the user's home. Each name is a
 * file whose first line holds a stringified reference, which lookup turns into an Ident through
 * the ORB. setNameBase selects a subdirectory, and listNames lists the files in it. Publishing and
 * withdrawing do nothing, and the org.omg.CORBA.Object methods return fixed values.
 */
package org.velnevio.dcts.promot.corba;

import CyneTor.Binder;
import CyneTor.Ident;
import CyneTor.IdentHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;

import org.omg.CORBA.ORB;

public class FileBinder implements Binder {

  private static final long serialVersionUID = -4499202920642339295L;

  static final String nameServiceDir = System.getProperty("user.home")
      + File.separator
      + ".corba-binding";

  protected ORB orb = null;
  protected File nameBase;

  public FileBinder(ORB orb) {
    super();
    this.orb = orb;
    // The process exits with status 1 if the path is a regular file; a missing directory is
    // created along with its parents.
    nameBase = new File(nameServiceDir);
    if (nameBase.exists()) {
      if (nameBase.isFile()) {
        System.err.println("Namebase for Filebinder is not a Directory");
        System.exit(1);
      }
    } else
      nameBase.mkdirs();
    System.err.println("Filebinder uses " + nameBase);
  }

  /**
   * Implementation of the abstract setNameBase method
   */
  public void setNameBase(String[] names) {
    // The path is built from nameServiceDir, not from the current nameBase, so repeated calls do
    // not nest; names {"a","b"} give .corba-binding/a/b under the home directory.
    String name = nameServiceDir;
    for (int i = 0; i < names.length; i++) {
      name += (File.separator + names[i]);
    }
    nameBase = new File(name);
    nameBase.mkdirs();

  }

  /**
   * Implementation of the abstract lookup method
   */
  public Ident lookup(String name) {
    File look = new File(nameBase.getAbsolutePath() + File.separator + name);
    // A missing or unreadable file returns null without logging.
    if (look.exists() && look.canRead()) {
      Ident res = null;
      try (BufferedReader r = new BufferedReader(new FileReader(look))) {
        String ref = r.readLine();
        // An empty file leaves res null; read errors are printed and also return null.
        if (ref != null)
          res = IdentHelper.narrow(orb.string_to_object(ref));
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return res;
    }
    return null;
  }

  /**
   * Both publish overloads and withdraw have empty bodies, so this binder never writes or removes
   * files.
   */
  public void publish(org.omg.CORBA.Object o, String name) {
    ;
  }

  /**
   * Implementation of the abstract exists method
   */
  public boolean exists(String name) {
    if (lookup(name) != null)
      return true;
    return false;
  }

  public void publish(Ident o, String name) {
    ;
  }

  public void withdraw(Ident o, String name) {

  }

  /**
   * The names of the files below the name base.
   */
  public String[] listNames() {
    // Only regular files count as names; subdirectories such as those made by setNameBase are left
    // out. File.list returns null if the directory cannot be read.
    return nameBase.list(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        return new File(dir, name).isFile();
      }
    });
  }

  /**
   * Always returns an empty array; no references are loaded here.
   */
  public Ident[] listObjects() {
    return new Ident[0];
  }

  /**
   * This and the methods below return fixed defaults of false, 0 or null instead of reaching any
   * ORB.
   */
  public boolean _is_a(String repositoryIdentifier) {
    return false;
  }

  public boolean _non_existent() {
    return false;
  }

  public int _hash(int maximum) {
    return 0;
  }

  public org.omg.CORBA.Object _duplicate() {
    return null;
  }

  public void _release() {
    return;
  }

  public org.omg.CORBA.Object _get_interface_def() {
    return null;
  }

  public org.omg.CORBA.Request _request(String operation) {
    return null;
  }

  public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx,
                                               String operation, org.omg.
                                               CORBA.NVList arg_list,
                                               org.omg.CORBA.NamedValue result) {
    return null;
  }

  public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx,
                                               String operation, org.omg.
                                               CORBA.NVList arg_list,
                                               org.omg.CORBA.NamedValue result,
                                               org.omg.CORBA.ExceptionList
                                               exclist, org.omg.CORBA.
                                               ContextList ctxlist) {
    return null;
  }

  public org.omg.CORBA.Policy _get_policy(int policy_type) {
    return null;
  }

  public org.omg.CORBA.DomainManager[] _get_domain_managers() {
    return null;
  }

  public org.omg.CORBA.Object _set_policy_override(org.omg.CORBA.Policy[]
      policies, org.omg.CORBA.SetOverrideType set_add) {
    return null;
  }

  public boolean _is_equivalent(org.omg.CORBA.Object other) {
    return false;
  }

}
