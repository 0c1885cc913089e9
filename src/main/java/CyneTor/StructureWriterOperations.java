/*
 * Operations of a structure writer. Getters and setters cover the options, the directory, the
 * layout file and the log stream, and writeModel does the write and may fail with any of four
 * exception types. The file setters can also raise ExFile.
 */
package CyneTor;

public interface StructureWriterOperations  extends CyneTor.IdentOperations
{
  CyneTor.PromotClassProxy _getClass () throws ExLisp;
  CyneTor.structureOptions getOptions () throws ExLisp;
  void setOptions (CyneTor.structureOptions options) throws ExLisp;
  CyneTor.CFile getDirectory () throws ExLisp;
  void setDirectory (CyneTor.CFile directory) throws ExFile, ExLisp;
  void setLayoutFile (CyneTor.CFile layoutFile) throws ExFile, ExLisp;
  void setLog (CyneTor.NetReadStream log) throws ExLisp;
  void writeModel () throws ExLisp, ExInvalidModel, ExCompound, ExFile;
} // interface StructureWriterOperations
