/*
 * Builds a new model class in the Promot struct library from a directory read by Parser. Each
 * metabolite becomes a compound module slot, and each reaction becomes one gate slot whose class
 * depends on its inputs and output. A negated input is routed through a "not" module that is
 * shared per metabolite. Every connection for one identifier is collected into a single link,
 * tracked by linkMap and linkEdgecountMap, through extendLink. The new class is locked while it is
 * filled and unlocked in a finally block. generateId derives unique slot names from setOfAllIds,
 * which lasts for the life of the importer.
 */
package org.velnevio.dcts.promot.cna;

import CyneTor.ExInvalidModel;
import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.ExMissingClass;
import CyneTor.LinkSlotProxy;
import CyneTor.Lock;
import CyneTor.ModuleClassProxy;
import CyneTor.ModuleClassProxyHelper;
import CyneTor.ModuleSlotProxy;
import CyneTor.PromotClassProxy;
import CyneTor.TerminalSlotProxy;
import CyneTor.edge;
import CyneTor.indexSpec;
import CyneTor.moduleGeomInfo;
import CyneTor.net;
import CyneTor.node;
import CyneTor.point;
import CyneTor.slotPath;
import CyneTor.tReport;
import CyneTor.tSystemTheoretic;
import CyneTor.tVectorDirection;
import CyneTor.variableInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.ModelType;
import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.LockerThread;
import org.omg.CORBA.UserException;

/**
 * The per-import maps are replaced at the start of importCNAModel, so their contents describe only
 * the most recent import.
 */
public class CNAImporter {	
	protected Parser parser;
	public	String basePath = "~/";
	// number of how many inputs somehow models are available in promot structlibrary
	protected static int maxSomehowInputs = 5;
	// number of maximal inputs for and nodes
	protected static int maxAndInputs = 6;
	/**
	 * Taken directly from the parser and keyed by the reaction id as read from the model files.
	 */
	protected Map<String, Reaction> reactionMap;
	protected Map<String, Metabolite> metaboliteMap;
	// map from identifier to orca module, compound type
	protected Map<String, ModuleSlotProxy> metaboliteCompoundMap = new HashMap<String, ModuleSlotProxy>();
	/**
	 * Keyed by the metabolite id without its leading '!', so every reaction using the same negated
	 * input reuses one not module.
	 */
	protected Map<String, ModuleSlotProxy> negatedCompoundMap = new HashMap<String, ModuleSlotProxy>();
	/**
	 * Reaction id to the gate slot created for it; filled only for reactions whose gate class was
	 * found.
	 */
	protected Map<String, ModuleSlotProxy> reactionGateMap = new HashMap<String, ModuleSlotProxy>();
	protected ModuleClassProxy compoundClass;
	protected TerminalSlotProxy compoundTerminal;
	/**
	 * Reaction id to the gate class that was chosen for it.
	 */
	protected Map<String, ModuleClassProxy> reactionClassMap;
	// map: name identifier to Link 	
	protected Map<String, LinkSlotProxy> linkMap;
	// map: name identifier to edge counter 
	protected Map<String, Integer> linkEdgecountMap;
	/**
	 * Slot names already handed out; importCNAModel never clears it, so names from earlier imports
	 * by this instance still force numbered suffixes.
	 */
	protected Set<String> setOfAllIds;
	// remove illegal identifier characters instead of replacing it with '_'
	public boolean removeInvalidChars = false;	
	// will use the id as CNA model as ID for orca module for the reactions
	// will force id generation when an id of a metabolite is used also. 
	public boolean useCNAIdentifierForGates = true;
	// replacement for a ! in ids
	public String replaceNot = "NOT_";
	// replacement for a + in ids
	public String replacePlus = "_";
	// replacement for a = in ids
	public String replaceEqual = "__";
	/**
	 * Names of container classes created by this instance, in creation order.
	 */
	protected List<String> importedClasses;
	/**
	 * Container class of the current import; extendLink adds its new links here.
	 */
	protected ModuleClassProxy module;
	public boolean debugPrint = false;
	/**
	 * Caller-supplied slot names keyed by metabolite id; a match bypasses generateId.
	 */
	public Map<String, String> idSlotNameMap;
	/**
	 * Caller-supplied compound class names keyed by metabolite id; ids without an entry use the
	 * "compound" class.
	 */
	public Map<String, String> idCompoundTypeMap;
	/**
	 * Set by startLocker once the container is locked, and reset to null after each import.
	 */
	protected LockerThread locker = null;
	/**
	 * A container name must start with a letter; a name such as "123" fails and is passed to
	 * generateId instead.
	 */
	protected Pattern validIdPattern = Pattern.compile("\\A[a-zA-Z][a-zA-Z0-9-_]*\\z");


	public CNAImporter() {
		setOfAllIds = new HashSet<String>();
		importedClasses = new ArrayList<String>();
		idSlotNameMap = new HashMap<String, String>();
		idCompoundTypeMap = new HashMap<String, String>();
		linkMap = new HashMap<String, LinkSlotProxy>();
		linkEdgecountMap = new HashMap<String, Integer>();
	}		
	/**
	 * determine the maximal number of inputs supporter by the struct library
	 * modules somehow-X and and-X until there exist no module with the given X
	 */
	public void updateMaxInputVarsFromStructLibrary() {
		// isAnd selects which static limit the catch blocks write, so the limits change for every
		// importer instance.
		boolean isAnd = true;
		String testBase = "and-";
		int max = 2;
		String test;
		try {
			// Probes and-2, and-3, ... until a lookup throws ExMissingClass; for example, with
			// and-2 to and-6 present, max is 7 when the exception comes and 6 is stored.
			while (true) {
				test = testBase + max;
				Promot.getPromotClass(test);
				max++;
			}			
		} catch (ExMissingClass e) {
			max -= 1;
			if (isAnd) {
				maxAndInputs = max;
			} else {
				 maxSomehowInputs = max;
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}
		// Second pass, repeating the same probe for the somehow-N classes.
		testBase = "somehow-";
		isAnd = false;
		max = 2;
		try {
			while (true) {
				test = testBase + max;
				Promot.getPromotClass(test);
				max++;
			}			
		} catch (ExMissingClass e) {
			max -= 1;
			if (isAnd) {
				maxAndInputs = max;
			} else {
				 maxSomehowInputs = max;
			}
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		}		
		
	}
	/**
	 * initialize a new variable info object.
	 * 
	 * @return new VariableInfo object, with empty strings
	 */
	public static variableInfo initVariableInfo()
	{
		// Every field is filled so the object can be sent as is; callers then overwrite only value
		// and name.
		variableInfo info = new variableInfo();

		info.documentation = "";
		info.indices = new indexSpec[0];
		info.report = tReport.noR;
		info.positiveVectorDirection = tVectorDirection.noVD;
		info.isA = "";
		info.unit = "";
		info.value = "";
		info.modelName = "";
		info.systemTheoretic = tSystemTheoretic.noST;
		info.name = new slotPath(new String[]{""});
		return info;
	}
	
	/**
	 * Gives each compound's link a net with one node at the compound's icon center and one edge
	 * per recorded connection.
	 */
	protected void updateLinkNode() {		
		Set<String> compounds = metaboliteCompoundMap.keySet();
		for(String identifier : compounds) {
			ModuleSlotProxy compound =  metaboliteCompoundMap.get(identifier);
			LinkSlotProxy link = linkMap.get(identifier);
			try {
				moduleGeomInfo geomInfo = compound.getGeomInfo();
				// only change to center of icon for nodes 
				int x = geomInfo.X;
				// The icon is taken as 50 by 50, so a compound at (100, 40) gets its node at (125,
				// 65).
				int width = 50;
				int y = geomInfo.Y;
				int height = 50;
				x = (int) Math.round((x + width/2.0));
				y = (int) Math.round((y + height/2.0));
				net aNet = new net();
				node[] nodes = new node[1];
				nodes[0] = new node();
				nodes[0].location = new point();
				nodes[0].location.x = x;
				nodes[0].location.y = y;
				// A compound without a link has no count here, so it fails inside the try and is
				// skipped once the stack trace is printed.
				int edgeNumber = (linkEdgecountMap.get(identifier)).intValue();
				edge[] edges = new edge[edgeNumber];					
				for (int i = 0; i < edgeNumber; i++) {
					edges[i] = new edge();// line points are left empty
					edges[i].start = i;
					edges[i].end = -1;
					edges[i].line = new point[]{};
				}						
				aNet.nodes = nodes;
				aNet.edges = edges;
				link.setNet(aNet);
			} catch (Throwable e) {
				e.printStackTrace();
			}			
		}
	}
	
	public static ModuleClassProxy getModuleClass(String className) {
		try {
			// Returns null after printing the stack trace if the lookup fails; the import loop
			// skips a reaction whose gate class is null.
			return ModuleClassProxyHelper.narrow(Promot.getPromotClass(className));		
		} catch (UserException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static TerminalSlotProxy getTerminal(ModuleClassProxy actModule, String name) {
		try {
			// Linear search for an exact name match; returns null when nothing matches or the
			// terminal list cannot be read.
			TerminalSlotProxy[] terminals = actModule.getTerminals();
			for (int i = 0; i< terminals.length; i++) {
				TerminalSlotProxy terminal = terminals[i];
				if (terminal.getName().compareTo(name)==0) {
					return terminal;
				}
			}
			return null;
		} catch (ExLisp e) {
			e.printStackTrace();
			return null;
		}		
	}

	static String generateNewName(String id) {
		// Asks Promot for an unused class name based on id, then turns every '-' into '_'.
		return Promot.getNewClassName(id).replace('-', '_');
	}
	
	/**
	 * extend the link for the given id with the new gateSlot, gateTerminal information
	 * 
	 * @param identifier
	 * @param gateSlot
	 * @param gateTerminal
	 * @param outputModule
	 * @param actCompoundTerminal
	 * @throws ExLisp
	 */
	protected void extendLink(String identifier, ModuleSlotProxy gateSlot,
			TerminalSlotProxy gateTerminal, ModuleSlotProxy outputModule, TerminalSlotProxy actCompoundTerminal) throws ExLisp {
		// first step: get the link of the gate
		LinkSlotProxy outputLink;
		// The first call for an identifier creates the link from outputModule and
		// actCompoundTerminal; later calls only attach another gate, so those two arguments matter
		// only on the first call.
		if (linkMap.containsKey(identifier)) {
			outputLink = linkMap.get(identifier);
			outputLink.addConn(gateSlot, gateTerminal);
			// The count ends up as the number of gates attached, which updateLinkNode uses as the
			// number of edges.
			linkEdgecountMap.put(identifier, new Integer(linkEdgecountMap.get(identifier).intValue() + 1)); 
		} else {
			outputLink = module.addLink(outputModule, actCompoundTerminal, gateSlot, gateTerminal);
			linkMap.put(identifier, outputLink);
			linkEdgecountMap.put(identifier, new Integer(1));			
		}
	}
	
	/**
	 * imports an CNA model from the given baseDir into a new container class
	 * 
	 * @param baseDir
	 * @param containerName
	 */
	public void importCNAModel(String baseDir, String containerName) {		
		// A new parser is made for each import, so no parsed data carries over between imports.
		parser = new Parser();
		// Adds a trailing separator so the parser gets a directory path.
		if (!baseDir.endsWith(File.separator)) {
			baseDir += File.separator;
		}
		try {
			// A parse that returns false ends the import quietly; the parser is expected to report
			// its own problems.
			if (!parser.parse(baseDir)) {
				return;		
			}
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(PromotUI.getUI(), "missing reactions and/or metabolites file in the choosen directory: " + baseDir);
			return;
		}		
		int maxx =0;
		int maxy =0;
		reactionMap = parser.idReactionMap;
		System.out.println("reactionMap size: " + reactionMap.size());
		metaboliteMap = parser.idMetaboliteMap;
		System.out.println("metaboliteMap size: " + metaboliteMap.size());
		// These per-import maps start empty on every call. setOfAllIds and
		// importedClasses are not reset.
		metaboliteCompoundMap = new HashMap<String, ModuleSlotProxy>();
		linkMap = new HashMap<String, LinkSlotProxy>();
		linkEdgecountMap = new HashMap<String, Integer>();
		negatedCompoundMap = new HashMap<String, ModuleSlotProxy>();
		reactionGateMap = new HashMap<String, ModuleSlotProxy>();
		reactionClassMap = new HashMap<String, ModuleClassProxy>();
		// Holds the last import's compound class, or null on the first import; each metabolite
		// reassigns both values before use.
		ModuleClassProxy actCompoundClass = compoundClass;
		TerminalSlotProxy actCompoundTerminal = compoundTerminal;
		String id = "";
		String generatedId = "";
		try {
			// Loads the logical library on demand, since every gate and compound class is looked
			// up in it.
			if (!Promot.structLib.isPresent()) {
				Promot.loadLibrary(ModelType.LOGICAL);
			}
			PromotClassProxy structModel = Promot.getPromotClass("struct-model");
			// With no container name given, the last directory name is used.
			String testName = new File(baseDir).getName();
			if (containerName == null) {
				containerName = testName;
			}
			Matcher validIdMatcher = validIdPattern.matcher(containerName);
			if (!validIdMatcher.matches()) {
				// generateId strips the dashes from the prefix and lowercases the result, so the
				// name "123" becomes "cnaimportedmodel_123".
				containerName = generateId(containerName, "CNA-imported-model");					
			}
			String containerModelName = Promot.getNewClassName(containerName);
			module = ModuleClassProxyHelper.narrow(structModel.addSubclass(containerModelName));
			try {
				// If the new class is already locked, the import returns; the finally block then
				// finds no locker and releases nothing.
				Lock lock = module.getLock(LockerThread.TIMEOUT, 0);
				startLocker(lock, module);
			} catch (ExLocked e) {
					System.err.println("could not get lock for newly created class: " + module.getName() + " already locked.");
					return;
			}
			importedClasses.add(module.getName());	
			// Default compound class and its "input" terminal, used for every metabolite without a
			// type override.
			compoundClass = getModuleClass("compound");
			compoundTerminal = getTerminal(compoundClass, "input");
			// Records the terminal each metabolite was created with, so its links later use the
			// terminal of its own class.
			Map<String, TerminalSlotProxy> compoundTerminalMap = new HashMap<String, TerminalSlotProxy>();
			Set<String> keySet = metaboliteMap.keySet();
			System.out.print("importing metabolites: ");
			for (String key : keySet) {
				id = key;
				String compoundType;
				if (idCompoundTypeMap.containsKey(id)) {
					compoundType = idCompoundTypeMap.get(id);					
					actCompoundClass = getModuleClass(compoundType);
					actCompoundTerminal = getTerminal(actCompoundClass, "input");
				} else {
					compoundType = "Compound";
					actCompoundClass =  compoundClass;
					actCompoundTerminal = compoundTerminal;					
				}
				if (idSlotNameMap.containsKey(id)) {
					generatedId = idSlotNameMap.get(id);
				} else {
					generatedId = generateId(id, compoundType);
				}
				// Parameters below are keyed by the slot name that Promot returns.
				ModuleSlotProxy compoundSlot = module.addModuleWithName(actCompoundClass, generatedId);
				String slotName = compoundSlot.getName();
				System.out.print(".");
				setOfAllIds.add(slotName);
				compoundTerminalMap.put(id, actCompoundTerminal);
				metaboliteCompoundMap.put(id,compoundSlot);			
				Metabolite m = metaboliteMap.get(id);
				module.setParameter(new String[] { slotName }, "label", id );
				module.setParameter(new String[] { slotName }, "source-line", ""+ m.sourceLine);
				module.setParameter(new String[] { slotName }, "full-name", ""+ m.fullName);
				String doc = m.getNotes();
				if (doc != null) {
					// Notes store line breaks as ";:;", which are turned back into the platform
					// line separator.
					doc = doc.replaceAll(";:;", System.getProperty("line.separator"));					
					compoundSlot.setDocumentationString(doc);
				} else {
					if (debugPrint) {
						compoundSlot.setDocumentationString(m.getFullName());
					}
				}
				// The largest coordinates seen set the container size at the end.
				if (m.getX() > maxx) {
					maxx = m.getX();
				}
				if (m.getY() > maxy) {
					maxy = m.getY();
				}
				compoundSlot.setGeometryPosition(m.getX(), m.getY() );
				
				// create var infos for saving fields which should not be the default value	
				variableInfo defval = null;
				variableInfo mapNumber = null;
				variableInfo textboxType = null;				
				boolean hasDefaultValue = false;
				boolean hasMapNumber = false;
				boolean hasTextboxType = false;				
				int numberOfInfos = 0;
				// NaN means no default value, so only a real number is stored as a variable.
				if (!Double.isNaN(m.getDefaultValue())) {
					defval = initVariableInfo();
					defval.value = new Double(m.getDefaultValue()).toString();
					hasDefaultValue = true;
					numberOfInfos++;
					defval.name = new slotPath();
					defval.name = new slotPath(new String[] { compoundSlot.getName(), "defval" });
				}
				// Only a map number or textbox type other than 1 is stored.
				if (m.mapNumber != 1) {
					mapNumber = initVariableInfo();
					mapNumber.value = new Integer(m.mapNumber).toString();
					hasMapNumber = true;
					numberOfInfos++;
					mapNumber.name = new slotPath(new String[] { compoundSlot.getName(), "map_number" });
				}
				if (m.textboxType != 1) {
					textboxType = initVariableInfo();
					textboxType.value = new Integer(m.textboxType).toString();
					hasTextboxType = true;
					numberOfInfos++;
					textboxType.name = new slotPath(new String[] { compoundSlot.getName(), "textbox_type" });
				}
				// The infos are packed in a fixed order, and count always ends equal to
				// numberOfInfos.
				if (numberOfInfos > 0 ) {
					variableInfo[] infos = new variableInfo[numberOfInfos];
					int count = 0;
					if (hasDefaultValue) {
						infos[count] = defval;
						count++;
					} 
					if (hasMapNumber) {
						infos[count] = mapNumber;
						count++;
					}
					if (hasTextboxType) {
						infos[count] = textboxType;
						count++;
					}
					module.setVariables(infos);
				}
			}
			System.out.print("\nimporting reactions: ");
			keySet = reactionMap.keySet();
			// Looked up once, since every negated input uses these same class terminals.
			ModuleClassProxy notClass = getModuleClass("not");
			TerminalSlotProxy notInput =  getTerminal(notClass, "input"); 
			TerminalSlotProxy notOutput =  getTerminal(notClass, "output"); 
			for (String key : keySet) {
				id = key;
				ModuleClassProxy gateClass = null;
				ModuleSlotProxy gateSlot = null;
				Reaction r = reactionMap.get(id);
				int gateX = r.x;
				int gateY = r.getY();	
				// Rules are tested in this order, so a reaction without inputs is a source even if
				// it also has no output, and three complete inputs give "and-3".
				if (r.inputIdentifier.size() == 0) {
					gateClass = getModuleClass("source");
				} else if (r.outputIdentifier == null) {
					gateClass = getModuleClass("drain");
				} else if (r.inputIdentifier.size() == 1) {
					gateClass = getModuleClass("activ");
				} else if (r.incompleteTruthTable) {
					// Only a message is printed here; the class lookup is still tried, and a null
					// result skips the reaction.
					if (r.inputIdentifier.size() > maxSomehowInputs) {
						System.err.println("maximal number of inputs supported for Somehow is: " + maxSomehowInputs + " found " + r.inputIdentifier.size() + " inputs. exiting.");
					}
					gateClass = getModuleClass("somehow-" + r.inputIdentifier.size());					
				} else {
					if (r.inputIdentifier.size() > maxAndInputs) {
						System.err.println("maximal number of inputs supported for And is: " + maxAndInputs + " found " + r.inputIdentifier.size() + " inputs. exiting.");
					}
					gateClass = getModuleClass("and-" + r.inputIdentifier.size());
				}
				if (gateClass != null) {
					reactionClassMap.put(id, gateClass);					
					// The gate class name is the prefix used when the reaction id does not start
					// with a letter.
					generatedId = generateId(id, gateClass.getName()); 
					if (useCNAIdentifierForGates) {
						gateSlot = module.addModuleWithName(gateClass, generatedId);
					} else {
						// Promot chooses the slot name here, and the name it returns is still
						// added to setOfAllIds.
						gateSlot = module.addModule(gateClass);
					}
					String slotName = gateSlot.getName();
					module.setParameter(new String[] { slotName }, "label", id);
					module.setParameter(new String[] { slotName }, "source-line", ""+ r.sourceLine );					
					setOfAllIds.add(slotName);
					System.out.print(".");
					reactionGateMap.put(id,gateSlot);						
					String doc = r.getNotes();
					if (doc  != null) {
						doc = doc.replaceAll(";:;", System.getProperty("line.separator"));											
						gateSlot.setDocumentationString(doc);
					} else {
						if (debugPrint) {
							gateSlot.setDocumentationString(key);
						}
					}
					if (gateX > maxx) {
						maxx = gateX;
					}
					if (gateY > maxy) {
						maxy = gateY;
					}
					gateSlot.setGeometryPosition(gateX, gateY );	
					// create var infos for saving fields which should not be the default value
					int numberOfInfos = 0;
					boolean hasDefaultValue = false;				
					boolean hasTimeScale = false;				
					boolean hasLogicalExclude = false;
					boolean hasMonotony = false;
					boolean hasMapNumber = false;
					boolean hasTextboxType = false;
					
					variableInfo exclude = null;
					variableInfo defval = null;
					variableInfo time = null;
					variableInfo monotony= null;
					variableInfo textboxType = null;
					variableInfo mapNumber = null;										
					if (!Double.isNaN(r.getDefaultValue())) {
						hasDefaultValue = true;
						numberOfInfos++;
						defval = initVariableInfo();
						defval.value = new Double(r.getDefaultValue()).toString();
						defval.name = new slotPath();
						defval.name = new slotPath(new String[] { gateSlot.getName(), "defval" });
					}
					// A time scale is stored only if it is a number and not 1.
					if (!Double.isNaN(r.getTimeScale()) && (r.getTimeScale() != 1)) {
						hasTimeScale = true;
						numberOfInfos++;
						time = initVariableInfo();
						time.value = new Double(r.getTimeScale()).toString();
						time.name = new slotPath();
						time.name = new slotPath(new String[] { gateSlot.getName(), "time" });
					}
					if (r.isExcludeInAnalysis()) {
						exclude = initVariableInfo();
						exclude.value = "1";
						hasLogicalExclude = true;
						numberOfInfos++;
						exclude.name = new slotPath(new String[] { gateSlot.getName(), "logexcl" });
					}
					// Monotony is stored unless it equals 0.01 exactly.
					if (r.monotony != 0.01 ) {
						monotony = initVariableInfo();
						monotony.value = new Double(r.monotony).toString();
						hasMonotony = true;
						numberOfInfos++;
						monotony.name = new slotPath(new String[] { gateSlot.getName(), "monotone" });
					}
					if (r.mapNumber != 1) {
						mapNumber = initVariableInfo();
						mapNumber.value = new Integer(r.mapNumber).toString();
						hasMapNumber = true;
						numberOfInfos++;
						mapNumber.name = new slotPath(new String[] { gateSlot.getName(), "map_number" });
					}
					if (r.textboxType != 1) {
						textboxType = initVariableInfo();
						textboxType.value = new Integer(r.textboxType).toString();
						hasTextboxType = true;
						numberOfInfos++;
						textboxType.name = new slotPath(new String[] { gateSlot.getName(), "textbox_type" });
					}
					// Reaction infos are packed as exclude, time, default, monotony, map number,
					// textbox type, in that order.
					if (numberOfInfos > 0 ) {
						variableInfo[] infos = new variableInfo[numberOfInfos];
						int count = 0;
						if (hasLogicalExclude) {
							infos[count] = exclude;
							count++;
						}
						
						if (hasTimeScale) {
							infos[count] = time;
							count++;
						}
						
						if (hasDefaultValue) {
							infos[count] = defval;
							count++;
						} 
						
						if (hasMonotony) {
							infos[count] = monotony;
							count++;
						} 
						if (hasMapNumber) {
							infos[count] = mapNumber;
							count++;
						}
						
						if (hasTextboxType) {
							infos[count] = textboxType;
							count++;
						}	
						module.setVariables(infos);
					}						
				}
				// Without a gate class there is no gate slot, so the reaction gets no connections.
				if (gateClass == null) {
					continue;
				}
				TerminalSlotProxy actTerminal = null;
				ModuleSlotProxy actModule = null;
				for (int i = 0; i < r.inputIdentifier.size(); i++) {
					String identifier = r.inputIdentifier.get(i);
					if (identifier.startsWith("!")) {
						// Works on the bare metabolite id from here on, so the not module and its
						// incoming link are keyed without '!'.
						identifier = parser.removeNot(identifier);
						if (negatedCompoundMap.containsKey(identifier)) {
							actModule = negatedCompoundMap.get(identifier);
						} else {
							ModuleSlotProxy startModule = metaboliteCompoundMap.get(identifier);
							Metabolite m = metaboliteMap.get(identifier);
							int startX = m.getX(); 
							int startY = m.getY();
							generatedId = generateId("!"+identifier, "not");
							if (useCNAIdentifierForGates) {
								actModule = module.addModuleWithName(notClass, generatedId);
							} else {
								actModule = module.addModule(notClass);
							}
							// The not module sits halfway between metabolite and gate: a
							// metabolite at (100, 200) and a gate at (300, 100) put it at (200,
							// 150).
							int x = (int) Math.round((startX + gateX)/2.0);
							int y = (int) Math.round((startY + gateY)/2.0);	
							actModule.setGeometryPosition(x, y );
							if (debugPrint) {
								actModule.setDocumentationString("!"+identifier);
							}
							// Connects the metabolite's link to the not module's input under the
							// bare id, so the plain signal and the negated one keep separate
							// links.
							extendLink(identifier, actModule, notInput, startModule, compoundTerminalMap.get(identifier));
							negatedCompoundMap.put(identifier, actModule);
						}
						actTerminal = notOutput;
						// The gate then joins the link keyed "!id", which starts at the not
						// module's output.
						identifier = "!" + identifier;
					} else {
						actTerminal = compoundTerminalMap.get(identifier);
						actModule = metaboliteCompoundMap.get(identifier);
					}
					String terminalName;
					// Gates that have an output use input1 to inputN, matching input position i;
					// drains have a single "input" terminal.
					if (r.outputIdentifier != null) {
						terminalName = "input" +(i+1);
					} else {
						terminalName = "input";
					}
					TerminalSlotProxy gateTerminal = getTerminal(gateClass, terminalName);
					extendLink(identifier, gateSlot, gateTerminal, actModule,actTerminal);					
				}
				String identifier; 
				identifier = r.outputIdentifier;	
				actTerminal = actCompoundTerminal;
				actModule = metaboliteCompoundMap.get(identifier);

				// Sources join the link of their output metabolite, the same link other gates read
				// from.
				if (identifier != null) {
					TerminalSlotProxy gateTerminal = getTerminal(gateClass, "output");	
					extendLink(identifier, gateSlot, gateTerminal, actModule, compoundTerminalMap.get(identifier));
				}
			}
			// Adds 50 to the largest coordinates so the last icons fit inside the container.
			module.setGeometrySize(maxx + 50, maxy + 50);
			System.out.print("\nfinished import");
		} catch (ExInvalidModel e) {
			// Lists every name handed out, since a clash with any of them can raise this error.
			StringBuffer b = new StringBuffer("non-unique id generated during import for id: " + id + " was: " + generatedId);
			b.append("\nknown ids: \n");
			for (String s : setOfAllIds) {
				b.append(s + " ");
			}
			PromotUI.openErrorBox(b.toString());
		} catch (UserException e) {
			PromotUI.openErrorBox(e);
		} finally {
			// Runs after success and after any error, so the lock is released either way.
			if (locker != null) {
				locker.unLock();
			}
			locker = null;
		}
	}
	
	
    /**
     * start the locker thread to regularly update the timeout for lock.
     */
    public void startLocker(Lock aLock, ModuleClassProxy self) {
        // Only stores the thread; importCNAModel's finally block calls unLock on it.
        locker = new LockerThread(self, aLock);
    }
	
	/** 
	 * generate an id with starting character and all illegal characters
	 * removed, check if id already exists. If id already exists the id in the form
	 * base name + consecutive number is generated.
	 * 
	 * @param oldId the old id
	 * @param prefix the prefix which is prepended to the id is the id has en illegal start letter
	 * @return  new id in from base name + consecutive number
	 */
	public String generateId(String oldId, String prefix) {
		// Dashes are removed from the prefix, so "CNA-imported-model" becomes "CNAimportedmodel";
		// the prefix keeps its case because it is added after lowercasing.
		prefix =  prefix.replace("-", "");
		String newId = "";
		Boolean found = false;
		// Splits a trailing digit off a name; the first group is greedy, so "ras12" splits into
		// "ras1" and "2".
		Pattern p = Pattern.compile("\\A([A-Za-z][A-Za-z0-9_]*)([0-9]+)\\z");
		Pattern validStart = Pattern.compile("\\A[A-Za-z]");
		int counter = 1;
		int maxCounter = 0;
		String testId = oldId;
		// A null id falls back to the prefix as the base name.
		if (oldId == null) {
			testId = prefix;
		}
		testId = testId.replace('-', '_');
		testId = testId.replace("!", replaceNot);
		testId = testId.replace("+", replacePlus);
		testId = testId.replace("=", replaceEqual);
		// if id starts with a number prepend it with the prefix converts to:  prefix_number 
		if (testId.matches("\\A[0-9].*")) {
			testId = prefix + '_' + testId;
		}
		if (removeInvalidChars) {
			testId = testId.replaceAll("\\W", "");
		} else {
			testId = testId.replaceAll("\\W", "_");
		}
		// convert id completely to lower case
		testId = testId.toLowerCase(Locale.ENGLISH);
		Matcher m = validStart.matcher(testId);		
		// A name without a leading letter gets the prefix and goes straight to numbering without
		// the early return.
		if (!m.find()) {
			testId = prefix + '_' + testId;
		} else {
			if (!setOfAllIds.contains(testId)) {
				return testId;
			}
		}			
		m = p.matcher(testId);
		// A taken name that ends in a digit loses it, so with "akt1" taken the base becomes "akt".
		if (m.matches()) {
			testId = m.group(1);
		}					
		// Any taken name that merely starts with the base counts, so with only "rasgap" taken,
		// "ras" becomes "ras1".
		for (String id : setOfAllIds) {
			if (id != null && id.startsWith(testId)) {
				found = true;
			}
		}
		if (found) {
			// search for the highest number behind the testId. 
			maxCounter = 0;
			// Finds the highest number on names whose first group equals the base; with "egfr" and
			// "egfr1" taken, the result is "egfr2".
			for (String id : setOfAllIds) {
				if (id != null) {					
					m = p.matcher(id);
					if (m.matches()) {
						if (m.group(1).compareTo(testId) == 0) {
							counter = Integer.parseInt(m.group(2));
							if (counter > maxCounter) {
								maxCounter = counter;
							}
						}
					}
				}				
			}
		}
		counter = maxCounter;					
		if (found) {
			maxCounter++;
			newId = testId + maxCounter; 
		} else {
			newId = testId;
		}
		return newId;
		
	}
	/**
	 * test function: import a model from a cellnetanalyzer directory
	 * 
	 * @param args (unused)
	 */
	public static void main(String[] args) {		
		// Runs one import with a fixed directory and exits the JVM.
		// Without the PromotUI constructor, the struct library is looked up here.
		Promot.structLib = new StructLibrary();
		CNAImporter importer = new CNAImporter();
		// Passing null as the container name makes the directory name the container name.
		importer.importCNAModel("/scratch/jdoe/CellNetAnalyzer/Egfr/", null);
		System.exit(0);
	}
	/**
	 * return the list of imported classes with fully qualified name.
	 * 
	 * @return list of slot paths uf imported classes
	 */
	public List<String> getImportedClasses() {
		// Returns the field itself, so the list keeps growing with later imports and can be
		// changed by the caller.
		return importedClasses;
	}
}
