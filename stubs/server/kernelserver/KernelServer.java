// Part of the stand-in for the modelling kernel server: start, publishing, identities, the request lock, callbacks and the TPromot object.
package kernelserver;

import CyneTor.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.UserException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/** The TPromot object; its static part holds the model's registry and the request machinery. */
public class KernelServer extends TPromotPOA implements Obj {

    static final Object LOCK = new Object();
    static final Random random = new Random();
    static final Map<Integer, Servant> objects = new ConcurrentHashMap<>();
    static final Map<Integer, Integer> challenges = new ConcurrentHashMap<>();
    /** The live classes by name. */
    static final Map<String, Cls> classes = new LinkedHashMap<>();
    static final Set<Cls> changed = new LinkedHashSet<>(), informed = new LinkedHashSet<>();
    static final ExecutorService notifier = sender("notifier"), statusSender = sender("status");
    static final Set<String> LONG_OPS = Set.of("loadMdlFile", "evaluateMdl", "saveClasses", "deleteKb", "undoLastLoad",
            "outputModel", "outputMatlabModel", "writeModel", "getInstance", "exportSbmlFile", "exportSbmlFileLevel1", "triggerGC");
    static ORB orb;
    static POA poa;
    static KernelServer kernel;
    private static int lastId;
    private static long clock = System.currentTimeMillis();

    final int id = reg(this);
    final File binding, guiFile;
    final Properties gui = new Properties();
    final Map<Integer, StatusListener> statusListeners = new ConcurrentHashMap<>();
    final Map<Integer, Client> clients = new ConcurrentHashMap<>();
    final Services.FileSys fileSystem = new Services.FileSys();
    File mdlDir = new File(System.getProperty("user.dir"));
    int gcLimit = 64;
    OptimizerOptions optimizer = new OptimizerOptions(false, 2, true, true);
    DianaOptions diana = new DianaOptions(false, 1, new JacoOrders[0]);
    DivaOptions diva = new DivaOptions(true, true, 1);
    MdlOptions mdlOptions = new MdlOptions(false, true, true, true, true, false);
    /** What the last loadMdlFile did: the classes it created, and the previous text and origin of those it redefined. */
    List<Cls> loadCreated = new ArrayList<>();
    Map<String, String[]> loadRedefined = new LinkedHashMap<>();

    KernelServer(String name) {
        File home = new File(System.getProperty("user.home"));
        binding = new File(home, ".corba-binding/promot/" + name);
        guiFile = new File(home, ".promot-standin/" + name + "-gui-options");
        try (FileInputStream in = new FileInputStream(guiFile)) { gui.load(in); } catch (IOException e) { /* none saved yet */ }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        System.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        Properties props = new Properties();
        props.setProperty("OAIAddr", InetAddress.getLoopbackAddress().getHostAddress());
        // a callback to a client that is gone fails at once (no connection retries), so its listener is dropped without delaying the others
        props.setProperty("jacorb.retries", "0");
        orb = ORB.init(new String[0], props);
        poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        int first = args.length > 0 && !args[0].endsWith(".mdl") ? 1 : 0;
        kernel = new KernelServer(first == 1 ? args[0] : "default");
        synchronized (LOCK) {
            Mdl.builtins();
            for (int i = first; i < args.length; i++)
                try { Mdl.load(new File(args[i])); } catch (UserException e) { System.err.println(message(e)); }
            changed.clear();
            informed.clear();
        }
        kernel.binding.getParentFile().mkdirs();
        Files.writeString(kernel.binding.toPath(), orb.object_to_string(ref(kernel)) + "\n");
        Runtime.getRuntime().addShutdownHook(new Thread(KernelServer::unbind));
        System.out.println("kernel stand-in ready, IOR in " + kernel.binding);
        orb.run();
    }

    static void unbind() { kernel.binding.delete(); }

    /** One daemon thread that sends callbacks in the order they are queued. */
    static ExecutorService sender(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    static synchronized int newId() { return ++lastId; }

    static synchronized long tick() { return ++clock; }

    static int reg(Servant s) {
        int i = newId();
        objects.put(i, s);
        return i;
    }

    static org.omg.CORBA.Object ref(Servant s) {
        try { return poa.servant_to_reference(s); } catch (UserException e) { throw new org.omg.CORBA.INTERNAL(e.toString()); }
    }

    /** The servant of one of this server's objects, as the given type. */
    static <T> T servant(org.omg.CORBA.Object o, Class<T> type) throws ExLisp {
        try {
            Servant s = poa.reference_to_servant(o);
            if (type.isInstance(s)) return type.cast(s);
        } catch (UserException | RuntimeException e) { /* reported below */ }
        throw new ExLisp("not a suitable object of this server");
    }

    static Cls cls(org.omg.CORBA.Object o) throws ExLisp { return servant(o, Cls.class); }

    static Slot slot(org.omg.CORBA.Object o) throws ExLisp { return servant(o, Slot.SlotOps.class).s(); }

    static String message(UserException e) {
        try { return String.valueOf(e.getClass().getField("Message").get(e)); } catch (ReflectiveOperationException x) { return e.toString(); }
    }

    /** A content change of c: a new stamp, modified, and its listeners and users are told. */
    static void touch(Cls c) {
        c.modified = true;
        bump(c);
    }

    static void bump(Cls c) {
        c.defTime = tick();
        changed.add(c);
    }

    static void inform(Cls c) { informed.add(c); }

    /**
     * Runs one request under the model lock; the listeners of what it changed are called afterwards on the notifier. A long
     * request's RUN and IDLE are queued under the lock too, so the status listeners get the states in the order they happen,
     * without waiting for the class listeners.
     */
    static OutputStream call(String op, Supplier<OutputStream> request) {
        if (op.equals("isEquivalent")) return request.get();
        boolean busy = LONG_OPS.contains(op);
        synchronized (LOCK) {
            if (busy) status("RUN");
            try { return request.get(); } finally {
                flush();
                if (busy) status("IDLE");
            }
        }
    }

    private static void flush() {
        Set<Cls> set = new LinkedHashSet<>(changed);
        if (!changed.isEmpty())
            for (Cls c : classes.values())
                if (!Collections.disjoint(c.allDeps(), changed)) set.add(c);
        set.addAll(informed);
        changed.clear();
        informed.clear();
        for (Cls c : set)
            for (Map.Entry<Integer, ClassListener> e : c.listeners.entrySet())
                notifier.execute(() -> {
                    try { e.getValue().invalidateClass(); } catch (SystemException x) {
                        if (gone(x)) synchronized (LOCK) { c.listeners.remove(e.getKey()); }
                    }
                });
    }

    static boolean gone(SystemException x) {
        return x instanceof OBJECT_NOT_EXIST || x instanceof COMM_FAILURE || x instanceof TRANSIENT;
    }

    static void status(String state) {
        for (Map.Entry<Integer, StatusListener> e : kernel.statusListeners.entrySet())
            statusSender.execute(() -> {
                try { e.getValue().setState(state); } catch (SystemException x) {
                    if (gone(x)) kernel.statusListeners.remove(e.getKey());
                }
            });
    }

    /** The key of a client's servant: its identity. */
    static int key(Ident i) {
        try { return i.getIdentity(); } catch (SystemException e) { return 0; }
    }

    static <T extends org.omg.CORBA.Object> void remove(Map<Integer, T> m, Ident i) {
        int k = key(i);
        m.entrySet().removeIf(e -> e.getKey() == k || e.getValue()._is_equivalent(i));
    }

    public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

    public int getIdentity() { return id; }

    public void freeIdent(int ident) {}

    public Ident fetchIdent(int ident) throws ExLisp {
        Servant s = objects.get(ident);
        if (s == null) throw new ExLisp("unknown identity " + ident);
        return IdentHelper.unchecked_narrow(ref(s));
    }

    public int[] claimIdents(int number) {
        int[] r = new int[Math.max(number, 0)];
        for (int i = 0; i < r.length; i++) r[i] = newId();
        return r;
    }

    public void deClaimIdents(int[] idents) {}

    public void setGCLimit(int i) { gcLimit = i; }

    public int getGCLimit() { return gcLimit; }

    /** A collection within a request: GC, then back to RUN; call() sets IDLE afterwards. */
    public void triggerGC() {
        status("GC");
        System.gc();
        status("RUN");
    }

    public void sbml2mdlUI(String uri) throws ExLisp { throw unsupported(); }

    static ExLisp unsupported() { return new ExLisp("not supported by the kernel stand-in"); }

    public void undoLastLoad() throws ExLisp { Mdl.undoLoad(); }

    public propertyValue[] getRedefinitionSources() {
        return loadRedefined.entrySet().stream().map(e -> new propertyValue(e.getKey(), e.getValue()[1])).toArray(propertyValue[]::new);
    }

    public PromotClassProxy[] searchClasses(String s) {
        return Cls.refs(classes.values().stream().filter(c -> contains(c.name, s)).toList());
    }

    static boolean contains(String a, String b) { return a.toLowerCase().contains(b.toLowerCase()); }

    public PromotSlotProxy[] searchSlots(String s) {
        return classes.values().stream().flatMap(c -> c.slots.values().stream()).filter(x -> contains(x.name, s))
                .map(x -> PromotSlotProxyHelper.unchecked_narrow(x.obj())).toArray(PromotSlotProxy[]::new);
    }

    public PromotClassProxy getPromotClass(String name) throws ExMissingClass {
        Cls c = classes.get(name);
        if (c == null) throw new ExMissingClass("no class named " + name);
        return c.ref();
    }

    public void loadMdlFile(CFile file) throws ExFile, ExBadArg, ExInvalidArg, ExSyntax, ExMissingArg {
        Mdl.load(Services.file(file));
    }

    public void saveClasses(PromotClassProxy[] cs, CFile file) throws ExFile, ExLisp {
        List<Cls> list = Cls.depSort(Cls.list(cs));
        StringBuilder b = new StringBuilder();
        for (Cls c : list) b.append(Mdl.write(c)).append('\n');
        File f = Services.file(file);
        try { Files.writeString(f.toPath(), b); } catch (IOException e) { throw new ExFile("cannot write " + f + ": " + e.getMessage()); }
        for (Cls c : list) {
            c.modified = false;
            c.origin = f.getPath();
            inform(c);
        }
    }

    public CFile getMdlDir() { return Services.cfile(mdlDir); }

    public void setMdlDir(CFile dir) throws ExFile {
        File d = Services.file(dir);
        if (!d.isDirectory()) throw new ExFile(d + " is not a directory");
        mdlDir = d;
    }

    public PromotClassProxy[] dependencySortClasses(PromotClassProxy[] cs) throws ExLisp { return Cls.refs(Cls.depSort(Cls.list(cs))); }

    public NetReadStream getReadStream() { return NetReadStreamHelper.unchecked_narrow(ref(new Services.Stream())); }

    public boolean hasEmacs() { return false; }

    public void addStatusListener(StatusListener l) { statusListeners.put(key(l), l); }

    public void removeStatusListener(StatusListener l) { remove(statusListeners, l); }

    public void addClient(Client c) { clients.put(key(c), c); }

    public void removeClient(Client c) { remove(clients, c); }

    public int clientCount() { return clients.size(); }

    /** Answers at once; then tells the clients to terminate, waits for them to go (10 s at most), unpublishes and exits. */
    public void quitLisp() {
        Thread t = new Thread(() -> {
            status("TERM");
            for (Client c : clients.values())
                new Thread(() -> { try { c.terminate(); } catch (SystemException e) { /* it is going anyway */ } }).start();
            long end = System.currentTimeMillis() + 10000;
            while (!clients.isEmpty() && System.currentTimeMillis() < end)
                try { Thread.sleep(100); } catch (InterruptedException e) { break; }
            unbind();
            System.exit(0);
        }, "quit");
        t.start();
    }

    public void unpublish() { unbind(); }

    public OptimizerOptions getOptimizerOptions() { return optimizer; }

    public void setOptimizerOptions(OptimizerOptions o) { optimizer = o; }

    public DianaOptions getDianaOptions() { return diana; }

    public void setDianaOptions(DianaOptions o) { diana = o; }

    public DivaOptions getDivaOptions() { return diva; }

    public void setDivaOptions(DivaOptions o) { diva = o; }

    public MdlOptions getMdlOptions() { return mdlOptions; }

    public void setMdlOptions(MdlOptions o) { mdlOptions = o; }

    public String[] validDivaSubnames() {
        return classes.values().stream().filter(c -> !c.model.isEmpty()).map(c -> c.model).toArray(String[]::new);
    }

    public guiOption[] getGuiOptions() {
        return gui.stringPropertyNames().stream().sorted().map(k -> new guiOption(k, gui.getProperty(k))).toArray(guiOption[]::new);
    }

    public void setGuiOptions(guiOption[] options) throws ExFile {
        for (guiOption o : options) gui.setProperty(o.key, o.objectCode);
        guiFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(guiFile)) { gui.store(out, null); } catch (IOException e) {
            throw new ExFile("cannot write " + guiFile + ": " + e.getMessage());
        }
    }

    public FileSystem getFileSystem() { return FileSystemHelper.unchecked_narrow(ref(fileSystem)); }

    public void deleteKb() throws ExLocked {
        List<Cls> doomed = classes.values().stream().filter(c -> !c.internal).toList();
        for (Cls c : doomed)
            if (c.isLocked()) throw new ExLocked("class " + c.name + " is locked");
        for (Cls c : doomed) c.remove();
    }

    public void evaluateMdl(String text) throws ExInvalidArg, ExSyntax, ExMissingArg, ExBadArg {
        Mdl.define(Mdl.parse(text, "MDL text"), "(interactive)");
    }

    public PromotClassProxy[] importSbmlFile(CFile file) throws ExLisp, ExFile {
        File f = Services.file(file);
        try { return Cls.refs(Mdl.define(List.of(Sbml.read(f)), f.getPath())); } catch (ExInvalidArg | ExMissingArg e) { throw new ExLisp(message(e)); }
    }

    public void exportSbmlFile(PromotClassProxy model, NetReadStream log, CFile file) throws ExLisp, ExFile, ExInvalidModel {
        Services.sbml(cls(model), log, Services.file(file), 2);
    }

    public void exportSbmlFileLevel1(PromotClassProxy model, NetReadStream log, CFile file) throws ExLisp, ExFile, ExInvalidModel {
        Services.sbml(cls(model), log, Services.file(file), 1);
    }

    public StructureWriter getStructureWriter(PromotClassProxy c) throws ExLisp {
        return StructureWriterHelper.unchecked_narrow(ref(new Services.StructWriter(cls(c))));
    }

    public DianaWriter getDianaWriter(PromotClassProxy c) throws ExLisp { return DianaWriterHelper.unchecked_narrow(ref(new Services.Diana(cls(c).mod()))); }
}
