/*
 * Holds a FileSystem reference for CORBA out or inout parameters, with FileSystemHelper reading,
 * writing and typing it.
 */
package CyneTor;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for a {@link FileSystem} reference.
 */
public final class FileSystemHolder implements Streamable {
    public FileSystem value = null;

    public FileSystemHolder () {}

    public FileSystemHolder (final FileSystem initialValue) {
        this.value = initialValue;
    }

    public void _read (final InputStream i) {
        // Replaces the held reference with the one decoded from the stream.
        this.value = FileSystemHelper.read (i);
    }

    public void _write (final OutputStream o) {
        // Writes the current reference as it stands.
        FileSystemHelper.write (o, this.value);
    }

    public TypeCode _type () {
        return FileSystemHelper.type ();
    }
}
