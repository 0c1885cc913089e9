/*
 * Server-side dispatch for the EquationProxy interface. The ORB calls _invoke with an operation
 * name, which a static table turns into a case number. The matching case reads any argument from
 * the request, calls the abstract operation that a concrete subclass must supply, and writes
 * either a normal reply or an exception reply carrying ExLisp. _all_interfaces and the two _this
 * methods give the ORB the type information and typed references for the servant.
 */
package CyneTor;

import java.util.Hashtable;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Generated from IDL.
**/

public abstract class EquationProxyPOA
    extends	 org.omg.PortableServer.Servant
    implements EquationProxyOperations,
	     	InvokeHandler
{

    /**
     * Maps each operation name to its switch case in _invoke. The static block below fills it
     * once, and after that it is only read, so every servant of this class shares it.
     */
    private static Hashtable _methods = new Hashtable();
    /**
     * These are the repository IDs that _all_interfaces reports. Besides EquationProxy they list
     * InstanceProxy and Ident, whose operations (hold, free, getChallenge and others) are
     * dispatched here too.
     */
    private static String [] __ids = {
        "IDL:CyneTor/EquationProxy:1.0", "IDL:CyneTor/InstanceProxy:1.0", "IDL:CyneTor/Ident:1.0"};

  static {
    // The numbers 0 to 15 must match the case labels in _invoke. An entry added here without a
    // matching case would reach the default branch and fail with BAD_OPERATION.
    _methods.put("getEquationInfo", new java.lang.Integer (0));
    _methods.put("getComponents", new java.lang.Integer (1));
    _methods.put("classOf", new java.lang.Integer (2));
    _methods.put("getDefinitionClass", new java.lang.Integer (3));
    _methods.put("getName", new java.lang.Integer (4));
    _methods.put("isWeak", new java.lang.Integer (5));
    _methods.put("getIsEqTo", new java.lang.Integer (6));
    _methods.put("getDocumentation", new java.lang.Integer (7));
    _methods.put("getDoc", new java.lang.Integer (8));
    _methods.put("terminate", new java.lang.Integer (9));
    _methods.put("getIdentity", new java.lang.Integer (10));
    _methods.put("hold", new java.lang.Integer (11));
    _methods.put("free", new java.lang.Integer (12));
    _methods.put("isEquivalent", new java.lang.Integer (13));
    _methods.put("classId", new java.lang.Integer (14));
    _methods.put("getChallenge", new java.lang.Integer (15));

	}
  
  /**
   * Handles one request. For example, "isWeak" maps to 5, so case 5 calls isWeak(), gets a normal
   * reply stream from the ResponseHandler and writes the boolean into it. The returned stream is
   * what goes back to the caller.
   */
  public OutputStream _invoke(String $method, InputStream in, ResponseHandler $rh)
  {
    OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown name is rejected before anything is read from the request or any operation runs.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
      {
       case 0: // CyneTor/EquationProxy/getEquationInfo
       {
        	// Each break leaves the whole switch from inside the try or catch. Without it, control
        	// would fall into the next case and run a second operation.
        	try {
	        	equationInfo $result = null;
	       	$result = getEquationInfo ();
	        	// The reply is created only after the operation returns. If the operation throws
	        	// ExLisp, no normal reply has been started, and the catch builds an exception
	        	// reply instead.
	        	out = $rh.createReply();
	        	equationInfoHelper.write (out, $result);
	        	break;
        	} catch (ExLisp $ex) {
        		out = $rh.createExceptionReply();
        		ExLispHelper.write (out,$ex);
        		break;
        	}
       }
	     case 1: // CyneTor/EquationProxy/getComponents
       {
       	try {
		      	InstanceProxy $result[] = null;
	      	$result = getComponents ();
	       	out = $rh.createReply();
	       	InstanceProxySequenceHelper.write (out, $result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 2: // CyneTor/EquationProxy/classOf
       {
       	try {
		      	PromotClassProxy $result = null;
	      	$result = classOf ();
	       	out = $rh.createReply();
	       	PromotClassProxyHelper.write (out, $result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 3: // CyneTor/EquationProxy/getDefinitionClass
       {
       	try {
		      	PromotClassProxy $result = null;
	      	$result = getDefinitionClass ();
	       	out = $rh.createReply();
	       	PromotClassProxyHelper.write (out, $result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 4: // CyneTor/EquationProxy/getName
       {
       	try {
		      	String $result = null;
	      	$result = getName ();
	       	out = $rh.createReply();
	       	out.write_string ($result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 5: // CyneTor/EquationProxy/isWeak
       {
       	try {
		      	boolean $result = false;
	      	$result = isWeak ();
	       	out = $rh.createReply();
	       	out.write_boolean ($result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 6: // CyneTor/EquationProxy/getIsEqTo
       {
       	try {
		      	InstanceProxy $result = null;
	      	$result = getIsEqTo ();
	       	out = $rh.createReply();
	       	InstanceProxyHelper.write (out, $result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 7: // CyneTor/EquationProxy/getDocumentation
       {
       	try {
		      	String $result = null;
	      	$result = getDocumentation ();
	       	out = $rh.createReply();
	       	out.write_string ($result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 8: // CyneTor/EquationProxy/getDoc
       {
       	try {
		      	doc $result = null;
	      	$result = getDoc ();
	       	out = $rh.createReply();
	       	docHelper.write (out, $result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 9: // CyneTor/EquationProxy/terminate
       {
       	try {

	            // terminate returns nothing, so the reply has no body.
	            terminate ();
	       	out = $rh.createReply();
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 10: // CyneTor/EquationProxy/getIdentity
       {
		       	// Cases 10, 11, 13, 14 and 15 have no catch, so anything they throw leaves _invoke
		       	// and is handled by the ORB.
		       	int $result = (int)0;
	      	$result = getIdentity ();
	       	out = $rh.createReply();
	       	out.write_long ($result);
	       	break;
       }
	     case 11: // CyneTor/EquationProxy/hold
       {

	            hold ();
	       	out = $rh.createReply();
	       	break;
       }
	     case 12: // CyneTor/EquationProxy/free
       {
       	try {

	            free ();
	       	out = $rh.createReply();
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 13: // CyneTor/EquationProxy/isEquivalent
       {
	       	// The single Ident argument is read from the request stream before isEquivalent runs.
	       	Ident other =  IdentHelper.read (in);
		      	boolean $result = false;
	      	$result = isEquivalent (other);
	       	out = $rh.createReply();
	       	out.write_boolean ($result);
	       	break;
       }
	     case 14: // CyneTor/EquationProxy/classId
       {
		      	String $result = null;
	      	$result = classId ();
	       	out = $rh.createReply();
	       	out.write_string ($result);
	       	break;
       }
	     case 15: // CyneTor/EquationProxy/getChallenge
       {
		       	int $result = (int)0;
	      	$result = getChallenge ();
	       	out = $rh.createReply();
	       	out.write_long ($result);
	       	break;
       }

       default:
	// Every table value from 0 to 15 has a case, so this branch is reached only if the table and
	// the switch fall out of step.
	throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      }

    return out;
  } // _invoke

  /**
   * Returns a copy so that callers cannot change the shared static array. The poa and objectId
   * arguments are ignored.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  } // _all_interfaces

  /**
   * Takes this servant's object reference from the Servant base and narrows it through
   * EquationProxyHelper to the typed interface.
   */
  public EquationProxy _this()
  {
    return EquationProxyHelper.narrow(super._this_object());
  }

  /**
   * Works like _this(), but obtains the reference through the given ORB.
   */
  public EquationProxy _this(org.omg.CORBA.ORB orb)
  {
    return EquationProxyHelper.narrow(super._this_object(orb));
  }  }
