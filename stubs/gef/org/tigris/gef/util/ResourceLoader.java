// Stand-in for the GEF class ResourceLoader: records extensions and locations.
package org.tigris.gef.util;

import java.util.Vector;

/**
 * Keeps resource extensions and locations without duplicates; unlike GEF, nothing here uses them
 * to look up resources.
 */
public class ResourceLoader {
	private static final Vector<String> extensions = new Vector<String>();
	private static final Vector<String> locations = new Vector<String>();

	public static void addResourceExtension(String ext) {
		if (ext != null && !extensions.contains(ext))
			extensions.add(ext);
	}

	public static void addResourceLocation(String loc) {
		if (loc != null && !locations.contains(loc))
			locations.add(loc);
	}
}
