/*
 * Receives remote calls for the TPromot interface on the server side and hands each one to an
 * abstract operation that a concrete subclass supplies. The ORB calls _invoke with an operation
 * name, a stream of marshalled arguments and a response handler. The static methods table turns
 * the name into a case index. That case reads the arguments in wire order, calls the operation,
 * and then marshals either the result into a normal reply or a declared user exception into an
 * exception reply. The shared ids array gives the repository IDs the servant reports, and the
 * _this overloads return a typed TPromot reference to it.
 */
package CyneTor;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 *	Generated from IDL interface "TPromot"
 */

public abstract class TPromotPOA
	extends Servant
	implements TPromotOperations, InvokeHandler
{
	/**
	 * Maps each operation name, as it arrives from the ORB, to the case number that _invoke
	 * switches on. The table and the switch must stay in step, so a new operation needs both a put
	 * here and a matching case. The table is static and shared by every instance; it is filled
	 * once and only read afterwards. For example, a request named "setGCLimit" looks up 4 and runs
	 * case 4, which reads one long.
	 */
	private static Hashtable methods = new Hashtable();
	/**
	 * Runs once when the class is initialised, so the table is complete before any request reaches
	 * _invoke. Every name here is distinct; a repeated name would replace the earlier index
	 * instead of adding a new one.
	 */
	static
	{
		methods.put ("freeIdent", new Integer (0));
		methods.put ("fetchIdent", new Integer (1));
		methods.put ("claimIdents", new Integer (2));
		methods.put ("deClaimIdents", new Integer (3));
		methods.put ("setGCLimit", new Integer (4));
		methods.put ("getGCLimit", new Integer (5));
		methods.put ("triggerGC", new Integer (6));
		methods.put ("sbml2mdlUI", new Integer (7));
		methods.put ("undoLastLoad", new Integer (8));
		methods.put ("getRedefinitionSources", new Integer (9));
		methods.put ("searchClasses", new Integer (10));
		methods.put ("searchSlots", new Integer (11));
		methods.put ("getPromotClass", new Integer (12));
		methods.put ("loadMdlFile", new Integer (13));
		methods.put ("saveClasses", new Integer (14));
		methods.put ("getMdlDir", new Integer (15));
		methods.put ("setMdlDir", new Integer (16));
		methods.put ("dependencySortClasses", new Integer (17));
		methods.put ("getReadStream", new Integer (18));
		methods.put ("hasEmacs", new Integer (19));
		methods.put ("addStatusListener", new Integer (20));
		methods.put ("removeStatusListener", new Integer (21));
		methods.put ("addClient", new Integer (22));
		methods.put ("removeClient", new Integer (23));
		methods.put ("clientCount", new Integer (24));
		methods.put ("quitLisp", new Integer (25));
		methods.put ("unpublish", new Integer (26));
		methods.put ("getOptimizerOptions", new Integer (27));
		methods.put ("setOptimizerOptions", new Integer (28));
		methods.put ("getDianaOptions", new Integer (29));
		methods.put ("setDianaOptions", new Integer (30));
		methods.put ("getDivaOptions", new Integer (31));
		methods.put ("setDivaOptions", new Integer (32));
		methods.put ("getMdlOptions", new Integer (33));
		methods.put ("setMdlOptions", new Integer (34));
		methods.put ("validDivaSubnames", new Integer (35));
		methods.put ("getGuiOptions", new Integer (36));
		methods.put ("setGuiOptions", new Integer (37));
		methods.put ("getFileSystem", new Integer (38));
		methods.put ("deleteKb", new Integer (39));
		methods.put ("evaluateMdl", new Integer (40));
		methods.put ("importSbmlFile", new Integer (41));
		methods.put ("exportSbmlFile", new Integer (42));
		methods.put ("exportSbmlFileLevel1", new Integer (43));
		methods.put ("getStructureWriter", new Integer (44));
		methods.put ("getDianaWriter", new Integer (45));
		methods.put ("getIdentity", new Integer (46));
		methods.put ("hold", new Integer (47));
		methods.put ("free", new Integer (48));
		methods.put ("isEquivalent", new Integer (49));
		methods.put ("classId", new Integer (50));
		methods.put ("getChallenge", new Integer (51));
	}

	/**
	 * Repository IDs reported through _all_interfaces, the TPromot ID first and then the Ident ID.
	 * Servant._is_a checks against this list by default, so a type check for either ID matches
	 * this servant.
	 */
	private static String[] ids = {
			"IDL:CyneTor/TPromot:1.0",
			"IDL:CyneTor/Ident:1.0"
	};

	/**
	 * Handles one request. It looks up method in the table, reads the arguments from _in in the
	 * exact order the caller wrote them, calls the matching operation on this servant, and returns
	 * the stream that holds the reply. A user exception declared for that operation is caught and
	 * written into an exception reply. Any other exception, including runtime ones and
	 * BAD_OPERATION, leaves this method and is left to the ORB.
	 */
	public OutputStream _invoke (String method,
				InputStream _in,
				ResponseHandler rh)
	{
		// Holds the reply stream once a case creates one. Every case either assigns it or throws,
		// so a recognised operation never returns null here.
		OutputStream out = null;
		java.lang.Integer opIndex = (java.lang.Integer)methods.get (method);
		// A name missing from the table is refused with BAD_OPERATION, minor code 0 and status
		// COMPLETED_MAYBE, before any argument is read.
		if (null == opIndex)
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		switch (opIndex.intValue())
		{
			// Operations that declare no user exceptions have no try block. The reply is created
			// only after the call returns, so anything thrown by freeIdent leaves _invoke with no
			// reply started.
			case 0:
			{
				// read_long reads a 32-bit signed IDL long into a Java int, and the same mapping
				// applies wherever a long is read or written below.
				int id = _in.read_long();
				this.freeIdent(id);
				out = rh.createReply();
				break;
			}

			case 1:
			{
				// Creating the reply only after fetchIdent returns matters here. If the call
				// throws ExLisp, no normal reply has begun, and the catch can start an exception
				// reply instead.
				try {
					int id = _in.read_long();
					Ident _result = null;
					_result = this.fetchIdent(id);
					out = rh.createReply();
					IdentHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					// The exception reply carries the ExLisp value marshalled by its own helper,
					// so the caller can decode it as that exception type rather than as a normal
					// result.
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 2:
			{
				try {
					int count = _in.read_long();
					int[] _result = null;
					// Worked case: a claimIdents request carrying count 3 reads just that one
					// long. Whatever int array the implementation returns is then written through
					// identitySequenceHelper as the reply body.
					_result = this.claimIdents(count);
					out = rh.createReply();
					identitySequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 3:
			{
				try {
					// The whole sequence is unmarshalled before deClaimIdents runs. Inside this
					// block the local ids hides the static ids field.
					int ids[] = identitySequenceHelper.read (_in);
					this.deClaimIdents(ids);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 4:
			{
				int limit = _in.read_long();
				this.setGCLimit(limit);
				out = rh.createReply();
				break;
			}

			case 5:
			{
				// The zero initialiser is always overwritten by the call on the next line. The
				// same holds for the other placeholder initialisers of _result below.
				int _result = (int)0;
				_result = this.getGCLimit();
				out = rh.createReply();
				out.write_long (_result);
				break;
			}

			case 6:
			{
				// triggerGC takes no arguments and declares no user exception, so nothing is read
				// from _in and the reply is empty.
				this.triggerGC();
				out = rh.createReply();
				break;
			}

			case 7:
			{
				try {
					// The file name is read as an IDL string before sbml2mdlUI is called; that
					// operation can fail with either ExLisp or ExFile.
					java.lang.String mdlFilename = _in.read_string();
					this.sbml2mdlUI(mdlFilename);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					// Each declared exception has its own catch, so the exception reply is always
					// marshalled with the helper for its exact type.
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				break;
			}

			case 8:
			{
				try {
					this.undoLastLoad();
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				break;
			}

			case 9:
			{
				try {
					// The type is written fully qualified here, but it names the same
					// CyneTor.propertyValue class that propertySequenceHelper writes.
					CyneTor.propertyValue[] _result = null;
					_result = this.getRedefinitionSources();
					out = rh.createReply();
					propertySequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 10:
			{
				try {
					java.lang.String nameFragment = _in.read_string();
					PromotClassProxy[] _result = null;
					// nameFragment is passed to searchClasses unchanged. The proxy array it
					// returns is marshalled as a sequence; case 11 uses the same pattern for
					// slots.
					_result = this.searchClasses(nameFragment);
					out = rh.createReply();
					PromotClassProxySequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 11:
			{
				try {
					java.lang.String nameFragment = _in.read_string();
					PromotSlotProxy[] _result = null;
					_result = this.searchSlots(nameFragment);
					out = rh.createReply();
					PromotSlotProxySequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 12:
			{
				try {
					java.lang.String classname = _in.read_string();
					PromotClassProxy _result = null;
					// Besides ExLisp, getPromotClass may throw ExMissingClass, which gets its own
					// exception reply.
					_result = this.getPromotClass(classname);
					out = rh.createReply();
					PromotClassProxyHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExMissingClass ex)
				{
					out = rh.createExceptionReply();
					ExMissingClassHelper.write (out, ex);
				}
				break;
			}

			case 13:
			{
				try {
					// The CFile argument is fully read before loadMdlFile is called, so the
					// operation only ever sees a complete value.
					CFile file = CFileHelper.read (_in);
					this.loadMdlFile(file);
					out = rh.createReply();
				}

				catch (ExFile ex)
				{
					// loadMdlFile declares seven user exceptions, and each is turned into an
					// exception reply of its own type. evaluateMdl in case 40 shares six of these,
					// all except ExFile.
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExBadArg ex)
				{
					out = rh.createExceptionReply();
					ExBadArgHelper.write (out, ex);
				}
				catch (ExInvalidArg ex)
				{
					out = rh.createExceptionReply();
					ExInvalidArgHelper.write (out, ex);
				}
				catch (ExSyntax ex)
				{
					out = rh.createExceptionReply();
					ExSyntaxHelper.write (out, ex);
				}
				catch (ExMissingArg ex)
				{
					out = rh.createExceptionReply();
					ExMissingArgHelper.write (out, ex);
				}
				catch (ExCompound ex)
				{
					out = rh.createExceptionReply();
					ExCompoundHelper.write (out, ex);
				}
				break;
			}

			case 14:
			{
				try {
					// Arguments must be read in their declared order: the class sequence first,
					// then the target file. Swapping these two reads would misread the stream.
					PromotClassProxy[] classes = PromotClassProxySequenceHelper.read (_in);
					CFile file = CFileHelper.read (_in);
					this.saveClasses(classes, file);
					out = rh.createReply();
				}

				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 15:
			{
				try {
					CFile _result = null;
					_result = this.getMdlDir();
					out = rh.createReply();
					CFileHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 16:
			{
				try {
					CFile dirname = CFileHelper.read (_in);
					this.setMdlDir(dirname);
					out = rh.createReply();
				}

				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 17:
			{
				try {
					PromotClassProxy[] classes = PromotClassProxySequenceHelper.read (_in);
					PromotClassProxy[] _result = null;
					// The sorted array returned by dependencySortClasses, not the input array, is
					// what gets marshalled back to the caller.
					_result = this.dependencySortClasses(classes);
					out = rh.createReply();
					PromotClassProxySequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 18:
			{
				try {
					NetReadStream _result = null;
					_result = this.getReadStream();
					out = rh.createReply();
					NetReadStreamHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 19:
			{
				// hasEmacs declares no user exception, so its boolean result is written straight
				// into a normal reply.
				boolean _result = (boolean)false;
				_result = this.hasEmacs();
				out = rh.createReply();
				out.write_boolean (_result);
				break;
			}

			case 20:
			{
				try {
					// Cases 20 and 21 read the same kind of argument and differ only in whether
					// the listener is passed to addStatusListener or removeStatusListener; cases
					// 22 and 23 do the same for Client.
					StatusListener stat = StatusListenerHelper.read (_in);
					this.addStatusListener(stat);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 21:
			{
				try {
					StatusListener stat = StatusListenerHelper.read (_in);
					this.removeStatusListener(stat);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 22:
			{
				try {
					Client c = ClientHelper.read (_in);
					this.addClient(c);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 23:
			{
				try {
					Client c = ClientHelper.read (_in);
					this.removeClient(c);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 24:
			{
				try {
					int _result = (int)0;
					// clientCount returns an int that is written as an IDL long. The catch below
					// covers the ExLisp it declares.
					_result = this.clientCount();
					out = rh.createReply();
					out.write_long (_result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 25:
			{
				try {
					this.quitLisp();
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 26:
			{
				try {
					this.unpublish();
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 27:
			{
				try {
					OptimizerOptions _result = null;
					_result = this.getOptimizerOptions();
					out = rh.createReply();
					OptimizerOptionsHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 28:
			{
				try {
					OptimizerOptions options = OptimizerOptionsHelper.read (_in);
					// Each set of options is unmarshalled whole and passed to its setter. Every
					// setter from case 28 to case 37 declares both ExLisp and ExFile, while the
					// matching getters declare only ExLisp.
					this.setOptimizerOptions(options);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				break;
			}

			case 29:
			{
				try {
					DianaOptions _result = null;
					_result = this.getDianaOptions();
					out = rh.createReply();
					DianaOptionsHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 30:
			{
				try {
					DianaOptions options = DianaOptionsHelper.read (_in);
					this.setDianaOptions(options);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				break;
			}

			case 31:
			{
				try {
					DivaOptions _result = null;
					_result = this.getDivaOptions();
					out = rh.createReply();
					DivaOptionsHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 32:
			{
				try {
					DivaOptions options = DivaOptionsHelper.read (_in);
					this.setDivaOptions(options);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				break;
			}

			case 33:
			{
				try {
					MdlOptions _result = null;
					_result = this.getMdlOptions();
					out = rh.createReply();
					MdlOptionsHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 34:
			{
				try {
					MdlOptions options = MdlOptionsHelper.read (_in);
					this.setMdlOptions(options);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				break;
			}

			case 35:
			{
				try {
					String[] _result = null;
					_result = this.validDivaSubnames();
					out = rh.createReply();
					// validDivaSubnames returns a plain String array, marshalled through
					// stringSequenceHelper.
					stringSequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 36:
			{
				try {
					guiOption[] _result = null;
					_result = this.getGuiOptions();
					out = rh.createReply();
					guiOptionSequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 37:
			{
				try {
					guiOption[] options = guiOptionSequenceHelper.read (_in);
					this.setGuiOptions(options);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				break;
			}

			case 38:
			{
				try {
					FileSystem _result = null;
					_result = this.getFileSystem();
					out = rh.createReply();
					FileSystemHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 39:
			{
				try {
					// deleteKb takes no arguments; besides ExLisp it may throw ExLocked, which is
					// reported to the caller as its own exception type.
					this.deleteKb();
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExLocked ex)
				{
					out = rh.createExceptionReply();
					ExLockedHelper.write (out, ex);
				}
				break;
			}

			case 40:
			{
				try {
					// The parameter is named Command and holds the raw string from the request,
					// which is handed unchanged to evaluateMdl.
					java.lang.String Command = _in.read_string();
					this.evaluateMdl(Command);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExBadArg ex)
				{
					out = rh.createExceptionReply();
					ExBadArgHelper.write (out, ex);
				}
				catch (ExInvalidArg ex)
				{
					out = rh.createExceptionReply();
					ExInvalidArgHelper.write (out, ex);
				}
				catch (ExSyntax ex)
				{
					out = rh.createExceptionReply();
					ExSyntaxHelper.write (out, ex);
				}
				catch (ExMissingArg ex)
				{
					out = rh.createExceptionReply();
					ExMissingArgHelper.write (out, ex);
				}
				catch (ExCompound ex)
				{
					out = rh.createExceptionReply();
					ExCompoundHelper.write (out, ex);
				}
				break;
			}

			case 41:
			{
				try {
					CFile f = CFileHelper.read (_in);
					PromotClassProxy[] _result = null;
					// importSbmlFile reads one CFile and answers with the array of class proxies
					// it produced, marshalled like the result of searchClasses.
					_result = this.importSbmlFile(f);
					out = rh.createReply();
					PromotClassProxySequenceHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				catch (ExCompound ex)
				{
					out = rh.createExceptionReply();
					ExCompoundHelper.write (out, ex);
				}
				break;
			}

			case 42:
			{
				try {
					// Three arguments are read in order: the class proxy, the log stream, then the
					// target file. Case 43 uses the same layout and the same four exception types.
					PromotClassProxy pcp = PromotClassProxyHelper.read (_in);
					NetReadStream log = NetReadStreamHelper.read (_in);
					CFile f = CFileHelper.read (_in);
					this.exportSbmlFile(pcp, log, f);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				catch (ExCompound ex)
				{
					out = rh.createExceptionReply();
					ExCompoundHelper.write (out, ex);
				}
				catch (ExInvalidModel ex)
				{
					out = rh.createExceptionReply();
					ExInvalidModelHelper.write (out, ex);
				}
				break;
			}

			case 43:
			{
				try {
					PromotClassProxy pcp = PromotClassProxyHelper.read (_in);
					NetReadStream log = NetReadStreamHelper.read (_in);
					CFile f = CFileHelper.read (_in);
					this.exportSbmlFileLevel1(pcp, log, f);
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExFile ex)
				{
					out = rh.createExceptionReply();
					ExFileHelper.write (out, ex);
				}
				catch (ExCompound ex)
				{
					out = rh.createExceptionReply();
					ExCompoundHelper.write (out, ex);
				}
				catch (ExInvalidModel ex)
				{
					out = rh.createExceptionReply();
					ExInvalidModelHelper.write (out, ex);
				}
				break;
			}

			case 44:
			{
				try {
					PromotClassProxy pcp = PromotClassProxyHelper.read (_in);
					StructureWriter _result = null;
					// The writer returned for the given class proxy is marshalled with
					// StructureWriterHelper. Case 45 does the same with a DianaWriter.
					_result = this.getStructureWriter(pcp);
					out = rh.createReply();
					StructureWriterHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExCompound ex)
				{
					out = rh.createExceptionReply();
					ExCompoundHelper.write (out, ex);
				}
				break;
			}

			case 45:
			{
				try {
					PromotClassProxy pcp = PromotClassProxyHelper.read (_in);
					DianaWriter _result = null;
					_result = this.getDianaWriter(pcp);
					out = rh.createReply();
					DianaWriterHelper.write (out, _result);
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				catch (ExCompound ex)
				{
					out = rh.createExceptionReply();
					ExCompoundHelper.write (out, ex);
				}
				break;
			}

			case 46:
			{
				int _result = (int)0;
				// Cases 46 to 51 declare no user exceptions; each writes its result straight after
				// the call, or only an empty reply for hold.
				_result = this.getIdentity();
				out = rh.createReply();
				out.write_long (_result);
				break;
			}

			case 47:
			{
				this.hold();
				out = rh.createReply();
				break;
			}

			case 48:
			{
				try {
					this.free();
					out = rh.createReply();
				}

				catch (ExLisp ex)
				{
					out = rh.createExceptionReply();
					ExLispHelper.write (out, ex);
				}
				break;
			}

			case 49:
			{
				// The Ident argument is read outside any try, because isEquivalent declares no
				// user exception to catch.
				Ident other = IdentHelper.read (_in);
				boolean _result = (boolean)false;
				_result = this.isEquivalent(other);
				out = rh.createReply();
				out.write_boolean (_result);
				break;
			}

			case 50:
			{
				java.lang.String _result = null;
				_result = this.classId();
				out = rh.createReply();
				// write_string marshals the string returned by classId as the whole reply body.
				out.write_string (_result);
				break;
			}

			case 51:
			{
				int _result = (int)0;
				_result = this.getChallenge();
				out = rh.createReply();
				out.write_long (_result);
				break;
			}

			// Reached only if the table holds an index with no matching case; it answers the same
			// way as an unknown name.
			default:
				throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	} // _invoke

	// Type-specific CORBA::Object operations
	public String[] _all_interfaces (POA poa, byte[] objectId)
	{
		// Returns a copy, so a caller changing the array cannot alter the shared static ids. The
		// poa and objectId arguments are not used, so every instance reports the same two
		// interfaces.
		return (String[])ids.clone();
	}

	public CyneTor.TPromot _this()
	{
		// Gets the object reference for this servant through Servant._this_object and narrows it
		// to TPromot, so callers get a typed reference without a cast of their own.
		return TPromotHelper.narrow(super._this_object());
	}

	public CyneTor.TPromot _this (ORB orb)
	{
		// Works like the no-argument form but passes the given ORB to _this_object, which uses it
		// in obtaining the reference before it is narrowed.
		return TPromotHelper.narrow(super._this_object (orb));
	}

} // class TPromotPOA
