/*
 * Resolves thirteen named classes through Promot.getPromotTreeNode when the object is constructed
 * and again on each reload, and keeps the returned tree nodes in fields. A flag records whether
 * every lookup returned a node. Each is... method returns false when its argument or its cached
 * node is null; otherwise it returns what that node's isAncestorOf reports for the given
 * PromotClassProxy. So checks for resolved classes keep working when others are missing.
 * isPartOfDynamicLibrary combines four of these ancestor tests into one membership check.
 */
package org.velnevio.dcts.promot.semantics;

import CyneTor.PromotClassProxy;

import org.velnevio.dcts.promot.Promot;
import org.velnevio.dcts.promot.browser.PromotTreeNode;

public class DynamicLibrary {

    /**
     * Recomputed at the end of every initialize run, so a value set through setIsPresent lasts
     * only until the next reload.
     */
    private boolean isPresent = false;

    private PromotTreeNode modelClass;

    private PromotTreeNode helpClass;

    private PromotTreeNode reactionClass;

    private PromotTreeNode storageClass;

    private PromotTreeNode dynAdapterClass;

    private PromotTreeNode adapter_concClass;

    private PromotTreeNode adapter_fluxClass;
    
    private PromotTreeNode sumClass;
    
    private PromotTreeNode term_convClass;

    private PromotTreeNode termConcIn;

    private PromotTreeNode termConcOut;

    private PromotTreeNode termReactionFlux;

    private PromotTreeNode termStorageFlux;

    public DynamicLibrary() {
        // Lookups happen once here, so classes added to the Promot tree afterwards are seen only
        // after reload is called.
        initialize();
    }

    /**
     * Used to initalize or reload
     */
    private void initialize() {
        // getPromotClass maps any lookup exception to null, so a missing class leaves its field
        // null without stopping the lookups that follow.
        modelClass = getPromotClass("dynamic-model");
        helpClass = getPromotClass("help");
        reactionClass = getPromotClass("reaction");
        storageClass = getPromotClass("storage");
        dynAdapterClass = getPromotClass("dyn-adapter");
        adapter_concClass = getPromotClass("adapter-conc");
        adapter_fluxClass = getPromotClass("adapter-flux");
        sumClass = getPromotClass("sum");
        term_convClass = getPromotClass("term-conv");
        termConcIn = getPromotClass("term-concentration-in");
        termConcOut = getPromotClass("term-concentration-out");
        termReactionFlux = getPromotClass("term-reaction-flux");
        termStorageFlux = getPromotClass("term-storage-flux");
        

        // All thirteen nodes must resolve for the flag to be true. For example, with twelve found
        // and only sumClass null, isPresent is false, while every check except isSum still answers
        // as usual.
        if ((modelClass == null) || (helpClass == null)
                || (reactionClass == null) || (storageClass == null)
                || (dynAdapterClass == null) || (adapter_concClass == null)
                || (adapter_fluxClass == null) || (termConcIn == null)
                || (termConcOut == null) || (termReactionFlux == null)
                || (termStorageFlux == null) || (sumClass == null)
                || (term_convClass == null)) {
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
        // Changes only the flag; the cached nodes, and so every is... answer, stay as they are
        // until initialize runs again.
        isPresent = present;
    }

    // Reload, Initialize
    // ==================

    public boolean reload() {
        // Replaces every field, including with null for classes that are no longer found, then
        // reports the newly computed flag.
        initialize();
        return isPresent();
    }

    public PromotTreeNode getPromotClass(String promotClassName) {
        // Exceptions of any kind become null, which every check below treats as an unresolved
        // class.
        try {
            return Promot
                    .getPromotTreeNode(promotClassName);
        } catch (Exception e) {
            return null;
        }
    }

    // is...
    // ======

    public boolean isDynamicModel(PromotClassProxy promotClass) {
        // Same guard in every is... method: a null argument or an unresolved node yields false
        // rather than a call to isAncestorOf.
        if (promotClass != null && modelClass != null) {
            return modelClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isHelp(PromotClassProxy promotClass) {
        if (promotClass != null && helpClass != null) {
            return helpClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isReaction(PromotClassProxy promotClass) {
        if (promotClass != null && reactionClass != null) {
            return reactionClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isStorage(PromotClassProxy promotClass) {
        if (promotClass != null && storageClass != null) {
            return storageClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isDynAdapter(PromotClassProxy promotClass) {
        if (promotClass != null && dynAdapterClass != null) {
            return dynAdapterClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isAdapter_Conc(PromotClassProxy promotClass) {
        if (promotClass != null && adapter_concClass != null) {
            return adapter_concClass.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isAdapter_flux(PromotClassProxy promotClass) {
        if (promotClass != null && adapter_fluxClass != null) {
            return adapter_fluxClass.isAncestorOf(promotClass);
        }
        return false;
    }
    
    public boolean isSum(PromotClassProxy promotClass) {
        if (promotClass != null && sumClass != null) {
            return sumClass.isAncestorOf(promotClass);
        }
        return false;
    }
    
    public boolean isTermConverter(PromotClassProxy promotClass) {
        if (promotClass != null && term_convClass != null) {
            return term_convClass.isAncestorOf(promotClass);
        }
        return false;
    }
    
    public boolean isTermConcIn(PromotClassProxy promotClass) {
        if (promotClass != null && termConcIn != null) {
            return termConcIn.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isTermConcOut(PromotClassProxy promotClass) {
        if (promotClass != null && termConcOut != null) {
            return termConcOut.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isTermReactionFlux(PromotClassProxy promotClass) {
        if (promotClass != null && termReactionFlux != null) {
            return termReactionFlux.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isTermStorageFlux(PromotClassProxy promotClass) {
        if (promotClass != null && termStorageFlux != null) {
            return termStorageFlux.isAncestorOf(promotClass);
        }
        return false;
    }

    public boolean isPartOfDynamicLibrary(PromotClassProxy promotClass) {

        boolean isPart = false;
        // Only the help, reaction, storage and dyn-adapter nodes matter here. If any of them is
        // null the result is false, even when another of the four would have matched.
        if ((promotClass == null) || (helpClass == null)
                || (reactionClass == null) || (storageClass == null)
                || (dynAdapterClass == null)) {
            return false;
        }
        // True if any one of the four nodes is an ancestor. The model, adapter, sum and term nodes
        // are not consulted, so a class matched only by isSum counts as part of the library only
        // if it also descends from one of these four.
        if ((helpClass.isAncestorOf(promotClass))
                || (reactionClass.isAncestorOf(promotClass))
                || (storageClass.isAncestorOf(promotClass))
                || (dynAdapterClass.isAncestorOf(promotClass))) {
            isPart = true;
        }
        return isPart;
    }
}
