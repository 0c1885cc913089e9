/*
 * Receives incoming CORBA requests for a class-proxy interface on the server side and turns each
 * into a call on an abstract operation that a subclass supplies. A static table maps each
 * operation name to a small integer. _invoke uses that integer to pick a switch branch, which
 * reads the arguments from the request stream in declared order, calls the operation, then asks
 * the response handler for a normal reply and writes the result into it. Declared user exceptions
 * raised by an operation are caught and written into an exception reply instead. The remaining
 * methods report the repository ids this servant supports and turn the servant into a typed object
 * reference.
 */
package CyneTor;

import java.util.Hashtable;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Abstract because every business operation comes from PromotClassProxyOperations and is left to a
 * subclass; this class only unmarshals arguments, dispatches, and marshals results or exceptions.
 * Implementing InvokeHandler is what lets the POA route each request for this servant into
 * _invoke.
 */
public abstract class PromotClassProxyPOA extends org.omg.PortableServer.Servant
 implements PromotClassProxyOperations, InvokeHandler
{

  /**
   * Shared by all instances and filled once, so the name-to-index lookup costs one hash probe per
   * request. Each key is the operation name exactly as it arrives on the wire. Each value must
   * equal the case label in _invoke that handles that operation.
   */
  private static Hashtable _methods = new Hashtable ();
  /**
   * Runs when the class is initialised, which happens before any instance can exist, so the table
   * is complete by the time _invoke is first called.
   */
  static
  {
    // Indexes run from 0 to 63 with no gaps, one per operation. Adding an operation means adding
    // both an entry here and a matching case below; an entry without a case would reach the
    // default branch and fail.
    _methods.put ("defTime", new java.lang.Integer (0));
    _methods.put ("getClassInfo", new java.lang.Integer (1));
    _methods.put ("getName", new java.lang.Integer (2));
    _methods.put ("getIcon", new java.lang.Integer (3));
    _methods.put ("setIcon", new java.lang.Integer (4));
    _methods.put ("getDocumentation", new java.lang.Integer (5));
    _methods.put ("getDocumentationString", new java.lang.Integer (6));
    _methods.put ("setDocumentationString", new java.lang.Integer (7));
    _methods.put ("isDeleted", new java.lang.Integer (8));
    _methods.put ("isInvisible", new java.lang.Integer (9));
    _methods.put ("internal", new java.lang.Integer (10));
    _methods.put ("isAbstract", new java.lang.Integer (11));
    _methods.put ("isModel", new java.lang.Integer (12));
    _methods.put ("isModified", new java.lang.Integer (13));
    _methods.put ("setModified", new java.lang.Integer (14));
    _methods.put ("getSBOTerm", new java.lang.Integer (15));
    _methods.put ("setSBOTerm", new java.lang.Integer (16));
    _methods.put ("getChildren", new java.lang.Integer (17));
    _methods.put ("getFathers", new java.lang.Integer (18));
    _methods.put ("getInstance", new java.lang.Integer (19));
    _methods.put ("getMdlCommand", new java.lang.Integer (20));
    _methods.put ("setMdlCommand", new java.lang.Integer (21));
    _methods.put ("isDescendantOf", new java.lang.Integer (22));
    _methods.put ("delete", new java.lang.Integer (23));
    _methods.put ("deleteSlots", new java.lang.Integer (24));
    _methods.put ("getSlot", new java.lang.Integer (25));
    _methods.put ("getSlots", new java.lang.Integer (26));
    _methods.put ("emacsEditSource", new java.lang.Integer (27));
    _methods.put ("addSubclass", new java.lang.Integer (28));
    _methods.put ("addClassListener", new java.lang.Integer (29));
    _methods.put ("removeClassListener", new java.lang.Integer (30));
    _methods.put ("getIsAName", new java.lang.Integer (31));
    _methods.put ("copy", new java.lang.Integer (32));
    _methods.put ("copySlotWithName", new java.lang.Integer (33));
    _methods.put ("copySlot", new java.lang.Integer (34));
    _methods.put ("getLock", new java.lang.Integer (35));
    _methods.put ("isLocked", new java.lang.Integer (36));
    _methods.put ("unLock", new java.lang.Integer (37));
    _methods.put ("getAllDependencies", new java.lang.Integer (38));
    _methods.put ("getUsingClasses", new java.lang.Integer (39));
    _methods.put ("getRDFAnnotation", new java.lang.Integer (40));
    _methods.put ("setRDFAnnotation", new java.lang.Integer (41));
    _methods.put ("getVariableLevels", new java.lang.Integer (42));
    _methods.put ("getVariables", new java.lang.Integer (43));
    _methods.put ("getVariablesFor", new java.lang.Integer (44));
    _methods.put ("setVariables", new java.lang.Integer (45));
    _methods.put ("setParameter", new java.lang.Integer (46));
    _methods.put ("getParameter", new java.lang.Integer (47));
    _methods.put ("clearParameter", new java.lang.Integer (48));
    _methods.put ("removeParameterPath", new java.lang.Integer (49));
    _methods.put ("getParameterPaths", new java.lang.Integer (50));
    _methods.put ("getNonExistentParameterPaths", new java.lang.Integer (51));
    _methods.put ("isExistentParameterPath", new java.lang.Integer (52));
    _methods.put ("getParameterKeys", new java.lang.Integer (53));
    _methods.put ("setProperty", new java.lang.Integer (54));
    _methods.put ("removeProperty", new java.lang.Integer (55));
    _methods.put ("addProperty", new java.lang.Integer (56));
    _methods.put ("getProperty", new java.lang.Integer (57));
    _methods.put ("getIdentity", new java.lang.Integer (58));
    _methods.put ("hold", new java.lang.Integer (59));
    _methods.put ("free", new java.lang.Integer (60));
    _methods.put ("isEquivalent", new java.lang.Integer (61));
    _methods.put ("classId", new java.lang.Integer (62));
    // Last index in the table; case 63 below is the matching branch.
    _methods.put ("getChallenge", new java.lang.Integer (63));
  }

  /**
   * Single entry point for every request on this servant. The method name picks the branch, _in
   * supplies the marshalled arguments, and handler creates the reply stream. The returned stream
   * holds either the result or a user exception. Checked user exceptions are turned into exception
   * replies here, while unchecked exceptions thrown by an operation leave this method and are left
   * to the ORB.
   */
  public OutputStream _invoke (String method,
                               InputStream _in,
                               ResponseHandler handler)
  {
    // Each branch either assigns this before break or throws, so the value returned at the end is
    // never the initial null on a completed branch.
    OutputStream out = null;
    // For example, a request named "getSlot" yields 25 and is handled by case 25. A name absent
    // from the table, including any difference in letter case, yields null.
    java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
    // An unknown operation name is reported to the caller as BAD_OPERATION with minor code 0 and
    // completion status COMPLETED_MAYBE; no argument is read and no operation runs.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, 
                                             org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    // Every branch follows the same order: read arguments, call the operation, create the reply,
    // write the result. Creating the reply only after the call returns means a thrown exception
    // never leaves a half-started normal reply behind.
    switch (__method.intValue ())
    {
       // The result is a Java long, so it is written as an IDL long long (64 bits) rather than
       // with write_long, which carries only 32 bits.
       case 0:  // CyneTor/PromotClassProxy/defTime
       {
         try {
           long $result = 0L;
           $result = this.defTime ();
           // Reached only if defTime returned normally; a thrown ExLisp skips this and the catch
           // below builds an exception reply instead.
           out = handler.createReply();
           out.write_longlong ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // The structured result is marshalled through classInfoHelper rather than with a primitive
       // write, because it is a user-defined type.
       case 1:  // CyneTor/PromotClassProxy/getClassInfo
       {
         try {
           classInfo $result = null;
           $result = this.getClassInfo ();
           out = handler.createReply();
           classInfoHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 2:  // CyneTor/PromotClassProxy/getName
       {
         try {
           String $result = null;
           $result = this.getName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 3:  // CyneTor/PromotClassProxy/getIcon
       {
         try {
           String $result = null;
           $result = this.getIcon ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Setters like this read their single argument first, then call the operation. The normal
       // reply carries no body, since the operation returns nothing.
       case 4:  // CyneTor/PromotClassProxy/setIcon
       {
         try {
           String iconPathname = _in.read_string ();
           this.setIcon (iconPathname);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 5:  // CyneTor/PromotClassProxy/getDocumentation
       {
         try {
           String $result = null;
           $result = this.getDocumentation ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 6:  // CyneTor/PromotClassProxy/getDocumentationString
       {
         try {
           String $result = null;
           $result = this.getDocumentationString ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // The documentation text arrives as one string, read before the operation is called.
       case 7:  // CyneTor/PromotClassProxy/setDocumentationString
       {
         try {
           String doc = _in.read_string ();
           this.setDocumentationString (doc);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Queries from here to case 13 take no arguments and write a single boolean into the reply.
       case 8:  // CyneTor/PromotClassProxy/isDeleted
       {
         try {
           boolean $result = false;
           $result = this.isDeleted ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 9:  // CyneTor/PromotClassProxy/isInvisible
       {
         try {
           boolean $result = false;
           $result = this.isInvisible ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 10:  // CyneTor/PromotClassProxy/internal
       {
         try {
           boolean $result = false;
           $result = this.internal ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 11:  // CyneTor/PromotClassProxy/isAbstract
       {
         try {
           boolean $result = false;
           $result = this.isAbstract ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 12:  // CyneTor/PromotClassProxy/isModel
       {
         try {
           boolean $result = false;
           $result = this.isModel ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 13:  // CyneTor/PromotClassProxy/isModified
       {
         try {
           boolean $result = false;
           $result = this.isModified ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads the new flag and also returns a boolean, so the reply for this setter carries a
       // value, unlike the other setters.
       case 14:  // CyneTor/PromotClassProxy/setModified
       {
         try {
           boolean modified = _in.read_boolean ();
           boolean $result = false;
           $result = this.setModified (modified);
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 15:  // CyneTor/PromotClassProxy/getSBOTerm
       {
         try {
           String $result = null;
           $result = this.getSBOTerm ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 16:  // CyneTor/PromotClassProxy/setSBOTerm
       {
         try {
           String sbo = _in.read_string ();
           this.setSBOTerm (sbo);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // The array of class proxies is written through the sequence helper; cases 18, 38 and 39
       // marshal their results the same way.
       case 17:  // CyneTor/PromotClassProxy/getChildren
       {
         try {
           PromotClassProxy $result[] = null;
           $result = this.getChildren ();
           out = handler.createReply();
           PromotClassProxySequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 18:  // CyneTor/PromotClassProxy/getFathers
       {
         try {
           PromotClassProxy $result[] = null;
           $result = this.getFathers ();
           out = handler.createReply();
           PromotClassProxySequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Declares the widest set of user exceptions among the getters; each one is written by its
       // own helper into an exception reply, so the client sees the exact type that was raised.
       case 19:  // CyneTor/PromotClassProxy/getInstance
       {
         try {
           InstanceProxy $result = null;
           $result = this.getInstance ();
           out = handler.createReply();
           InstanceProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExMissingClass $ex) {
           out = handler.createExceptionReply ();
           ExMissingClassHelper.write (out, $ex);
         } catch (ExMissingPart $ex) {
           out = handler.createExceptionReply ();
           ExMissingPartHelper.write (out, $ex);
         } catch (ExIndex $ex) {
           out = handler.createExceptionReply ();
           ExIndexHelper.write (out, $ex);
         } catch (ExInvalidModel $ex) {
           out = handler.createExceptionReply ();
           ExInvalidModelHelper.write (out, $ex);
         } catch (ExCompound $ex) {
           out = handler.createExceptionReply ();
           ExCompoundHelper.write (out, $ex);
         }
         break;
       }

       case 20:  // CyneTor/PromotClassProxy/getMdlCommand
       {
         try {
           String $result = null;
           $result = this.getMdlCommand ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Arguments are read in the order the client wrote them: first the command string, then the
       // lock. Swapping the two reads would misparse the request stream.
       case 21:  // CyneTor/PromotClassProxy/setMdlCommand
       {
         try {
           String Command = _in.read_string ();
           // The lock is a user-defined type, so it is unmarshalled through LockHelper; cases 27
           // and 37 read their lock argument the same way.
           Lock aLock = LockHelper.read (_in);
           this.setMdlCommand (Command, aLock);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExLocked $ex) {
           out = handler.createExceptionReply ();
           ExLockedHelper.write (out, $ex);
         } catch (ExBadArg $ex) {
           out = handler.createExceptionReply ();
           ExBadArgHelper.write (out, $ex);
         } catch (ExInvalidArg $ex) {
           out = handler.createExceptionReply ();
           ExInvalidArgHelper.write (out, $ex);
         } catch (ExSyntax $ex) {
           out = handler.createExceptionReply ();
           ExSyntaxHelper.write (out, $ex);
         } catch (ExMissingArg $ex) {
           out = handler.createExceptionReply ();
           ExMissingArgHelper.write (out, $ex);
         } catch (ExCompound $ex) {
           out = handler.createExceptionReply ();
           ExCompoundHelper.write (out, $ex);
         } catch (ExFile $ex) {
           out = handler.createExceptionReply ();
           ExFileHelper.write (out, $ex);
         }
         break;
       }

       // The ancestor arrives as an object reference and is rebuilt through PromotClassProxyHelper
       // before the boolean test is made.
       case 22:  // CyneTor/PromotClassProxy/isDescendantOf
       {
         try {
           PromotClassProxy ancestor = PromotClassProxyHelper.read (_in);
           boolean $result = false;
           $result = this.isDescendantOf (ancestor);
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // No arguments are read. Besides ExLisp, the operation may report ExLocked, which reaches
       // the client as its own exception type.
       case 23:  // CyneTor/PromotClassProxy/delete
       {
         try {
           this.delete ();
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExLocked $ex) {
           out = handler.createExceptionReply ();
           ExLockedHelper.write (out, $ex);
         }
         break;
       }

       case 24:  // CyneTor/PromotClassProxy/deleteSlots
       {
         try {
           // All slots to delete arrive as one sequence and are passed to the operation in a
           // single call.
           PromotSlotProxy slots[]= PromotSlotProxySequenceHelper.read (_in);
           this.deleteSlots (slots);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExLocked $ex) {
           out = handler.createExceptionReply ();
           ExLockedHelper.write (out, $ex);
         }
         break;
       }

       // Reads the slot name, then returns a slot proxy reference. ExMissingPart and ExLisp each
       // get their own exception reply.
       case 25:  // CyneTor/PromotClassProxy/getSlot
       {
         try {
           String Name = _in.read_string ();
           PromotSlotProxy $result = null;
           $result = this.getSlot (Name);
           out = handler.createReply();
           PromotSlotProxyHelper.write (out, $result);
         } catch (ExMissingPart $ex) {
           out = handler.createExceptionReply ();
           ExMissingPartHelper.write (out, $ex);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 26:  // CyneTor/PromotClassProxy/getSlots
       {
         try {
           PromotSlotProxy $result[] = null;
           $result = this.getSlots ();
           out = handler.createReply();
           PromotSlotProxySequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Takes only a lock argument; the reply carries no body.
       case 27:  // CyneTor/PromotClassProxy/emacsEditSource
       {
         try {
           Lock aLock = LockHelper.read (_in);
           this.emacsEditSource (aLock);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads the new subclass name and replies with a reference to the class proxy the operation
       // returns.
       case 28:  // CyneTor/PromotClassProxy/addSubclass
       {
         try {
           String Name = _in.read_string ();
           PromotClassProxy $result = null;
           $result = this.addSubclass (Name);
           out = handler.createReply();
           PromotClassProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExCompound $ex) {
           out = handler.createExceptionReply ();
           ExCompoundHelper.write (out, $ex);
         }
         break;
       }

       // The listener arrives as an object reference, read through ClassListenerHelper, and the
       // object is handed to the operation.
       case 29:  // CyneTor/PromotClassProxy/addClassListener
       {
         try {
           ClassListener Updater = ClassListenerHelper.read (_in);
           this.addClassListener (Updater);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Mirrors case 29: the same listener reference type is read and passed to the removal
       // operation.
       case 30:  // CyneTor/PromotClassProxy/removeClassListener
       {
         try {
           ClassListener Updater = ClassListenerHelper.read (_in);
           this.removeClassListener (Updater);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 31:  // CyneTor/PromotClassProxy/getIsAName
       {
         try {
           String $result = null;
           $result = this.getIsAName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads the name for the copy and replies with the returned class proxy; ExInvalidArg,
       // ExLisp and ExCompound are each marshalled separately.
       case 32:  // CyneTor/PromotClassProxy/copy
       {
         try {
           String newName = _in.read_string ();
           PromotClassProxy $result = null;
           $result = this.copy (newName);
           out = handler.createReply();
           PromotClassProxyHelper.write (out, $result);
         } catch (ExInvalidArg $ex) {
           out = handler.createExceptionReply ();
           ExInvalidArgHelper.write (out, $ex);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExCompound $ex) {
           out = handler.createExceptionReply ();
           ExCompoundHelper.write (out, $ex);
         }
         break;
       }

       // Reads the source slot reference before the new name; the stream order must match the
       // parameter order of copySlotWithName.
       case 33:  // CyneTor/PromotClassProxy/copySlotWithName
       {
         try {
           PromotSlotProxy sourceSlot = PromotSlotProxyHelper.read (_in);
           String newName = _in.read_string ();
           PromotSlotProxy $result = null;
           $result = this.copySlotWithName (sourceSlot, newName);
           out = handler.createReply();
           PromotSlotProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExInvalidModel $ex) {
           out = handler.createExceptionReply ();
           ExInvalidModelHelper.write (out, $ex);
         }
         break;
       }

       // Same as case 33 without a name argument; only the source slot reference is read.
       case 34:  // CyneTor/PromotClassProxy/copySlot
       {
         try {
           PromotSlotProxy sourceSlot = PromotSlotProxyHelper.read (_in);
           PromotSlotProxy $result = null;
           $result = this.copySlot (sourceSlot);
           out = handler.createReply();
           PromotSlotProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExInvalidModel $ex) {
           out = handler.createExceptionReply ();
           ExInvalidModelHelper.write (out, $ex);
         }
         break;
       }

       // Both arguments are IDL longs read into 32-bit Java ints, timeOut first and curId second.
       // The returned lock is written through LockHelper, and ExLocked is one of the two
       // exceptions this call can report.
       case 35:  // CyneTor/PromotClassProxy/getLock
       {
         try {
           int timeOut = _in.read_long ();
           int curId = _in.read_long ();
           Lock $result = null;
           $result = this.getLock (timeOut, curId);
           out = handler.createReply();
           LockHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExLocked $ex) {
           out = handler.createExceptionReply ();
           ExLockedHelper.write (out, $ex);
         }
         break;
       }

       case 36:  // CyneTor/PromotClassProxy/isLocked
       {
         try {
           boolean $result = false;
           $result = this.isLocked ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads the lock to release; no result is written.
       case 37:  // CyneTor/PromotClassProxy/unLock
       {
         try {
           Lock aLock = LockHelper.read (_in);
           this.unLock (aLock);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 38:  // CyneTor/PromotClassProxy/getAllDependencies
       {
         try {
           PromotClassProxy $result[] = null;
           $result = this.getAllDependencies ();
           out = handler.createReply();
           PromotClassProxySequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 39:  // CyneTor/PromotClassProxy/getUsingClasses
       {
         try {
           PromotClassProxy $result[] = null;
           $result = this.getUsingClasses ();
           out = handler.createReply();
           PromotClassProxySequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // The result is an array of relation values, marshalled through rdfAnnotationHelper as a
       // single annotation value.
       case 40:  // CyneTor/PromotClassProxy/getRDFAnnotation
       {
         try {
           relation $result[] = null;
           $result = this.getRDFAnnotation ();
           out = handler.createReply();
           rdfAnnotationHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 41:  // CyneTor/PromotClassProxy/setRDFAnnotation
       {
         try {
           // The incoming annotation is read with the same helper used for the reply of case 40,
           // so a value read back can be sent again unchanged.
           relation annotation[] = rdfAnnotationHelper.read (_in);
           this.setRDFAnnotation (annotation);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // There is no try block, because this operation declares no user exceptions. Anything it
       // throws leaves _invoke directly and is handled by the ORB. The result is a 32-bit int
       // written with write_long.
       case 42:  // CyneTor/PromotClassProxy/getVariableLevels
       {
         int $result = 0;
         $result = this.getVariableLevels ();
         out = handler.createReply();
         out.write_long ($result);
         break;
       }

       case 43:  // CyneTor/PromotClassProxy/getVariables
       {
         try {
           // The requested hierarchy depth arrives as a 32-bit int and is passed through without
           // any check here.
           int hierarchyLevels = _in.read_long ();
           variableInfo $result[] = null;
           $result = this.getVariables (hierarchyLevels);
           out = handler.createReply();
           variableInfoSequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 44:  // CyneTor/PromotClassProxy/getVariablesFor
       {
         try {
           // Depth is read before the slot reference, matching the parameter order of
           // getVariablesFor.
           int hierarchyLevels = _in.read_long ();
           PromotSlotProxy slot = PromotSlotProxyHelper.read (_in);
           variableInfo $result[] = null;
           $result = this.getVariablesFor (hierarchyLevels, slot);
           out = handler.createReply();
           variableInfoSequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 45:  // CyneTor/PromotClassProxy/setVariables
       {
         try {
           // The whole variable list arrives as one sequence. Five user exception types are mapped
           // to their own exception replies.
           variableInfo variables[] = variableInfoSequenceHelper.read (_in);
           this.setVariables (variables);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         } catch (ExBadArg $ex) {
           out = handler.createExceptionReply ();
           ExBadArgHelper.write (out, $ex);
         } catch (ExInvalidArg $ex) {
           out = handler.createExceptionReply ();
           ExInvalidArgHelper.write (out, $ex);
         } catch (ExSyntax $ex) {
           out = handler.createExceptionReply ();
           ExSyntaxHelper.write (out, $ex);
         } catch (ExMissingArg $ex) {
           out = handler.createExceptionReply ();
           ExMissingArgHelper.write (out, $ex);
         }
         break;
       }

       // Three reads in this exact order: the slot path sequence, the key, then the value. Cases
       // 47 and 48 read the same path and key prefix.
       case 46:  // CyneTor/PromotClassProxy/setParameter
       {
         try {
           String slotPath[] = stringSequenceHelper.read (_in);
           String key = _in.read_string ();
           String value = _in.read_string ();
           this.setParameter (slotPath, key, value);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Same argument layout as case 46 without the value; the result is a single string.
       case 47:  // CyneTor/PromotClassProxy/getParameter
       {
         try {
           String slotPath[] = stringSequenceHelper.read (_in);
           String key = _in.read_string ();
           String $result = null;
           $result = this.getParameter (slotPath, key);
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 48:  // CyneTor/PromotClassProxy/clearParameter
       {
         try {
           String slotPath[] = stringSequenceHelper.read (_in);
           String key = _in.read_string ();
           this.clearParameter (slotPath, key);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads only the path sequence and replies with no body.
       case 49:  // CyneTor/PromotClassProxy/removeParameterPath
       {
         try {
           String slotPath[] = stringSequenceHelper.read (_in);
           this.removeParameterPath (slotPath);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Takes no arguments; the result is a string sequence written through stringSequenceHelper,
       // like case 51.
       case 50:  // CyneTor/PromotClassProxy/getParameterPaths
       {
         try {
           String $result[] = null;
           $result = this.getParameterPaths ();
           out = handler.createReply();
           stringSequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 51:  // CyneTor/PromotClassProxy/getNonExistentParameterPaths
       {
         try {
           String $result[] = null;
           $result = this.getNonExistentParameterPaths ();
           out = handler.createReply();
           stringSequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads one path sequence and answers with a boolean.
       case 52:  // CyneTor/PromotClassProxy/isExistentParameterPath
       {
         try {
           String slotPath[] = stringSequenceHelper.read (_in);
           boolean $result = false;
           $result = this.isExistentParameterPath (slotPath);
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads one path sequence and replies with the keys as a string sequence.
       case 53:  // CyneTor/PromotClassProxy/getParameterKeys
       {
         try {
           String slotPath[] = stringSequenceHelper.read (_in);
           String $result[] = null;
           $result = this.getParameterKeys (slotPath);
           out = handler.createReply();
           stringSequenceHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads the name, then the value. Case 56 has the same wire shape, so the two differ only
       // in which operation is called.
       case 54:  // CyneTor/PromotClassProxy/setProperty
       {
         try {
           String name = _in.read_string ();
           String value = _in.read_string ();
           this.setProperty (name, value);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads only the property name; no result is written.
       case 55:  // CyneTor/PromotClassProxy/removeProperty
       {
         try {
           String name = _in.read_string ();
           this.removeProperty (name);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 56:  // CyneTor/PromotClassProxy/addProperty
       {
         try {
           String name = _in.read_string ();
           String value = _in.read_string ();
           this.addProperty (name, value);
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Reads the property name and replies with the single string the operation returns.
       case 57:  // CyneTor/PromotClassProxy/getProperty
       {
         try {
           String name = _in.read_string ();
           String $result = null;
           $result = this.getProperty (name);
           out = handler.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // Cases 58, 59, 61, 62 and 63 have no try block, since those operations declare no user
       // exceptions. Any exception they throw propagates out of _invoke.
       case 58:  // CyneTor/PromotClassProxy/getIdentity
       {
         int $result = 0;
         $result = this.getIdentity ();
         out = handler.createReply();
         out.write_long ($result);
         break;
       }

       // Takes no arguments and returns nothing, so the reply is empty.
       case 59:  // CyneTor/PromotClassProxy/hold
       {
         this.hold ();
         out = handler.createReply();
         break;
       }

       // Unlike hold, this operation can raise ExLisp, so it is wrapped to produce an exception
       // reply.
       case 60:  // CyneTor/PromotClassProxy/free
       {
         try {
           this.free ();
           out = handler.createReply();
         } catch (ExLisp $ex) {
           out = handler.createExceptionReply ();
           ExLispHelper.write (out, $ex);
         }
         break;
       }

       // The other object is read as an Ident reference through IdentHelper, so any object of that
       // type can be compared, not only class proxies.
       case 61:  // CyneTor/PromotClassProxy/isEquivalent
       {
         Ident other = IdentHelper.read (_in);
         boolean $result = false;
         $result = this.isEquivalent (other);
         out = handler.createReply();
         out.write_boolean ($result);
         break;
       }

       // Takes no arguments; the string result is written directly into the reply.
       case 62:  // CyneTor/PromotClassProxy/classId
       {
         String $result = null;
         $result = this.classId ();
         out = handler.createReply();
         out.write_string ($result);
         break;
       }

       // Takes no arguments; the int result is written as an IDL long.
       case 63:  // CyneTor/PromotClassProxy/getChallenge
       {
         int $result = 0;
         $result = this.getChallenge ();
         out = handler.createReply();
         out.write_long ($result);
         break;
       }

       // Reached only if the table holds an index that has no case. It reports the same
       // BAD_OPERATION as an unknown name.
       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    // Holds either a normal reply or an exception reply, depending on which path the selected
    // branch took.
    return out;
  }

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:CyneTor/PromotClassProxy:1.0", 
    "IDL:CyneTor/Ident:1.0"};

  /**
   * Returns a copy of the static id list, so a caller that modifies the array cannot change what
   * later calls report. Both the class-proxy id and the Ident id are listed, so an _is_a check for
   * either type succeeds on this servant. The poa and objectId arguments do not affect the answer.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Obtains the object reference for this servant from the POA machinery and narrows it to the
   * typed interface with PromotClassProxyHelper, so callers get a PromotClassProxy rather than a
   * plain object reference.
   */
  public PromotClassProxy _this() 
  {
    return PromotClassProxyHelper.narrow(
    super._this_object());
  }

  /**
   * Same as the no-argument form, but the reference is obtained through the given ORB.
   */
  public PromotClassProxy _this(org.omg.CORBA.ORB orb) 
  {
    return PromotClassProxyHelper.narrow(
    super._this_object(orb));
  }


}
