/*
 * Carries a facility code's name, code and authorization level as strings for the "facinfo" table;
 * the constructor calls reset, so all three start null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class FACForm extends BaseItemForm {

    public FACForm() {
        this.reset();
    }

    private String name = null;

    private String code = null;

    private String authorizationlevel = null;

    public void reset() {
        this.name = null;
        this.code = null;
        this.authorizationlevel = null;

    }

    public String getName() {
        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String _input) {
        this.code = _input;
    }

    public String getAuthorizationlevel() {
        return this.authorizationlevel;
    }

    public void setAuthorizationlevel(String _input) {
        this.authorizationlevel = _input;
    }

    public String getPrimaryTable() {
        return "facinfo";
    }

    public List getIgnoreList() {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    /**
     * @return Returns the procedure.
     */
    public String getProcedure() {
        // Also null, so no procedure name is supplied for this form.
        return null;
    }
}
