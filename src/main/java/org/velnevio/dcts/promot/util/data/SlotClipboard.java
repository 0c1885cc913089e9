/*
 * Holds copied slot and link definitions in eight static lists shared by the whole program: six
 * lists of SlotDefinition by kind and two of LinkDefinition. Constructing a SlotClipboard resets
 * every list to a new empty one, and the static methods then read, replace, add to or clear them
 * under the class lock.
 */
package org.velnevio.dcts.promot.util.data;

import java.util.ArrayList;
import java.util.List;

public class SlotClipboard {

    /**
     * Every field is static, so all instances and callers share the same lists; each stays null
     * until the constructor or its setter assigns it.
     */
    private static List<SlotDefinition> modules;
    private static List<SlotDefinition> terminals;
    private static List<SlotDefinition> variables;
    private static List<SlotDefinition> equations;
    private static List<SlotDefinition> places;
    private static List<SlotDefinition> transitions;

    private static List<LinkDefinition> linkList;
    private static List<LinkDefinition> terminalEdgesList;

    public static void main(String args[]) {

    }


    /**
     * Though written through this, each assignment replaces a static list, so any later
     * construction drops whatever was stored. At least one construction, or every setter, must run
     * before addLink, removeLink, clearClipboard or isEmpty, which dereference the lists.
     */
    public SlotClipboard() {
        this.modules = new ArrayList<SlotDefinition>();
        this.terminals = new ArrayList<SlotDefinition>();
        this.variables = new ArrayList<SlotDefinition>();
        this.equations = new ArrayList<SlotDefinition>();
        this.places = new ArrayList<SlotDefinition>();
        this.transitions = new ArrayList<SlotDefinition>();

        this.linkList = new ArrayList<LinkDefinition>();
        this.terminalEdgesList = new ArrayList<LinkDefinition>();
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it bypass the class
     * lock.
     */
    public static synchronized List<LinkDefinition> getLinkList() {
        return linkList;
    }

    /**
     * Stores the caller's list without copying; later changes by the caller show through the
     * clipboard.
     */
    public static synchronized void setLinkList(List<LinkDefinition> linkList) {
        SlotClipboard.linkList = linkList;
    }

    /**
     * Duplicates are allowed; adding the same definition twice stores it twice.
     */
    public static synchronized void addLink(LinkDefinition link) {
        SlotClipboard.linkList.add(link);
    }

    /**
     * LinkDefinition keeps Object's equals, so only the very same instance matches, and only its
     * first occurrence is removed.
     */
    public static synchronized void removeLink(LinkDefinition link) {
        SlotClipboard.linkList.remove(link);
    }

    /**
     * Empties the lists in place rather than replacing them, so lists handed out earlier by the
     * getters become empty too.
     */
    public static synchronized void clearClipboard() {
        SlotClipboard.linkList.clear();
        SlotClipboard.modules.clear();
        SlotClipboard.terminals.clear();
        SlotClipboard.variables.clear();
        SlotClipboard.equations.clear();
        SlotClipboard.places.clear();
        SlotClipboard.transitions.clear();
        SlotClipboard.terminalEdgesList.clear();
    }

    /**
     * True only when all eight lists are empty.
     */
    public static synchronized boolean isEmpty() {
        return (SlotClipboard.linkList.isEmpty()
                && SlotClipboard.modules.isEmpty()
                && SlotClipboard.terminals.isEmpty()
                && SlotClipboard.variables.isEmpty()
                && SlotClipboard.equations.isEmpty()
                && SlotClipboard.places.isEmpty()
                && SlotClipboard.transitions.isEmpty()
                && SlotClipboard.linkList.isEmpty()
                && SlotClipboard.terminalEdgesList.isEmpty());
    }

    /**
     * Like the other getters, this returns the live list, and the matching setter swaps in the
     * caller's list uncopied.
     */
    public synchronized static List<SlotDefinition> getModules() {
        return modules;
    }

    public synchronized static void setModules(List<SlotDefinition> modules) {
        SlotClipboard.modules = modules;
    }

    public synchronized static List<SlotDefinition> getTerminals() {
        return terminals;
    }

    public synchronized static void setTerminals(List<SlotDefinition> terminals) {
        SlotClipboard.terminals = terminals;
    }

    public synchronized static List<SlotDefinition> getVariables() {
        return variables;
    }

    public synchronized static void setVariables(List<SlotDefinition> variables) {
        SlotClipboard.variables = variables;
    }

    public synchronized static List<SlotDefinition> getEquations() {
        return equations;
    }

    public synchronized static void setEquations(List<SlotDefinition> equations) {
        SlotClipboard.equations = equations;
    }

    public synchronized static List<SlotDefinition> getPlaces() {
        return places;
    }

    public synchronized static void setPlaces(List<SlotDefinition> places) {
        SlotClipboard.places = places;
    }

    public synchronized static List<SlotDefinition> getTransitions() {
        return transitions;
    }

    public synchronized static void setTransitions(List<SlotDefinition> transitions) {
        SlotClipboard.transitions = transitions;
    }

    public synchronized static List<LinkDefinition> getTerminalEdgesList() {
        return terminalEdgesList;
    }

    public synchronized static void setTerminalEdgesList(List<LinkDefinition> terminalEdgesList) {
        SlotClipboard.terminalEdgesList = terminalEdgesList;
    }

}
