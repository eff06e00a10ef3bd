/*
 * Holds the values a phone-add page submits and shows again: model, product, protocol, device
 * name, directory number or pattern, user and template device. Each field is a plain property read
 * and written through its getter and setter, with no checks or conversions, so whatever a caller
 * sets is returned unchanged. The only base-class behaviour it overrides is naming "device" as its
 * primary table and returning no ignore list. Its flags start with values that describe a plain
 * phone add rather than a profile.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class PhoneAddForm extends BaseItemForm {

    private String tkmodel;
    private String name;
    private String dnorpattern;
    private String tkproduct;
    private String tkDeviceProtocol;
    private String user;
    /* device used when editing or inserting devices from a template */
    private String fkDevice;
    private String productDeviceNameString;
    private String tkProduct;
    /**
     * Starts false, so no user is demanded until a caller sets the flag.
     */
    private boolean userRequired = false;
    private boolean singleProtocolFound = false;
    /**
     * Defaults to true and is read through getIsPhoneAdd rather than an is-prefixed getter, so
     * bean lookups go by that name.
     */
    private boolean isPhoneAdd = true;
    /**
     * Kept as a one-letter string flag rather than a boolean, starting as "f".
     */
    private String isprofile = "f";
    private String dnFormat;

    /**
     * @return the dnFormat
     */
    public String getDnFormat() {
        return dnFormat;
    }

    /**
     * @param dnFormat
     *            the dnFormat to set
     */
    public void setDnFormat(String dnFormat) {
        this.dnFormat = dnFormat;
    }

    public PhoneAddForm() {

    }

    /**
     * These accessors read and write tkProduct with a capital P, which is a separate field from
     * the lower-case tkproduct declared above.
     */
    public String getTkProduct() {
        return tkProduct;
    }

    public void setTkProduct(String tkProduct) {
        this.tkProduct = tkProduct;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getFkDevice() {
        return fkDevice;
    }

    public void setFkDevice(String fkDevice) {
        this.fkDevice = fkDevice;
    }

    public boolean getIsPhoneAdd() {

        return isPhoneAdd;
    }

    public String getIsprofile() {
        return isprofile;
    }

    public void setIsprofile(String isprofile) {
        this.isprofile = isprofile;
    }

    public void setIsPhoneAdd(boolean isPhoneAdd) {
        this.isPhoneAdd = isPhoneAdd;
    }

    public String getTkmodel() {
        return tkmodel;
    }

    public void setTkmodel(String tkmodel) {
        this.tkmodel = tkmodel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDnorpattern() {
        return dnorpattern;
    }

    public void setDnorpattern(String dnorpattern) {
        this.dnorpattern = dnorpattern;
    }

    public String getTkDeviceProtocol() {
        return tkDeviceProtocol;
    }

    public void setTkDeviceProtocol(String _tkDeviceProtocol) {
        tkDeviceProtocol = _tkDeviceProtocol;
    }

    public boolean isSingleProtocolFound() {
        return singleProtocolFound;
    }

    public void setSingleProtocolFound(boolean singleProtocolFound) {
        this.singleProtocolFound = singleProtocolFound;
    }

    /**
     * @return Returns the userRequired.
     */
    public boolean isUserRequired() {
        return userRequired;
    }

    /**
     * @param userRequired
     *            The userRequired to set.
     */
    public void setUserRequired(boolean userRequired) {
        this.userRequired = userRequired;
    }


    /**
     * @return Returns the productDeviceNameString.
     */
    public String getProductDeviceNameString() {
        return productDeviceNameString;
    }

    /**
     * @param productDeviceNameString
     *            The productDeviceNameString to set.
     */
    public void setProductDeviceNameString(String productDeviceNameString) {
        this.productDeviceNameString = productDeviceNameString;
    }
    /*
     * (non-Javadoc)
     *
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    @Override
    public String getPrimaryTable() {
        // This is the table name the base class receives for this form.
        return "device";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    @Override
    public final List getIgnoreList() {
        // Returns null rather than an empty list, so a caller that iterates the result has to
        // check for null first.
        return null;
    }

}
