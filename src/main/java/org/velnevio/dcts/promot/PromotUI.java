package org.velnevio.dcts.promot;

import CyneTor.ClientHelper;
import CyneTor.ClientOperations;
import CyneTor.ExLisp;
import CyneTor.Ident;
import CyneTor.guiOption;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.tree.TreePath;

import org.velnevio.dcts.promot.browser.BrowserMenuBar;
import org.velnevio.dcts.promot.browser.CmdExit;
import org.velnevio.dcts.promot.browser.CompositionManagerBrowser;
import org.velnevio.dcts.promot.browser.PromotTree;
import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.browser.PromotTreeNodePopup;
import org.velnevio.dcts.promot.corba.ClientAdapter;
import org.velnevio.dcts.promot.dialogs.FileChooser;
import org.velnevio.dcts.promot.mdlsource.PromotTextViewer;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.CmdCmdLineArgs;
import org.velnevio.dcts.promot.util.PromotErrorBox;
import org.velnevio.dcts.promot.util.PromotFrame;
import org.velnevio.dcts.promot.util.Terminatable;
import org.velnevio.dcts.promot.util.data.SlotClipboard;
import org.velnevio.dcts.promot.vizedit.Editor;
import org.velnevio.dcts.promot.vizedit.PaletteWindow;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;
import org.tigris.gef.base.Globals;
import org.tigris.gef.util.Localizer;
import org.tigris.gef.util.ResourceLoader;

import java.util.Base64;

/**
 * This is the main user interface for <code>ProMoT</code>. All GUI
 * components are grouped here as well as the essential management of GUI
 * resources.
 */
public class PromotUI extends PromotFrame implements ClientOperations, Terminatable {

	/** The serialVersionUID */
	private static final long serialVersionUID = -7919260350381757294L;

	/** Maps resprective (topUnit) clazz to known PaletteWindows. */
	public static Map<String, PaletteWindow> editorMap = new HashMap<String, PaletteWindow>();

	/** The path of the image files relative to classpath. */
	public static final String IMAGEPATH = "images";

	/** The Tree-Viewer for the folder tree and the element trees. */
	public PromotTree treeview;

	/** Textual representation of the model element. */
	private PromotTextViewer NodeInfoView;

	/** Split-Viewer, displaying NodeInfoView and treeview side by side. */
	private JSplitPane splitPane;

	/** Window that controls the Composition Manager. */
	private CompositionManagerBrowser compManager;

	/** Displays status and so on. */
	public StatusBar statusBar;

	/** The editor used to edit models. */
	public Editor ce;
	
	/** Popup for Tree-Nodes. */
	public static PromotTreeNodePopup Popup;

	/** Some icons. */
	public static Icon redball, dgreenball, greenball, yellowball,PromotIcon,AModuleIcon,ModuleIcon,ModelIcon,TerminalIcon;

	/** This is the, via corba, connected client adapter. */
	protected ClientAdapter ca = null;

	private static PromotUI UI;
	protected static Hashtable<String, Object> defaults = null;

	/**
	 * Copy and paste space for slots.
	 */
	public static final SlotClipboard clipboard = new SlotClipboard();

	/**
	 * Load the defaults when the class is first loaded.
	 */
	static {
		try {
			loadDefaults();
		} catch (Throwable e) {
			e.printStackTrace(System.err);
			System.exit(1);
		}
	}

	/**
	 * Setup the ProMoT UI and show a splash screen while it is built.
	 */
	public PromotUI(String name) {
		super(name);
		JWindow Copyright;

		Copyright = new JWindow();
		try {
			Promot.structLib = new StructLibrary();
			Promot.dynLib = new DynamicLibrary();

			Localizer.addResource("GefBase", "org.tigris.gef.base.BaseResourceBundle");
			Localizer.addResource("GefPres", "org.tigris.gef.presentation.PresentationResourceBundle");

			Localizer.addLocale(Locale.ENGLISH);
			Localizer.switchCurrentLocale(Locale.ENGLISH);

			ResourceLoader.addResourceExtension("gif");
			ResourceLoader.addResourceLocation("/org/tigris/gef/Images");

			redball = getIcon(PromotUI.gifImageName("redball"));
			dgreenball = getIcon(PromotUI.gifImageName("dgreenball"));
			greenball = getIcon(PromotUI.gifImageName("greenball"));
			yellowball = getIcon(PromotUI.gifImageName("yellowball"));
			ModuleIcon = getIcon(PromotUI.gifImageName("module_icon"));
			ModelIcon = getIcon(PromotUI.gifImageName("model_icon"));
			AModuleIcon = getIcon(PromotUI.gifImageName("amodule_icon"));
			TerminalIcon = getIcon(PromotUI.gifImageName("terminal_icon"));
			PromotIcon = getIcon(PromotUI.gifImageName("logoPromotSplash"));
			
			/*Create Spash-Screen */
			Copyright.getContentPane().add(new JLabel(PromotIcon),BorderLayout.WEST);
			Dimension SDim = Copyright.getToolkit().getScreenSize();
			Copyright.pack();
			Dimension Dim = Copyright.getSize();
			
			Copyright.setLocation((SDim.width - Dim.width) / 2, (SDim.height - Dim.height) / 2);
			
			Copyright.toFront();
			Copyright.setVisible(true);
					
			treeview = new PromotTree();
			treeview.setMinimumSize(new Dimension(200, 300));

			ce = new Editor(null, null, null);
			
			Popup = new PromotTreeNodePopup();
			
			getContentPane().add(BorderLayout.CENTER, treeview);
			compManager = new CompositionManagerBrowser(this);
			compManager.buildBars();

			BrowserMenuBar bar = compManager.getMenuBar();
			setJMenuBar(bar);
			bar.disableClass();
			treeview.tree.addTreeSelectionListener(bar);
			
			statusBar = new StatusBar();

			getContentPane().add(statusBar, BorderLayout.SOUTH);

			pack();
			setLocation(new Point(45, 45));
			setVisible(true);

			// register at the CORBA UI
			ca = new ClientAdapter(this);
			Promot.addClient(ca._this());

			if (PromotUI.getDefault("PromotMenu.showQuickView") != null && ((Boolean) PromotUI.getDefault("PromotMenu.showQuickView")).booleanValue()) {
				this.split();
			}
		} catch (Exception e) {
			openErrorBox(e);
			terminate();
		} finally {
			Copyright.dispose();
		}
	}
	/**get Popup**/
	public static PromotTreeNodePopup getPopup(){
		return Popup;
	}
	/**
	 * Terminates the application via CmdExit without showing a dialog.
	 */
	public void terminate() {
		CmdExit exit = new CmdExit(CmdExit.EXIT_LISP);
		exit.showDialog = false;
		exit.actionPerformed(null);
	}

	/**
	 * Cleanup the UI, its components and frames and disconnect from the server.
	 */
	public void doTermination() {
		try {
			synchronized (this) {
				if (terminated)
					return;
				terminated = true;

				waitCursor();
			}
			if (statusBar != null)
				statusBar.terminate();

			Class TermClass = Terminatable.class;
			Container Pane = getContentPane(); // speed up
			int max = Pane.getComponentCount();
			FileChooser.storeBookmarks();
			saveDefaults();

			dispose();

			for (int i = 0; i < max; i++) {
				Component Comp = Pane.getComponent(i);
				if (TermClass.isInstance(Comp)) {
					((Terminatable)Comp).terminate();
				}
			}

			Frame[] frames = PromotFrame.getFrames();
			for (int i = 0; i < frames.length; i++)
				if (UI != frames[i]) {
					final Frame f = frames[i];
					if (TermClass.isInstance(f)) {
						((Terminatable)f).terminate();
					}
					new Thread("Disposer for " + f.getTitle()) {
						public void run() {
							f.dispose();
						}
					}.start();
				}
			Promot.removeClient(ca._this());
			Promot.terminate();
			Promot.getInstance()._release();
		} catch (SystemException sys) {
			System.err.println("Server dead!");
			sys.printStackTrace(System.err);
		} catch (ExLisp el) {
			System.err.println(el);
		}
	}

	/**
	 * Open an error box (asyncron).
	 */
	public static void openErrorBoxAsync(Throwable ex) {
		if (Promot.showErrorBox) {
			if (UI != null) {
				(UI.new ErrorBoxThread(ex)).start();
			} else {
				openErrorBox(ex);
			}
		} else {
			System.err.println(ex.getLocalizedMessage());
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * return the frame that can be used as a parent
	 * for error boxes.
	 */
	private static Frame getErrorBoxFrame() {
		Frame f = PromotFrame.getActiveFrame();
		if (f == null) {
			f = UI;
		}
		return f;
	}

	/**
	 * Open error box: exception style.
	 */
	public static void openErrorBox(Throwable ex) {
		if (Promot.showErrorBox) {
			new PromotErrorBox(getErrorBoxFrame(), ex);
		} else {
			System.err.println(PromotErrorBox.getMessageFrom(ex));
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Open error box: user exception style.
	 */
	public static void openErrorBox(UserException ex) {
		if (Promot.showErrorBox) {
			new PromotErrorBox(UI, ex);
		} else {
			System.err.println(PromotErrorBox.getMessageFrom(ex));
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Open an error box.
	 */
	public static void openErrorBox(String text) {
		if (Promot.showErrorBox) {
			new PromotErrorBox(UI, text);
		} else {
			System.err.println(text);
		}
	}

	/**
	 * Hide the Quick view / node info.
	 */
	public void unsplit() {
		getContentPane().removeAll();
		getContentPane().add(treeview, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		treeview.tree.removeTreeSelectionListener(NodeInfoView);

		this.setSize(treeview.getSize().width + splitPane.getDividerSize(), this.getSize().height);
		paintAll(getGraphics());
	}

	/**
	 * Start quickview / node info.
	 */
	public void split() {
		getContentPane().removeAll();
		if (NodeInfoView == null) {
			NodeInfoView = new PromotTextViewer();
			splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		}
		splitPane.setRightComponent(NodeInfoView);
		splitPane.setLeftComponent(treeview);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		// Try to show the current selection if there is one.
		TreePath p = treeview.tree.getLeadSelectionPath();
		if (p != null)
			NodeInfoView.showNode((PromotTreeNode)p.getLastPathComponent());
		treeview.tree.addTreeSelectionListener(NodeInfoView);

		this.setSize((2 * this.getSize().width), this.getSize().height);
		paintAll(getGraphics());
		splitPane.setDividerLocation(0.5);
	}

	/**
	 * The Look&Feel has been changed.
	 * Adopt all components that use it.
	 */
	public void changedLnF() {
		SwingUtilities.updateComponentTreeUI(this);
		paintAll(getGraphics());
	}

	/**
	 * Compose the fully qualified name of a gif-iconfile.
	 */
	public static String gifImageName(String aName) {
		StringBuffer tmp = new StringBuffer(aName.length() + IMAGEPATH.length() + 5);
		tmp.append(IMAGEPATH + "/" + aName + ".gif");
		return tmp.toString();
	}
	/**
	 * Compose the fully qualified name of a png-iconfile.
	 */
	public static String pngImageName(String aName) {
		StringBuffer tmp = new StringBuffer(aName.length() + IMAGEPATH.length() + 5);
		tmp.append(IMAGEPATH + "/" + aName + ".png");
		return tmp.toString();
	}

	/**
	 * A cached icon together with its size in bytes and a time stamp.
	 */
	private class IconCacheEntry {
		public ImageIcon icon = null;
		public int size = 0;
		public long timeStamp = Long.MAX_VALUE;
	}

	private static Hashtable<String, IconCacheEntry> iconCache = new Hashtable<String, IconCacheEntry>(200);
	private static int cacheSize = 0;
	private static int maxIconCache = 2 << 20;

	/**
	 * Make an Icon, using the given gifFile.
	 */
	public static ImageIcon makeIcon(String gifFile) {
		if (UI == null)
			return null;
		return UI.getIcon(gifFile);
	}

	private ImageIcon getIcon(String gifFile) {
		if ("".equals(gifFile)) {
			return null;
		}
		ImageIcon icon = null;
		IconCacheEntry c = iconCache.get(gifFile);
		int n;
		byte[] buffer = new byte[0];
		try {
			File test = new File(gifFile);
			if (c != null && (!test.canRead() || test.lastModified() <= c.timeStamp)) {
				return c.icon;
			}

			c = new IconCacheEntry();
			BufferedInputStream in = null;
			if (test.canRead()) {
				c.timeStamp = test.lastModified();
				in = new BufferedInputStream(new FileInputStream(test));
			} else {
				InputStream resource = PromotUI.class.getResourceAsStream(gifFile);
				if (resource == null)
					return null;
				in = new BufferedInputStream(resource);
				c.timeStamp = 0L;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream(1024);

			buffer = new byte[1024];
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			buffer = out.toByteArray();
			c.size = buffer.length;
			icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(buffer));
		} catch (Exception ioe) {
			openErrorBox(ioe);
			return null;
		}

		c.icon = icon;

		addToIconCache(gifFile, c);

		return icon;
	}

	private void addToIconCache(String file, IconCacheEntry c) {
		if (c.size > maxIconCache) {
			return;
		}
		IconCacheEntry old = iconCache.remove(file);
		if (old != null)
			cacheSize -= old.size;
		Enumeration<String>e = iconCache.keys();
		while (cacheSize + c.size > maxIconCache) {
			String remFile = e.nextElement();
			IconCacheEntry rem = iconCache.get(remFile);

			cacheSize -= rem.size;
			iconCache.remove(remFile);

		}

		cacheSize += c.size;
		iconCache.put(file, c);
	}

	/**
	 * The ProMoT-Main. This creates the PromotUI,
	 * the command line args are given on to CmdCmdLineArgs.
	 */
	public static void main(String[] args) {

		try {
			String temp_home = System.getenv("PROMOT_HOME");
			if (temp_home != null) {
				File testFile = new File(temp_home);
				if (testFile.exists() && testFile.isDirectory()) {
					Configure.PROMOT_HOME = new File(temp_home);
				}
			}
			UI = new PromotUI("ProMoT User Interface");
			activateEditor();

			List<Image> images = getImageList();
			if(!images.isEmpty())
				UI.setIconImages(images);

			UI.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			UI.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					new CmdExit(CmdExit.EXIT_UI).actionPerformed(null);
				}
			});

			CmdExit.installShutdownHook();

			CmdCmdLineArgs cmd = new CmdCmdLineArgs();
			cmd.putValue("Args", args);
			cmd.actionPerformed(null);


			//switch the look and feel
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());

		} catch (Throwable e) {
			openErrorBox(e);
			System.exit(1);
		}
	}

	/**
	 * Retrieve a default value by name.
	 * @param name the name the value has been associated with.
	 * @return the value associated with the given name.
	 */
	public static Object getDefault(String name) {
		return getDefault(name, null);
	}

	/**
	 * Retrieve a default value by name. If the name is not defined,
	 * the value <code>unsetVal</code> is returned instead.
	 * @param name the name the value has been associated with.
	 * @param unsetVal will be returned when no value was associated with <code>name</code>.
	 * @return the value associated with the given name.
	 */
	public static Object getDefault(String name, Object unsetVal) {
		return defaults.containsKey(name) ? defaults.get(name) : unsetVal;
	}

	/**
	 * Set a default value. It can be retrieved by name later on using the
	 * the getDefault(name) function or saved by the Default saver.
	 * @param name the name to associate with the saved value.
	 * @param value the value to associate with <code>name</code>.
	 * @return <code>value</code> is returned.
	 */
	public static Object setDefault(String name, Object value) {
		defaults.put(name, value);
		return value;
	}

	private static File defaultsFile() {
		return new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".PromotGuiRc");
	}

	/**
	 * Save the defaults. This serializes all the defaults
	 * that have been hold in the <code>PromotUI.defaults</code> hash
	 * and passes them to the server as gui options.
	 */
	private static void saveDefaults() {
		Vector<Object> opts = new Vector<Object>();
		Enumeration<String> keys = defaults.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			guiOption opt = new guiOption(key, "");
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(defaults.get(key));
				out.close();
				opt.objectCode = Base64.getMimeEncoder().encodeToString(bytes.toByteArray());
				opts.add(opt);
			} catch (IOException ie) {
				openErrorBox(ie);
			}
		}
		guiOption[] aopts = new guiOption[opts.size()];
		opts.toArray(aopts);
		try {
			Promot.getInstance().setGuiOptions(aopts);
		} catch (UserException e) {
			openErrorBox(e);
		}
	}

	/**
	 * Load the defaults. This loads the gui options stored at the server
	 * into the <code>PromotUI.defaults</code> hash.
	 */
	private static void loadDefaults() {
		defaults = new Hashtable<String, Object>();
		try {
			guiOption[] aopts = Promot.getInstance().getGuiOptions();
			for (int i = 0; i < aopts.length; i++) {
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(aopts[i].objectCode)));
				defaults.put(aopts[i].key, in.readObject());
			}
		} catch (Exception e) {
			openErrorBox(e);
		}
		if (defaults.size() == 0) {
			// fall back to old file behavior
			loadDefaults_old();
		}
	}

	/**
	 * Load the defaults. This loads all the defaults that have been
	 * stored in the user home directory to the <code>PromotUI.defaults</code> hash.
	 */
	private static void loadDefaults_old() {
		defaults = new Hashtable<String, Object>();
		if (!defaultsFile().canRead()) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(defaultsFile()));
			defaults = (Hashtable<String, Object>)in.readObject();
			in.close();
		} catch (Exception e) {
			openErrorBox(e);
		}
	}

	/**
	 * Get the position and size of the UI.
	 */
	public static Rectangle getBrowserBounds() {
		if (UI != null) {
			return UI.getScreenBounds();
		} else {
			return new Rectangle(40, 0, 0, 0);
		}
	}

	/**
	 * Return the PromotUI singleton.
	 * @return the the PromotUI singleton.
	 */
	public static PromotUI getUI() {
		return UI;
	}

	/**
	 * Reset the tree view.
	 */
	public void reset() {
		treeview.reset();
	}

	private Cursor lastCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Use waitcursor until {@link #runCursor()} is called.
	 */
	public static void waitCursor() {
		if (UI != null) {
			UI.lastCursor = UI.getCursor();
			UI.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
	}

	/**
	 * Restore the cursor saved by {@link #waitCursor()}.
	 */
	public static void runCursor() {
		if (UI != null) {
			UI.setCursor(UI.lastCursor);
		}
	}

	/* CORBA methods */
	public void free() {}

	public void hold() {}

	public int getChallenge() {
		return 0;
	}

	public boolean isEquivalent(Ident other) {
		return false;
	}

	public int getIdentity() {
		return 0;
	}

	public String classId() {
		return ClientHelper.id();
	}

	public PromotTree getTree() {
		return treeview;
	}

	public static void activateEditor() {
		if (UI != null)
			Globals.curEditor(UI.ce);
	}

	public CompositionManagerBrowser getCompositionManager() {
		return compManager;
	}

	private boolean terminated = false;

	public static List<Image> getImageList() {
		ImageIcon logo64px = makeIcon(PromotUI.pngImageName("logoPromot64px"));
		ImageIcon logo16px = makeIcon(PromotUI.pngImageName("logoPromot16px"));

		List<Image> images = new ArrayList<Image>();
		if(logo64px != null)
			images.add(logo64px.getImage());
		if(logo16px != null)
			images.add(logo16px.getImage());

		return images;
	}

	public static void setUI(PromotUI newUI) {
		UI = newUI;
	}

	/**
	 * Thread that opens an error box (asyncron).
	 * <code>
	 * if(... some condition ...) {
	 *   SwingUtilities.invokeLater(new UI.ErrorBoxThread(ex));
	 * }
	 * </code>
	 */
	public class ErrorBoxThread extends Thread {
		private Throwable ex;
		public ErrorBoxThread(Throwable aEx) {
			ex = aEx;
		}
		public void run() {
			PromotUI.openErrorBox(ex);
		}
	}
}
