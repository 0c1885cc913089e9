/*
 * Declares the operations a PromotSlotProxy offers beyond IdentOperations. These read and change a
 * slot's name, documentation, is-a class, SBO term and RDF annotation, and query the classes the
 * slot belongs to.
 */
package CyneTor;

public interface PromotSlotProxyOperations  extends IdentOperations
{
  long defTime () throws CyneTor.ExLisp;
  String getDocumentation () throws CyneTor.ExLisp;
  String getDocumentationString () throws CyneTor.ExLisp;
  void setDocumentationString (String docString) throws CyneTor.ExLisp;
  PromotClassProxy getParentClass () throws CyneTor.ExLisp;
  /**
   * Named with a leading underscore because a getClass() method here would clash with the final
   * Object.getClass in Java.
   */
  PromotClassProxy _getClass () throws CyneTor.ExLisp;
  PromotClassProxy getIsAClass () throws CyneTor.ExLisp;
  /**
   * setIsAClass and setName are the only setters here that declare ExInvalidModel.
   */
  void setIsAClass (PromotClassProxy isAClass) throws CyneTor.ExLisp, CyneTor.ExCompound, CyneTor.ExInvalidModel;
  boolean isInvalidRef () throws CyneTor.ExLisp;
  boolean isWeak () throws CyneTor.ExLisp;
  PromotSlotProxy isEqTo () throws CyneTor.ExLisp;
  boolean isDirect () throws CyneTor.ExLisp;
  String getName () throws CyneTor.ExLisp;
  void setName (String value) throws CyneTor.ExLisp, CyneTor.ExInvalidModel;
  void delete () throws CyneTor.ExLisp;
  void clearParameters () throws CyneTor.ExLisp;
  relation[] getRDFAnnotation () throws CyneTor.ExLisp;
  void setRDFAnnotation (relation[] relations) throws CyneTor.ExLisp;
  String getSBOTerm () throws CyneTor.ExLisp;
  void setSBOTerm (String term) throws CyneTor.ExLisp;
} // interface PromotSlotProxyOperations
