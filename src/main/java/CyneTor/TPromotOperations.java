/*
 * Declares what a TPromot object offers beyond the Ident operations. These cover claiming,
 * fetching and releasing identifiers, controlling garbage collection, and loading, evaluating,
 * searching, sorting and saving classes. They also read and set several option sets, import and
 * export SBML, register clients and status listeners, and hand out writer objects for a class. All
 * but freeIdent, setGCLimit, getGCLimit, triggerGC and hasEmacs declare ExLisp, and every call
 * taking a CFile also declares ExFile.
 */
package CyneTor;

/**
* Generated from IDL interface "TPromot"
*/

public interface TPromotOperations
	extends IdentOperations
{
	/**
	 * freeIdent declares no user exception, unlike fetchIdent, which may raise ExLisp.
	 */
	void freeIdent(int ident);
	CyneTor.Ident fetchIdent(int ident) throws CyneTor.ExLisp;
	/**
	 * claimIdents takes a count and returns an int array, and deClaimIdents takes such an array
	 * back.
	 */
	int[] claimIdents(int number) throws CyneTor.ExLisp;
	void deClaimIdents(int[] idents) throws CyneTor.ExLisp;
	void setGCLimit(int i);
	int getGCLimit();
	void triggerGC();
	void sbml2mdlUI(String sbmlFileUri) throws CyneTor.ExLisp, CyneTor.ExFile;
	void undoLastLoad() throws CyneTor.ExLisp, CyneTor.ExFile;
	CyneTor.propertyValue[] getRedefinitionSources() throws CyneTor.ExLisp;
	CyneTor.PromotClassProxy[] searchClasses(String substring) throws CyneTor.ExLisp;
	CyneTor.PromotSlotProxy[] searchSlots(String substring) throws CyneTor.ExLisp;
	PromotClassProxy getPromotClass(String name) throws CyneTor.ExLisp, CyneTor.ExMissingClass;
	/**
	 * loadMdlFile declares seven exception types, so a caller can handle file, syntax and argument
	 * failures separately.
	 */
	void loadMdlFile(CyneTor.CFile file) throws CyneTor.ExFile, CyneTor.ExLisp, CyneTor.ExBadArg, CyneTor.ExInvalidArg, CyneTor.ExSyntax, CyneTor.ExMissingArg, CyneTor.ExCompound;
	void saveClasses(PromotClassProxy[] classes, CyneTor.CFile file) throws CyneTor.ExFile, CyneTor.ExLisp;
	CyneTor.CFile getMdlDir() throws CyneTor.ExLisp;
	void setMdlDir(CyneTor.CFile dir) throws CyneTor.ExFile, CyneTor.ExLisp;
	PromotClassProxy[] dependencySortClasses(PromotClassProxy[] classes) throws CyneTor.ExLisp;
	CyneTor.NetReadStream getReadStream() throws CyneTor.ExLisp;
	boolean hasEmacs();
	void addStatusListener(CyneTor.StatusListener listener) throws CyneTor.ExLisp;
	void removeStatusListener(CyneTor.StatusListener listener) throws CyneTor.ExLisp;
	void addClient(CyneTor.Client client) throws CyneTor.ExLisp;
	void removeClient(CyneTor.Client client) throws CyneTor.ExLisp;
	int clientCount() throws CyneTor.ExLisp;
	void quitLisp() throws CyneTor.ExLisp;
	void unpublish() throws CyneTor.ExLisp;
	CyneTor.OptimizerOptions getOptimizerOptions() throws CyneTor.ExLisp;
	void setOptimizerOptions(CyneTor.OptimizerOptions options) throws CyneTor.ExLisp, CyneTor.ExFile;
	CyneTor.DianaOptions getDianaOptions() throws CyneTor.ExLisp;
	void setDianaOptions(CyneTor.DianaOptions options) throws CyneTor.ExLisp, CyneTor.ExFile;
	CyneTor.DivaOptions getDivaOptions() throws CyneTor.ExLisp;
	void setDivaOptions(CyneTor.DivaOptions options) throws CyneTor.ExLisp, CyneTor.ExFile;
	CyneTor.MdlOptions getMdlOptions() throws CyneTor.ExLisp;
	void setMdlOptions(CyneTor.MdlOptions options) throws CyneTor.ExLisp, CyneTor.ExFile;
	String[] validDivaSubnames() throws CyneTor.ExLisp;
	CyneTor.guiOption[] getGuiOptions() throws CyneTor.ExLisp;
	void setGuiOptions(CyneTor.guiOption[] options) throws CyneTor.ExLisp, CyneTor.ExFile;
	CyneTor.FileSystem getFileSystem() throws CyneTor.ExLisp;
	void deleteKb() throws CyneTor.ExLisp, CyneTor.ExLocked;
	/**
	 * evaluateMdl takes text directly and declares every exception loadMdlFile does except ExFile.
	 */
	void evaluateMdl(String mdlText) throws CyneTor.ExLisp, CyneTor.ExBadArg, CyneTor.ExInvalidArg, CyneTor.ExSyntax, CyneTor.ExMissingArg, CyneTor.ExCompound;
	CyneTor.PromotClassProxy[] importSbmlFile(CyneTor.CFile file) throws CyneTor.ExLisp, CyneTor.ExFile, CyneTor.ExCompound;
	/**
	 * Both SBML exports take the same arguments, including a NetReadStream log, and differ only in
	 * name.
	 */
	void exportSbmlFile(CyneTor.PromotClassProxy model, CyneTor.NetReadStream log, CyneTor.CFile file) throws CyneTor.ExLisp, CyneTor.ExFile, CyneTor.ExCompound, CyneTor.ExInvalidModel;
	void exportSbmlFileLevel1(CyneTor.PromotClassProxy model, CyneTor.NetReadStream log, CyneTor.CFile file) throws CyneTor.ExLisp, CyneTor.ExFile, CyneTor.ExCompound, CyneTor.ExInvalidModel;
	/**
	 * The returned StructureWriter is the interface whose server-side dispatch StructureWriterPOA
	 * performs, and getDianaWriter mirrors this for a DianaWriter.
	 */
	CyneTor.StructureWriter getStructureWriter(CyneTor.PromotClassProxy promotclassproxy) throws CyneTor.ExLisp, CyneTor.ExCompound;
	CyneTor.DianaWriter getDianaWriter(CyneTor.PromotClassProxy promotclassproxy) throws CyneTor.ExLisp, CyneTor.ExCompound;
}
