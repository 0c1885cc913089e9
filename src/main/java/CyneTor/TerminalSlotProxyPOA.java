/*
 * Server-side base for TerminalSlotProxy objects: a concrete subclass supplies the operations, and
 * the ORB hands each incoming request to _invoke as an operation name plus a request stream.
 * _invoke turns the name into a case number through a static table, reads any arguments from the
 * stream in their declared order, and calls the matching abstract operation. It then writes either
 * the result into a normal reply or a declared user exception into an exception reply. _this
 * yields the typed reference for the servant, and _all_interfaces reports the repository ids it
 * answers to.
 */
package CyneTor;

public abstract class TerminalSlotProxyPOA extends org.omg.PortableServer.Servant
 implements CyneTor.TerminalSlotProxyOperations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Asks the POA machinery for this servant's object reference and narrows it, so callers get a
   * TerminalSlotProxy rather than a plain CORBA object.
   */
  public CyneTor.TerminalSlotProxy _this()
  {
    return CyneTor.TerminalSlotProxyHelper.narrow(super._this_object());
  }

  /**
   * Same as _this(), but the given ORB supplies the POA context, so a servant that is not yet
   * active can be activated implicitly on that ORB's root POA.
   */
  public CyneTor.TerminalSlotProxy _this(org.omg.CORBA.ORB orb)
  {
    return CyneTor.TerminalSlotProxyHelper.narrow(super._this_object(orb));
  }

  /**
   * Maps each operation name as it arrives in a request to the case number used by the switch in
   * _invoke. Lookups are case-sensitive, and each number must equal the label of the case that
   * handles that operation, or a request runs the wrong code. The table is filled once when the
   * class loads and is only read afterwards.
   */
  private static java.util.Hashtable methods = new java.util.Hashtable();
  static
  {
    // Entries 0 to 30 are the operations labelled TerminalSlotProxy in the switch, and entries 31
    // to 36 are the Ident operations.
    methods.put ("getGeomInfo", new java.lang.Integer(0));
    methods.put ("getOwner", new java.lang.Integer(1));
    methods.put ("getIsEqTo", new java.lang.Integer(2));
    methods.put ("getGeometrySide", new java.lang.Integer(3));
    methods.put ("getGeometryPosition", new java.lang.Integer(4));
    methods.put ("setGeometryParameters", new java.lang.Integer(5));
    methods.put ("setLinkColor", new java.lang.Integer(6));
    methods.put ("getLinkColor", new java.lang.Integer(7));
    methods.put ("getLine", new java.lang.Integer(8));
    methods.put ("setLine", new java.lang.Integer(9));
    methods.put ("isLinkableTo", new java.lang.Integer(10));
    methods.put ("defTime", new java.lang.Integer(11));
    methods.put ("getDocumentation", new java.lang.Integer(12));
    methods.put ("getDocumentationString", new java.lang.Integer(13));
    methods.put ("setDocumentationString", new java.lang.Integer(14));
    methods.put ("getParentClass", new java.lang.Integer(15));
    // The request name getClass is dispatched to _getClass, because java.lang.Object.getClass is
    // final and cannot be declared again with a PromotClassProxy result.
    methods.put ("getClass", new java.lang.Integer(16));
    methods.put ("getIsAClass", new java.lang.Integer(17));
    methods.put ("setIsAClass", new java.lang.Integer(18));
    methods.put ("isInvalidRef", new java.lang.Integer(19));
    methods.put ("isWeak", new java.lang.Integer(20));
    methods.put ("isEqTo", new java.lang.Integer(21));
    methods.put ("isDirect", new java.lang.Integer(22));
    methods.put ("getName", new java.lang.Integer(23));
    methods.put ("setName", new java.lang.Integer(24));
    methods.put ("delete", new java.lang.Integer(25));
    methods.put ("clearParameters", new java.lang.Integer(26));
    methods.put ("getRDFAnnotation", new java.lang.Integer(27));
    methods.put ("setRDFAnnotation", new java.lang.Integer(28));
    methods.put ("getSBOTerm", new java.lang.Integer(29));
    methods.put ("setSBOTerm", new java.lang.Integer(30));
    methods.put ("getIdentity", new java.lang.Integer(31));
    methods.put ("hold", new java.lang.Integer(32));
    methods.put ("free", new java.lang.Integer(33));
    methods.put ("isEquivalent", new java.lang.Integer(34));
    methods.put ("classId", new java.lang.Integer(35));
    methods.put ("getChallenge", new java.lang.Integer(36));
  }

  /**
   * Decodes and runs one request. For example, the name setGeometryParameters maps to 5, so the
   * string side and then the float pos are read from in and passed to setGeometryParameters, and
   * an empty normal reply is returned. The ResponseHandler builds the reply stream, which the
   * method returns for the ORB to send.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method, 
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Unknown operation names give null here rather than an exception.
    java.lang.Integer __method = (java.lang.Integer)methods.get ($method);
    // An unrecognised name is rejected as a system exception before anything is read from the
    // request.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0: // CyneTor/TerminalSlotProxy/getGeomInfo
       {
         try {
           // The reply is created only after the operation returns, so a throwing operation never
           // leaves a half-written normal reply, and the catch can start an exception reply
           // instead.
           CyneTor.terminalGeomInfo $result = null;
           $result = this.getGeomInfo ();
           out = $rh.createReply();
           CyneTor.terminalGeomInfoHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           // Cases 0 to 30 and free each catch ExLisp and write it into an exception reply, so the
           // client receives it as a user exception rather than a system error.
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 1: // CyneTor/TerminalSlotProxy/getOwner
       {
         try {
           CyneTor.ModuleSlotProxy $result = null;
           $result = this.getOwner ();
           out = $rh.createReply();
           CyneTor.ModuleSlotProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 2: // CyneTor/TerminalSlotProxy/getIsEqTo
       {
         try {
           CyneTor.TerminalSlotProxy $result = null;
           $result = this.getIsEqTo ();
           out = $rh.createReply();
           CyneTor.TerminalSlotProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 3: // CyneTor/TerminalSlotProxy/getGeometrySide
       {
         try {
           String $result = null;
           $result = this.getGeometrySide ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 4: // CyneTor/TerminalSlotProxy/getGeometryPosition
       {
         try {
           float $result = (float)0.0;
           $result = this.getGeometryPosition ();
           out = $rh.createReply();
           // A Java float goes out as a 32-bit IDL float.
           out.write_float ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 5: // CyneTor/TerminalSlotProxy/setGeometryParameters
       {
         try {
           // Arguments must be read in the same order the client wrote them: side first, then pos.
           // Swapping the two reads would decode the wrong bytes.
           String side = in.read_string ();
           float pos = in.read_float ();
           this.setGeometryParameters (side, pos);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         } catch (CyneTor.ExCompound $ex) {
           // This operation can also raise ExCompound, and it gets its own exception reply.
           out = $rh.createExceptionReply ();
           CyneTor.ExCompoundHelper.write (out, $ex);
         }
         break;
       }

       case 6: // CyneTor/TerminalSlotProxy/setLinkColor
       {
         try {
           String aColor = in.read_string ();
           this.setLinkColor (aColor);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 7: // CyneTor/TerminalSlotProxy/getLinkColor
       {
         try {
           String $result = null;
           $result = this.getLinkColor ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 8: // CyneTor/TerminalSlotProxy/getLine
       {
         try {
           CyneTor.point $result[] = null;
           $result = this.getLine ();
           out = $rh.createReply();
           // The point array is written with pLineHelper, the same helper setLine uses to read
           // one, so both directions share one encoding.
           CyneTor.pLineHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 9: // CyneTor/TerminalSlotProxy/setLine
       {
         try {
           // The whole point array is decoded before setLine runs, so a stream that fails to
           // decode never reaches the operation.
           CyneTor.point line[] = CyneTor.pLineHelper.read (in);
           this.setLine (line);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 10: // CyneTor/TerminalSlotProxy/isLinkableTo
       {
         try {
           // The argument arrives as an object reference and is decoded into a TerminalSlotProxy
           // before the comparison is made.
           CyneTor.TerminalSlotProxy other = CyneTor.TerminalSlotProxyHelper.read (in);
           boolean $result = false;
           $result = this.isLinkableTo (other);
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 11: // CyneTor/TerminalSlotProxy/defTime
       {
         try {
           long $result = (long)0;
           $result = this.defTime ();
           out = $rh.createReply();
           // The Java long result goes out as an IDL long long, which is 64 bits wide.
           out.write_longlong ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 12: // CyneTor/TerminalSlotProxy/getDocumentation
       {
         try {
           String $result = null;
           $result = this.getDocumentation ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 13: // CyneTor/TerminalSlotProxy/getDocumentationString
       {
         try {
           String $result = null;
           $result = this.getDocumentationString ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 14: // CyneTor/TerminalSlotProxy/setDocumentationString
       {
         try {
           String doc = in.read_string ();
           this.setDocumentationString (doc);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 15: // CyneTor/TerminalSlotProxy/getParentClass
       {
         try {
           CyneTor.PromotClassProxy $result = null;
           $result = this.getParentClass ();
           out = $rh.createReply();
           CyneTor.PromotClassProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 16: // CyneTor/TerminalSlotProxy/getClass
       {
         try {
           CyneTor.PromotClassProxy $result = null;
           // The underscore-prefixed method is called here for the reason noted at the table entry
           // for getClass.
           $result = this._getClass ();
           out = $rh.createReply();
           CyneTor.PromotClassProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 17: // CyneTor/TerminalSlotProxy/getIsAClass
       {
         try {
           CyneTor.PromotClassProxy $result = null;
           $result = this.getIsAClass ();
           out = $rh.createReply();
           CyneTor.PromotClassProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 18: // CyneTor/TerminalSlotProxy/setIsAClass
       {
         try {
           // The class reference is read before the call. Three user exceptions are possible here,
           // and each has its own helper to write it.
           CyneTor.PromotClassProxy aClass = CyneTor.PromotClassProxyHelper.read (in);
           this.setIsAClass (aClass);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         } catch (CyneTor.ExCompound $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExCompoundHelper.write (out, $ex);
         } catch (CyneTor.ExInvalidModel $ex) {
           // ExInvalidModel is marshalled in the same way as the other two exceptions; it is the
           // third exception this case can send back.
           out = $rh.createExceptionReply ();
           CyneTor.ExInvalidModelHelper.write (out, $ex);
         }
         break;
       }

       case 19: // CyneTor/TerminalSlotProxy/isInvalidRef
       {
         try {
           boolean $result = false;
           $result = this.isInvalidRef ();
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 20: // CyneTor/TerminalSlotProxy/isWeak
       {
         try {
           boolean $result = false;
           $result = this.isWeak ();
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 21: // CyneTor/TerminalSlotProxy/isEqTo
       {
         try {
           CyneTor.PromotSlotProxy $result = null;
           // Unlike getIsEqTo, which returns a TerminalSlotProxy, this operation returns a
           // PromotSlotProxy, and it is marshalled with that interface's helper.
           $result = this.isEqTo ();
           out = $rh.createReply();
           CyneTor.PromotSlotProxyHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 22: // CyneTor/TerminalSlotProxy/isDirect
       {
         try {
           boolean $result = false;
           $result = this.isDirect ();
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 23: // CyneTor/TerminalSlotProxy/getName
       {
         try {
           String $result = null;
           $result = this.getName ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 24: // CyneTor/TerminalSlotProxy/setName
       {
         try {
           String name = in.read_string ();
           this.setName (name);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         } catch (CyneTor.ExInvalidModel $ex) {
           // setName can also fail with ExInvalidModel, besides ExLisp.
           out = $rh.createExceptionReply ();
           CyneTor.ExInvalidModelHelper.write (out, $ex);
         }
         break;
       }

       case 25: // CyneTor/TerminalSlotProxy/delete
       {
         try {
           // No result is returned, so a successful call produces an empty normal reply.
           this.delete ();
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 26: // CyneTor/TerminalSlotProxy/clearParameters
       {
         try {
           this.clearParameters ();
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 27: // CyneTor/TerminalSlotProxy/getRDFAnnotation
       {
         try {
           CyneTor.relation $result[] = null;
           $result = this.getRDFAnnotation ();
           out = $rh.createReply();
           // The relation array is written with rdfAnnotationHelper, which matches the read in
           // setRDFAnnotation.
           CyneTor.rdfAnnotationHelper.write (out, $result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 28: // CyneTor/TerminalSlotProxy/setRDFAnnotation
       {
         try {
           CyneTor.relation annotation[] = CyneTor.rdfAnnotationHelper.read (in);
           this.setRDFAnnotation (annotation);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 29: // CyneTor/TerminalSlotProxy/getSBOTerm
       {
         try {
           String $result = null;
           $result = this.getSBOTerm ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 30: // CyneTor/TerminalSlotProxy/setSBOTerm
       {
         try {
           String sbo = in.read_string ();
           this.setSBOTerm (sbo);
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 31: // CyneTor/Ident/getIdentity
       {
         // The Ident operations other than free have no try block, so any exception they throw
         // leaves _invoke and is handled by the ORB rather than being written as a user exception.
         int $result = (int)0;
         $result = this.getIdentity ();
         out = $rh.createReply();
         // The Java int goes out as an IDL long, which is 32 bits wide, unlike the 64-bit value
         // that defTime sends.
         out.write_long ($result);
         break;
       }

       case 32: // CyneTor/Ident/hold
       {
         // hold takes no arguments and returns nothing, so its reply carries no body.
         this.hold ();
         out = $rh.createReply();
         break;
       }

       case 33: // CyneTor/Ident/free
       {
         try {
           this.free ();
           out = $rh.createReply();
         } catch (CyneTor.ExLisp $ex) {
           out = $rh.createExceptionReply ();
           CyneTor.ExLispHelper.write (out, $ex);
         }
         break;
       }

       case 34: // CyneTor/Ident/isEquivalent
       {
         // The other Ident reference is decoded from the request before it is compared.
         CyneTor.Ident other = CyneTor.IdentHelper.read (in);
         boolean $result = false;
         $result = this.isEquivalent (other);
         out = $rh.createReply();
         out.write_boolean ($result);
         break;
       }

       case 35: // CyneTor/Ident/classId
       {
         String $result = null;
         $result = this.classId ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       case 36: // CyneTor/Ident/getChallenge
       {
         int $result = (int)0;
         // Like getIdentity, this writes a 32-bit int as an IDL long.
         $result = this.getChallenge ();
         out = $rh.createReply();
         out.write_long ($result);
         break;
       }

       default:
         // Also rejects any number in the table that has no case, which keeps a mismatch between
         // the table and the switch from failing silently.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    // Each case that does not throw has assigned out, either to a normal reply or to an exception
    // reply.
    return out;
  }

  /**
   * Lists the repository ids this servant claims to support, with its own interface first. The ORB
   * consults this list when answering _is_a queries on the servant.
   */
  private static String [] ids = {
    "IDL:CyneTor/TerminalSlotProxy:1.0",
    "IDL:CyneTor/PromotSlotProxy:1.0",
    "IDL:CyneTor/Ident:1.0"};


  /**
   * The POA and object id are ignored, so every object this servant incarnates reports the same
   * list.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // A copy is returned so callers cannot alter the shared static array.
    return (String[])ids.clone ();
  }


} // class TerminalSlotProxyPOA
