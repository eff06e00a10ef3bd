/*
 * Holds one row of the DialRulesPatternMap table: a pattern tied to a dial rule through
 * fkDialRules, with a selection order and parameter text. The constructor calls reset, and
 * getIgnoreList hands the base form the getter names it should skip.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DialRulesPatternMapForm extends BaseItemForm {

    public DialRulesPatternMapForm() {
        // Runs after the field initializers, so the values reset sets are the ones a new instance
        // starts with.
        reset();
    }

    private String description = null;

    /**
     * Foreign key to the owning dial rule, kept as text like the other fields.
     */
    private String fkDialRules = null;

    private String tkPattern = null;

    private String selectionOrder = null;

    private String associatedParams = null;

    private String params = null;

    private String removedParams = null;

    public void reset() {

        description = null;
        fkDialRules = null;
        tkPattern = null;
        selectionOrder = null;
        associatedParams = null;

    }

    public String getFkDialRules() {
        return fkDialRules;
    }

    public void setFkDialRules(String _input) {
        fkDialRules = _input;
    }

    public String getTkPattern() {
        return tkPattern;
    }

    public void setTkPattern(String _input) {
        tkPattern = _input;
    }

    public String getPrimaryTable() {
        return "DialRulesPatternMap";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getSelectionOrder() {
        return selectionOrder;
    }

    public void setSelectionOrder(String input) {
        selectionOrder = input;
    }

    public String getAssociatedParams() {
        return associatedParams;
    }

    public void setAssociatedParams(String input) {
        associatedParams = input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String input) {
        description = input;
    }

    public String getRemovedParams() {
        return removedParams;
    }

    public void setRemovedParams(String input) {
        removedParams = input;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String input) {
        params = input;
    }

    private static final List IGNORE_LIST;

    static {
        // The three parameter getters go in this list; the description, pattern, order and key
        // getters do not.
        List aList = new ArrayList();
        aList.add("getAssociatedParams");
        aList.add("getRemovedParams");
        aList.add("getParams");
        // Wrapped unmodifiable and shared by every instance, so a caller cannot change the list
        // that getIgnoreList returns.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
};
