/*
 * Saves changes to the devices mapped to the user whose pkid is in fkEndUser. execute checks the
 * Struts token, sets endUserType from whether that pkid exists in endUser, and then takes one of
 * three paths. It removes every mapping, or adds every device matched by a search query kept in
 * the session, or compares checkbox states in the submitted result list against existing mappings.
 * Rows already mapped (column 6 is "1") must lead the list, because the split index is the length
 * of that leading run. Exceptions inside the save are reported through handleException and a
 * database-change audit instead of being thrown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.UserDevAssocFormHandler;
import com.cisco.ccm.admin.forms.UserDevAssocForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class UserDevAssocSaveAction
        extends BaseAction
        implements ModelDriven<UserDevAssocForm> {

    private static final Log LOG = LogFactory.getLog(UserDevAssocSaveAction.class);

    /**
     * Column number for "Existing Association" column
     */
    private int EXISTING_ASSOC_IND_COL = 6;

    /**
     * Session key holding the SQL of the last device search. It is read by the
     * select-all-in-search path and removed after a save finishes without exception.
     */
    private static final String allInSearchQuery = "allInSearchQuery";
    private UserDevAssocForm    userDevAssocForm = new UserDevAssocForm();
    /**
     * True when fkEndUser matches an endUser row. It is passed to each handler insert, delete and
     * delete-all call.
     */
    private boolean             endUserType      = false;

    public String execute() throws Exception {
        int delCount = 0;
        List selectDevices = new ArrayList();
        if (LOG.isDebugEnabled()) {
            LOG.debug("execute: " + "enter");
        }
        HttpServletRequest request = getServletRequest();
        // The token is checked before the model is used. With a missing or already-used token the
        // method returns "failure" and changes nothing.
        if (!TokenHelper.validToken()) {
            handleCSRF(request);
            return "failure";
        }
        userDevAssocForm = (UserDevAssocForm) this.getModel();

        try {
            endUserType = this.confirmUser(userDevAssocForm.getFkEndUser());
            userDevAssocForm.setEndUserType(endUserType);

            UserDevAssocFormHandler userDevAssocFormHandler = new UserDevAssocFormHandler();
            String userName = userDevAssocFormHandler.getTheAppUserName(userDevAssocForm.getFkEndUser(), userDevAssocForm.isEndUserType());

            // Both flag getters must return non-null values. A null raises NullPointerException,
            // which the catch below reports as error.saveSelected.
            if (userDevAssocForm.getRemoveAllMine().equalsIgnoreCase("true")) {
                delCount = this.disassociateAllDevices(userDevAssocForm.getFkEndUser());

                LOG.debug("execute: " +
                        "userId Of The User: " + userName);
                LOG.debug("execute: " +
                        "No Of Disassociated devices: " + delCount);
                String audDetails =
                        "\"Remove All Associated\" operation successfully performed."
                        + " user id : " + userName
                        + ", number of devices disassociated : " + delCount;
                LOG.info("execute: " +
                        "Audit Details: " + audDetails);
                // An audit entry is written only when something was removed. When delCount is 0,
                // nothing is logged.
                if (delCount > 0) {
                    AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
                            request.getRemoteAddr(), 5,
                            userDevAssocForm.getAuditEventType(), 0);
                }
            } else if (userDevAssocForm.getSelectAllInSearch().equalsIgnoreCase("true")) {
                String srchSql = (String) request.getSession().getAttribute(
                        allInSearchQuery);
                // If the session query is null, addAllInSearch throws at toUpperCase, and the
                // catch below handles it. The flag is reset here and again after the branch.
                this.addAllInSearch(srchSql, userDevAssocForm.getFkEndUser(), "/"
                        + this.getActionContext().getName(),
                        request.getRemoteUser());
                userDevAssocForm.setSelectAllInSearch("false");
            } else {
                //From the list, get the record count of devices that are associated(i.e. excluding disassociateds).
                int newIdx = 0;
                // Counts the leading run of already-mapped rows. For example, column-6 values
                // 1,1,0,1 give newIdx 2: rows 0–1 are checked for removal, and rows 2–3 are
                // treated as candidates to add, including the second "1".
                while ((newIdx < userDevAssocForm.getResult().size()) &&
                        userDevAssocForm.getResult(newIdx).getCol(
                        EXISTING_ASSOC_IND_COL).getStringVal().equalsIgnoreCase("1")) {
                    newIdx++;
                }

                delCount = deleteDisassociatedDevices(userDevAssocForm, newIdx, request);

                // This branch already knows the flag is not "true", so the inserts and their audit
                // run only when it equals "false" in any case. Any other value skips them.
                if (userDevAssocForm.getSelectAllInSearch().equalsIgnoreCase("false")) {
                    selectDevices = addSelectedAssociatedDevices(userDevAssocForm, newIdx,
                            "/" + this.getActionContext().getName(),
                            request.getRemoteUser());
                    String audDetails =
                            "Associated devices :" + selectDevices + "  userID for associated devices: " +
                            userName;
                    AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
                            request.getRemoteAddr(), 5,
                            userDevAssocForm.getAuditEventType(), 0);
                }
            }

            // Search all push
            userDevAssocForm.setSelectAllInSearch("false");

            // Remove all push
            userDevAssocForm.setRemoveAllMine("false");

            // Erase cache
            request.getSession().removeAttribute(allInSearchQuery);
        } catch (Exception e) {
            // After reporting, control continues to the normal "success" result. The audit uses
            // the field, which holds the same form as the model.
            this.handleException(e, request,
                    "error.saveSelected");
            AuditLogUtil.logDbChange('A', 1, this.userDevAssocForm, request);
        }

        this.saveActionMessages("pagebanner-information", true);

        String result = "success";
        setKey(userDevAssocForm.getFkEndUser());
        getServletRequest().setAttribute("userDevAssocForm", userDevAssocForm);

        return result;
    }

    public UserDevAssocForm getModel() {
        return this.userDevAssocForm;
    }

    /**
     * Walks rows 0 to newIdx-1 (the already-mapped ones) and removes the mapping for each row
     * whose checkbox is FALSE, using the device pkid in column 0. One audit entry lists every
     * removed pkid and is written even when the list is empty. On failure a 'D' database-change
     * audit is written and the exception is rethrown. The audit event type is read from the field,
     * which execute has set to the same form.
     */
    protected int deleteDisassociatedDevices(UserDevAssocForm form, int newIdx,
                                             HttpServletRequest request)
            throws Exception {

        List rpList = form.getResult();

        FindListDisplayCols item = null;
        int delCount = 0;

        String delDevices = "";
        String audDetails = "";
        List deleteDevices = new ArrayList();
        UserDevAssocFormHandler fh = new UserDevAssocFormHandler();
        String userName = fh.getTheAppUserName(form.getFkEndUser(), form.isEndUserType());

        try {

            for (int i = 0; i < newIdx; i++) {
                item = (FindListDisplayCols) rpList.get(i);
                if (item.getChked().equals(Boolean.FALSE)) {
                    fh.delete(form.getFkEndUser(), item.getCol(0).getStringVal(), endUserType);
                    delCount++;
                    delDevices = item.getCol(0).getStringVal();
                    deleteDevices.add(delDevices);
                }
            }

            audDetails =
                    "Dissociated devices :" + deleteDevices + "  userID for dissociated devices: " +
                    userName;
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
                    request.getRemoteAddr(), 5,
                    userDevAssocForm.getAuditEventType(), 0);
        } catch (Exception dbEx) {
            AuditLogUtil.logDbChange('D', 1, form, request);
            throw dbEx;
        }

        return delCount;
    }

    /**
     * Inserts a mapping for each row from newIdx onward whose checkbox is TRUE, and returns the
     * inserted pkids. Only the previous pkid is remembered, so adjacent repeats are skipped but
     * others are not. For example, checked pkids A, A, B, A insert A, B, A.
     */
    protected List addSelectedAssociatedDevices(UserDevAssocForm form, int newIdx,
                                                String path,
                                                String loginUser) throws Exception {

        List rpList = form.getResult();
        List result = new ArrayList();

        FindListDisplayCols item = null;
        int addCount = 0;

        String previousDevPkid = "";
        UserDevAssocFormHandler fh = new UserDevAssocFormHandler();

        for (int i = newIdx; i < rpList.size(); i++) {
            item = (FindListDisplayCols) rpList.get(i);

            try {
                if (item.getChked().equals(Boolean.TRUE) &&
                        !item.getCol(0).getStringVal().equalsIgnoreCase(previousDevPkid)) {
                    fh.insert(form.getFkEndUser(), item.getCol(0).getStringVal(),
                            endUserType);
                    addCount++;
                    previousDevPkid = item.getCol(0).getStringVal();
                    LOG.debug("previousDevPkid = " + previousDevPkid);

                    result.add(previousDevPkid);
                }
            } catch (Exception ex) {
                throw ex;
            }
        }

        return result;
    }

    /**
     * Rewrites the saved search SQL into a device-pkid query. It keeps the text from the first
     * "MAX" up to the last "GROUP BY", regroups by device.pkid, and keeps only devices with no
     * EUDM row for this user. It then inserts a mapping for each returned pkid and returns the
     * count. The saved SQL must contain MAX before its last GROUP BY, or substring throws.
     */
    protected int addAllInSearch(String sql, String userPkid,
                                 String path, String loginUser)
            throws Exception {
        // Select only for those before GROUP BY
        // The EndUserDeviceMap is aliased to 'EUDM'
        int maxIdx = sql.toUpperCase().indexOf("MAX");
        int groupIdx = sql.toUpperCase().lastIndexOf("GROUP BY");

        // For example, "SELECT d.name, MAX(...) FROM ... GROUP BY d.name" becomes "SELECT
        // device.pkid, MAX(...) FROM ...  GROUP BY device.pkid HAVING MAX(CASE ...) = 0".
        String newSql = "SELECT device.pkid, " + sql.substring(maxIdx, groupIdx) +
                        " GROUP BY device.pkid " +
                        "HAVING MAX(CASE WHEN EUDM.fkEndUser = '" + escapeSqlLiteral(userPkid) +
                        "' THEN 1 ELSE 0 END) = 0";

        int addCount = 0;

        try {
            FastAccessLocal dbList = new FastAccessLocal();
            GenericItemObj obj = new GenericItemObj();
            UserDevAssocFormHandler fh = new UserDevAssocFormHandler();

            dbList.selectCustom(newSql);

            // Each row yields one insert, so the returned count equals the number of rows the
            // rewritten query returned.
            while (!dbList.isEOF()) {
                obj = dbList.getCurrentItem();
                String deviceID = obj.getStringVal("pkid");
                fh.insert(userPkid, deviceID, endUserType);
                addCount++;
                dbList.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }

        return addCount;
    }

    /**
     * Returns true when an endUser row with this pkid exists and false when the query returns no
     * rows. The fetched row's values are never read. Exceptions are logged and rethrown.
     */
    private boolean confirmUser(String pkid) throws Exception {

        try {
            FastAccessLocal dbList = new FastAccessLocal();
            GenericItemObj obj = new GenericItemObj();
            boolean exists = false;
            String sql = "Select userid from endUser where pkid = '" +
                         escapeSqlLiteral(pkid) + "'";
            dbList.selectCustom(sql);

            if (dbList.isEOF()) {
                return false;
            }

            obj = dbList.getCurrentItem();

            return true;
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }

    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String value) {
        // A null value is returned unchanged, and string concatenation then places the text null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Removes every device mapping for the user through the handler and returns the handler's
     * count, which execute uses to decide whether to audit.
     */
    protected int disassociateAllDevices(String userPkid) throws Exception {
        //
        // Call Form Handler
        //
        UserDevAssocFormHandler fh = new UserDevAssocFormHandler();
        return fh.deleteAllMappedDevices(userPkid, endUserType);
    }

    public final UserDevAssocForm getUserDevAssocForm() {
        return userDevAssocForm;
    }

    public final void setUserDevAssocForm(UserDevAssocForm form) {
        this.userDevAssocForm = form;
    }

}
