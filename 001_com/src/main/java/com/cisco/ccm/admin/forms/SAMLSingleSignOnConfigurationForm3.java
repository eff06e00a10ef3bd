/*
 * Carries the state of the SAML single sign-on test step: back, next, cancel and run button
 * values, a user id, a server name, a list of users, a noOfUsers flag and a file-found value.
 * reqAction starts as "wizard" and subAction as "test", while every other reference field starts
 * null. getPrimaryTable returns "scratch" and getIgnoreList returns null; with no reset override,
 * values persist until their setters replace them.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class SAMLSingleSignOnConfigurationForm3 extends BaseItemForm {

    private static final String PRIMARY_TABLE = "scratch";

    private String nextButton = null;
    private String cancelButton = null;
    private String backButton = null;
    private String runButton = null;
    private String userId = null;
    /**
     * Starts null here, not "true" as in the upload forms, so a check on it has to handle null.
     */
    private String isfilefound = null;
    private boolean returnType = false;
    private String serverName = null;

    private String reqAction = "wizard";

    /**
     * Starts as "test" until setSubAction replaces it.
     */
    private String subAction = "test";

    private boolean noOfUsers;
    
    /**
     * Null until setUsers is called; the setter stores the caller's list itself, so later changes
     * to that list show up here.
     */
    private List<String> users;

    
    
    public List<String> getUsers() {
		return users;
	}

	public void setUsers(List<String> users) {
		this.users = users;
	}

	public boolean getNoOfUsers() {
		return noOfUsers;
	}

	public void setNoOfUsers(boolean noOfUsers) {
		this.noOfUsers = noOfUsers;
	}

	public String getServerName() {
        return serverName;
    }

    public void setServerName(String newServerName) {
        serverName = newServerName;
    }

    public String getReqAction() {
        return reqAction;
    }

    public void setReqAction(String newReqAction) {
        reqAction = newReqAction;
    }

    public void setReturnType(boolean newReturnType) {
        returnType = newReturnType;
    }

    public boolean getReturnType() {
        return returnType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String newUserId) {
        userId = newUserId;
    }

    public String getRunButton() {
        return runButton;
    }

    public void setRunButton(String newRunButton) {
        runButton = newRunButton;
    }

    public String getNextButton() {
        return nextButton;
    }

    public String getBackButton() {
        return backButton;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public String getIsfilefound() {
        return isfilefound;
    }

    public void setIsfilefound(String newIsfilefound) {
        isfilefound = newIsfilefound;
    }

    public void setBackButton(String newBackButton) {
        backButton = newBackButton;
    }

    public void setCancelButton(String newCancelButton) {
        cancelButton = newCancelButton;
    }

    public void setNextButton(String newNextButton) {
        nextButton = newNextButton;
    }

    @Override
    public List getIgnoreList() {
        // Null, not an empty list; readers must check for it.
        return null;
    }

    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public String getSubAction() {
        return subAction;
    }

    public void setSubAction(String subAction) {
        this.subAction = subAction;
    }

}
