package org.velnevio.dcts.promot.util;

import java.awt.Graphics;

/**
 * Interface for component that can print themselves.
 */
public interface PromotComponent {

  /**
   * Method that scales and prints itself to Graphics.
   */
  void print(Graphics g, double scale);

}
