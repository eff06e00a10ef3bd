/*
 * Carries a set of configuration settings, a list of cluster data records and two search fields,
 * and is mapped to the featureConfig table. Most settings are strings, including flags such as
 * useTls and usePassword that hold the text "true" or "false", while exchangeData,
 * activateServices and isActive are real booleans. The constructor calls reset, which returns the
 * string settings to their defaults. The boolean flags, the cluster list and the search fields
 * keep whatever they already hold. Getters and setters pass values through unchanged, with no
 * checks.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.IlsUtils;

import java.util.LinkedList;
import java.util.List;

public final class ILSForm extends BaseItemForm {
    /**
     * reset sets the same values as the field initializers below, so a new form and a reset form
     * start from identical string settings.
     */
    public ILSForm() {
        reset();
    }

    private String registrationserver = null;
    /**
     * ilsstate starts as "0" and role as "standAlone", and reset restores these exact values. Both
     * are free text, so the setters keep any string they receive, including null.
     */
    private String ilsstate = "0";
    private String role = "standAlone";
    private String syncinterval = null;
    private String routingString = null;
    /**
     * exchangeData, activateServices and isActive are not touched by reset. They start false only
     * on a new form and keep their last value after a reset.
     */
    private boolean exchangeData = false;
    /**
     * useTls and usePassword hold the text "true" or "false" rather than booleans, so code reading
     * them must compare strings.
     */
    private String useTls = "false";
    private String usePassword = "false";
    private String replicationPassword = null;
    private boolean activateServices = false;
    private boolean isActive = false;
    /**
     * Starts empty and is not cleared by reset. setClusterList stores the caller's list itself
     * rather than copying it.
     */
    private LinkedList<IlsUtils.IlsClusterData> clusterList = new LinkedList<IlsUtils.IlsClusterData>();
    private String searchLimit;
    private String searchString;

    public static final String BEGINS_WITH = "beginsWith";
    public static final String CONTAINS = "contains";
    public static final String ENDS_WITH = "endsWith";
    public static final String IS_EXACTLY = "isExactly";

    
    /**
     * Restores the eight string settings to their starting values; for example, role goes back to
     * "standAlone" and replicationPassword back to null.
     */
    public void reset() {
        registrationserver = null;
        ilsstate = "0";
        role = "standAlone";
        syncinterval = null;
        routingString = null;
        useTls = "false";
        usePassword = "false";
        replicationPassword = null;
    }

    public String getRegistrationServer() {
        return registrationserver;
    }

    public void setRegistrationServer(String registrationserver) {
        this.registrationserver = registrationserver;
    }

    public String getILSState() {
        return ilsstate;
    }

    public void setILSState(String ilsstate) {
        this.ilsstate = ilsstate;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSyncInterval() {
        return syncinterval;
    }

    public void setSyncInterval(String syncinterval) {
        this.syncinterval = syncinterval;
    }

    public String getRoutingString() {
        return routingString;
    }

    public void setRoutingString(String routingString) {
        this.routingString = routingString;
    }

    public String getUseTls() {
        return useTls;
    }

    public void setUseTls(String useTls) {
        this.useTls = useTls;
    }

    public String getUsePassword() {
        return usePassword;
    }

    public void setUsePassword(String usePassword) {
        this.usePassword = usePassword;
    }

    public boolean getExchangeData() {
        return exchangeData;
    }

    public void setExchangeData(boolean exchangeData) {
        this.exchangeData = exchangeData;
    }

    public String getReplicationPassword() {
        return replicationPassword;
    }

    public void setReplicationPassword(String replicationPassword) {
        this.replicationPassword = replicationPassword;
    }

    public LinkedList<IlsUtils.IlsClusterData> getClusterList() {
        return clusterList;
    }

    public void setClusterList(LinkedList<IlsUtils.IlsClusterData> clusterList) {
        this.clusterList = clusterList;
    }

    public boolean getActivateServices() {
        return activateServices;
    }

    public void setActivateServices(boolean activateServices) {
        this.activateServices = activateServices;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setSearchLimit(final String newValue) {
        this.searchLimit = newValue;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(final String newValue) {
        this.searchString = newValue;
    }
    
    /**
     * Names featureConfig as the table these values belong to. getIgnoreList below returns null,
     * so no getter is listed to skip.
     */
    public String getPrimaryTable() { 
        return "featureConfig";
    }

    /**
     * Returns a list of the fields we should ignore on an insert or update
     * 
     */
  
    public List getIgnoreList() {
        return null; 
    }
}
