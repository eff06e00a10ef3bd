/*
 * Holds a type and a list of loads for the "typemodel" table. reset clears only the type, so the
 * load list keeps its contents, or whatever list a caller set, across resets.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

public final class FirmwareLoadInfoForm extends BaseItemForm {

    private static final String PRIMARY_TABLE = "typemodel";

    public FirmwareLoadInfoForm() {
        this.reset();
    }

    private String type = null;

    /**
     * Starts as an empty list, so getLoadList returns non-null until a caller sets null.
     */
    private List loadList = new ArrayList();

    public void reset() {
        this.type = null;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String _input) {
        this.type = _input;
    }

    public List getLoadList() {
        return this.loadList;
    }

    public void setLoadList(List _input) {
        this.loadList = _input;
    }

    public String getPrimaryTable() {
        return FirmwareLoadInfoForm.PRIMARY_TABLE;
    }

    public List getIgnoreList() {
        return null;
    }

    /**
     * @return Returns the procedure.
     */
    public String getProcedure() {
        return null;
    }

}
