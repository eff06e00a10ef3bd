/*
 * Holds a type and a list of loads for the "mgcp" table; the load list is created once at
 * construction and is neither cleared nor replaced by reset.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

public final class FirmwareExLoadInfoForm extends BaseItemForm {

    private static final String PRIMARY_TABLE = "mgcp";

    public FirmwareExLoadInfoForm() {
        this.reset();
    }

    private String type = null;

    private List loadList = new ArrayList();

    public void reset() {
        this.type = null;
        // Sets the inherited key field name to "domainname" each time the form is reset, including
        // at construction.
        this.keyFldName = "domainname";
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
        return FirmwareExLoadInfoForm.PRIMARY_TABLE;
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
