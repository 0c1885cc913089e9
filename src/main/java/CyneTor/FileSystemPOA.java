/*
 * Server-side dispatch for file-system requests: the ORB hands each operation name to _invoke,
 * which maps it through a static table to an index, decodes the arguments in parameter order,
 * calls the abstract operation a subclass implements, and returns a normal or exception reply
 * stream. The eight file operations convert ExLisp and ExFile into exception replies, and free
 * converts ExLisp. _all_interfaces and the _this methods give the ORB and callers the servant's
 * interface ids and a typed reference.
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

/**
 * Server-side skeleton of a {@link FileSystem}.
 */
public abstract class FileSystemPOA extends Servant implements FileSystemOperations, InvokeHandler {

    // operation name to dispatch index
    private static Hashtable methods = new Hashtable ();

    static {
        // Indices 0 to 7 are the file operations and 8 to 13 the inherited Ident operations; each
        // index must match its case in _invoke, and a name absent here is rejected before
        // dispatch.
        methods.put ("getHomeDirectory", new java.lang.Integer (0));
        methods.put ("getFiles", new java.lang.Integer (1));
        methods.put ("createFolder", new java.lang.Integer (2));
        methods.put ("createFile", new java.lang.Integer (3));
        methods.put ("getParent", new java.lang.Integer (4));
        methods.put ("getAbsolute", new java.lang.Integer (5));
        methods.put ("exists", new java.lang.Integer (6));
        methods.put ("rename", new java.lang.Integer (7));
        methods.put ("getIdentity", new java.lang.Integer (8));
        methods.put ("hold", new java.lang.Integer (9));
        methods.put ("free", new java.lang.Integer (10));
        methods.put ("isEquivalent", new java.lang.Integer (11));
        methods.put ("classId", new java.lang.Integer (12));
        methods.put ("getChallenge", new java.lang.Integer (13));
    }

    // public methods
    // --------------------------------------------------------------------
    public OutputStream _invoke (final String method, final InputStream input, final ResponseHandler handler) {

        // Every case that returns normally assigns this before breaking, so the ORB gets a reply
        // stream.
        OutputStream ostream = null;
        // Lookup is by exact, case-sensitive name: "createFile" yields 3, while "delete" yields
        // null.
        final java.lang.Integer methodId = (java.lang.Integer) methods.get (method);

        // Unknown names raise BAD_OPERATION, minor code 0, before any argument is read or
        // operation run.
        if (methodId == null) throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
        switch (methodId.intValue ()) {

        case 0:
            try {
                // The operation runs before createReply, so a thrown user exception never leaves a
                // half-built normal reply.
                final CFile _result = this.getHomeDirectory ();

                //  create reply
                ostream = handler.createReply ();
                CFileHelper.write (ostream, _result);
                // Each break leaves the switch from inside the try or catch, so no case falls
                // through into the next.
                break;
            } catch (final ExLisp ex) {
                // A declared user exception becomes an exception reply holding that exception
                // encoded by its own helper, instead of propagating to the ORB.
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 1:
            try {
                final CFile dir = CFileHelper.read (input);
                final CFile[] _result = this.getFiles (dir);

                //  create reply
                ostream = handler.createReply ();
                // The array result is encoded as a CFile sequence through CFileSequenceHelper, not
                // CFileHelper.
                CFileSequenceHelper.write (ostream, _result);
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 2:
            try {
                final CFile dir = CFileHelper.read (input);
                // The directory is decoded before the name, matching createFolder's parameter
                // order; swapping these reads would misparse the request.
                final String name = input.read_string ();
                final CFile _result = this.createFolder (dir, name);

                //  create reply
                ostream = handler.createReply ();
                CFileHelper.write (ostream, _result);
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 3:
            try {
                // Same layout as createFolder, a CFile then a string; only the called operation
                // differs.
                final CFile dir = CFileHelper.read (input);
                final String name = input.read_string ();
                final CFile _result = this.createFile (dir, name);

                //  create reply
                ostream = handler.createReply ();
                CFileHelper.write (ostream, _result);
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 4:
            try {
                final CFile file = CFileHelper.read (input);
                final CFile _result = this.getParent (file);

                //  create reply
                ostream = handler.createReply ();
                CFileHelper.write (ostream, _result);
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 5:
            try {
                final CFile file = CFileHelper.read (input);
                final CFile _result = this.getAbsolute (file);

                //  create reply
                ostream = handler.createReply ();
                CFileHelper.write (ostream, _result);
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 6:
            try {
                final CFile file = CFileHelper.read (input);
                final boolean _result = this.exists (file);

                //  create reply
                ostream = handler.createReply ();
                // Primitive results go straight to the stream without a helper.
                ostream.write_boolean (_result);
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 7:
            try {
                final CFile source = CFileHelper.read (input);
                // source is decoded before target; both are CFile, so swapping the reads would
                // silently reverse the rename.
                final CFile target = CFileHelper.read (input);
                final boolean _result = this.rename (source, target);

                //  create reply
                ostream = handler.createReply ();
                ostream.write_boolean (_result);
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            } catch (final ExFile ex) {
                ostream = handler.createExceptionReply ();
                ExFileHelper.write (ostream, ex);
                break;
            }

        case 8:
            {
                // getIdentity, isEquivalent, classId and getChallenge run outside any try, so a
                // runtime exception they throw reaches the ORB instead of becoming an exception
                // reply.
                final int _result = this.getIdentity ();

                //  create reply
                ostream = handler.createReply ();
                // The Java int goes out as an IDL long, the 32-bit integer type.
                ostream.write_long (_result);
                break;
            }

        case 9:
            // hold has no arguments or result, yet createReply is still needed so the ORB has an
            // empty reply to send.
            this.hold ();

            //  create reply
            ostream = handler.createReply ();
            break;

        case 10:
            try {
                // Unlike hold, free may throw ExLisp, the only exception it turns into an
                // exception reply.
                this.free ();

                //  create reply
                ostream = handler.createReply ();
                break;
            } catch (final ExLisp ex) {
                ostream = handler.createExceptionReply ();
                ExLispHelper.write (ostream, ex);
                break;
            }

        case 11:
            {
                final Ident other = IdentHelper.read (input);
                final boolean _result = this.isEquivalent (other);

                //  create reply
                ostream = handler.createReply ();
                ostream.write_boolean (_result);
                break;
            }

        case 12:
            {
                final String _result = this.classId ();

                //  create reply
                ostream = handler.createReply ();
                ostream.write_string (_result);
                break;
            }

        case 13:
            {
                final int _result = this.getChallenge ();

                //  create reply
                ostream = handler.createReply ();
                ostream.write_long (_result);
                break;
            }

        default:
            // Only reached if the table maps a name to an index with no case here; as shown, every
            // index 0 to 13 has one.
            throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
        } // switch

        // The ORB sends this stream back; which handler method created it decides whether it is a
        // normal or an exception reply.
        return ostream;
    } // _invoke

    // type-specific CORBA::Object operations
    private static String[] ids = {
            "IDL:CyneTor/FileSystem:1.0",
            "IDL:CyneTor/Ident:1.0"
    };

    public String[] _all_interfaces (final POA poa, final byte[] objectId) {
        // Returns a clone so a caller editing the array cannot alter the shared static ids; poa
        // and objectId are not consulted, so every servant reports the same two ids, most derived
        // first.
        return (String[]) ids.clone ();
    } //  _all_interfaces

    public FileSystem _this() {
      // Obtains the servant's object reference and narrows it to FileSystem; outside a request the
      // POA may implicitly activate the servant to produce it.
      return FileSystemHelper.narrow(super._this_object());
    }

    public FileSystem _this(final ORB orb) {
      // Same as above, but the reference is obtained through the given ORB.
      return FileSystemHelper.narrow(super._this_object(orb));
    }
} // FileSystemPOA
