/*
 * Maps integer parameter type codes to short names, display names and default values, and parses
 * short names back into codes. Each lookup is a switch, or a chain of equals checks, over the same
 * ten codes. On input it does not know, each lookup prints a message to standard output and
 * returns a fallback: "" for names, -1 for parsing and 0 for defaults. All members are static, and
 * there is no mutable state. The short-name constants and getParameterType must stay in step so
 * that a code survives a round trip through its short name.
 */
package org.velnevio.dcts.promot.viznav.data.logical;

import java.io.Serializable;

public class LogicalParameter implements Serializable {

	private static final long serialVersionUID = 8700051745283700081L;
	//constants defining parameter types
	
	public final static int DEFAULT_VALUE = 0;
	public final static int TIME_SCALE = 1;
	public final static int MULTIPLE_LEVEL = 2;
	public final static int LOGICAL_EXCLUDED = 3;
	public final static int CONFIDENCY_LEVEL = 4;
	/**
	 * Codes skip 5, so a type of 5 falls through every switch below into the "Don't recognize"
	 * path, as any other undefined code does.
	 */
	public final static int CONTENT_VISIBILITY = 6;
	public final static int IGNORE_IN_EXPORT = 7;
	public final static int MONOTONE = 8;
	public final static int MAP_NUMBER = 9;
	public final static int TEXTBOX_TYPE = 10;
	
	/**
	 * These short names are the only strings getParameterType accepts. Matching is exact and
	 * case-sensitive, and the first equal constant wins, so two codes given the same short name
	 * could not both be parsed back.
	 */
	public final static String DEFAULT_VALUE_NAME_SHORT = "defval";
	public final static String TIME_SCALE_NAME_SHORT = "time";
	public final static String MULTIPLE_LEVEL_NAME_SHORT = "a";
	public final static String LOGICAL_EXCLUDED_NAME_SHORT = "logexcl";
	public final static String CONFIDENCY_LEVEL_NAME_SHORT = "conf";
	public final static String CONTENT_VISIBILITY_NAME_SHORT = "visibility";
	public final static String IGNORE_IN_EXPORT_NAME_SHORT = "ignore_in_export";
	public final static String MONOTONE_NAME_SHORT = "monotony";
	public final static String MAP_NUMBER_NAME_SHORT = "map_number";
	public final static String TEXTBOX_TYPE_NAME_SHORT = "textbox_type";
	/**
	 * Long names are only ever produced by getLongName; getParameterType does not accept them, so
	 * "Time Scale" parses to -1.
	 */
	public final static String DEFAULT_VALUE_NAME_LONG = "Default Value";
	public final static String TIME_SCALE_NAME_LONG = "Time Scale";
	public final static String MULTIPLE_LEVEL_NAME_LONG = "Multiple Level";
	public final static String LOGICAL_EXCLUDED_NAME_LONG = "Logical Excluded";
	public final static String CONFIDENCY_LEVEL_NAME_LONG = "Confidency Level";
	public final static String CONTENT_VISIBILITY_NAME_LONG = "Content Visibility";
	public final static String IGNORE_IN_EXPORT_NAME_LONG = "Ignore In Export";
	public final static String MONOTONE_NAME_LONG = "Monotone";
	public final static String MAP_NUMBER_NAME_LONG = "Map Number";
	public final static String TEXTBOX_TYPE_NAME_LONG = "Textbox Type";
	
	//default values for certain parameters
	public final static int DEFAULT_VALUE_DVALUE = 1;
	/**
	 * Three parameter types default to 0, which is also the fallback getDefaultValue returns for
	 * an unknown type. A caller therefore gets 0 both for LOGICAL_EXCLUDED and for an undefined
	 * code such as 5.
	 */
	public final static int TIME_SCALE_DVALUE = 1;
	public final static int MULTIPLE_LEVEL_DVALUE = 1;
	public final static int LOGICAL_EXCLUDED_DVALUE = 0;
	public final static int CONFIDENCY_LEVEL_DVALUE = 1;
	public final static int CONTENT_VISIBILITY_DVALUE = 1;
	public final static int IGNORE_IN_EXPORT_DVALUE = 0;
	public final static int MONOTONE_DVALUE = 0;
	public final static int MAP_NUMBER_DVALUE = 1;
	public final static int TEXTBOX_TYPE_DVALUE = 1;
	
	/**
	 * Constructs short name of parameter
	 * @param type
	 * @return short name
	 */
	public static String getShortName(int type){
		switch(type){
		case(DEFAULT_VALUE): return DEFAULT_VALUE_NAME_SHORT; 
		case(TIME_SCALE): return TIME_SCALE_NAME_SHORT;
		case(MULTIPLE_LEVEL): return MULTIPLE_LEVEL_NAME_SHORT;
		case(LOGICAL_EXCLUDED): return LOGICAL_EXCLUDED_NAME_SHORT;
		case(CONFIDENCY_LEVEL): return CONFIDENCY_LEVEL_NAME_SHORT;
		case(CONTENT_VISIBILITY): return CONTENT_VISIBILITY_NAME_SHORT;
		case(IGNORE_IN_EXPORT): return IGNORE_IN_EXPORT_NAME_SHORT;
		case(MONOTONE): return MONOTONE_NAME_SHORT;
		case(MAP_NUMBER): return MAP_NUMBER_NAME_SHORT;
		case(TEXTBOX_TYPE): return TEXTBOX_TYPE_NAME_SHORT;
		}
		// Reached only when no case returned. For example, getShortName(5) prints the message and
		// yields "".
		System.out.println("Don't recognize LogicalParameter type: "+type);
		return "";
	}
	
	/**
	 * Constructs full name of parameter
	 * @param type
	 * @return name
	 */
	public static String getLongName(int type){
		switch(type){
		case(DEFAULT_VALUE): return DEFAULT_VALUE_NAME_LONG; 
		case(TIME_SCALE): return TIME_SCALE_NAME_LONG;
		case(MULTIPLE_LEVEL): return MULTIPLE_LEVEL_NAME_LONG;
		case(LOGICAL_EXCLUDED): return LOGICAL_EXCLUDED_NAME_LONG;
		case(CONFIDENCY_LEVEL): return CONFIDENCY_LEVEL_NAME_LONG;
		case(CONTENT_VISIBILITY): return CONTENT_VISIBILITY_NAME_LONG;
		case(IGNORE_IN_EXPORT): return IGNORE_IN_EXPORT_NAME_LONG;
		case(MONOTONE): return MONOTONE_NAME_LONG;
		case(MAP_NUMBER): return MAP_NUMBER_NAME_LONG;
		case(TEXTBOX_TYPE): return TEXTBOX_TYPE_NAME_LONG;
		}
		System.out.println("Don't recognize LogicalParameter type: "+type);
		return "";
	}
	
	/**
	 * Parses given parameter name and returns his type
	 * @param name
	 * @return type
	 */
	protected static int getParameterType(String name){
		// The name is the receiver of equals, so a null name throws NullPointerException rather
		// than reaching the "Don't recognize" branch.
		if(name.equals(DEFAULT_VALUE_NAME_SHORT)) return DEFAULT_VALUE;
		if(name.equals(TIME_SCALE_NAME_SHORT)) return TIME_SCALE;
		if(name.equals(MULTIPLE_LEVEL_NAME_SHORT)) return MULTIPLE_LEVEL;
		if(name.equals(LOGICAL_EXCLUDED_NAME_SHORT)) return LOGICAL_EXCLUDED;
		if(name.equals(CONFIDENCY_LEVEL_NAME_SHORT)) return CONFIDENCY_LEVEL;
		if(name.equals(CONTENT_VISIBILITY_NAME_SHORT)) return CONTENT_VISIBILITY;
		if(name.equals(IGNORE_IN_EXPORT_NAME_SHORT)) return IGNORE_IN_EXPORT;
		if(name.equals(MONOTONE_NAME_SHORT)) return MONOTONE;
		if(name.equals(MAP_NUMBER_NAME_SHORT)) return MAP_NUMBER;
		if(name.equals(TEXTBOX_TYPE_NAME_SHORT)) return TEXTBOX_TYPE;
		System.out.println("Don't recognize LogicalParameter name: "+name);
		// -1 is not one of the defined codes; passing it on to getShortName or getDefaultValue
		// prints another message and returns that method's fallback.
		return -1;
	}
	
	/**
	 * Returns default value for the provided parameter type
	 * @param type
	 * @return default value
	 */
	protected static int getDefaultValue(int type){
		switch(type){
		case(DEFAULT_VALUE): return DEFAULT_VALUE_DVALUE; 
		case(TIME_SCALE): return TIME_SCALE_DVALUE;
		case(MULTIPLE_LEVEL): return MULTIPLE_LEVEL_DVALUE;
		case(LOGICAL_EXCLUDED): return LOGICAL_EXCLUDED_DVALUE;
		case(CONFIDENCY_LEVEL): return CONFIDENCY_LEVEL_DVALUE;
		case(CONTENT_VISIBILITY): return CONTENT_VISIBILITY_DVALUE;
		case(IGNORE_IN_EXPORT): return IGNORE_IN_EXPORT_DVALUE;
		case(MONOTONE): return MONOTONE_DVALUE;
		case(MAP_NUMBER): return MAP_NUMBER_DVALUE;
		case(TEXTBOX_TYPE): return TEXTBOX_TYPE_DVALUE;
		}
		System.out.println("Don't recognize LogicalParameter type: "+type);
		// Returned for any undefined type, after the message is printed.
		return 0;
	}
}
