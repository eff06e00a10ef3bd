/*
 * Handles a request to delete one user rank. The UserRankForm bound by the framework goes to a
 * FormHandler from FormHandlerFactory, whose delete() removes the record, and the outcome is
 * reported as a page banner message. On success the key is set to the form's enum and the action
 * returns SUCCESS. On any exception the error is reported, the form's rank choices are narrowed to
 * the requested enum and the action returns "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.UserRankForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provide Rank management function
 */

public class UserRankDeleteAction extends GenericDeleteAction implements
        ModelDriven<UserRankForm> {

    /**
     * The struts2 model with respect to this action.
     */
    private UserRankForm userRankForm = new UserRankForm();

    private static final Log LOG = LogFactory.getLog(GenericDeleteAction.class);

    /**
     * Deletes the rank record with the specified enum value.
     *
     * @throws Exception
     */
    @Override
    public String execute() throws Exception {
        boolean redirect = false;
        HttpServletRequest request = getServletRequest();
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        // getModel returns the userRankForm field, so this assignment keeps the form the framework
        // filled from the request.
        userRankForm = getModel();
        LOG.debug("Delete record " + userRankForm.getEnum() + " from "+ userRankForm.getPrimaryTable());
        try {
            // The handler is built from userRankForm, so delete() takes no arguments and acts on
            // the record that form identifies; any exception it throws goes to the catch below.
            FormHandler fh = FormHandlerFactory.getFormHandler(userRankForm, getPackageName());
            fh.delete();
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
            saveActionMessages("pagebanner-information", true);
        } catch (Exception e) {
            handleException(e, request, "error.delete");
            // On failure the rank choices are narrowed to the rank named by the request's enum
            // parameter, so the failure page offers only that rank; with no such parameter the
            // list is empty.
            String key = request.getParameter("enum");
            List rankList = new ArrayList();
            List ranks = new ArrayList();
            SelectOption rp = null;
            if (key != null) {
                rp = new SelectOption();
                rp.setText(key);
                rp.setVal(key);
                rankList.add(rp);
            }
            userRankForm.setRanks(rankList);
            // The key is set on both paths, so the next page can locate the same rank whether the
            // delete failed or succeeded.
            setKey(userRankForm.getEnum());
            return "failure";
        }
        setKey(userRankForm.getEnum());
        return SUCCESS;
    }

    /**
     * The model for this action
     *
     * @return the model associated with this action.
     */
    public UserRankForm getModel() {
        return userRankForm;
    }

    /**
     * @return the userRankForm
     */
    public final UserRankForm getUserRankForm() {
        return userRankForm;
    }

    /**
     * @param userRankForm the userRankForm to set
     */
    public final void setUserRankForm(UserRankForm userRankForm) {
        this.userRankForm = userRankForm;
    }

}
