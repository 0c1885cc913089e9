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

    /** A Matlab function file: the parameters, the states taken from x, and the equations as comments. */
    static void matlab(Cls c, NetReadStream stream, CFile target) throws ExFile, ExMissingClass, ExMissingPart, ExInvalidModel {
        Stream log = Stream.of(stream);
        File f = file(target);
        if (target.name.isEmpty() || f.isDirectory()) f = new File(f, c.codeName() + ".m");
        else if (!f.getName().endsWith(".m")) f = new File(f.getPath() + ".m");
        Stream.log(log, "writing the Matlab model of " + c.name);
        List<Inst> vars = new ArrayList<>(), eqs = new ArrayList<>();
        Inst.build(c).leaves(vars, eqs);
        StringBuilder b = new StringBuilder("function dxdt = " + f.getName().replaceFirst("\\.m$", "").replaceAll("\\W", "_") + "(t, x)\n% model "
                + c.name + "\n");
        int n = 0;
        for (Inst v : vars) if (parameter(v.vi)) b.append(id(v)).append(" = ").append(v.vi.value.isEmpty() ? "0" : v.vi.value).append(";\n");
        for (Inst v : vars)
            if (v.vi.systemTheoretic.value() == tSystemTheoretic._state) b.append(id(v)).append(" = x(").append(++n).append(");  % initial value ")
                    .append(v.vi.value).append('\n');
        b.append("dxdt = zeros(").append(n).append(", 1);\n");
        for (Inst e : eqs) b.append("% ").append(String.join(".", e.path)).append(": ").append(e.ei.relation).append('\n');
        write(f, b.append("end\n"), log);
        kernel.mdlDir = f.getAbsoluteFile().getParentFile();
        Stream.log(log, "done");
    }

    /** One listing of the variables and equations per requested output, each in the form's comment style. */
    static void diva(Cls c, NetReadStream stream, modelSpec s) throws ExFile, ExMissingClass, ExMissingPart, ExInvalidModel {
        Stream log = Stream.of(stream);
        List<Inst> vars = new ArrayList<>(), eqs = new ArrayList<>();
        Inst.build(c).leaves(vars, eqs);
        Function<String, String> listing = cm -> cm + " model " + c.name + "\n"
                + vars.stream().map(v -> cm + " " + String.join(".", v.path) + " = " + v.vi.value + " " + v.vi.unit + " (" + Mdl.ST[v.vi.systemTheoretic.value()] + ")\n")
                        .collect(Collectors.joining())
                + eqs.stream().map(e -> cm + " " + String.join(".", e.path) + ": " + e.ei.relation + "\n").collect(Collectors.joining());
        File dir = file(s.divadirectory);
        if (s.genfortran) write(new File(dir, s.fortransubname + ".f"), listing.apply("C"), log);
        if (s.gendata) write(new File(dir, s.dataname + ".dat"), listing.apply("#"), log);
        if (s.genlatex) write(new File(dir, s.latexname + ".tex"), listing.apply("%"), log);
        if (s.genanl) write(new File(dir, s.anlname + ".anl"), listing.apply(";"), log);
    }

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

    /** A minimal SBML document: species are the states, parameters the parameters, one reaction per equation. */
    static void sbml(Cls c, NetReadStream stream, File f, int level) throws ExFile, ExInvalidModel {
        Stream log = Stream.of(stream);
        List<Inst> vars = new ArrayList<>(), eqs = new ArrayList<>();
        Inst.model(c).leaves(vars, eqs);
        String idAttr = level == 1 ? "name" : "id";
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<sbml xmlns=\"http://www.sbml.org/sbml/level" + level
                + "\" level=\"" + level + "\" version=\"1\">\n<model " + idAttr + "=\"" + c.codeName() + "\">\n<listOfCompartments><compartment "
                + idAttr + "=\"default\"/></listOfCompartments>\n<listOfSpecies>\n");
        for (Inst v : vars)
            if (v.vi.systemTheoretic.value() == tSystemTheoretic._state)
                b.append("<species ").append(idAttr).append("=\"").append(id(v)).append("\" compartment=\"default\" initialAmount=\"")
                        .append(v.vi.value.isEmpty() ? "0" : v.vi.value).append("\"/>\n");
        b.append("</listOfSpecies>\n<listOfParameters>\n");
        for (Inst v : vars)
            if (parameter(v.vi)) b.append("<parameter ").append(idAttr).append("=\"").append(id(v)).append("\" value=\"").append(v.vi.value).append("\"/>\n");
        b.append("</listOfParameters>\n<listOfReactions>\n");
        for (Inst e : eqs)
            b.append("<reaction ").append(idAttr).append("=\"").append(id(e)).append("\"><kineticLaw formula=\"")
                    .append(e.ei.relation.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append("\"/></reaction>\n");
        write(f, b.append("</listOfReactions>\n</model>\n</sbml>\n"), log);
    }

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

    /** Writes a model as DIANA source NAME.cpp: its parameters and states as declarations, its equations and the options as comments. */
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
            List<Inst> vars = new ArrayList<>(), eqs = new ArrayList<>();
            Inst.model(model).leaves(vars, eqs);
            StringBuilder b = new StringBuilder("// DIANA model " + name + " of " + model.name + "\n// run dianac: " + options.rundianac + ", verbose level "
                    + options.verboselevel + "\n");
            for (JacoOrders j : options.jacoorders) b.append("// symbolic Jacobian order dx ").append(j.dx).append(" dxdot ").append(j.dxdot).append(" dp ").append(j.dp).append('\n');
            for (Inst v : vars)
                if (parameter(v.vi) || v.vi.systemTheoretic.value() == tSystemTheoretic._state)
                    b.append("double ").append(id(v)).append(" = ").append(v.vi.value.isEmpty() ? "0" : v.vi.value).append(";  // ")
                            .append(Mdl.ST[v.vi.systemTheoretic.value()]).append('\n');
            for (Inst e : eqs) b.append("// ").append(String.join(".", e.path)).append(": ").append(e.ei.relation).append('\n');
            Stream.log(log, "writing the DIANA model of " + model.name);
            write(new File(dir, name + ".cpp"), b, log);
        }
    }

    /** Writes the logical structure of a model: its species, and one reaction per gate from its inputs (negated through not) to its outputs. */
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

        boolean is(Slot s, String c) {
            Cls k = s.isAClass();
            return k != null && classes.containsKey(c) && k.isDescendantOf(classes.get(c));
        }

        /** A negation or activation: it joins a species to a gate or to another species. */
        boolean sign(Slot s) { return is(s, "not") || is(s, "activ"); }

        String label(Slot s) {
            return switch (options.nameType.value()) {
                case tNameType._ntFlatName -> s.name().replaceAll("\\W", "_");
                case tNameType._ntModelName -> model.name + "." + s.name();
                default -> s.name();
            };
        }

        public void writeModel() throws ExInvalidModel, ExFile {
            for (String n : List.of("struct-library", "compound", "gate", "not", "source", "drain", "term-struct-input", "term-struct-output"))
                if (!classes.containsKey(n)) throw new ExInvalidModel("the structure library is not loaded (" + n + " is missing)");
            Map<Slot, Set<Slot>> pred = new LinkedHashMap<>(), succ = new LinkedHashMap<>();
            List<Slot> mods = model.eff(Slot.Kind.MODULE);
            for (Slot m : mods) {
                pred.put(m, new LinkedHashSet<>());
                succ.put(m, new LinkedHashSet<>());
            }
            for (Slot l : model.eff(Slot.Kind.LINK)) {
                List<Slot> outs = new ArrayList<>(), ins = new ArrayList<>(), hubs = new ArrayList<>();
                for (Slot[] p : l.ports()) (is(p[1], "term-struct-output") ? outs : is(p[1], "term-struct-input") ? ins : hubs).add(p[0]);
                for (Slot o : outs) for (Slot t : hubs.isEmpty() ? ins : hubs) edge(o, t, pred, succ);
                for (Slot h : hubs) for (Slot i : ins) edge(h, i, pred, succ);
            }
            List<String> species = new ArrayList<>();
            List<List<String>> reactions = new ArrayList<>();
            for (Slot m : mods) {
                if (is(m, "compound")) species.add(label(m));
                boolean boundary = is(m, "source") || is(m, "drain"), sign = sign(m);
                List<Slot> outs = succ.get(m).stream().filter(x -> !sign || !is(x, "gate") && !sign(x)).toList();
                if (!is(m, "gate") && !boundary && !(sign && !outs.isEmpty()) || boundary && options.hideBoundary) continue;
                List<String> ins = new ArrayList<>();
                for (Slot p : sign ? List.of(m) : pred.get(m))
                    if (sign(p)) for (Slot q : pred.get(p)) ins.add((is(p, "not") ? "!" : "") + label(q));
                    else ins.add(label(p));
                reactions.add(List.of(label(m), String.join(" + ", ins), outs.stream().map(this::label).collect(Collectors.joining(" + "))));
            }
            String head = (layout == null ? "" : " layout " + layout) + "\n";
            String text = switch (options.outputtype.value()) {
                case sOutputType._otLisp -> "; logical model " + model.name + head + "(logical-model " + Mdl.atom(model.name) + "\n  (species"
                        + species.stream().map(s -> " " + Mdl.atom(s)).collect(Collectors.joining()) + ")\n  (reactions"
                        + reactions.stream().map(r -> "\n    (" + Mdl.atom(r.get(0)) + " (" + r.get(1).replace(" + ", " ") + ") (" + r.get(2).replace(" + ", " ") + "))")
                                .collect(Collectors.joining()) + "))\n";
                case sOutputType._otChaves -> "# logical model " + model.name + head + species.stream().map(s -> s + " *= " + reactions.stream()
                        .filter(r -> List.of(r.get(2).split(" \\+ ")).contains(s)).map(r -> "(" + r.get(1).replace(" + ", " and ").replace("!", "not ") + ")")
                        .collect(Collectors.joining(" or "))).collect(Collectors.joining("\n")) + "\n";
                default -> "# logical model " + model.name + head + "# species: " + String.join(" ", species) + "\n"
                        + reactions.stream().map(r -> r.get(0) + ": " + r.get(1) + " -> " + r.get(2)).collect(Collectors.joining("\n")) + "\n";
            };
            String ext = switch (options.outputtype.value()) {
                case sOutputType._otLisp -> ".lisp";
                case sOutputType._otChaves -> ".txt";
                default -> ".cna";
            };
            Stream.log(log, "writing the logical structure of " + model.name);
            write(new File(dir, model.codeName() + ext), text, log);
        }

        static void edge(Slot a, Slot b, Map<Slot, Set<Slot>> pred, Map<Slot, Set<Slot>> succ) {
            if (a == b) return;
            succ.get(a).add(b);
            pred.get(b).add(a);
        }
    }
}
