package org.velnevio.dcts.promot.vizedit.checker;

import java.awt.Color;

import org.tigris.gef.graph.presentation.NetNode;

/**
 * There is no equals or hashCode override, so sets of results compare by identity. Two results
 * with the same content are kept as separate entries.
 */
public class CheckResult {
    private Object cause;
    private NetNode node;
    private String label;
    private Color color;
    private int priority;
    
    /**
     * These colors are user defined definitons for error/warning classification.
     */
    public static Color COLOR_ERROR_1 = new Color(255,0,0); //red
    public static Color COLOR_ERROR_2 = new Color(0,255,0); //green
    public static Color COLOR_ERROR_3 = new Color(128,128,128); //grey
    public static Color COLOR_ERROR_4 = new Color(255,200,0); //orange
    public static Color COLOR_WARNING_1 = new Color(255,0,255); //magenta
    public static Color COLOR_WARNING_2 = new Color(0,255,255); //aqua
    public static Color COLOR_WARNING_3 = new Color(172,143,172); //violet
    public static Color COLOR_ERROR_IM_1 = new Color(255,210,40); //orange
    public static Color COLOR_ERROR_IM_2 = new Color(100,180,255); //blue
    
    /**
     * Set up a checkresult. Via colors the errors are classified in different groups.
     */
    public void setCheckResult(Object cause, NetNode node, String label, Color color){
    	this.cause = cause;
    	this.node = node;
    	this.label = label;
    	this.color = color;
        // Colors are matched by object identity, not RGB value, so only these exact constants set
        // a priority. Any other color leaves the priority unchanged: 0 on a fresh object, or the
        // earlier value if the object is reused.
        if (color == COLOR_ERROR_1)
            priority = 2;
        else if (color == COLOR_ERROR_2)
            priority = 3;
        else if (color == COLOR_ERROR_3)
            priority = 4;
        else if (color == COLOR_ERROR_4)
            priority = 5;
        else if (color == COLOR_WARNING_1)
            priority = 6;
        else if (color == COLOR_WARNING_2)
            priority = 7;
        else if (color == COLOR_WARNING_3)
            priority = 8;
        else if (color == COLOR_ERROR_IM_1)
            priority = 1;
        else if (color == COLOR_ERROR_IM_2)
            priority = 1;
    }
    
    /**
     * Return the cause of the error/warning.
     */
    public Object getCause(){
        return cause;
    }
    
    /**
     * Return the node which is the reason for the checkresult (logically spoken).
     */
    public NetNode getNode(){
        return node;
    }
    
    /**
     * Return the corresponding label to the error/warning. Description of error/warning.
     */
    public String getLabel(){
        return label;
    }
    
    /**
     * Return the color of the check result.
     */
    public Color getColor(){
    	return color;
    }
    
    /**
     * Return the priority of the CheckResult. The priority of a checkresult is provided via the color.
     * The lower the number the more important is the error/warning, which means the biggest priority is number one.
     */
    public int getPriority(){
        return priority;
    }
}
