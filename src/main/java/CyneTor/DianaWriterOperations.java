/*
 * Lists what a DianaWriter serves besides Ident: getting and setting its options, directory, log
 * stream and name, plus writeModel, which can fail with five declared exception types.
 */
package CyneTor;

public interface DianaWriterOperations
	extends CyneTor.IdentOperations
{
  /**
   * Underscored because Object declares a final getClass(); on the wire the operation is still
   * called getClass.
   */
  CyneTor.PromotClassProxy _getClass() throws CyneTor.ExLisp;
  CyneTor.DianaOptions getOptions() throws CyneTor.ExLisp;
  void setOptions(CyneTor.DianaOptions value) throws CyneTor.ExLisp;
  CyneTor.CFile getDirectory() throws CyneTor.ExLisp;
  void setDirectory(CyneTor.CFile value) throws CyneTor.ExFile, CyneTor.ExLisp;
  void setLog(CyneTor.NetReadStream value) throws CyneTor.ExLisp;
  String getDianaName() throws CyneTor.ExLisp;
  void setDianaName(String value) throws CyneTor.ExLisp;
  void writeModel() throws CyneTor.ExLisp, CyneTor.ExInvalidModel, CyneTor.ExInternal, CyneTor.ExCompound, CyneTor.ExFile;
} // interface DianaWriterOperations
