/*
 * Server-side dispatch for the EquationSet interface, which also covers the Ident operations.
 * _invoke looks the operation name up in a static table, runs the matching case and returns the
 * reply stream. That stream holds either the result or a marshalled ExLisp or ExSingularSystem.
 * Concrete subclasses provide the operations. _all_interfaces and _this supply type information
 * and typed references.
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

public abstract class EquationSetPOA
    extends	 org.omg.PortableServer.Servant
    implements EquationSetOperations,
	     	InvokeHandler
{

    /**
     * Maps each operation name to its switch case. The static block fills it once, and afterwards
     * it is only read, so all instances share it.
     */
    private static Hashtable _methods = new Hashtable();
    /**
     * These are the repository IDs reported by _all_interfaces: EquationSet and the Ident
     * interface it extends.
     */
    private static String [] __ids = {
        "IDL:CyneTor/EquationSet:1.0", "IDL:CyneTor/Ident:1.0"};

  static {
    // The values 0 to 12 must stay in step with the case labels in _invoke. A name missing from
    // this table is rejected with BAD_OPERATION.
    _methods.put("getSingleVariables", new java.lang.Integer (0));
    _methods.put("getSingleEquations", new java.lang.Integer (1));
    _methods.put("getVariableNumber", new java.lang.Integer (2));
    _methods.put("getEquationNumber", new java.lang.Integer (3));
    _methods.put("getDependencies", new java.lang.Integer (4));
    _methods.put("assignEquations", new java.lang.Integer (5));
    _methods.put("transformBlockTriangular", new java.lang.Integer (6));
    _methods.put("getIdentity", new java.lang.Integer (7));
    _methods.put("hold", new java.lang.Integer (8));
    _methods.put("free", new java.lang.Integer (9));
    _methods.put("isEquivalent", new java.lang.Integer (10));
    _methods.put("classId", new java.lang.Integer (11));
    _methods.put("getChallenge", new java.lang.Integer (12));

	}
  
  /**
   * Handles one request. For example, "getEquationNumber" maps to 3, so case 3 reads an
   * equationRef from the request, calls getEquationNumber and writes the int result as a CORBA
   * long into a normal reply.
   */
  public OutputStream _invoke(String $method, InputStream in, ResponseHandler $rh)
  {
    OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    // An unknown name fails here, before any argument is read or any operation runs.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
      {
       case 0: // CyneTor/EquationSet/getSingleVariables
       {
        	// Each break exits the switch. Leaving one out would fall through and run the next
        	// operation as well.
        	try {
	        	variableRef $result[] = null;
	       	$result = getSingleVariables ();
	        	out = $rh.createReply();
	        	variableRefSequenceHelper.write (out, $result);
	        	break;
        	} catch (ExLisp $ex) {
        		out = $rh.createExceptionReply();
        		ExLispHelper.write (out,$ex);
        		break;
        	}
       }
	     case 1: // CyneTor/EquationSet/getSingleEquations
       {
       	try {
		      	equationRef $result[] = null;
	      	$result = getSingleEquations ();
	       	out = $rh.createReply();
	       	equationRefSequenceHelper.write (out, $result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 2: // CyneTor/EquationSet/getVariableNumber
       {
       	try {
		      	// The argument is read inside the try, but only ExLisp is caught. A failure while
		      	// unmarshalling therefore leaves _invoke and reaches the ORB.
		      	variableRef var =  variableRefHelper.read (in);
 	  	      	int $result = (int)0;
	      	$result = getVariableNumber (var);
	       	out = $rh.createReply();
	       	out.write_long ($result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 3: // CyneTor/EquationSet/getEquationNumber
       {
       	try {
		      	equationRef eq =  equationRefHelper.read (in);
 	  	      	int $result = (int)0;
	      	$result = getEquationNumber (eq);
	       	out = $rh.createReply();
	       	out.write_long ($result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 4: // CyneTor/EquationSet/getDependencies
       {
       	try {
		      	equationRef eq =  equationRefHelper.read (in);
 	  	      	variableRef $result[] = null;
	      	$result = getDependencies (eq);
	       	out = $rh.createReply();
	       	variableRefSequenceHelper.write (out, $result);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 5: // CyneTor/EquationSet/assignEquations
       {
       	try {

	            assignEquations ();
	       	out = $rh.createReply();
	       	break;
       	} catch (ExSingularSystem $ex) {
       			out = $rh.createExceptionReply();
	       	ExSingularSystemHelper.write (out,$ex);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 6: // CyneTor/EquationSet/transformBlockTriangular
       {
       	try {

	            transformBlockTriangular ();
	       	out = $rh.createReply();
	       	break;
       	} catch (ExSingularSystem $ex) {
       			out = $rh.createExceptionReply();
	       	ExSingularSystemHelper.write (out,$ex);
	       	break;
       	} catch (ExLisp $ex) {
       			out = $rh.createExceptionReply();
	       	ExLispHelper.write (out,$ex);
	       	break;
       	}
       }
	     case 7: // CyneTor/EquationSet/getIdentity
       {
		       	// Cases 7, 8, 10, 11 and 12 have no catch, so any exception they raise goes to the
		       	// ORB and is not written here.
		       	int $result = (int)0;
	      	$result = getIdentity ();
	       	out = $rh.createReply();
	       	out.write_long ($result);
	       	break;
       }
	     case 8: // CyneTor/EquationSet/hold
       {

	            hold ();
	       	out = $rh.createReply();
	       	break;
       }
	     case 9: // CyneTor/EquationSet/free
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
	     case 10: // CyneTor/EquationSet/isEquivalent
       {
	       	Ident other =  IdentHelper.read (in);
		      	boolean $result = false;
	      	$result = isEquivalent (other);
	       	out = $rh.createReply();
	       	out.write_boolean ($result);
	       	break;
       }
	     case 11: // CyneTor/EquationSet/classId
       {
		      	String $result = null;
	      	$result = classId ();
	       	out = $rh.createReply();
	       	out.write_string ($result);
	       	break;
       }
	     case 12: // CyneTor/EquationSet/getChallenge
       {
		       	int $result = (int)0;
	      	$result = getChallenge ();
	       	out = $rh.createReply();
	       	out.write_long ($result);
	       	break;
       }

       default:
	// Every table value from 0 to 12 has a case, so this branch is reached only if the table and
	// the switch disagree.
	throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
      }

    return out;
  } // _invoke

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    // Returns a copy so that callers cannot modify the shared static array. The poa and objectId
    // arguments are not used.
    return (String[])__ids.clone ();
  } // _all_interfaces

  public EquationSet _this()
  {
    // Gets this servant's reference from the Servant base and narrows it to EquationSet through
    // EquationSetHelper.
    return EquationSetHelper.narrow(super._this_object());
  }

  public EquationSet _this(org.omg.CORBA.ORB orb)
  {
    return EquationSetHelper.narrow(super._this_object(orb));
  }  }
