package org.velnevio.dcts.promot.util;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * the dummy object to cast to for Corba recognition
 */
public class CorbaDummyObject extends ObjectImpl {

	/**
	 * Reports no repository ids at all.
	 */
	public String[] _ids() {
		return new String[0];
	}
}
