/*
 * Carries the fields of the SAML single sign-on multi-server certificate wizard step: the
 * submitted button values, the node chosen for a test, a free value, a boolean return type and
 * whether multi-server certificates apply. It reports the fixed primary table "scratch" and a null
 * ignore list to BaseItemForm. reqAction starts as "wizard" until setReqAction replaces it.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 *  -------------------------------------------------------------------
 *   Description
 *   Form file for UI definitions for SAML Single SignOn wizard
 *   -------------------------------------------------------------------
 */
public final class SAMLSingleSignOnMultiServerCertForm extends BaseItemForm {

    /**
     * getPrimaryTable returns this constant unchanged, and no setter exists for it.
     */
    private static final String PRIMARY_TABLE        = "scratch";
    private String              nextButton           = null;
    private String              cancelButton         = null;
    private String              testMultiServerCertButton = null;
    /**
     * Each new instance starts with "wizard"; nothing in this class resets it afterwards.
     */
    private String              reqAction            = "wizard";
    private boolean             returnType           = false;
    private String              testNode             = null;
    private String              value                = null;
    private boolean             isMultiServerCert    = false;

    public String getTestMultiServerCertButton() {
        return testMultiServerCertButton;
    }
    
    public String getCancelButton() {
        return cancelButton;
    }
    
    public String getNextButton() {
        return nextButton;
    }
    
    public void setTestMultiServerCertButton(String testMultiServerCertButton) {
        this.testMultiServerCertButton = testMultiServerCertButton;
    }
    
    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }
    
    public void setNextButton(String nextButton) {
        this.nextButton = nextButton;
    }
 
    public List getIgnoreList() {
        return null;
    }

    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public String getReqAction() {
        return reqAction;
    }
    public void setReqAction(String reqAction) {
        this.reqAction = reqAction;
    }

    /**
     * The getter uses the get prefix rather than is, so bean-style access sees the property
     * through getReturnType.
     */
    public void setReturnType(boolean returnType) {
        this.returnType = returnType;
    }
    public boolean getReturnType() {
        return returnType;
    }


    public String getTestNode() {
        return testNode;
    }

    public void setTestNode(String testNode) {
        this.testNode = testNode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    
    /**
     * The accessors are named setIsMultiServerCert and getIsMultiServerCert, so the bean property
     * name keeps the "Is" prefix.
     */
    public void setIsMultiServerCert(boolean result) {
        this.isMultiServerCert = result;
    }
    
    public boolean getIsMultiServerCert() {
        return isMultiServerCert;
    }

}
