/*
 * Backs a form that maps an end user to an application server, stored in the appserverendusermap
 * table. It mixes column-backed fields such as fkenduser, fkappserver and fknumplan with page-only
 * values such as the template list, app user credentials and add type. The getter names for most
 * of the page-only values are collected once into a shared unmodifiable list, which getIgnoreList
 * returns. reset, called by the constructor, clears the row fields and gives the template list and
 * subscriber bean new empty objects.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.SubscriberBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConcertoAddUserForm extends BaseItemForm{

    private static final String PRIMARY_TABLE = "appserverendusermap";
    private String fkenduser; 
    private String alias;
    private String fknumplan;
    private String fkappserver;
    private String fkappserver_name;
    private String content; // holds selected app user template content
    private ArrayList subTemplateList;
    private String subTemplateName;
    
    private String ipaddress;
    private String tkappserver; // what kind of appserver
    private SubscriberBean subBean;
    private String appUserName;
    private String appUserPassword;
    private String concertoAddType;
    private String legacyConcertoUrl;
    private String usertype;

    /**
     * Built once when the class loads and shared by every instance. The unmodifiable wrapper keeps
     * any one form from changing it for the others. Entries are getter names, so renaming a listed
     * getter means renaming its entry too.
     */
    private static final List IGNORE_LIST = getIgnoreListArray();

    private static final List getIgnoreListArray() {
    	ArrayList aList = new ArrayList();
    	aList.add("getSubTemplateList");
    	aList.add("getContent");
    	aList.add("getFkappserver_name");
    	aList.add("getAppUserName");
        aList.add("getAppUserPassword");
        aList.add("getAlias");
        aList.add("getConcertoAddType");
        aList.add("getLegacyConcertoUrl");
        aList.add("getSubTemplateName");

    	return Collections.unmodifiableList(aList);
    }
    
    public ConcertoAddUserForm(){
        reset();
    }

    /**
     * Fields not set here (alias, tkappserver, appUserName, appUserPassword, concertoAddType,
     * legacyConcertoUrl, subTemplateName, usertype) keep whatever value they had, so a reused form
     * carries them over.
     */
    public void reset() {
        // pkid is inherited from the base class and is cleared here along with this class's own
        // keys.
        pkid = null;
        fkenduser = null;
        fknumplan = null;
        fkappserver = null;
        // New objects rather than null, so getSubTemplateList and getSubBean return a usable
        // object right after construction or reset.
        subTemplateList = new ArrayList();
        content = null;
        fkappserver_name = null;
        ipaddress = null;
        subBean = new SubscriberBean();
    }

    public String getPrimaryTable(){
    	return PRIMARY_TABLE;
    }
    
    /**
     * Final, so a subclass cannot replace the shared list.
     */
    public final List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getFkappserver() {
        return fkappserver;
    }

    /**
     * @param fkappserver the fkappserver to set
     */
    public void setFkappserver(String fkappserver) {
        this.fkappserver = fkappserver;
    }

    public String getFkenduser() {
        return fkenduser;
    }

    /**
     * @param fkenduser the fkenduser to set
     */
    public void setFkenduser(String fkenduser) {
        this.fkenduser = fkenduser;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes show up in the form.
     */
    public ArrayList getSubTemplateList() {
        return subTemplateList;
    }

    public void setSubTemplateList(ArrayList subTemplateList) {
        this.subTemplateList = subTemplateList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFkappserver_name() {
        return fkappserver_name;
    }

    public void setFkappserver_name(String fkappserver_name) {
        this.fkappserver_name = fkappserver_name;
    }

    /**
     * @return the ipaddress
     */
    public String getIpaddress() {
        return this.ipaddress;
    }

    /**
     * @param ipaddress the ipaddress to set
     */
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getTkappserver() {
        return tkappserver;
    }

    public void setTkappserver(String tkappserver) {
        this.tkappserver = tkappserver;
    }

    public SubscriberBean getSubBean() {
        return subBean;
    }

    public void setSubBean(SubscriberBean subBean) {
        this.subBean = subBean;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getAppUserPassword() {
        return appUserPassword;
    }

    public void setAppUserPassword(String appUserPassword) {
        this.appUserPassword = appUserPassword;
    }

    public String getFknumplan() {
        return fknumplan;
    }

    public void setFknumplan(String fknumplan) {
        this.fknumplan = fknumplan;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getConcertoAddType() {
        return concertoAddType;
    }

    public void setConcertoAddType(String concertoAddType) {
        this.concertoAddType = concertoAddType;
    }

    public String getLegacyConcertoUrl() {
        return legacyConcertoUrl;
    }

    public void setLegacyConcertoUrl(String legacyConcertoUrl) {
        this.legacyConcertoUrl = legacyConcertoUrl;
    }

    public String getSubTemplateName() {
        return subTemplateName;
    }

    public void setSubTemplateName(String subTemplateName) {
        this.subTemplateName = subTemplateName;
    }

    /**
     * usertype is not named in IGNORE_LIST, and reset leaves it unchanged.
     */
    public final String getUsertype() {
        return usertype;
    }

    public final void setUsertype(String usertype) {
        this.usertype = usertype;
    }
    
}
