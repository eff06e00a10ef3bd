/*
 * Holds a single routingString value on top of BaseItemForm; the constructor calls reset() to null
 * it, getPrimaryTable reports "featureconfig" and getIgnoreList reports null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class CrossClusterUriConfigForm extends BaseItemForm {

    private String routingString = null;

    /* Class Constructor */

    public CrossClusterUriConfigForm() {
        this.reset();
    }

    /* Methods */

    public void reset() {
        this.routingString = null;
    }

    /* Getters and Setters */

    public String getRoutingString() {
        return this.routingString;
    }

    public void setRoutingString(String routingstring) {
        this.routingString = routingstring;
    }

    public String getPrimaryTable() {
        return "featureconfig";
    }

    public List getIgnoreList() {
        return null;
    }

}
