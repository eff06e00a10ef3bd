/*
 * Holds one user rank's enum value, name and description for a form backed by the "UserRank"
 * table, along with a list of ranks that the form keeps but does not fill itself. The constructor
 * calls reset, which sets every field to null, including the rank list. getIgnoreList returns null
 * instead of a list, so no column is excluded.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements struts form to represent a user rank.
 *
 */
public final class UserRankForm extends BaseItemForm {

    private String _enum;
    private String name;
    private String description;

    public UserRankForm () {
        // Field initializers run before this call, so reset replaces the ArrayList created with
        // ranks by null, and getRanks returns null until setRanks is called.
        reset();
    }

    public void reset() {
        _enum           = null;
        name            = null;
        description     = null;

        /* supply ok values in form() */
        ranks = null;

    }
    private List ranks = new ArrayList();
    public List getRanks() {
        return ranks;
    }

    public void setRanks(List list) {
        ranks = list;
    }

    /* Property methods */

    public String getEnum() {
        return _enum;
    }
    public void setEnum(String _enum) {
        this._enum = _enum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /* Overridden superclass methods */

    public final List getIgnoreList() {
        /* no columns are ignored */
        return null;
    }

    public String getPrimaryTable() {
        return "UserRank";
    }

}
