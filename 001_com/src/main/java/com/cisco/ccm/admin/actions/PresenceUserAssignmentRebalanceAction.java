/*
 * Runs a user-rebalance request for presence user assignments from a find-list page and picks the
 * result view. execute first checks the Struts form token, then builds a
 * PresenceUserAssignmentFormHandler from the model form and calls rebalanceUsers with the request.
 * A failure in that call yields "failure" with an "error.update" message, and completion yields
 * "success" with an information banner. Each path stores the same form object under the request
 * attribute "presenceuserassignmentFindListForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.PresenceUserAssignmentFormHandler;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PresenceUserAssignmentFindListForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public final class PresenceUserAssignmentRebalanceAction extends BaseAction implements ModelDriven<PresenceUserAssignmentFindListForm> {

    private static final long serialVersionUID = 8422369931305354428L;

    private static final Log LOG = LogFactory.getLog(PresenceUserAssignmentRebalanceAction.class);

    /**
     * One instance serves as the model, the request attribute and the bean property, so the setter
     * also changes what getModel returns.
     */
    private PresenceUserAssignmentFindListForm presenceuserassignmentFindListForm = new PresenceUserAssignmentFindListForm();

    public PresenceUserAssignmentRebalanceAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        LOG.debug(PresenceUserAssignmentRebalanceAction.class.toString());
        GenericFindListForm _form = getModel();
        HttpServletRequest _request = getServletRequest();
        String result = null;
        // A missing, stale or reused token sends the request to "failure" before any rebalancing
        // runs.
        if (!TokenHelper.validToken()) {
            // invalid or reused form token
            handleCSRF(_request);
            // Stored before each return so the failure view can still render the form.
            getServletRequest().setAttribute("presenceuserassignmentFindListForm", presenceuserassignmentFindListForm);
            result = "failure";
            return result;
        }
        try {
             // The handler gets the form twice, in its constructor and again as a rebalanceUsers
             // argument.
             PresenceUserAssignmentFormHandler fh = new PresenceUserAssignmentFormHandler(_form);

            fh.rebalanceUsers(_request, _form);
        } catch (Exception ex) {
            String errorStr = null;
            errorStr = "error.update";
            handleException(ex, _request, errorStr);
            result = "failure";
            getServletRequest().setAttribute("presenceuserassignmentFindListForm", presenceuserassignmentFindListForm);
            return result;
        }
        // Message display area
        addActionMessages("pagebanner-information",
                new ActionMessage("info.update.successful"));
        saveActionMessages("pagebanner-information", true);

        result = "success";
        getServletRequest().setAttribute("presenceuserassignmentFindListForm", presenceuserassignmentFindListForm);
        return result;
    }

    public PresenceUserAssignmentFindListForm getPresenceuserassignmentFindListForm() {
        return presenceuserassignmentFindListForm;
    }

    public void setPresenceuserassignmentFindListForm(PresenceUserAssignmentFindListForm presenceuserassignmentFindListForm) {
        this.presenceuserassignmentFindListForm = presenceuserassignmentFindListForm;
    }

    @Override
    public PresenceUserAssignmentFindListForm getModel() {
        return presenceuserassignmentFindListForm;
    }
}
