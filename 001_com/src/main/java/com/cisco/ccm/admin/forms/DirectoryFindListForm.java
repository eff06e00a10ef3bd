/*
 * Find list form for directory entries that adds a server and the URLs for alias links on top of
 * GenericFindListForm. IGNORE_LIST, shared by every instance, names two getters for the base form
 * to leave out.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryFindListForm extends GenericFindListForm {
    private final Log log = LogFactory.getLog(LocationFindListForm.class);
    private String lookup = "false";
    /**
     * Per instance, so a value set through setServerValue belongs to this form only.
     */
    protected String serverValue = null;
    /**
     * Empty string rather than null, like the two URL fields, so these getters return non-null
     * text until a setter stores null.
     */
    private String server = "";
    private String dnaliasURL = "";
    private String dnaliasdeleteURL = "";

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getServerValue() {
        return serverValue;
    }

    public String getDnaliasdeleteURL() {
        return dnaliasdeleteURL;
    }

    public void setDnaliasdeleteURL(String s) {
        dnaliasdeleteURL = s;
    }

    public String getDnaliasURL() {
        return dnaliasURL;
    }

    public void setDnaliasURL(String s) {
        dnaliasURL = s;
    }

    /**
     * Writes this instance's field, so other instances are not affected.
     */
    public void setServerValue(String s) {
        serverValue = s;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String s) {
        server = s;
    }

    private static final List IGNORE_LIST;

    static {
        // Only the alias URL and server value getters are listed; getDnaliasdeleteURL and
        // getServer are not.
        LinkedList ignore = new LinkedList();
        ignore.add("getDnaliasURL");
        ignore.add("getServerValue");
        // Unmodifiable, so callers of getIgnoreList cannot add to it.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
}
