package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Read-only detail page of one learned remote routing pattern: its replication data (cluster
 * id, route string, USN) and the name/value rows of numbers, patterns, failover settings and
 * URIs the handler collects, with the jump menu entry of the list page it was opened from.
 */
public class RemoteCommonInfoForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    private static final List IGNORE_LIST;

    static {
        // Every getter of this form is listed here. A field added later needs its getter listed
        // too unless it is a column of remoteRoutingPattern.
        LinkedList ignore = new LinkedList();
        ignore.add("getJumpMenuIndex");
        ignore.add("getClusterId");
        ignore.add("getRouteString");
        ignore.add("getUsn");
        ignore.add("getObjectProperties");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * One row of the page: a label, its value and, for numbers and patterns, the partition the
     * remote object is placed in.
     */
    public class RemoteCommonInfoProps {

        /**
         * RemoteCommonInfoProps is a non-static inner class, so a row is created through a form
         * instance, as form.new RemoteCommonInfoProps().
         */
        private String name;
        private String value;
        private String partition;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPartition() {
            return partition;
        }

        public void setPartition(String partition) {
            this.partition = partition;
        }
    }

    /**
     * The default of 0 picks the first jump menu entry unless the handler sets another.
     */
    private int jumpMenuIndex = 0;
    private String clusterId;
    private String routeString;
    private String usn;
    /**
     * Starts as an empty list so the page can iterate without a null check, and rows keep
     * insertion order. Passing null to the setter removes that guarantee.
     */
    private LinkedList<RemoteCommonInfoProps> objectProperties = new LinkedList<RemoteCommonInfoProps>();

    @Override
    public String getPrimaryTable() {
        return "remoteRoutingPattern";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public int getJumpMenuIndex() {
        return jumpMenuIndex;
    }

    public void setJumpMenuIndex(int jumpMenuIndex) {
        this.jumpMenuIndex = jumpMenuIndex;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getRouteString() {
        return routeString;
    }

    public void setRouteString(String routeString) {
        this.routeString = routeString;
    }

    public String getUsn() {
        return usn;
    }

    public void setUsn(String usn) {
        this.usn = usn;
    }

    public LinkedList<RemoteCommonInfoProps> getObjectProperties() {
        return objectProperties;
    }

    public void setObjectProperties(LinkedList<RemoteCommonInfoProps> objectProperties) {
        this.objectProperties = objectProperties;
    }
}
