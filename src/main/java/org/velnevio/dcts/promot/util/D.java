package org.velnevio.dcts.promot.util;

/** Debug Hook for Local and Remote Debugging. Whenever the source-code
	should be made compliant to Debugging hooks, all calls now should
	be replaced by the equivalent D Methods, e.g. 
		//replace
		if (DEBUG) System.out.println("Om Nom Nom");
		//with
		D.ebug("Om Nom Nom");
	The ebug methods are empty, so debug output is discarded.
 */
public class D {
		/**
		 * Unlike ebug, this prints the current call stack to standard error.
		 */
		public static void stackTrace() {
			new Exception().printStackTrace();
		}
		public static void ebug(Object o) {}
		public static void ebug(int o) {}
		public static void ebug(long o) {}
		public static void ebug(boolean o) {}
}
