package org.velnevio.dcts.promot;

import java.io.File;

/**
 * In this class are all necessary system-specific configuration information
 * that directly affects the construction of PROMOT
 *  
 */
public class Configure {
    /**
     * These are compile-time constants. Classes compiled against them keep the inlined values
     * until they are recompiled.
     */
    public static final int USE_ITEXT = 0;
    public static final int USE_VIZNAV = 1;
    public static final int DEVELOPMENT = 0;

    public static final String JAVA_BINDER = "FileBinder";
    public static final String COS_ROOT_FILE = "file://";
    public static final String PROMOT_VERSION = "v-0-8-2";
    public static final String PROMOT_REVISION = "8724M";

    /**
     * Installation directory of PROMOT.
     */
    public static File PROMOT_HOME = new File("/usr/local/diana/promot");

    /**
     * Source directory of PROMOT; the environment variable PROMOT_SRC replaces the default.
     */
    public static final File PROMOT_SRC = new File(
	    System.getenv().getOrDefault("PROMOT_SRC", "/scratch/trunk/promot"));
}
