package CyneTor;

import org.omg.CORBA.portable.IDLEntity;

/**
 * A file system.  Provides access to the directory tree.
 */
public interface FileSystem extends FileSystemOperations, Ident, IDLEntity {
} // interface FileSystem
