/*
 * Serves remote calls for the ModuleClassProxy interface on the server side. For each request, the
 * ORB passes the operation name and a CDR input stream. The name is looked up in a static table to
 * get a number, and the switch in _invoke unmarshals the arguments in order. It then calls the
 * matching abstract operation that a concrete subclass implements, and writes either the result or
 * a declared user exception into a reply stream. The table and the switch must agree number for
 * number, and an unknown name is refused with BAD_OPERATION before any argument is read. The _this
 * methods turn the servant into a typed object reference, and _all_interfaces lists the repository
 * ids this servant answers to.
 */
package CyneTor;

import java.util.Hashtable;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Abstract because the operations of ModuleClassProxyOperations are left to a subclass. This class
 * supplies only the wire handling through InvokeHandler, so the ORB can route every request for an
 * activated instance to _invoke, and that request then reaches the subclass's methods.
 */
public abstract class ModuleClassProxyPOA extends Servant implements CyneTor.ModuleClassProxyOperations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Gets the generic reference for this servant from the Servant base and narrows it to
   * ModuleClassProxy. Outside a request, the base call relies on this servant already being tied
   * to an ORB; the one-argument form below supplies the ORB explicitly.
   */
  public CyneTor.ModuleClassProxy _this()
  {
    return ModuleClassProxyHelper.narrow(super._this_object());
  }

  /**
   * Narrows to ModuleClassProxy as above, but passes the ORB to the base class so it can associate
   * the servant with that ORB before making the reference. Use this form when the servant has not
   * yet been connected to any ORB.
   */
  public CyneTor.ModuleClassProxy _this(org.omg.CORBA.ORB orb)
  {
    return ModuleClassProxyHelper.narrow(super._this_object(orb));
  }

  /**
   * Maps each operation name arriving in a request to the case number handled by the switch in
   * _invoke. The table is static, so all servants of this class share one instance. It is filled
   * once during class initialization and only read afterwards.
   */
  private static Hashtable methods = new Hashtable();
  /**
   * Each name must appear exactly once, and its number must equal the case label that handles it.
   * A second put with a name already present would silently replace the earlier number and leave
   * the old case unreachable.
   */
  static
  {
    // Names are matched exactly as the client sends them, using String equality. A change of
    // spelling or letter case here makes that operation unreachable, and its requests are then
    // answered with BAD_OPERATION.
    methods.put("getGeomInfo" , new Integer(0));
    methods.put("getTerminals" , new Integer(1));
    methods.put("getModules" , new Integer(2));
    methods.put("getEquations" , new Integer(3));
    methods.put("getSuperclasses" , new Integer(4));
    methods.put("getLinks" , new Integer(5));
    methods.put("getGeometryHeight" , new Integer(6));
    methods.put("getGeometryWidth" , new Integer(7));
    // The order of these puts has no effect on dispatch; only each key and its number matter. A
    // new entry may go anywhere, as long as its number is not already taken.
    methods.put("addTerminal" , new Integer(8));
    methods.put("propagateTerminal" , new Integer(9));
    methods.put("addModule" , new Integer(10));
    methods.put("addModuleWithName" , new Integer(11));
    methods.put("addSuperclass" , new Integer(12));
    methods.put("addLink" , new Integer(13));
    methods.put("removeTerminal" , new Integer(14));
    methods.put("removeModule" , new Integer(15));
    methods.put("removeSuperclass" , new Integer(16));
    methods.put("removeLink" , new Integer(17));
    methods.put("setGeometrySize" , new Integer(18));
    methods.put("getGenerationDir" , new Integer(19));
    methods.put("getCgName" , new Integer(20));
    methods.put("getFortranSubname" , new Integer(21));
    methods.put("getDataName" , new Integer(22));
    methods.put("getLatexName" , new Integer(23));
    methods.put("getAnlName" , new Integer(24));
    methods.put("outputModel" , new Integer(25));
    methods.put("outputMatlabModel" , new Integer(26));
    methods.put("parametrizeFromDivaData" , new Integer(27));
    methods.put("getEquationsLevels" , new Integer(28));
    methods.put("getEquationsFor" , new Integer(29));
    methods.put("getInterfaceVariablesFor" , new Integer(30));
    methods.put("setAbstract" , new Integer(31));
    methods.put("setModel" , new Integer(32));
    // defTime is answered with a 64-bit value through write_longlong in case 33. Every other
    // integer result in this interface goes out as a 32-bit IDL long.
    methods.put("defTime" , new Integer(33));
    methods.put("getClassInfo" , new Integer(34));
    methods.put("getName" , new Integer(35));
    methods.put("getIcon" , new Integer(36));
    methods.put("setIcon" , new Integer(37));
    methods.put("getDocumentation" , new Integer(38));
    methods.put("getDocumentationString" , new Integer(39));
    methods.put("setDocumentationString" , new Integer(40));
    methods.put("isDeleted" , new Integer(41));
    methods.put("isInvisible" , new Integer(42));
    methods.put("internal" , new Integer(43));
    methods.put("isAbstract" , new Integer(44));
    methods.put("isModel" , new Integer(45));
    methods.put("isModified" , new Integer(46));
    methods.put("setModified" , new Integer(47));
    methods.put("getSBOTerm" , new Integer(48));
    methods.put("setSBOTerm" , new Integer(49));
    methods.put("getChildren" , new Integer(50));
    methods.put("getFathers" , new Integer(51));
    methods.put("getInstance" , new Integer(52));
    methods.put("getMdlCommand" , new Integer(53));
    methods.put("setMdlCommand" , new Integer(54));
    methods.put("isDescendantOf" , new Integer(55));
    methods.put("delete" , new Integer(56));
    methods.put("deleteSlots" , new Integer(57));
    methods.put("getSlot" , new Integer(58));
    methods.put("getSlots" , new Integer(59));
    methods.put("emacsEditSource" , new Integer(60));
    methods.put("addSubclass" , new Integer(61));
    methods.put("addClassListener" , new Integer(62));
    methods.put("removeClassListener" , new Integer(63));
    methods.put("getIsAName" , new Integer(64));
    methods.put("copy" , new Integer(65));
    methods.put("copySlotWithName" , new Integer(66));
    methods.put("copySlot" , new Integer(67));
    // getLock, isLocked and unLock (numbers 68 to 70) pass a Lock value between client and server.
    // This table only routes the names; whether a Lock is accepted is for the implementation to
    // decide.
    methods.put("getLock" , new Integer(68));
    methods.put("isLocked" , new Integer(69));
    methods.put("unLock" , new Integer(70));
    methods.put("getAllDependencies" , new Integer(71));
    methods.put("getUsingClasses" , new Integer(72));
    methods.put("getRDFAnnotation" , new Integer(73));
    methods.put("setRDFAnnotation" , new Integer(74));
    methods.put("getVariableLevels" , new Integer(75));
    methods.put("getVariables" , new Integer(76));
    methods.put("getVariablesFor" , new Integer(77));
    methods.put("setVariables" , new Integer(78));
    methods.put("setParameter" , new Integer(79));
    methods.put("getParameter" , new Integer(80));
    methods.put("clearParameter" , new Integer(81));
    methods.put("removeParameterPath" , new Integer(82));
    methods.put("getParameterPaths" , new Integer(83));
    methods.put("getNonExistentParameterPaths" , new Integer(84));
    methods.put("isExistentParameterPath" , new Integer(85));
    methods.put("getParameterKeys" , new Integer(86));
    methods.put("setProperty" , new Integer(87));
    methods.put("removeProperty" , new Integer(88));
    methods.put("addProperty" , new Integer(89));
    methods.put("getProperty" , new Integer(90));
    methods.put("getIdentity" , new Integer(91));
    // hold, isEquivalent, classId and getChallenge, like getIdentity, getEquationsLevels and
    // getVariableLevels, have cases without a try block. A failure in any of them is therefore not
    // turned into a user exception reply here.
    methods.put("hold" , new Integer(92));
    methods.put("free" , new Integer(93));
    methods.put("isEquivalent" , new Integer(94));
    methods.put("classId" , new Integer(95));
    // 96 is the highest number in use, and each value from 0 to 96 has a case below. A new
    // operation would take 97 and needs both a put here and a matching case in _invoke.
    methods.put("getChallenge" , new Integer(96));
  }

  /**
   * The ORB calls this for every request on this servant. method is the operation name, _input
   * holds the marshalled arguments, and handler creates the reply stream. The returned stream
   * carries either a normal reply or an exception reply. Checked user exceptions never leave this
   * method, because each is caught where the operation declares it. System exceptions, such as the
   * BAD_OPERATION thrown here or any unchecked failure inside an operation, pass through to the
   * ORB.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
  {
    // Stays null only until a case builds a reply. Every case assigns it on both its normal and
    // its exception path, and the default throws, so null is never returned.
    org.omg.CORBA.portable.OutputStream out = null;
    // Example: a request named "getName" yields 35, which selects the case that calls getName and
    // writes its string result.
    Integer __method = (Integer)methods.get(method);
    // An unknown name is refused before anything is read, so the input stream is left untouched.
    // COMPLETED_MAYBE with minor code 0 tells the client it cannot be sure whether any work was
    // done.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    // Each case follows the same order. It reads the arguments in the exact order the client wrote
    // them, calls the operation, and only then creates the reply and writes the result. Creating
    // the reply after the call returns is what allows a thrown user exception to switch to an
    // exception reply instead. Creating it earlier would leave a normal reply already begun when
    // the exception arrives.
    switch (__method.intValue())
    {

       // Reads no arguments. The moduleGeomInfo result is written by its helper in the same field
       // order the client's helper reads it back.
       case 0:  // CyneTor/ModuleClassProxy/getGeomInfo
       {
         try {
           // The null start value is either replaced by the call's result or skipped when the call
           // throws, so it is never sent. The same pattern holds in every case that has a result.
           CyneTor.moduleGeomInfo $result = null;
           $result = this.getGeomInfo ();
           out = handler.createReply();
           CyneTor.moduleGeomInfoHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           // An ExLisp raised by the operation is written with its helper into an exception reply.
           // The client stub reads the exception's repository id from that reply and rethrows it
           // as ExLisp.
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The result array is written as a CDR sequence, with the element count first and then each
       // element. An empty array goes out as a count of zero with no elements.
       case 1:  // CyneTor/ModuleClassProxy/getTerminals
       {
         try {
           CyneTor.TerminalSlotProxy[] $result = null;
           $result = this.getTerminals ();
           out = handler.createReply();
           // The sequence helper, not write_Object, marshals the array. Passing the array to a
           // single-element helper would produce a stream the client cannot read.
           CyneTor.TerminalSlotProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same shape as getTerminals, but the sequence holds module slots and is marshalled by
       // ModuleSlotProxySequenceHelper.
       case 2:  // CyneTor/ModuleClassProxy/getModules
       {
         try {
           CyneTor.ModuleSlotProxy[] $result = null;
           $result = this.getModules ();
           out = handler.createReply();
           CyneTor.ModuleSlotProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Equation slots come back as a sequence. As with the other slot getters, ExLisp is the
       // only declared failure.
       case 3:  // CyneTor/ModuleClassProxy/getEquations
       {
         try {
           CyneTor.EquationSlotProxy[] $result = null;
           $result = this.getEquations ();
           out = handler.createReply();
           CyneTor.EquationSlotProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // ModuleClassProxy is the interface this servant itself implements. Each superclass in the
       // result is therefore a reference of the same type that _this returns.
       case 4:  // CyneTor/ModuleClassProxy/getSuperclasses
       {
         try {
           CyneTor.ModuleClassProxy[] $result = null;
           $result = this.getSuperclasses ();
           out = handler.createReply();
           CyneTor.ModuleClassProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The link slots are returned as a sequence. An empty result is a legal zero-length
       // sequence, not an error.
       case 5:  // CyneTor/ModuleClassProxy/getLinks
       {
         try {
           CyneTor.LinkSlotProxy[] $result = null;
           $result = this.getLinks ();
           out = handler.createReply();
           CyneTor.LinkSlotProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // write_long sends the Java int as a 32-bit IDL long, which the client reads back with
       // read_long. The whole int range fits, so no value is truncated.
       case 6:  // CyneTor/ModuleClassProxy/getGeometryHeight
       {
         try {
           int $result = (int)0;
           $result = this.getGeometryHeight ();
           out = handler.createReply();
           out.write_long ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Mirrors case 6 for the width. setGeometrySize in case 18 sets both dimensions in a single
       // request.
       case 7:  // CyneTor/ModuleClassProxy/getGeometryWidth
       {
         try {
           int $result = (int)0;
           $result = this.getGeometryWidth ();
           out = handler.createReply();
           out.write_long ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The argument is read inside the try block, but unmarshalling raises only system
       // exceptions. The ExLisp handler therefore covers just the call to addTerminal, and a bad
       // stream surfaces as a system exception to the ORB.
       case 8:  // CyneTor/ModuleClassProxy/addTerminal
       {
         try {
           CyneTor.TerminalClassProxy _class = CyneTor.TerminalClassProxyHelper.read (_input);
           CyneTor.TerminalSlotProxy $result = null;
           $result = this.addTerminal (_class);
           out = handler.createReply();
           CyneTor.TerminalSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // owner is read first and terminal second, because the client writes them in that order.
       // Swapping these reads would mismatch the values, since CDR carries no parameter names.
       case 9:  // CyneTor/ModuleClassProxy/propagateTerminal
       {
         try {
           CyneTor.ModuleSlotProxy owner = CyneTor.ModuleSlotProxyHelper.read (_input);
           CyneTor.TerminalSlotProxy terminal = CyneTor.TerminalSlotProxyHelper.read (_input);
           CyneTor.TerminalSlotProxy $result = null;
           $result = this.propagateTerminal (owner, terminal);
           out = handler.createReply();
           CyneTor.TerminalSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The new slot is returned to the client, so the caller can address it without another
       // lookup.
       case 10:  // CyneTor/ModuleClassProxy/addModule
       {
         try {
           CyneTor.ModuleClassProxy _class = CyneTor.ModuleClassProxyHelper.read (_input);
           CyneTor.ModuleSlotProxy $result = null;
           $result = this.addModule (_class);
           out = handler.createReply();
           CyneTor.ModuleSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The class reference comes first and the name string second. This operation declares two
       // user exceptions, and each has its own catch so the reply carries the exact type the
       // client rethrows.
       case 11:  // CyneTor/ModuleClassProxy/addModuleWithName
       {
         try {
           CyneTor.ModuleClassProxy _class = CyneTor.ModuleClassProxyHelper.read (_input);
           String name = _input.read_string();
           CyneTor.ModuleSlotProxy $result = null;
           $result = this.addModuleWithName (_class, name);
           out = handler.createReply();
           CyneTor.ModuleSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         }
         break;
       }

       // Returns a ModuleClassProxy, written with the same helper that reads the argument. Both
       // directions use the object-reference form of this interface.
       case 12:  // CyneTor/ModuleClassProxy/addSuperclass
       {
         try {
           CyneTor.ModuleClassProxy _class = CyneTor.ModuleClassProxyHelper.read (_input);
           CyneTor.ModuleClassProxy $result = null;
           $result = this.addSuperclass (_class);
           out = handler.createReply();
           CyneTor.ModuleClassProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         }
         break;
       }

       // Four arguments are read in two pairs: the start module and terminal, then the end module
       // and terminal. The order must match the client exactly, because the stream holds only
       // values.
       case 13:  // CyneTor/ModuleClassProxy/addLink
       {
         try {
           CyneTor.ModuleSlotProxy startModule = CyneTor.ModuleSlotProxyHelper.read (_input);
           CyneTor.TerminalSlotProxy startTerminal = CyneTor.TerminalSlotProxyHelper.read (_input);
           CyneTor.ModuleSlotProxy endModule = CyneTor.ModuleSlotProxyHelper.read (_input);
           CyneTor.TerminalSlotProxy endTerminal = CyneTor.TerminalSlotProxyHelper.read (_input);
           CyneTor.LinkSlotProxy $result = null;
           $result = this.addLink (startModule, startTerminal, endModule, endTerminal);
           out = handler.createReply();
           CyneTor.LinkSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // A void operation. A reply created with nothing written after it tells the client the call
       // completed normally.
       case 14:  // CyneTor/ModuleClassProxy/removeTerminal
       {
         try {
           CyneTor.TerminalSlotProxy aTerminal = CyneTor.TerminalSlotProxyHelper.read (_input);
           this.removeTerminal (aTerminal);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same void pattern as removeTerminal: one reference is read, and success sends an empty
       // reply.
       case 15:  // CyneTor/ModuleClassProxy/removeModule
       {
         try {
           CyneTor.ModuleSlotProxy aModule = CyneTor.ModuleSlotProxyHelper.read (_input);
           this.removeModule (aModule);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The superclass to drop is read as a ModuleClassProxy reference; ExLisp is the only
       // declared failure.
       case 16:  // CyneTor/ModuleClassProxy/removeSuperclass
       {
         try {
           CyneTor.ModuleClassProxy aSuper = CyneTor.ModuleClassProxyHelper.read (_input);
           this.removeSuperclass (aSuper);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The link is read as a LinkSlotProxy reference and passed on unchanged.
       case 17:  // CyneTor/ModuleClassProxy/removeLink
       {
         try {
           CyneTor.LinkSlotProxy aLink = CyneTor.LinkSlotProxyHelper.read (_input);
           this.removeLink (aLink);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Width is read before Height, matching the parameter order of setGeometrySize. Both are
       // 32-bit values, and no range check is made here; any limits belong to the implementation.
       case 18:  // CyneTor/ModuleClassProxy/setGeometrySize
       {
         try {
           int Width = _input.read_long();
           int Height = _input.read_long();
           this.setGeometrySize (Width, Height);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The CFile result is marshalled by CFileHelper. parametrizeFromDivaData and
       // outputMatlabModel read the same type with the matching read call.
       case 19:  // CyneTor/ModuleClassProxy/getGenerationDir
       {
         try {
           CyneTor.CFile $result = null;
           $result = this.getGenerationDir ();
           out = handler.createReply();
           CyneTor.CFileHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The string result goes out with write_string. The cases for getFortranSubname,
       // getDataName, getLatexName and getAnlName below have the identical shape and differ only
       // in the operation called.
       case 20:  // CyneTor/ModuleClassProxy/getCgName
       {
         try {
           String $result = null;
           $result = this.getCgName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same string-result pattern as getCgName.
       case 21:  // CyneTor/ModuleClassProxy/getFortranSubname
       {
         try {
           String $result = null;
           $result = this.getFortranSubname ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same string-result pattern as getCgName.
       case 22:  // CyneTor/ModuleClassProxy/getDataName
       {
         try {
           String $result = null;
           $result = this.getDataName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same string-result pattern as getCgName.
       case 23:  // CyneTor/ModuleClassProxy/getLatexName
       {
         try {
           String $result = null;
           $result = this.getLatexName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same string-result pattern as getCgName.
       case 24:  // CyneTor/ModuleClassProxy/getAnlName
       {
         try {
           String $result = null;
           $result = this.getAnlName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Two arguments are read, a NetReadStream and then a modelSpec. This operation declares
       // twelve user exceptions, and each needs its own catch with its own helper. If outputModel
       // gains another checked exception in its declaration, this case must get another catch
       // block, or the class will not compile.
       case 25:  // CyneTor/ModuleClassProxy/outputModel
       {
         try {
           // The log argument is unmarshalled before the specification, in parameter order.
           CyneTor.NetReadStream log = CyneTor.NetReadStreamHelper.read (_input);
           CyneTor.modelSpec specification = CyneTor.modelSpecHelper.read (_input);
           this.outputModel (log, specification);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExMissingClass ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingClassHelper.write (out,ex);
         } catch (CyneTor.ExMissingPart ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingPartHelper.write (out,ex);
         } catch (CyneTor.ExIndex ex) {
           out = handler.createExceptionReply();
           CyneTor.ExIndexHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         } catch (CyneTor.ExBadArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExBadArgHelper.write (out,ex);
         } catch (CyneTor.ExInvalidArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidArgHelper.write (out,ex);
         } catch (CyneTor.ExSyntax ex) {
           out = handler.createExceptionReply();
           CyneTor.ExSyntaxHelper.write (out,ex);
         } catch (CyneTor.ExMissingArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingArgHelper.write (out,ex);
         } catch (CyneTor.ExInternal ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInternalHelper.write (out,ex);
         } catch (CyneTor.ExCompound ex) {
           out = handler.createExceptionReply();
           CyneTor.ExCompoundHelper.write (out,ex);
         } catch (CyneTor.ExFile ex) {
           out = handler.createExceptionReply();
           CyneTor.ExFileHelper.write (out,ex);
         }
         break;
       }

       // Reads the log stream, the target CFile and a boolean, in that order. The list of caught
       // exceptions is the same twelve types as outputModel.
       case 26:  // CyneTor/ModuleClassProxy/outputMatlabModel
       {
         try {
           CyneTor.NetReadStream log = CyneTor.NetReadStreamHelper.read (_input);
           CyneTor.CFile matlabName = CyneTor.CFileHelper.read (_input);
           // The boolean is a single CDR octet placed after the CFile in the stream. Reading it
           // earlier would shift every later read.
           boolean analyticalJacobian = _input.read_boolean();
           this.outputMatlabModel (log, matlabName, analyticalJacobian);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExMissingClass ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingClassHelper.write (out,ex);
         } catch (CyneTor.ExMissingPart ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingPartHelper.write (out,ex);
         } catch (CyneTor.ExIndex ex) {
           out = handler.createExceptionReply();
           CyneTor.ExIndexHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         } catch (CyneTor.ExBadArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExBadArgHelper.write (out,ex);
         } catch (CyneTor.ExInvalidArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidArgHelper.write (out,ex);
         } catch (CyneTor.ExSyntax ex) {
           out = handler.createExceptionReply();
           CyneTor.ExSyntaxHelper.write (out,ex);
         } catch (CyneTor.ExMissingArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingArgHelper.write (out,ex);
         } catch (CyneTor.ExInternal ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInternalHelper.write (out,ex);
         } catch (CyneTor.ExCompound ex) {
           out = handler.createExceptionReply();
           CyneTor.ExCompoundHelper.write (out,ex);
         } catch (CyneTor.ExFile ex) {
           out = handler.createExceptionReply();
           CyneTor.ExFileHelper.write (out,ex);
         }
         break;
       }

       // The data and map files come first, then a boolean and a double (a 64-bit IEEE value).
       // Only three user exceptions are declared for this operation.
       case 27:  // CyneTor/ModuleClassProxy/parametrizeFromDivaData
       {
         try {
           CyneTor.CFile data = CyneTor.CFileHelper.read (_input);
           CyneTor.CFile map = CyneTor.CFileHelper.read (_input);
           boolean loadChanges = _input.read_boolean();
           // errorBound is passed on unchecked. Zero, negative or NaN values reach the
           // implementation as sent.
           double errorBound = _input.read_double();
           this.parametrizeFromDivaData (data, map, loadChanges, errorBound);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         } catch (CyneTor.ExFile ex) {
           out = handler.createExceptionReply();
           CyneTor.ExFileHelper.write (out,ex);
         }
         break;
       }

       // No try block, because getEquationsLevels declares no user exception. Any failure leaves
       // _invoke and is left to the ORB, which answers with a system exception rather than an
       // exception reply built here.
       case 28:  // CyneTor/ModuleClassProxy/getEquationsLevels
       {
           int $result = (int)0;
           $result = this.getEquationsLevels ();
           out = handler.createReply();
           out.write_long ($result);
         break;
       }

       // hierarchyLevels, a 32-bit value, is read before the slot reference, matching the
       // parameter order of getEquationsFor.
       case 29:  // CyneTor/ModuleClassProxy/getEquationsFor
       {
         try {
           int hierarchyLevels = _input.read_long();
           CyneTor.PromotSlotProxy slot = CyneTor.PromotSlotProxyHelper.read (_input);
           CyneTor.equationInfo[] $result = null;
           $result = this.getEquationsFor (hierarchyLevels, slot);
           out = handler.createReply();
           CyneTor.equationInfoSequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The terminal reference is read, and the variables come back as a variableInfo sequence.
       case 30:  // CyneTor/ModuleClassProxy/getInterfaceVariablesFor
       {
         try {
           CyneTor.TerminalSlotProxy terminalSlot = CyneTor.TerminalSlotProxyHelper.read (_input);
           CyneTor.variableInfo[] $result = null;
           $result = this.getInterfaceVariablesFor (terminalSlot);
           out = handler.createReply();
           CyneTor.variableInfoSequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // setAbstract takes its value as a string, not a boolean. The string is passed through
       // unchanged, and its meaning is decided by the implementation.
       case 31:  // CyneTor/ModuleClassProxy/setAbstract
       {
         try {
           String value = _input.read_string();
           this.setAbstract (value);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same string-argument shape as setAbstract.
       case 32:  // CyneTor/ModuleClassProxy/setModel
       {
         try {
           String value = _input.read_string();
           this.setModel (value);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The result is a Java long written as a 64-bit IDL long long. write_long here would fail
       // to compile, since it takes an int.
       case 33:  // CyneTor/ModuleClassProxy/defTime
       {
         try {
           long $result = (long)0;
           $result = this.defTime ();
           out = handler.createReply();
           out.write_longlong ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The classInfo structure is written by its helper in field order.
       case 34:  // CyneTor/ModuleClassProxy/getClassInfo
       {
         try {
           CyneTor.classInfo $result = null;
           $result = this.getClassInfo ();
           out = handler.createReply();
           CyneTor.classInfoHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Uses the common string-result pattern.
       case 35:  // CyneTor/ModuleClassProxy/getName
       {
         try {
           String $result = null;
           $result = this.getName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       case 36:  // CyneTor/ModuleClassProxy/getIcon
       {
         try {
           String $result = null;
           $result = this.getIcon ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The icon path is passed as a plain string, with no checking done in this dispatcher.
       case 37:  // CyneTor/ModuleClassProxy/setIcon
       {
         try {
           String iconPathname = _input.read_string();
           this.setIcon (iconPathname);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       case 38:  // CyneTor/ModuleClassProxy/getDocumentation
       {
         try {
           String $result = null;
           $result = this.getDocumentation ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       case 39:  // CyneTor/ModuleClassProxy/getDocumentationString
       {
         try {
           String $result = null;
           $result = this.getDocumentationString ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Only the string form of the documentation can be set. getDocumentation and
       // getDocumentationString are separate reads.
       case 40:  // CyneTor/ModuleClassProxy/setDocumentationString
       {
         try {
           String doc = _input.read_string();
           this.setDocumentationString (doc);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Boolean results are sent as one CDR octet. The false start value is always replaced by
       // the call's result before anything is written.
       case 41:  // CyneTor/ModuleClassProxy/isDeleted
       {
         try {
           boolean $result = (boolean)false;
           $result = this.isDeleted ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same boolean-result pattern as isDeleted.
       case 42:  // CyneTor/ModuleClassProxy/isInvisible
       {
         try {
           boolean $result = (boolean)false;
           $result = this.isInvisible ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // internal is dispatched like any other operation and returns a boolean.
       case 43:  // CyneTor/ModuleClassProxy/internal
       {
         try {
           boolean $result = (boolean)false;
           $result = this.internal ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same boolean-result pattern as isDeleted.
       case 44:  // CyneTor/ModuleClassProxy/isAbstract
       {
         try {
           boolean $result = (boolean)false;
           $result = this.isAbstract ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same boolean-result pattern as isDeleted.
       case 45:  // CyneTor/ModuleClassProxy/isModel
       {
         try {
           boolean $result = (boolean)false;
           $result = this.isModel ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same boolean-result pattern as isDeleted.
       case 46:  // CyneTor/ModuleClassProxy/isModified
       {
         try {
           boolean $result = (boolean)false;
           $result = this.isModified ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Reads a boolean argument and also returns a boolean. The argument is read first, and the
       // result is written after the call.
       case 47:  // CyneTor/ModuleClassProxy/setModified
       {
         try {
           boolean modified = _input.read_boolean();
           boolean $result = (boolean)false;
           $result = this.setModified (modified);
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The term is returned as a plain string.
       case 48:  // CyneTor/ModuleClassProxy/getSBOTerm
       {
         try {
           String $result = null;
           $result = this.getSBOTerm ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The new term arrives as one string and is passed on unchanged.
       case 49:  // CyneTor/ModuleClassProxy/setSBOTerm
       {
         try {
           String sbo = _input.read_string();
           this.setSBOTerm (sbo);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Children come back as PromotClassProxy references rather than ModuleClassProxy, so the
       // sequence can hold any class kind.
       case 50:  // CyneTor/ModuleClassProxy/getChildren
       {
         try {
           CyneTor.PromotClassProxy[] $result = null;
           $result = this.getChildren ();
           out = handler.createReply();
           CyneTor.PromotClassProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Same PromotClassProxy sequence form as getChildren.
       case 51:  // CyneTor/ModuleClassProxy/getFathers
       {
         try {
           CyneTor.PromotClassProxy[] $result = null;
           $result = this.getFathers ();
           out = handler.createReply();
           CyneTor.PromotClassProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // No arguments are read. Six user exceptions are declared, each caught and marshalled with
       // its own helper.
       case 52:  // CyneTor/ModuleClassProxy/getInstance
       {
         try {
           CyneTor.InstanceProxy $result = null;
           $result = this.getInstance ();
           out = handler.createReply();
           CyneTor.InstanceProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExMissingClass ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingClassHelper.write (out,ex);
         } catch (CyneTor.ExMissingPart ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingPartHelper.write (out,ex);
         } catch (CyneTor.ExIndex ex) {
           out = handler.createExceptionReply();
           CyneTor.ExIndexHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         } catch (CyneTor.ExCompound ex) {
           out = handler.createExceptionReply();
           CyneTor.ExCompoundHelper.write (out,ex);
         }
         break;
       }

       // Returns the command as a plain string.
       case 53:  // CyneTor/ModuleClassProxy/getMdlCommand
       {
         try {
           String $result = null;
           $result = this.getMdlCommand ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The command string is read first, then the Lock. The Lock travels with the call so the
       // implementation can refuse the change with ExLocked, which is caught here with seven other
       // declared types.
       case 54:  // CyneTor/ModuleClassProxy/setMdlCommand
       {
         try {
           String Command = _input.read_string();
           CyneTor.Lock aLock = CyneTor.LockHelper.read (_input);
           this.setMdlCommand (Command, aLock);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExLocked ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLockedHelper.write (out,ex);
         } catch (CyneTor.ExBadArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExBadArgHelper.write (out,ex);
         } catch (CyneTor.ExInvalidArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidArgHelper.write (out,ex);
         } catch (CyneTor.ExSyntax ex) {
           out = handler.createExceptionReply();
           CyneTor.ExSyntaxHelper.write (out,ex);
         } catch (CyneTor.ExMissingArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingArgHelper.write (out,ex);
         } catch (CyneTor.ExCompound ex) {
           out = handler.createExceptionReply();
           CyneTor.ExCompoundHelper.write (out,ex);
         } catch (CyneTor.ExFile ex) {
           out = handler.createExceptionReply();
           CyneTor.ExFileHelper.write (out,ex);
         }
         break;
       }

       // The candidate ancestor is read as a PromotClassProxy, and the answer is a single boolean.
       case 55:  // CyneTor/ModuleClassProxy/isDescendantOf
       {
         try {
           CyneTor.PromotClassProxy ancestor = CyneTor.PromotClassProxyHelper.read (_input);
           boolean $result = (boolean)false;
           $result = this.isDescendantOf (ancestor);
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Takes no arguments. A refusal because of a lock comes back as ExLocked, separate from
       // ExLisp.
       case 56:  // CyneTor/ModuleClassProxy/delete
       {
         try {
           this.delete ();
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExLocked ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLockedHelper.write (out,ex);
         }
         break;
       }

       // The slots arrive as a sequence; an empty sequence is passed on to deleteSlots as an empty
       // array.
       case 57:  // CyneTor/ModuleClassProxy/deleteSlots
       {
         try {
           CyneTor.PromotSlotProxy[] slots = CyneTor.PromotSlotProxySequenceHelper.read (_input);
           this.deleteSlots (slots);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExLocked ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLockedHelper.write (out,ex);
         }
         break;
       }

       // ExMissingPart has its own branch ahead of ExLisp. The client can therefore tell a missing
       // slot apart from a general failure.
       case 58:  // CyneTor/ModuleClassProxy/getSlot
       {
         try {
           String Name = _input.read_string();
           CyneTor.PromotSlotProxy $result = null;
           $result = this.getSlot (Name);
           out = handler.createReply();
           CyneTor.PromotSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExMissingPart ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingPartHelper.write (out,ex);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // All slots are returned as one PromotSlotProxy sequence.
       case 59:  // CyneTor/ModuleClassProxy/getSlots
       {
         try {
           CyneTor.PromotSlotProxy[] $result = null;
           $result = this.getSlots ();
           out = handler.createReply();
           CyneTor.PromotSlotProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The only argument is a Lock, and ExLisp is the only declared failure.
       case 60:  // CyneTor/ModuleClassProxy/emacsEditSource
       {
         try {
           CyneTor.Lock aLock = CyneTor.LockHelper.read (_input);
           this.emacsEditSource (aLock);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The new subclass name is read as a string, and the created class is returned as a
       // PromotClassProxy.
       case 61:  // CyneTor/ModuleClassProxy/addSubclass
       {
         try {
           String Name = _input.read_string();
           CyneTor.PromotClassProxy $result = null;
           $result = this.addSubclass (Name);
           out = handler.createReply();
           CyneTor.PromotClassProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExCompound ex) {
           out = handler.createExceptionReply();
           CyneTor.ExCompoundHelper.write (out,ex);
         }
         break;
       }

       // The listener is read with ClassListenerHelper and handed to addClassListener as is. Case
       // 63 reads the same type for removal, and matching it to an earlier registration is up to
       // the implementation.
       case 62:  // CyneTor/ModuleClassProxy/addClassListener
       {
         try {
           CyneTor.ClassListener Updater = CyneTor.ClassListenerHelper.read (_input);
           this.addClassListener (Updater);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Reads the listener in the same form as addClassListener.
       case 63:  // CyneTor/ModuleClassProxy/removeClassListener
       {
         try {
           CyneTor.ClassListener Updater = CyneTor.ClassListenerHelper.read (_input);
           this.removeClassListener (Updater);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Uses the common string-result pattern.
       case 64:  // CyneTor/ModuleClassProxy/getIsAName
       {
         try {
           String $result = null;
           $result = this.getIsAName ();
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The new name is the only argument. ExInvalidArg is caught first, so a rejected name
       // reaches the client as that type.
       case 65:  // CyneTor/ModuleClassProxy/copy
       {
         try {
           String newName = _input.read_string();
           CyneTor.PromotClassProxy $result = null;
           $result = this.copy (newName);
           out = handler.createReply();
           CyneTor.PromotClassProxyHelper.write (out,$result);
         } catch (CyneTor.ExInvalidArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidArgHelper.write (out,ex);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExCompound ex) {
           out = handler.createExceptionReply();
           CyneTor.ExCompoundHelper.write (out,ex);
         }
         break;
       }

       // The source slot reference is read first and the new name second.
       case 66:  // CyneTor/ModuleClassProxy/copySlotWithName
       {
         try {
           CyneTor.PromotSlotProxy sourceSlot = CyneTor.PromotSlotProxyHelper.read (_input);
           String newName = _input.read_string();
           CyneTor.PromotSlotProxy $result = null;
           $result = this.copySlotWithName (sourceSlot, newName);
           out = handler.createReply();
           CyneTor.PromotSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         }
         break;
       }

       // Same as copySlotWithName but without a name argument.
       case 67:  // CyneTor/ModuleClassProxy/copySlot
       {
         try {
           CyneTor.PromotSlotProxy sourceSlot = CyneTor.PromotSlotProxyHelper.read (_input);
           CyneTor.PromotSlotProxy $result = null;
           $result = this.copySlot (sourceSlot);
           out = handler.createReply();
           CyneTor.PromotSlotProxyHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExInvalidModel ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidModelHelper.write (out,ex);
         }
         break;
       }

       // timeOut is read before curId, and both are 32-bit values. The returned Lock is what
       // setMdlCommand, emacsEditSource and unLock later take back.
       case 68:  // CyneTor/ModuleClassProxy/getLock
       {
         try {
           int timeOut = _input.read_long();
           int curId = _input.read_long();
           CyneTor.Lock $result = null;
           $result = this.getLock (timeOut, curId);
           out = handler.createReply();
           CyneTor.LockHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExLocked ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLockedHelper.write (out,ex);
         }
         break;
       }

       // Same boolean-result pattern as isDeleted.
       case 69:  // CyneTor/ModuleClassProxy/isLocked
       {
         try {
           boolean $result = (boolean)false;
           $result = this.isLocked ();
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The Lock obtained from getLock is sent back here to release it.
       case 70:  // CyneTor/ModuleClassProxy/unLock
       {
         try {
           CyneTor.Lock aLock = CyneTor.LockHelper.read (_input);
           this.unLock (aLock);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The dependencies are returned as a PromotClassProxy sequence.
       case 71:  // CyneTor/ModuleClassProxy/getAllDependencies
       {
         try {
           CyneTor.PromotClassProxy[] $result = null;
           $result = this.getAllDependencies ();
           out = handler.createReply();
           CyneTor.PromotClassProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The classes that use this one are returned in the same sequence form.
       case 72:  // CyneTor/ModuleClassProxy/getUsingClasses
       {
         try {
           CyneTor.PromotClassProxy[] $result = null;
           $result = this.getUsingClasses ();
           out = handler.createReply();
           CyneTor.PromotClassProxySequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The annotation is an array of relation values marshalled by rdfAnnotationHelper. Case 74
       // reads back the same form with the same helper.
       case 73:  // CyneTor/ModuleClassProxy/getRDFAnnotation
       {
         try {
           CyneTor.relation[] $result = null;
           $result = this.getRDFAnnotation ();
           out = handler.createReply();
           CyneTor.rdfAnnotationHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       case 74:  // CyneTor/ModuleClassProxy/setRDFAnnotation
       {
         try {
           CyneTor.relation[] annotation = CyneTor.rdfAnnotationHelper.read (_input);
           this.setRDFAnnotation (annotation);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Like getEquationsLevels, there is no try block, so failures are left to the ORB.
       case 75:  // CyneTor/ModuleClassProxy/getVariableLevels
       {
           int $result = (int)0;
           $result = this.getVariableLevels ();
           out = handler.createReply();
           out.write_long ($result);
         break;
       }

       // hierarchyLevels is the only argument, and it is passed through without any range check.
       case 76:  // CyneTor/ModuleClassProxy/getVariables
       {
         try {
           int hierarchyLevels = _input.read_long();
           CyneTor.variableInfo[] $result = null;
           $result = this.getVariables (hierarchyLevels);
           out = handler.createReply();
           CyneTor.variableInfoSequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The level count is read first and the slot second, as in getEquationsFor.
       case 77:  // CyneTor/ModuleClassProxy/getVariablesFor
       {
         try {
           int hierarchyLevels = _input.read_long();
           CyneTor.PromotSlotProxy slot = CyneTor.PromotSlotProxyHelper.read (_input);
           CyneTor.variableInfo[] $result = null;
           $result = this.getVariablesFor (hierarchyLevels, slot);
           out = handler.createReply();
           CyneTor.variableInfoSequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The variables arrive as a sequence. Five user exceptions are declared and each is
       // marshalled separately.
       case 78:  // CyneTor/ModuleClassProxy/setVariables
       {
         try {
           CyneTor.variableInfo[] variables = CyneTor.variableInfoSequenceHelper.read (_input);
           this.setVariables (variables);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         } catch (CyneTor.ExBadArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExBadArgHelper.write (out,ex);
         } catch (CyneTor.ExInvalidArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExInvalidArgHelper.write (out,ex);
         } catch (CyneTor.ExSyntax ex) {
           out = handler.createExceptionReply();
           CyneTor.ExSyntaxHelper.write (out,ex);
         } catch (CyneTor.ExMissingArg ex) {
           out = handler.createExceptionReply();
           CyneTor.ExMissingArgHelper.write (out,ex);
         }
         break;
       }

       // slotPath is read first as a string sequence, then key, then value. The parameter
       // operations that follow read the path and key in the same order.
       case 79:  // CyneTor/ModuleClassProxy/setParameter
       {
         try {
           String[] slotPath = CyneTor.stringSequenceHelper.read (_input);
           String key = _input.read_string();
           String value = _input.read_string();
           this.setParameter (slotPath, key, value);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Reads the same path and key as setParameter and returns the value as a string.
       case 80:  // CyneTor/ModuleClassProxy/getParameter
       {
         try {
           String[] slotPath = CyneTor.stringSequenceHelper.read (_input);
           String key = _input.read_string();
           String $result = null;
           $result = this.getParameter (slotPath, key);
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The path and key are read as in getParameter, and an empty reply signals success.
       case 81:  // CyneTor/ModuleClassProxy/clearParameter
       {
         try {
           String[] slotPath = CyneTor.stringSequenceHelper.read (_input);
           String key = _input.read_string();
           this.clearParameter (slotPath, key);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Only the path is read; there is no key.
       case 82:  // CyneTor/ModuleClassProxy/removeParameterPath
       {
         try {
           String[] slotPath = CyneTor.stringSequenceHelper.read (_input);
           this.removeParameterPath (slotPath);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The paths come back as a string sequence, and an empty result is a zero-length sequence.
       case 83:  // CyneTor/ModuleClassProxy/getParameterPaths
       {
         try {
           String[] $result = null;
           $result = this.getParameterPaths ();
           out = handler.createReply();
           CyneTor.stringSequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       case 84:  // CyneTor/ModuleClassProxy/getNonExistentParameterPaths
       {
         try {
           String[] $result = null;
           $result = this.getNonExistentParameterPaths ();
           out = handler.createReply();
           CyneTor.stringSequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The path is read as a string sequence and the answer is one boolean.
       case 85:  // CyneTor/ModuleClassProxy/isExistentParameterPath
       {
         try {
           String[] slotPath = CyneTor.stringSequenceHelper.read (_input);
           boolean $result = (boolean)false;
           $result = this.isExistentParameterPath (slotPath);
           out = handler.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Returns the keys under the given path as a string sequence.
       case 86:  // CyneTor/ModuleClassProxy/getParameterKeys
       {
         try {
           String[] slotPath = CyneTor.stringSequenceHelper.read (_input);
           String[] $result = null;
           $result = this.getParameterKeys (slotPath);
           out = handler.createReply();
           CyneTor.stringSequenceHelper.write (out,$result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The name is read before the value. addProperty in case 89 has the same wire shape.
       case 87:  // CyneTor/ModuleClassProxy/setProperty
       {
         try {
           String name = _input.read_string();
           String value = _input.read_string();
           this.setProperty (name, value);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // Only the property name is read.
       case 88:  // CyneTor/ModuleClassProxy/removeProperty
       {
         try {
           String name = _input.read_string();
           this.removeProperty (name);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       case 89:  // CyneTor/ModuleClassProxy/addProperty
       {
         try {
           String name = _input.read_string();
           String value = _input.read_string();
           this.addProperty (name, value);
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The name is read and the value is returned as a string.
       case 90:  // CyneTor/ModuleClassProxy/getProperty
       {
         try {
           String name = _input.read_string();
           String $result = null;
           $result = this.getProperty (name);
           out = handler.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // No try block, as getIdentity declares no user exception. The identity is a 32-bit value.
       case 91:  // CyneTor/ModuleClassProxy/getIdentity
       {
           int $result = (int)0;
           $result = this.getIdentity ();
           out = handler.createReply();
           out.write_long ($result);
         break;
       }

       // No arguments, no result and no user exceptions, so the reply is empty. A failure inside
       // hold is not caught here.
       case 92:  // CyneTor/ModuleClassProxy/hold
       {
         this.hold ();
         out = handler.createReply();
         break;
       }

       // Unlike hold, free declares ExLisp, so its failure can come back as an exception reply.
       case 93:  // CyneTor/ModuleClassProxy/free
       {
         try {
           this.free ();
           out = handler.createReply();
         } catch (CyneTor.ExLisp ex) {
           out = handler.createExceptionReply();
           CyneTor.ExLispHelper.write (out,ex);
         }
         break;
       }

       // The other object is read as an Ident, one of the ids listed in _all_interfaces. No user
       // exception is declared for this operation.
       case 94:  // CyneTor/ModuleClassProxy/isEquivalent
       {
         CyneTor.Ident other = CyneTor.IdentHelper.read (_input);
         boolean $result = (boolean)false;
         $result = this.isEquivalent (other);
         out = handler.createReply();
         out.write_boolean ($result);
         break;
       }

       // The class id is returned as a string, with no try block.
       case 95:  // CyneTor/ModuleClassProxy/classId
       {
         String $result = null;
         $result = this.classId ();
         out = handler.createReply();
         out.write_string ($result);
         break;
       }

       // The challenge is a 32-bit value, returned without a try block.
       case 96:  // CyneTor/ModuleClassProxy/getChallenge
       {
           int $result = (int)0;
           $result = this.getChallenge ();
           out = handler.createReply();
           out.write_long ($result);
         break;
       }

       // Reached only if a table entry has no matching case, since every number from 0 to 96 is
       // covered. It answers with the same BAD_OPERATION as an unknown name.
       default:
         throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    // The reply stream goes back to the ORB, which sends it to the client.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] ids = {"IDL:CyneTor/ModuleClassProxy:1.0", "IDL:CyneTor/PromotClassProxy:1.0", "IDL:CyneTor/Ident:1.0"};

  /**
   * Returns the repository ids for ModuleClassProxy followed by PromotClassProxy and Ident, most
   * derived first; the ORB uses this list for type checks such as _is_a. poa and objectId are
   * ignored, so every object served by this class reports the same list.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // A clone is returned so a caller that changes the array cannot alter the shared static list
    // seen by later calls.
    return (String[])ids.clone();
  }

} // class ModuleClassProxyPOA
