// Part of the stand-in for the modelling kernel server: the instance tree of a module class and its equation set.
package kernelserver;

import static kernelserver.KernelServer.*;

import CyneTor.*;

import java.util.*;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.Servant;

/** One node of an instance tree, built from the class structure when it is asked for. */
final class Inst {
    final Slot.Kind kind;
    final String name, doc;
    final Cls cls, def;
    final List<String> path;
    final List<Inst> comps = new ArrayList<>();
    final Servant srv;
    final int id;
    Inst eq, up;
    /** For the equations of links and propagated terminals: the variables they equate. */
    List<Inst> ties;
    variableInfo vi;
    equationInfo ei;

    private Inst(Slot.Kind kind, String name, Cls cls, Cls def, List<String> path, String doc) {
        this.kind = kind;
        this.name = name;
        this.cls = cls;
        this.def = def;
        this.path = path;
        this.doc = doc;
        srv = switch (kind) {
            case MODULE -> new MInst(this);
            case TERMINAL -> new TInst(this);
            case LINK -> new LInst(this);
            case VARIABLE -> new VInst(this);
            case EQUATION -> new EInst(this);
        };
        id = reg(srv);
    }

    org.omg.CORBA.Object obj() { return KernelServer.ref(srv); }

    static Inst build(Cls c) throws ExMissingClass, ExMissingPart, ExInvalidModel {
        Inst root = new Inst(Slot.Kind.MODULE, "ROOT", c, c, List.of(), c.doc);
        root.expand(c.varMap(), 0);
        return root;
    }

    /** The same, with every fault reported as an invalid model. */
    static Inst model(Cls c) throws ExInvalidModel {
        try { return build(c); } catch (ExMissingClass | ExMissingPart e) { throw new ExInvalidModel(message(e)); }
    }

    private void expand(Map<List<String>, variableInfo> vars, int depth) throws ExMissingClass, ExMissingPart, ExInvalidModel {
        if (depth > 32) throw new ExInvalidModel("the modules of " + cls.name + " contain themselves");
        Map<String, Slot> e = cls.eff();
        for (Slot s : e.values()) {
            List<String> p = Cls.plus(path, s.name());
            if (s.invalid()) throw new ExMissingClass("the class " + s.d().isA + " of " + String.join(".", p) + " does not exist");
            for (String[] c : s.d().conns)
                if (s.part(c[0], c[1]) == null) throw new ExMissingPart("the link " + String.join(".", p) + " connects the missing terminal " + c[0] + "." + c[1]);
            Inst i = new Inst(s.kind, s.name(), s.isAClass(), s.d().owner, p, s.d().doc);
            i.up = this;
            if (s.kind == Slot.Kind.VARIABLE) i.vi = vars.get(p);
            else if (s.kind == Slot.Kind.EQUATION) i.ei = s.einfo(p);
            else if (s.kind != Slot.Kind.LINK) i.expand(vars, depth + 1);
            comps.add(i);
        }
        for (Slot s : e.values())
            if (s.d().weak != null) {
                Inst m = comp(s.d().weak[0]), t = comp(s.name());
                t.eq = m == null ? null : m.comp(s.d().weak[1]);
                Map<String, Inst> in = t.eq == null ? Map.of() : t.eq.vars();
                t.vars().forEach((n, v) -> { if (in.containsKey(n)) t.join("pass-" + n, v, in.get(n)); });
            } else if (s.kind == Slot.Kind.LINK) {
                Map<String, List<Inst>> shared = new LinkedHashMap<>();
                for (String[] c : s.d().conns) comp(c[0]).comp(c[1]).vars().forEach((n, v) -> shared.computeIfAbsent(n, k -> new ArrayList<>()).add(v));
                Inst l = comp(s.name());
                shared.forEach((n, vs) -> {
                    for (int j = 1; j < vs.size(); j++) l.join(vs.size() == 2 ? n : n + "-" + j, vs.get(0), vs.get(j));
                });
            }
    }

    Map<String, Inst> vars() {
        Map<String, Inst> m = new LinkedHashMap<>();
        for (Inst c : comps) if (c.kind == Slot.Kind.VARIABLE) m.put(c.name, c);
        return m;
    }

    /** A link or a propagated terminal equates the variables of the same name of the terminals it joins: one equation per pair. */
    private void join(String n, Inst a, Inst b) {
        List<String> p = Cls.plus(path, n);
        Inst e = new Inst(Slot.Kind.EQUATION, n, classes.get("equation"), def, p, "");
        int k = path.size() - 1;
        e.ei = new equationInfo(Slot.path(p), "equation", String.join(".", a.path.subList(k, a.path.size())) + " = "
                + String.join(".", b.path.subList(k, b.path.size())), "", false, "", new indexSpec[0], false);
        e.ties = List.of(a, b);
        comps.add(e);
    }

    Inst comp(String n) { return comps.stream().filter(c -> c.name.equals(n)).findFirst().orElse(null); }

    /** Collects the variables and equations below this node. */
    void leaves(List<Inst> vars, List<Inst> eqs) {
        for (Inst c : comps) {
            if (c.kind == Slot.Kind.VARIABLE) vars.add(c);
            if (c.kind == Slot.Kind.EQUATION) eqs.add(c);
            c.leaves(vars, eqs);
        }
    }

    interface InstOps extends InstanceProxyOperations, Obj {
        Inst i();

        default int getIdentity() { return i().id; }

        default InstanceProxy[] getComponents() { return i().comps.stream().map(c -> InstanceProxyHelper.unchecked_narrow(c.obj())).toArray(InstanceProxy[]::new); }

        default PromotClassProxy classOf() { return i().cls == null ? null : i().cls.ref(); }

        default PromotClassProxy getDefinitionClass() { return i().def.ref(); }

        default String getName() { return i().name; }

        default boolean isWeak() { return i().eq != null; }

        default InstanceProxy getIsEqTo() { return i().eq == null ? null : InstanceProxyHelper.unchecked_narrow(i().eq.obj()); }

        default String getDocumentation() { return i().doc; }

        default doc getDoc() { return new doc(i().doc, new linkInfo[0]); }

        default void terminate() {}
    }

    static final class MInst extends ModuleProxyPOA implements InstOps {
        final Inst i;

        MInst(Inst i) { this.i = i; }

        public Inst i() { return i; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public EquationSet getEquationSet() { return EquationSetHelper.unchecked_narrow(KernelServer.ref(new EqSet(i))); }

        public ModuleClassProxy getModule(String className, String errorName) throws ExLisp {
            Cls c = classes.get(className);
            if (c == null || c.kind != Cls.Kind.MODULE) throw new ExLisp(errorName);
            return ModuleClassProxyHelper.unchecked_narrow(KernelServer.ref(c));
        }

        public PromotClassProxy getVariable(String className, String errorName, String containerType) throws ExLisp {
            Cls c = classes.get(className);
            if (c == null || !Slot.fits(Slot.Kind.VARIABLE, c)) throw new ExLisp(errorName);
            return c.ref();
        }
    }

    static final class TInst extends TerminalProxyPOA implements InstOps {
        final Inst i;

        TInst(Inst i) { this.i = i; }

        public Inst i() { return i; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }
    }

    static final class LInst extends LinkProxyPOA implements InstOps {
        final Inst i;

        LInst(Inst i) { this.i = i; }

        public Inst i() { return i; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }
    }

    static final class VInst extends VariableProxyPOA implements InstOps {
        final Inst i;

        VInst(Inst i) { this.i = i; }

        public Inst i() { return i; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public variableInfo getVariableInfo() { return i.vi; }
    }

    static final class EInst extends EquationProxyPOA implements InstOps {
        final Inst i;

        EInst(Inst i) { this.i = i; }

        public Inst i() { return i; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public equationInfo getEquationInfo() { return i.ei; }
    }

    /**
     * The equations of a module instance and its unknowns: the variables that are not parameters, indices or inputs;
     * the inputs at the terminals of submodules stay unknown, their links determine them.
     */
    static final class EqSet extends EquationSetPOA implements Obj {
        /** A name, which does not start inside a number (the E1 of 1.5E1). */
        static final Pattern WORD = Pattern.compile("(?<![\\w.])[A-Za-z_][\\w.]*");
        final int id = reg(this);
        List<Inst> vars = new ArrayList<>(), eqs = new ArrayList<>();
        private int count;
        private int[] num, low;
        private final Deque<Integer> stack = new ArrayDeque<>();
        private final List<Integer> order = new ArrayList<>();

        EqSet(Inst m) {
            m.leaves(vars, eqs);
            vars.removeIf(v -> given(v, m));
        }

        /** Whether a variable below m is no unknown of m's equations. */
        static boolean given(Inst v, Inst m) {
            return Services.parameter(v.vi) || v.vi.systemTheoretic.value() == tSystemTheoretic._index
                    || v.vi.systemTheoretic.value() == tSystemTheoretic._input && !(v.up.kind == Slot.Kind.TERMINAL && v.up.up != m);
        }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public int getIdentity() { return id; }

        variableRef vref(int j) { return new variableRef(VariableProxyHelper.unchecked_narrow(vars.get(j).obj()), j); }

        equationRef eref(int k) { return new equationRef(EquationProxyHelper.unchecked_narrow(eqs.get(k).obj()), k); }

        public variableRef[] getSingleVariables() { return indices(vars.size()).stream().map(this::vref).toArray(variableRef[]::new); }

        public equationRef[] getSingleEquations() { return indices(eqs.size()).stream().map(this::eref).toArray(equationRef[]::new); }

        static List<Integer> indices(int n) {
            List<Integer> r = new ArrayList<>();
            for (int i = 0; i < n; i++) r.add(i);
            return r;
        }

        public int getVariableNumber(variableRef v) throws ExLisp { return number(vars, servant(v.var, VInst.class).i); }

        public int getEquationNumber(equationRef e) throws ExLisp { return number(eqs, servant(e.eq, EInst.class).i); }

        static int number(List<Inst> l, Inst i) throws ExLisp {
            int n = l.indexOf(i);
            if (n < 0) throw new ExLisp(i.name + " does not belong to this equation set");
            return n;
        }

        public variableRef[] getDependencies(equationRef e) throws ExLisp {
            return deps(getEquationNumber(e)).stream().map(this::vref).toArray(variableRef[]::new);
        }

        /** The unknowns an equation equates, or those whose names, relative to the equation's module, occur in its relation. */
        List<Integer> deps(int k) {
            Inst e = eqs.get(k);
            if (e.ties != null) return e.ties.stream().map(vars::indexOf).filter(j -> j >= 0).toList();
            Set<String> words = new HashSet<>();
            for (Matcher m = WORD.matcher(e.ei.relation); m.find();) words.add(m.group());
            List<String> module = e.path.subList(0, e.path.size() - 1);
            List<Integer> r = new ArrayList<>();
            for (int j = 0; j < vars.size(); j++) {
                List<String> p = vars.get(j).path;
                if (p.size() > module.size() && p.subList(0, module.size()).equals(module)
                        && words.contains(String.join(".", p.subList(module.size(), p.size())))) r.add(j);
            }
            return r;
        }

        /**
         * Assigns each equation one unknown (augmenting paths); returns the variable of each equation. If some are left, the
         * underdetermined part is what alternating paths reach from the unassigned unknowns, the overdetermined part what
         * they reach from the unassigned equations.
         */
        int[] match() throws ExSingularSystem {
            int[] me = new int[eqs.size()], mv = new int[vars.size()];
            Arrays.fill(me, -1);
            Arrays.fill(mv, -1);
            List<List<Integer>> d = indices(eqs.size()).stream().map(this::deps).toList();
            for (int k = 0; k < eqs.size(); k++) augment(k, d, me, mv, new boolean[vars.size()]);
            Set<Integer> uv = new TreeSet<>(), ue = new TreeSet<>(), ov = new TreeSet<>(), oe = new TreeSet<>();
            for (int j = 0; j < mv.length; j++) if (mv[j] < 0) uv.add(j);
            for (int k = 0; k < me.length; k++) if (me[k] < 0) oe.add(k);
            if (uv.isEmpty() && oe.isEmpty()) return me;
            int left = uv.size(), over = oe.size();
            alternate(uv, ue, j -> indices(eqs.size()).stream().filter(k -> d.get(k).contains(j)).toList(), me);
            alternate(oe, ov, d::get, mv);
            throw new ExSingularSystem("the system is singular: " + left + " unknowns and " + over + " equations are left unassigned",
                    uv.stream().map(this::vref).toArray(variableRef[]::new), ue.stream().map(this::eref).toArray(equationRef[]::new),
                    ov.stream().map(this::vref).toArray(variableRef[]::new), oe.stream().map(this::eref).toArray(equationRef[]::new));
        }

        /** Follows the alternating paths from the nodes in a: an edge to a node of b, then its assignment back into a. */
        private static void alternate(Set<Integer> a, Set<Integer> b, IntFunction<List<Integer>> next, int[] match) {
            Deque<Integer> todo = new ArrayDeque<>(a);
            while (!todo.isEmpty())
                for (int y : next.apply(todo.pop()))
                    if (b.add(y) && match[y] >= 0 && a.add(match[y])) todo.push(match[y]);
        }

        private static boolean augment(int k, List<List<Integer>> d, int[] me, int[] mv, boolean[] seen) {
            for (int v : d.get(k))
                if (!seen[v]) {
                    seen[v] = true;
                    if (mv[v] < 0 || augment(mv[v], d, me, mv, seen)) {
                        mv[v] = k;
                        me[k] = v;
                        return true;
                    }
                }
            return false;
        }

        /** Orders the unknowns by their equations, so that each equation's assigned unknown has its number. */
        public void assignEquations() throws ExSingularSystem {
            List<Inst> nv = new ArrayList<>();
            for (int j : match()) nv.add(vars.get(j));
            vars = nv;
        }

        /** Orders the equations by the strongly connected parts of their dependencies, the needed ones first. */
        public void transformBlockTriangular() throws ExSingularSystem {
            int[] me = match(), mv = new int[vars.size()];
            for (int k = 0; k < me.length; k++) mv[me[k]] = k;
            List<List<Integer>> g = new ArrayList<>();
            for (int k = 0; k < eqs.size(); k++) g.add(deps(k).stream().map(v -> mv[v]).filter(x -> x != -1).toList());
            count = 0;
            num = new int[eqs.size()];
            low = new int[eqs.size()];
            order.clear();
            for (int k = 0; k < eqs.size(); k++) if (num[k] == 0) strong(k, g);
            List<Inst> ne = new ArrayList<>(), nv = new ArrayList<>();
            for (int k : order) {
                ne.add(eqs.get(k));
                nv.add(vars.get(me[k]));
            }
            eqs = ne;
            vars = nv;
        }

        private void strong(int v, List<List<Integer>> g) {
            num[v] = low[v] = ++count;
            stack.push(v);
            for (int w : g.get(v))
                if (num[w] == 0) {
                    strong(w, g);
                    low[v] = Math.min(low[v], low[w]);
                } else if (stack.contains(w)) low[v] = Math.min(low[v], num[w]);
            if (low[v] == num[v]) {
                int w;
                do order.add(w = stack.pop()); while (w != v);
            }
        }
    }
}
