/*
 * Presents a remote file system to Swing file choosers as a FileSystemView, using a static
 * FileSystem handle taken from Promot. Directory listings are fetched on background threads into a
 * shared static cache keyed by directory, and each entry is timestamped. fetchDir reuses an entry
 * that is still fetching or fresh; otherwise it starts a new fetch, then blocks until that fetch
 * finishes. Entries expire after CACHE_AGE milliseconds, cleanCache trims the map toward
 * DIRCACHE_SIZE, and folder creation and renaming drop the affected entries so the next listing
 * refetches. Static helpers convert between path strings and device plus element arrays, and they
 * handle drive letters only when os.name contains "WIN".
 */
package org.velnevio.dcts.promot.dialogs;

import CyneTor.CFile;
import CyneTor.ExFile;
import CyneTor.ExLisp;
import CyneTor.FileSystem;

import java.awt.Image;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.PromotUI;
import org.velnevio.dcts.promot.util.PromotVector;


public class ServerFileSystemView extends FileSystemView {
	
	/**
	 * Read once from the look-and-feel defaults; getSystemDisplayName uses it to decide whether to
	 * ask the platform view for a display name.
	 */
	private boolean useSystemExtensionHiding;
	
	public ServerFileSystemView(){
		super();
		useSystemExtensionHiding =
	    	   UIManager.getDefaults().getBoolean("FileChooser.useSystemExtensionHiding");
	}
	public static final String serverSeparator = "/";
	
	// This is the FileSystem
	public static transient FileSystem filesystem = null;
	static {
		// Runs at class load; if getting the handle throws ExLisp, an error box is shown and
		// filesystem stays null.
		try {
			filesystem = Promot.getInstance().getFileSystem();
		}catch(ExLisp e){PromotUI.openErrorBox(e);}
	}

	/**
	 * cleanCache keeps no more than this many entries; CACHE_AGE is in milliseconds, and a
	 * finished entry older than that is refetched or dropped.
	 */
	public static final int DIRCACHE_SIZE = 10;
	public static final int CACHE_AGE = 10000;
	/**
	 * Shared by all instances and by the fetch threads; every access in this class is synchronized
	 * on the map itself.
	 */
	protected static Map<ServerFile, DirCacheEntry> dirCache = new HashMap<> ();
	
	/**
	 * One directory listing. The constructor starts the fetch thread at once, so files stays null
	 * until run ends, and it stays null if the fetch throws; timeStamp is reset when the fetch
	 * ends, so age counts from completion.
	 */
	private class DirCacheEntry implements Runnable {
		public long timeStamp;
		public Thread fetcher;
		public ServerFile dir=null;
		public CFile[] files=null;
		public DirCacheEntry(ServerFile dir) {
			timeStamp = System.currentTimeMillis ();
			fetcher = null;
			this.dir = dir;
			fetcher = new Thread(this);
			fetcher.start ();
		}
		public void run () {
			try {
				// A bare "~" is resolved to the server's home directory, and the entry is also
				// stored under that resolved key so a lookup of the real path finds it; the "~"
				// key stays as well.
				if (isShortHome(dir)) {
					dir=null;
					dir = new ServerFile (filesystem.getHomeDirectory ());
					synchronized (dirCache) {
						dirCache.put(dir, this);
					}
				}
				files = filesystem.getFiles(dir.getCFile());
			} catch(ExLisp el) {
				PromotUI.openErrorBoxAsync(el);
			} catch(ExFile ef) {
				PromotUI.openErrorBoxAsync(ef);
			}
			timeStamp = System.currentTimeMillis ();
		}
		public boolean ready () {
			// Ready means the thread has ended, whether or not the fetch succeeded.
			return !fetcher.isAlive ();
		}
		public long age () {
			return System.currentTimeMillis () - timeStamp;
		}
	}
	
	public static boolean isShortHome(ServerFile dir) {
		return dir.absolute && dir.path.length == 1 && dir.path[0].equals("~");
	}
	
	/**
	 * While the count left exceeds DIRCACHE_SIZE, entries are marked in the map's iteration order
	 * whatever their age; after that, only entries older than CACHE_AGE are marked. With 13
	 * entries the first 3 visited go, because 13, 12 and 11 are each above 10. Removal runs in a
	 * second loop so the key iterator is not changed while in use.
	 */
	protected static void cleanCache () {
		synchronized (dirCache) {
			Iterator<ServerFile> dirs = dirCache.keySet ().iterator ();
			Vector<ServerFile> removeDirs = new Vector<> (dirCache.size ());
			while (dirs.hasNext ()) {
				ServerFile dir = dirs.next ();
				if (dirCache.size () - removeDirs.size () > DIRCACHE_SIZE) {
					removeDirs.add (dir);
				} else {
					DirCacheEntry ce = dirCache.get (dir);
					if (ce.age () > CACHE_AGE) {
						removeDirs.add (dir);
					}
				}
			}
			dirs = removeDirs.iterator ();
			while (dirs.hasNext ()) {
				Object toClean = dirs.next ();
				dirCache.remove (toClean);
			}
		}
	}
	
	/**
	 * The join happens outside the lock because run may lock dirCache to register the home
	 * directory, and waiting while holding the lock would block both threads. An interrupt ends
	 * the wait early, so the returned entry can still have null files.
	 */
	protected DirCacheEntry fetchDir (ServerFile dir) {
		DirCacheEntry ce = null;
		synchronized (dirCache) {
			ce = dirCache.get (dir);
			if (ce == null
			    || (ce.ready () && ce.age () > CACHE_AGE)) {
				ce = new DirCacheEntry (dir);
				dirCache.put (dir, ce);
			}
		}
		if (!ce.ready ()) {
			try {
				cleanCache ();
				ce.fetcher.join ();
			} catch (InterruptedException ex) {
			}
		}
		return ce;
	}
	
	// Some basic FileSystemView functions
	public File getHomeDirectory () {
		// The local user.home path is split into device and elements and fetched through the
		// cache; the cache entry's directory is returned, or an empty File when that is null.
		final String homePath = new File(System.getProperty("user.home")).getAbsolutePath();
		DirCacheEntry ce = fetchDir(new ServerFile(string2device(homePath),  // device
						   "", // device separator
						   string2path(homePath), // path
						   true, // absolute
						   true, // listable
						   true, // readable
                                                   false // don't chop last path element
						   ));
		if (ce.dir != null) {
			return ce.dir;
		} else {
			return new File("");
		}
	}
	
	/**
	 * Existing names include hidden entries, and a counter starting at 0 is appended until the
	 * name is unused: NewFolder, then NewFolder0, NewFolder1 and so on.
	 */
	protected String findNewName (ServerFile dir, String suggestName) {
		File[] files = getFiles(dir, false);
		int unique = 0;
		String testName = suggestName;
		Set<String> nameSet = new HashSet<> ();
		for (int i = 0; i < files.length; i++) {
			nameSet.add (files[i].getName ());
		}
		while (nameSet.contains (testName)) {
			testName = suggestName + unique++;
		}
		return testName;
	}
	
	public File createNewFolder (File containingDir) throws IOException {
		ServerFile dir = null;
		ServerFile res = null;
		// On ExLisp or ExFile the error is shown and null is returned.
		try {
			dir = new ServerFile (containingDir);
			res = new ServerFile (filesystem.createFolder (dir.getCFile (),
								       findNewName (dir, "NewFolder")));
			// The parent's cached listing is dropped so the next getFiles refetches and shows the
			// new folder.
			synchronized (dirCache) {
				dirCache.remove (dir);
			}
		} catch (ExLisp e) {
			PromotUI.openErrorBox(e);
		} catch (ExFile e) {
			PromotUI.openErrorBox(e);
		}
		return res;
	}
	
	public File[] getFiles(File dir, boolean useFileHiding) {
		ServerFile[] files = new ServerFile[0];
			// Elsewhere, every directory goes through the remote cache. An empty array is returned
			// when a listing failed or the wait was interrupted.
			if(System.getProperty("os.name").toUpperCase().indexOf("WIN") > -1) {
				// Windows shell folders that are not file system folders are listed locally
				// through the platform's view. Each readable child is wrapped and gets its own cache
				// entry, and each entry starts its own fetch thread.
				if (!isFileSystem (dir)) {
								File[] localFiles = FileSystemView.getFileSystemView().getFiles(dir, false);
								List<ServerFile> existingFiles = new ArrayList<>();
								int fileNumber = 0;
								for (int i = 0;i < localFiles.length; i++) {
									if (localFiles[i].canRead()) {
										ServerFile tempFile = new ServerFile(new ServerFile(string2device(localFiles[i].getAbsolutePath()),
														  "", // device separator
														  string2path(localFiles[i].getAbsolutePath()),
														  true,// absolute
														  true, // listable
														  true, // readable
														  false // don't chop last path element
														  ));
										existingFiles.add(tempFile);
										fileNumber++;
										DirCacheEntry tempCE = new DirCacheEntry(tempFile);
										synchronized (dirCache) {
											dirCache.put (tempFile, tempCE);
										}
									}
								}
								files = new ServerFile[existingFiles.size()];
								files = existingFiles.toArray(new ServerFile[0]);
							} else {
								// Plain Files are wrapped so they can serve as cache keys.
								dir = ServerFile.class.isInstance (dir) ? (ServerFile) dir : new ServerFile (dir);
								DirCacheEntry ce = fetchDir ((ServerFile) dir);
								if (ce.files != null) {
									files = cfileArr2fileArr (ce.files, useFileHiding);
								}
							}
									}  else {
										dir = ServerFile.class.isInstance (dir) ? (ServerFile) dir : new ServerFile (dir);
										DirCacheEntry ce = fetchDir ((ServerFile) dir);
										if (ce.files != null) {
											files = cfileArr2fileArr (ce.files, useFileHiding);
										}
									}
		return files;
	}
	
	/**
	 * converts an array of CFiles to an array of ServerFiles. The files are
	 * iterated and added to the result if useFileHiding is false or the
	 * CFile is not marked hidden.
	 */
	public static ServerFile[] cfileArr2fileArr (CFile[] cfiles, boolean useFileHiding) {
		PromotVector res = new PromotVector (cfiles.length);
		for (int c = 0; c < cfiles.length; c++) {
			if (!useFileHiding
			    || (useFileHiding
				&& !cfiles[c].hidden)) {
				res.add (new ServerFile (cfiles[c]));
			}
		}
		return (ServerFile[]) res.copyTo (new ServerFile[res.size ()]);
	}
	
	/**
	 * On non-Windows hosts an absolute path starts with "/"; on Windows the device and a colon
	 * plus separator come first, and absolute has no effect. Empty elements are skipped. For
	 * example, device "C" with {"Users","x"} on Windows gives "C:\Users\x", and {"home","x"}
	 * absolute elsewhere gives "/home/x".
	 */
	public static String path2string (String device, String[] path, boolean absolute) {
		String result = "";
		if (absolute && System.getProperty("os.name").toUpperCase().indexOf("WIN") < 0) {
			result = "/";
		}
		else if(device != null && device.compareTo("") != 0) {
			result = device+":"+File.separator;
		}
		for (int p = 0; p < path.length; p++) {
			if(!path[p].equalsIgnoreCase("")) {
			result += path[p];
			if (p < path.length-1) {
				result += File.separator;
			}
		}
		}
		return result;
	}
	
	/**
	 * The drive prefix is removed by skipping three characters from the device's position,
	 * backslashes become slashes when File.separator is one, and the empty first element left by a
	 * root slash is dropped. For example, "C:\Users\x" gives {"Users","x"}, "C:" gives an empty
	 * array, and "/home/x" gives {"home","x"}.
	 */
	public static String[] string2path (String path) {
		String normalizedPath = path;
		String device = string2device(normalizedPath);
		if(device != null && !device.isEmpty()) {
			int index = normalizedPath.indexOf(device);
			if( normalizedPath.length() > index+2) {
				normalizedPath = normalizedPath.substring(index+3);
			} else {
				normalizedPath = normalizedPath.substring(index+2);
			}
		}
		if(File.separator.compareTo("\\") == 0) {
			normalizedPath = normalizedPath.replace('\\', '/');
		}

		String splitted[] = normalizedPath.split("/");
		String result[] = null;
		if(splitted.length > 0) {
			if (splitted[0].equalsIgnoreCase("")) {
				result = new String[splitted.length-1];
				for (int r = 1; r < splitted.length; r++) {
					result[r-1] = splitted[r];
				}
			} else {
				result = splitted;
			}
			return result;
		} else {
			return normalizedPath.split("/");
		}
	}
	
	/**
	 * Both parents' cached listings are dropped only on success, since the contents of both
	 * directories changed; on ExLisp or ExFile the error is shown and false is returned.
	 */
	public static boolean renameFile (ServerFile source, ServerFile target){
		boolean res=false;
		try {
			res = filesystem.rename(source.getCFile(), target.getCFile());
			if(res) {
				synchronized (dirCache) {
					dirCache.remove(source.getParentFile());
					dirCache.remove(target.getParentFile());
				}
			}
		}
		catch(ExLisp e)     {PromotUI.openErrorBox(e);} 
		catch(ExFile e)     {PromotUI.openErrorBox(e);}
		  return res;	
	}
	
	/**
	 * On Windows hosts this returns the text before the first colon, so "C:\x" gives "C"; it
	 * returns null on other hosts or when there is no colon.
	 */
	public static String string2device (String path) {
		if(System.getProperty("os.name").toUpperCase().indexOf("WIN") > -1) {
			int index = path.indexOf(':');
			if(index > -1) {
				return path.substring(0,index);
			}
		}
			return null;
	}
	
	/**
	 * Returns the display name of the file, taken from the platform's view where
	 * possible, falling back to the file's path if that name is empty.
	 */
		 public String getSystemDisplayName (File f) {
		  String name = null;
		  if (f != null) {
		   name = f.getName();
		   // The platform name is used only for existing files other than "." and "..", and only
		   // when extension hiding is on, the file is outside the file system, or it is a root;
		   // otherwise the plain name stays.
		   if (!name.equals("..") && !name.equals(".") &&
		  		 (useSystemExtensionHiding || !isFileSystem(f) || isFileSystemRoot(f))
		  	  		&& f.exists()) {
		   		name = FileSystemView.getFileSystemView().getSystemDisplayName(f);
		   		if (name == null || name.length() == 0) {
		   			name = f.getPath();        // e.g. "/"
		   		 }
		  	}
		 }
		  return name;
		 }
	
	
	/**
	 * The platform's icon, or the look-and-feel file or directory icon when the shell gives no image.
	 * Returns null for a null file.
	 */
	public Icon getSystemIcon (File f) {
		if (f != null) {
			return FileSystemView.getFileSystemView().getSystemIcon(f);
		} else {
			return null;
		}
	}
	
}
