package org.velnevio.dcts.promot.viznav.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Small static helpers for lists, names and colors.
 */
public final class Misc {

	private Misc() {
	}

	/**
	 * True if every item is in the container, compared case-sensitively.
	 */
	public static boolean containsAllCaseSensitive(ArrayList<String> container, ArrayList<String> items) {
		return container.containsAll(items);
	}

	/**
	 * Removes repeated elements in place, keeping the first occurrence and the order.
	 */
	public static <L extends List<?>> L removeDuplicates(L list) {
		List<?> unique = new ArrayList<Object>(new LinkedHashSet<Object>(list));
		if (unique.size() != list.size()) {
			list.clear();
			((List<Object>) list).addAll(unique);
		}
		return list;
	}

	/**
	 * Reverses the list in place.
	 */
	public static void reverse(List<?> list) {
		Collections.reverse(list);
	}

	/**
	 * Returns the path before the last separator ("M.a.b" gives "M.a"), or "" without a
	 * separator.
	 */
	public static String pathOf(String hierarchicalName, char separator) {
		int i = hierarchicalName.lastIndexOf(separator);
		return i < 0 ? "" : hierarchicalName.substring(0, i);
	}

	/**
	 * Returns the RGB inverse of the color, keeping its alpha.
	 */
	public static Color invertOfRGB(Color c) {
		return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue(), c.getAlpha());
	}
}
