/*
 * Carries one traced directory number for the dntracelogging table: getPrimaryTable names the
 * table, and the number and description are plain properties with no checks on their values.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * One directory number whose calls are traced (table dntracelogging): the number and its description.
 */
public class DirectoryNumberTracingForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    private String directorynumber;
    private String description;

    @Override
    public String getPrimaryTable() {
        return "dntracelogging";
    }

    /**
     * Returns null, not a list of getter names as DirectoryNumberURIForm does, so this form names
     * no getter to leave out.
     */
    @Override
    public List getIgnoreList() {
        return null;
    }

    public String getDirectorynumber() {
        return directorynumber;
    }

    public void setDirectorynumber(String directorynumber) {
        this.directorynumber = directorynumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
