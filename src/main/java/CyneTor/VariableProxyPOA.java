/*
 * Server-side dispatch base for VariableProxy, built like TransitionProxyPOA. A subclass
 * implements getVariableInfo plus the InstanceProxy operations. _invoke maps the requested name to
 * an index through the static _methods table and calls the matching method. It then writes either
 * the result or a caught ExLisp into a reply created from $rh.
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
 * Generated from IDL definition of interface &quot;VariableProxy&quot;
 */
public abstract class VariableProxyPOA
	extends Servant
	implements VariableProxyOperations, InvokeHandler 
{
	/**
	 * getVariableInfo takes index 0, so each inherited operation sits one higher than in
	 * TransitionProxyPOA. For example, getName is 4 here but 3 there, so each table is valid only
	 * with its own switch.
	 */
	private static java.util.Hashtable _methods = new java.util.Hashtable();

	static {
		_methods.put("getVariableInfo", new java.lang.Integer(0));
		_methods.put("getComponents", new java.lang.Integer(1));
		_methods.put("classOf", new java.lang.Integer(2));
		_methods.put("getDefinitionClass", new java.lang.Integer(3));
		_methods.put("getName", new java.lang.Integer(4));
		_methods.put("isWeak", new java.lang.Integer(5));
		_methods.put("getIsEqTo", new java.lang.Integer(6));
		_methods.put("getDocumentation", new java.lang.Integer(7));
		_methods.put("getDoc", new java.lang.Integer(8));
		_methods.put("terminate", new java.lang.Integer(9));
		_methods.put("getIdentity", new java.lang.Integer(10));
		_methods.put("hold", new java.lang.Integer(11));
		_methods.put("free", new java.lang.Integer(12));
		_methods.put("isEquivalent", new java.lang.Integer(13));
		_methods.put("classId", new java.lang.Integer(14));
		_methods.put("getChallenge", new java.lang.Integer(15));
	}

	/**
	 * Dispatches an incoming request to the matching operation and writes the reply
	 */
	public OutputStream _invoke(String $method, InputStream in,
			ResponseHandler $rh)
	{
		OutputStream out = null;

		java.lang.Integer __method = (java.lang.Integer)_methods.get($method);
		// Unknown names give null and are rejected with BAD_OPERATION before anything is read from
		// in.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue())
		{
			// variableInfo is marshalled by variableInfoHelper. As in every ExLisp-guarded case,
			// the normal reply is opened only after the operation returns; a thrown ExLisp leads
			// to an exception reply instead.
			case 0: // CyneTor.variableInfo getVariableInfo()
				try {
					variableInfo $result = null;
					$result = this.getVariableInfo();
					out = $rh.createReply();
					variableInfoHelper.write(out, $result);
				}
				catch (CyneTor.ExLisp $ex)
				{
					out = $rh.createExceptionReply();
					ExLispHelper.write(out, $ex);
				}
				break;

			case 1: // CyneTor.InstanceProxy[] getComponents()
				try {
					InstanceProxy[] $result = null;
					$result = this.getComponents();
					out = $rh.createReply();
					InstanceProxySequenceHelper.write(out, $result);
				}
				catch (CyneTor.ExLisp $ex)
				{
					out = $rh.createExceptionReply();
					ExLispHelper.write(out, $ex);
				}
				break;

			case 2: // CyneTor.PromotClassProxy classOf()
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

			case 3: // CyneTor.PromotClassProxy getDefinitionClass()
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

			case 4: // string getName()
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

			case 5: // boolean isWeak()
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

			case 6: // CyneTor.InstanceProxy getIsEqTo()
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

			case 7: // string getDocumentation()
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

			case 8: // CyneTor.doc getDoc()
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

			// A void operation still gets an empty normal reply so the client sees success.
			case 9: // void terminate()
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

			// This case has no ExLisp guard, and neither do cases 11, 13, 14 and 15. Exceptions
			// thrown by these operations propagate out of _invoke.
			case 10: // long getIdentity()
				{
					int $result = 0;
					$result = this.getIdentity();
					out = $rh.createReply();
					// IDL long maps to a 32-bit Java int, so the value is written unchanged.
					out.write_long($result);
				}
				break;

			case 11: // void hold()
				this.hold();
				out = $rh.createReply();
				break;

			case 12: // void free()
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

			case 13: // boolean isEquivalent(in CyneTor.Ident other)
				{
					// The Ident argument is read from in before isEquivalent runs; no other case
					// here reads from in.
					CyneTor.Ident other = IdentHelper.read(in);
					boolean $result = false;
					$result = this.isEquivalent(other);
					out = $rh.createReply();
					out.write_boolean($result);
				}
				break;

			case 14: // string classId()
				{
					String $result = null;
					$result = this.classId();
					out = $rh.createReply();
					out.write_string($result);
				}
				break;

			case 15: // long getChallenge()
				{
					int $result = 0;
					$result = this.getChallenge();
					out = $rh.createReply();
					out.write_long($result);
				}
				break;

			// This branch is reached only if _methods held an index without a case. With the
			// current table, indices 0 to 15 all have one.
			default:
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	}

	/**
	 * Repository ids reported for this servant: VariableProxy, InstanceProxy and Ident. They back
	 * type queries such as _is_a.
	 */
	private static String[] __ids = {
		"IDL:CyneTor/VariableProxy:1.0", 
			"IDL:CyneTor/InstanceProxy:1.0", 
			"IDL:CyneTor/Ident:1.0"};

	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// A copy is returned so callers cannot alter the shared array. poa and objectId are
		// ignored, so every object reports the same ids.
		return (String[])__ids.clone();
	}

	public VariableProxy _this()
	{
		// VariableProxyHelper.narrow returns the reference as is when it already implements
		// VariableProxy. Otherwise it wraps the reference's delegate in a stub after an _is_a
		// check.
		return VariableProxyHelper.narrow(super._this_object());
	}

	public VariableProxy _this(ORB orb)
	{
		// Same as _this(), but obtains the reference through the given ORB.
		return VariableProxyHelper.narrow(super._this_object(orb));
	}

}
