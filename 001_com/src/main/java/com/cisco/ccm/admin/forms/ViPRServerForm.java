/*
 * Holds one discovery server as two plain string properties, name and description, each null until
 * its setter runs. getPrimaryTable names the table viprserver, and getIgnoreList returns null
 * rather than an empty list.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * One server of the call control discovery service (table viprserver): its name and description.
 */
public class ViPRServerForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;

    @Override
    public String getPrimaryTable() {
        return "viprserver";
    }

    @Override
    public List getIgnoreList() {
        return null;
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
}
