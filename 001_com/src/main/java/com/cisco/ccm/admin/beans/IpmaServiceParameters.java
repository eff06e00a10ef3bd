/*
 * Bean holding thirteen string settings, among them softkey and phone-service identifiers, css and
 * partition names, a proxy range and prefix, and a trim value. Each has one getter and one setter
 * that store and return the value as given. All start as null because the constructor sets
 * nothing.
 */
package com.cisco.ccm.admin.beans;

public class IpmaServiceParameters {
    private String  mgrProxySoftkeyId;
    private String  mgrSharedSoftkeyId;
    private String  asstSoftkeyId;
    private String  ipPhoneService1Id;
    private String  ipPhoneService2Id;
    private String  cssName;
    private String  mgrCssName;
    private String  mgrPartitionName;
    private String  partitionName;
    /**
     * Start and end are separate strings; nothing here checks that they are numeric or that start
     * is at or below end.
     */
    private String  proxyRangeStartVal;
    private String  proxyRangeEndVal;
    private String  trimManagerLineVal;
    private String  proxyPrefixVal;

    // The Constructor.
    public IpmaServiceParameters() {
        ;                                                               // Empty Constructor
    }

    // The accessor and mutator methods.
    public String getProxyRangeStartVal() {
       return proxyRangeStartVal;
    }

    public void setProxyRangeStartVal(String input) {
        this.proxyRangeStartVal=input;
    }


    public String getProxyRangeEndVal() {
        return proxyRangeEndVal;
    }

    public void setProxyRangeEndVal(String input) {
        this.proxyRangeEndVal=input;
    }


    public String getTrimManagerLineVal() {
        return trimManagerLineVal;
    }

    /**
     * Unlike IpmaAsstData's trimManagerLine, which starts at "0", this value starts as null.
     */
    public void setTrimManagerLineVal(String input) {
        this.trimManagerLineVal=input;
    }


    public String getProxyPrefixVal() {
        return proxyPrefixVal;
    }

    public void setProxyPrefixVal(String input) {
        this.proxyPrefixVal=input;
    }


    /**
     * The accessor names end in ID while the field ends in Id, so JavaBeans introspection exposes
     * the property as mgrProxySoftkeyID, not mgrProxySoftkeyId.
     */
    public String getMgrProxySoftkeyID() {
       return mgrProxySoftkeyId;
    }

    public void setMgrProxySoftkeyID(String input) {
        this.mgrProxySoftkeyId=input;
    }


    public String getIpPhoneService1ID() {
        return ipPhoneService1Id;
    }

    public void setIpPhoneService1ID(String input) {
         this.ipPhoneService1Id=input;
    }


    public String getCssName() {
        return cssName;
    }

    public void setCssName(String input) {
        this.cssName=input;
    }


    public String getMgrPartitionName() {
        return mgrPartitionName;
    }

    public void setMgrPartitionName(String input) {
        this.mgrPartitionName=input;
    }


    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String input) {
        this.partitionName=input;
    }


    public String getIpPhoneService2ID() {
        return ipPhoneService2Id;
    }

    public void setIpPhoneService2ID(String input) {
         this.ipPhoneService2Id=input;
    }

    public String getAsstSoftkeyID() {
       return asstSoftkeyId;
    }

    /**
     * The parameter shadows the field, so the this prefix is needed; without it the assignment
     * would change only the parameter.
     */
    public void setAsstSoftkeyID(String asstSoftkeyId) {
        this.asstSoftkeyId=asstSoftkeyId;
    }


    public String getMgrSharedSoftkeyID() {
        return mgrSharedSoftkeyId;
    }

    public void setMgrSharedSoftkeyID(String mgrSharedSoftkeyId) {
        this.mgrSharedSoftkeyId=mgrSharedSoftkeyId;
    }


    /**
     * Kept apart from cssName, so setting one leaves the other unchanged.
     */
    public String getMgrCssName() {
        return mgrCssName;
    }

    public void setMgrCssName(String mgrCssName) {
        this.mgrCssName=mgrCssName;
    }

} // end class
