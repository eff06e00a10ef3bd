/*
 * Prepares the user rank edit page. It fills the form's rank drop-down, loads the requested record
 * through a FormHandler, and sets page banner messages from request parameters before exposing the
 * form as a request attribute. With an "enum" parameter the drop-down holds only that rank and the
 * record is selected. Without one, the ranks 1 to 10 not already stored in userrank are offered.
 * Database reads go through one CCMConnector that is closed in a finally block, and database
 * errors are reported through handleException while the action still returns SUCCESS.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.UserRankForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This job of this class is to make call to database and retrieve information for display
 * which is used for the function of User Rank Management
 */
public class UserRankEditAction extends GenericEditAction implements ModelDriven<UserRankForm> {

    /**
     * Logger object for this class.
     */
    private static final Log LOG = LogFactory.getLog(UserRankEditAction.class);

    private String packageName = "com.cisco.ccm.admin.formhandlers";

    private static final String SELECT_USER_RANK =  "select enum from userrank order by enum";

    private static final String ENUM_FLD = "enum";
   
    private static final String TRUE = "true";

    private static final String FALSE = "false";

    private boolean readyFalse = true;

    /**
     * The struts2 model with respect to this action.
     */
    private UserRankForm userRankForm = new UserRankForm();

    @Override
    public String execute() throws Exception {

        HttpServletRequest _request = getServletRequest();

        // A new SearchEngine replaces any earlier one in the session on every call.
        _request.getSession().setAttribute("searchEngine", new SearchEngine());
        String status = "error.db.base";

        LOG.debug("UserRankAction::execute()");

        String key = getServletRequest().getParameter("enum");
        LOG.debug("retrieving record for " + key + " from "
        + userRankForm.getPrimaryTable());

        CCMConnector con = new CCMConnector();
        ResultSet rs = null;

        try {
            List rankList = new ArrayList();
            List ranks = new ArrayList();

            SelectOption rp = null;

            // With a key, the drop-down holds only that rank and userrank is not queried.
            if (key != null) {
                rp = new SelectOption();
                rp.setText(key);
                rp.setVal(key);
                rankList.add(rp);
            } else {

                rs = con.executeQuery(SELECT_USER_RANK);

                while (rs.next()) {
                    ranks.add((Integer) rs.getObject(ENUM_FLD));
                }

                // offer only the ranks 1..10 that are not yet in use
                for (int i = 1; i <= 10; i++) {
                    // i is boxed to an Integer, so it matches the Integer values read from the
                    // enum column; with stored ranks 1, 2 and 5 the options become 3, 4 and 6 to
                    // 10.
                    if (!ranks.contains(i)) {
                        rp = new SelectOption();
                        rp.setText(Integer.toString(i));
                        rp.setVal(Integer.toString(i));
                        rankList.add(rp);
                    }
                }
            }
            userRankForm.setRanks(rankList);

            FormHandler fh = FormHandlerFactory.getFormHandler(userRankForm,
                    getPackageName());

            LOG.debug("fh :" + fh.getClass().getName());
            // select() runs only when a key was given; when it finds no record for a non-empty
            // key, an itemNotFound error banner names that key.
            if (key != null && !fh.select(_request, userRankForm, getParam())) {

                if (null != key && key.length() > 0) {
                    addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
                    saveActionMessages("pagebanner-error");
                }
            }

        } catch (Exception e) {
            // handle db error.
            LOG.error("DB ERROR :: ");
            // Errors are reported through handleException, and the action still goes on to set the
            // banners below and return SUCCESS.
            handleException(e, getServletRequest(), "error.retrieve");
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }

        // updateStatus takes precedence over childStatus, and either parameter counts as absent
        // when null or the text "null" in any case; updateStatus is itself used as the message
        // key.
        if (getServletRequest().getParameter("updateStatus") != null && !getServletRequest().getParameter("updateStatus").equalsIgnoreCase("null")) {
            status = getServletRequest().getParameter("updateStatus");

            addActionMessages("pagebanner-information", new ActionMessage(status));
            saveActionMessages("pagebanner-information");
        } else if (getServletRequest().getParameter("childStatus") != null && !getServletRequest().getParameter("childStatus").equalsIgnoreCase("null")) {
            String errorStr = getServletRequest().getParameter("childStatus");
            // childStatus is passed as the argument of the generic error.db.base message.
            addActionMessages("pagebanner-error", new ActionMessage(status, errorStr));
            saveActionMessages("pagebanner-error");
        }

        else if (getActionErrorMessages().size() == 0 && readyFalse) {
            // The success message is set only when no action error messages exist at this point
            // and neither status parameter applied.
            setSuccessMessage(getServletRequest());}

        // This is set after the rank list and all messages are final, so the page renders the
        // completed form.
        getServletRequest().setAttribute("userRankForm", userRankForm);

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
