/*
 * Server-side dispatch base for the TransitionProxy interface. A concrete subclass supplies the
 * operations, and the ORB calls _invoke with an operation name, the argument stream and a response
 * handler. _invoke turns the name into an index through the shared static _methods table and
 * switches on that index. It then calls the subclass method and marshals either the result into a
 * normal reply or a caught ExLisp into an exception reply. _all_interfaces reports the repository
 * ids this servant answers to, and _this turns the servant into a typed object reference.
 */
package CyneTor;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Generated from IDL definition of interface &quot;TransitionProxy&quot;
 */
public abstract class TransitionProxyPOA
	extends Servant
	implements TransitionProxyOperations, InvokeHandler 
{
	/**
	 * Maps each accepted operation name to the case index used in _invoke. Lookup is by exact,
	 * case-sensitive string. The table is filled once in the static block below and only read
	 * afterwards, so concurrent dispatches share it without writing to it.
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable();

	static {
            // Each index must match its case label in _invoke. For example, a request for
            // "getName" yields 3 and runs case 3. Renumbering an entry without moving its case
            // would run the wrong operation.
            _methods.put("getComponents", new java.lang.Integer(0));
            _methods.put("classOf", new java.lang.Integer(1));
            _methods.put("getDefinitionClass", new java.lang.Integer(2));
            _methods.put("getName", new java.lang.Integer(3));
            _methods.put("isWeak", new java.lang.Integer(4));
            _methods.put("getIsEqTo", new java.lang.Integer(5));
            _methods.put("getDocumentation", new java.lang.Integer(6));
            _methods.put("getDoc", new java.lang.Integer(7));
            _methods.put("terminate", new java.lang.Integer(8));
            _methods.put("getIdentity", new java.lang.Integer(9));
            _methods.put("hold", new java.lang.Integer(10));
            _methods.put("free", new java.lang.Integer(11));
            _methods.put("isEquivalent", new java.lang.Integer(12));
            _methods.put("classId", new java.lang.Integer(13));
            _methods.put("getChallenge", new java.lang.Integer(14));
	}

	/**
	 * Dispatches an incoming request to the matching operation and writes the reply
	 */
	public OutputStream _invoke(String $method, InputStream in,
				    ResponseHandler $rh)
	{
            // Every case that completes normally assigns a reply stream here, so a null is never
            // returned.
            OutputStream out = null;

            // A name absent from the table, such as a misspelt operation, gives null here rather
            // than an exception.
            java.lang.Integer __method = (java.lang.Integer)_methods.get($method);
            // Unknown operations are rejected with BAD_OPERATION and COMPLETED_MAYBE before
            // anything is read from in.
            if (__method == null)
                throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

                switch (__method.intValue())
                {
                    // The guarded cases share one order. The subclass operation runs first, and
                    // only after it returns is a normal reply created from $rh. A thrown ExLisp
                    // therefore never leaves a half-written normal reply; the catch opens an
                    // exception reply and marshals the ExLisp into it instead.
                    case 0: // CyneTor.InstanceProxy[] getComponents()
                    try {
                        InstanceProxy[] $result = null;
                        $result = this.getComponents();
                        out = $rh.createReply();
                        // The array goes out as an IDL sequence through
                        // InstanceProxySequenceHelper rather than element by element here.
                        InstanceProxySequenceHelper.write(out, $result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 1: // CyneTor.PromotClassProxy classOf()
                    try {
                        PromotClassProxy $result = null;
                        $result = this.classOf();
                        out = $rh.createReply();
                        PromotClassProxyHelper.write(out, $result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 2: // CyneTor.PromotClassProxy getDefinitionClass()
                    try {
                        PromotClassProxy $result = null;
                        $result = this.getDefinitionClass();
                        out = $rh.createReply();
                        PromotClassProxyHelper.write(out, $result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 3: // string getName()
                    try {
                        String $result = null;
                        $result = this.getName();
                        out = $rh.createReply();
                        out.write_string($result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 4: // boolean isWeak()
                    try {
                        boolean $result = false;
                        $result = this.isWeak();
                        out = $rh.createReply();
                        out.write_boolean($result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 5: // CyneTor.InstanceProxy getIsEqTo()
                    try {
                        InstanceProxy $result = null;
                        $result = this.getIsEqTo();
                        out = $rh.createReply();
                        InstanceProxyHelper.write(out, $result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 6: // string getDocumentation()
                    try {
                        String $result = null;
                        $result = this.getDocumentation();
                        out = $rh.createReply();
                        out.write_string($result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 7: // CyneTor.doc getDoc()
                    try {
                        doc $result = null;
                        $result = this.getDoc();
                        out = $rh.createReply();
                        docHelper.write(out, $result);
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    // A void operation still needs createReply so the client receives an empty
                    // successful reply; nothing is written into it.
                    case 8: // void terminate()
                    try {
                        this.terminate();
                        out = $rh.createReply();
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    // This case has no ExLisp guard, and neither do cases 10, 12, 13 and 14. Any
                    // exception thrown by these operations therefore propagates out of _invoke to
                    // its caller.
                    case 9: // long getIdentity()
                    {
                        int $result = 0;
                        $result = this.getIdentity();
                        out = $rh.createReply();
                        // IDL long maps to a 32-bit Java int, so the int is written unchanged.
                        out.write_long($result);
                    }
                    break;

                    // hold takes no arguments and returns nothing, yet still gets an empty normal
                    // reply so the client's call completes.
                    case 10: // void hold()
                    this.hold();
                    out = $rh.createReply();
                    break;

                    case 11: // void free()
                    try {
                        this.free();
                        out = $rh.createReply();
                    }
                    catch (CyneTor.ExLisp $ex)
                    {
                        out = $rh.createExceptionReply();
                        ExLispHelper.write(out, $ex);
                    }
                    break;

                    case 12: // boolean isEquivalent(in CyneTor.Ident other)
                    {
                        // This is the only case that reads from in: the Ident argument is
                        // unmarshalled before isEquivalent runs. Cases for operations without
                        // parameters leave in unread.
                        CyneTor.Ident other = IdentHelper.read(in);
                        boolean $result = false;
                        $result = this.isEquivalent(other);
                        out = $rh.createReply();
                        out.write_boolean($result);
                    }
                    break;

                    case 13: // string classId()
                    {
                        String $result = null;
                        $result = this.classId();
                        out = $rh.createReply();
                        out.write_string($result);
                    }
                    break;

                    case 14: // long getChallenge()
                    {
                        int $result = 0;
                        $result = this.getChallenge();
                        out = $rh.createReply();
                        out.write_long($result);
                    }
                    break;

                // This branch is reached only if _methods held an index with no case label. With
                // the table above, indices 0 to 14 all have cases.
                default:
                    throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		// The filled reply stream, normal or exception, goes back to the ORB for sending.
		return out;
	}

	/**
	 * Repository ids reported for this servant: TransitionProxy, InstanceProxy and Ident. The ORB
	 * consults them to answer type queries such as _is_a.
	 */
	private static String[] __ids = {
		"IDL:CyneTor/TransitionProxy:1.0", 
		"IDL:CyneTor/InstanceProxy:1.0", 
		"IDL:CyneTor/Ident:1.0"};

	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// Returns a copy so a caller that changes the array cannot alter the shared static list.
		// poa and objectId are ignored, so every object served by this class reports the same ids.
		return (String[])__ids.clone();
	}

	public TransitionProxy _this()
	{
		// super._this_object() yields the CORBA object reference for this servant, which
		// TransitionProxyHelper narrows to the typed interface.
		return TransitionProxyHelper.narrow(super._this_object());
	}

	public TransitionProxy _this(ORB orb)
	{
		// Same as _this(), but with the ORB given explicitly, so the reference can be obtained
		// through that ORB outside a request.
		return TransitionProxyHelper.narrow(super._this_object(orb));
	}

}
