package org.velnevio.dcts.promot.vizedit;

public class PerspectiveType {

	/** Whether to draw terminal labels or not  
	 */
	public static final int TERMINALLABELS = 0x01;

	/** Whether to draw node labels or not  
	 */
	public static final int NODELABELS = 0x02;

	/** Method to encode perspective type to string
	 *  @param type The type to encode
	 *  @return String The encoded type
	 */
	public static final String encode(int type) {
		// Encodes as lowercase hex with no prefix, so TERMINALLABELS|NODELABELS (1|2 = 3) becomes
		// "3".
		return Integer.toHexString(type);
	}

	/** Method to decode perspective type from string
	 *  @param type The type to decode
	 *  @return The decoded type
	 */
	public static final int decode(String type) {
		// An empty string means no flags. Malformed hex is reported on stderr and also gives 0.
		// The type must not be null.
		if (!type.equals("")) {
			try {
				return Integer.parseInt(type, 16);
			} catch (NumberFormatException ex) {
				System.err.println(ex);
			}
		}
		return 0;
	}
	
	/** Tests whether a flag is set
	 *  @param type The flag set
	 *  @param flag The flag to test
	 *  @return True if the flag is set
	 */
	 public static final boolean isFlagSet(String type, int flag) {
		return ((decode(type)&flag) == 0) ? false : true;
	}

	/** Encodes a flag and returns the new set
	 *  @param type The flag set
	 *  @param flag The flag to encode
	 *  @param value Whether the flag should be set or reset
	 *  @return String The new flag set
	 */
	public static final String setFlag(String type, int flag, boolean value) {
		// Example: setFlag("1", NODELABELS, true) gives "3", and setFlag("3", TERMINALLABELS,
		// false) gives "2". Other bits are kept.
		int dFlags = decode(type);
		if (value)
			dFlags = dFlags | flag;
		else
			dFlags = dFlags & ~flag;
		return encode(dFlags);
	}	
}
