package org.velnevio.dcts.promot.corba;

/**
 * interface implemented by all servant objects
 */
public interface JavaIdent {

  /**
   * Set the ID for the Object explicitely
   */
  public void setIdentity(Integer id);
}
