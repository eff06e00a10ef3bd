/*
 * Carries the state of a later SAML single sign-on wizard page: an uploaded File and its name, a
 * file-found flag, a location, button values, one value string, a reqAction defaulting to
 * "wizard", a testNode and a sessionDownload flag. As in the first page's form, fileFileName
 * shares the filename field and the content type is always an empty string that is never stored.
 * getPrimaryTable returns "scratch", getIgnoreList returns null, and with no reset override the
 * fields keep their initial values until set.
 */
package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.List;

public final class SAMLSingleSignOnConfigurationForm2 extends BaseItemForm {

    private static final String PRIMARY_TABLE = "scratch";

    private String filename;
    private File file;
    /**
     * Text flag starting as "true", not a boolean; comparisons need string values.
     */
    private String isfilefound = "true";
    private String filelocation;
    private boolean returnType = false;
    private String nextButton = null;
    private String cancelButton = null;
    private String saveButton = null;
    private String value = null;

    private String reqAction = "wizard";

    /**
     * Null until setTestNode is called; nothing here checks its format.
     */
    private String testNode = null;

    /**
     * Starts false for each new instance and changes only through setSessionDownload.
     */
    private boolean sessionDownload = false;

    public void setValue(String newValue) {
        value = newValue;
    }

    public void setReturnType(boolean newReturnType) {
        returnType = newReturnType;
    }

    public boolean getReturnType() {
        return returnType;
    }

    public String getValue() {
        return value;
    }

    public String getNextButton() {
        return nextButton;
    }

    public String getSaveButton() {
        return saveButton;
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

    public void setSaveButton(String newSaveButton) {
        saveButton = newSaveButton;
    }

    public void setCancelButton(String newCancelButton) {
        cancelButton = newCancelButton;
    }

    public void setNextButton(String newNextButton) {
        nextButton = newNextButton;
    }

    public void setFilelocation(String newFilelocation) {
        filelocation = newFilelocation;
    }

    public String getFilelocation() {
        return filelocation;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String newFilename) {
        filename = newFilename;
    }

    /**
     * Getter and setter only read or replace the reference; the File is not opened or checked
     * here.
     */
    public final File getFile() {
        return file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    /**
     * Shares the filename field with getFilename and setFilename, so the last of the two setters
     * to run wins.
     */
    public String getFileFileName() {
        return filename;
    }

    public void setFileFileName(String newFileFileName) {
        filename = newFileFileName;
    }

    /**
     * Returns an empty string on every call, and setFileContentType ignores its argument.
     */
    public String getFileContentType() {
        return "";
    }

    public void setFileContentType(String fileContentType) {
    }

    @Override
    public List getIgnoreList() {
        // Null, not an empty list; any reader has to allow for it.
        return null;
    }

    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    public String getReqAction() {
        return reqAction;
    }

    public void setReqAction(String reqAction) {
        this.reqAction = reqAction;
    }

    public String getTestNode() {
        return testNode;
    }

    public void setTestNode(String testNode) {
        this.testNode = testNode;
    }

    public void setSessionDownload(boolean newSessionDownload) {
        sessionDownload = newSessionDownload;
    }

    public boolean getSessionDownload() {
        return sessionDownload;
    }

}
