/*
 * Form bean for a physical location, holding only a name and description, with "physicallocation"
 * as its primary table.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class PhysicalLocationForm extends BaseItemForm {

    public PhysicalLocationForm() {
        reset();
    }

    private String name = null;
    private String description = null;

    @Override
    public void reset() {
        name = null;
        description = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String _input) {
        name = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    @Override
    public String getPrimaryTable() {
        return "physicallocation";
    }

    @Override
    public List getIgnoreList() {
        // This returns null rather than an empty list, so a caller that iterates the result
        // without a null check gets a NullPointerException.
        return null;
    }
}
