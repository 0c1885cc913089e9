/*
 * Server-side dispatch base for the ModuleSlotProxy remote interface: a subclass supplies the
 * operations, and the ORB calls _invoke with an operation name, an argument stream and a response
 * handler. _invoke looks the name up in a static table built once at class load and switches on
 * the resulting index. Each case reads any arguments from the input stream in wire order, calls
 * the matching abstract operation, and writes either a normal reply or an exception reply.
 * _all_interfaces and the two _this methods report the supported repository ids and turn the
 * servant into a typed object reference.
 */
package CyneTor;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.Servant;

/**
 * Concrete subclasses must implement every ModuleSlotProxyOperations method; this class keeps no
 * per-instance state, so dispatch depends only on the static tables below.
 */
public abstract class ModuleSlotProxyPOA extends Servant implements ModuleSlotProxyOperations, InvokeHandler
{

  /**
   * Maps each wire operation name to its case number in _invoke. Only the static block fills it
   * and afterwards it is only read, so all instances share it; keys must match the requested name
   * exactly, including case.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable();
  static
  {
    // Post-increment gives the first entry 0 and each later entry the next number, so getGeomInfo
    // is 0 and getChallenge is 36. Inserting or reordering a line here shifts every later index,
    // and the case labels in _invoke must be renumbered to match.
    int index = 0;
    _methods.put("getGeomInfo", new Integer(index++));
    _methods.put("getGeometryX", new Integer(index++));
    _methods.put("getGeometryY", new Integer(index++));
    _methods.put("getGeometryHeight", new Integer(index++));
    _methods.put("getGeometryWidth", new Integer(index++));
    _methods.put("setGeometryPosition", new Integer(index++));
    _methods.put("getVariables", new Integer(index++));
    _methods.put("getGraphicalFlip", new Integer(index++));
    _methods.put("setGraphicalFlip", new Integer(index++));
    _methods.put("getGraphicalRotation", new Integer(index++));
    _methods.put("setGraphicalRotation", new Integer(index++));
    _methods.put("defTime", new Integer(index++));
    _methods.put("getDocumentation", new Integer(index++));
    _methods.put("getDocumentationString", new Integer(index++));
    _methods.put("setDocumentationString", new Integer(index++));
    _methods.put("getParentClass", new Integer(index++));
    // The wire name stays getClass, but case 16 calls _getClass, because a no-argument Java method
    // named getClass would clash with the final java.lang.Object.getClass.
    _methods.put("getClass", new Integer(index++));
    _methods.put("getIsAClass", new Integer(index++));
    _methods.put("setIsAClass", new Integer(index++));
    _methods.put("isInvalidRef", new Integer(index++));
    _methods.put("isWeak", new Integer(index++));
    _methods.put("isEqTo", new Integer(index++));
    _methods.put("isDirect", new Integer(index++));
    _methods.put("getName", new Integer(index++));
    _methods.put("setName", new Integer(index++));
    _methods.put("delete", new Integer(index++));
    _methods.put("clearParameters", new Integer(index++));
    _methods.put("getRDFAnnotation", new Integer(index++));
    _methods.put("setRDFAnnotation", new Integer(index++));
    _methods.put("getSBOTerm", new Integer(index++));
    _methods.put("setSBOTerm", new Integer(index++));
    _methods.put("getIdentity", new Integer(index++));
    _methods.put("hold", new Integer(index++));
    _methods.put("free", new Integer(index++));
    _methods.put("isEquivalent", new Integer(index++));
    _methods.put("classId", new Integer(index++));
    _methods.put("getChallenge", new Integer(index++));
  }

  /**
   * Repository ids this servant reports, starting with its own interface and followed by the two
   * further ids it answers to. _all_interfaces hands out a clone, so callers cannot alter this
   * shared array.
   */
  private static String [] ids = {"IDL:CyneTor/ModuleSlotProxy:1.0","IDL:CyneTor/PromotSlotProxy:1.0","IDL:CyneTor/Ident:1.0"};

  /**
   * Returns the stream holding the reply for the ORB to send back. A null method name makes
   * Hashtable.get throw NullPointerException before any dispatch happens.
   */
  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler)
  {
    OutputStream _out = null;
    Integer __method = (Integer)_methods.get (method);
    // Unknown operation names end here with BAD_OPERATION, before any argument is read or any
    // operation is called.
    if ( __method == null)
      throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

    switch ( __method.intValue() )
    {
       case 0:  // CyneTor/ModuleSlotProxy/getGeomInfo
       {
    try {
	 moduleGeomInfo _result;
	 _result = this.getGeomInfo ();
         // createReply is called only after the operation returns. If the operation throws ExLisp,
         // no normal reply has been started, so the catch can open an exception reply instead.
         _out = handler.createReply();
  	 moduleGeomInfoHelper.write (_out, _result);
       }
       catch (ExLisp e) {
         // ExLisp is the only user exception mapped for this operation, and its helper marshals it
         // into an exception reply; any other exception propagates out of _invoke.
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 1:  // CyneTor/ModuleSlotProxy/getGeometryX
       {
    try {
	 // The zero only satisfies Java's definite-assignment rule; whenever _result is written, it
	 // holds the value returned by the call.
	 int _result = (int)0;
	 _result = this.getGeometryX ();
         _out = handler.createReply();
	 // write_long marshals a 32-bit CORBA long, matching Java int; the X, Y, height and width
	 // getters in cases 1 to 4 all use it.
	 _out.write_long (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 2:  // CyneTor/ModuleSlotProxy/getGeometryY
       {
    try {
	 int _result = (int)0;
	 _result = this.getGeometryY ();
         _out = handler.createReply();
	 _out.write_long (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 3:  // CyneTor/ModuleSlotProxy/getGeometryHeight
       {
    try {
	 int _result = (int)0;
	 _result = this.getGeometryHeight ();
         _out = handler.createReply();
	 _out.write_long (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 4:  // CyneTor/ModuleSlotProxy/getGeometryWidth
       {
    try {
	 int _result = (int)0;
	 _result = this.getGeometryWidth ();
         _out = handler.createReply();
	 _out.write_long (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 5:  // CyneTor/ModuleSlotProxy/setGeometryPosition
       {
    try {
	 // Arguments are unmarshalled in declaration order, x before y. Both are 32-bit longs, so
	 // swapping these two reads would silently exchange the coordinates.
	 int _x = _input.read_long();
	 int _y = _input.read_long();
	 this.setGeometryPosition (_x,_y);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 6:  // CyneTor/ModuleSlotProxy/getVariables
       {
    try {
	 // hierDepth is read as a 32-bit long before the call; its meaning and allowed range are left
	 // to the getVariables implementation.
	 int _hierDepth = _input.read_long();
	 variableInfo _result[] = null;
	 _result = this.getVariables (_hierDepth);
         _out = handler.createReply();
 	 // variableInfoSequenceHelper writes the array as a CORBA sequence: a length followed by each
 	 // variableInfo element.
 	 variableInfoSequenceHelper.write (_out, _result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 7:  // CyneTor/ModuleSlotProxy/getGraphicalFlip
       {
    try {
	 String _result = null;
	 _result = this.getGraphicalFlip ();
         _out = handler.createReply();
	 _out.write_string (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 8:  // CyneTor/ModuleSlotProxy/setGraphicalFlip
       {
    try {
	 String _flip = _input.read_string();
	 this.setGraphicalFlip (_flip);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 9:  // CyneTor/ModuleSlotProxy/getGraphicalRotation
       {
    try {
	 String _result = null;
	 _result = this.getGraphicalRotation ();
         _out = handler.createReply();
	 _out.write_string (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 10:  // CyneTor/ModuleSlotProxy/setGraphicalRotation
       {
    try {
	 String _flip = _input.read_string();
	 this.setGraphicalRotation (_flip);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 11:  // CyneTor/ModuleSlotProxy/defTime
       {
    try {
	 long _result = (long)0;
	 _result = this.defTime ();
         _out = handler.createReply();
	 // defTime returns a Java long, so it goes out as a 64-bit CORBA long long rather than through
	 // the 32-bit write_long used by the other numeric getters.
	 _out.write_longlong (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 12:  // CyneTor/ModuleSlotProxy/getDocumentation
       {
    try {
	 String _result = null;
	 _result = this.getDocumentation ();
         _out = handler.createReply();
	 _out.write_string (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 13:  // CyneTor/ModuleSlotProxy/getDocumentationString
       {
    try {
	 String _result = null;
	 _result = this.getDocumentationString ();
         _out = handler.createReply();
	 _out.write_string (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 14:  // CyneTor/ModuleSlotProxy/setDocumentationString
       {
    try {
	 String _doc = _input.read_string();
	 this.setDocumentationString (_doc);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 15:  // CyneTor/ModuleSlotProxy/getParentClass
       {
    try {
	 PromotClassProxy _result = null;
	 _result = this.getParentClass ();
         _out = handler.createReply();
  	 PromotClassProxyHelper.write (_out, _result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 16:  // CyneTor/ModuleSlotProxy/getClass
       {
    try {
	 PromotClassProxy _result = null;
	 _result = this._getClass ();
         _out = handler.createReply();
  	 PromotClassProxyHelper.write (_out, _result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 17:  // CyneTor/ModuleSlotProxy/getIsAClass
       {
    try {
	 PromotClassProxy _result = null;
	 _result = this.getIsAClass ();
         _out = handler.createReply();
  	 PromotClassProxyHelper.write (_out, _result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 18:  // CyneTor/ModuleSlotProxy/setIsAClass
       {
    try {
	 // The argument arrives as an object reference and is narrowed by PromotClassProxyHelper
	 // before setIsAClass receives it.
	 PromotClassProxy _aClass = PromotClassProxyHelper.read (_input);
	 this.setIsAClass (_aClass);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
       catch (ExCompound e) {
         // setIsAClass is the only operation here with three mapped user exceptions. Each catch
         // writes its own helper's encoding, so the client can tell ExLisp, ExCompound and
         // ExInvalidModel apart.
         _out = handler.createExceptionReply();
         ExCompoundHelper.write (_out, e);
       }
       catch (ExInvalidModel e) {
         _out = handler.createExceptionReply();
         ExInvalidModelHelper.write (_out, e);
       }
     break;
   }

       case 19:  // CyneTor/ModuleSlotProxy/isInvalidRef
       {
    try {
	 boolean _result = (boolean)false;
	 _result = this.isInvalidRef ();
         _out = handler.createReply();
	 _out.write_boolean (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 20:  // CyneTor/ModuleSlotProxy/isWeak
       {
    try {
	 boolean _result = (boolean)false;
	 _result = this.isWeak ();
         _out = handler.createReply();
	 _out.write_boolean (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 21:  // CyneTor/ModuleSlotProxy/isEqTo
       {
    try {
	 PromotSlotProxy _result = null;
	 _result = this.isEqTo ();
         _out = handler.createReply();
  	 PromotSlotProxyHelper.write (_out, _result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 22:  // CyneTor/ModuleSlotProxy/isDirect
       {
    try {
	 boolean _result = (boolean)false;
	 _result = this.isDirect ();
         _out = handler.createReply();
	 _out.write_boolean (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 23:  // CyneTor/ModuleSlotProxy/getName
       {
    try {
	 String _result = null;
	 _result = this.getName ();
         _out = handler.createReply();
	 _out.write_string (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 24:  // CyneTor/ModuleSlotProxy/setName
       {
    try {
	 String _name = _input.read_string();
	 this.setName (_name);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
       catch (ExInvalidModel e) {
         // Apart from setIsAClass, setName is the only setter that also maps ExInvalidModel.
         _out = handler.createExceptionReply();
         ExInvalidModelHelper.write (_out, e);
       }
     break;
   }

       case 25:  // CyneTor/ModuleSlotProxy/delete
       {
    try {
	 // delete and clearParameters take no arguments and return nothing, so a successful call
	 // produces an empty normal reply.
	 this.delete ();
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 26:  // CyneTor/ModuleSlotProxy/clearParameters
       {
    try {
	 this.clearParameters ();
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 27:  // CyneTor/ModuleSlotProxy/getRDFAnnotation
       {
    try {
	 relation _result[] = null;
	 _result = this.getRDFAnnotation ();
         _out = handler.createReply();
 	 rdfAnnotationHelper.write (_out, _result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 28:  // CyneTor/ModuleSlotProxy/setRDFAnnotation
       {
    try {
	 // rdfAnnotationHelper reads the whole relation array from the request before setRDFAnnotation
	 // is called; getRDFAnnotation in case 27 writes the same format.
	 relation _rdfA[] = rdfAnnotationHelper.read (_input);
	 this.setRDFAnnotation (_rdfA);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 29:  // CyneTor/ModuleSlotProxy/getSBOTerm
       {
    try {
	 String _result = null;
	 _result = this.getSBOTerm ();
         _out = handler.createReply();
	 _out.write_string (_result);
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 30:  // CyneTor/ModuleSlotProxy/setSBOTerm
       {
    try {
	 String _sbo = _input.read_string();
	 this.setSBOTerm (_sbo);
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 31:  // CyneTor/ModuleSlotProxy/getIdentity
       {
	 // Cases 31, 32, 34, 35 and 36 have no catch clause, so nothing they throw becomes an
	 // exception reply here; any exception propagates out of _invoke.
	 int _result = (int)0;
	 _result = this.getIdentity ();
         _out = handler.createReply();
	 _out.write_long (_result);
     break;
   }

       case 32:  // CyneTor/ModuleSlotProxy/hold
       {
	 this.hold ();
         _out = handler.createReply();
     break;
   }

       case 33:  // CyneTor/ModuleSlotProxy/free
       {
    try {
	 this.free ();
         _out = handler.createReply();
       }
       catch (ExLisp e) {
         _out = handler.createExceptionReply();
         ExLispHelper.write (_out, e);
       }
     break;
   }

       case 34:  // CyneTor/ModuleSlotProxy/isEquivalent
       {
	 // The other identity arrives as an Ident reference and is narrowed by IdentHelper before
	 // isEquivalent compares it.
	 Ident _other = IdentHelper.read (_input);
	 boolean _result = (boolean)false;
	 _result = this.isEquivalent (_other);
         _out = handler.createReply();
	 _out.write_boolean (_result);
     break;
   }

       case 35:  // CyneTor/ModuleSlotProxy/classId
       {
	 String _result = null;
	 _result = this.classId ();
         _out = handler.createReply();
	 _out.write_string (_result);
     break;
   }

       case 36:  // CyneTor/ModuleSlotProxy/getChallenge
       {
	 int _result = (int)0;
	 _result = this.getChallenge ();
         _out = handler.createReply();
	 _out.write_long (_result);
     break;
   }

       // Reached only if the table holds an index that has no matching case label.
       default:
         throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }

    // _out is non-null here, because every case either assigns a reply stream or throws.
    return _out;
 } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  { return (String[])ids.clone (); }

  /**
   * Returns a typed reference to this servant by passing the generic reference from _this_object
   * through ModuleSlotProxyHelper.narrow.
   */
  public ModuleSlotProxy _this() 
  {
    return ModuleSlotProxyHelper.narrow(
    super._this_object());
  }

  /**
   * Same as _this(), but passes the ORB to _this_object, which associates the servant with that
   * ORB before the reference is made.
   */
  public ModuleSlotProxy _this(org.omg.CORBA.ORB orb) 
  {
    return ModuleSlotProxyHelper.narrow(
    super._this_object(orb));
  }


}
