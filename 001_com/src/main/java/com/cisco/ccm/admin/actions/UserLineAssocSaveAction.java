/*
 * Saves a user's line associations as a Struts action. After a CSRF token check, it walks the
 * form's result rows in one database transaction, deleting stored rows that were unchecked and
 * inserting new rows that were checked. It then commits and writes an audit entry, or rolls back
 * and reports the error. The framework fills the form through getModel before execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.UserLineAssocFormHandler;
import com.cisco.ccm.admin.forms.UserLineAssocForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/** This action class is used to save user-line associations.
 */
public class UserLineAssocSaveAction extends BaseAction implements ModelDriven<UserLineAssocForm>
{
    private static final Log LOG = LogFactory.getLog(UserLineAssocSaveAction.class);

    /**
     * Model instance returned by getModel, so submitted request values land on this object.
     */
    private UserLineAssocForm userLineAssocForm = new UserLineAssocForm();

    @Override
    public String execute() throws Exception
    {
        HttpServletRequest request = getServletRequest();
        if (LOG.isDebugEnabled())
        {
            LOG.debug("execute: enter");
        }

        // An invalid or reused token returns "failure" before any database work is done.
        if (!TokenHelper.validToken())
        {
            handleCSRF(request);
            return "failure";
        }

        final String result = "success";
        userLineAssocForm = getModel();
        List resultList;
        UserLineAssocFormHandler fh = new UserLineAssocFormHandler();
        CCMConnector con = new CCMConnector();

        try
        {
            // All deletes and inserts share this transaction, so one failing row undoes the whole
            // save.
            con.beginTransaction();

            // iterate through result list and delete or insert appropriate
            // items
            resultList = userLineAssocForm.getResult();

            // Each element is cast to FindListDisplayCols; any other type throws, which the catch
            // turns into a rollback.
            for (Object aResultList : resultList)
            {
                FindListDisplayCols item = (FindListDisplayCols) aResultList;

                // A non-empty column 1 marks a stored association. For example, "12" unchecked
                // deletes "12", while an empty column 1 that is checked inserts column 0 for the
                // end user. Checked stored rows and unchecked new rows are left alone.
                if (item.getCol(1).getStringVal().length() > 0)
                {
                    // existing item
                    if (!item.getChked())
                    {
                        fh.delete(item.getCol(1).getStringVal(), con);
                    }
                } else
                {
                    // added item
                    if (item.getChked())
                    {
                        fh.insert(item.getCol(0).getStringVal(), userLineAssocForm.getFkEndUser(),
                                con);
                    }
                }
            }
            con.commitTransaction();
            // The audit status argument is 0 on this path and 1 in the catch below.
            AuditLogUtil.logDbChange('A', 0, userLineAssocForm, request);
        } catch (Exception e)
        {
            // A rollback failure is only logged, so the original exception still reaches
            // handleException.
            try
            {
                con.rollbackTransaction();
            } catch (SQLException sqle)
            {
                LOG.error("Failed to rollback transaction", sqle);
            }
            handleException(e, request, "error.saveSelected");
            AuditLogUtil.logDbChange('A', 1, userLineAssocForm, request);
        } finally
        {
            if (con != null)
            {
                con.close();
            }
        }

        // The redirect key is set whether or not the save succeeded.
        setKey(userLineAssocForm.getFkEndUser() + "&saveSuccess=true");

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserLineAssocForm getModel()
    {
        // Returns the same field that execute reads, so request binding and the save work on one
        // object.
        return this.userLineAssocForm;
    }

    /**
     * @return the userLineAssocForm
     */
    public final UserLineAssocForm getUserLineAssocForm()
    {
        return this.userLineAssocForm;
    }

    /**
     * @param userLineAssocForm
     *            the userLineAssocForm to set
     */
    public final void setUserLineAssocForm(UserLineAssocForm userLineAssocForm)
    {
        this.userLineAssocForm = userLineAssocForm;
    }
}
