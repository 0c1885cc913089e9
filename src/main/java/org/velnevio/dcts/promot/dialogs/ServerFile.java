package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;
import CyneTor.ExFile;
import CyneTor.ExLisp;

import java.io.File;

/**
 * Describes a file on the server as a device, a list of directory names and a file name. An empty
 * name means the object is a directory.
 */
public class ServerFile extends File {

	private static final long serialVersionUID = -7485748439883077289L;
	/* instances of the ServerFile require a device, a path and the name of
	 * a file/directory. If name is empty, it is a path (a directory). Thus the
	 * path attribute should be set correctly in any case! The absolute
	 * attribute shows whether the path is absolute. In unix-systems an
	 * absolute path always begins with /, in windows systems it always begins
	 * with X:\ wobei X:\ for non-renamed devices corresponds to C:\ .*/

	public String name = "";
	public String[] path = new String[0];
	public boolean absolute = true;
	// If you cannot find the right attributes in the server take some positive values
	public boolean readable = true;
	public boolean writable = true;
	public boolean hidden = false;
	// If needed also access to the cfile
	private CFile cfile=null;
	public String device=null;
	
    /**
     * A fixed "/" that does not depend on the local platform. ServerFileToPath, by contrast, joins
     * the name with the local File.separator.
     */
    public static final String sep;
    static
    {
    	sep="/";
    }
	
	public ServerFile()
		throws ExLisp, ExFile
	{
		// Throws if the server cannot report its home directory.
		this(ServerFileSystemView.filesystem.getHomeDirectory());
	}
	
	public boolean renameTo(File newName)
	{
		return ServerFileSystemView.renameFile(this, new ServerFile(newName));
	}
	
	public ServerFile(String pathname)
	{
		// Whether this is a directory is decided by the local file system. A path that does not
		// exist locally is therefore treated as a file.
		this(pathname, (new File(pathname)).isDirectory());
	}
	
	public ServerFile(String pathname, boolean isDirectory) {
		super(pathname);
		String[] convertedpath=ServerFileSystemView.string2path(pathname);
		device=ServerFileSystemView.string2device(pathname);
		// Use local File class to handle all the hassle of Platform
		// dependent path definition for us:
		File testFile=new File(pathname);
		absolute = testFile.isAbsolute();
		// Test if object is an directory or not:
		if (isDirectory)
		{
			path=convertedpath;
		}
		else
		{
			// The last component becomes the name. If there are no components, name stays empty
			// and the object counts as a directory.
			if (convertedpath.length > 0)
			{
				name=convertedpath[convertedpath.length-1];
				String[] cpath=new String[convertedpath.length-1];
				for (int c=0; c<convertedpath.length-1; c++)
				{
					cpath[c]=convertedpath[c];
				}
				path=cpath;
			}
		}
	}
	
	public ServerFile(String parroot, String child)
	{
		// The parent string gives device and path, the child becomes the name.
		super(parroot, child);
		device=ServerFileSystemView.string2device(parroot);
		path=ServerFileSystemView.string2path(parroot);
		name=child;
		absolute=(new File(parroot)).isAbsolute();
	}
	
	public ServerFile(File root, String child)
	{
		this(ServerFileSystemView.string2device(root.getAbsolutePath()),
				child,
				ServerFileSystemView.string2path(root.getAbsolutePath()),
				root.isAbsolute(), false, false, false);
	}
	
	public ServerFile(String device, String name, String[] path, boolean absolute, 
			boolean readable, boolean writable, boolean hidden)
	{
		super(ServerFileToPath(device, path, name, absolute));
		this.device=device;
		this.name=name;
		this.path=path;
		this.absolute=absolute;
		this.readable=readable;
		this.writable=writable;
		this.hidden=hidden;
	}

	public ServerFile(CFile file)
	{
		super(ServerFileToPath(file.device, file.path, file.name, file.absolute));
		device=file.device;
		name=file.name;
		path=file.path;
		absolute=file.absolute;
		readable=file.readable;
		writable=file.writable;
		hidden=file.hidden;
	}
	
	public ServerFile(File file)
	{
		this(file.getAbsolutePath(), file.isDirectory());
	};
	
	public boolean isDirectory()
	{
		if (name.length() == 0)
		{
			/* This is true as a new file will be directly added to
			 * the path variable (maybe there exists also a file
			 * with the same name in the path!) instead of storing
			 * the file in the name variable. */
			return true;
		}
		return false;
	}
	
	void setDirectory(boolean isDir)
	{
		// This is a no-op if the object is already in the requested state.
		if (isDir && isDirectory())
		{
			return;
		}
		if (!isDir && !isDirectory())
		{
			return;
		}
		if (isDir)
		{
			int len=path.length;
			String[] npath=new String[len+1];
			System.arraycopy(path, 0, npath, 0, len);
			npath[len]=name;
			name="";
			path=npath;
		}
		else
		{
			// Turning a directory into a file needs a non-empty path; the last directory name
			// becomes the file name.
			int len=path.length;
			String[] npath=new String[len-1];
			System.arraycopy(path, 0, npath, 0, len-1);
			name=path[len-1];
			path=npath;
		}
	}
	
	public boolean isFile()
	{
		return !isDirectory();
	}
	
	public boolean isAbsolute()
	{
		return absolute;
	}
	
	public boolean isHidden()
	{
		return hidden;
	}
	
	public String getPath()
	{
		/* Same as ServerFileToPath(this)
		 * but we would code twice, so alias */
		return ServerFileToPath(this);
	}
	
	public static final String ServerFileToPath(ServerFile self)
	{
		return ServerFileToPath(self.device, self.path, self.name, self.absolute);
	}

	public static final String ServerFileToPath(String device, String[] path,
			String name, boolean absolute)
	{
		return ServerFileSystemView.path2string(device, path, absolute) +
			((name.length()>0) ? File.separator+name : "");
	}
	
	public String getName()
	{
		// Without trailing slash!
		if (name.length()>0)
		{
			return name;
		}
		else if (path.length>0)
		{
			// i.e. we are a directory
			return path[path.length-1];
		}
		else if ((device==null) || (device.compareTo("") == 0))
		{
			// i.e. we are root directory
			return "";
		}
		else
		{
			// A root directory on a named device, e.g. "C", is reported as "C:".
			return device+":";
		}
	}
	
	public String getParent()
	{
		if (name.length()!=0)
		{
			// We are a file, the parent is the path
			return ServerFileSystemView.path2string(device, path, absolute);
		}
		else if (path.length>0)
		{
			// We are a directory, the parent is the path without the last
			// directory name
			String[] ppath = new String[path.length-1];
			// Because name is empty in this branch, the result ends with sep.
			System.arraycopy(path, 0, ppath, 0, path.length-1);
			return (ServerFileSystemView.path2string(device, ppath, absolute)+sep+
					name);
		}
		else
		{
			return null;
		}
	}
	
	public File getParentFile()
	{
		String p=this.getParent();
		if (p != null)
		{
			// A parent is always built as a directory, with all components kept in path.
			return new ServerFile(p, true);
		}
		else
		{
			return null;
		}
	}
	
	public boolean canRead()
	{
		return readable;
	}
	
	public boolean canWrite()
	{
		return writable;
	}
	
	public boolean exists()
	{
		try {
			// Existence is asked of the server. Server errors are printed and reported as false.
			return ServerFileSystemView.filesystem.exists(
					this2CFile());
		} catch (ExLisp e) {
			e.printStackTrace();
		} catch (ExFile e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private CFile this2CFile()
	{
		// The CFile is built only once. Later changes such as setDevice or setDirectory do not
		// reach the cached copy.
		if (cfile==null)
		{
			cfile=new CFile(device, path, name, absolute, hidden, readable, writable);
		}
		if (cfile.device==null)
		{
			// A null device is sent to the server as an empty string.
			cfile.device="";
		}
		return cfile;
	}
	
	public CFile getCFile()
	{
		return this2CFile();
	}
	
	/**
	 * return the path.
	 */
	public String toString()
	{
		return getPath();
	}
	
	/**
	 * check for equality.
	 */
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		ServerFile otherFile = null;
		if (ServerFile.class.isInstance(other))
		{
			otherFile = (ServerFile)other;
		}
		else
		{
			return false;
		}
		// Only name and path are compared. Device, absolute and the flags are ignored, so the same
		// path on two devices counts as equal.
		if (!otherFile.name.equals(this.name))
		{
			return false;
		}
		if (otherFile.path.length != this.path.length)
		{
			return false;
		}
		for (int i=0; i < this.path.length; i++)
		{
			if (!this.path[i].equals(otherFile.path[i]))
			{
				return false;
			}
		}
		return true;
	}
	
	public String getDevice()
	{
		return device;
	}
	
	public void setDevice(String device)
	{
		this.device=device;
	}
}
