/*
 * Holds the fields of one dial rule entry edited in the admin forms, which getPrimaryTable maps to
 * the dialrules table. The constructor calls reset to set the starting state, and the getters and
 * setters carry the field values. Two lists tell the base form which properties to leave alone:
 * IGNORE_LIST names getters, while getUpdateIgnoreList names IsStandard for updates.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DialRulesForm extends BaseItemForm {

    public DialRulesForm() {
        // Constructor bodies run after field initializers, so the null initializers below do not
        // undo this call and isStandard starts as FALSE rather than null.
        reset();
    }

    private String name = null;

    private String description = null;

    private String patMapDescription = null;

    private String tkDialPattern = null;

    private Boolean isStandard = null;

    private String associatedPatterns = null;

    private String patterns = null;

    private String removedPatterns = null;

    private String tkPattern = null;

    /**
     * Has no initializer and reset does not touch it, so it starts at 0 and keeps its last value
     * across resets.
     */
    private int matrixSize;

    public void reset() {

        name = null;
        description = null;
        tkDialPattern = null;
        // FALSE, not null, so getIsStandard returns a non-null value after every reset until a
        // setter stores null.
        isStandard = Boolean.FALSE;
        associatedPatterns = null;
        removedPatterns = null;
        patterns = null;
        patMapDescription = null;
        tkPattern = null;

    }

    public String getName() {
        return name;
    }

    public void setName(String _input) {
        name = _input;
    }

    public String getTkDialPattern() {
        return tkDialPattern;
    }

    public void setTkDialPattern(String _input) {
        tkDialPattern = _input;
    }

    public String getPrimaryTable() {
        return "dialrules";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public Boolean getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(Boolean input) {
        isStandard = input;
    }

    public String getAssociatedPatterns() {
        return associatedPatterns;
    }

    public void setAssociatedPatterns(String input) {
        associatedPatterns = input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String input) {
        description = input;
    }

    public String getRemovedPatterns() {
        return removedPatterns;
    }

    public void setRemovedPatterns(String input) {
        removedPatterns = input;
    }

    public String getPatterns() {
        return patterns;
    }

    public void setPatterns(String input) {
        patterns = input;
    }

    public List getUpdateIgnoreList() {
        // updateIgnoreList is inherited; clearing it before adding keeps repeated calls from
        // piling up duplicate entries, and callers get back the same list object each time.
        updateIgnoreList.clear();
        // Entries in this list are property names without the get prefix, unlike the getter names
        // in IGNORE_LIST.
        updateIgnoreList.add("IsStandard");
        return updateIgnoreList;
    }

    public String getPatMapDescription() {
        return patMapDescription;
    }

    public void setPatMapDescription(String input) {
        patMapDescription = input;
    }

    public String getTkPattern() {
        return tkPattern;
    }

    public void setTkPattern(String _input) {
        tkPattern = _input;
    }

    public int getMatrixSize() {
        return matrixSize;
    }

    public void setMatrixSize(int _size) {
        this.matrixSize = _size;
    }

    /**
     * Shared by all instances and unmodifiable, so adding to the list returned by getIgnoreList
     * throws UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;

    static {
        List aList = new ArrayList();
        aList.add("getAssociatedPatterns");
        aList.add("getRemovedPatterns");
        aList.add("getPatterns");
        aList.add("getTkPattern");
        aList.add("getPatMapDescription");
        aList.add("getMatrixSize");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
};
