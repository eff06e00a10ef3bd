package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find-list form whose ignore list hides getDnaliasURL and getServerValue, while the server and
 * delete-URL getters stay visible.
 */
public class DirectoryFindListForm extends GenericFindListForm {
    /**
     * The logger is registered under LocationFindListForm, so its output appears in that class's
     * category.
     */
    private final Log log = LogFactory.getLog(LocationFindListForm.class);
    private String lookup = "false";
    /**
     * Static, so a value set through setServerValue is shared by every instance in the JVM.
     */
    protected static String serverValue = null;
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
     * Writes the shared static field, so this affects all instances and not only this one.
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
        LinkedList ignore = new LinkedList();
        ignore.add("getDnaliasURL");
        ignore.add("getServerValue");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
}
