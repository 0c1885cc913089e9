// Stand-in for the GEF class Localizer: records resource bundles and locales; never throws.
package org.tigris.gef.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class Localizer {
	private static final Hashtable<String, String> resources = new Hashtable<String, String>();
	private static final Vector<Locale> locales = new Vector<Locale>();
	private static Locale current = Locale.getDefault();

	/**
	 * Only stores the bundle name; GEF loads the resource bundle here.
	 */
	public static void addResource(String key, String bundleClassName) {
		if (key != null && bundleClassName != null)
			resources.put(key, bundleClassName);
	}

	public static void addLocale(Locale l) {
		if (l != null && !locales.contains(l))
			locales.add(l);
	}

	public static void switchCurrentLocale(Locale l) {
		if (l != null)
			current = l;
	}
}
