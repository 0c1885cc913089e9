package org.velnevio.dcts.promot;

import CyneTor.CFile;
import CyneTor.Client;
import CyneTor.ExBadArg;
import CyneTor.ExCompound;
import CyneTor.ExFile;
import CyneTor.ExInvalidArg;
import CyneTor.ExLisp;
import CyneTor.ExLocked;
import CyneTor.ExMissingArg;
import CyneTor.ExMissingClass;
import CyneTor.ExSyntax;
import CyneTor.Ident;
import CyneTor.NetReadStream;
import CyneTor.PromotClassProxy;
import CyneTor.TPromot;
import CyneTor.TPromotHelper;
import CyneTor.point;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.velnevio.dcts.promot.browser.PromotTreeNode;
import org.velnevio.dcts.promot.corba.FileBinder;
import org.velnevio.dcts.promot.dialogs.ServerFile;
import org.velnevio.dcts.promot.dialogs.ServerSelectorDialog;
import org.velnevio.dcts.promot.semantics.DynamicLibrary;
import org.velnevio.dcts.promot.semantics.StructLibrary;
import org.velnevio.dcts.promot.util.AsyncUpdater;
import org.velnevio.dcts.promot.util.DeferredUpdate;
import org.velnevio.dcts.promot.util.PromotVector;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Static access point to the modelling server: the connection (ORB, RootPOA, binder), the
 * canonical proxies keyed by server identity, the tree node of each class, the identities of the
 * client's own servants and the one AsyncUpdater.
 */
public class Promot {

	/** Name of the server's root class, shared with the server. */
	public static final String ROOT_CLASS_NAME = "root";
	/** The binder directory below ~/.corba-binding in which every server publishes itself. */
	public static final String[] NAME_BASE = { "promot" };

	public static boolean showErrorBox = true;
	public static StructLibrary structLib;
	public static DynamicLibrary dynLib;

	private static ORB orb;
	private static volatile POA poa;
	private static volatile TPromot server;
	private static volatile boolean terminating = false;
	private static final AsyncUpdater asyncUpdater = new AsyncUpdater();
	private static final Random random = new Random();

	private static final Map<Integer, Ident> idents = new HashMap<Integer, Ident>();
	private static final Map<Object, Integer> identOf = new IdentityHashMap<Object, Integer>();
	private static final Map<Integer, PromotTreeNode> treeNodes = new HashMap<Integer, PromotTreeNode>();
	private static final Deque<Integer> identityPool = new ArrayDeque<Integer>();

	static {
		System.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
		System.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
	}

	/**
	 * The server; connects on the first call. Without a reachable server the program ends.
	 */
	public static TPromot getInstance() {
		if (server == null) {
			synchronized (Promot.class) {
				if (server == null) {
					connect();
				}
			}
		}
		return server;
	}

	private static void connect() {
		// The server selector dialog needs PromotUI, whose initialisation reads the defaults from
		// the server: initialised here first, it connects through getInstance itself.
		if (!GraphicsEnvironment.isHeadless()) {
			PromotUI.getUI();
			if (server != null) {
				return;
			}
		}
		try {
			orb = ORB.init(new String[0], null);
			poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
			poa.the_POAManager().activate();
			Thread runner = new Thread("ORB") {
				public void run() {
					orb.run();
				}
			};
			runner.setDaemon(true);
			runner.start();
			FileBinder binder = new FileBinder(orb);
			binder.setNameBase(NAME_BASE);
			String[] names = binder.listNames();
			Map<String, Ident> found = new TreeMap<String, Ident>();
			for (int i = 0; names != null && i < names.length; i++) {
				try {
					Ident id = binder.lookup(names[i]);
					if (id != null && !id._non_existent() && id._is_a(TPromotHelper.id())) {
						found.put(names[i], id);
					}
				} catch (SystemException e) {
					System.err.println("Dropping dead server entry " + names[i] + ": " + e);
				}
			}
			Object name = null;
			if (found.size() == 1) {
				name = found.keySet().iterator().next();
			} else if (found.size() > 1) {
				name = ServerSelectorDialog.showDialog(new Vector<Object>(found.keySet()).elements());
				if (name == null) {
					System.exit(1);
				}
			} else {
				fail("No modelling server found in the binding folder " + String.join(File.separator, NAME_BASE) + ".\nStart the server first; it publishes itself there.");
			}
			server = TPromotHelper.narrow(found.get(name));
		} catch (Exception e) {
			fail("Cannot connect to the modelling server: " + e);
		}
	}

	private static void fail(String message) {
		System.err.println(message);
		if (showErrorBox && !GraphicsEnvironment.isHeadless()) {
			JOptionPane.showMessageDialog(null, message, "No Server", JOptionPane.ERROR_MESSAGE);
		}
		System.exit(1);
	}

	public static POA getPoa() {
		if (poa == null) {
			getInstance();
		}
		return poa;
	}

	/** JacORB supports callbacks, so the status listener is always used. */
	public static int getOrbVariant() {
		return 0;
	}

	public static void addClient(Client c) throws ExLisp {
		getInstance().addClient(c);
	}

	public static void removeClient(Client c) throws ExLisp {
		getInstance().removeClient(c);
	}

	/** Stops deferred work; the server reference stays usable. */
	public static void terminate() {
		terminating = true;
		asyncUpdater.halt();
	}

	public static boolean isTerminating() {
		return terminating;
	}

	public static void scheduleAsyncUpdate(DeferredUpdate e) {
		asyncUpdater.enQueue(e);
	}

	public static void quitServer() throws ExLisp {
		getInstance().quitLisp();
	}

	public static boolean hasEmacs() {
		try {
			return getInstance().hasEmacs();
		} catch (SystemException e) {
			return false;
		}
	}

	/* identities */

	/** A server-unique identity for a servant of this client, taken from a pool. */
	public static Integer claimIdentity(Ident servantRef) {
		synchronized (identityPool) {
			if (identityPool.isEmpty()) {
				try {
					for (int id : getInstance().claimIdents(16)) {
						identityPool.add(id);
					}
				} catch (ExLisp e) {
					throw new RuntimeException(e.Message, e);
				}
			}
			Integer id = identityPool.poll();
			register(id, servantRef);
			return id;
		}
	}

	public static void freeIdentity(Integer id) {
		synchronized (idents) {
			identOf.remove(idents.remove(id));
		}
	}

	/** A fresh random, non-zero challenge. */
	public static int getChallenge() {
		int c;
		synchronized (random) {
			do {
				c = random.nextInt();
			} while (c == 0);
		}
		return c;
	}

	private static Ident register(Integer id, Ident x) {
		synchronized (idents) {
			Ident known = idents.get(id);
			if (known != null) {
				return known;
			}
			idents.put(id, x);
			identOf.put(x, id);
			return x;
		}
	}

	/** The canonical, most derived proxy for x (null stays null). */
	public static Ident reIdentify(Ident x) {
		if (x == null) {
			return null;
		}
		synchronized (idents) {
			if (identOf.containsKey(x)) {
				return x;
			}
		}
		int id = x.getIdentity();
		Ident known = getLocalIdent(id);
		if (known != null) {
			return known;
		}
		return register(id, narrow(x, x.classId()));
	}

	/** Replaces every element by its canonical proxy and returns the same array. */
	public static Ident[] reIdentify(Ident[] xs) {
		for (int i = 0; xs != null && i < xs.length; i++) {
			xs[i] = reIdentify(xs[i]);
		}
		return xs;
	}

	/** Narrows through the Helper of the repository id, e.g. IDL:CyneTor/ModuleClassProxy:1.0. */
	private static Ident narrow(Ident x, String repId) {
		try {
			String name = repId.substring(4, repId.lastIndexOf(':')).replace('/', '.');
			return (Ident) Class.forName(name + "Helper").getMethod("narrow", org.omg.CORBA.Object.class).invoke(null, x);
		} catch (Exception e) {
			return x;
		}
	}

	public static Ident getLocalIdent(int id) {
		synchronized (idents) {
			return idents.get(id);
		}
	}

	/** The local entry, or the server's object; null if the server does not know the id. */
	public static Ident getIdent(int id) {
		Ident x = getLocalIdent(id);
		if (x != null) {
			return x;
		}
		try {
			return getInstance().fetchIdent(id);
		} catch (ExLisp e) {
			return null;
		}
	}

	/* classes and tree nodes */

	public static PromotClassProxy getPromotClass(String name) throws ExLisp, ExMissingClass {
		return (PromotClassProxy) reIdentify(getInstance().getPromotClass(name));
	}

	/** The one node of the class. */
	public static PromotTreeNode getPromotTreeNode(PromotClassProxy c) {
		PromotClassProxy p = (PromotClassProxy) reIdentify(c);
		if (p == null) {
			return null;
		}
		synchronized (treeNodes) {
			Integer id;
			synchronized (idents) {
				id = identOf.get(p);
			}
			PromotTreeNode node = treeNodes.get(id);
			if (node == null) {
				node = new PromotTreeNode(p);
				treeNodes.put(id, node);
			}
			return node;
		}
	}

	public static PromotTreeNode getPromotTreeNode(String name) throws ExLisp, ExMissingClass {
		return getPromotTreeNode(getPromotClass(name));
	}

	public static PromotTreeNode getRootNode() throws ExLisp, ExMissingClass {
		return getPromotTreeNode(ROOT_CLASS_NAME);
	}

	/** Every class reachable from the root, each once. */
	public static Vector<PromotTreeNode> getAllPromotTreeNodes() throws ExLisp, ExMissingClass {
		Vector<PromotTreeNode> all = new Vector<PromotTreeNode>();
		all.add(getRootNode());
		for (int i = 0; i < all.size(); i++) {
			PromotTreeNode n = all.get(i);
			for (int j = 0; j < n.getChildCount(); j++) {
				if (!all.contains(n.getChildAt(j))) {
					all.add(n.getChildAt(j));
				}
			}
		}
		return all;
	}

	public static Vector<PromotTreeNode> getCurrentPromotTreeNodes() {
		synchronized (treeNodes) {
			return new Vector<PromotTreeNode>(treeNodes.values());
		}
	}

	/** Forgets the node and the proxy of a class without asking the server. */
	public static void deletePromotClass(PromotClassProxy c) {
		Integer id;
		synchronized (idents) {
			id = identOf.remove(c);
			if (id != null) {
				idents.remove(id);
			}
		}
		if (id != null) {
			synchronized (treeNodes) {
				treeNodes.remove(id);
			}
		}
	}

	/** Sorts the nodes so that every class comes after the classes it depends on. */
	public static PromotVector dependencySortNodes(PromotVector nodes) throws ExLisp {
		PromotClassProxy[] classes = new PromotClassProxy[nodes.size()];
		for (int i = 0; i < classes.length; i++) {
			classes[i] = ((PromotTreeNode) nodes.elementAt(i)).getPromotClass();
		}
		classes = getInstance().dependencySortClasses(classes);
		PromotVector sorted = new PromotVector(classes.length);
		for (int i = 0; i < classes.length; i++) {
			sorted.add(getPromotTreeNode(classes[i]));
		}
		return sorted;
	}

	/* server shortcuts */

	public static void loadMdlFile(CFile f) throws ExFile, ExLisp, ExBadArg, ExInvalidArg, ExSyntax, ExMissingArg, ExCompound {
		getInstance().loadMdlFile(f);
		reloadLibraries();
	}

	public static void loadLibrary(ModelType t) throws ExFile, ExLisp, ExBadArg, ExInvalidArg, ExSyntax, ExMissingArg, ExCompound {
		loadMdlFile(new ServerFile(t.getLibraryPath(), false).getCFile());
	}

	public static void deleteKb() throws ExLisp, ExLocked {
		getInstance().deleteKb();
		reloadLibraries();
	}

	private static void reloadLibraries() {
		if (structLib != null) {
			structLib.reload();
		}
		if (dynLib != null) {
			dynLib.reload();
		}
	}

	public static CFile getMdlDir() throws ExLisp {
		return getInstance().getMdlDir();
	}

	public static void setMdlDir(CFile dir) throws ExFile, ExLisp {
		getInstance().setMdlDir(dir);
	}

	public static NetReadStream getReadStream() throws ExLisp {
		return getInstance().getReadStream();
	}

	/** base if no class has that name, else the first free base-1, base-2, ... */
	public static String getNewClassName(String base) {
		String name = base;
		try {
			for (int i = 1;; i++) {
				getInstance().getPromotClass(name);
				name = base + "-" + i;
			}
		} catch (ExMissingClass e) {
			return name;
		} catch (Exception e) {
			return base;
		}
	}

	/* geometry */

	public static point topoint(Point p) {
		return new point(p.x, p.y);
	}

	public static point[] topoints(Point[] ps) {
		point[] res = new point[ps == null ? 0 : ps.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = topoint(ps[i]);
		}
		return res;
	}

	public static Point toPoint(point p) {
		return new Point(p.x, p.y);
	}

	public static Point[] toPoints(point[] ps) {
		Point[] res = new Point[ps.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = toPoint(ps[i]);
		}
		return res;
	}

	/** "#rrggbb" or the name of a Color constant (any case); anything else is black. */
	public static Color translateColor(String s) {
		if (s == null || s.isEmpty()) {
			return Color.black;
		}
		try {
			if (s.startsWith("#")) {
				return Color.decode(s);
			}
			for (Field f : Color.class.getFields()) {
				if (f.getType() == Color.class && Modifier.isStatic(f.getModifiers()) && f.getName().replace("_", "").equalsIgnoreCase(s.replace("_", ""))) {
					return (Color) f.get(null);
				}
			}
		} catch (Exception e) {
		}
		return Color.black;
	}
}
