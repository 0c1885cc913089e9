/*
 * Adds three lookups to the instance operations: the equation set, and a module class or variable
 * class found by name.
 */
package CyneTor;

public interface ModuleProxyOperations	extends InstanceProxyOperations {
	//methods
	EquationSet getEquationSet ()	throws ExLisp, ExCompound;
	ModuleClassProxy getModule (String className,  String errorName)	throws ExLisp;
	PromotClassProxy getVariable (String className,  String errorName,  String containerType)	throws ExLisp;
} //interface ModuleProxyOperations
