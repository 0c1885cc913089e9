/*
 * Server-side skeleton that turns incoming remote requests into calls on the abstract
 * VariableSlotProxyOperations methods that a concrete subclass supplies. _invoke looks the
 * operation name up in the static _methods table and reads any arguments from the request stream.
 * It then calls the matching method and asks the ResponseHandler for either a normal reply
 * carrying the result or an exception reply carrying the caught user exception, written by that
 * exception's helper. _all_interfaces reports the repository IDs this servant answers to, and the
 * two _this methods turn the servant into a typed VariableSlotProxy object reference.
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

public abstract class VariableSlotProxyPOA extends Servant implements VariableSlotProxyOperations, InvokeHandler
{
  /**
   * Maps each operation name as it arrives in a request to the case number used by the _invoke
   * switch. It is filled once when the class loads, only read afterwards, and shared by every
   * servant instance. Names and numbers must stay in step with the switch: "setName" maps to 15,
   * and case 15 is the one that reads a string and calls setName.
   */
  private static Hashtable _methods = new Hashtable();
  static
  {
    _methods.put ("getInfo", new java.lang.Integer (0));
    _methods.put ("setInfo", new java.lang.Integer (1));
    _methods.put ("defTime", new java.lang.Integer (2));
    _methods.put ("getDocumentation", new java.lang.Integer (3));
    _methods.put ("getDocumentationString", new java.lang.Integer (4));
    _methods.put ("setDocumentationString", new java.lang.Integer (5));
    _methods.put ("getParentClass", new java.lang.Integer (6));
    _methods.put ("getClass", new java.lang.Integer (7));
    _methods.put ("getIsAClass", new java.lang.Integer (8));
    _methods.put ("setIsAClass", new java.lang.Integer (9));
    _methods.put ("isInvalidRef", new java.lang.Integer (10));
    _methods.put ("isWeak", new java.lang.Integer (11));
    _methods.put ("isEqTo", new java.lang.Integer (12));
    _methods.put ("isDirect", new java.lang.Integer (13));
    _methods.put ("getName", new java.lang.Integer (14));
    _methods.put ("setName", new java.lang.Integer (15));
    _methods.put ("delete", new java.lang.Integer (16));
    _methods.put ("clearParameters", new java.lang.Integer (17));
    _methods.put ("getRDFAnnotation", new java.lang.Integer (18));
    _methods.put ("setRDFAnnotation", new java.lang.Integer (19));
    _methods.put ("getSBOTerm", new java.lang.Integer (20));
    _methods.put ("setSBOTerm", new java.lang.Integer (21));
    _methods.put ("getIdentity", new java.lang.Integer (22));
    _methods.put ("hold", new java.lang.Integer (23));
    _methods.put ("free", new java.lang.Integer (24));
    _methods.put ("isEquivalent", new java.lang.Integer (25));
    _methods.put ("classId", new java.lang.Integer (26));
    _methods.put ("getChallenge", new java.lang.Integer (27));
  }

  /**
   * Repository IDs in most-derived-first order: this interface, then PromotSlotProxy, then Ident,
   * whose operations such as hold, free, classId and isEquivalent also sit in the dispatch table.
   */
  private static String[] __ids = {
    "IDL:CyneTor/VariableSlotProxy:1.0",
    "IDL:CyneTor/PromotSlotProxy:1.0",
    "IDL:CyneTor/Ident:1.0"};

  public OutputStream _invoke (String $method, InputStream in,
                               ResponseHandler $rh)
  {
    OutputStream out = null;
    // A name absent from the table, such as a misspelled operation, yields null here and is
    // rejected with BAD_OPERATION before any argument is read from the stream.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       // Each case reads its arguments, calls the method, and only after the method returns
       // creates the reply. Creating the reply after the call is what lets a thrown user exception
       // take the createExceptionReply path instead of a normal reply. Only the exceptions named
       // in a case's catch clauses become exception replies; anything else propagates out of
       // _invoke.
       case 0:  // CyneTor/VariableSlotProxy/getInfo
       {

         try {
           variableInfo $result = null;
           $result = this.getInfo ();
           // The result goes onto the reply stream after createReply, in this case written whole
           // by variableInfoHelper.
           out = $rh.createReply();
           variableInfoHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       // The variableInfo argument is read inside the try before setInfo runs. Five distinct user
       // exceptions are mapped here, each marshalled by its own helper so the client can tell them
       // apart.
       case 1:  // CyneTor/VariableSlotProxy/setInfo
       {

         try {
           variableInfo info = variableInfoHelper.read (in);
           this.setInfo (info);
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         } catch (ExBadArg $ex) {
           out = $rh.createExceptionReply();
           ExBadArgHelper.write (out, $ex);
         } catch (ExInvalidArg $ex) {
           out = $rh.createExceptionReply();
           ExInvalidArgHelper.write (out, $ex);
         } catch (ExSyntax $ex) {
           out = $rh.createExceptionReply();
           ExSyntaxHelper.write (out, $ex);
         } catch (ExMissingArg $ex) {
           out = $rh.createExceptionReply();
           ExMissingArgHelper.write (out, $ex);
         }
         break;
       }



       case 2:  // CyneTor/VariableSlotProxy/defTime
       {

         try {
           long $result = (long)0;
           $result = this.defTime ();
           out = $rh.createReply();
           // The 64-bit Java long result is sent as a CORBA long long.
           out.write_longlong ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 3:  // CyneTor/VariableSlotProxy/getDocumentation
       {

         try {
           String $result = null;
           $result = this.getDocumentation ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 4:  // CyneTor/VariableSlotProxy/getDocumentationString
       {

         try {
           String $result = null;
           $result = this.getDocumentationString ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 5:  // CyneTor/VariableSlotProxy/setDocumentationString
       {

         try {
           // String arguments such as the documentation text are read with read_string before the
           // operation is called, and the reply carries no result.
           String doc = in.read_string ();
           this.setDocumentationString (doc);
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 6:  // CyneTor/VariableSlotProxy/getParentClass
       {

         try {
           PromotClassProxy $result = null;
           $result = this.getParentClass ();
           out = $rh.createReply();
           PromotClassProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       // The request name getClass is dispatched to _getClass because java.lang.Object.getClass is
       // final and cannot be overridden with a different return type.
       case 7:  // CyneTor/VariableSlotProxy/getClass
       {

         try {
           PromotClassProxy $result = null;
           $result = this._getClass ();
           out = $rh.createReply();
           PromotClassProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 8:  // CyneTor/VariableSlotProxy/getIsAClass
       {

         try {
           PromotClassProxy $result = null;
           $result = this.getIsAClass ();
           out = $rh.createReply();
           PromotClassProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 9:  // CyneTor/VariableSlotProxy/setIsAClass
       {

         try {
           // setIsAClass can fail with ExCompound or ExInvalidModel as well as ExLisp, and each of
           // the three gets its own exception reply.
           PromotClassProxy aClass = PromotClassProxyHelper.read (in);
           this.setIsAClass (aClass);
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         } catch (ExCompound $ex) {
           out = $rh.createExceptionReply();
           ExCompoundHelper.write (out, $ex);
         } catch (ExInvalidModel $ex) {
           out = $rh.createExceptionReply();
           ExInvalidModelHelper.write (out, $ex);
         }
         break;
       }



       case 10:  // CyneTor/VariableSlotProxy/isInvalidRef
       {

         try {
           boolean $result = false;
           $result = this.isInvalidRef ();
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 11:  // CyneTor/VariableSlotProxy/isWeak
       {

         try {
           boolean $result = false;
           $result = this.isWeak ();
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 12:  // CyneTor/VariableSlotProxy/isEqTo
       {

         try {
           // isEqTo returns a PromotSlotProxy reference rather than a boolean, so the result is
           // marshalled with PromotSlotProxyHelper.
           PromotSlotProxy $result = null;
           $result = this.isEqTo ();
           out = $rh.createReply();
           PromotSlotProxyHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 13:  // CyneTor/VariableSlotProxy/isDirect
       {

         try {
           boolean $result = false;
           $result = this.isDirect ();
           out = $rh.createReply();
           out.write_boolean ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 14:  // CyneTor/VariableSlotProxy/getName
       {

         try {
           String $result = null;
           $result = this.getName ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 15:  // CyneTor/VariableSlotProxy/setName
       {

         try {
           String name = in.read_string ();
           this.setName (name);
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         } catch (ExInvalidModel $ex) {
           out = $rh.createExceptionReply();
           ExInvalidModelHelper.write (out, $ex);
         }
         break;
       }



       case 16:  // CyneTor/VariableSlotProxy/delete
       {

         try {
           // delete and clearParameters take no arguments and return nothing, so a successful call
           // yields an empty normal reply.
           this.delete ();
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 17:  // CyneTor/VariableSlotProxy/clearParameters
       {

         try {
           this.clearParameters ();
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 18:  // CyneTor/VariableSlotProxy/getRDFAnnotation
       {

         try {
           // The annotation is a relation array written as a whole through rdfAnnotationHelper
           // rather than element by element here.
           relation $result[] = null;
           $result = this.getRDFAnnotation ();
           out = $rh.createReply();
           rdfAnnotationHelper.write (out, $result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 19:  // CyneTor/VariableSlotProxy/setRDFAnnotation
       {

         try {
           relation annotation[] = rdfAnnotationHelper.read (in);
           this.setRDFAnnotation (annotation);
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 20:  // CyneTor/VariableSlotProxy/getSBOTerm
       {

         try {
           String $result = null;
           $result = this.getSBOTerm ();
           out = $rh.createReply();
           out.write_string ($result);
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 21:  // CyneTor/VariableSlotProxy/setSBOTerm
       {

         try {
           String sbo = in.read_string ();
           this.setSBOTerm (sbo);
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 22:  // CyneTor/VariableSlotProxy/getIdentity
       {
           // Cases 22, 23, 25, 26 and 27 catch no user exceptions, so any exception from these
           // methods propagates out of _invoke instead of becoming an exception reply.
           int $result = (int)0;
           $result = this.getIdentity ();
           out = $rh.createReply();
           // The int identity is sent as a 32-bit CORBA long through write_long.
           out.write_long ($result);
         break;
       }



       case 23:  // CyneTor/VariableSlotProxy/hold
       {
         // hold neither reads arguments nor writes a result, so the reply carries only the success
         // status.
         this.hold ();
         out = $rh.createReply();
         break;
       }



       case 24:  // CyneTor/VariableSlotProxy/free
       {

         try {
           this.free ();
           out = $rh.createReply();
         } catch (ExLisp $ex) {
           out = $rh.createExceptionReply();
           ExLispHelper.write (out, $ex);
         }
         break;
       }



       case 25:  // CyneTor/VariableSlotProxy/isEquivalent
       {
           // The other Ident reference is read from the request before isEquivalent is called with
           // it.
           Ident other = IdentHelper.read (in);
           boolean $result = false;
           $result = this.isEquivalent (other);
           out = $rh.createReply();
           out.write_boolean ($result);
         break;
       }



       case 26:  // CyneTor/VariableSlotProxy/classId
       {
           String $result = null;
           $result = this.classId ();
           out = $rh.createReply();
           out.write_string ($result);
         break;
       }



       case 27:  // CyneTor/VariableSlotProxy/getChallenge
       {
           int $result = (int)0;
           $result = this.getChallenge ();
           out = $rh.createReply();
           out.write_long ($result);
         break;
       }



       default:
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
    }


    // Every case that completes without propagating an exception assigns out, so this returns the
    // reply stream the ORB sends back.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (POA poa, byte[] objectId)
  
  {
    // The shared array is cloned, so a caller that modifies the returned array cannot change __ids
    // for later calls. poa and objectId are not consulted, so every object served by this servant
    // reports the same IDs.
    return (String[])__ids.clone ();
  }

  public VariableSlotProxy _this()
  {
    // _this_object without an ORB relies on the servant already being associated with one, such as
    // through activation or while it is serving a request. The reference is then narrowed to
    // VariableSlotProxy.
    return VariableSlotProxyHelper.narrow(super._this_object());
  }

  public VariableSlotProxy _this(ORB orb)
  {
    // Supplying an ORB lets the servant obtain a reference even when it is not yet associated with
    // an ORB. The result is then narrowed in the same way.
    return VariableSlotProxyHelper.narrow(super._this_object(orb));
  }


} // class VariableSlotProxyPOA
