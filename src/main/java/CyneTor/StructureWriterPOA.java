/*
 * Dispatches incoming CORBA requests for the StructureWriter interface. The ORB hands _invoke an
 * operation name and an argument stream, and a static table turns the name into an index.
 * Arguments are read in declared order and the matching abstract operation, supplied by a
 * subclass, is called. Its result or a declared user exception is written into a reply from the
 * ResponseHandler. Indices 8 to 13 serve operations inherited from Ident.
 */
package CyneTor;

import java.util.Hashtable;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
* Generated from IDL interface "StructureWriter"
*/

public abstract class StructureWriterPOA
	extends Servant
	implements StructureWriterOperations, InvokeHandler
{
	/**
	 * Maps each operation name to a switch index; it is filled once at class initialisation, only
	 * read afterwards and shared by every instance, and each key needs a matching case below.
	 */
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put( "getClass", new Integer(0) );
		_methods.put( "getOptions", new Integer(1) );
		_methods.put( "setOptions", new Integer(2) );
		_methods.put( "getDirectory", new Integer(3) );
		_methods.put( "setDirectory", new Integer(4) );
		_methods.put( "setLayoutFile", new Integer(5) );
		_methods.put( "setLog", new Integer(6) );
		_methods.put( "writeModel", new Integer(7) );
		_methods.put( "getIdentity", new Integer(8) );
		_methods.put( "hold", new Integer(9) );
		_methods.put( "free", new Integer(10) );
		_methods.put( "isEquivalent", new Integer(11) );
		_methods.put( "classId", new Integer(12) );
		_methods.put( "getChallenge", new Integer(13) );
	}
	public org.omg.CORBA.portable.OutputStream _invoke(String $method, 
                                org.omg.CORBA.portable.InputStream in,
                                ResponseHandler $rh )
	{
		org.omg.CORBA.portable.OutputStream out = null;
		// An unrecognised name yields null here and is refused with BAD_OPERATION before any
		// argument is read.
		Integer __method = (Integer)_methods.get( $method );
		if ( __method == null )
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

		switch ( __method.intValue() )
		{
       				case 0: // CyneTor/StructureWriter/getClass
			{
				try {
					PromotClassProxy _ret=null;
					// The wire name getClass is served by _getClass, because Java's final
					// Object.getClass cannot be redeclared with this signature.
					_ret = this._getClass();
					// The reply is created only after the call returns, so a thrown ExLisp leaves
					// no half-written normal reply and the catch starts an exception reply
					// instead.
					out = $rh.createReply();
					PromotClassProxyHelper.write( out, _ret );
					
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 1: // CyneTor/StructureWriter/getOptions
			{
				try {
					structureOptions _ret=null;
					_ret = this.getOptions();
					out = $rh.createReply();
					structureOptionsHelper.write( out, _ret );
					
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 2: // CyneTor/StructureWriter/setOptions
			{
				try {
					CyneTor.structureOptions options;
					// Arguments are read from the request stream before the call, in the order the
					// client marshalled them.
					options = CyneTor.structureOptionsHelper.read( in );

					this.setOptions( options );
					out = $rh.createReply();
					
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 3: // CyneTor/StructureWriter/getDirectory
			{
				try {
					CFile _ret=null;
					_ret = this.getDirectory();
					out = $rh.createReply();
					CFileHelper.write( out, _ret );
					
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 4: // CyneTor/StructureWriter/setDirectory
			{
				try {
					CyneTor.CFile _directory;
					_directory = CyneTor.CFileHelper.read( in );

					this.setDirectory( _directory );
					out = $rh.createReply();
					
				} catch ( ExFile ex) {
					out = $rh.createExceptionReply();
					ExFileHelper.write( out, ex );
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 5: // CyneTor/StructureWriter/setLayoutFile
			{
				try {
					CyneTor.CFile _file;
					_file = CyneTor.CFileHelper.read( in );

					this.setLayoutFile( _file );
					out = $rh.createReply();
					
				} catch ( ExFile ex) {
					out = $rh.createExceptionReply();
					ExFileHelper.write( out, ex );
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 6: // CyneTor/StructureWriter/setLog
			{
				try {
					CyneTor.NetReadStream log;
					log = CyneTor.NetReadStreamHelper.read( in );

					this.setLog( log );
					out = $rh.createReply();
					
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 7: // CyneTor/StructureWriter/writeModel
			{
				try {
					this.writeModel();
					out = $rh.createReply();
					
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				} catch ( ExInvalidModel ex) {
					out = $rh.createExceptionReply();
					ExInvalidModelHelper.write( out, ex );
				} catch ( ExCompound ex) {
					out = $rh.createExceptionReply();
					ExCompoundHelper.write( out, ex );
				} catch ( ExFile ex) {
					out = $rh.createExceptionReply();
					ExFileHelper.write( out, ex );
				}
				break;
			}

       				case 8: // CyneTor/StructureWriter/inherited/getIdentity
			{
				int _ret=0;
				_ret = this.getIdentity();
				out = $rh.createReply();
				out.write_long( _ret );
				break;
			}

       				case 9: // CyneTor/StructureWriter/inherited/hold
			{
				// hold declares no user exception, so there is no try block here.
				this.hold();
				out = $rh.createReply();
				break;
			}

       				case 10: // CyneTor/StructureWriter/inherited/free
			{
				try {
					this.free();
					out = $rh.createReply();
					
				} catch ( ExLisp ex) {
					out = $rh.createExceptionReply();
					ExLispHelper.write( out, ex );
				}
				break;
			}

       				case 11: // CyneTor/StructureWriter/inherited/isEquivalent
			{
				CyneTor.Ident _ident;
				// The Ident argument is read as an object reference, and the boolean from
				// isEquivalent is the whole reply.
				_ident = CyneTor.IdentHelper.read( in );

				boolean _ret=false;
				_ret = this.isEquivalent( _ident );
				out = $rh.createReply();
				out.write_boolean( _ret );
				break;
			}

       				case 12: // CyneTor/StructureWriter/inherited/classId
			{
				String _ret=null;
				_ret = this.classId();
				out = $rh.createReply();
				out.write_string( _ret );
				break;
			}

       				case 13: // CyneTor/StructureWriter/inherited/getChallenge
			{
				int _ret=0;
				_ret = this.getChallenge();
				out = $rh.createReply();
				out.write_long( _ret );
				break;
			}

			// Every table index from 0 to 13 is handled above, so this is reached only if _methods
			// gains an entry without a case.
			default:
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

		return out;
	} // _invoke


	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// Returns a copy so callers cannot change the shared array; poa and objectId do not affect
		// the answer.
		return (String[])__ids.clone();
	}

	public StructureWriter _this()
	{
		// Narrows the reference from Servant._this_object to a typed StructureWriter.
		return StructureWriterHelper.narrow(super._this_object());
	}

	public StructureWriter _this(ORB orb)
	{
		return StructureWriterHelper.narrow(super._this_object(orb));
	}

	/**
	 * The most derived interface comes first, then its base Ident, matching the inherited
	 * operations at indices 8 to 13.
	 */
	private static String[] __ids = {
		"IDL:CyneTor/StructureWriter:1.0",
		"IDL:CyneTor/Ident:1.0"
		};

}
