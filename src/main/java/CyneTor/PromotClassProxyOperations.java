/*
 * Lists the operations a PromotClassProxy offers, on top of the identity operations from
 * IdentOperations. The remote stub and any server implementation both implement this interface.
 * Nearly every method may fail with ExLisp. Some changes take a Lock, which getLock returns and
 * unLock releases.
 */
package CyneTor;

public interface PromotClassProxyOperations  extends IdentOperations
{
  long defTime () throws CyneTor.ExLisp;
  classInfo getClassInfo () throws CyneTor.ExLisp;
  String getName () throws CyneTor.ExLisp;
  String getIcon () throws CyneTor.ExLisp;
  void setIcon (String icon) throws CyneTor.ExLisp;
  String getDocumentation () throws CyneTor.ExLisp;
  String getDocumentationString () throws CyneTor.ExLisp;
  void setDocumentationString (String documentation) throws CyneTor.ExLisp;
  boolean isDeleted () throws CyneTor.ExLisp;
  boolean isInvisible () throws CyneTor.ExLisp;
  boolean internal () throws CyneTor.ExLisp;
  boolean isAbstract () throws CyneTor.ExLisp;
  boolean isModel () throws CyneTor.ExLisp;
  boolean isModified () throws CyneTor.ExLisp;
  boolean setModified (boolean modified) throws CyneTor.ExLisp;
  String getSBOTerm () throws CyneTor.ExLisp;
  void setSBOTerm (String term) throws CyneTor.ExLisp;
  PromotClassProxy[] getChildren () throws CyneTor.ExLisp;
  PromotClassProxy[] getFathers () throws CyneTor.ExLisp;
  /**
   * getInstance declares six exception types, and each must be handled separately by callers.
   */
  InstanceProxy getInstance () throws CyneTor.ExLisp, CyneTor.ExMissingClass, CyneTor.ExMissingPart, CyneTor.ExIndex, CyneTor.ExInvalidModel, CyneTor.ExCompound;
  String getMdlCommand () throws CyneTor.ExLisp;
  /**
   * Changing the command takes a Lock from getLock, and parsing or file problems surface as the
   * syntax, argument and file exceptions listed here.
   */
  void setMdlCommand (String command, Lock lock) throws CyneTor.ExLisp, CyneTor.ExLocked, CyneTor.ExBadArg, CyneTor.ExInvalidArg, CyneTor.ExSyntax, CyneTor.ExMissingArg, CyneTor.ExCompound, CyneTor.ExFile;
  boolean isDescendantOf (PromotClassProxy ancestor) throws CyneTor.ExLisp;
  void delete () throws CyneTor.ExLisp, CyneTor.ExLocked;
  void deleteSlots (PromotSlotProxy[] slots) throws CyneTor.ExLisp, CyneTor.ExLocked;
  PromotSlotProxy getSlot (String name) throws CyneTor.ExMissingPart, CyneTor.ExLisp;
  PromotSlotProxy[] getSlots () throws CyneTor.ExLisp;
  void emacsEditSource (Lock lock) throws CyneTor.ExLisp;
  PromotClassProxy addSubclass (String className) throws CyneTor.ExLisp, CyneTor.ExCompound;
  void addClassListener (ClassListener listener) throws CyneTor.ExLisp;
  void removeClassListener (ClassListener listener) throws CyneTor.ExLisp;
  String getIsAName () throws CyneTor.ExLisp;
  PromotClassProxy copy (String className) throws CyneTor.ExInvalidArg, CyneTor.ExLisp, CyneTor.ExCompound;
  PromotSlotProxy copySlotWithName (PromotSlotProxy slot, String name) throws CyneTor.ExLisp, CyneTor.ExInvalidModel;
  PromotSlotProxy copySlot (PromotSlotProxy slot) throws CyneTor.ExLisp, CyneTor.ExInvalidModel;
  /**
   * Returns the Lock that setMdlCommand, emacsEditSource and unLock take back. ExLocked is
   * declared for the case where locking fails.
   */
  Lock getLock (int opt, int opt2) throws CyneTor.ExLisp, CyneTor.ExLocked;
  boolean isLocked () throws CyneTor.ExLisp;
  void unLock (Lock lock) throws CyneTor.ExLisp;
  PromotClassProxy[] getAllDependencies () throws CyneTor.ExLisp;
  PromotClassProxy[] getUsingClasses () throws CyneTor.ExLisp;
  relation[] getRDFAnnotation () throws CyneTor.ExLisp;
  void setRDFAnnotation (relation[] relations) throws CyneTor.ExLisp;
  /**
   * The only operation in this interface that declares no exception.
   */
  int getVariableLevels ();
  variableInfo[] getVariables (int level) throws CyneTor.ExLisp;
  variableInfo[] getVariablesFor (int level, PromotSlotProxy pslot) throws CyneTor.ExLisp;
  void setVariables (variableInfo[] variables) throws CyneTor.ExLisp, CyneTor.ExBadArg, CyneTor.ExInvalidArg, CyneTor.ExSyntax, CyneTor.ExMissingArg;
  /**
   * Parameters are addressed by a path of string segments plus a key. getParameterPaths,
   * getParameterKeys and isExistentParameterPath let a caller enumerate and test paths before
   * reading or clearing them.
   */
  void setParameter (String[] path, String key, String value) throws CyneTor.ExLisp;
  String getParameter (String[] path, String key) throws CyneTor.ExLisp;
  void clearParameter (String[] path, String key) throws CyneTor.ExLisp;
  void removeParameterPath (String[] path) throws CyneTor.ExLisp;
  String[] getParameterPaths () throws CyneTor.ExLisp;
  String[] getNonExistentParameterPaths () throws CyneTor.ExLisp;
  boolean isExistentParameterPath (String[] path) throws CyneTor.ExLisp;
  String[] getParameterKeys (String[] path) throws CyneTor.ExLisp;
  /**
   * Properties use a single string key with no path, unlike the parameters above.
   */
  void setProperty (String key, String value) throws CyneTor.ExLisp;
  void removeProperty (String key) throws CyneTor.ExLisp;
  void addProperty (String key, String value) throws CyneTor.ExLisp;
  String getProperty (String key) throws CyneTor.ExLisp;
} // interface PromotClassProxyOperations
