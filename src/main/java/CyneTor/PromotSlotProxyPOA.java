/*
 * Server-side base for a slot proxy: a subclass implements the operations, and the ORB calls
 * _invoke with an operation name, an argument stream and a reply handler. _invoke turns the name
 * into an index through the static _methods table. It then reads any arguments from the stream,
 * calls the matching abstract method, and writes either a normal reply holding the result or an
 * exception reply holding a declared user exception. The __ids array tells the POA which
 * repository ids this servant answers to, and the _this methods return a typed reference to the
 * servant.
 */
package CyneTor;

public abstract class PromotSlotProxyPOA extends org.omg.PortableServer.Servant
 implements CyneTor.PromotSlotProxyOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Operation name to dispatch index
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Filled once when the class loads and only read afterwards. Each integer must equal the case
   * label in _invoke that handles that name, so a new operation needs both an entry here and a
   * case with the same number. Names are matched exactly and by case, so "GetName" would not find
   * index 12.
   */
  static
  {
    _methods.put ("defTime", new java.lang.Integer (0));
    _methods.put ("getDocumentation", new java.lang.Integer (1));
    _methods.put ("getDocumentationString", new java.lang.Integer (2));
    _methods.put ("setDocumentationString", new java.lang.Integer (3));
    _methods.put ("getParentClass", new java.lang.Integer (4));
    _methods.put ("getClass", new java.lang.Integer (5));
    _methods.put ("getIsAClass", new java.lang.Integer (6));
    _methods.put ("setIsAClass", new java.lang.Integer (7));
    _methods.put ("isInvalidRef", new java.lang.Integer (8));
    _methods.put ("isWeak", new java.lang.Integer (9));
    _methods.put ("isEqTo", new java.lang.Integer (10));
    _methods.put ("isDirect", new java.lang.Integer (11));
    _methods.put ("getName", new java.lang.Integer (12));
    _methods.put ("setName", new java.lang.Integer (13));
    _methods.put ("delete", new java.lang.Integer (14));
    _methods.put ("clearParameters", new java.lang.Integer (15));
    _methods.put ("getRDFAnnotation", new java.lang.Integer (16));
    _methods.put ("setRDFAnnotation", new java.lang.Integer (17));
    _methods.put ("getSBOTerm", new java.lang.Integer (18));
    _methods.put ("setSBOTerm", new java.lang.Integer (19));
    _methods.put ("getIdentity", new java.lang.Integer (20));
    _methods.put ("hold", new java.lang.Integer (21));
    _methods.put ("free", new java.lang.Integer (22));
    _methods.put ("isEquivalent", new java.lang.Integer (23));
    _methods.put ("classId", new java.lang.Integer (24));
    _methods.put ("getChallenge", new java.lang.Integer (25));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // A name missing from the table gives null and is rejected with BAD_OPERATION before any
    // argument is read or any servant method runs.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    // Every case below calls the servant method before createReply. If the method throws, no
    // normal reply has been started yet, and the catch block can create an exception reply in its
    // place.
    switch (__method.intValue ())
    {

       case 0:  // CyneTor/PromotSlotProxy/defTime
         {
           try {
             long $result = (long)0;
             $result = this.defTime ();
             out = $rh.createReply();
             // A Java long goes out as an IDL long long, which is 64 bits. The int results further
             // down, such as getIdentity and getChallenge, use write_long, which is 32 bits.
             out.write_longlong ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 1:  // CyneTor/PromotSlotProxy/getDocumentation
         {
           try {
             String $result = null;
             $result = this.getDocumentation ();
             out = $rh.createReply();
             out.write_string ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 2:  // CyneTor/PromotSlotProxy/getDocumentationString
         {
           try {
             String $result = null;
             $result = this.getDocumentationString ();
             out = $rh.createReply();
             out.write_string ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 3:  // CyneTor/PromotSlotProxy/setDocumentationString
         {
           try {
             // Arguments are taken from the request stream before the call, in the same order the
             // client wrote them. A setter with one string parameter therefore reads exactly one
             // string.
             String doc = in.read_string ();
             this.setDocumentationString (doc);
             // A void operation still needs createReply, so that the client receives an empty
             // normal reply rather than no reply at all.
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 4:  // CyneTor/PromotSlotProxy/getParentClass
         {
           try {
             PromotClassProxy $result = null;
             $result = this.getParentClass ();
             out = $rh.createReply();
             PromotClassProxyHelper.write (out, $result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 5:  // CyneTor/PromotSlotProxy/getClass
         {
           try {
             PromotClassProxy $result = null;
             // The wire name getClass is routed to _getClass because Java's Object.getClass is
             // final and cannot be redeclared with another return type.
             $result = this._getClass ();
             out = $rh.createReply();
             PromotClassProxyHelper.write (out, $result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 6:  // CyneTor/PromotSlotProxy/getIsAClass
         {
           try {
             PromotClassProxy $result = null;
             $result = this.getIsAClass ();
             out = $rh.createReply();
             PromotClassProxyHelper.write (out, $result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 7:  // CyneTor/PromotSlotProxy/setIsAClass
         {
           try {
             PromotClassProxy aClass = PromotClassProxyHelper.read (in);
             // setIsAClass can raise three user exceptions. Each catch writes an exception reply
             // with the helper for that exception type, so the client can rebuild the specific
             // exception.
             this.setIsAClass (aClass);
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           } catch (ExCompound $ex) {
             out = $rh.createExceptionReply ();
             ExCompoundHelper.write (out, $ex);
           } catch (ExInvalidModel $ex) {
             out = $rh.createExceptionReply ();
             ExInvalidModelHelper.write (out, $ex);
           }
           break;
         }

       case 8:  // CyneTor/PromotSlotProxy/isInvalidRef
         {
           try {
             boolean $result = false;
             $result = this.isInvalidRef ();
             out = $rh.createReply();
             out.write_boolean ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 9:  // CyneTor/PromotSlotProxy/isWeak
         {
           try {
             boolean $result = false;
             $result = this.isWeak ();
             out = $rh.createReply();
             out.write_boolean ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 10:  // CyneTor/PromotSlotProxy/isEqTo
         {
           try {
             PromotSlotProxy $result = null;
             // isEqTo reads no argument and returns a slot proxy, which is written with this
             // interface's own helper.
             $result = this.isEqTo ();
             out = $rh.createReply();
             PromotSlotProxyHelper.write (out, $result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 11:  // CyneTor/PromotSlotProxy/isDirect
         {
           try {
             boolean $result = false;
             $result = this.isDirect ();
             out = $rh.createReply();
             out.write_boolean ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 12:  // CyneTor/PromotSlotProxy/getName
         {
           try {
             String $result = null;
             $result = this.getName ();
             out = $rh.createReply();
             out.write_string ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 13:  // CyneTor/PromotSlotProxy/setName
         {
           try {
             String name = in.read_string ();
             // setName may raise ExInvalidModel as well as ExLisp, so both are turned into
             // exception replies here, unlike getName.
             this.setName (name);
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           } catch (ExInvalidModel $ex) {
             out = $rh.createExceptionReply ();
             ExInvalidModelHelper.write (out, $ex);
           }
           break;
         }

       case 14:  // CyneTor/PromotSlotProxy/delete
         {
           try {
             this.delete ();
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 15:  // CyneTor/PromotSlotProxy/clearParameters
         {
           try {
             this.clearParameters ();
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 16:  // CyneTor/PromotSlotProxy/getRDFAnnotation
         {
           try {
             relation $result[] = null;
             $result = this.getRDFAnnotation ();
             out = $rh.createReply();
             // The whole relation array is handed to rdfAnnotationHelper in a single call.
             rdfAnnotationHelper.write (out, $result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 17:  // CyneTor/PromotSlotProxy/setRDFAnnotation
         {
           try {
             // The incoming array is decoded by rdfAnnotationHelper, the read counterpart of the
             // write in case 16.
             relation annotation[] = rdfAnnotationHelper.read (in);
             this.setRDFAnnotation (annotation);
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 18:  // CyneTor/PromotSlotProxy/getSBOTerm
         {
           try {
             String $result = null;
             $result = this.getSBOTerm ();
             out = $rh.createReply();
             out.write_string ($result);
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 19:  // CyneTor/PromotSlotProxy/setSBOTerm
         {
           try {
             String sbo = in.read_string ();
             this.setSBOTerm (sbo);
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 20:  // CyneTor/PromotSlotProxy/getIdentity
         {
           // getIdentity, hold, isEquivalent, classId and getChallenge are inherited Ident
           // operations that declare no user exceptions, so their cases have no try block.
           // Anything they throw propagates out of _invoke rather than becoming an exception reply
           // here. free, in contrast, declares ExLisp.
           int $result = (int)0;
           $result = this.getIdentity ();
           out = $rh.createReply();
           out.write_long ($result);
           break;
         }

       case 21:  // CyneTor/PromotSlotProxy/hold
         {
           this.hold ();
           out = $rh.createReply();
           break;
         }

       case 22:  // CyneTor/PromotSlotProxy/free
         {
           try {
             this.free ();
             out = $rh.createReply();
           } catch (ExLisp $ex) {
             out = $rh.createExceptionReply ();
             ExLispHelper.write (out, $ex);
           }
           break;
         }

       case 23:  // CyneTor/PromotSlotProxy/isEquivalent
         {
           // The other identity arrives as a reference decoded by IdentHelper and is passed
           // directly to the servant's comparison.
           CyneTor.Ident other = CyneTor.IdentHelper.read (in);
           boolean $result = false;
           $result = this.isEquivalent (other);
           out = $rh.createReply();
           out.write_boolean ($result);
           break;
         }

       case 24:  // CyneTor/PromotSlotProxy/classId
         {
           String $result = null;
           $result = this.classId ();
           out = $rh.createReply();
           out.write_string ($result);
           break;
         }

       case 25:  // CyneTor/PromotSlotProxy/getChallenge
         {
           int $result = (int)0;
           $result = this.getChallenge ();
           out = $rh.createReply();
           out.write_long ($result);
           break;
         }

       // Reached only if the table holds an index with no matching case. Unknown names never get
       // this far, because they were already rejected after the lookup.
       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    // out is never null here, since every case that does not throw assigns it either a reply or an
    // exception reply.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:CyneTor/PromotSlotProxy:1.0", 
    "IDL:CyneTor/Ident:1.0"};

  /**
   * Returns a copy, so a caller that changes the array cannot alter the shared static list. The
   * slot proxy id comes first, followed by the Ident id.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  public PromotSlotProxy _this() 
  {
    // _this_object gets a reference for this servant from the POA, and
    // PromotSlotProxyHelper.narrow turns it into the typed interface.
    return PromotSlotProxyHelper.narrow(
    super._this_object());
  }

  /**
   * Same as _this(), but the servant is first associated with the given ORB.
   */
  public PromotSlotProxy _this(org.omg.CORBA.ORB orb) 
  {
    return PromotSlotProxyHelper.narrow(
    super._this_object(orb));
  }


} // class PromotSlotProxyPOA
