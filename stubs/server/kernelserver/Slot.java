// Part of the stand-in for the modelling kernel server: the slots of a class (modules, terminals, links, variables, equations) and their CORBA objects.
package kernelserver;

import static kernelserver.KernelServer.*;

import CyneTor.*;

import java.util.*;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.Servant;

/**
 * A slot refers to classes and to other slots by name. An inherited slot is seen through a view: an object of the
 * inheriting class with its own identity, which reads and changes the slot it shows.
 */
final class Slot {
    enum Kind { MODULE, TERMINAL, LINK, VARIABLE, EQUATION }

    static final List<String> SIDES = List.of("left", "right", "top", "bottom");

    final Kind kind;
    final Slot base;
    Cls owner;
    int id;
    Servant srv;
    boolean deleted;
    long defTime;
    String name, isA, doc = "", sbo = "", flip = "00", rotation = "0", side = "left", color = "black";
    relation[] rdf = {};
    int x, y;
    float pos = .5f;
    point[] line = {};
    /** For a propagated terminal: the module slot and its terminal it stands for. */
    String[] weak;
    /** For a link: its connections, each a module slot and a terminal of that module's class. */
    List<String[]> conns = new ArrayList<>();
    net net = new net(new node[0], new edge[0]);
    variableInfo vi = new variableInfo(new slotPath(new String[0]), "", "", "", tSystemTheoretic.noST, tVectorDirection.noVD, tReport.noR, "", false, "", new indexSpec[0], false);
    equationInfo ei = new equationInfo(new slotPath(new String[0]), "", "", "", false, "", new indexSpec[0], false);

    Slot(Kind kind, String name, String isA) {
        this.kind = kind;
        this.name = name;
        this.isA = isA;
        base = null;
    }

    /** A view of an inherited slot. */
    Slot(Cls owner, Slot base) {
        kind = base.kind;
        this.base = base;
        attach(owner);
    }

    void attach(Cls o) {
        owner = o;
        if (srv != null) return;
        srv = switch (kind) {
            case MODULE -> new MSlot(this);
            case TERMINAL -> new TSlot(this);
            case LINK -> new LSlot(this);
            case VARIABLE -> new VSlot(this);
            case EQUATION -> new ESlot(this);
        };
        id = reg(srv);
        defTime = tick();
    }

    org.omg.CORBA.Object obj() { return KernelServer.ref(srv); }

    Slot d() { return base == null ? this : base; }

    String name() { return d().name; }

    Cls isAClass() { return classes.get(d().isA); }

    boolean invalid() { return kind != Kind.LINK && isAClass() == null; }

    long stamp() {
        Cls c = isAClass();
        return Math.max(d().defTime, c == null ? 0 : c.stamp());
    }

    void changed() {
        Slot d = d();
        d.defTime = tick();
        touch(d.owner);
    }

    Slot direct() throws ExLisp {
        if (base != null) throw new ExLisp(name() + " is inherited from " + base.owner.name + " and can only be changed there");
        return this;
    }

    static boolean fits(Kind k, Cls c) {
        String root = switch (k) {
            case MODULE -> "module";
            case TERMINAL -> "terminal";
            case VARIABLE -> "variable";
            case EQUATION -> "equation";
            case LINK -> "";
        };
        return c != null && c.isDescendantOf(classes.get(root));
    }

    Slot copy() {
        Slot c = new Slot(kind, name, isA);
        c.take(this);
        return c;
    }

    void take(Slot o) {
        name = o.name;
        isA = o.isA;
        doc = o.doc;
        sbo = o.sbo;
        rdf = o.rdf;
        x = o.x;
        y = o.y;
        flip = o.flip;
        rotation = o.rotation;
        side = o.side;
        color = o.color;
        pos = o.pos;
        line = o.line;
        weak = o.weak == null ? null : o.weak.clone();
        conns = new ArrayList<>();
        for (String[] c : o.conns) conns.add(c.clone());
        net = o.net;
        vi = o.vi;
        ei = o.ei;
    }

    /** Module slot m of the class this slot is seen in, or its terminal t when t is given. */
    Slot part(String m, String t) {
        Slot ms = owner.eff().get(m);
        if (ms == null || ms.kind != Kind.MODULE) return null;
        if (t == null) return ms;
        Cls c = ms.isAClass();
        Slot ts = c == null ? null : c.eff().get(t);
        return ts != null && ts.kind == Kind.TERMINAL ? ts : null;
    }

    Slot inner() { return d().weak == null ? null : part(d().weak[0], d().weak[1]); }

    static slotPath path(List<String> p) { return new slotPath(p.toArray(new String[0])); }

    static variableInfo named(variableInfo v, List<String> p) {
        return new variableInfo(path(p), v.isA, v.value, v.unit, v.systemTheoretic, v.positiveVectorDirection, v.report, v.modelName,
                v.dontOptimize, v.documentation, v.indices, v.derivative);
    }

    variableInfo info(List<String> p) {
        Slot d = d();
        variableInfo v = named(d.vi, p);
        v.isA = d.isA;
        v.documentation = d.doc;
        return v;
    }

    equationInfo einfo(List<String> p) {
        Slot d = d();
        return new equationInfo(path(p), d.isA, d.ei.relation, d.ei.modelName, d.ei.dontOptimize, d.doc, d.ei.indices, d.ei.integral);
    }

    terminalGeomInfo tgeom() {
        Slot d = d(), m = d.weak == null ? null : part(d.weak[0], null), t = inner();
        Cls c = isAClass();
        return new terminalGeomInfo(stamp(), d.name, d.isA, d.doc, c == null ? "" : c.icon, d.side, d.side, d.pos, d.pos, c == null ? 0 : c.width,
                c == null ? 0 : c.height, d.color, base == null, d.weak != null, c == null, d.line, id, t == null ? 0 : t.id, m == null ? 0 : m.id);
    }

    /** The connections that resolve: module slots and their terminals. */
    List<Slot[]> ports() {
        List<Slot[]> r = new ArrayList<>();
        for (String[] c : d().conns) {
            Slot m = part(c[0], null), t = part(c[0], c[1]);
            if (t != null) r.add(new Slot[] {m, t});
        }
        return r;
    }

    linkGeomInfo lgeom() {
        Slot d = d();
        List<Slot[]> p = ports();
        return new linkGeomInfo(stamp(), d.name, d.doc, base == null, d.net, d.color, id, p.stream().mapToInt(a -> a[0].id).toArray(),
                p.stream().mapToInt(a -> a[1].id).toArray());
    }

    moduleGeomInfo mgeom() {
        Slot d = d();
        Cls c = isAClass();
        Map<String, Slot> e = c == null ? Map.of() : c.eff();
        return new moduleGeomInfo(stamp(), d.name, d.isA, d.doc, c == null ? "" : c.icon, Cls.tgeoms(e), new linkGeomInfo[0], c == null ? 0 : c.width,
                c == null ? 0 : c.height, d.x, d.y, false, base == null, c == null, false, id, 0, Cls.ids(e, Kind.MODULE));
    }

    void rename(String n) throws ExLisp, ExInvalidModel {
        direct();
        if (n.isBlank()) throw new ExLisp("a slot name cannot be blank");
        if (n.equals(name)) return;
        if (owner.eff().containsKey(n)) throw new ExInvalidModel("the name " + n + " is already used in " + owner.name);
        LinkedHashMap<String, Slot> m = new LinkedHashMap<>();
        owner.slots.forEach((k, s) -> m.put(s == this ? n : k, s));
        owner.slots = m;
        if (kind == Kind.MODULE)
            for (Slot o : m.values()) {
                for (String[] c : o.conns) if (c[0].equals(name)) c[0] = n;
                if (o.weak != null && o.weak[0].equals(name)) o.weak[0] = n;
            }
        name = n;
        changed();
    }

    void delete() throws ExLisp {
        direct();
        if (deleted) return;
        owner.slots.remove(name);
        deleted = true;
        if (kind == Kind.MODULE)
            for (Slot o : new ArrayList<>(owner.slots.values())) {
                for (int k = o.conns.size() - 1; k >= 0; k--) if (o.conns.get(k)[0].equals(name)) o.dropConn(k);
                if (o.kind == Kind.LINK && o.conns.isEmpty() || o.weak != null && o.weak[0].equals(name)) o.delete();
            }
        changed();
    }

    /** Removes connection k; the net loses its edges to k and the later connections move down by one. */
    void dropConn(int k) {
        conns.remove(k);
        List<edge> es = new ArrayList<>();
        for (edge e : net.edges)
            if (e.start != k && e.end != k) es.add(new edge(e.start > k ? e.start - 1 : e.start, e.end > k ? e.end - 1 : e.end, e.line));
        net = new net(net.nodes, es.toArray(new edge[0]));
    }

    void setIsA(Cls c) throws ExLisp, ExInvalidModel {
        direct();
        if (!fits(kind, c)) throw new ExInvalidModel(name + " cannot be of class " + c.name);
        isA = c.name;
        if (kind == Kind.MODULE) {
            Set<String> ts = c.eff().keySet();
            for (Slot o : owner.slots.values())
                for (int k = o.conns.size() - 1; k >= 0; k--) if (o.conns.get(k)[0].equals(name) && !ts.contains(o.conns.get(k)[1])) o.dropConn(k);
        }
        changed();
    }

    /** The operations all slot objects share. */
    interface SlotOps extends PromotSlotProxyOperations, Obj {
        Slot s();

        default int getIdentity() { return s().id; }

        default long defTime() { return s().stamp(); }

        default String getDocumentation() { return s().d().doc; }

        default String getDocumentationString() { return s().d().doc; }

        default void setDocumentationString(String v) {
            s().d().doc = v;
            s().changed();
        }

        default PromotClassProxy getParentClass() { return s().owner.ref(); }

        default PromotClassProxy _getClass() { return s().d().owner.ref(); }

        default PromotClassProxy getIsAClass() throws ExLisp {
            Cls c = s().isAClass();
            if (c == null) throw new ExLisp("the class " + s().d().isA + " of " + s().name() + " does not exist");
            return c.ref();
        }

        default void setIsAClass(PromotClassProxy c) throws ExLisp, ExInvalidModel { s().setIsA(cls(c)); }

        default boolean isInvalidRef() { return s().invalid(); }

        default boolean isWeak() { return s().d().weak != null; }

        default PromotSlotProxy isEqTo() {
            Slot t = s().inner();
            return t == null ? null : PromotSlotProxyHelper.unchecked_narrow(t.obj());
        }

        default boolean isDirect() { return s().base == null; }

        default String getName() { return s().name(); }

        default void setName(String v) throws ExLisp, ExInvalidModel { s().rename(v); }

        default void delete() throws ExLisp { s().delete(); }

        default void clearParameters() {
            Cls c = s().owner;
            String n = s().name();
            if (c.params.keySet().removeIf(p -> p.indexOf(n) == 0) | c.values.keySet().removeIf(p -> p.indexOf(n) == 0)) touch(c);
        }

        default relation[] getRDFAnnotation() { return s().d().rdf; }

        default void setRDFAnnotation(relation[] r) {
            s().d().rdf = r;
            s().changed();
        }

        default String getSBOTerm() { return s().d().sbo; }

        default void setSBOTerm(String t) {
            s().d().sbo = t;
            s().changed();
        }
    }

    static final class MSlot extends ModuleSlotProxyPOA implements SlotOps {
        final Slot s;

        MSlot(Slot s) { this.s = s; }

        public Slot s() { return s; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public moduleGeomInfo getGeomInfo() { return s.mgeom(); }

        public int getGeometryX() { return s.d().x; }

        public int getGeometryY() { return s.d().y; }

        public int getGeometryHeight() { return s.isAClass() == null ? 0 : s.isAClass().height; }

        public int getGeometryWidth() { return s.isAClass() == null ? 0 : s.isAClass().width; }

        public void setGeometryPosition(int x, int y) {
            s.d().x = x;
            s.d().y = y;
            s.changed();
        }

        /** With includeParameters 0, the parameters are left out. */
        public variableInfo[] getVariables(int includeParameters) {
            return Arrays.stream(s.owner.vars(-1, s.name())).filter(v -> includeParameters != 0 || !Services.parameter(v)).toArray(variableInfo[]::new);
        }

        public String getGraphicalFlip() { return s.d().flip; }

        public void setGraphicalFlip(String f) {
            s.d().flip = f;
            s.changed();
        }

        public String getGraphicalRotation() { return s.d().rotation; }

        public void setGraphicalRotation(String r) {
            s.d().rotation = r;
            s.changed();
        }
    }

    static final class TSlot extends TerminalSlotProxyPOA implements SlotOps {
        final Slot s;

        TSlot(Slot s) { this.s = s; }

        public Slot s() { return s; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public terminalGeomInfo getGeomInfo() { return s.tgeom(); }

        public ModuleSlotProxy getOwner() {
            Slot m = s.d().weak == null ? null : s.part(s.d().weak[0], null);
            return m == null ? null : ModuleSlotProxyHelper.unchecked_narrow(m.obj());
        }

        public TerminalSlotProxy getIsEqTo() {
            Slot t = s.inner();
            return t == null ? null : TerminalSlotProxyHelper.unchecked_narrow(t.obj());
        }

        public String getGeometrySide() { return s.d().side; }

        public float getGeometryPosition() { return s.d().pos; }

        public void setGeometryParameters(String side, float pos) throws ExLisp {
            if (!SIDES.contains(side)) throw new ExLisp("unknown side " + side + ", use one of " + SIDES);
            s.d().side = side;
            s.d().pos = pos;
            s.changed();
        }

        public void setLinkColor(String c) {
            s.d().color = c;
            s.changed();
        }

        public String getLinkColor() { return s.d().color; }

        public point[] getLine() { return s.d().line; }

        public void setLine(point[] l) {
            s.d().line = l;
            s.changed();
        }

        /** A link equates the variables of the terminals it joins: related classes, or classes with the same variables. */
        public boolean isLinkableTo(TerminalSlotProxy t) throws ExLisp {
            Cls a = s.isAClass(), b = slot(t).isAClass();
            return a != null && b != null && (a.isDescendantOf(b) || b.isDescendantOf(a) || vars(a).equals(vars(b)));
        }

        static Set<String> vars(Cls c) {
            Set<String> v = new HashSet<>();
            for (Slot x : c.eff(Kind.VARIABLE)) v.add(x.name());
            return v;
        }
    }

    static final class LSlot extends LinkSlotProxyPOA implements SlotOps {
        final Slot s;

        LSlot(Slot s) { this.s = s; }

        public Slot s() { return s; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public linkGeomInfo getGeomInfo() { return s.lgeom(); }

        public ModuleSlotProxy[] getModules() { return s.ports().stream().map(p -> ModuleSlotProxyHelper.unchecked_narrow(p[0].obj())).toArray(ModuleSlotProxy[]::new); }

        public TerminalSlotProxy[] getTerminals() {
            return s.ports().stream().map(p -> TerminalSlotProxyHelper.unchecked_narrow(p[1].obj())).toArray(TerminalSlotProxy[]::new);
        }

        String[] conn(ModuleSlotProxy m, TerminalSlotProxy t) throws ExLisp {
            return new String[] {s.owner.own(m, Kind.MODULE).name(), Cls.of(t, Kind.TERMINAL).name()};
        }

        int index(ModuleSlotProxy m, TerminalSlotProxy t) throws ExLisp {
            String[] c = conn(m, t);
            for (int k = 0; k < s.d().conns.size(); k++) if (Arrays.equals(s.d().conns.get(k), c)) return k;
            throw new ExLisp(s.name() + " does not connect " + c[0] + "." + c[1]);
        }

        public void addConn(ModuleSlotProxy m, TerminalSlotProxy t) throws ExLisp {
            s.d().conns.add(conn(m, t));
            s.changed();
        }

        public void remConn(ModuleSlotProxy m, TerminalSlotProxy t) throws ExLisp {
            s.d().dropConn(index(m, t));
            s.changed();
        }

        public void reconnect(ModuleSlotProxy m, TerminalSlotProxy t, ModuleSlotProxy m2, TerminalSlotProxy t2) throws ExLisp {
            s.d().conns.set(index(m, t), conn(m2, t2));
            s.changed();
        }

        public String getColor() { return s.d().color; }

        public net getNet() { return s.d().net; }

        public void setNet(net n) {
            s.d().net = n;
            s.changed();
        }
    }

    static final class VSlot extends VariableSlotProxyPOA implements SlotOps {
        final Slot s;

        VSlot(Slot s) { this.s = s; }

        public Slot s() { return s; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public variableInfo getInfo() { return s.info(List.of(s.name())); }

        public void setInfo(variableInfo v) {
            s.d().vi = v;
            s.d().doc = v.documentation;
            s.changed();
        }
    }

    static final class ESlot extends EquationSlotProxyPOA implements SlotOps {
        final Slot s;

        ESlot(Slot s) { this.s = s; }

        public Slot s() { return s; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }
    }
}
