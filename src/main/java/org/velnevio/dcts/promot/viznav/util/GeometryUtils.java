package org.velnevio.dcts.promot.viznav.util;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Static geometry helpers.
 */
public final class GeometryUtils {

	private GeometryUtils() {
	}

	/**
	 * Returns the bounding box of the rectangle after the transform.
	 */
	public static Rectangle2D.Double transform(Rectangle2D.Double rect, AffineTransform tx) {
		Rectangle2D.Double result = new Rectangle2D.Double();
		result.setRect(tx.createTransformedShape(rect).getBounds2D());
		return result;
	}
}
