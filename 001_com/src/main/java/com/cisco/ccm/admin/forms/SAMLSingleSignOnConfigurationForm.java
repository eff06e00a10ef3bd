/*
 * Carries the state of a SAML single sign-on configuration wizard page: an uploaded File with its
 * name, a file-found flag, a location, button values, two free value strings and a reqAction that
 * defaults to "wizard". The upload comes in as file, fileFileName and fileContentType properties,
 * where fileFileName shares the filename field and the content type is dropped. getPrimaryTable
 * returns the constant "scratch" and getIgnoreList returns null. There is no reset override, so
 * fields keep their initial values until a setter changes them.
 */
package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.List;

public final class SAMLSingleSignOnConfigurationForm extends BaseItemForm {

    private static final String PRIMARY_TABLE = "scratch";

    private String filename;
    private File file;
    /**
     * A String, not a boolean, that starts as the text "true"; code reading it has to compare
     * strings.
     */
    private String isfilefound = "true";
    private String filelocation;
    private boolean returnType = false;
    private String nextButton = null;
    private String cancelButton = null;
    private String saveButton = null;
    private String value = null;
    private String value1 = null;

    /**
     * Starts as "wizard" for every new instance until setReqAction replaces it.
     */
    private String reqAction = "wizard";

    public void setValue(String newValue) {
        value = newValue;
    }

    public void setValue1(String newValue1) {
        value1 = newValue1;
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

    public String getValue1() {
        return value1;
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
     * Reads and writes the same field as getFilename and setFilename, so whichever setter runs
     * last decides the name.
     */
    public String getFileFileName() {
        return filename;
    }

    public void setFileFileName(String newFileFileName) {
        filename = newFileFileName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Always returns an empty string, and the setter below discards its argument, so no content
     * type is ever kept.
     */
    public String getFileContentType() {
        return "";
    }

    public void setFileContentType(String fileContentType) {
    }

    @Override
    public List getIgnoreList() {
        // Returns null rather than an empty list; code that reads it must handle null.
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

}
