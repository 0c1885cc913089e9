/*
 * Declares one operation, writeString, which sends a string block.
 */
package CyneTor;

public interface NetWriteStreamOperations
{

	public void writeString(String block);

}
