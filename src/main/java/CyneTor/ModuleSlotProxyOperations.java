/*
 * Declares module slot operations on top of the general slot operations: position and size,
 * variables, and graphical flip and rotation. Flip and rotation are passed as strings, and every
 * method here can raise ExLisp.
 */
package CyneTor;

public interface ModuleSlotProxyOperations	extends PromotSlotProxyOperations {
	//methods
	moduleGeomInfo getGeomInfo ()	throws ExLisp;
	int getGeometryX ()	throws ExLisp;
	int getGeometryY ()	throws ExLisp;
	int getGeometryHeight ()	throws ExLisp;
	int getGeometryWidth ()	throws ExLisp;
	void setGeometryPosition (int x,  int y)	throws ExLisp;
	/**
	 * The includeParameters flag is an int rather than a boolean.
	 */
	variableInfo[] getVariables (int includeParameters)	throws ExLisp;
	String getGraphicalFlip ()	throws ExLisp;
	void setGraphicalFlip (String horizontalFlip)	throws ExLisp;
	String getGraphicalRotation ()	throws ExLisp;
	void setGraphicalRotation (String rotation)	throws ExLisp;
} //interface ModuleSlotProxyOperations
