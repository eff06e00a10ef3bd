/*
 * Form bean for a phone service definition, with "telecasterservice" as its primary table. Most
 * properties are plain string fields. getIsstandard() has no field of its own: it derives its
 * answer from priority and is named in IGNORE_LIST together with getParamPkid. The constructor
 * calls reset(). getUpdateIgnoreList() names enterprisesubscription and priority, the same
 * priority that getIsstandard() reads.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Form bean for phone services configuration
 *
 */
public final class PhoneServicesForm extends BaseItemForm {

    /**
     * Constructor for the PhoneServicesForm object
     */
    public PhoneServicesForm() {
        reset();
    }

    private String name = null;
    /**
     * The "" initializer does not survive construction, because reset() runs in the constructor
     * and sets nameascii to null.
     */
    private String nameascii = "";
    private String description = null;
    private String urltemplate = null;
    private String paramPkid = null;
    private String tkphoneservicecategory = null;
    private String tkphoneservice = null;
    private String vendor = null;
    private String version = null;
    /**
     * enabled and enterprisesubscription start as "false", and reset() restores that. priority
     * stays null until set.
     */
    private String enabled = "false";
    private String enterprisesubscription = "false";
    private String priority = null;
    private String secureurltemplate = null;

    private static final String PRIMARY_TABLE = "telecasterservice";
    private static final List IGNORE_LIST;
    static {
        ArrayList aList = new ArrayList();
        aList.add("getParamPkid");
        aList.add("getIsstandard");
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

    public String getDescription() {
        return description;
    }

    public String getUrltemplate() {
        return urltemplate;
    }

    public String getName() {
        return name;
    }

    public String getNameascii() {
        return nameascii;
    }

    public String getParamPkid() {
        return paramPkid;
    }

    public void setParamPkid(String _input) {
        paramPkid = _input;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    public void setUrltemplate(String _input) {
        urltemplate = _input;
    }

    public void setName(String _input) {
        name = _input;
    }

    public void setNameascii(String _input) {
        nameascii = _input;
    }

    public String getTkphoneservicecategory() {
        return tkphoneservicecategory;
    }

    public void setTkphoneservicecategory ( String tkphoneservicecategory ) {
        this.tkphoneservicecategory = tkphoneservicecategory;
    }

    public String getTkphoneservice() {
        return tkphoneservice;
    }

    public void setTkphoneservice ( String tkphoneservice ) {
        this.tkphoneservice = tkphoneservice;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getEnterprisesubscription() {
        return enterprisesubscription;
    }

    public String getIsstandard() {
        // With no priority set, the service counts as non-standard.
        if (priority == null) {
            return "false";
        }

        // Integer.valueOf throws NumberFormatException for any text that is not an integer,
        // including an empty string, so priority must be null or a valid integer. For example,
        // "10" gives "true", while "50" or "75" gives "false", since only values below 50 count.
        int priorityNumber = Integer.valueOf(priority).intValue();
        return priorityNumber < 50 ? "true" : "false";
    }

    public void setEnterprisesubscription(String enterprisesubscription) {
        this.enterprisesubscription = enterprisesubscription;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Sets the secureurltemplate attribute of the PhoneServicesForm object
     *
     * @param secureurltemplate The new secureurltemplate value
     */
    public void setSecureurltemplate(String secureurltemplate) {
        this.secureurltemplate = secureurltemplate;
    }

    /**
     * Gets the secureurltemplate attribute of the PhoneServicesForm object
     *
     * @return The secureurltemplate value
     */
    public String getSecureurltemplate() {
        return secureurltemplate;
    }

    @Override
    public void reset() {
        name = null;
        nameascii = null;
        description = null;
        urltemplate = null;
        pkid = null;
        paramPkid = null;
        tkphoneservicecategory = null;
        tkphoneservice = null;
        vendor = null;
        version = null;
        enabled = "false";
        enterprisesubscription = "false";
        priority = null;
        secureurltemplate = null;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.cisco.ccm.admin.forms.BaseItemForm#getUpdateIgnoreList()
    */
    @Override
    public List getUpdateIgnoreList() {
        // The inherited list is cleared and refilled, so repeated calls return the same two names
        // without duplicates. The same list object is returned each time.
        updateIgnoreList.clear();

        updateIgnoreList.add("enterprisesubscription");
        updateIgnoreList.add("priority");
        return updateIgnoreList;
    }

}
