package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dialrules parameter map form is the base form for managing the dialrules parameter mapping.
 */
public final class PatternParameterMapForm extends BaseItemForm {
    /**
     * Form bean for one PatternParameterMap row. reset() runs on construction so every field
     * starts as null.
     */
    public PatternParameterMapForm() {
        reset();
    }

    // form fields
    private String value = null;
    private String fkDialRulesPatternMap = null;
    private String tkDialParameter = null;
    private String selectionOrder = null;
    private String patternName = null;
    private String dialPatternType = null;

    /**
     * patternName and dialPatternType are display-only values. Their getters are listed here so
     * the base form leaves them out of the PatternParameterMap columns.
     */
    private final static List IGNORE_LIST;
    static {
        // The list is built once in the static block and shared, read-only, by all instances.
        List aList = new ArrayList();

        aList.add("getPatternName");
        aList.add("getDialPatternType");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Reset the form fields.
     */
    public void reset() {
        // Sets every form field back to null, including the two display-only fields, so no values
        // carry over when the bean is reused.
        value = null;
        fkDialRulesPatternMap = null;
        tkDialParameter = null;
        selectionOrder = null;
        patternName = null;
        dialPatternType = null;

    }

    /**
     * Returns the fkDialRulesPatternMap.
     */
    public String getFkDialRulesPatternMap() {
        return fkDialRulesPatternMap;
    }

    /**
     * Sets the fkDialRulesPatternMap.
     */
    public void setFkDialRulesPatternMap(String _input) {
        this.fkDialRulesPatternMap = _input;
    }

    /**
     * Returns the tkDialParameter.
     */
    public String getTkDialParameter() {
        return tkDialParameter;
    }

    /**
     * Sets the tkDialParameter.
     */
    public void setTkDialParameter(String _input) {
        this.tkDialParameter = _input;
    }

    /**
     * Returns the primary table.
     */
    public String getPrimaryTable() {
        // The table name is returned as a literal rather than from a constant.
        return "PatternParameterMap";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getSelectionOrder() {
        return selectionOrder;
    }

    /**
     * Sets the selectionOrder
     */
    public void setSelectionOrder(String input) {
        this.selectionOrder = input;
    }

    /**
     * Returns the value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     */
    public void setValue(String input) {
        this.value = input;
    }

    /**
     * Returns the patternName.
     */
    public String getPatternName() {
        return patternName;
    }

    /**
     * Sets the patternName.
     */
    public void setPatternName(String input) {
        this.patternName = input;
    }

    public String getDialPatternType() {
        return dialPatternType;
    }

    public void setDialPatternType(String dialPatternType) {
        this.dialPatternType = dialPatternType;
    }
} // end class definition
