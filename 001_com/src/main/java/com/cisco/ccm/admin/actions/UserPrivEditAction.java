/*
 * Loads one user privilege record into the model form for the edit page. execute starts a new
 * search engine in the session, then lets the form handler chosen for the form set defaults before
 * it selects the record by the request's key. It stores any rows-per-page choice in the session's
 * page query, resets the form for a copy, sets the status banner and exposes the form as request
 * attribute userPrivForm. Retrieval failures become error messages through handleException, and
 * the method still returns success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.UserPrivForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserPrivEditAction extends BaseEditAction implements ModelDriven<UserPrivForm>
{
    private static final Log LOG = LogFactory.getLog(UserPrivEditAction.class);
    private UserPrivForm userPrivForm = new UserPrivForm();

    /**
     * @return the userPrivForm
     */
    public UserPrivForm getUserPrivForm()
    {
        return userPrivForm;
    }

    /**
     * @param userPrivForm
     *            the userPrivForm to set
     */
    public void setUserPrivForm(UserPrivForm userPrivForm)
    {
        this.userPrivForm = userPrivForm;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserPrivForm getModel()
    {
        return userPrivForm;
    }

    @Override
    public final String execute() throws Exception
    {
        userPrivForm = getModel();
        LOG.debug("Execute Method");
        HttpServletRequest request = getServletRequest();
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        // make a fresh start
        request.getSession().setAttribute("searchEngine", new SearchEngine());
        if (LOG.isDebugEnabled())
        {
            LOG.debug("retrieving record for " + key + " from " + userPrivForm.getPrimaryTable());
        }

        try
        {
            // create a form handler
            FormHandler fh = FormHandlerFactory.getFormHandler(userPrivForm,
                    "com.cisco.ccm.admin.formhandlers");
            fh.initDefaults();
            // When select returns false and the key is non-empty, it reports item not found; with
            // no key, as when opening a blank record, no error is shown.
            if (!fh.select(request, userPrivForm, getParam())) // retrieve the
            // record
            {
                // record not found: report it if a key was given
                if (key != null && key.length() > 0)
                {
                    addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound",
                            key));
                    saveActionMessages("pagebanner-error", true);
                }
            }

            // See if user just changed rows per page in find page
            String rowsPerPage = request.getParameter("rowsPerPage");
            if (rowsPerPage != null)
            {
                FindListQueryManager qm = FindListQueryManager.getInstance();
                if (null != qm)
                {
                    // Update "rows to display per page setting", and write it
                    // back to session
                    FindListQueryBean lq = qm.getPageQuery(request.getRequestedSessionId(),
                            getActionContext().getName());
                    if (lq == null)
                    {
                        lq = new FindListQueryBean();
                    }
                    // The choice is kept in tempStr1 of the page query stored under the requested
                    // session id and this action's name; the query bean is created when none
                    // exists yet.
                    lq.setTempStr1(rowsPerPage);

                    qm.putPageQuery(request.getRequestedSessionId(), getActionContext().getName(),
                            lq);
                }
            }
        } catch (Exception e)
        {
            // Any exception from the handler or the query manager is turned into error.retrieve
            // messages, and the page still renders.
            handleException(e, request, "error.retrieve");
        }

        // Any clone value, even an empty one, triggers resetOnCopy, which runs after the record
        // has been loaded.
        if ((clone != null))
        {
            userPrivForm.resetOnCopy();
        }

        // setup status bar
        if ((getActionErrorMessages() != null && getActionErrorMessages().isEmpty())
                && (request.getAttribute("pagebanner-information") == null))
        {
            if (request.getParameter("updateStatus") != null)
            {
                addActionMessages("pagebanner-information", new ActionMessage(request
                        .getParameter("updateStatus")));
            } else
            {
                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            }
            saveActionMessages("pagebanner-information", true);
        }

        getServletRequest().setAttribute("userPrivForm", userPrivForm);
        LOG.debug("End of Execute Method");
        return "success";
    }
}
