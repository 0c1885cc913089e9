package org.velnevio.dcts.promot.cna;

/**
 * Holds one parsed metabolite entry. line keeps the raw text that FilterMapNumber copies into its
 * output.
 */
public class Metabolite {

	protected String fullName;
	protected String unused;
	protected double defaultValue;
	protected int x;
	protected int y;
	protected int mapNumber;
	protected int textboxType;
	protected String notes;
	protected int sourceLine;
	protected String line;

	public Metabolite(String fullName, String unused, double defaultValue, int x, int y, int mapNumber, int textboxType, int sourceLine, String line) {
		this.fullName=fullName;
		this.unused=unused;
		this.defaultValue=defaultValue;
		this.x=x;
		this.y=y;
		this.mapNumber=mapNumber;
		this.textboxType=textboxType;
		this.sourceLine=sourceLine;
		this.line=line;
	}
	public Metabolite() {
		// These values stand until set: -1 for the integer fields and NaN for the default value.
		// fullName and notes start as null.
		this.defaultValue=Double.NaN;
		this.unused=null;
		this.x=-1;
		this.y=-1;
		this.mapNumber=-1;
		this.textboxType=-1;
		this.notes = null;
		this.fullName = null;
	}
	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}
	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	/**
	 * @return the unused
	 */
	public String getUnused() {
		return unused;
	}
	/**
	 * @param unused the unused to set
	 */
	public void setUnused(String unused) {
		this.unused = unused;
	}
	/**
	 * @return the defaultValue
	 */
	public double getDefaultValue() {
		return defaultValue;
	}
	/**
	 * @param defaultValue the defaultValue to set
	 */
	public void setDefaultValue(double defaultValue) {
		this.defaultValue = defaultValue;
	}
	/**
	 * @return the x
	 */
	public int getX() {
		return x;
	}
	/**
	 * @param x the x to set
	 */
	public void setX(int x) {
		this.x = x;
	}
	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}
	/**
	 * @param y the y to set
	 */
	public void setY(int y) {
		this.y = y;
	}
	/**
	 * @return the mapNumber
	 */
	public int getMapNumber() {
		return mapNumber;
	}
	/**
	 * @param mapNumber the mapNumber to set
	 */
	public void setMapNumber(int mapNumber) {
		this.mapNumber = mapNumber;
	}
	/**
	 * @return the textboxType
	 */
	public int getTextboxType() {
		return textboxType;
	}
	/**
	 * @param textboxType the textboxType to set
	 */
	public void setTextboxType(int textboxType) {
		this.textboxType = textboxType;
	}
	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	/**
	 * @return the sourceLine
	 */
	public int getSourceLine() {
		return sourceLine;
	}
	/**
	 * @param sourceLine the sourceLine to set
	 */
	public void setSourceLine(int sourceLine) {
		this.sourceLine = sourceLine;
	}
	public boolean compareMetabolite(Metabolite m2, boolean testOptional){
		// Position, textbox type, map number and default value are always compared. The default
		// value is compared through Reaction.compareDouble rather than with ==.
		if(this.x != m2.x || this.y != m2.y){
			return false;
		}
		else if(this.textboxType != m2.textboxType || this.mapNumber != m2.mapNumber){
			return false;
		}
		else if(!Reaction.compareDouble(this.defaultValue, m2.defaultValue)){
			return false;
		}
		else if(testOptional){ // notes, source line and full name are compared only if testOptional is set
			if(!Reaction.compareString(this.notes, m2.notes)){
				return false;
			}
			else if(this.sourceLine != m2.sourceLine){
				return false;
			}
			else 
				return java.util.Objects.equals(this.fullName, m2.fullName);
		}
		else return true;
	}
	/**
	 * @return the line
	 */
	public String getLine() {
		return line;
	}
	/**
	 * @param line the line to set
	 */
	public void setLine(String line) {
		this.line = line;
	}

}
