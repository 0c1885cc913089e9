/*
 * Declares close and isClosed, both able to throw ExLisp, on top of the Ident operations.
 */
package CyneTor;

public interface NetStreamOperations
        extends IdentOperations
{

	public void close() throws ExLisp;

	public boolean isClosed() throws ExLisp;

}
