/*
 * Holds a service profile's name, description, default flag and list of detail records, and ties
 * them to the UCServiceProfile table. The detail list's getter is on the ignore list. reset()
 * clears the primary key and the scalar fields but leaves the detail list as it was.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.ServiceProfileDetail;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ServiceProfileForm extends BaseItemForm {

    private String name;
    private String description;
    /**
     * The default flag is kept as a string, not a boolean, and reset() sets it to null.
     */
    private String isdefault;

    private List<ServiceProfileDetail> serviceProfileDetails;
    
    /**
     * Built once in the static block and wrapped unmodifiable, so the single shared instance
     * returned by getIgnoreList() can't be altered by a caller.
     */
    private static final List<String> IGNORE_LIST;

    static {
        LinkedList<String> ignore = new LinkedList<String>();
        ignore.add("getServiceProfileDetails");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    
    public ServiceProfileForm() {
        reset();
    }

    public List<String> getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getPrimaryTable() {
        return "UCServiceProfile";
    }

    public void reset() {
        setPkid(null);
        setName(null);
        setDescription(null);
        setIsdefault(null);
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
    
    public List<ServiceProfileDetail> getServiceProfileDetails() {
        return serviceProfileDetails;
    }
    public void setServiceProfileDetails(List<ServiceProfileDetail> serviceProfileDetails) {
        this.serviceProfileDetails = serviceProfileDetails;
    }
    public void setIsdefault(String isDefault) {
        this.isdefault = isDefault;
    }
    public String getIsdefault() {
        return isdefault;
    }

}
