// Part of the stand-in for the modelling kernel server: a class of the model, served as a module, terminal or plain class.
package kernelserver;

import static kernelserver.KernelServer.*;

import CyneTor.*;

import java.io.File;
import java.util.*;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/** One servant class for all kinds: it announces the interfaces of its kind, and the module operations refuse other kinds. */
final class Cls extends ModuleClassProxyPOA implements Obj {
    enum Kind { PLAIN, MODULE, TERMINAL }

    int id, line, lockId;
    String name, origin = "(interactive)";
    Kind kind = Kind.PLAIN;
    boolean internal, deleted, modified;
    long defTime = tick(), lockExpiry;
    List<Cls> fathers = new ArrayList<>();
    final List<Cls> children = new ArrayList<>();
    /** The superclass names as written in MDL text, until the text is defined. */
    final List<String> supers = new ArrayList<>();
    final Map<Integer, ClassListener> listeners = new LinkedHashMap<>();
    /** The views of inherited slots, by the slot they show. */
    final Map<Slot, Slot> views = new HashMap<>();
    // the content, which a redefinition replaces
    String doc = "", icon = "", model = "", sbo = "";
    boolean abstracted;
    int width, height;
    relation[] rdf = {};
    LinkedHashMap<String, Slot> slots = new LinkedHashMap<>();
    LinkedHashMap<List<String>, variableInfo> values = new LinkedHashMap<>();
    LinkedHashMap<List<String>, LinkedHashMap<String, String>> params = new LinkedHashMap<>();
    LinkedHashMap<String, String> props = new LinkedHashMap<>();

    Cls(String name) { this.name = name; }

    public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

    public String[] _all_interfaces(POA p, byte[] o) {
        return kind == Kind.MODULE ? super._all_interfaces(p, o)
                : kind == Kind.TERMINAL ? new String[] {TerminalClassProxyHelper.id(), PromotClassProxyHelper.id(), IdentHelper.id()}
                : new String[] {PromotClassProxyHelper.id(), IdentHelper.id()};
    }

    PromotClassProxy ref() { return PromotClassProxyHelper.unchecked_narrow(KernelServer.ref(this)); }

    static PromotClassProxy[] refs(Collection<Cls> cs) { return cs.stream().map(Cls::ref).toArray(PromotClassProxy[]::new); }

    static List<Cls> list(PromotClassProxy[] ps) throws ExLisp {
        List<Cls> l = new ArrayList<>();
        for (PromotClassProxy p : ps) l.add(cls(p));
        return l;
    }

    void register() {
        id = reg(this);
        classes.put(name, this);
    }

    void setFathers(List<Cls> fs) {
        for (Cls f : fathers)
            if (!fs.contains(f)) {
                f.children.remove(this);
                inform(f);
            }
        for (Cls f : fs)
            if (!f.children.contains(this)) {
                f.children.add(this);
                inform(f);
            }
        fathers = new ArrayList<>(fs);
    }

    /** Takes the content of a parsed definition; slots whose name and kind survive keep their identity. */
    void take(Cls d) {
        doc = d.doc;
        icon = d.icon;
        model = d.model;
        sbo = d.sbo;
        abstracted = d.abstracted;
        width = d.width;
        height = d.height;
        rdf = d.rdf;
        values = d.values;
        params = d.params;
        props = d.props;
        LinkedHashMap<String, Slot> m = new LinkedHashMap<>();
        for (Slot s : d.slots.values()) {
            Slot o = slots.get(s.name);
            if (o != null && o.kind == s.kind) {
                o.take(s);
                o.defTime = tick();
                s = o;
            } else s.attach(this);
            m.put(s.name, s);
        }
        for (Slot o : slots.values()) if (m.get(o.name) != o) o.deleted = true;
        slots = m;
    }

    /** Deletes the class: it stays alive, invisible and out of the name table. */
    void remove() {
        List<Cls> users = classes.values().stream().filter(c -> c != this && c.allDeps().contains(this)).toList();
        deleted = true;
        classes.remove(name);
        for (Cls f : fathers) {
            f.children.remove(this);
            inform(f);
        }
        bump(this);
        users.forEach(KernelServer::bump);
    }

    Cls mod() throws ExLisp {
        if (kind != Kind.MODULE) throw new ExLisp(name + " is not a module class");
        return this;
    }

    /** The slots of this class by name: the inherited ones (as views of this class) and then its own. */
    LinkedHashMap<String, Slot> eff() {
        LinkedHashMap<String, Slot> m = new LinkedHashMap<>();
        for (Cls f : fathers)
            for (Slot s : f.eff().values()) m.putIfAbsent(s.name(), views.computeIfAbsent(s.d(), b -> new Slot(this, b)));
        for (Slot s : slots.values()) {
            m.remove(s.name);
            m.put(s.name, s);
        }
        return m;
    }

    List<Slot> eff(Slot.Kind k) { return eff().values().stream().filter(s -> s.kind == k).toList(); }

    Set<Cls> directDeps() {
        Set<Cls> d = new LinkedHashSet<>(fathers);
        for (Slot s : slots.values()) {
            Cls c = classes.get(s.isA);
            if (c != null) d.add(c);
        }
        return d;
    }

    /** Every class this one needs: superclasses and slot classes, transitively. */
    Set<Cls> allDeps() {
        Set<Cls> seen = new LinkedHashSet<>();
        Deque<Cls> todo = new ArrayDeque<>(directDeps());
        while (!todo.isEmpty()) {
            Cls c = todo.pop();
            if (c != this && seen.add(c)) todo.addAll(c.directDeps());
        }
        return seen;
    }

    /** The change stamp: the newest of this class and of everything it needs. */
    long stamp() {
        long t = defTime;
        for (Cls c : allDeps()) t = Math.max(t, c.defTime);
        return t;
    }

    boolean isDescendantOf(Cls a) {
        if (this == a) return true;
        for (Cls f : fathers) if (f.isDescendantOf(a)) return true;
        return false;
    }

    static List<Cls> depSort(List<Cls> in) {
        List<Cls> out = new ArrayList<>();
        Set<Cls> seen = new HashSet<>();
        for (Cls c : in) c.visit(in, seen, out);
        return out;
    }

    private void visit(List<Cls> in, Set<Cls> seen, List<Cls> out) {
        if (!seen.add(this)) return;
        for (Cls d : allDeps()) if (in.contains(d)) d.visit(in, seen, out);
        out.add(this);
    }

    String fresh(String base, boolean numbered) {
        Set<String> used = eff().keySet();
        if (!numbered && !used.contains(base)) return base;
        for (int i = 1;; i++) if (!used.contains(base + "-" + i)) return base + "-" + i;
    }

    Slot add(Slot s) throws ExLisp {
        mod();
        if (s.kind != Slot.Kind.LINK && !Slot.fits(s.kind, classes.get(s.isA))) throw new ExLisp("a " + s.kind + " slot cannot be of class " + s.isA);
        s.attach(this);
        slots.put(s.name, s);
        touch(this);
        return s;
    }

    /** A slot of this class's own structure, of the given kind. */
    Slot own(org.omg.CORBA.Object o, Slot.Kind k) throws ExLisp {
        Slot s = slot(o);
        if (s.owner != this || s.kind != k) throw new ExLisp("not a " + k + " slot of " + name);
        return s;
    }

    static Slot of(org.omg.CORBA.Object o, Slot.Kind k) throws ExLisp {
        Slot s = slot(o);
        if (s.kind != k) throw new ExLisp(s.name() + " is not a " + k + " slot");
        return s;
    }

    static List<String> plus(List<String> l, String s) {
        List<String> r = new ArrayList<>(l);
        r.add(s);
        return r;
    }

    /** Every variable below this class by full path; values set on a class override the ones below it. */
    LinkedHashMap<List<String>, variableInfo> varMap() {
        LinkedHashMap<List<String>, variableInfo> m = new LinkedHashMap<>();
        vars(List.of(), m, 0);
        return m;
    }

    private void vars(List<String> pre, Map<List<String>, variableInfo> out, int depth) {
        if (depth > 32) return;
        for (Slot s : eff().values()) {
            List<String> p = plus(pre, s.name());
            Cls c = s.isAClass();
            if (s.kind == Slot.Kind.VARIABLE) out.put(p, s.info(p));
            else if (c != null && (s.kind == Slot.Kind.MODULE || s.kind == Slot.Kind.TERMINAL)) c.vars(p, out, depth + 1);
        }
        overrides(pre, out, new HashSet<>());
    }

    private void overrides(List<String> pre, Map<List<String>, variableInfo> out, Set<Cls> seen) {
        if (!seen.add(this)) return;
        for (Cls f : fathers) f.overrides(pre, out, seen);
        values.forEach((k, v) -> {
            List<String> p = new ArrayList<>(pre);
            p.addAll(k);
            out.put(p, Slot.named(v, p));
        });
    }

    variableInfo[] vars(int level, String first) {
        return varMap().entrySet().stream().filter(e -> (level < 0 || e.getKey().size() <= level) && (first == null || e.getKey().get(0).equals(first)))
                .map(Map.Entry::getValue).toArray(variableInfo[]::new);
    }

    private void eqs(List<String> pre, Map<List<String>, equationInfo> out, int depth) {
        if (depth > 32) return;
        for (Slot s : eff().values()) {
            List<String> p = plus(pre, s.name());
            Cls c = s.isAClass();
            if (s.kind == Slot.Kind.EQUATION) out.put(p, s.einfo(p));
            else if (c != null && (s.kind == Slot.Kind.MODULE || s.kind == Slot.Kind.TERMINAL)) c.eqs(p, out, depth + 1);
        }
    }

    LinkedHashMap<List<String>, equationInfo> eqMap() {
        LinkedHashMap<List<String>, equationInfo> m = new LinkedHashMap<>();
        eqs(List.of(), m, 0);
        return m;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    boolean lockedAgainst(int lock) { return isLocked() && lockId != lock; }

    /** Whether a parameter path names an existing slot chain. */
    boolean exists(String[] path) {
        Cls c = this;
        for (String e : path) {
            Slot s = c == null ? null : c.eff().get(e);
            if (s == null) return false;
            c = s.isAClass();
        }
        return path.length > 0;
    }

    // PromotClassProxy

    public int getIdentity() { return id; }

    public long defTime() { return stamp(); }

    public classInfo getClassInfo() {
        return new classInfo(name, stamp(), icon, doc, deleted, internal, deleted, abstracted, !model.isEmpty(), modified, refs(children), refs(fathers));
    }

    public String getName() { return name; }

    public String getIcon() { return icon; }

    public void setIcon(String i) {
        icon = i;
        touch(this);
    }

    public String getDocumentation() { return doc; }

    public String getDocumentationString() { return doc; }

    public void setDocumentationString(String d) {
        doc = d;
        touch(this);
    }

    public boolean isDeleted() { return deleted; }

    public boolean isInvisible() { return deleted; }

    public boolean internal() { return internal; }

    public boolean isAbstract() { return abstracted; }

    public boolean isModel() { return !model.isEmpty(); }

    public boolean isModified() { return modified; }

    public boolean setModified(boolean m) {
        boolean old = modified;
        modified = m;
        inform(this);
        return old;
    }

    public String getSBOTerm() { return sbo; }

    public void setSBOTerm(String t) {
        sbo = t;
        touch(this);
    }

    public PromotClassProxy[] getChildren() { return refs(children); }

    public PromotClassProxy[] getFathers() { return refs(fathers); }

    public InstanceProxy getInstance() throws ExLisp, ExMissingClass, ExMissingPart, ExInvalidModel {
        return InstanceProxyHelper.unchecked_narrow(Inst.build(mod()).obj());
    }

    public String getMdlCommand() { return internal ? "" : Mdl.write(this); }

    public void setMdlCommand(String text, Lock lock) throws ExLocked, ExBadArg, ExInvalidArg, ExSyntax, ExMissingArg {
        if (internal || deleted) throw new ExInvalidArg(name + (internal ? " is built in" : " has been deleted"), 0);
        if (lockedAgainst(lock.id)) throw new ExLocked(name + " is locked by someone else");
        List<Cls> defs = Mdl.parse(text, name);
        if (defs.size() != 1 || !defs.get(0).name.equals(name)) throw new ExInvalidArg("the text must define the class " + name + " and nothing else", 1);
        Mdl.define(defs, origin);
    }

    public boolean isDescendantOf(PromotClassProxy a) throws ExLisp { return isDescendantOf(cls(a)); }

    public void delete() throws ExLisp, ExLocked {
        if (internal) throw new ExLisp(name + " is built in");
        if (isLocked()) throw new ExLocked(name + " is locked");
        if (!deleted) remove();
    }

    public void deleteSlots(PromotSlotProxy[] ps) throws ExLisp {
        for (PromotSlotProxy p : ps) {
            Slot s = slot(p);
            if (s.owner == this) s.delete();
        }
    }

    public PromotSlotProxy getSlot(String n) throws ExMissingPart {
        Slot s = eff().get(n);
        if (s == null) throw new ExMissingPart(name + " has no slot " + n);
        return PromotSlotProxyHelper.unchecked_narrow(s.obj());
    }

    public PromotSlotProxy[] getSlots() { return eff().values().stream().map(s -> PromotSlotProxyHelper.unchecked_narrow(s.obj())).toArray(PromotSlotProxy[]::new); }

    public void emacsEditSource(Lock lock) throws ExLisp { throw unsupported(); }

    public PromotClassProxy addSubclass(String n) throws ExLisp {
        Mdl.newName(n);
        if (classes.containsKey(n)) throw new ExLisp("a class named " + n + " exists already");
        if (internal && fathers.isEmpty()) throw new ExLisp("the root class takes no new subclasses");
        Cls c = new Cls(n);
        c.kind = kind;
        c.register();
        c.setFathers(List.of(this));
        touch(c);
        return c.ref();
    }

    /** Listeners without an identity of their own (0: editor windows, class pictures) each get a key of their own. */
    public void addClassListener(ClassListener l) {
        int k = key(l);
        if (k == 0) KernelServer.remove(listeners, l);
        listeners.put(k != 0 ? k : -newId(), l);
    }

    public void removeClassListener(ClassListener l) { KernelServer.remove(listeners, l); }

    public String getIsAName() { return name; }

    public PromotClassProxy copy(String n) throws ExInvalidArg, ExLisp {
        if (classes.containsKey(n)) throw new ExInvalidArg("a class named " + n + " exists already", 0);
        if (internal) throw new ExLisp(name + " is built in");
        Mdl.newName(n);
        try {
            Cls c = Mdl.parse(Mdl.write(this), name).get(0);
            c.name = n;
            return Mdl.define(List.of(c), "(interactive)").get(0).ref();
        } catch (ExSyntax | ExBadArg | ExMissingArg e) {
            throw new ExLisp(message(e));
        }
    }

    public PromotSlotProxy copySlotWithName(PromotSlotProxy p, String n) throws ExLisp, ExInvalidModel {
        if (n.isBlank()) throw new ExLisp("a slot name cannot be blank");
        if (eff().containsKey(n)) throw new ExInvalidModel("the name " + n + " is already used in " + name);
        Slot c = slot(p).d().copy();
        String o = c.name;
        c.name = n;
        Slot s = add(c);
        // the copy takes the values and parameters set for the slot
        for (List<String> k : new ArrayList<>(values.keySet()))
            if (k.indexOf(o) == 0) values.put(renamed(k, n), Slot.named(values.get(k), renamed(k, n)));
        for (List<String> k : new ArrayList<>(params.keySet()))
            if (k.indexOf(o) == 0) params.put(renamed(k, n), new LinkedHashMap<>(params.get(k)));
        return PromotSlotProxyHelper.unchecked_narrow(s.obj());
    }

    static List<String> renamed(List<String> path, String first) {
        List<String> r = new ArrayList<>(path);
        r.set(0, first);
        return r;
    }

    public PromotSlotProxy copySlot(PromotSlotProxy p) throws ExLisp {
        Slot c = slot(p).d().copy();
        c.name = fresh(c.name, false);
        return PromotSlotProxyHelper.unchecked_narrow(add(c).obj());
    }

    public Lock getLock(int timeout, int old) throws ExLocked {
        if (lockedAgainst(old)) throw new ExLocked(name + " is locked");
        if (old == 0 || old != lockId) lockId = newId();
        lockExpiry = now() + timeout;
        return new Lock(lockId, lockExpiry, System.getProperty("user.name"));
    }

    public boolean isLocked() { return lockId != 0 && lockExpiry > now(); }

    public void unLock(Lock l) { if (l.id == lockId) lockId = 0; }

    public PromotClassProxy[] getAllDependencies() { return refs(allDeps()); }

    public PromotClassProxy[] getUsingClasses() { return refs(classes.values().stream().filter(c -> c.allDeps().contains(this)).toList()); }

    public relation[] getRDFAnnotation() { return rdf; }

    public void setRDFAnnotation(relation[] r) {
        rdf = r;
        touch(this);
    }

    public int getVariableLevels() { return varMap().keySet().stream().mapToInt(List::size).max().orElse(0); }

    public variableInfo[] getVariables(int level) { return vars(level, null); }

    public variableInfo[] getVariablesFor(int level, PromotSlotProxy s) throws ExLisp { return vars(level, slot(s).name()); }

    public void setVariables(variableInfo[] vs) throws ExInvalidArg {
        for (variableInfo v : vs) if (v.name.elements.length == 0) throw new ExInvalidArg("a variable needs a path", 0);
        for (variableInfo v : vs) values.put(List.of(v.name.elements), v);
        touch(this);
    }

    public void setParameter(String[] path, String k, String v) {
        params.computeIfAbsent(List.of(path), p -> new LinkedHashMap<>()).put(k, v);
        touch(this);
    }

    public String getParameter(String[] path, String k) { return params.getOrDefault(List.of(path), new LinkedHashMap<>()).getOrDefault(k, ""); }

    public void clearParameter(String[] path, String k) {
        Map<String, String> m = params.get(List.of(path));
        if (m != null && m.remove(k) != null) {
            if (m.isEmpty()) params.remove(List.of(path));
            touch(this);
        }
    }

    public void removeParameterPath(String[] path) {
        if (params.remove(List.of(path)) != null) touch(this);
    }

    /** Parameter paths are written with their elements joined by dots. */
    public String[] getParameterPaths() { return params.keySet().stream().map(p -> String.join(".", p)).toArray(String[]::new); }

    public String[] getNonExistentParameterPaths() {
        return params.keySet().stream().filter(p -> !exists(p.toArray(new String[0]))).map(p -> String.join(".", p)).toArray(String[]::new);
    }

    public boolean isExistentParameterPath(String[] path) { return exists(path); }

    public String[] getParameterKeys(String[] path) { return params.getOrDefault(List.of(path), new LinkedHashMap<>()).keySet().toArray(new String[0]); }

    public void setProperty(String k, String v) {
        props.put(k, v);
        touch(this);
    }

    public void removeProperty(String k) {
        if (props.remove(k) != null) touch(this);
    }

    public void addProperty(String k, String v) throws ExLisp {
        if (props.containsKey(k)) throw new ExLisp(name + " already has the property " + k);
        setProperty(k, v);
    }

    public String getProperty(String k) { return props.getOrDefault(k, ""); }

    // ModuleClassProxy

    public moduleGeomInfo getGeomInfo() throws ExLisp {
        mod();
        LinkedHashMap<String, Slot> e = eff();
        return new moduleGeomInfo(stamp(), name, name, doc, icon, tgeoms(e),
                e.values().stream().filter(s -> s.kind == Slot.Kind.LINK).map(Slot::lgeom).toArray(linkGeomInfo[]::new),
                width, height, 0, 0, false, true, false, true, 0, 0, ids(e, Slot.Kind.MODULE));
    }

    static terminalGeomInfo[] tgeoms(Map<String, Slot> e) {
        return e.values().stream().filter(s -> s.kind == Slot.Kind.TERMINAL).map(Slot::tgeom).toArray(terminalGeomInfo[]::new);
    }

    static int[] ids(Map<String, Slot> e, Slot.Kind k) { return e.values().stream().filter(s -> s.kind == k).mapToInt(s -> s.id).toArray(); }

    public TerminalSlotProxy[] getTerminals() throws ExLisp {
        return mod().eff(Slot.Kind.TERMINAL).stream().map(s -> TerminalSlotProxyHelper.unchecked_narrow(s.obj())).toArray(TerminalSlotProxy[]::new);
    }

    public ModuleSlotProxy[] getModules() throws ExLisp {
        return mod().eff(Slot.Kind.MODULE).stream().map(s -> ModuleSlotProxyHelper.unchecked_narrow(s.obj())).toArray(ModuleSlotProxy[]::new);
    }

    public EquationSlotProxy[] getEquations() {
        return eff(Slot.Kind.EQUATION).stream().map(s -> EquationSlotProxyHelper.unchecked_narrow(s.obj())).toArray(EquationSlotProxy[]::new);
    }

    public ModuleClassProxy[] getSuperclasses() {
        return fathers.stream().filter(f -> f.kind == Kind.MODULE).map(f -> ModuleClassProxyHelper.unchecked_narrow(KernelServer.ref(f)))
                .toArray(ModuleClassProxy[]::new);
    }

    public LinkSlotProxy[] getLinks() throws ExLisp {
        return mod().eff(Slot.Kind.LINK).stream().map(s -> LinkSlotProxyHelper.unchecked_narrow(s.obj())).toArray(LinkSlotProxy[]::new);
    }

    public int getGeometryHeight() { return height; }

    public int getGeometryWidth() { return width; }

    public TerminalSlotProxy addTerminal(TerminalClassProxy t) throws ExLisp {
        Cls c = cls(t);
        return TerminalSlotProxyHelper.unchecked_narrow(add(new Slot(Slot.Kind.TERMINAL, fresh(c.name, false), c.name)).obj());
    }

    public TerminalSlotProxy propagateTerminal(ModuleSlotProxy m, TerminalSlotProxy t) throws ExLisp {
        Slot ms = own(m, Slot.Kind.MODULE), ts = of(t, Slot.Kind.TERMINAL).d();
        Slot s = new Slot(Slot.Kind.TERMINAL, fresh(ts.name, false), ts.isA);
        s.weak = new String[] {ms.name(), ts.name};
        s.side = ts.side;
        s.pos = ts.pos;
        s.color = ts.color;
        return TerminalSlotProxyHelper.unchecked_narrow(add(s).obj());
    }

    public ModuleSlotProxy addModule(ModuleClassProxy m) throws ExLisp {
        Cls c = cls(m);
        return ModuleSlotProxyHelper.unchecked_narrow(add(new Slot(Slot.Kind.MODULE, fresh(c.name, true), c.name)).obj());
    }

    public ModuleSlotProxy addModuleWithName(ModuleClassProxy m, String n) throws ExLisp, ExInvalidModel {
        if (eff().containsKey(n)) throw new ExInvalidModel("the name " + n + " is already used in " + name);
        return ModuleSlotProxyHelper.unchecked_narrow(add(new Slot(Slot.Kind.MODULE, n, cls(m).name)).obj());
    }

    public ModuleClassProxy addSuperclass(ModuleClassProxy m) throws ExLisp, ExInvalidModel {
        Cls c = cls(m);
        if (mod().internal || c.kind != Kind.MODULE || fathers.contains(c) || c.isDescendantOf(this))
            throw new ExInvalidModel(c.name + " cannot become a superclass of " + name);
        List<Cls> fs = new ArrayList<>(fathers);
        fs.add(c);
        setFathers(fs);
        touch(this);
        return ModuleClassProxyHelper.unchecked_narrow(KernelServer.ref(this));
    }

    public LinkSlotProxy addLink(ModuleSlotProxy m1, TerminalSlotProxy t1, ModuleSlotProxy m2, TerminalSlotProxy t2) throws ExLisp {
        Slot l = new Slot(Slot.Kind.LINK, fresh("link", true), "");
        l.conns.add(new String[] {own(m1, Slot.Kind.MODULE).name(), of(t1, Slot.Kind.TERMINAL).name()});
        l.conns.add(new String[] {own(m2, Slot.Kind.MODULE).name(), of(t2, Slot.Kind.TERMINAL).name()});
        l.net = new net(new node[0], new edge[] {new edge(0, 1, new point[0])});
        return LinkSlotProxyHelper.unchecked_narrow(add(l).obj());
    }

    public void removeTerminal(TerminalSlotProxy t) throws ExLisp { own(t, Slot.Kind.TERMINAL).delete(); }

    public void removeModule(ModuleSlotProxy m) throws ExLisp { own(m, Slot.Kind.MODULE).delete(); }

    public void removeSuperclass(ModuleClassProxy m) throws ExLisp {
        Cls c = cls(m);
        if (!fathers.contains(c) || fathers.size() == 1) throw new ExLisp(c.name + " cannot be removed from the superclasses of " + name);
        List<Cls> fs = new ArrayList<>(fathers);
        fs.remove(c);
        setFathers(fs);
        touch(this);
    }

    public void removeLink(LinkSlotProxy l) throws ExLisp { own(l, Slot.Kind.LINK).delete(); }

    public void setGeometrySize(int w, int h) {
        width = w;
        height = h;
        touch(this);
    }

    public CFile getGenerationDir() { return Services.cfile(origin.startsWith("(") ? kernel.mdlDir : new File(origin).getAbsoluteFile().getParentFile()); }

    String codeName() { return name.replaceAll("\\W", "_"); }

    public String getCgName() { return codeName(); }

    public String getFortranSubname() { return codeName(); }

    public String getDataName() { return codeName(); }

    public String getLatexName() { return codeName(); }

    public String getAnlName() { return codeName(); }

    public void outputModel(NetReadStream s, modelSpec spec) throws ExLisp, ExMissingClass, ExMissingPart, ExInvalidModel, ExFile {
        Services.diva(mod(), s, spec);
    }

    public void outputMatlabModel(NetReadStream s, CFile f, boolean useCache) throws ExLisp, ExMissingClass, ExMissingPart, ExInvalidModel, ExFile {
        Services.matlab(mod(), s, f);
    }

    public void parametrizeFromDivaData(CFile d, CFile p, boolean interactive, double errorLevel) throws ExLisp, ExInvalidModel, ExFile {
        Services.divaData(mod(), Services.file(d), Services.file(p));
    }

    public int getEquationsLevels() { return eqMap().keySet().stream().mapToInt(List::size).max().orElse(0); }

    public equationInfo[] getEquationsFor(int level, PromotSlotProxy s) throws ExLisp {
        String first = slot(s).name();
        return eqMap().entrySet().stream().filter(e -> (level < 0 || e.getKey().size() <= level) && e.getKey().get(0).equals(first))
                .map(Map.Entry::getValue).toArray(equationInfo[]::new);
    }

    public variableInfo[] getInterfaceVariablesFor(TerminalSlotProxy t) throws ExLisp { return vars(-1, of(t, Slot.Kind.TERMINAL).name()); }

    /** An empty text (or nil) makes the class concrete again, any other text abstract. */
    public void setAbstract(String d) throws ExLisp {
        mod().abstracted = !(d.isEmpty() || d.equalsIgnoreCase("nil"));
        touch(this);
    }

    /** An empty name unmarks the model. */
    public void setModel(String m) throws ExLisp {
        mod().model = m;
        touch(this);
    }
}
