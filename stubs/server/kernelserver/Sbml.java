// Part of the stand-in for the modelling kernel server: the SBML import (compartments, species, parameters, rules, reactions with kinetic laws).
package kernelserver;

import static kernelserver.KernelServer.*;

import CyneTor.*;

import java.io.File;
import java.util.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an SBML file into one new module class of variable and equation slots: compartments and parameters become
 * parameters (help variables when a rule computes them), species states (inputs when boundary or constant), each rule
 * an equation ({@code x = e}, or {@code der(x) = e} for a rate rule), each reaction a help variable with its rate
 * equation, and each state a balance {@code der(S) = ...} of the fluxes. A kinetic law that is itself a relation (as
 * the stand-in's export once wrote) becomes an equation as it is, and a state whose derivative one names gets no balance.
 */
final class Sbml {
    static final Map<String, String> INFIX = Map.of("plus", " + ", "minus", " - ", "times", " * ", "divide", " / ", "power", " ^ ");
    /** The model's functions that MathML names otherwise: log is ln, sqrt is root with no degree, log10 is log. */
    static final Map<String, String> MATHML = Map.of("log", "ln", "sqrt", "root", "log10", "log");

    private Sbml() {}

    static Cls read(File f) throws ExFile, ExLisp {
        Element model;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            model = child(dbf.newDocumentBuilder().parse(f).getDocumentElement(), "model");
        } catch (Exception e) {
            throw new ExFile("cannot read " + f + ": " + e.getMessage());
        }
        if (model == null) throw new ExLisp(f + " holds no SBML model");
        String base = id(model).isEmpty() ? f.getName().replaceFirst("\\.[^.]*$", "") : id(model), name = base.replaceAll("[^\\w-]", "_");
        for (int i = 1; classes.containsKey(name); i++) name = base.replaceAll("[^\\w-]", "_") + "-" + i;
        Cls c = new Cls(name);
        c.supers.add(classes.containsKey("sbml-model") ? "sbml-model" : "module");
        c.doc = model.getAttribute("name");
        for (Element e : list(model, "listOfCompartments"))
            var(c, id(e), first(e.getAttribute("size"), e.getAttribute("volume"), "1"), tSystemTheoretic.realParameter, e.getAttribute("name"));
        Map<String, String> rules = new LinkedHashMap<>();
        for (Element e : list(model, "listOfRules")) {
            String v = first(e.getAttribute("variable"), e.getAttribute("name"), e.getAttribute("species"));
            rules.put(v, (e.getLocalName().equals("rateRule") || e.getAttribute("type").equals("rate") ? "der(" + v + ")" : v) + " = " + math(e, Map.of()));
        }
        for (Element e : list(model, "listOfParameters"))
            var(c, id(e), e.getAttribute("value"), rules.containsKey(id(e)) ? tSystemTheoretic.help : tSystemTheoretic.realParameter, e.getAttribute("name"));
        Map<String, StringBuilder> balance = new LinkedHashMap<>();
        for (Element e : list(model, "listOfSpecies")) {
            boolean fixed = "true".equals(e.getAttribute("boundaryCondition")) || "true".equals(e.getAttribute("constant"));
            var(c, id(e), first(e.getAttribute("initialConcentration"), e.getAttribute("initialAmount"), ""),
                    fixed ? tSystemTheoretic.input : tSystemTheoretic.state, e.getAttribute("name"));
            if (!fixed) balance.put(id(e), new StringBuilder());
        }
        for (Element r : list(model, "listOfReactions")) {
            Element law = child(r, "kineticLaw");
            if (law == null) continue;
            Map<String, String> local = new HashMap<>();
            for (Element p : list(law, "listOfParameters"))
                local.put(id(p), var(c, id(r) + "_" + id(p), p.getAttribute("value"), tSystemTheoretic.realParameter, p.getAttribute("name")));
            String rate = math(law, local);
            if (rate.contains("=")) {
                eq(c, id(r), rate);
                continue;
            }
            String flux = var(c, id(r), "", tSystemTheoretic.help, r.getAttribute("name"));
            eq(c, flux + "_rate", flux + " = " + rate);
            for (String[] side : new String[][] {{"listOfReactants", " - "}, {"listOfProducts", " + "}})
                for (Element s : list(r, side[0])) {
                    StringBuilder b = balance.get(s.getAttribute("species"));
                    String n = first(s.getAttribute("stoichiometry"), "1");
                    if (b != null) b.append(side[1]).append(n.equals("1") || n.equals("1.0") ? "" : n + " * ").append(flux);
                }
        }
        rules.forEach((v, r) -> eq(c, v + "_rule", r));
        balance.keySet().removeIf(s -> c.slots.values().stream().anyMatch(e -> e.ei.relation.contains("der(" + s + ")")));
        balance.forEach((s, b) -> eq(c, s + "_balance", "der(" + s + ") = " + (b.length() == 0 ? "0" : b.substring(b.charAt(1) == '+' ? 3 : 1))));
        return c;
    }

    /** The math of an element: its MathML content, or its formula (Level 1). */
    static String math(Element e, Map<String, String> local) {
        Element math = child(e, "math");
        return math != null ? expr(math, local) : e.getAttribute("formula");
    }

    static String id(Element e) { return e.hasAttribute("id") ? e.getAttribute("id") : e.getAttribute("name"); }

    static String first(String... s) {
        for (String x : s) if (!x.isEmpty()) return x;
        return "";
    }

    static List<Element> kids(Node n) {
        List<Element> r = new ArrayList<>();
        for (Node k = n == null ? null : n.getFirstChild(); k != null; k = k.getNextSibling()) if (k instanceof Element e) r.add(e);
        return r;
    }

    static Element child(Element e, String local) { return kids(e).stream().filter(k -> local.equals(k.getLocalName())).findFirst().orElse(null); }

    static List<Element> list(Element e, String listOf) { return kids(child(e, listOf)); }

    /** Adds a variable slot under a name not used yet and returns that name. */
    static String var(Cls c, String name, String value, tSystemTheoretic type, String doc) {
        Slot s = new Slot(Slot.Kind.VARIABLE, c.fresh(name, false), "variable");
        s.vi = new variableInfo(Slot.path(List.of()), "", value, "", type, tVectorDirection.noVD, tReport.noR, "", false, "", new indexSpec[0], false);
        s.doc = doc;
        c.slots.put(s.name, s);
        return s.name;
    }

    static void eq(Cls c, String name, String relation) {
        Slot s = new Slot(Slot.Kind.EQUATION, c.fresh(name, false), "equation");
        s.ei = new equationInfo(Slot.path(List.of()), "", relation, "", false, "", new indexSpec[0], false);
        c.slots.put(s.name, s);
    }

    /** MathML content as infix text; applications of other operators and functions are written as calls. */
    static String expr(Element e, Map<String, String> local) {
        String text = e.getTextContent().trim();
        switch (e.getLocalName()) {
            case "math": return kids(e).isEmpty() ? "" : expr(kids(e).get(0), local);
            case "ci": return local.getOrDefault(text, text);
            case "cn": {
                List<String> parts = new ArrayList<>();
                for (Node k = e.getFirstChild(); k != null; k = k.getNextSibling()) if (k.getNodeType() == Node.TEXT_NODE && !k.getTextContent().isBlank()) parts.add(k.getTextContent().trim());
                return parts.size() < 2 ? text : "e-notation".equals(e.getAttribute("type")) ? parts.get(0) + "e" + parts.get(1) : parts.get(0) + " / " + parts.get(1);
            }
            case "apply": break;
            default: return text.isEmpty() ? e.getLocalName() : text;
        }
        List<Element> k = kids(e);
        Element op = k.get(0);
        List<String> args = new ArrayList<>();
        for (Element a : k.subList(1, k.size())) args.add(arg(a, local));
        String in = INFIX.get(op.getLocalName());
        if (in != null) return args.size() == 1 ? in.trim() + args.get(0) : String.join(in, args);
        String name = op.getLocalName(), fn = name.equals("ci") ? op.getTextContent().trim()
                : MATHML.entrySet().stream().filter(m -> m.getValue().equals(name)).map(Map.Entry::getKey).findFirst().orElse(name);
        return fn + "(" + String.join(", ", args) + ")";
    }

    static String arg(Element e, Map<String, String> local) {
        String s = expr(e, local);
        List<Element> k = kids(e);
        return e.getLocalName().equals("apply") && !k.isEmpty() && INFIX.containsKey(k.get(0).getLocalName()) || s.contains(" / ") ? "(" + s + ")" : s;
    }
}
