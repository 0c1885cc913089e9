package CyneTor;

/**
 * Operations of a file system.  Provides access to the directory tree.
 */
public interface FileSystemOperations extends IdentOperations {

    //  return the home directory
    CFile getHomeDirectory ()
            throws ExLisp, ExFile;

    //  get files within a specific folder
    CFile[] getFiles (final CFile dir)
                throws ExLisp, ExFile;

    //  create a folder within a specific directory
    CFile createFolder (final CFile dir, final String name)
                throws ExLisp, ExFile;

    //  create a file within a specific directory
    CFile createFile (final CFile dir, final String name)
                throws ExLisp, ExFile;

    //  return the parent of a specific node
    CFile getParent (final CFile file)
                throws ExLisp, ExFile;

    //  return the absolute of a specific node
    CFile getAbsolute (final CFile file)
                throws ExLisp, ExFile;

    //  does this node exist?
    boolean exists (final CFile file)
                throws ExLisp, ExFile;

    //  rename this node
    boolean rename (final CFile source, final CFile target)
                throws ExLisp, ExFile;

} // interface FileSystemOperations
