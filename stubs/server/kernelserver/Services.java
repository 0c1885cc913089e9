// Part of the stand-in for the modelling kernel server: the file system, log streams, the writers that compute output files from the model and the DIVA data reader.
package kernelserver;

import static kernelserver.KernelServer.*;

import CyneTor.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

final class Services {
    private Services() {}

    /** A CFile's path joined with "/"; a leading "~" is the home directory, a relative path starts in the working directory. */
    static File file(CFile f) {
        int i = f.path.length > 0 && f.path[0].equals("~") ? 1 : 0;
        File r = new File(i == 1 ? System.getProperty("user.home") : f.absolute ? File.separator : System.getProperty("user.dir"));
        for (; i < f.path.length; i++) r = new File(r, f.path[i]);
        return f.name.isEmpty() ? r : new File(r, f.name);
    }

    /** A directory has an empty name and its own name as the last path element. */
    static CFile cfile(File f) {
        Path p = f.getAbsoluteFile().toPath().normalize();
        boolean dir = f.isDirectory() || p.getFileName() == null;
        List<String> path = new ArrayList<>();
        for (Path n : p) path.add(n.toString());
        String name = dir ? "" : path.remove(path.size() - 1);
        return new CFile("", path.toArray(new String[0]), name, true, p.getFileName() != null && p.getFileName().toString().startsWith("."),
                f.canRead(), f.canWrite());
    }

    static boolean parameter(variableInfo v) {
        int t = v.systemTheoretic.value();
        return t == tSystemTheoretic._realParameter || t == tSystemTheoretic._structureParameter || t == tSystemTheoretic._integerParameter;
    }

    static void write(File f, CharSequence text, Stream log) throws ExFile {
        try { Files.writeString(f.toPath(), text); } catch (IOException e) { throw new ExFile("cannot write " + f + ": " + e.getMessage()); }
        Stream.log(log, "wrote " + f);
    }

    static String id(Inst i) { return String.join("_", i.path).replaceAll("\\W", "_"); }

    static String value(Inst v) { return v.vi.value.isEmpty() ? "0" : v.vi.value; }

    /** A variable's line of a DIVA data file: its path, value, unit and type. */
    static String data(Inst v) { return "# " + String.join(".", v.path) + " = " + v.vi.value + " " + v.vi.unit + " (" + Mdl.ST[v.vi.systemTheoretic.value()] + ")\n"; }

    static final Pattern DER = Pattern.compile("der\\((\\w+)\\)");

    /** An equation's relation with the variables it names, relative to its module, written as their identifiers. */
    static String relation(Inst e, List<Inst> vars) {
        if (e.ties != null) return id(e.ties.get(0)) + " = " + id(e.ties.get(1));
        List<String> module = e.path.subList(0, e.path.size() - 1);
        Map<String, String> ids = new HashMap<>();
        for (Inst v : vars)
            if (v.path.size() > module.size() && v.path.subList(0, module.size()).equals(module)) ids.put(String.join(".", v.path.subList(module.size(), v.path.size())), id(v));
        return Inst.EqSet.WORD.matcher(e.ei.relation).replaceAll(m -> Matcher.quoteReplacement(ids.getOrDefault(m.group(), m.group())));
    }

    /**
     * A model as computations: the constants (parameters and given inputs), the states (the variables whose derivative an
     * equation gives), the other unknowns each computed from known ones in turn, and the derivatives. A step is {variable,
     * expression, equation}; an equation either side of which is a single unknown variable can be a step.
     */
    static final class Code {
        final List<Inst> vars = new ArrayList<>(), eqs = new ArrayList<>(), constants = new ArrayList<>(), states = new ArrayList<>();
        final List<String[]> steps = new ArrayList<>(), derivs = new ArrayList<>();

        Code(Cls c) throws ExInvalidModel {
            Inst root = Inst.model(c);
            root.leaves(vars, eqs);
            Map<String, String[]> der = new HashMap<>();
            List<String[]> rest = new ArrayList<>();
            for (Inst e : eqs) {
                String[] s = relation(e, vars).split("=", 2);
                if (s.length < 2) throw new ExInvalidModel("the equation " + String.join(".", e.path) + " has no =");
                Matcher m = DER.matcher(s[0].trim());
                String[] r = {m.matches() ? m.group(1) : s[0].trim(), s[1].trim(), id(e)};
                if (m.matches()) der.put(r[0], r);
                else rest.add(r);
            }
            Set<String> known = new HashSet<>(), all = new HashSet<>();
            for (Inst v : vars) {
                all.add(id(v));
                if (der.containsKey(id(v))) {
                    states.add(v);
                    derivs.add(der.get(id(v)));
                    known.add(id(v));
                } else if (Inst.EqSet.given(v, root)) {
                    constants.add(v);
                    known.add(id(v));
                }
            }
            for (int n = -1; n != steps.size();) {
                n = steps.size();
                for (Iterator<String[]> i = rest.iterator(); i.hasNext();) {
                    String[] r = i.next();
                    for (int k = 0; k < 2; k++)
                        if (all.contains(r[k]) && !known.contains(r[k]) && known.containsAll(names(r[1 - k], all))) {
                            steps.add(new String[] {r[k], r[1 - k], r[2]});
                            known.add(r[k]);
                            i.remove();
                            break;
                        }
                }
            }
            if (!rest.isEmpty()) throw new ExInvalidModel("no unknown can be computed from " + rest.stream().map(r -> r[2]).collect(Collectors.joining(", ")));
        }

        static Set<String> names(String x, Set<String> all) {
            Set<String> r = new HashSet<>();
            for (Matcher m = Inst.EqSet.WORD.matcher(x); m.find();) if (all.contains(m.group())) r.add(m.group());
            return r;
        }

        /** The computation in lines of the formats: a constant (name, value), a state (name, start value, number from 1, from 0), a step (name, expression), a derivative (as a state). */
        String lines(String constant, String state, String step, String deriv) { return lines(x -> x, constant, state, step, deriv); }

        /** The same with each constant's value and each expression passed through x. */
        String lines(UnaryOperator<String> x, String constant, String state, String step, String deriv) {
            StringBuilder b = new StringBuilder();
            for (Inst v : constants) b.append(String.format(constant, id(v), x.apply(value(v))));
            for (int i = 0; i < states.size(); i++) b.append(String.format(state, id(states.get(i)), value(states.get(i)), i + 1, i));
            for (String[] s : steps) b.append(String.format(step, s[0], x.apply(s[1])));
            for (int i = 0; i < states.size(); i++) b.append(String.format(deriv, derivs.get(i)[0], x.apply(derivs.get(i)[1]), i + 1, i));
            return b.toString();
        }
    }

    /** A Matlab function file: dxdt of the states in x at time t. */
    static void matlab(Cls c, NetReadStream stream, CFile target) throws ExFile, ExInvalidModel {
        Stream log = Stream.of(stream);
        File f = file(target);
        if (target.name.isEmpty() || f.isDirectory()) f = new File(f, c.codeName() + ".m");
        else if (!f.getName().endsWith(".m")) f = new File(f.getPath() + ".m");
        Stream.log(log, "writing the Matlab model of " + c.name);
        Code m = new Code(c);
        write(f, "function dxdt = " + f.getName().replaceFirst("\\.m$", "").replaceAll("\\W", "_") + "(t, x)\n% model " + c.name + "\ndxdt = zeros("
                + m.states.size() + ", 1);\n" + pow(m.lines("%s = %s;\n", "%s = x(%3$d);  %% initial value %2$s\n", "%s = %s;\n", "dxdt(%3$d) = %2$s;\n"), POWER) + "end\n", log);
        kernel.mdlDir = f.getAbsoluteFile().getParentFile();
        Stream.log(log, "done");
    }

    /**
     * The requested DIVA files: the code generator's input (the variables and equations), the Fortran subroutine computing
     * DXDT, the data file of the constants and start values, the equations in LaTeX and the variables for the analysis.
     */
    static void diva(Cls c, NetReadStream stream, modelSpec s) throws ExFile, ExInvalidModel {
        Stream log = Stream.of(stream);
        Code m = new Code(c);
        File dir = file(s.divadirectory);
        String vars = m.vars.stream().map(v -> id(v) + " " + Mdl.ST[v.vi.systemTheoretic.value()] + " " + v.vi.value + " " + v.vi.unit + "\n").collect(Collectors.joining());
        write(new File(dir, s.cgname + ".cg"), "model " + c.name + "\n" + vars + m.lines("", "", "%s = %s\n", "der(%s) = %s\n"), log);
        if (s.genfortran)
            write(new File(dir, s.fortransubname + ".f"), fixedForm(("C     model " + c.name + "\n      SUBROUTINE " + s.fortransubname + "(T, X, DXDT)\n      IMPLICIT DOUBLE PRECISION (A-Z)\n"
                    + "      DIMENSION X(*), DXDT(*)\n" + doublePrecision(m.lines(Services::real, "      %s = %s\n", "      %s = X(%3$d)\n", "      %s = %s\n", "      DXDT(%3$d) = %2$s\n"))
                    + "      RETURN\n      END\n").replace("^", "**")), log);
        if (s.gendata) write(new File(dir, s.dataname + ".dat"), "# model " + c.name + "\n" + m.constants.stream().map(Services::data).collect(Collectors.joining())
                + m.states.stream().map(Services::data).collect(Collectors.joining()), log);
        if (s.genlatex) write(new File(dir, s.latexname + ".tex"), ("% model " + c.name + "\n" + m.lines("", "", "\\[ %s = %s \\]\n", "\\[ \\frac{d%s}{dt} = %s \\]\n"))
                .replace("*", "\\cdot ").replace("_", "\\_"), log);
        if (s.genanl) write(new File(dir, s.anlname + ".anl"), vars, log);
    }

    /** Fixed-form Fortran: a statement longer than the 72 columns goes on over continuation lines, marked in column 6. */
    static String fixedForm(String f) {
        StringBuilder b = new StringBuilder();
        for (String l : f.split("\n")) {
            if (!l.startsWith("C"))
                for (; l.length() > 72; l = "     &" + l.substring(72)) b.append(l, 0, 72).append('\n');
            b.append(l).append('\n');
        }
        return b.toString();
    }

    /** Fortran reads 0.8 or 2.5e-1 as single precision: each real literal gets a D exponent (0.8D0, 2.5D-1); whole numbers stay as they are. */
    static String doublePrecision(String f) {
        return REAL.matcher(f).replaceAll(r -> r.group(1) + "D" + (r.group(2) == null ? "0" : r.group(2)));
    }

    /** Whole numbers as reals (2.0), so that 1 / 2 is 0.5 in C++ and Fortran. */
    static String real(String x) { return NUMBER.matcher(x).replaceAll(n -> n.group().matches("\\d+") ? n.group() + ".0" : n.group()); }

    static final Pattern REAL = Pattern.compile("(?<![\\w.])(\\d+\\.\\d*|\\.\\d+|\\d+(?=[eE][+-]?\\d))(?:[eE]([+-]?\\d+))?");

    /**
     * Each a ^ b written in the format f of a, b and the parentheses it needs as the right operand of another ^, the
     * rightmost first, so a ^ b ^ c is read as a ^ (b ^ c): C++ has no power operator (pow(a, pow(b, c))), and MATLAB and
     * SBML formulas read ^ from left to right (POWER, a ^ (b ^ c)).
     */
    static String pow(String x, String f) {
        for (int i; (i = x.lastIndexOf('^')) >= 0;) {
            int a = i, b = i + 1;
            while (a > 0 && x.charAt(a - 1) == ' ') a--;
            int end = a;
            if (a > 0 && x.charAt(a - 1) == ')') for (int d = 0; a > 0 && (d += x.charAt(--a) == ')' ? 1 : x.charAt(a) == '(' ? -1 : 0) > 0;);
            while (a > 0 && (Character.isLetterOrDigit(x.charAt(a - 1)) || "_.".indexOf(x.charAt(a - 1)) >= 0)) a--;
            Matcher n = E_NUMBER_BEFORE.matcher(x).region(0, end);
            if (n.find()) a = n.start();
            while (b < x.length() && x.charAt(b) == ' ') b++;
            int start = b;
            if (b < x.length() && "+-".indexOf(x.charAt(b)) >= 0) b++;
            if ((n = OPERAND.matcher(x).region(b, x.length())).lookingAt()) b = n.end();
            if (b < x.length() && x.charAt(b) == '(') for (int d = 0; b < x.length() && (d += x.charAt(b++) == '(' ? 1 : x.charAt(b - 1) == ')' ? -1 : 0) > 0;);
            boolean right = x.substring(0, a).matches("(?s).*\\^\\s*[+-]?\\s*");
            x = x.substring(0, a) + String.format(f, x.substring(a, end), x.substring(start, b), right ? "(" : "", right ? ")" : "") + x.substring(b);
        }
        return x.replace('\1', '^');
    }

    /** a ^ b, with parentheses as the right operand of another ^; \1 stands for ^ until pow is done. */
    static final String POWER = "%3$s%1$s \1 %2$s%4$s";

    /** A number in e-notation, whose exponent's sign does not end it. */
    static final String E_NUMBER = "(\\d+\\.?\\d*|\\.\\d+)[eE][+-]?\\d+";

    /** An operand of ^: a number in e-notation or a name or plain number; and such a number just before a ^. */
    static final Pattern OPERAND = Pattern.compile(E_NUMBER + "|[\\w.]+"), E_NUMBER_BEFORE = Pattern.compile("(?<![\\w.])" + E_NUMBER + "$");

    /** A number, whole, real or in e-notation. */
    static final Pattern NUMBER = Pattern.compile("(?<![\\w.])(" + E_NUMBER + "|[\\d.]+)");

    /** Sets the parameters listed in a DIVA data file (as diva writes it) on the model; a parameter file, if there is one, names the paths to take. */
    static void divaData(Cls c, File data, File par) throws ExFile, ExInvalidModel {
        Set<String> only = null;
        try {
            if (par.isFile()) only = Files.readAllLines(par.toPath()).stream().map(String::trim).filter(l -> !l.isEmpty()).collect(Collectors.toSet());
            Map<List<String>, variableInfo> vars = c.varMap();
            int n = 0;
            for (String l : Files.readAllLines(data.toPath())) {
                Matcher m = DIVA_LINE.matcher(l);
                if (!m.matches() || !List.of("realParameter", "structureParameter", "integerParameter").contains(m.group(3))
                        || only != null && !only.contains(m.group(1))) continue;
                List<String> path = List.of(m.group(1).split("\\."));
                variableInfo v = vars.get(path);
                if (v == null) throw new ExInvalidModel(c.name + " has no parameter " + m.group(1));
                if (v.value.equals(m.group(2))) continue;
                v = Slot.named(v, path);
                v.value = m.group(2);
                c.values.put(path, v);
                n++;
            }
            if (n > 0) touch(c);
        } catch (IOException e) {
            throw new ExFile("cannot read " + data + ": " + e.getMessage());
        }
    }

    static final Pattern DIVA_LINE = Pattern.compile("# (\\S+) = (\\S*) .*\\((\\w+)\\)");

    static final Pattern TERM = Pattern.compile("\\G\\s*([+-]?)\\s*(?:([\\d.]+)\\s*\\*\\s*)?(\\w+)\\s*");

    /**
     * A minimal SBML document: species are the states and the given inputs (at the boundary), parameters the other
     * variables, those an equation computes not constant. Each help variable an equation computes is a reaction of that
     * rate if it changes states: a state whose derivative is a sum of such reactions, each with an optional factor, is
     * their reactant (-) or product (+), and the other species its law names are its modifiers. Each other equation is a
     * rule: x = e an assignment rule of x, der(s) = e a rate rule of s. Level 1 is Version 2, whose math is a formula;
     * Level 2 math is MathML.
     */
    static void sbml(Cls c, NetReadStream stream, File f, int level) throws ExFile, ExInvalidModel {
        Stream log = Stream.of(stream);
        Code m = new Code(c);
        String idAttr = level == 1 ? "name" : "id", assign = level == 1 ? "parameterRule name=\"" : "assignmentRule variable=\"",
                rate = level == 1 ? "speciesConcentrationRule type=\"rate\" species=\"" : "rateRule variable=\"";
        StringBuilder species = new StringBuilder(), parameters = new StringBuilder(), rules = new StringBuilder(), rateRules = new StringBuilder(), reactions = new StringBuilder();
        Set<String> rates = new HashSet<>();
        for (Inst v : m.vars) if (v.vi.systemTheoretic.value() == tSystemTheoretic._help) rates.add(id(v));
        Map<String, String[]> rs = new LinkedHashMap<>();
        for (String[] s : m.steps) if (rates.contains(s[0])) rs.put(s[0], new String[] {s[1], "", ""});
        for (String[] d : m.derivs) {
            List<String[]> terms = new ArrayList<>();
            Matcher t = TERM.matcher(d[1]);
            for (int end = 0; end < d[1].length();)
                if (t.find() && rs.containsKey(t.group(3))) {
                    terms.add(new String[] {t.group(1), t.group(2), t.group(3)});
                    end = t.end();
                } else {
                    rateRules.append(math(rate + d[0] + "\"", d[1], level)).append('\n');
                    terms.clear();
                    break;
                }
            for (String[] x : terms)
                rs.get(x[2])[x[0].equals("-") ? 1 : 2] += "<speciesReference species=\"" + d[0] + (x[1] == null ? "" : "\" stoichiometry=\"" + x[1]) + "\"/>";
        }
        rs.values().removeIf(r -> r[1].isEmpty() && r[2].isEmpty());
        for (String[] s : m.steps) if (!rs.containsKey(s[0])) rules.append(math(assign + s[0] + "\"", s[1], level)).append('\n');
        Set<String> sp = new HashSet<>();
        for (Inst v : m.vars)
            if ((m.states.contains(v) || m.constants.contains(v) && v.vi.systemTheoretic.value() == tSystemTheoretic._input) && sp.add(id(v)))
                species.append("<species ").append(idAttr).append("=\"").append(id(v)).append("\" compartment=\"compartment\" initialAmount=\"").append(value(v))
                        .append(m.states.contains(v) ? "" : "\" boundaryCondition=\"true").append("\"/>\n");
            else if (!rs.containsKey(id(v))) parameters.append("<parameter ").append(idAttr).append("=\"").append(id(v)).append(v.vi.value.isEmpty() ? "" : "\" value=\"" + v.vi.value)
                        .append(level == 1 || m.constants.contains(v) ? "" : "\" constant=\"false").append("\"/>\n");
        rs.forEach((id, r) -> reactions.append("<reaction ").append(idAttr).append("=\"").append(id).append("\">")
                .append(r[1].isEmpty() ? "" : "<listOfReactants>" + r[1] + "</listOfReactants>").append(r[2].isEmpty() ? "" : "<listOfProducts>" + r[2] + "</listOfProducts>")
                .append(level == 1 ? "" : list("listOfModifiers", Code.names(r[0], sp).stream().filter(s -> !(r[1] + r[2]).contains("\"" + s + "\""))
                        .map(s -> "<modifierSpeciesReference species=\"" + s + "\"/>").collect(Collectors.joining())))
                .append(math("kineticLaw", r[0], level)).append("</reaction>\n"));
        write(f, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<sbml xmlns=\"http://www.sbml.org/sbml/level" + level + "\" level=\"" + level + "\" version=\""
                + (level == 1 ? 2 : 1) + "\">\n<model " + idAttr + "=\"" + c.codeName() + "\">\n<listOfCompartments><compartment " + idAttr + "=\"compartment\"/></listOfCompartments>\n"
                + list("listOfSpecies", species) + list("listOfParameters", parameters) + list("listOfRules", rules.append(rateRules)) + list("listOfReactions", reactions)
                + "</model>\n</sbml>\n", log);
    }

    /** An SBML list of the items; none when there are no items. */
    static String list(String name, CharSequence items) { return items.length() == 0 ? "" : "<" + name + ">\n" + items + "</" + name + ">\n"; }

    /** An SBML element, given as its tag and attributes, with the math x: a formula at Level 1, MathML content at Level 2. */
    static String math(String tag, String x, int level) {
        return "<" + tag + (level == 1 ? " formula=\"" + pow(x, POWER).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\"/>"
                : "><math xmlns=\"http://www.w3.org/1998/Math/MathML\">" + sum(TOKEN.matcher(x).results().map(t -> t.group(1)).collect(Collectors.toCollection(ArrayDeque::new)))
                        + "</math></" + tag.split(" ")[0] + ">");
    }

    static final Pattern TOKEN = Pattern.compile("\\s*(" + E_NUMBER + "|[\\w.]+|\\S)");

    /** MathML content of the tokens of a sum, a product, a signed power and an operand; a ^ b ^ c is a ^ (b ^ c). */
    static String sum(Deque<String> t) { return chain(t, "+-", "plus", "minus", Services::product); }

    static String product(Deque<String> t) { return chain(t, "*/", "times", "divide", Services::power); }

    /** Operands joined by two operators (named a and b) from left to right; a run of the first is one apply of all its operands. */
    static String chain(Deque<String> t, String ops, String a, String b, Function<Deque<String>, String> operand) {
        String r = operand.apply(t), last = "";
        while (next(t, ops)) {
            String op = t.poll().equals(ops.substring(0, 1)) ? a : b;
            r = op.equals(a) && last.equals(a) ? r.substring(0, r.length() - 8) + operand.apply(t) + "</apply>" : "<apply><" + op + "/>" + r + operand.apply(t) + "</apply>";
            last = op;
        }
        return r;
    }

    static String power(Deque<String> t) {
        if (next(t, "+-")) return t.poll().equals("+") ? power(t) : "<apply><minus/>" + power(t) + "</apply>";
        String a = operand(t);
        if (!next(t, "^")) return a;
        t.poll();
        return "<apply><power/>" + a + power(t) + "</apply>";
    }

    /** A number, a name, a function call (as the MathML element of its name, or of the name MathML gives it) or an expression in parentheses. */
    static String operand(Deque<String> t) {
        String a = t.poll(), k = Character.isDigit(a.charAt(0)) || a.startsWith(".") ? "cn" : "ci";
        boolean call = !a.equals("(") && next(t, "(");
        if (!call && !a.equals("(")) return "<" + k + ">" + a + "</" + k + ">";
        if (call) t.poll();
        StringBuilder r = new StringBuilder(call ? "<apply><" + Sbml.MATHML.getOrDefault(a, a) + "/>" : "");
        do r.append(sum(t)); while (",".equals(t.poll()));
        return r.append(call ? "</apply>" : "").toString();
    }

    static boolean next(Deque<String> t, String ops) { return t.peek() != null && ops.contains(t.peek()); }

    /** A server-side text buffer that writers append to and the client reads. */
    static final class Stream extends NetReadStreamPOA implements Obj {
        final int id = reg(this);
        final StringBuilder text = new StringBuilder();
        int read;
        boolean closed;

        static Stream of(org.omg.CORBA.Object o) {
            try { return o == null ? null : servant(o, Stream.class); } catch (ExLisp e) { return null; }
        }

        static void log(Stream s, String line) {
            if (s != null && !s.closed) s.text.append(line).append('\n');
        }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public int getIdentity() { return id; }

        public void close() { closed = true; }

        public boolean isClosed() { return closed; }

        public boolean hasInput() { return read < text.length(); }

        public String readString(int count) throws ExStreamClosed {
            if (closed && read >= text.length()) throw new ExStreamClosed("the stream is closed");
            int end = Math.min(text.length(), read + Math.max(count, 0));
            String s = text.substring(read, end);
            read = end;
            return s;
        }
    }

    static final class FileSys extends FileSystemPOA implements Obj {
        final int id = reg(this);

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public int getIdentity() { return id; }

        public CFile getHomeDirectory() { return cfile(new File(System.getProperty("user.home"))); }

        public CFile[] getFiles(CFile dir) throws ExFile {
            File[] fs = file(dir).listFiles();
            if (fs == null) throw new ExFile("cannot list " + file(dir));
            return Arrays.stream(fs).sorted().map(Services::cfile).toArray(CFile[]::new);
        }

        public CFile createFolder(CFile dir, String name) throws ExFile {
            File f = new File(file(dir), name);
            if (!f.mkdir()) throw new ExFile("cannot create the folder " + f);
            return cfile(f);
        }

        public CFile createFile(CFile dir, String name) throws ExFile {
            File f = new File(file(dir), name);
            try {
                if (!f.createNewFile()) throw new ExFile(f + " exists already");
            } catch (IOException e) {
                throw new ExFile("cannot create " + f + ": " + e.getMessage());
            }
            return cfile(f);
        }

        public CFile getParent(CFile f) {
            File p = file(f).getAbsoluteFile().getParentFile();
            return cfile(p == null ? file(f) : p);
        }

        public CFile getAbsolute(CFile f) { return cfile(file(f)); }

        public boolean exists(CFile f) { return file(f).exists(); }

        public boolean rename(CFile a, CFile b) { return file(a).renameTo(file(b)); }
    }

    /** Writes a model as DIANA source NAME.cpp: the options as comments, the include of cmath, and a function computing dxdt of the states in x at time t. */
    static final class Diana extends DianaWriterPOA implements Obj {
        final int id = reg(this);
        final Cls model;
        DianaOptions options = kernel.diana;
        File dir;
        String name;
        Stream log;

        Diana(Cls model) {
            this.model = model;
            dir = file(model.getGenerationDir());
            name = model.codeName();
        }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public int getIdentity() { return id; }

        public PromotClassProxy _getClass() { return model.ref(); }

        public DianaOptions getOptions() { return options; }

        public void setOptions(DianaOptions o) { options = o; }

        public CFile getDirectory() { return cfile(dir); }

        public void setDirectory(CFile d) throws ExFile {
            File f = file(d);
            if (!f.isDirectory() && !f.mkdirs()) throw new ExFile("cannot create the directory " + f);
            dir = f;
        }

        public void setLog(NetReadStream l) { log = Stream.of(l); }

        public String getDianaName() { return name; }

        public void setDianaName(String n) { name = n; }

        public void writeModel() throws ExInvalidModel, ExFile {
            Code m = new Code(model);
            StringBuilder b = new StringBuilder("// DIANA model " + name + " of " + model.name + "\n// run dianac: " + options.rundianac + ", verbose level "
                    + options.verboselevel + "\n");
            for (JacoOrders j : options.jacoorders) b.append("// symbolic Jacobian order dx ").append(j.dx).append(" dxdot ").append(j.dxdot).append(" dp ").append(j.dp).append('\n');
            b.append("#include <cmath>\n\nvoid ").append(name).append("(double t, const double *x, double *dxdt)\n{\n")
                    .append(pow(m.lines(Services::real, "  double %s = %s;\n", "  double %s = x[%4$d];  // start value %2$s\n", "  double %s = %s;\n", "  dxdt[%4$d] = %2$s;\n"), "pow(%s, %s)")).append("}\n");
            Stream.log(log, "writing the DIANA model of " + model.name);
            write(new File(dir, name + ".cpp"), b, log);
        }
    }

    /**
     * Writes the logical structure of a model, its submodules' content included: its species, and one reaction per gate from its
     * inputs (negated through not) to its outputs; an OR gate gives one reaction per input.
     */
    static final class StructWriter extends StructureWriterPOA implements Obj {
        final int id = reg(this);
        final Cls model;
        structureOptions options = new structureOptions(false, tNameType.ntSimple, sOutputType.otCna);
        File dir = kernel.mdlDir, layout;
        Stream log;

        StructWriter(Cls model) { this.model = model; }

        public OutputStream _invoke(String m, InputStream in, ResponseHandler h) { return call(m, () -> super._invoke(m, in, h)); }

        public int getIdentity() { return id; }

        public PromotClassProxy _getClass() { return model.ref(); }

        public structureOptions getOptions() { return options; }

        public void setOptions(structureOptions o) { options = o; }

        public CFile getDirectory() { return cfile(dir); }

        public void setDirectory(CFile d) throws ExFile {
            File f = file(d);
            if (!f.isDirectory() && !f.mkdirs()) throw new ExFile("cannot create the directory " + f);
            dir = f;
        }

        public void setLayoutFile(CFile f) { layout = file(f); }

        public void setLog(NetReadStream l) { log = Stream.of(l); }

        boolean is(Inst i, String c) {
            Cls k = i.cls;
            return k != null && classes.containsKey(c) && k.isDescendantOf(classes.get(c));
        }

        /** A negation or activation: it joins a species to a gate or to another species. */
        boolean sign(Inst i) { return is(i, "not") || is(i, "activ"); }

        /** An element's name, with the path of the submodule instances it is in. */
        String label(Inst i) {
            return switch (options.nameType.value()) {
                case tNameType._ntFlatName -> id(i);
                case tNameType._ntModelName -> model.name + "." + String.join("_", i.path);
                default -> String.join("_", i.path);
            };
        }

        /** Adds the elements below module m, every module to pred and succ, and the edges of m's links; a submodule's terminal leads to the element behind it. */
        void walk(Inst m, List<Inst> elems, Map<Inst, Set<Inst>> pred, Map<Inst, Set<Inst>> succ) {
            for (Inst c : m.comps)
                if (c.kind == Slot.Kind.MODULE) {
                    pred.put(c, new LinkedHashSet<>());
                    succ.put(c, new LinkedHashSet<>());
                    if (is(c, "struct-library")) elems.add(c);
                    else walk(c, elems, pred, succ);
                }
            for (Slot l : m.cls.eff(Slot.Kind.LINK)) {
                List<Inst> outs = new ArrayList<>(), ins = new ArrayList<>(), hubs = new ArrayList<>();
                for (Slot[] p : l.ports()) {
                    Inst t = m.comp(p[0].name()).comp(p[1].name());
                    while (t.eq != null) t = t.eq;
                    (is(t, "term-struct-output") ? outs : is(t, "term-struct-input") ? ins : hubs).add(t.up);
                }
                for (Inst o : outs) for (Inst t : hubs.isEmpty() ? ins : hubs) edge(o, t, pred, succ);
                for (Inst h : hubs) for (Inst i : ins) edge(h, i, pred, succ);
            }
        }

        /** The species behind p, followed back through negations and activations; each negation on the way flips the sign. */
        void inputs(Inst p, boolean not, List<String> ins, Map<Inst, Set<Inst>> pred) {
            if (!sign(p)) ins.add((not ? "!" : "") + label(p));
            else for (Inst q : pred.get(p)) inputs(q, not != is(p, "not"), ins, pred);
        }

        public void writeModel() throws ExInvalidModel, ExFile {
            for (String n : List.of("struct-library", "compound", "gate", "not", "source", "drain", "term-struct-input", "term-struct-output"))
                if (!classes.containsKey(n)) throw new ExInvalidModel("the structure library is not loaded (" + n + " is missing)");
            Map<Inst, Set<Inst>> pred = new LinkedHashMap<>(), succ = new LinkedHashMap<>();
            List<Inst> mods = new ArrayList<>();
            walk(Inst.model(model), mods, pred, succ);
            List<Inst> species = new ArrayList<>(), gates = new ArrayList<>();
            List<List<String>> reactions = new ArrayList<>();
            for (Inst m : mods) {
                if (is(m, "compound")) species.add(m);
                boolean boundary = is(m, "source") || is(m, "drain"), sign = sign(m);
                List<Inst> outs = succ.get(m).stream().filter(x -> !sign || !is(x, "gate") && !sign(x)).toList();
                if (!is(m, "gate") && !boundary && !(sign && !outs.isEmpty()) || boundary && options.hideBoundary) continue;
                List<String> ins = new ArrayList<>();
                for (Inst p : sign ? List.of(m) : pred.get(m)) inputs(p, false, ins, pred);
                List<List<String>> each = is(m, "or") ? ins.stream().map(List::of).toList() : List.of(ins);
                for (int k = 0; k < each.size(); k++) {
                    gates.add(m);
                    reactions.add(List.of(label(m) + (each.size() > 1 ? "_" + (k + 1) : ""), String.join(" + ", each.get(k)),
                            outs.stream().map(this::label).collect(Collectors.joining(" + "))));
                }
            }
            Stream.log(log, "writing the logical structure of " + model.name);
            if (options.outputtype.value() == sOutputType._otCna) {
                cna(species, gates, reactions);
                return;
            }
            String head = (layout == null ? "" : " layout " + layout) + "\n";
            String text = switch (options.outputtype.value()) {
                case sOutputType._otLisp -> "; logical model " + model.name + head + "(logical-model " + Mdl.atom(model.name) + "\n  (species"
                        + species.stream().map(s -> " " + Mdl.atom(label(s))).collect(Collectors.joining()) + ")\n  (reactions"
                        + reactions.stream().map(r -> "\n    (" + Mdl.atom(r.get(0)) + " (" + r.get(1).replace(" + ", " ") + ") (" + r.get(2).replace(" + ", " ") + "))")
                                .collect(Collectors.joining()) + "))\n";
                default -> "# logical model " + model.name + head + species.stream().map(this::label).map(s -> s + " *= " + reactions.stream()
                        .filter(r -> List.of(r.get(2).split(" \\+ ")).contains(s)).map(r -> "(" + r.get(1).replace(" + ", " and ").replace("!", "not ") + ")")
                        .collect(Collectors.joining(" or "))).collect(Collectors.joining("\n")) + "\n";
            };
            write(new File(dir, model.codeName() + (options.outputtype.value() == sOutputType._otLisp ? ".lisp" : ".txt")), text, log);
        }

        /** The value of the element's variable, or the default when it has none. */
        String val(Map<List<String>, variableInfo> vars, Inst m, String v, String none) {
            variableInfo i = vars.get(Cls.plus(m.path, v));
            return i == null || i.value.isEmpty() ? none : i.value;
        }

        /** The element's documentation as a line of a notes file, its line breaks as ;:; */
        String note(Inst m) { return m.doc.isBlank() ? "" : label(m) + " " + m.doc.trim().replaceAll("\\R", ";:;") + "\n"; }

        /** The network directory: metabolites and reactions with their values and positions, their notes, and app_para.m with the map of the layout. */
        void cna(List<Inst> species, List<Inst> gates, List<List<String>> reactions) throws ExFile {
            Map<List<String>, variableInfo> vars = model.varMap();
            StringBuilder met = new StringBuilder(), rea = new StringBuilder();
            for (Inst m : species) {
                String full = model.getParameter(m.path.toArray(new String[0]), "full-name");
                met.append(String.join(" ", label(m), (full.isEmpty() ? label(m) : full).replaceAll("\\s", "_"), val(vars, m, "defval", "#"), "0",
                        "" + slot(m).x, "" + slot(m).y, val(vars, m, "map_number", "1"), val(vars, m, "textbox_type", "1"))).append('\n');
            }
            for (int i = 0; i < gates.size(); i++) {
                Inst m = gates.get(i);
                List<String> r = reactions.get(i);
                rea.append(String.join(" ", r.get(0) + (r.get(1).isEmpty() ? "" : " 1 " + r.get(1).replace(" + ", " + 1 ")), "=" + (r.get(2).isEmpty() ? "" : " 1 "
                        + r.get(2).replace(" + ", " + 1 ")), "|", val(vars, m, "defval", "#"), is(m, "somehow") ? "1" : "0", val(vars, m, "time", "1"),
                        val(vars, m, "logexcl", "0"), "" + slot(m).x, "" + slot(m).y, val(vars, m, "map_number", "1"), val(vars, m, "textbox_type", "1"),
                        val(vars, m, "monotone", "1"))).append('\n');
            }
            String map = layout == null ? "" : layout.getName().replaceFirst("_layout\\.dat$", "");
            write(new File(dir, "metabolites"), met, log);
            write(new File(dir, "reactions"), rea, log);
            write(new File(dir, "metabolites_notes"), species.stream().map(this::note).collect(Collectors.joining()), log);
            write(new File(dir, "reactions_notes"), gates.stream().map(this::note).collect(Collectors.joining()), log);
            write(new File(dir, "app_para.m"), "% maps of the network " + model.name + "\n" + "%\n".repeat(13) + "fluxmaps={\n"
                    + (map.isEmpty() ? "" : "'" + map + "','" + map + ".png'\n") + "};\n", log);
        }

        /** The slot of an element in the class of its module, with its position there. */
        static Slot slot(Inst i) { return i.up.cls.eff().get(i.name).d(); }

        static void edge(Inst a, Inst b, Map<Inst, Set<Inst>> pred, Map<Inst, Set<Inst>> succ) {
            if (a == b) return;
            succ.get(a).add(b);
            pred.get(b).add(a);
        }
    }
}
