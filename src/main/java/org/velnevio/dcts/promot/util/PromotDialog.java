/*
 * A JDialog that mirrors each JDialog constructor and passes the owner to setImages. When the
 * owner is null, the window icons come from PromotUI.getImageList, unless that list is empty. The
 * no-argument constructor always takes that path; any constructor given a null owner also applies
 * the icons.
 */
package org.velnevio.dcts.promot.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Window;
import java.util.List;

import javax.swing.JDialog;

import org.velnevio.dcts.promot.PromotUI;

public class PromotDialog extends JDialog {

  /**
   * Fixed serialization version identifier for this JDialog subclass.
   */
  private static final long serialVersionUID = 8253996082912920801L;

  public PromotDialog() {
    super();
    setImages(null);
  }

  public PromotDialog(Frame owner) {
    super(owner);
    setImages(owner);
  }

  public PromotDialog(Dialog owner) {
    super(owner);
    setImages(owner);
  }

  public PromotDialog(Window owner) {
    super(owner);
    setImages(owner);
  }

  public PromotDialog(Frame owner, boolean modal) {
    super(owner, modal);
    setImages(owner);
  }

  public PromotDialog(Frame owner, String title) {
    super(owner, title);
    setImages(owner);
  }

  public PromotDialog(Dialog owner, boolean modal) {
    super(owner, modal);
    setImages(owner);
  }

  public PromotDialog(Dialog owner, String title) {
    super(owner, title);
    setImages(owner);
  }

  public PromotDialog(Window owner, ModalityType modalityType) {
    super(owner, modalityType);
    setImages(owner);
  }

  public PromotDialog(Window owner, String title) {
    super(owner, title);
    setImages(owner);
  }

  public PromotDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    setImages(owner);
  }

  public PromotDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
    setImages(owner);
  }

  public PromotDialog(Window owner, String title, ModalityType modalityType) {
    super(owner, title, modalityType);
    setImages(owner);
  }

  public PromotDialog(Frame owner, String title, boolean modal,
      GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
    setImages(owner);
  }

  public PromotDialog(Dialog owner, String title, boolean modal,
      GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
    setImages(owner);
  }

  public PromotDialog(Window owner, String title, ModalityType modalityType,
      GraphicsConfiguration gc) {
    super(owner, title, modalityType, gc);
    setImages(owner);
  }

  /**
   * Acts only when there is no owner; an empty list leaves the default window icons unchanged.
   */
  private void setImages(Window owner) {
    if (owner == null) {
      List<Image> images = PromotUI.getImageList();
      if (!images.isEmpty()) {
        this.setIconImages(images);
      }
    }
  }

}
