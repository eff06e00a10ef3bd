package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Parent form for all install/upgrade functions
 * 
 */
public final class InstallForm extends BaseItemForm {

    /**
     * The fields below keep their values across reset(); only directory is cleared there.
     */
    private String source = null;

    private String directory = null;

    private String server = null;

    private String username = null;

    private String password = null;

    private String protocol = null;

    private String email = null;

    private String smtp = null;

    private ArrayList optionsList = null;

    private String option = null;

    private String status = null;

    private String checksum = null;

    private String previousVersion = null;

    private String nextVersion = null;

    private boolean showNext = false;

    private boolean reboot;

    private boolean showCancel = true;

    private boolean showAssume = false;

    private String starttime = null;

    private boolean upgradeFlag = false;
    
    private boolean showReboot = true;

    private boolean takeover = false;
    
    /**
     * Starts at INIT_STATE (0). setState accepts any int, so values outside the constants below
     * are not rejected.
     */
    private int state = INIT_STATE;

    //Possible states for the state machine
    public static final int INIT_STATE = 0;
    /**
     * The state values are not contiguous: REPEAT_STATE is 9, not 6, so code must compare against
     * these constants rather than step through them by one.
     */
    public static final int SOURCE_STATE = 1;
    public static final int OPTION_STATE = 2;
    public static final int DOWNLOAD_STATE = 3;
    public static final int CONFIRM_STATE = 4;
    public static final int INSTALL_STATE = 5;
    public static final int REPEAT_STATE = 9;

    /**
     * Held as the text "true" or "false" rather than a boolean, and passed through unchanged by
     * its getter and setter.
     */
    private String windowsCucmFlag = "false";
    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * Only directory is cleared here. Every other field, including state, password and the flags,
     * keeps the value it had before the reset.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        directory = null;
    }

    /**
     * Getter for property directory.
     * 
     * @return Value of property directory.
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Setter for property directory.
     * 
     * @param directory
     *            New value of property directory.
     */
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * Returns a fixed table name; nothing in this form reads or writes that table.
     */
    public String getPrimaryTable() {
        return "test";
    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     * Getter for property password.
     * 
     * @return Value of property password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Setter for property password.
     * 
     * @param password
     *            New value of property password.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Getter for property protocol.
     * 
     * @return Value of property protocol.
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * Setter for property protocol.
     * 
     * @param protocol
     *            New value of property protocol.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Getter for property server.
     * 
     * @return Value of property server.
     */
    public String getServer() {
        return server;
    }

    /**
     * Setter for property server.
     * 
     * @param server
     *            New value of property server.
     */
    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Getter for property username.
     * 
     * @return Value of property username.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Setter for property username.
     * 
     * @param username
     *            New value of property username.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Getter for property source.
     * 
     * @return Value of property source.
     */
    public String getSource() {
        return source;
    }

    /**
     * Setter for property source.
     * 
     * @param source
     *            New value of property source.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Getter for property email.
     * 
     * @return Value of property email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Setter for property email.
     * 
     * @param email
     *            New value of property email.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Getter for property smtp.
     * 
     * @return Value of property smtp.
     */
    public String getSmtp() {
        return smtp;
    }

    /**
     * Setter for property smtp.
     * 
     * @param smtp
     *            New value of property smtp.
     */
    public void setSmtp(String smtp) {
        this.smtp = smtp;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null when nothing has been set.
     */
    public ArrayList getOptionsList()
    {
        return optionsList;
    }

    public void setOptionsList(ArrayList options)
    {
        this.optionsList = options;
    }

    /**
     * Getter for property state.
     * 
     * @return Value of property state.
     */
    public int getState() {
        return state;
    }

    /**
     * Setter for property state.
     * 
     * @param state
     *            New value of property state.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Getter for property status.
     * 
     * @return Value of property status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter for property status.
     * 
     * @param status
     *            New value of property status.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Getter for property checksum.
     * 
     * @return Value of property checksum.
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Setter for property checksum.
     * 
     * @param checksum
     *            New value of property checksum.
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Getter for property reboot.
     * 
     * @return Value of property reboot.
     */
    public boolean isReboot() {
        return reboot;
    }

    /**
     * Setter for property reboot.
     * 
     * @param reboot
     *            New value of property reboot.
     */
    public void setReboot(boolean reboot) {
        this.reboot = reboot;
    }

    public String getNextVersion() {
        return nextVersion;
    }

    public void setNextVersion(String nextVersion) {
        this.nextVersion = nextVersion;
    }

    public String getPreviousVersion() {
        return previousVersion;
    }

    public void setPreviousVersion(String previousVersion) {
        this.previousVersion = previousVersion;
    }

    /**
     * Getter for property showNext.
     * 
     * @return Value of property showNext.
     */
    public boolean getShowNext() {
        return showNext;
    }

    /**
     * Setter for property showNext.
     * 
     * @param showNext
     *            New value of property showNext.
     */
    public void setShowNext(boolean showNext) {
        this.showNext = showNext;
    }

    /**
     * Getter for property starttime.
     * 
     * @return Value of property starttime.
     */
    public String getStarttime() {
        return starttime;
    }

    /**
     * Setter for property starttime.
     * 
     * @param starttime
     *            New value of property starttime.
     */
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * Getter for property showAssume.
     * 
     * @return Value of property showAssume.
     */
    public boolean getShowAssume() {
        return showAssume;
    }

    /**
     * Setter for property showAssume.
     * 
     * @param showAssume
     *            New value of property showAssume.
     */
    public void setShowAssume(boolean showAssume) {
        this.showAssume = showAssume;
    }

    /**
     * Getter for property showCancel.
     * 
     * @return Value of property showCancel.
     */
    public boolean getShowCancel() {
        return showCancel;
    }

    /**
     * Setter for property showCancel.
     * 
     * @param showCancel
     *            New value of property showCancel.
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    /**
     * Returns "true" or "false" as text, derived from the boolean field.
     */
    public String getUpgradeFlag() {
        return Boolean.valueOf(upgradeFlag).toString();
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case. Null, an empty string or any
     * other text sets the flag to false.
     */
    public void setUpgrade(final String flag) {
        upgradeFlag = Boolean.valueOf(flag).booleanValue();
    }

    /**
     * Boolean overload of the setter above, for callers that already hold a boolean.
     */
    public void setUpgrade(boolean flag) {
        upgradeFlag = flag;
    }
    
    /**
     * Returns "true" or "false" as text, derived from the boolean field.
     */
    public String getTakeover() {
        return Boolean.valueOf(takeover).toString();
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case. Null or any other text sets
     * takeover to false.
     */
    public void setTakeover(final String flag) {
        takeover = Boolean.valueOf(flag).booleanValue();
    }

    public void setTakeover(boolean flag) {
        takeover = flag;
    }

    /**
     * Getter for property showReboot.
     * 
     * @return Value of property showReboot.
     */
    public String getShowReboot() {
        // Text form of showReboot, for example "true". isShowReboot below returns the same value
        // as a boolean.
        return Boolean.valueOf(showReboot).toString();
    }

    /**
     * Getter for property showReboot.
     * 
     * @return Value of property showReboot.
     */
    public boolean isShowReboot() {
        return showReboot;
    }

    /**
     * Setter for property showReboot.
     * 
     * @param showReboot
     *            New value of property showReboot.
     */
    public void setShowReboot(boolean showReboot) {
        this.showReboot = showReboot;
    }

    public String getWindowsCucmFlag() {
        return windowsCucmFlag;
    }

    public void setWindowsCucmFlag(final String flag) {
        this.windowsCucmFlag = flag;
    }

    //	Varible to hold the status of write-cache flag	    
    private String writeCacheDisabled = "false";

    /**
     * Held as the text "true" or "false" and returned unchanged; it defaults to "false".
     */
    public String getWriteCacheDisabled() 
    {
        return this.writeCacheDisabled;
    }

    public void setWriteCacheDisabled (final String flag)
    {
        this.writeCacheDisabled = flag;
    }

}
