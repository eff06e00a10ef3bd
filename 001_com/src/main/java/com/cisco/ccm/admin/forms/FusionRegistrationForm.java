/*
 * Holds a URL and a flag recording whether it was created, tied to the "scratch" table; unlike the
 * other forms here it has no constructor or reset of its own.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class FusionRegistrationForm extends BaseItemForm {

    private String url = null;

    private boolean urlCreated = false;

    private static final String PRIMARY_TABLE = "scratch";

    public boolean isUrlCreated() {
        return urlCreated;
    }

    public void setUrlCreated(boolean urlCreated) {
        this.urlCreated = urlCreated;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List getIgnoreList() {
        return null;
    }

    public String getPrimaryTable() {
        return FusionRegistrationForm.PRIMARY_TABLE;
    }

}
