/*
 * Serves remote calls for the TerminalClassProxy interface on top of the CORBA portable server
 * API: the ORB hands each incoming request to _invoke, which looks the operation name up in a
 * static name-to-index table and branches on the index. Each branch reads that operation's
 * arguments from the request stream in declared order, calls the matching abstract operation that
 * a concrete subclass implements, and writes either the result into a normal reply or a caught
 * user exception into an exception reply. The table and the ids array are static, filled once at
 * class load and only read afterwards. The _this overloads and _all_interfaces give the ORB and
 * callers a typed reference and the list of supported repository ids.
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
 * Interface definition: TerminalClassProxy.
 */
public abstract class TerminalClassProxyPOA extends Servant
	implements TerminalClassProxyOperations, InvokeHandler
{
	/**
	 * Builds a typed object reference for this servant by asking the base Servant for its
	 * reference and narrowing it through the helper. Per the portable server mapping this form
	 * works only inside a request on this servant or after the servant has been tied to an ORB.
	 */
	public TerminalClassProxy _this()
	{
		return TerminalClassProxyHelper.narrow(super._this_object());
	}
	/**
	 * Same as the no-argument form, but first ties the servant to the given ORB, so it can also be
	 * used outside any request handled by this servant.
	 */
	public TerminalClassProxy _this(ORB orb)
	{
		return TerminalClassProxyHelper.narrow(super._this_object(orb));
	}
	/**
	 * Maps each wire operation name to the case label that handles it in _invoke. The numbers here
	 * and the case labels must stay in step: adding an operation needs both a new entry and a new
	 * case, or requests for it end in BAD_OPERATION. The raw Hashtable is synchronized, and it is
	 * only read after the static block fills it.
	 */
	private static Hashtable methods = new Hashtable();
	/**
	 * Fills the dispatch table once at class load. For example, a request named "getSlot" maps to
	 * 25, so _invoke runs case 25, reads one string argument and calls getSlot with it. Names are
	 * matched exactly and case-sensitively, so "getslot" finds no entry.
	 */
	static
	{
		methods.put("defTime",new Integer(0));
		methods.put("getClassInfo",new Integer(1));
		methods.put("getName",new Integer(2));
		methods.put("getIcon",new Integer(3));
		methods.put("setIcon",new Integer(4));
		methods.put("getDocumentation",new Integer(5));
		methods.put("getDocumentationString",new Integer(6));
		methods.put("setDocumentationString",new Integer(7));
		methods.put("isDeleted",new Integer(8));
		methods.put("isInvisible",new Integer(9));
		methods.put("internal",new Integer(10));
		methods.put("isAbstract",new Integer(11));
		methods.put("isModel",new Integer(12));
		methods.put("isModified",new Integer(13));
		methods.put("setModified",new Integer(14));
		methods.put("getSBOTerm",new Integer(15));
		methods.put("setSBOTerm",new Integer(16));
		methods.put("getChildren",new Integer(17));
		methods.put("getFathers",new Integer(18));
		methods.put("getInstance",new Integer(19));
		methods.put("getMdlCommand",new Integer(20));
		methods.put("setMdlCommand",new Integer(21));
		methods.put("isDescendantOf",new Integer(22));
		methods.put("delete",new Integer(23));
		methods.put("deleteSlots",new Integer(24));
		methods.put("getSlot",new Integer(25));
		methods.put("getSlots",new Integer(26));
		methods.put("emacsEditSource",new Integer(27));
		methods.put("addSubclass",new Integer(28));
		methods.put("addClassListener",new Integer(29));
		methods.put("removeClassListener",new Integer(30));
		methods.put("getIsAName",new Integer(31));
		methods.put("copy",new Integer(32));
		methods.put("copySlotWithName",new Integer(33));
		methods.put("copySlot",new Integer(34));
		methods.put("getLock",new Integer(35));
		methods.put("isLocked",new Integer(36));
		methods.put("unLock",new Integer(37));
		methods.put("getAllDependencies",new Integer(38));
		methods.put("getUsingClasses",new Integer(39));
		methods.put("getRDFAnnotation",new Integer(40));
		methods.put("setRDFAnnotation",new Integer(41));
		methods.put("getVariableLevels",new Integer(42));
		methods.put("getVariables",new Integer(43));
		methods.put("getVariablesFor",new Integer(44));
		methods.put("setVariables",new Integer(45));
		methods.put("setParameter",new Integer(46));
		methods.put("getParameter",new Integer(47));
		methods.put("clearParameter",new Integer(48));
		methods.put("removeParameterPath",new Integer(49));
		methods.put("getParameterPaths",new Integer(50));
		methods.put("getNonExistentParameterPaths",new Integer(51));
		methods.put("isExistentParameterPath",new Integer(52));
		methods.put("getParameterKeys",new Integer(53));
		methods.put("setProperty",new Integer(54));
		methods.put("removeProperty",new Integer(55));
		methods.put("addProperty",new Integer(56));
		methods.put("getProperty",new Integer(57));
		methods.put("getIdentity",new Integer(58));
		methods.put("hold",new Integer(59));
		methods.put("free",new Integer(60));
		methods.put("isEquivalent",new Integer(61));
		methods.put("classId",new Integer(62));
		methods.put("getChallenge",new Integer(63));
	}
	/**
	 * Repository ids reported by _all_interfaces, with the servant's own interface first and then
	 * the other interfaces it also answers for. The ORB can use this list when checking whether
	 * the object supports a given type.
	 */
	private static String[] ids = {"IDL:CyneTor/TerminalClassProxy:1.0","IDL:CyneTor/PromotClassProxy:1.0","IDL:CyneTor/Ident:1.0"};
	/**
	 * Entry point the ORB calls for every request on this servant. opName selects the operation,
	 * _is sits at the start of the marshalled arguments, and rh supplies the reply stream. The
	 * stream returned here is what the ORB sends back to the client.
	 */
	public OutputStream _invoke(String opName, InputStream _is, ResponseHandler rh)
	{
		// Every case that completes assigns a normal or an exception reply here. Any exception the
		// cases do not catch, such as a runtime or system exception, leaves this method without a
		// return and reaches the ORB instead.
		OutputStream _os = null;
		// A lookup miss yields null rather than an exception, so the check below decides whether
		// the operation exists.
		Integer opsIndex = (Integer)methods.get(opName);
		// Unknown names are rejected before any argument is read, with minor code 0 and
		// COMPLETED_MAYBE.
		if ( null == opsIndex )
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		switch ( opsIndex.intValue() )
		{
			// The result is a 64-bit Java long, marshalled as an IDL long long.
			case 0: // defTime
			 {
				try
				{
					// The initial value is always overwritten by the call below. It exists only so
					// the variable is definitely assigned.
					long _result = (long)0;
					_result = this.defTime();
					// The reply stream is created only after the operation has returned, so if it
					// throws, no normal reply has begun and the catch can start an exception reply
					// instead.
					_os = rh.createReply();
					_os.write_longlong(_result);
				}
				catch(ExLisp ex)
				{
					// A caught ExLisp is sent to the client as a user exception through its
					// helper. Exceptions not listed in a branch's catch clauses are not turned
					// into replies here.
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 1: // getClassInfo
			 {
				try
				{
					classInfo _result = null;
					_result = this.getClassInfo();
					_os = rh.createReply();
					// The classInfo value is written field by field by its helper, not as a single
					// primitive.
					classInfoHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 2: // getName
			 {
				try
				{
					String _result = null;
					_result = this.getName();
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 3: // getIcon
			 {
				try
				{
					String _result = null;
					_result = this.getIcon();
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 4: // setIcon
			 {
				try
				{
					// The single string argument must be read before the call. This operation has
					// no result, so the reply carries no body.
					String iconPathname =_is.read_string();
					this.setIcon(iconPathname);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 5: // getDocumentation
			 {
				try
				{
					String _result = null;
					_result = this.getDocumentation();
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 6: // getDocumentationString
			 {
				try
				{
					String _result = null;
					_result = this.getDocumentationString();
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 7: // setDocumentationString
			 {
				try
				{
					// Reads the new documentation text as the only argument. A successful call
					// again sends an empty reply.
					String doc =_is.read_string();
					this.setDocumentationString(doc);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 8: // isDeleted
			 {
				try
				{
					boolean _result = false;
					_result = this.isDeleted();
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 9: // isInvisible
			 {
				try
				{
					boolean _result = false;
					_result = this.isInvisible();
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 10: // internal
			 {
				try
				{
					boolean _result = false;
					_result = this.internal();
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 11: // isAbstract
			 {
				try
				{
					boolean _result = false;
					_result = this.isAbstract();
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 12: // isModel
			 {
				try
				{
					boolean _result = false;
					_result = this.isModel();
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 13: // isModified
			 {
				try
				{
					boolean _result = false;
					_result = this.isModified();
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 14: // setModified
			 {
				try
				{
					// Reads one boolean argument and, unlike the other setters here, writes back a
					// boolean result from the operation.
					boolean modified =_is.read_boolean();
					boolean _result = false;
					_result = this.setModified(modified);
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 15: // getSBOTerm
			 {
				try
				{
					String _result = null;
					_result = this.getSBOTerm();
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 16: // setSBOTerm
			 {
				try
				{
					// Reads the new SBO term as one string; the operation returns nothing.
					String sbo =_is.read_string();
					this.setSBOTerm(sbo);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 17: // getChildren
			 {
				try
				{
					// The array comes back from the operation and is written as an IDL sequence by
					// its helper. The helper writes the length first, then each object reference.
					PromotClassProxy[] _result = null;
					_result = this.getChildren();
					_os = rh.createReply();
					PromotClassProxySequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 18: // getFathers
			 {
				try
				{
					PromotClassProxy[] _result = null;
					_result = this.getFathers();
					_os = rh.createReply();
					PromotClassProxySequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 19: // getInstance
			 {
				try
				{
					// This branch can answer with any of six user exceptions. Each one is
					// marshalled by its own helper, so the client receives the exact type that was
					// thrown.
					InstanceProxy _result = null;
					_result = this.getInstance();
					_os = rh.createReply();
					InstanceProxyHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExMissingClass ex)
				{
					_os = rh.createExceptionReply();
					ExMissingClassHelper.write(_os,ex);
				}
				catch(ExMissingPart ex)
				{
					_os = rh.createExceptionReply();
					ExMissingPartHelper.write(_os,ex);
				}
				catch(ExIndex ex)
				{
					_os = rh.createExceptionReply();
					ExIndexHelper.write(_os,ex);
				}
				catch(ExInvalidModel ex)
				{
					_os = rh.createExceptionReply();
					ExInvalidModelHelper.write(_os,ex);
				}
				catch(ExCompound ex)
				{
					_os = rh.createExceptionReply();
					ExCompoundHelper.write(_os,ex);
				}
				break;
			}
			case 20: // getMdlCommand
			 {
				try
				{
					String _result = null;
					_result = this.getMdlCommand();
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 21: // setMdlCommand
			 {
				try
				{
					// The string and then the lock must be read in the same order the client wrote
					// them. Swapping the two reads would decode the lock bytes as the command
					// string and break the request.
					String Command =_is.read_string();
					Lock aLock = LockHelper.read(_is);
					this.setMdlCommand(Command, aLock);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExLocked ex)
				{
					_os = rh.createExceptionReply();
					ExLockedHelper.write(_os,ex);
				}
				catch(ExBadArg ex)
				{
					_os = rh.createExceptionReply();
					ExBadArgHelper.write(_os,ex);
				}
				catch(ExInvalidArg ex)
				{
					_os = rh.createExceptionReply();
					ExInvalidArgHelper.write(_os,ex);
				}
				catch(ExSyntax ex)
				{
					_os = rh.createExceptionReply();
					ExSyntaxHelper.write(_os,ex);
				}
				catch(ExMissingArg ex)
				{
					_os = rh.createExceptionReply();
					ExMissingArgHelper.write(_os,ex);
				}
				catch(ExCompound ex)
				{
					_os = rh.createExceptionReply();
					ExCompoundHelper.write(_os,ex);
				}
				catch(ExFile ex)
				{
					_os = rh.createExceptionReply();
					ExFileHelper.write(_os,ex);
				}
				break;
			}
			case 22: // isDescendantOf
			 {
				try
				{
					// The ancestor arrives as an object reference decoded by the helper, and the
					// boolean answer is written back.
					PromotClassProxy ancestor = PromotClassProxyHelper.read(_is);
					boolean _result = false;
					_result = this.isDescendantOf(ancestor);
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 23: // delete
			 {
				try
				{
					// delete takes no arguments. Besides ExLisp, it can fail with ExLocked, which
					// is also reported as a user exception.
					this.delete();
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExLocked ex)
				{
					_os = rh.createExceptionReply();
					ExLockedHelper.write(_os,ex);
				}
				break;
			}
			case 24: // deleteSlots
			 {
				try
				{
					// Reads a whole sequence of slot references as the single argument before
					// calling deleteSlots.
					PromotSlotProxy[] slots = PromotSlotProxySequenceHelper.read(_is);
					this.deleteSlots(slots);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExLocked ex)
				{
					_os = rh.createExceptionReply();
					ExLockedHelper.write(_os,ex);
				}
				break;
			}
			case 25: // getSlot
			 {
				try
				{
					// Reads the slot name; a missing slot is reported to the client as
					// ExMissingPart.
					String Name =_is.read_string();
					PromotSlotProxy _result = null;
					_result = this.getSlot(Name);
					_os = rh.createReply();
					PromotSlotProxyHelper.write(_os,_result);
				}
				catch(ExMissingPart ex)
				{
					_os = rh.createExceptionReply();
					ExMissingPartHelper.write(_os,ex);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 26: // getSlots
			 {
				try
				{
					PromotSlotProxy[] _result = null;
					_result = this.getSlots();
					_os = rh.createReply();
					PromotSlotProxySequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 27: // emacsEditSource
			 {
				try
				{
					// The lock is the only argument, and nothing comes back on success.
					Lock aLock = LockHelper.read(_is);
					this.emacsEditSource(aLock);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 28: // addSubclass
			 {
				try
				{
					String Name =_is.read_string();
					PromotClassProxy _result = null;
					_result = this.addSubclass(Name);
					_os = rh.createReply();
					PromotClassProxyHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExCompound ex)
				{
					_os = rh.createExceptionReply();
					ExCompoundHelper.write(_os,ex);
				}
				break;
			}
			case 29: // addClassListener
			 {
				try
				{
					// The listener arrives as an object reference to a client-side object.
					// removeClassListener, below, decodes its argument the same way.
					ClassListener Updater = ClassListenerHelper.read(_is);
					this.addClassListener(Updater);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 30: // removeClassListener
			 {
				try
				{
					ClassListener Updater = ClassListenerHelper.read(_is);
					this.removeClassListener(Updater);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 31: // getIsAName
			 {
				try
				{
					String _result = null;
					_result = this.getIsAName();
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 32: // copy
			 {
				try
				{
					// Reads the name for the copy and returns a reference to the new class.
					// ExInvalidArg is listed among the possible failures.
					String newName =_is.read_string();
					PromotClassProxy _result = null;
					_result = this.copy(newName);
					_os = rh.createReply();
					PromotClassProxyHelper.write(_os,_result);
				}
				catch(ExInvalidArg ex)
				{
					_os = rh.createExceptionReply();
					ExInvalidArgHelper.write(_os,ex);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExCompound ex)
				{
					_os = rh.createExceptionReply();
					ExCompoundHelper.write(_os,ex);
				}
				break;
			}
			case 33: // copySlotWithName
			 {
				try
				{
					// Reads the source slot reference first, then the new name, matching the
					// operation's parameter order.
					PromotSlotProxy sourceSlot = PromotSlotProxyHelper.read(_is);
					String newName =_is.read_string();
					PromotSlotProxy _result = null;
					_result = this.copySlotWithName(sourceSlot, newName);
					_os = rh.createReply();
					PromotSlotProxyHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExInvalidModel ex)
				{
					_os = rh.createExceptionReply();
					ExInvalidModelHelper.write(_os,ex);
				}
				break;
			}
			case 34: // copySlot
			 {
				try
				{
					// Same as copySlotWithName but with no name argument, so only the slot
					// reference is read.
					PromotSlotProxy sourceSlot = PromotSlotProxyHelper.read(_is);
					PromotSlotProxy _result = null;
					_result = this.copySlot(sourceSlot);
					_os = rh.createReply();
					PromotSlotProxyHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExInvalidModel ex)
				{
					_os = rh.createExceptionReply();
					ExInvalidModelHelper.write(_os,ex);
				}
				break;
			}
			case 35: // getLock
			 {
				try
				{
					// Both arguments are IDL long values, which are 32-bit Java ints, read as
					// timeOut and then curId. The returned Lock is marshalled by its helper, and
					// ExLocked can come back instead.
					int timeOut =_is.read_long();
					int curId =_is.read_long();
					Lock _result = null;
					_result = this.getLock(timeOut, curId);
					_os = rh.createReply();
					LockHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExLocked ex)
				{
					_os = rh.createExceptionReply();
					ExLockedHelper.write(_os,ex);
				}
				break;
			}
			case 36: // isLocked
			 {
				try
				{
					// Takes no arguments and answers with a single boolean.
					boolean _result = false;
					_result = this.isLocked();
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 37: // unLock
			 {
				try
				{
					// The lock to release is the only argument, and the reply is empty.
					Lock aLock = LockHelper.read(_is);
					this.unLock(aLock);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 38: // getAllDependencies
			 {
				try
				{
					// Both dependency queries return class references written as a sequence by the
					// same helper.
					PromotClassProxy[] _result = null;
					_result = this.getAllDependencies();
					_os = rh.createReply();
					PromotClassProxySequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 39: // getUsingClasses
			 {
				try
				{
					PromotClassProxy[] _result = null;
					_result = this.getUsingClasses();
					_os = rh.createReply();
					PromotClassProxySequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 40: // getRDFAnnotation
			 {
				try
				{
					// The annotation travels as an array of relation values, read and written by
					// the rdfAnnotation helper.
					relation[] _result = null;
					_result = this.getRDFAnnotation();
					_os = rh.createReply();
					rdfAnnotationHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 41: // setRDFAnnotation
			 {
				try
				{
					// Reads the full annotation array as the one argument before calling
					// setRDFAnnotation.
					relation[] annotation = rdfAnnotationHelper.read(_is);
					this.setRDFAnnotation(annotation);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 42: // getVariableLevels
			 {
				// There is no try block because the operation declares no user exceptions. Any
				// exception it throws goes straight to the ORB. The int result is sent as a 32-bit
				// IDL long.
				int _result = (int)0;
				_result = this.getVariableLevels();
				_os = rh.createReply();
				_os.write_long(_result);
				break;
			}
			case 43: // getVariables
			 {
				try
				{
					// Reads the level count as an IDL long and returns the matching variableInfo
					// sequence.
					int hierarchyLevels =_is.read_long();
					variableInfo[] _result = null;
					_result = this.getVariables(hierarchyLevels);
					_os = rh.createReply();
					variableInfoSequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 44: // getVariablesFor
			 {
				try
				{
					// Reads the level count first, then the slot reference, in that order.
					int hierarchyLevels =_is.read_long();
					PromotSlotProxy slot = PromotSlotProxyHelper.read(_is);
					variableInfo[] _result = null;
					_result = this.getVariablesFor(hierarchyLevels, slot);
					_os = rh.createReply();
					variableInfoSequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 45: // setVariables
			 {
				try
				{
					// Reads a variableInfo sequence. Any of five user exceptions can be returned
					// in place of an empty reply.
					variableInfo[] variables = variableInfoSequenceHelper.read(_is);
					this.setVariables(variables);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				catch(ExBadArg ex)
				{
					_os = rh.createExceptionReply();
					ExBadArgHelper.write(_os,ex);
				}
				catch(ExInvalidArg ex)
				{
					_os = rh.createExceptionReply();
					ExInvalidArgHelper.write(_os,ex);
				}
				catch(ExSyntax ex)
				{
					_os = rh.createExceptionReply();
					ExSyntaxHelper.write(_os,ex);
				}
				catch(ExMissingArg ex)
				{
					_os = rh.createExceptionReply();
					ExMissingArgHelper.write(_os,ex);
				}
				break;
			}
			case 46: // setParameter
			 {
				try
				{
					// A slot path is a string sequence, followed here by a key and a value. The
					// three reads must keep this order to line up with the client's arguments.
					String[] slotPath = stringSequenceHelper.read(_is);
					String key =_is.read_string();
					String value =_is.read_string();
					this.setParameter(slotPath, key, value);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 47: // getParameter
			 {
				try
				{
					// Reads the same path and key as setParameter, without a value, and returns
					// one string.
					String[] slotPath = stringSequenceHelper.read(_is);
					String key =_is.read_string();
					String _result = null;
					_result = this.getParameter(slotPath, key);
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 48: // clearParameter
			 {
				try
				{
					// Same path and key layout as getParameter; the reply is empty on success.
					String[] slotPath = stringSequenceHelper.read(_is);
					String key =_is.read_string();
					this.clearParameter(slotPath, key);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 49: // removeParameterPath
			 {
				try
				{
					// Takes only the slot path, with no key, and sends nothing back on success.
					String[] slotPath = stringSequenceHelper.read(_is);
					this.removeParameterPath(slotPath);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 50: // getParameterPaths
			 {
				try
				{
					// Takes no arguments and returns a string sequence; the next branch works the
					// same way.
					String[] _result = null;
					_result = this.getParameterPaths();
					_os = rh.createReply();
					stringSequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 51: // getNonExistentParameterPaths
			 {
				try
				{
					String[] _result = null;
					_result = this.getNonExistentParameterPaths();
					_os = rh.createReply();
					stringSequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 52: // isExistentParameterPath
			 {
				try
				{
					// Reads one slot path and answers with a boolean.
					String[] slotPath = stringSequenceHelper.read(_is);
					boolean _result = false;
					_result = this.isExistentParameterPath(slotPath);
					_os = rh.createReply();
					_os.write_boolean(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 53: // getParameterKeys
			 {
				try
				{
					// Reads a slot path and returns the keys as a string sequence.
					String[] slotPath = stringSequenceHelper.read(_is);
					String[] _result = null;
					_result = this.getParameterKeys(slotPath);
					_os = rh.createReply();
					stringSequenceHelper.write(_os,_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 54: // setProperty
			 {
				try
				{
					// Reads the property name and then its value; addProperty, below, reads the
					// same two strings in the same order.
					String name =_is.read_string();
					String value =_is.read_string();
					this.setProperty(name, value);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 55: // removeProperty
			 {
				try
				{
					// Only the name is needed to remove a property.
					String name =_is.read_string();
					this.removeProperty(name);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 56: // addProperty
			 {
				try
				{
					String name =_is.read_string();
					String value =_is.read_string();
					this.addProperty(name, value);
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 57: // getProperty
			 {
				try
				{
					// Reads the name and returns the property value as a string.
					String name =_is.read_string();
					String _result = null;
					_result = this.getProperty(name);
					_os = rh.createReply();
					_os.write_string(_result);
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 58: // getIdentity
			 {
				// Declares no user exceptions, so there is no try block. The int result is written
				// as an IDL long.
				int _result = (int)0;
				_result = this.getIdentity();
				_os = rh.createReply();
				_os.write_long(_result);
				break;
			}
			case 59: // hold
			 {
				// Takes no arguments, returns nothing and catches nothing. The reply is created
				// only after hold returns normally.
				this.hold();
				_os = rh.createReply();
				break;
			}
			case 60: // free
			 {
				try
				{
					// Unlike hold, free can fail with ExLisp, which is returned as an exception
					// reply.
					this.free();
					_os = rh.createReply();
				}
				catch(ExLisp ex)
				{
					_os = rh.createExceptionReply();
					ExLispHelper.write(_os,ex);
				}
				break;
			}
			case 61: // isEquivalent
			 {
				// Reads an Ident reference and returns the boolean comparison result, with no user
				// exceptions caught.
				Ident other = IdentHelper.read(_is);
				boolean _result = false;
				_result = this.isEquivalent(other);
				_os = rh.createReply();
				_os.write_boolean(_result);
				break;
			}
			case 62: // classId
			 {
				// Returns one string, with no arguments and no user exceptions.
				String _result = null;
				_result = this.classId();
				_os = rh.createReply();
				_os.write_string(_result);
				break;
			}
			case 63: // getChallenge
			 {
				// Returns one 32-bit int, with no arguments and no user exceptions.
				int _result = (int)0;
				_result = this.getChallenge();
				_os = rh.createReply();
				_os.write_long(_result);
				break;
			}
			// Reached only if the table holds an index that has no case. It fails the same way as
			// an unknown name.
			default:
			{
				throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
			}
		}
		return _os;
	}
	/**
	 * Ignores both arguments and returns a copy of the static ids array, so a caller that changes
	 * the result cannot change what later callers receive.
	 */
	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		return (String[])ids.clone();
	}
}
