/*
 * Validates and saves an LDAP configuration form, which must be a directory form or an LDAP
 * authentication form, told apart by the form's class name. execute stores the request, then calls
 * validate. When the submitted password is the unchanged mask, validate reads the stored password
 * from the database and decrypts it, then checks the hosts through LdapUtil. The count of valid
 * hosts, the collected errors and the selected server tab decide what follows. execute either
 * hands the save to GenericSaveAction and queues banner messages, or restores the password fields
 * and returns "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseForm;
import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.admin.forms.DirectoryForm;
import com.cisco.ccm.admin.servlets.FormPostCharacterEncodingFilter;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.security.CCMEncryption;
import com.opensymphony.xwork2.ActionContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseLdapSaveAction extends GenericSaveAction {
    private static final Log LOG = LogFactory.getLog(BaseLdapSaveAction.class);
    /**
     * Set by execute before validate runs, because validate passes it to LdapUtil.validateHost.
     */
    private HttpServletRequest request = null;
    private BaseLdapForm form;

    /**
     * Returns the count from LdapUtil.validateHost, which execute treats as the number of valid
     * hosts; problems go into the action error messages. The table chosen here from the form class
     * is also where the stored password is read. Any other form class throws.
     */
    protected int validate(BaseForm form) throws Exception {
        BaseLdapForm f = (BaseLdapForm) form;
        String dbTable = "";
        if (form.getClass().getName().indexOf("DirectoryForm") != -1) {
            if (((DirectoryForm) form).getTkldapdirectoryfunction().equals("0"))
                ;
            dbTable = "directorypluginconfig";
        } else if (form.getClass().getName().indexOf("LdapAuthForm") != -1) {
            dbTable = "ldapauthentication";
        } else {
            String msg = "Unexpected form in BaseLdapSaveAction";
            LOG.error(msg);
            throw new Exception(msg);
        }
        LOG.debug("Validating hosts");
        boolean passwordNotChanged = false;
        // Both the visible and hidden fields equal the mask only when the page was posted without
        // a new password being typed.
        if (f.getLdapPassword().equals(f.getLdapPasswordHidden())
                && f.getLdapPassword().equals("****************************************")) {
            // If user didn't change password, go get it from the DB.
            passwordNotChanged = true;
            String pkId = null;
            // A non-empty original pkid takes priority; null or empty falls back to getPkid().
            if (f.getOriginalPkid() != null && f.getOriginalPkid().length() > 0) {
                pkId = f.getOriginalPkid();
            } else {
                pkId = f.getPkid();
            }
            // The stored value is hex text: it is turned into bytes and decrypted, so the host
            // check receives the plain password rather than the mask.
            f.setLdapPassword(retrieveLDAPPassword(dbTable, pkId));
            CCMEncryption encrypter = new CCMEncryption();
            byte[] barray = CCMEncryption.hexToByte(f.getLdapPassword());
            String decValue = encrypter.decryptPassword(barray);
            f.setLdapPassword(decValue);
        }
        // Runs after the password is restored, so hosts are checked with the stored credential.
        int rc = LdapUtil.validateHost(f, getActionErrorMessages(), request);
        saveActionMessages("pagebanner-error");
        // Keep the confirmation field in step with the password read from the DB.
        if (passwordNotChanged) {
            f.setLdapPassword(f.getLdapPassword());
            f.setLdapPasswordConfirm(f.getLdapPassword());
        }
        return rc;
    }

    /**
     * Returns the result of super.execute when validation passes on server tab 0 or 5, otherwise
     * "failure"; forms are redisplayed with their messages.
     */
    @Override
    public String execute() throws Exception {
        form = (BaseLdapForm) getModel();
        // Only forms other than the LDAP authentication form reset the ready flag
        if (form.getClass().getName().indexOf("LdapAuthForm") == -1) {
            setReadyFalse(false);
        }
        boolean dirSyncActivationStatus = true;
        boolean showDirSyncServiceActivationMsg = false;
        String syncNow = "";
        String Server = "";
        request = getServletRequest();
        int validServerCnt = 1;
        // The count picks the branch below; zero valid hosts always leads to the failure path.
        validServerCnt = validate(form);
        // read the selected server tab
        if (request.getQueryString() != null) {
            Server = request.getParameter("server");
        }
        // if the server value is empty, default it to first host
        if (Server == null || Server.equals("")) {
            Server = "0";
        }
        // check if the dirsync service is activated
        if (Server.equals("0")) {
            // Only refreshed on tab 0; on any other tab it stays true, so the failure path sets
            // syncNow to -1 only for tab 0.
            dirSyncActivationStatus = LdapUtil.getDirSyncServiceStatus();
        }
        if (LdapUtil.getDirSyncServiceStatus() == false) {
            showDirSyncServiceActivationMsg = true;
        }
        // Tab 0 saves when at least one host is valid and no error was collected; e.g. 3 hosts
        // with 2 valid still saves, but the error banner about the inactive host is kept first.
        if (validServerCnt > 0 && getActionErrorMessages().size() == 0 && Server.equals("0")) {
            // if some host is inactive and the primary host is valid, stay in
            // the first host tab
            if (form.getHostVec().size() > validServerCnt) {
                saveActionMessages("pagebanner-error", true);
            }
            boolean IS_INSERT = false;
            // Read before super.execute, so the add-versus-update message reflects the pkid the
            // request arrived with.
            IS_INSERT = form.getPkid() == null || form.getPkid().length() == 0;
            String result = super.execute();
            // Messages are queued only when the result contains "success" and the running action's
            // name contains directorySave.
            if (result.indexOf("success") >= 0 && ActionContext.getContext().getName().indexOf("directorySave") >= 0) {
                if (IS_INSERT) {
                    DirectoryForm df1 = new DirectoryForm();
                    addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                    // A fresh DirectoryForm whose validate returns 1 adds the next-sync notice
                    // after the add message.
                    if (df1.validate() == 1) {
                        addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.Nextsync"));
                    }

                    // Show the warning that the DirSync Service is not active
                    if (showDirSyncServiceActivationMsg) {
                        addActionMessages("pagebanner-information",
                                new ActionMessage("info.update.withoutSyncActive.successful"));
                    }
                } else {
                    if (form.getClass().getName().indexOf("DirectoryForm") != -1) {
                        DirectoryForm df = (DirectoryForm) form;
                        DirectoryForm df2 = new DirectoryForm();
                        // immediate sync requested
                        if ("1".equalsIgnoreCase(df.getSyncNow())) {
                            addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.synced"));
                        } else if ("-1".equalsIgnoreCase(df.getSyncNow())) {
                            // A syncNow of -1 shows the upgrade message when the encoding filter's
                            // DB_CN flag is set, else the cancel-sync message.
                            if (FormPostCharacterEncodingFilter.DB_CN) {
                                addActionMessages("pagebanner-information",
                                        new ActionMessage("info.ldapupdate.upgrade"));
                            } else {
                                addActionMessages("pagebanner-information",
                                        new ActionMessage("info.ldapupdate.cancelsync"));
                            }
                        } else {
                            if (df2.validate() == 1) {
                                addActionMessages("pagebanner-information",
                                        new ActionMessage("info.ldapupdate.Nextsync"));
                            }
                            addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.successful"));

                            // Show a warning that the DirSync Service is not
                            // activated
                            if (showDirSyncServiceActivationMsg) {
                                addActionMessages("pagebanner-information",
                                        new ActionMessage("info.update.withoutSyncActive.successful"));
                            }
                        }
                    }
                }
                // Saved once, after every information message for this save is queued.
                saveActionMessages("pagebanner-information", true);
            }
            return result;
        } else if (validServerCnt > 0 && getActionMessageMessages().isEmpty() && Server.equals("5")) {
            // if some host is inactive and the current host is valid, stay in
            // the current host tab
            if (form.getHostVec().size() > validServerCnt) {
                saveActionMessages("pagebanner-error", true);
            }
            boolean IS_INSERT = false;
            IS_INSERT = form.getPkid() == null || form.getPkid().length() == 0;
            String result = super.execute();
            // Tab 5 checks getActionMessageMessages instead of the error list, and needs both
            // "success" and "directoryEdit.do" after position zero in the result before adding a
            // plain add or update message.
            if (result.indexOf("success") > 0 && result.indexOf("directoryEdit.do") > 0) {
                if (IS_INSERT) {
                    addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                } else {
                    addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                }
                saveActionMessages("pagebanner-information", true);
            }
            return result;
        } else {
            // Failure path: for a saved directory record, syncNow is reloaded from the database so
            // the redisplayed form shows the stored choice; null keeps the form's value.
            if (form.getClass().getName().indexOf("DirectoryForm") != -1) {
                String pkid = form.getPkid();
                if ((pkid != null) && (pkid.length() > 0)) {
                    syncNow = LdapUtil.getSyncNow(pkid);
                    if (syncNow != null) {
                        ((DirectoryForm) form).setSyncNow(syncNow);
                    }
                }

            }
            if (Server.equals("0") && dirSyncActivationStatus == false
                    && form.getClass().getName().indexOf("DirectoryForm") != -1) {
                ((DirectoryForm) form).setSyncNow("-1");
            }
            // Error banner is saved before returning so the failed page shows why.
            saveActionMessages("pagebanner-error", true);
            // restore the contents of the password fields
            form.setLdapPasswordHidden(form.getLdapPassword());
            form.setLdapPasswordConfirm(form.getLdapPassword());
            return "failure";
        }
    }

    /**
     * Reads ldappassword for the given pkid from the named table and returns "" when no row
     * matches. The table comes from validate's two fixed names; only the pkid is bound. Errors are
     * logged and rethrown, and the connection is closed in finally either way.
     */
    public String retrieveLDAPPassword(String _dbTable, String _pkid) throws Exception {
        String psw = "";
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT ldappassword FROM " +
                        _dbTable + " WHERE pkid = ?";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, _pkid);
            rs = pstmt.executeQuery();
            if (rs.next())
                psw = rs.getString(1);
        } catch (Exception e) {
            LOG.error("fail to retrieve password for " + _dbTable + ". Pkid: " + _pkid, e);
            throw e;
        } finally {
            if (con != null)
                con.close();
        }
        return psw;
    }

    /**
     * execute reads its form through this method, so the form it validates and saves is whatever
     * getModel returns at runtime.
     */
    @Override
    public Object getModel() {
        return null;
    }

    public BaseLdapForm getForm() {
        return form;
    }

    public void setForm(BaseLdapForm form) {
        this.form = form;
    }

}
