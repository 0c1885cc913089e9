/*
 * Operations an InstanceProxy adds on top of the Ident operations it inherits.
 */
package CyneTor;

public interface InstanceProxyOperations
	extends CyneTor.IdentOperations
{
	/**
	 * Every operation declared here may throw ExLisp; proxy results come back as InstanceProxy or
	 * PromotClassProxy references, and getDoc returns a doc.
	 */
	CyneTor.InstanceProxy[] getComponents	()
				throws CyneTor.ExLisp;
	CyneTor.PromotClassProxy classOf	()
				throws CyneTor.ExLisp;
	CyneTor.PromotClassProxy getDefinitionClass	()
				throws CyneTor.ExLisp;
	String getName	()
				throws CyneTor.ExLisp;
	boolean isWeak	()
				throws CyneTor.ExLisp;
	CyneTor.InstanceProxy getIsEqTo	()
				throws CyneTor.ExLisp;
	String getDocumentation	()
				throws CyneTor.ExLisp;
	CyneTor.doc getDoc	()
				throws CyneTor.ExLisp;
	void terminate	()
				throws CyneTor.ExLisp;
} // interface InstanceProxyOperations
