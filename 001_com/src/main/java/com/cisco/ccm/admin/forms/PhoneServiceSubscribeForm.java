/*
 * Form bean for a subscription that links a device key (fkdevice) to a phone service key
 * (fktelecasterservice), with "telecastersubscribedservice" as its primary table. It also carries
 * values such as the device name, descriptions, parameter count and subscribed-service list, and
 * the getters for those are named in IGNORE_LIST. The constructor calls reset(), which returns
 * every field to null except isNewWin, which goes back to "false". getValidationHashMap() supplies
 * an empty map, so no property is paired with a validation key.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Form bean for phone services subscription configuration
 *
 */
public final class PhoneServiceSubscribeForm extends BaseItemForm {

    /**
     * Constructor for the PhoneServiceSubscribeForm object
     */
    public PhoneServiceSubscribeForm() {
        reset();
    }

    private String fkdevice = null;
    private String serviceurl = null;
    private String servicename = null;
    private String servicenameList = null;
    private String fktelecasterservice = null;
    private String telecasterservicename = null;
    private String servicenameascii = null;

    private String deviceName = null;
    private String paramDisplayName = null;
    private String serviceDescription = null;
    private String paramDescription = null;
    private String serviceDescriptionList = null;
    /**
     * This is the only field with a non-null initializer. reset() sets the same "false", and its
     * getter is in IGNORE_LIST.
     */
    private String isNewWin = "false";
    private String numParams = null;
    private String tkphoneservicecategory = null;
    /**
     * reset() drops this reference rather than clearing the list, so a list passed in through
     * setSubscribedServiceList() is left as it was.
     */
    private List subscribedServiceList = null;
    private String tkclass;

    private static final String PRIMARY_TABLE = "telecastersubscribedservice";
    private static final List IGNORE_LIST;
    static {
        // Five field getters stay out of this list: getFkdevice, getServiceurl, getServicename,
        // getServicenameascii and getFktelecasterservice.
        ArrayList aList = new ArrayList();
        aList.add("getDeviceName");
        aList.add("getParamDisplayName");
        aList.add("getServiceDescription");
        aList.add("getParamDescription");
        aList.add("getServiceDescriptionList");
        aList.add("getIsNewWin");
        aList.add("getNumParams");
        aList.add("getServiceParamList");
        aList.add("getSubscribedServiceList");
        aList.add("getServicenameList");
        aList.add("getTelecasterservicename");
        aList.add("getTkphoneservicecategory");
        aList.add("getTkclass");
        // The unmodifiable wrapper keeps callers of getIgnoreList() from changing the shared
        // static list.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getProcedure() {
        return null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getServicename() {
        return servicename;
    }

    public String getServicenameList() {
        return servicenameList;
    }

    public String getServicenameascii() {
        return servicenameascii;
    }

    public String getServiceurl() {
        return serviceurl;
    }

    public String getParamDisplayName() {
        return paramDisplayName;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public String getParamDescription() {
        return paramDescription;
    }

    public String getServiceDescriptionList() {
        return serviceDescriptionList;
    }

    public String getIsNewWin() {
        return isNewWin;
    }

    public String getNumParams() {
        return numParams;
    }

    public String getTkphoneservicecategory() {
        return tkphoneservicecategory;
    }

    public void setTkphoneservicecategory ( String tkphoneservicecategory ) {
        this.tkphoneservicecategory = tkphoneservicecategory;
    }

    public List getSubscribedServiceList() {
        return subscribedServiceList;
    }

    public String getFkdevice() {
        return fkdevice;
    }

    public String getFktelecasterservice() {
        return fktelecasterservice;
    }

    public void setDeviceName(String _input) {

        deviceName = _input;

    }

    public void setServicename(String _input) {
        servicename = _input;
    }

    public void setServicenameList(String _input) {
        servicenameList = _input;
    }

    public void setServicenameascii(String _input) {
        servicenameascii = _input;
    }

    public void setServiceurl(String _input) {
        serviceurl = _input;
    }

    public void setParamDisplayName(String _input) {
        paramDisplayName = _input;
    }

    public void setServiceDescription(String _input) {
        serviceDescription = _input;
    }

    public void setParamDescription(String _input) {
        paramDescription = _input;
    }

    public void setServiceDescriptionList(String _input) {
        serviceDescriptionList = _input;
    }

    public void setIsNewWin(String _input) {
        isNewWin = _input;
    }

    public void setNumParams(String _input) {
        numParams = _input;
    }

    public void setSubscribedServiceList(List _input) {
        subscribedServiceList = _input;
    }

    public void setFkdevice(String _input) {
        fkdevice = _input;
    }

    public void setFktelecasterservice(String _input) {
        fktelecasterservice = _input;
    }

    public String getTelecasterservicename() {
        return telecasterservicename;
    }

    public void setTelecasterservicename(String telecasterservicename) {
        this.telecasterservicename = telecasterservicename;
    }

    @Override
    public void reset() {
        fkdevice = null;
        serviceurl = null;
        servicename = null;
        servicenameList = null;
        fktelecasterservice = null;
        servicenameascii = null;
        deviceName = null;
        paramDisplayName = null;
        serviceDescription = null;
        paramDescription = null;
        serviceDescriptionList = null;
        isNewWin = "false";
        numParams = null;
        subscribedServiceList = null;
        // pkid is inherited. Clearing it here means a reset form carries no key.
        pkid = null;
        telecasterservicename = null;
        tkclass = null;
        tkphoneservicecategory = null;
    }

    /**
     * Get Field validation hashmap
     * @return LinkedHashMap The hashmap of field to validate
     */
    @Override
    public LinkedHashMap getValidationHashMap() {
        // A fresh empty map is returned on each call, so a caller can add entries without
        // affecting later calls.
        LinkedHashMap lhm = new LinkedHashMap();
        return lhm;
    }

    public String getTkclass() {
        return tkclass;
    }

    public void setTkclass(String _tkclass) {
        this.tkclass = _tkclass;
    }
}
