/*
 * Lists the model kinds, each with a short and long display name, a superclass name, a library
 * file path and an allowed flag; getTypeList gathers the allowed kinds in declaration order.
 */
package org.velnevio.dcts.promot;

import java.util.ArrayList;
import java.util.List;

public enum ModelType {
    /**
     * Each path joins PROMOT_HOME's string form with a relative path once, when the class loads,
     * so reassigning the non-final PROMOT_HOME later leaves these paths unchanged; UNKNOWN has an
     * empty path.
     */
    DYNAMICAL("Dynamical", "Dynamical Model", "dynamic-model", Configure.PROMOT_HOME
	    + "/kb/SignalTransd/libraries/reduced-library.mdl", true), LOGICAL("Logical", "Logical Model",
	    "struct-model", Configure.PROMOT_HOME + "/kb/SignalTransd/structure/struct-ana-library.mdl",
	    true), SBML("SBML", "SBML Model", "sbml-model", Configure.PROMOT_HOME
	    + "/kb/sbml/sbml-library.mdl", true), UNKNOWN("Unknown", "Unknown Model", "module", "", true);

    private final String shortName, longName;
    private final String libPath;
    private final String superClass;
    private final boolean isAllowed;

    /**
     * The superclass argument comes before the library path here, unlike the field declaration
     * order.
     */
    ModelType(String shortname, String longname, String superclass, String libpath, boolean allowed) {
	this.shortName = shortname;
	this.longName = longname;
	this.superClass = superclass;
	this.libPath = libpath;
	this.isAllowed = allowed;
    }

    public String getShortName() {
	return shortName;
    }

    public String getLongName() {
	return longName;
    }

    public String getSuperClass() {
	return superClass;
    }

    public String getLibraryPath() {
	return libPath;
    }

    public boolean isAllowed() {
	return isAllowed;
    }

    /**
     * Builds a new list on each call; since every constant passes true, it currently returns all
     * four, DYNAMICAL, LOGICAL, SBML, UNKNOWN.
     */
    public static List<ModelType> getTypeList() {
	List<ModelType> list = new ArrayList<ModelType>();
	for (ModelType m : ModelType.values()) {
	    if (m.isAllowed())
		list.add(m);
	}
	return list;
    }
}
