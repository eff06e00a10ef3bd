/*
 * Carries the state of one settings page: a system code, language choices kept both as strings and
 * as a list, a route point and its user with a second "original" pair, authentication choices, and
 * lists of CTI and invalid users. No constructor or reset is defined here, so a new form starts
 * from the field initializers. It names an empty primary table and a null ignore list. Every
 * accessor only reads or replaces one field, with no checks or conversion.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

public final class SelfProvisioningForm extends BaseItemForm
{
    private String systemCodeValue;
    private String availableLanguages;
    private String selectedLanguages;
    private String routePoint;
    private String routePointUser;

    /**
     * Stored apart from routePoint and routePointUser, so a second pair of values can sit beside
     * the current ones; nothing in this class compares the two pairs.
     */
    private String originalRoutePoint;
    private String originalRoutePointUser;

    /**
     * A string flag defaulting to the text "false", not a boolean.
     */
    private String pageReload = "false";

    private String routePointDN;

    /**
     * Starts as an empty list, not null, but the setter accepts any reference, null included. The
     * getter hands back this same list object, so changes a caller makes to it show up here.
     */
    private ArrayList selectedLanguageList    = new ArrayList();

    private String selectedLangMemberList;
    private String availableLangMemberList;

    private boolean serviceActive = false;

    /**
     * Both user lists start empty and are returned and replaced directly, with no copying.
     */
    private ArrayList ctiUsers = new ArrayList();
    private ArrayList invalidUsers = new ArrayList();

    /**
     * All four authentication settings default to the string "1" and are stored as text, not
     * numbers.
     */
    private String authMode = "1";
    private String authByUser = "1";
    private String ivrAuthMode = "1";
    private String ivrAuthByUser = "1";

    /**
     * Plain boolean, false until its setter runs.
     */
    private boolean autoRegEnabled = false;


    public ArrayList getInvalidUsers() {
        return invalidUsers;
    }

    public void setInvalidUsers(ArrayList invalidUsers) {
        this.invalidUsers = invalidUsers;
    }

    public ArrayList getCtiUsers() {
        return ctiUsers;
    }

    public void setCtiUsers(ArrayList ctiUsers) {
        this.ctiUsers = ctiUsers;
    }

    public boolean isServiceActive() {
        return serviceActive;
    }

    public void setServiceActive(boolean serviceActive) {
        this.serviceActive = serviceActive;
    }

    public boolean isAutoRegEnabled() {
        return autoRegEnabled;
    }

    public void setAutoRegEnabled(boolean autoRegEnabled) {
        this.autoRegEnabled = autoRegEnabled;
    }

    public String getOriginalRoutePointUser() {
        return originalRoutePointUser;
    }

    public void setOriginalRoutePointUser(String originalRoutePointUser) {
        this.originalRoutePointUser = originalRoutePointUser;
    }

    public String getOriginalRoutePoint() {
        return originalRoutePoint;
    }

    public void setOriginalRoutePoint(String originalRoutePoint) {
        this.originalRoutePoint = originalRoutePoint;
    }

    public String getAvailableLangMemberList() {
        return availableLangMemberList;
    }

    public void setAvailableLangMemberList(String availableLangMemberList) {
        this.availableLangMemberList = availableLangMemberList;
    }

    public String getRoutePointDN() {
        return routePointDN;
    }

    public void setRoutePointDN(String routePointDN) {
        this.routePointDN = routePointDN;
    }

    public String getPageReload() {
        return pageReload;
    }

    public void setPageReload(String pageReload) {
        this.pageReload = pageReload;
    }

    public String getAvailableLanguages() {
        return availableLanguages;
    }

    public void setAvailableLanguages(String availableLanguages) {
        this.availableLanguages = availableLanguages;
    }

    public String getSelectedLanguages() {
        return selectedLanguages;
    }

    public void setSelectedLanguages(String selectedLanguages) {
        this.selectedLanguages = selectedLanguages;
    }

    public String getSystemCodeValue() {
        return systemCodeValue;
    }

    public void setSystemCodeValue(String systemCodeValue) {
        this.systemCodeValue = systemCodeValue;
    }

    public String getRoutePointUser() {
        return routePointUser;
    }

    public void setRoutePointUser(String routePointUser) {
        this.routePointUser = routePointUser;
    }

    public String getRoutePoint() {
        return routePoint;
    }

    public void setRoutePoint(String routePoint) {
        this.routePoint = routePoint;
    }

    public String getSelectedLangMemberList() {
        return selectedLangMemberList;
    }

    public void setSelectedLangMemberList(String selectedLangMemberList) {
        this.selectedLangMemberList = selectedLangMemberList;
    }

    public ArrayList getSelectedLanguageList() {
        return selectedLanguageList;
    }

    public void setSelectedLanguageList(ArrayList selectedLanguageList) {
        this.selectedLanguageList = selectedLanguageList;
    }

  /**
   * Returns an empty string rather than null, while getIgnoreList returns null.
   */
  public String getPrimaryTable() {
    return "";
  }

  public List getIgnoreList() {
    return null;
  }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public String getAuthByUser() {
        return authByUser;
    }

    public void setAuthByUser(String authByUser) {
        this.authByUser = authByUser;
    }

    public String getIvrAuthMode() {
        return ivrAuthMode;
    }

    public void setIvrAuthMode(String ivrAuthMode) {
        this.ivrAuthMode = ivrAuthMode;
    }

    public String getIvrAuthByUser() {
        return ivrAuthByUser;
    }

    public void setIvrAuthByUser(String ivrAuthByUser) {
        this.ivrAuthByUser = ivrAuthByUser;
    }
}
