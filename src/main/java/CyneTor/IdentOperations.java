/*
 * Operations every Ident offers; only free declares the ExLisp exception.
 */
package CyneTor;

public interface IdentOperations
{
	int getIdentity	();
	void hold	();
	void free	()
				throws CyneTor.ExLisp;
	boolean isEquivalent	(CyneTor.Ident other);
	String classId	();
	int getChallenge	();
} // interface IdentOperations
