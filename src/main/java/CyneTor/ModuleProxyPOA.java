/*
 * Server skeleton for ModuleProxy. The ORB calls _invoke with an operation name, and _methods maps
 * that name to a case index. The matching case reads any arguments from the request in the order
 * they were declared, then calls the abstract operation on this servant. It writes the result into
 * a normal reply, or writes a declared exception into an exception reply. Subclasses implement all
 * the operations named in _methods. _all_interfaces and the _this methods expose the repository
 * ids and an object reference for the servant.
 */
package CyneTor;

import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.Servant;

public abstract class ModuleProxyPOA	extends Servant	implements InvokeHandler, ModuleProxyOperations {
	/**
	 * One table is shared by every instance and filled once in the static block. Keys must equal
	 * the operation names that clients send. Values must match the case labels in _invoke, so
	 * renumbering an entry means moving its case as well.
	 */
	private static Hashtable _methods = new Hashtable ();
	/**
	 * The most-derived id comes first, followed by the inherited interfaces.
	 */
	private static String [] __ids = {
		"IDL:CyneTor/ModuleProxy:1.0",
		"IDL:CyneTor/InstanceProxy:1.0",
		"IDL:CyneTor/Ident:1.0"
	};

	static {
		_methods.put ("getEquationSet", new java.lang.Integer (0));
		_methods.put ("getModule", new java.lang.Integer (1));
		_methods.put ("getVariable", new java.lang.Integer (2));
		_methods.put ("getComponents", new java.lang.Integer (3));
		_methods.put ("classOf", new java.lang.Integer (4));
		_methods.put ("getDefinitionClass", new java.lang.Integer (5));
		_methods.put ("getName", new java.lang.Integer (6));
		_methods.put ("isWeak", new java.lang.Integer (7));
		_methods.put ("getIsEqTo", new java.lang.Integer (8));
		_methods.put ("getDocumentation", new java.lang.Integer (9));
		_methods.put ("getDoc", new java.lang.Integer (10));
		_methods.put ("terminate", new java.lang.Integer (11));
		_methods.put ("getIdentity", new java.lang.Integer (12));
		_methods.put ("hold", new java.lang.Integer (13));
		_methods.put ("free", new java.lang.Integer (14));
		_methods.put ("isEquivalent", new java.lang.Integer (15));
		_methods.put ("classId", new java.lang.Integer (16));
		_methods.put ("getChallenge", new java.lang.Integer (17));
	}

	public OutputStream _invoke (String method, InputStream in, ResponseHandler responseHandler) {
		OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer) _methods.get (method);
		// An unknown operation name is rejected before any argument is read, with completion
		// status MAYBE.
		if (__method == null) {
			throw new org.omg.CORBA.BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
		}

		switch (__method.intValue ()) {
			case 0:	{ //getEquationSet
				try {
					EquationSet $result = null;
					// The reply stream is created only after the operation returns. If the
					// operation throws, out is still unset and the catch block can create an
					// exception reply instead.
					$result = this.getEquationSet ();
					out = responseHandler.createReply ();
					EquationSetHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				} catch (ExCompound $ex) {
					out = responseHandler.createExceptionReply ();
					ExCompoundHelper.write (out, $ex);
				}
			}
			break;

			case 1:	{ //getModule
				try {
					// Arguments must be read in the order the client wrote them: className first,
					// then errorName.
					String className = (String) in.read_string ();
					String errorName = (String) in.read_string ();
					ModuleClassProxy $result = null;
					$result = this.getModule (className, errorName);
					out = responseHandler.createReply ();
					ModuleClassProxyHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 2:	{ //getVariable
				try {
					String className = (String) in.read_string ();
					String errorName = (String) in.read_string ();
					// containerType is read third, after the two strings that getModule also
					// reads.
					String containerType = (String) in.read_string ();
					PromotClassProxy $result = null;
					$result = this.getVariable (className, errorName, containerType);
					out = responseHandler.createReply ();
					PromotClassProxyHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 3:	{ //getComponents
				try {
					InstanceProxy $result [] = null;
					// An array result is marshalled as a sequence through
					// InstanceProxySequenceHelper.
					$result = this.getComponents ();
					out = responseHandler.createReply ();
					InstanceProxySequenceHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex); 
				}
			}
			break;

			case 4:	{ //classOf
				try {
					PromotClassProxy $result = null;
					$result = this.classOf ();
					out = responseHandler.createReply ();
					PromotClassProxyHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 5:	{ //getDefinitionClass
				try {
					PromotClassProxy $result = null;
					$result = this.getDefinitionClass ();
					out = responseHandler.createReply ();
					PromotClassProxyHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 6:	{ //getName
				try {
					String $result = null;
					$result = this.getName ();
					out = responseHandler.createReply ();
					// A String result is written directly with write_string, with no helper
					// involved.
					out.write_string ($result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 7:	{ //isWeak
				try {
					boolean $result = false;
					$result = this.isWeak ();
					out = responseHandler.createReply ();
					out.write_boolean ($result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 8:	{ //getIsEqTo
				try {
					InstanceProxy $result = null;
					$result = this.getIsEqTo ();
					out = responseHandler.createReply ();
					InstanceProxyHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 9:	{ //getDocumentation
				try {
					String $result = null;
					$result = this.getDocumentation ();
					out = responseHandler.createReply ();
					out.write_string ($result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 10:	{ //getDoc
				try {
					doc $result = null;
					$result = this.getDoc ();
					out = responseHandler.createReply ();
					docHelper.write (out, $result);
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 11:	{ //terminate
				try {
					this.terminate ();
					// A void operation still creates an empty reply so the client can tell the
					// call finished.
					out = responseHandler.createReply ();
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 12:	{ //getIdentity
				// getIdentity declares no checked exception, so it has no try block, and an
				// unchecked exception goes straight back to the ORB.
				int $result = (int) 0;
				$result = this.getIdentity ();
				out = responseHandler.createReply ();
				// write_long writes a 32-bit IDL long, which matches a Java int.
				out.write_long ($result);
			}
			break;

			case 13:	{ //hold
				this.hold ();
				out = responseHandler.createReply ();
			}
			break;

			case 14:	{ //free
				try {
					this.free ();
					out = responseHandler.createReply ();
				} catch (ExLisp $ex) {
					out = responseHandler.createExceptionReply ();
					ExLispHelper.write (out, $ex);
				}
			}
			break;

			case 15:	{ //isEquivalent
				// The argument is unmarshalled through IdentHelper before the comparison is made.
				Ident other = IdentHelper.read (in);
				boolean $result = false;
				$result = this.isEquivalent (other);
				out = responseHandler.createReply ();
				out.write_boolean ($result);
			}
			break;

			case 16:	{ //classId
				String $result = null;
				$result = this.classId ();
				out = responseHandler.createReply ();
				out.write_string ($result);
			}
			break;

			case 17:	{ //getChallenge
				int $result = (int) 0;
				$result = this.getChallenge ();
				out = responseHandler.createReply ();
				out.write_long ($result);
			}
			break;

			// Reached only if _methods holds an index that has no case here. Every index from 0 to
			// 17 has one.
			default: throw new org.omg.CORBA.BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
		}

		// Every case sets out on both its reply path and its exception path, so out is non-null
		// whenever this line is reached.
		return out;
	}

	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte [] objectId) {
		// Returns a copy, so callers cannot change the shared static array.
		return (String[]) __ids.clone ();
	}

	public ModuleProxy _this () {
		// Gets an object reference for this servant and narrows it to ModuleProxy, which also
		// checks its type.
		return ModuleProxyHelper.narrow (super._this_object ());
	}

	public ModuleProxy _this (ORB orb) {
		// Same as above, but obtains the reference through the given ORB.
		return ModuleProxyHelper.narrow (super._this_object (orb));
	}

} //ModuleProxyPOA
