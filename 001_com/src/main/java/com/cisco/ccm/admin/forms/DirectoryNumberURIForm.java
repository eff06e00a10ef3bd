package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * One URI row of a directory number (table numplanuri): the URI, its partition, whether calls to
 * it route by route string, and for end user URIs the end user it belongs to. removedpkid holds
 * the pkid of a row the user cleared, so the handler can delete it.
 */
public class DirectoryNumberURIForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    private static final List IGNORE_LIST;

    static {
        // Getter names left out of the numplanuri row. The list is unmodifiable because this one
        // instance is returned to every caller of every form.
        LinkedList ignore = new LinkedList();
        ignore.add("getRemovedpkid");
        ignore.add("getPartitionName");
        ignore.add("getFkenduser");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    private String uri;
    private String fknumplan;
    private String fkroutepartition;
    private String partitionName;
    /**
     * Defaults to true, so a new URI routes by route string unless the form posts false.
     */
    private boolean doRouteByRouteString = true;
    private String fkenduser;
    /**
     * Null unless the user cleared a row; then it names the row to delete rather than one to
     * write.
     */
    private String removedpkid;

    @Override
    public String getPrimaryTable() {
        return "numplanuri";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFknumplan() {
        return fknumplan;
    }

    public void setFknumplan(String fknumplan) {
        this.fknumplan = fknumplan;
    }

    public String getFkroutepartition() {
        return fkroutepartition;
    }

    public void setFkroutepartition(String fkroutepartition) {
        this.fkroutepartition = fkroutepartition;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    public boolean getDoRouteByRouteString() {
        return doRouteByRouteString;
    }

    public void setDoRouteByRouteString(boolean doRouteByRouteString) {
        this.doRouteByRouteString = doRouteByRouteString;
    }

    public String getFkenduser() {
        return fkenduser;
    }

    public void setFkenduser(String fkenduser) {
        this.fkenduser = fkenduser;
    }

    public String getRemovedpkid() {
        return removedpkid;
    }

    public void setRemovedpkid(String removedpkid) {
        this.removedpkid = removedpkid;
    }
}
