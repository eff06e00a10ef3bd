/*
 * Holds a bulk job form for resetting credentials: a new password and PIN with their
 * confirmations, a search string, a file key, a description, run-immediately and submit markers,
 * and advanced credential options held as strings. reset restores every field except the two
 * minimum lengths, and it replaces the BulkJob so each submission starts fresh. The confirmation
 * fields are only stored here; this class does not compare them.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKUserResetPwdPinCustomForm extends BaseItemForm {
    private String password = null;
    private String confirmpassword = null;
    private String pin = null;
    private String confirmpin = null;
    private boolean runimmediately;
    private String description;
    private BulkJob myjob;
    private String srchstring;
    private String filepkid;
    /**
     * Stored as the text "false" rather than a boolean, and reset sets it back to that text.
     */
    private String isSubmit = "false";

    //advanced fields

    private String lockedbyadmin = "false";
    /**
     * cantchange, credmustchange and doesntexpire start as null, but reset sets them to "false". A
     * caller may therefore see null before the first reset and "false" afterwards.
     */
    private String cantchange = null;
    private String credmustchange = null;
    private String doesntexpire = null;
    private String fkcredentialpolicy = null;
    private String resethackcount = "false";
    /**
     * Both minimum lengths start at 0 and reset does not change them, so values set through their
     * setters survive a reset.
     */
    private int mincredlenpwd = 0;
    private int mincredlenpin = 0;


    /**
     * Clears the password, PIN, confirmations, description, search string and file key, and starts
     * a new BulkJob. Every advanced option goes back to "false" except fkcredentialpolicy, which
     * becomes null.
     */
    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
        this.runimmediately=false;
        this.password=null;
        this.confirmpassword=null;
        this.pin=null;
        this.confirmpin=null;
        this.description=null;
        this.isSubmit = "false";
        this.myjob = new BulkJob();
        this.srchstring=null;
        this.filepkid=null;
        this.lockedbyadmin = "false";
        this.cantchange = "false";
        this.credmustchange = "false";
        this.doesntexpire = "false";
        this.fkcredentialpolicy = null;
        this.resethackcount = "false";
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String _input) {
        this.password = _input;
    }

    public String getConfirmpassword() {
        return confirmpassword;
    }

    public void setConfirmpassword(String _input) {
        this.confirmpassword = _input;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String _input) {
        this.pin = _input;
    }

    public String getConfirmpin() {
        return confirmpin;
    }

    public void setConfirmpin(String _input) {
        this.confirmpin = _input;
    }

    /**
     * @return Returns the runimmediately.
     */
    public boolean getRunimmediately() {
		return runimmediately;
	}
    /**
     * @param _input The runimmediately to set.
     */
    public void setRunimmediately(boolean _input) {
		this.runimmediately = _input;
	}

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String _input) {
        this.isSubmit = _input;
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob job) {
        myjob = job;
    }

    public String getSrchstring() {
        return srchstring;
    }

    public void setSrchstring(String _input) {
        this.srchstring = _input;
    }

    public String getFilepkid() {
        return filepkid;
    }

    public void setFilepkid(String _input) {
        this.filepkid = _input;
    }

    @Override
    public String getPrimaryTable(){
        return "batjob";
    }

    @Override
    public List getIgnoreList(){
        return null;
    }

    public String getCantchange() {
        return cantchange;
    }

    public void setCantchange(String cantchange) {
        this.cantchange = cantchange;
    }

    public String getCredmustchange() {
        return credmustchange;
    }

    public void setCredmustchange(String credmustchange) {
        this.credmustchange = credmustchange;
    }

    public String getDoesntexpire() {
        return doesntexpire;
    }

    public void setDoesntexpire(String doesntexpire) {
        this.doesntexpire = doesntexpire;
    }

    public String getFkcredentialpolicy() {
        return fkcredentialpolicy;
    }

    public void setFkcredentialpolicy(String fkcredentialpolicy) {
        this.fkcredentialpolicy = fkcredentialpolicy;
    }

    public String getLockedbyadmin() {
        return lockedbyadmin;
    }

    public void setLockedbyadmin(String lockedbyadmin) {
        this.lockedbyadmin = lockedbyadmin;
    }

    public String getResethackcount() {
        return resethackcount;
    }

    public void setResethackcount(String resethackcount) {
        this.resethackcount = resethackcount;
    }

	public final int getMincredlenpwd() {
		return mincredlenpwd;
	}

	public final void setMincredlenpwd(int mincredlenpwd) {
		this.mincredlenpwd = mincredlenpwd;
	}

	public final int getMincredlenpin() {
		return mincredlenpin;
	}

	public final void setMincredlenpin(int mincredlenpin) {
		this.mincredlenpin = mincredlenpin;
	}
}
