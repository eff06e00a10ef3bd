package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Form bean for the UCM Admin feature control policy.
 */
public final class FeatureControlPolicyForm extends BaseItemForm {
    /**
     * Form bean for a featurecontrolpolicy record.
     */
    private static final String PRIMARY_TABLE = "featurecontrolpolicy";

    private static final List IGNORE_LIST;

    /**
     * Constructor. Reset forces initialization of beans.
     */
    public FeatureControlPolicyForm() {
        this.reset();
    }

    private String name = null;

    private String description = null;

    /**
     * Number of features in the associated collection.
     */
    // Kept in the ignore list because it is not a column of the primary table.
    private int featurelistlength = 0;

    // PKID of the record to copy from, if any.
    private String copyPkid = null;

    /**
     * Clears only name and description. featurelistlength and copyPkid keep their values.
     */
    public void reset() {
        this.name = null;
        this.description = null;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFeaturelistlength() {
        return this.featurelistlength;
    }

    public void setFeaturelistlength(int featurelistlength) {
        this.featurelistlength = featurelistlength;
    }

    public String getCopyPkid() {
        return copyPkid;
    }

    public void setCopyPkid(String copyPkid) {
        this.copyPkid = copyPkid;
    }

    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /**
     * Get a list of fields to ignore, so that pseudo columns on the form that aren't part of a table
     * or view are not initialized.
     * 
     * @return A List of Strings naming fields that should be ignored.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    static {
        LinkedList ignore = new LinkedList();
        // This entry is a field name, not a getter name.
        ignore.add("featurelistlength");
        // Wrapped so callers cannot change the shared static list.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
}
