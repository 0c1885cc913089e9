/*
 * Declares the operations a module class reference offers. They read and edit its terminals,
 * submodules, equations, superclasses, links and geometry, return several derived names, and write
 * model output to a stream. It extends PromotClassProxyOperations, so anything implementing it
 * must also provide those operations. Each add method returns the same proxy type that the
 * matching remove method accepts.
 */
package CyneTor;

public interface ModuleClassProxyOperations	extends PromotClassProxyOperations {
	//methods
	moduleGeomInfo getGeomInfo ()	throws ExLisp;
	TerminalSlotProxy[] getTerminals ()	throws ExLisp;
	ModuleSlotProxy[] getModules ()	throws ExLisp;
	EquationSlotProxy[] getEquations ()	throws ExLisp;
	ModuleClassProxy[] getSuperclasses ()	throws ExLisp;
	LinkSlotProxy[] getLinks ()	throws ExLisp;
	int getGeometryHeight ()	throws ExLisp;
	int getGeometryWidth ()	throws ExLisp;
	TerminalSlotProxy addTerminal (TerminalClassProxy terminalClass)	throws ExLisp;
	/**
	 * Takes a submodule slot and one of its terminals and returns a terminal slot on this class.
	 */
	TerminalSlotProxy propagateTerminal ( ModuleSlotProxy moduleName,  TerminalSlotProxy terminalName)	throws ExLisp;
	ModuleSlotProxy addModule (ModuleClassProxy moduleClass)	throws ExLisp;
	ModuleSlotProxy addModuleWithName (ModuleClassProxy moduleClass,  String moduleName)	throws ExLisp, ExInvalidModel;
	ModuleClassProxy addSuperclass (ModuleClassProxy newSuperclass)	throws ExLisp, ExInvalidModel;
	/**
	 * Each end of a link is a module slot paired with a terminal slot, given start first and then
	 * end.
	 */
	LinkSlotProxy addLink ( ModuleSlotProxy startModule,  TerminalSlotProxy startTerminal,  ModuleSlotProxy endModule,  TerminalSlotProxy endTerminal)	throws ExLisp;
	void removeTerminal ( TerminalSlotProxy terminal)	throws ExLisp;
	void removeModule ( ModuleSlotProxy module)	throws ExLisp;
	void removeSuperclass ( ModuleClassProxy superclass)	throws ExLisp;
	void removeLink ( LinkSlotProxy link)	throws ExLisp;
	/**
	 * Width comes before height here, which is the reverse of the order the two getters are listed
	 * in.
	 */
	void setGeometrySize (int width,  int height)	throws ExLisp;
	CFile getGenerationDir ()	throws ExLisp;
	String getCgName ()	throws ExLisp;
	String getFortranSubname ()	throws ExLisp;
	String getDataName ()	throws ExLisp;
	String getLatexName ()	throws ExLisp;
	String getAnlName ()	throws ExLisp;
	/**
	 * outputModel and outputMatlabModel declare the widest exception lists here, so callers must
	 * handle or propagate every one of them.
	 */
	void outputModel ( NetReadStream stream,  modelSpec spec)	throws ExLisp, ExMissingClass, ExMissingPart, ExIndex, ExInvalidModel, ExBadArg, ExInvalidArg, ExSyntax, ExMissingArg, ExInternal, ExCompound, ExFile;
	void outputMatlabModel ( NetReadStream stream,  CFile divaFile,  boolean useCache)	throws ExLisp, ExMissingClass, ExMissingPart, ExIndex, ExInvalidModel, ExBadArg, ExInvalidArg, ExSyntax, ExMissingArg, ExInternal, ExCompound, ExFile;
	void parametrizeFromDivaData ( CFile divaFile,  CFile parFile,  boolean interactive,  double errorLevel)	throws ExLisp, ExInvalidModel, ExFile;
	/**
	 * This is the only operation in this interface that declares no checked exception.
	 */
	int getEquationsLevels ();
	equationInfo[] getEquationsFor (int level,  PromotSlotProxy slot)	throws ExLisp;
	variableInfo[] getInterfaceVariablesFor ( TerminalSlotProxy terminal)	throws ExLisp;
	void setAbstract (String documentation)	throws ExLisp;
	void setModel (String modelName)	throws ExLisp;
} //interface ModuleClassProxyOperations
