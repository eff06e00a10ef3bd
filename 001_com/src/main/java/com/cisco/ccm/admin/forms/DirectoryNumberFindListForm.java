/*
 * Adds one boolean flag, false by default, to the generic find/list form through a getter and
 * setter.
 */
package com.cisco.ccm.admin.forms;

public class DirectoryNumberFindListForm extends GenericFindListForm {


    /**
     * The get and set pair names the bean property isBulkLineTemplate, so the is prefix stays part
     * of it.
     */
    public boolean getIsBulkLineTemplate() {
        return this.isBulkLineTemplate;
    }

    public void setIsBulkLineTemplate(boolean _input) {
        this.isBulkLineTemplate=_input;
    }

    private boolean isBulkLineTemplate = false;
}
