/*
 * Resolves thirty-three named library classes through Promot.getPromotTreeNode, at construction
 * and again on every reload, and holds the returned tree nodes so later checks need no further
 * lookups. The present flag is true only when every one of those lookups produced a node, but the
 * classification methods do not depend on it. Each tests its own cached node and the argument for
 * null, then asks the node whether it is an ancestor of the given PromotClassProxy. A partly
 * resolved library therefore still answers for the classes that were found and returns false for
 * the rest. isPartOfStructLibrary combines four of these ancestor tests into a single membership
 * check.
 */
package org.velnevio.dcts.promot.semantics;

import CyneTor.PromotClassProxy;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotTreeNode;

/**
 * Class is used to get the library nodes in the browserTree
 * 
 * The Library keeps the pointers to the library nodes. This helps to know if a
 * called entity is part of the library.
 */
public class StructLibrary {

    /**
     * Starts false and is overwritten at the end of each initialize run; a value forced through
     * setIsPresent holds only until the next reload.
     */
    private boolean isPresent = false;

    // struct-model
    private PromotTreeNode modelClass;

    // compound
    private PromotTreeNode compoundClass;

    // gate
    private PromotTreeNode gateClass;

    // source
    private PromotTreeNode sourceClass;

    // drain
    private PromotTreeNode drainClass;

    // struct-adapter (all)
    private PromotTreeNode structAdapterClass;

    /**
     * Looked up separately from structAdapterClass, so isStructAdapterCompound answers from its
     * own node, which can be null while the general adapter node is found, or the reverse.
     */
    private PromotTreeNode structAdapterCompoundClass;

    /**
     * Null whenever the struct-adapter-gate lookup failed; isStructAdapterGate then returns false
     * for every argument.
     */
    private PromotTreeNode structAdapterGateClass;

    // NOT
    private PromotTreeNode notClass;

    // AND
    private PromotTreeNode andClass;

    // Somehow
    private PromotTreeNode somehowClass;

    // OR
    private PromotTreeNode orClass;

    // Activ
    private PromotTreeNode activClass;

    // GTPase
    private PromotTreeNode gtpaseClass;

    // gprotein
    private PromotTreeNode gproteinClass;

    // gef
    private PromotTreeNode gefClass;

    // gap
    private PromotTreeNode gapClass;

    // kinase
    private PromotTreeNode kinaseClass;

    // phosphatase
    private PromotTreeNode phosphataseClass;

    // ligand
    private PromotTreeNode ligandClass;

    // receptor
    private PromotTreeNode receptorClass;

    // transfactor
    private PromotTreeNode transfactorClass;

    // reservoir
    private PromotTreeNode reservoirClass;

    // adapter
    private PromotTreeNode adapterClass;

    // dummy
    private PromotTreeNode dummyClass;

    // drug
    private PromotTreeNode drugClass;

    // ubiquitin
    private PromotTreeNode ubiquitinLigaseClass;

    // phenotype
    private PromotTreeNode phenotypeClass;

    // external-stimulus
    private PromotTreeNode externalStimulusClass;

    // other
    private PromotTreeNode otherClass;

    // Term
    private PromotTreeNode termStructInputClass;

    /**
     * Like every other field, the terminal nodes stay null after a failed lookup and then make
     * isPresent false, but they play no part in isPartOfStructLibrary.
     */
    private PromotTreeNode termStructOutputClass;

    private PromotTreeNode termStructCompoundClass;

    public StructLibrary() {
        // All nodes are resolved here at once, so the instance reflects the Promot tree as it
        // stood at construction; classes that appear later are only seen after reload.
        initialize();
    }

    /**
     * Used to initalize or reload
     */
    private void initialize() {

        // Fetch the Library classes

        // struct-model
        modelClass = getPromotClass("struct-model");

        // compound
        compoundClass = getPromotClass("compound");

        // gate
        gateClass = getPromotClass("gate");

        // source
        sourceClass = getPromotClass("source");

        // drain
        drainClass = getPromotClass("drain");

        // struct-adapter (all)
        structAdapterClass = getPromotClass("struct-adapter");

        // struct-adapter-compound
        structAdapterCompoundClass = getPromotClass("struct-adapter-compound");

        // struct-adapter-gate
        structAdapterGateClass = getPromotClass("struct-adapter-gate");

        // NOT
        notClass = getPromotClass("not");

        // AND
        andClass = getPromotClass("and");

        // Somehow
        somehowClass = getPromotClass("somehow");

        // OR
        orClass = getPromotClass("or");

        // Activ
        activClass = getPromotClass("activ");

        // GTPase
        gtpaseClass = getPromotClass("gtpase");

        // gprotein
        gproteinClass = getPromotClass("gprotein");

        // gef
        gefClass = getPromotClass("gef");

        // gap
        gapClass = getPromotClass("gap");

        // kinase
        kinaseClass = getPromotClass("kinase");

        // phosphatase
        phosphataseClass = getPromotClass("phosphatase");

        // ligand
        ligandClass = getPromotClass("ligand");

        // receptor
        receptorClass = getPromotClass("receptor");

        // transfactor
        transfactorClass = getPromotClass("transfactor");

        // reservoir
        reservoirClass = getPromotClass("reservoir");

        // adapter
        adapterClass = getPromotClass("adapter");

        // dummy
        dummyClass = getPromotClass("dummy");

        // drug
        drugClass = getPromotClass("drug");

        // ubiquitin
        ubiquitinLigaseClass = getPromotClass("ubiquitin-ligase");

        // phenotype
        phenotypeClass = getPromotClass("phenotype");

        // external-stimulus
        externalStimulusClass = getPromotClass("external-stimulus");

        // other
        otherClass = getPromotClass("other");

        // Terminals
        termStructInputClass = getPromotClass("term-struct-input");

        // Each lookup is independent: getPromotClass turns any exception into null, so one missing
        // class does not stop the fields after it from being filled.
        termStructOutputClass = getPromotClass("term-struct-output");

        termStructCompoundClass = getPromotClass("term-struct-compound");

        // All thirty-three fields must be non-null for the library to count as present. For
        // example, if thirty-two lookups succeed and only the other class is missing, isPresent
        // becomes false, while every check except isOther keeps working and isPartOfStructLibrary
        // is unaffected.
        if ((modelClass == null) || (compoundClass == null)
                || (gateClass == null) || (sourceClass == null)
                || (drainClass == null) || (structAdapterClass == null)
                || (structAdapterCompoundClass == null)
                || (structAdapterGateClass == null) || (notClass == null)
                || (andClass == null) || (somehowClass == null)
                || (orClass == null) || (activClass == null)
                || (gtpaseClass == null) || (gproteinClass == null)
                || (gefClass == null) || (gapClass == null)
                || (kinaseClass == null) || (phosphataseClass == null)
                || (ligandClass == null) || (receptorClass == null)
                || (transfactorClass == null) || (reservoirClass == null)
                || (adapterClass == null) || (dummyClass == null)
                || (drugClass == null) || (ubiquitinLigaseClass == null)
                || (phenotypeClass == null) || (externalStimulusClass == null)
                || (otherClass == null) || (termStructInputClass == null)
                || (termStructCompoundClass == null)
                || (termStructOutputClass == null)) {
            // Set on any single failed lookup, so callers that rely on isPresent treat a partly
            // resolved library as absent even though most checks still work.
            isPresent = false;
        } else {
            isPresent = true;
        }
    }

    // Getter, Setter
    // ==============

    public boolean isPresent() {
        return isPresent;
    }

    public void setIsPresent(boolean present) {
        // Overrides only the flag; the cached nodes and every classification method stay as they
        // were, and the next initialize recomputes the flag from the nodes.
        isPresent = present;
    }

    // Reload, Initialize
    // ==================

    public boolean reload() {
        // Repeats every lookup and replaces each field, including with null for classes that are
        // no longer found, so a reload can shrink what the checks recognise.
        initialize();
        // Returns the freshly computed flag, so the caller learns at once whether the full set of
        // thirty-three classes resolved.
        return isPresent();
    }

    public PromotTreeNode getPromotClass(String promotClassName) {
        // Public, so other class names can be resolved the same way; any exception from Promot
        // becomes null, which every check in this class treats as an unresolved class.
        try {
            return Promot
                    .getPromotTreeNode(promotClassName);
        } catch (Exception e) {
            return null;
        }
    }

    // is...
    // ======

    public boolean isStructModel(PromotClassProxy promotClass) {
        // Null guard shared by every is... method below: a null argument or an unresolved library
        // node gives false instead of calling isAncestorOf; otherwise the answer is whatever the
        // cached node reports for the given class.
        if (promotClass != null && modelClass != null) {
            return modelClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isCompound(PromotClassProxy promotClass) {
        if (promotClass != null && compoundClass != null) {
            return compoundClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isGate(PromotClassProxy promotClass) {
        if (promotClass != null && gateClass != null) {
            return gateClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isSource(PromotClassProxy promotClass) {
        if (promotClass != null && sourceClass != null) {
            return sourceClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isDrain(PromotClassProxy promotClass) {
        if (promotClass != null && drainClass != null) {
            return drainClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isNot(PromotClassProxy promotClass) {
        if (promotClass != null && notClass != null) {
            return notClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isStructAdapter(PromotClassProxy promotClass) {
        // Uses the general struct-adapter node; the compound and gate adapter checks that follow
        // each use their own separately resolved node.
        if (promotClass != null && structAdapterClass != null) {
            return structAdapterClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isStructAdapterCompound(PromotClassProxy promotClass) {
        if (promotClass != null && structAdapterCompoundClass != null) {
            return structAdapterCompoundClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isStructAdapterGate(PromotClassProxy promotClass) {
        if (promotClass != null && structAdapterGateClass != null) {
            return structAdapterGateClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isGTPase(PromotClassProxy promotClass) {
        if (promotClass != null && gtpaseClass != null) {
            return gtpaseClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isGProtein(PromotClassProxy promotClass) {
        if (promotClass != null && gproteinClass != null) {
            return gproteinClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isGef(PromotClassProxy promotClass) {
        if (promotClass != null && gefClass != null) {
            return gefClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isGap(PromotClassProxy promotClass) {
        if (promotClass != null && gapClass != null) {
            return gapClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isKinase(PromotClassProxy promotClass) {
        if (promotClass != null && kinaseClass != null) {
            return kinaseClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isPhosphatase(PromotClassProxy promotClass) {
        if (promotClass != null && phosphataseClass != null) {
            return phosphataseClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isLigand(PromotClassProxy promotClass) {
        if (promotClass != null && ligandClass != null) {
            return ligandClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isReceptor(PromotClassProxy promotClass) {
        if (promotClass != null && receptorClass != null) {
            return receptorClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isTransfactor(PromotClassProxy promotClass) {
        if (promotClass != null && transfactorClass != null) {
            return transfactorClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isReservoir(PromotClassProxy promotClass) {
        if (promotClass != null && reservoirClass != null) {
            return reservoirClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isActiv(PromotClassProxy promotClass) {
        // Like the other checks, this depends only on its own node, so an unresolved activ class
        // affects no other answer.
        if (promotClass != null && activClass != null) {
            return activClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isAnd(PromotClassProxy promotClass) {
        if (promotClass != null && andClass != null) {
            return andClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isOr(PromotClassProxy promotClass) {
        if (promotClass != null && orClass != null) {
            return orClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isSomehow(PromotClassProxy promotClass) {
        if (promotClass != null && somehowClass != null) {
            return somehowClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isAdapter(PromotClassProxy promotClass) {
        if (promotClass != null && adapterClass != null) {
            return adapterClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isDummy(PromotClassProxy promotClass) {
        if (promotClass != null && dummyClass != null) {
            return dummyClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isDrug(PromotClassProxy promotClass) {
        if (promotClass != null && drugClass != null) {
            return drugClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isUbiquitinLigase(PromotClassProxy promotClass) {
        if (promotClass != null && ubiquitinLigaseClass != null) {
            return ubiquitinLigaseClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isExternalStimulus(PromotClassProxy promotClass) {
        if (promotClass != null && externalStimulusClass != null) {
            return externalStimulusClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isPhenotype(PromotClassProxy promotClass) {
        if (promotClass != null && phenotypeClass != null) {
            return phenotypeClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isOther(PromotClassProxy promotClass) {
        if (promotClass != null && otherClass != null) {
            return otherClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isTerminalInput(PromotClassProxy promotClass) {
        // The three terminal checks each rely on their own node, so an unresolved terminal class
        // makes only its own check return false.
        if (promotClass != null && termStructInputClass != null) {
            return termStructInputClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isTerminalOutput(PromotClassProxy promotClass) {
        if (promotClass != null && termStructOutputClass != null) {
            return termStructOutputClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isTerminalCompound(PromotClassProxy promotClass) {
        if (promotClass != null && termStructCompoundClass != null) {
            return termStructCompoundClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isPartOfStructLibrary(PromotClassProxy promotClass) {

        boolean isPart = false;
        // Only the compound, gate, not and struct-adapter nodes are consulted. If any of them or
        // the argument is null the whole answer is false, even when another of the four would have
        // matched.
        if ((promotClass == null) || (compoundClass == null)
                || (gateClass == null) || (notClass == null)
                || (structAdapterClass == null)) {
            return false;
        }
        // True as soon as one of the four nodes is an ancestor. The remaining twenty-nine nodes
        // are not consulted, so a class matched only by, say, isKinase counts as part of the
        // library only if it also descends from one of these four.
        if ((compoundClass.isAncestorOf(promotClass))
                || (gateClass.isAncestorOf(promotClass))
                || (notClass.isAncestorOf(promotClass))
                || (structAdapterClass.isAncestorOf(promotClass))) {
            isPart = true;
        }
        return isPart;
    }
}
