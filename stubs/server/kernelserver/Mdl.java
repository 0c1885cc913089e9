// Part of the stand-in for the modelling kernel server: its own MDL text format (read, write, define, load, undo) and the built-in classes.
package kernelserver;

import static kernelserver.KernelServer.*;

import CyneTor.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import org.omg.CORBA.UserException;

/**
 * The format: one form per class,
 * {@code (define-class NAME (SUPERCLASS ...) :documentation "..." :slots ((module NAME CLASS :x 10 :y 20) ...) ...)}.
 * Names are words or quoted strings; {@code t} and {@code nil} are the truth values; {@code ;} starts a comment.
 */
final class Mdl {
    /** A list as read, with the line it starts on. */
    static final class L extends ArrayList<Object> {
        final int line;

        L(int line) { this.line = line; }
    }

    /** An unquoted word. */
    record Sym(String s) {
        public String toString() { return s; }
    }

    static final String[] ST = {"noST", "state", "input", "output", "help", "realParameter", "structureParameter", "integerParameter", "index"};
    static final String[] VD = {"noVD", "inVD", "outVD"};
    static final String[] REPORT = {"noR", "lumped", "distributed"};
    static final Set<String> CLASS_KEYS = Set.of("documentation", "icon", "abstract", "model", "sbo", "size", "rdf", "slots", "values", "parameters", "properties");
    static final Set<String> SLOT_KEYS = Set.of("documentation", "sbo", "rdf", "x", "y", "flip", "rotation", "side", "position", "color", "line", "weak",
            "connections", "net", "value", "unit", "type", "direction", "report", "model-name", "dont-optimize", "indices", "derivative", "relation", "integral", "class");

    private final String t, src;
    private int p, line = 1;

    private Mdl(String text, String src) {
        t = text;
        this.src = src;
    }

    // reading

    private ExSyntax syntax(String msg, int at) { return new ExSyntax(src + ":" + at + ": " + msg, at); }

    private ExBadArg bad(String msg, int at) { return new ExBadArg(src + ":" + at + ": " + msg, at); }

    private void skip() {
        while (p < t.length()) {
            char c = t.charAt(p);
            if (c == ';') while (p < t.length() && t.charAt(p) != '\n') p++;
            else if (Character.isWhitespace(c)) {
                if (c == '\n') line++;
                p++;
            } else break;
        }
    }

    private Object datum() throws ExSyntax {
        skip();
        if (p >= t.length()) return null;
        char c = t.charAt(p);
        if (c == '(') {
            L l = new L(line);
            for (p++;;) {
                skip();
                if (p >= t.length()) throw syntax("the list opened here is not closed", l.line);
                if (t.charAt(p) == ')') {
                    p++;
                    return l;
                }
                l.add(datum());
            }
        }
        if (c == ')') throw syntax("unexpected )", line);
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (int start = line;; b.append(c)) {
                if (++p >= t.length()) throw syntax("the string opened here is not closed", start);
                c = t.charAt(p);
                if (c == '"') {
                    p++;
                    return b.toString();
                }
                if (c == '\\' && p + 1 < t.length()) c = t.charAt(++p);
                if (c == '\n') line++;
            }
        }
        int s = p;
        while (p < t.length() && " \t\r\n()\";".indexOf(t.charAt(p)) < 0) p++;
        return new Sym(t.substring(s, p));
    }

    /** Parses MDL text into classes that are not defined yet. */
    static List<Cls> parse(String text, String src) throws ExSyntax, ExBadArg {
        Mdl r = new Mdl(text, src);
        List<Cls> cs = new ArrayList<>();
        for (Object o; (o = r.datum()) != null;) cs.add(r.cls(r.list(o, r.line)));
        return cs;
    }

    private L list(Object o, int at) throws ExSyntax {
        if (o instanceof L l) return l;
        throw syntax("a list was expected instead of " + o, at);
    }

    private List<L> lists(Object o, int at) throws ExSyntax {
        List<L> r = new ArrayList<>();
        if (o != null) for (Object e : list(o, at)) r.add(list(e, at));
        return r;
    }

    private String name(Object o, int at) throws ExSyntax {
        if ((o instanceof Sym || o instanceof String) && !o.toString().isEmpty()) return o.toString();
        throw syntax("a name was expected instead of " + o, at);
    }

    /** Refuses a new class name that name() would not read back: an empty or blank one. */
    static void newName(String n) throws ExLisp {
        if (n.isBlank()) throw new ExLisp("a class name cannot be blank");
    }

    private List<String> names(Object o, int at) throws ExSyntax {
        List<String> r = new ArrayList<>();
        for (Object e : list(o, at)) r.add(name(e, at));
        return r;
    }

    private String str(Object o, int at) throws ExSyntax {
        if (o == null) return "";
        if (o instanceof L) throw syntax("a text was expected instead of a list", at);
        return o.toString();
    }

    private int num(Object o, int at) throws ExSyntax, ExBadArg {
        try { return Integer.parseInt(str(o, at)); } catch (NumberFormatException e) { throw bad("a whole number was expected instead of " + o, at); }
    }

    private boolean bool(Object o, int at) throws ExSyntax, ExBadArg {
        String s = str(o, at);
        if (s.isEmpty() || s.equals("nil")) return false;
        if (s.equals("t")) return true;
        throw bad("t or nil was expected instead of " + o, at);
    }

    private int choice(Object o, String[] names, int at) throws ExSyntax, ExBadArg {
        if (o == null) return 0;
        int i = Arrays.asList(names).indexOf(str(o, at));
        if (i < 0) throw bad(o + " is none of " + String.join(", ", names), at);
        return i;
    }

    /** The :key value pairs of l from index i on. */
    private Map<String, Object> keys(L l, int i, Set<String> allowed) throws ExSyntax {
        Map<String, Object> m = new HashMap<>();
        for (; i < l.size(); i += 2) {
            String k = l.get(i) instanceof Sym s && s.s().startsWith(":") ? s.s().substring(1) : null;
            if (k == null || !allowed.contains(k)) throw syntax("unknown key " + l.get(i), l.line);
            if (i + 1 >= l.size()) throw syntax("the key " + l.get(i) + " has no value", l.line);
            m.put(k, l.get(i + 1));
        }
        return m;
    }

    private point[] points(Object o, int at) throws ExSyntax, ExBadArg {
        List<point> r = new ArrayList<>();
        for (L q : lists(o, at)) r.add(new point(num(q.get(0), at), num(q.get(1), at)));
        return r.toArray(new point[0]);
    }

    private indexSpec[] indices(Object o, int at) throws ExSyntax {
        List<indexSpec> r = new ArrayList<>();
        for (L q : lists(o, at)) r.add(new indexSpec(str(q.get(0), at), str(q.get(1), at), str(q.get(2), at)));
        return r.toArray(new indexSpec[0]);
    }

    private relation[] rdf(Object o, int at) throws ExSyntax {
        List<relation> r = new ArrayList<>();
        for (L q : lists(o, at)) {
            List<String> n = names(q, at);
            r.add(new relation(n.get(0), n.subList(1, n.size()).toArray(new String[0])));
        }
        return r.toArray(new relation[0]);
    }

    private variableInfo var(Map<String, Object> k, List<String> path, int at) throws ExSyntax, ExBadArg {
        return new variableInfo(Slot.path(path), str(k.get("class"), at), str(k.get("value"), at), str(k.get("unit"), at),
                tSystemTheoretic.from_int(choice(k.get("type"), ST, at)), tVectorDirection.from_int(choice(k.get("direction"), VD, at)),
                tReport.from_int(choice(k.get("report"), REPORT, at)), str(k.get("model-name"), at), bool(k.get("dont-optimize"), at),
                str(k.get("documentation"), at), indices(k.get("indices"), at), bool(k.get("derivative"), at));
    }

    private Cls cls(L f) throws ExSyntax, ExBadArg {
        int at = f.line;
        if (f.size() < 3 || !"define-class".equals(f.get(0).toString()) || !(f.get(2) instanceof L))
            throw syntax("(define-class NAME (SUPERCLASS ...) :KEY VALUE ...) was expected", at);
        Cls c = new Cls(name(f.get(1), at));
        c.line = at;
        c.supers.addAll(names(f.get(2), at));
        Map<String, Object> k = keys(f, 3, CLASS_KEYS);
        c.doc = str(k.get("documentation"), at);
        c.icon = str(k.get("icon"), at);
        c.abstracted = bool(k.get("abstract"), at);
        c.model = str(k.get("model"), at);
        c.sbo = str(k.get("sbo"), at);
        if (k.containsKey("size")) {
            L size = list(k.get("size"), at);
            c.width = num(size.get(0), at);
            c.height = num(size.get(1), at);
        }
        c.rdf = rdf(k.get("rdf"), at);
        for (L s : lists(k.get("slots"), at)) {
            Slot x = slot(s);
            if (c.slots.put(x.name, x) != null) throw syntax("two slots are named " + x.name, s.line);
        }
        for (L v : lists(k.get("values"), at)) {
            List<String> path = names(v.get(0), v.line);
            c.values.put(path, var(keys(v, 1, SLOT_KEYS), path, v.line));
        }
        for (L v : lists(k.get("parameters"), at)) {
            if (v.size() != 3) throw syntax("(PATH KEY VALUE) was expected", v.line);
            c.params.computeIfAbsent(names(v.get(0), v.line), x -> new LinkedHashMap<>()).put(str(v.get(1), v.line), str(v.get(2), v.line));
        }
        for (L v : lists(k.get("properties"), at)) {
            if (v.size() != 2) throw syntax("(KEY VALUE) was expected", v.line);
            c.props.put(str(v.get(0), v.line), str(v.get(1), v.line));
        }
        return c;
    }

    private Slot slot(L s) throws ExSyntax, ExBadArg {
        int at = s.line;
        Slot.Kind kind;
        try { kind = Slot.Kind.valueOf(str(s.isEmpty() ? null : s.get(0), at).toUpperCase()); } catch (IllegalArgumentException e) {
            throw syntax("a slot starts with module, terminal, link, variable or equation", at);
        }
        boolean link = kind == Slot.Kind.LINK;
        if (s.size() < (link ? 2 : 3)) throw syntax("a slot needs a name" + (link ? "" : " and a class"), at);
        Slot x = new Slot(kind, name(s.get(1), at), link ? "" : name(s.get(2), at));
        Map<String, Object> k = keys(s, link ? 2 : 3, SLOT_KEYS);
        x.doc = str(k.get("documentation"), at);
        x.sbo = str(k.get("sbo"), at);
        x.rdf = rdf(k.get("rdf"), at);
        x.x = k.containsKey("x") ? num(k.get("x"), at) : 0;
        x.y = k.containsKey("y") ? num(k.get("y"), at) : 0;
        x.flip = k.containsKey("flip") ? str(k.get("flip"), at) : "00";
        x.rotation = k.containsKey("rotation") ? str(k.get("rotation"), at) : "0";
        x.side = k.containsKey("side") ? str(k.get("side"), at) : "left";
        if (!Slot.SIDES.contains(x.side)) throw bad("the side must be one of " + Slot.SIDES, at);
        try { x.pos = k.containsKey("position") ? Float.parseFloat(str(k.get("position"), at)) : .5f; } catch (NumberFormatException e) {
            throw bad("a number was expected as position", at);
        }
        x.color = k.containsKey("color") ? str(k.get("color"), at) : "black";
        x.line = points(k.get("line"), at);
        if (k.containsKey("weak")) x.weak = names(k.get("weak"), at).toArray(new String[0]);
        if (x.weak != null && x.weak.length != 2) throw syntax(":weak (MODULE TERMINAL) was expected", at);
        for (L c : lists(k.get("connections"), at)) x.conns.add(names(c, at).toArray(new String[0]));
        if (k.containsKey("net")) {
            L n = list(k.get("net"), at);
            List<node> ns = new ArrayList<>();
            List<edge> es = new ArrayList<>();
            for (L q : lists(n.get(0), at)) ns.add(new node(num(q.get(0), at), new point(num(q.get(1), at), num(q.get(2), at))));
            for (L q : lists(n.get(1), at)) es.add(new edge(num(q.get(0), at), num(q.get(1), at), points(q.get(2), at)));
            x.net = new net(ns.toArray(new node[0]), es.toArray(new edge[0]));
        }
        x.vi = var(k, List.of(), at);
        x.ei = new equationInfo(Slot.path(List.of()), "", str(k.get("relation"), at), str(k.get("model-name"), at), bool(k.get("dont-optimize"), at),
                "", indices(k.get("indices"), at), bool(k.get("integral"), at));
        return x;
    }

    // writing

    static String atom(String s) { return s.matches("[\\w+*/<>=.!?&%$~^-][\\w+*/<>=.!?&%$~^:-]*") ? s : q(s); }

    static String q(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    private static void opt(StringBuilder b, String key, String v) {
        if (!v.isEmpty()) b.append(" :").append(key).append(' ').append(q(v));
    }

    private static void flag(StringBuilder b, String key, boolean v) {
        if (v) b.append(" :").append(key).append(" t");
    }

    private static String points(point[] ps) {
        return Arrays.stream(ps).map(p -> "(" + p.x + " " + p.y + ")").collect(Collectors.joining(" ", "(", ")"));
    }

    private static String names(Collection<String> ns) { return ns.stream().map(Mdl::atom).collect(Collectors.joining(" ", "(", ")")); }

    private static void common(StringBuilder b, String doc, String sbo, relation[] rdf) {
        opt(b, "documentation", doc);
        opt(b, "sbo", sbo);
        if (rdf.length > 0)
            b.append(" :rdf ").append(Arrays.stream(rdf).map(r -> {
                List<String> l = new ArrayList<>(List.of(r.name));
                l.addAll(List.of(r.resources));
                return names(l);
            }).collect(Collectors.joining(" ", "(", ")")));
    }

    private static void var(StringBuilder b, variableInfo v) {
        opt(b, "value", v.value);
        opt(b, "unit", v.unit);
        if (v.systemTheoretic.value() != 0) b.append(" :type ").append(ST[v.systemTheoretic.value()]);
        if (v.positiveVectorDirection.value() != 0) b.append(" :direction ").append(VD[v.positiveVectorDirection.value()]);
        if (v.report.value() != 0) b.append(" :report ").append(REPORT[v.report.value()]);
        opt(b, "model-name", v.modelName);
        flag(b, "dont-optimize", v.dontOptimize);
        indices(b, v.indices);
        flag(b, "derivative", v.derivative);
    }

    private static void indices(StringBuilder b, indexSpec[] is) {
        if (is.length > 0)
            b.append(" :indices ").append(Arrays.stream(is).map(i -> "(" + q(i.runVar) + " " + q(i.lower) + " " + q(i.upper) + ")")
                    .collect(Collectors.joining(" ", "(", ")")));
    }

    static String slot(Slot s) {
        StringBuilder b = new StringBuilder("(").append(s.kind.name().toLowerCase()).append(' ').append(atom(s.name));
        if (s.kind != Slot.Kind.LINK) b.append(' ').append(atom(s.isA));
        common(b, s.doc, s.sbo, s.rdf);
        switch (s.kind) {
            case MODULE -> {
                if (s.x != 0 || s.y != 0) b.append(" :x ").append(s.x).append(" :y ").append(s.y);
                if (!s.flip.equals("00")) opt(b, "flip", s.flip);
                if (!s.rotation.equals("0")) opt(b, "rotation", s.rotation);
            }
            case TERMINAL -> {
                if (!s.side.equals("left")) b.append(" :side ").append(s.side);
                if (s.pos != .5f) b.append(" :position ").append(s.pos);
                if (s.line.length > 0) b.append(" :line ").append(points(s.line));
                if (s.weak != null) b.append(" :weak ").append(names(List.of(s.weak)));
            }
            case LINK -> {
                b.append(" :connections ").append(s.conns.stream().map(c -> names(List.of(c))).collect(Collectors.joining(" ", "(", ")")));
                b.append(" :net (").append(Arrays.stream(s.net.nodes).map(n -> "(" + n.id + " " + n.location.x + " " + n.location.y + ")")
                        .collect(Collectors.joining(" ", "(", ")")));
                b.append(' ').append(Arrays.stream(s.net.edges).map(e -> "(" + e.start + " " + e.end + " " + points(e.line) + ")")
                        .collect(Collectors.joining(" ", "(", ")"))).append(')');
            }
            case VARIABLE -> var(b, s.vi);
            case EQUATION -> {
                opt(b, "relation", s.ei.relation);
                opt(b, "model-name", s.ei.modelName);
                flag(b, "dont-optimize", s.ei.dontOptimize);
                indices(b, s.ei.indices);
                flag(b, "integral", s.ei.integral);
            }
        }
        if (s.kind != Slot.Kind.MODULE && s.kind != Slot.Kind.VARIABLE && s.kind != Slot.Kind.EQUATION && !s.color.equals("black")) opt(b, "color", s.color);
        return b.append(')').toString();
    }

    static String write(Cls c) {
        StringBuilder b = new StringBuilder("(define-class ").append(atom(c.name)).append(' ').append(names(c.fathers.stream().map(f -> f.name).toList()));
        common(b, c.doc, c.sbo, c.rdf);
        opt(b, "icon", c.icon);
        flag(b, "abstract", c.abstracted);
        opt(b, "model", c.model);
        if (c.width != 0 || c.height != 0) b.append(" :size (").append(c.width).append(' ').append(c.height).append(')');
        if (!c.slots.isEmpty()) {
            b.append("\n  :slots (");
            c.slots.values().forEach(s -> b.append("\n    ").append(slot(s)));
            b.append(')');
        }
        if (!c.values.isEmpty()) {
            b.append("\n  :values (");
            c.values.forEach((p, v) -> {
                b.append("\n    (").append(names(p));
                opt(b, "class", v.isA);
                opt(b, "documentation", v.documentation);
                var(b, v);
                b.append(')');
            });
            b.append(')');
        }
        if (!c.params.isEmpty()) {
            b.append("\n  :parameters (");
            c.params.forEach((p, m) -> m.forEach((k, v) -> b.append("\n    (").append(names(p)).append(' ').append(q(k)).append(' ').append(q(v)).append(')')));
            b.append(')');
        }
        if (!c.props.isEmpty())
            b.append("\n  :properties ").append(c.props.entrySet().stream().map(e -> "(" + q(e.getKey()) + " " + q(e.getValue()) + ")")
                    .collect(Collectors.joining(" ", "(", ")")));
        return b.append(")\n").toString();
    }

    // defining

    /** The names of the given classes and of all their superclasses; parsed classes come before the model's. */
    static Set<String> ancestors(Collection<String> names, Map<String, Cls> parsed) {
        Set<String> seen = new LinkedHashSet<>();
        Deque<String> todo = new ArrayDeque<>(names);
        while (!todo.isEmpty()) {
            String n = todo.pop();
            if (!seen.add(n)) continue;
            Cls c = parsed.get(n);
            if (c != null) todo.addAll(c.supers);
            else if ((c = classes.get(n)) != null) c.fathers.forEach(f -> todo.add(f.name));
        }
        return seen;
    }

    static Cls.Kind kind(Set<String> ancestors) {
        return ancestors.contains("module") ? Cls.Kind.MODULE : ancestors.contains("terminal") ? Cls.Kind.TERMINAL : Cls.Kind.PLAIN;
    }

    /** Defines or redefines the parsed classes, all or none: everything is checked before the model changes. */
    static List<Cls> define(List<Cls> defs, String origin) throws ExInvalidArg, ExMissingArg {
        Map<String, Cls> parsed = new HashMap<>();
        for (Cls d : defs) if (parsed.put(d.name, d) != null) throw new ExInvalidArg("the class " + d.name + " is defined twice", d.line);
        for (Cls d : defs) {
            Cls old = classes.get(d.name);
            if (old != null && old.internal) throw new ExInvalidArg(d.name + " is a built-in class", d.line);
            if (d.supers.isEmpty() || d.supers.contains("root")) throw new ExMissingArg(d.name + " needs a superclass below root", d.line);
            for (String f : d.supers)
                if (!parsed.containsKey(f) && !classes.containsKey(f)) throw new ExMissingArg("the superclass " + f + " of " + d.name + " does not exist", d.line);
            Set<String> up = ancestors(d.supers, parsed);
            if (up.contains(d.name)) throw new ExInvalidArg(d.name + " would be its own superclass", d.line);
            Cls.Kind k = kind(up);
            for (String f : d.supers)
                if (kind(ancestors(List.of(f), parsed)) != k) throw new ExInvalidArg("the superclasses of " + d.name + " are of different kinds", d.line);
            if (old != null && old.kind != k) throw new ExInvalidArg(d.name + " would change from a " + old.kind + " class to a " + k + " class", d.line);
            for (Slot s : d.slots.values()) {
                if (s.kind == Slot.Kind.LINK) continue;
                if (!parsed.containsKey(s.isA) && !classes.containsKey(s.isA))
                    throw new ExMissingArg("the class " + s.isA + " of slot " + s.name + " in " + d.name + " does not exist", d.line);
                if (!ancestors(List.of(s.isA), parsed).contains(s.kind.name().toLowerCase()))
                    throw new ExInvalidArg("the " + s.kind.name().toLowerCase() + " slot " + s.name + " cannot be of class " + s.isA, d.line);
            }
        }
        List<Cls> res = new ArrayList<>();
        for (Cls d : defs) {
            Cls c = classes.get(d.name);
            if (c == null) (c = d).register();
            res.add(c);
        }
        for (int i = 0; i < defs.size(); i++) {
            Cls c = res.get(i), d = defs.get(i);
            c.kind = kind(ancestors(d.supers, parsed));
            c.setFathers(d.supers.stream().map(classes::get).toList());
            if (c != d) c.take(d);
            else for (Slot s : c.slots.values()) s.attach(c);
            c.origin = origin;
            touch(c);
        }
        return res;
    }

    static void load(File f) throws ExFile, ExSyntax, ExBadArg, ExInvalidArg, ExMissingArg {
        String text;
        try { text = Files.readString(f.toPath()); } catch (IOException e) { throw new ExFile("cannot read " + f + ": " + e.getMessage()); }
        List<Cls> defs = parse(text, f.getPath());
        Map<String, String[]> before = new LinkedHashMap<>();
        for (Cls d : defs) {
            Cls c = classes.get(d.name);
            if (c != null) before.put(d.name, new String[] {write(c), c.origin});
        }
        List<Cls> res = define(defs, f.getPath());
        res.forEach(c -> c.modified = false);
        kernel.loadCreated = res.stream().filter(c -> !before.containsKey(c.name)).toList();
        kernel.loadRedefined = before;
        kernel.mdlDir = f.getAbsoluteFile().getParentFile();
    }

    static void undoLoad() throws ExLisp {
        for (Cls c : kernel.loadCreated) if (!c.deleted) c.remove();
        try {
            for (Map.Entry<String, String[]> e : kernel.loadRedefined.entrySet())
                define(parse(e.getValue()[0], e.getKey()), e.getValue()[1]).forEach(c -> c.modified = false);
        } catch (UserException e) {
            throw new ExLisp(message(e));
        }
        kernel.loadCreated = List.of();
        kernel.loadRedefined = new LinkedHashMap<>();
    }

    static void builtins() {
        Cls root = builtin("root", Cls.Kind.PLAIN, null, "The root of all classes.");
        builtin("module", Cls.Kind.MODULE, root, "The generic module: the superclass of all module classes.").abstracted = true;
        builtin("terminal", Cls.Kind.TERMINAL, root, "The generic terminal: the superclass of all terminal classes.");
        builtin("variable", Cls.Kind.PLAIN, root, "The generic variable: the class of variable slots.");
        builtin("equation", Cls.Kind.PLAIN, root, "The generic equation: the class of equation slots.");
    }

    private static Cls builtin(String n, Cls.Kind k, Cls father, String doc) {
        Cls c = new Cls(n);
        c.kind = k;
        c.internal = true;
        c.doc = doc;
        c.register();
        if (father != null) c.setFathers(List.of(father));
        return c;
    }
}
