/*
 * Holds one parsed line of a reactions file: input identifiers with coefficients, an optional
 * output with its coefficient, the trailing numeric and flag fields, notes attached later by
 * Parser, and the source line number and text. Parser builds it with the full constructor and
 * reads its protected fields directly from the same package. compare checks two reactions field by
 * field, matching inputs by identifier rather than by position so that inputs listed in a
 * different order still match.
 */
package org.velnevio.dcts.promot.cna;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Reaction
{
    /**
     * Parallel with inputCoefficients by index; identifiers keep any leading '!' from the file.
     */
    protected List<String>  inputIdentifier;
    protected List<Double>  inputCoefficients;
    protected double  outputCoefficient ;
    protected String  outputIdentifier ;

    protected boolean incompleteTruthTable ;
    protected int timeScale ;
    protected boolean excludeInAnalysis ;
    protected double monotony ;
    
    protected double defaultValue ;
    protected int x;
    protected int y ;

    /**
     * number of the map the reaction is drawn on
     */
    protected int mapNumber;

    /**
     * type of the text box the reaction is drawn in
     */
    protected int textboxType ;
     
    protected String notes;
    
    /**
     * Identifiers of negated inputs without the '!', the same names that appear with '!' in
     * inputIdentifier.
     */
    protected List <String> negatedInputs;
    
    protected int sourceLine; // line number within the reactions file
    protected String line;
    
    
    /** Constructor for Reaction. */
    public Reaction(List<String> inputIdentifier,  List<Double> inputCoefficients,  double outputCoefficient,
            String outputIdentifier,  boolean incompleteTruthTable,  int timeScale,  boolean excludeInAnalysis,
            double monotony,  double defaultValue,  int x,  int y,  int mapNumber, 
            int textboxType,  List<String> negatedInputs,  int sourceLine,  String line)
    {
        // The lists are kept as the given references, so the caller must not reuse them for
        // another reaction.
        this.inputIdentifier = inputIdentifier;
        this.inputCoefficients = inputCoefficients;
        this.outputCoefficient = outputCoefficient ;
        this.outputIdentifier = outputIdentifier ;
        
        this.incompleteTruthTable = incompleteTruthTable ;
        this.timeScale = timeScale ;
        this.excludeInAnalysis = excludeInAnalysis ;
        this.monotony = monotony ;
        
        this.defaultValue = defaultValue ;
        this.x = x;
        this.y = y ;
         
        this.mapNumber = mapNumber;
        this.textboxType = textboxType ;
          
        this.negatedInputs = negatedInputs;
        this.sourceLine = sourceLine;
        this.line = line;
    }
    
    public List<String> getNegatedInputs() {
        return negatedInputs;
    }
  
    public void setNegatedInputs(List<String> negatedInputs) {
        this.negatedInputs = negatedInputs;
    }


    /**
     * Defaults match the values Parser resets before each line; sourceLine stays 0 and line stays
     * null.
     */
    public Reaction()
    {
        inputIdentifier = new ArrayList<String>();
        inputCoefficients = new ArrayList<Double>(); 
        outputCoefficient = Double.NaN;
        outputIdentifier = null;
        defaultValue = Double.NaN;
         
        incompleteTruthTable = false;
        timeScale = -1; 
        excludeInAnalysis = false; 
        x = -1;
        y = -1;
        mapNumber = -1;
        textboxType = -1;
        monotony = 0;
        
        notes = null; // set by the parser
        
        negatedInputs = new ArrayList<String>();
    }

    
    /**
     * @return Returns the input identifiers.
     */
    public List<String> getInputIdentifier()
    {
        return inputIdentifier;
    }

    
    /**
     * @param inputIdentifier The input identifiers to set.
     */
    public void setInputIdentifier(List<String> inputIdentifier)
    {
        this.inputIdentifier = inputIdentifier;
    }
    
    
    public List<Double> getInputCoefficients() {
        return inputCoefficients;
    }
    
    public void setInputCoefficients(List<Double> inputCoefficients) {
        this.inputCoefficients = inputCoefficients;
    }
    
    public double getOutputCoefficient() {
        return outputCoefficient;
    }
    
    public void setOutputCoefficient(double outputCoefficient) {
        this.outputCoefficient = outputCoefficient;
    }
    
    public String getOutputIdentifier() {
        return outputIdentifier;
    }
    
    public void setOutputIdentifier(String outputIdentifier) {
        this.outputIdentifier = outputIdentifier;
    }
    
    public boolean isIncompleteTruthTable() {
        return incompleteTruthTable;
    }
    
    public void setIncompleteTruthTable(boolean incompleteTruthTable) {
        this.incompleteTruthTable = incompleteTruthTable;
    }
    
    public int getTimeScale() {
        return timeScale;
    }
    
    public void setTimeScale(int timeScale) {
        this.timeScale = timeScale;
    }
    
    public boolean isExcludeInAnalysis() {
        return excludeInAnalysis;
    }
    
    public void setExcludeInAnalysis(boolean excludeInAnalysis) {
        this.excludeInAnalysis = excludeInAnalysis;
    }
    
    public double getMonotony() {
        return monotony;
    }
    
    public void setMonotony(double monotony) {
        this.monotony = monotony;
    }
    
    public double getDefaultValue() {
        return defaultValue;
    }
    
    public void setDefaultValue(double defaultValue) {
        this.defaultValue = defaultValue;
    }
    
    public int getX() {
        return x;
    }
    
    public void setX(int x) {
        this.x = x;
    }
    
    public int getY() {
        return y;
    }
    
    public void setY(int y) {
        this.y = y;
    }
       
    public int getMapNumber() {
        return mapNumber;
    }
    
    public void setMapNumber(int mapNumber) {
        this.mapNumber = mapNumber;
    }
    
    public int getTextboxType() {
        return textboxType;
    }
    
    public void setTextboxType(int textboxType) {
        this.textboxType = textboxType;
    }
    
    public String getNotes() {
        return notes;
    }
    
    public void setNotes(String notes) {
        this.notes = notes;
    }
    

    public int getSourceLine() {
        return sourceLine;
    }
    
    public void setSourceLine(int sourceLine) {
        this.sourceLine = sourceLine;
    }
    

    
    /**
     * Returns false at the first mismatch. Scalar fields are compared first, then negated inputs,
     * then inputs with their coefficients. Notes and source line are compared only when
     * testOptional is true.
     */
    public boolean compare(Reaction r2, boolean testOptional)
    {
        if( (x != r2.x)
            || (y != r2.y)
            || (timeScale != r2.timeScale)
            || (textboxType != r2.textboxType)
            || (!compareString(outputIdentifier, r2.outputIdentifier))
            || (!compareDouble(outputCoefficient, r2.outputCoefficient))
            || (   monotony != r2.monotony)
            || (mapNumber != r2.mapNumber)
            || (incompleteTruthTable != r2.incompleteTruthTable)
            || (excludeInAnalysis != r2.excludeInAnalysis)
            || (!compareDouble(defaultValue, r2.defaultValue)))
         return false;

        // Equal size plus containment makes this comparison ignore order, so ["A","B"] matches
        // ["B","A"].
        if(negatedInputs.size() != r2.negatedInputs.size())
            return false;
        
        for(String id : negatedInputs)
        {
            if(r2.negatedInputs.contains(id) == false)
                return false;
        }
        

        // match the input (inputIdentifier, inputCoefficients combination!)
        Map<String, Integer> matchCoefficients = matchStringList(this.inputIdentifier, r2.inputIdentifier);
        
        if(matchCoefficients == null)
            return false;
        
        for(int i = 0; i < this.inputIdentifier.size() ; i++)
        {
            String id1 = this.inputIdentifier.get(i);
            double coeff1 = inputCoefficients.get(i);
            
            if(!compareDouble( coeff1, r2.inputCoefficients.get(matchCoefficients.get(id1))))
                return false;
        }
        
        if(testOptional)
            if(!(     compareString(this.notes, r2.notes) 
                    &&  (sourceLine == r2.sourceLine)))
             return false;
        
        return true;
    }


    
    
    /**
     * match the input (inputIdentifier, inputCoefficients combination!)
     * l1 left side list
     * l2 right side list
     * 
     * @returns null if the list do not match, otherwise a Map with the index key values
     */
    public Map<String, Integer> matchStringList(List<String> l1, List<String> l2)
    {
        if(l1.size() != l2.size())
            return null;
     
        Map<String, Integer> result = new HashMap<String, Integer>(l1.size());
 
        for(String testL1: l1)
        {
            int index = l2.indexOf(testL1);
            if(index >-1)
                result.put(testL1, index);
            else
                return null; // list do not match => return null
        }
        return result;
    }
    
/**
 * Helper method for comparing primitive doubles
 * @param d1 primitive double1
 * @param d2 primitive double2
 * 
 * @returns true if both are NonNaN and equal, true if both are NaN
 *          false if the numbers are unequal.
 */
    public static boolean compareDouble(double d1, double d2)
    {
        if(Double.isNaN(d1) && Double.isNaN(d2))
            return true;
        
        if(d1 == d2)
           return true;
        else
            return false;
    }

    /**
     * Two null strings count as equal, and a non-null s1 against a null s2 gives false; otherwise
     * equality is compareTo returning 0.
     */
    public static boolean compareString(String s1, String s2)
    {
        if(s1 == null)
            if(s2 == null)
                return true;
        else
                return false;
        
        if(s2 == null)
            return false;
            
        // at this point both strings are not null
        if(s1.compareTo(s2) == 0)
            return true;
            
        return false;
    }
    
}
