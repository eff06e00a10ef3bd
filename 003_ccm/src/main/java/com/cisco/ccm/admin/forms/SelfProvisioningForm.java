/*
 * Holds the values of a self-provisioning settings page as a mutable bean extending BaseItemForm.
 * It keeps system code values, language choices as strings and as a list, a route point and its
 * user next to their original values, and four authentication settings. Every member except the
 * two overrides is a plain getter or setter with no checks, so callers may set and read values in
 * any order. getPrimaryTable returns an empty string and getIgnoreList returns null, so this form
 * names no table and no ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

/**
 * This class encapsulates the functionality of the Self Provisioning form page.
 * 
 */
public final class SelfProvisioningForm extends BaseItemForm {


    private String systemCodeValue;
    /**
     * Kept apart from systemCodeValue, and nothing here copies one into the other, so each must be
     * set on its own.
     */
    private String hiddenSystemCodeValue;
    private String availableLanguages;
    private String selectedLanguages;
    private String routePoint;
    private String routePointUser;
    /**
     * The original route point and user sit beside the current ones, but the class never fills
     * them from routePoint or routePointUser, so a caller comparing old and new must set both
     * pairs.
     */
    private String originalRoutePoint;
    private String originalRoutePointUser;
    /**
     * The reload flag is the text "false", not a boolean, so callers compare strings, and a fresh
     * form starts as not reloaded.
     */
    private String pageReload = "false";
    private String routePointDN;
    /**
     * Created when the form is built, so a new form's getter returns an empty list rather than
     * null; the raw ArrayList type puts no limit on element types.
     */
    private ArrayList selectedLanguageList = new ArrayList();
    private String selectedLangMemberList;
    private String availableLangMemberList;
    /**
     * Starts false, so a new form reports the service as not active until a caller sets it.
     */
    private boolean serviceActive = false;
    /**
     * Both user lists also start empty rather than null, so a caller can iterate them on a fresh
     * form.
     */
    private ArrayList ctiUsers = new ArrayList();
    private ArrayList invalidUsers = new ArrayList();

	/**
	 * The four authentication settings are strings starting at "1", so callers compare or parse
	 * them as text; no setter checks the value.
	 */
	private String authMode = "1";
	private String authByUser = "1";
    private String ivrAuthMode = "1";
    private String ivrAuthByUser = "1";
    
	/**
	 * Returns the field itself, not a copy, so a caller that changes the list changes the form's
	 * state.
	 */
	public ArrayList getInvalidUsers() {
        return invalidUsers;
    }
    /**
     * Replaces the reference; passing null makes the getter return null from then on, which drops
     * the empty-list default.
     */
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
    public void setServiceActive(boolean isserviceActive) {
        this.serviceActive = isserviceActive;
    }
    /**
     * An ordinary field declared among the methods; it starts false like serviceActive.
     */
    private boolean autoRegEnabled = false;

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
    public String getHiddenSystemCodeValue() {
        return hiddenSystemCodeValue;
    }
    public void setHiddenSystemCodeValue(String hiddenSystemCodeValue) {
        this.hiddenSystemCodeValue = hiddenSystemCodeValue;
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
    /**
     * Replaces the list reference with no null check, so a null argument makes
     * getSelectedLanguageList return null.
     */
    public void setSelectedLanguageList(ArrayList selectedLanguageList) {
        this.selectedLanguageList = selectedLanguageList;
    }
    /**
     * Returns an empty string, not null, so string calls on the result do not throw.
     */
    @Override
    public String getPrimaryTable() {
        return "";
    }
    /**
     * Returns null, not an empty list, so any caller must test for null before iterating.
     */
    @Override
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
