package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.UserRankForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

 /**
 * This job of this class is to make call to database and store information
 * which is used for the function of User Rank Management
 */
public class UserRankSaveAction extends BaseAction implements ModelDriven<UserRankForm> {

    // ~ Instance fields
    // ----------------------------------------------------------------------------------------------------------

    private String packageName = "com.cisco.ccm.admin.formhandlers";

    /**
     * Logger object for this class.
     */
    private static final Log LOG = LogFactory.getLog(UserRankSaveAction.class);

    /**
     * The struts2 model with respect to this action.
     */
    private UserRankForm userRankForm = new UserRankForm();

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------

    @Override
    public String execute() throws Exception {
        String result;

        LOG.debug("UserRankSaveAction::execute()");

        userRankForm = getModel();

        HttpServletRequest request = getServletRequest();

        // Validate token to prevent CSRF
        if (!TokenHelper.validToken()) {
            // A failed token check returns before any database lookup, insert or update takes
            // place.
            handleCSRF(request);
            return "failure";
        }

        // The submitted enum is kept so that the add-failure path can restore it on the form.
        String _enum_value = userRankForm.getEnum();

        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(userRankForm, getPackageName());
            // A result of 0 is taken to mean no row with this enum exists. A stored rank of 0
            // would therefore always go down the insert path.
            int _enum = DbRead.getIntCol("userrank", "enum", "enum", userRankForm.getEnum());

            // a rank that is not stored yet is inserted, otherwise updated
            if (_enum == 0) {
                LOG.debug("UserRankSaveAction::Calling the insert method");
                fh.insert(request, userRankForm);
                addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
            } else  {
                LOG.debug("UserRankSaveAction::Calling the update method");
                fh.update(request, userRankForm);
                addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
            }
            saveActionMessages("pagebanner-information", true);

        } catch (Exception e) {
        	String errorStr = null;
        	// The lookup is repeated to decide whether an add or an update failed, which selects
        	// the error key and how the rank list is rebuilt.
        	int _enum = DbRead.getIntCol("userrank", "enum", "enum", userRankForm.getEnum());

            if(_enum==0) {
                errorStr = "error.add";
                List rankList = new ArrayList();
                List ranks = new ArrayList();

                SelectOption rp = null;

                // After an add fails, the list offers only the submitted rank, and the enum is put
                // back on the form.
                if (_enum_value != null) {
                    rp = new SelectOption();
                    rp.setText(_enum_value);
                    rp.setVal(_enum_value);
                    rankList.add(rp);
                }
                userRankForm.setRanks(rankList);
                userRankForm.setEnum(_enum_value);

            }
            else{
                errorStr = "error.update";
                // After an update fails, the offered rank comes from the request's "enum"
                // parameter rather than the form.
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
            }

            // This runs after the form is rebuilt, so the failure page shows the repaired rank
            // list.
            handleException(e, request, errorStr);
            result = "failure";
            return result;
        }

        result = SUCCESS;

        return result;
    }

    /**
     * @return the package name used to look up the form handler.
     */
    public final String getPackageName() {
        return packageName;
    }

    /**
     * @param _packageName the package name used to look up the form handler
     */
    public final void setPackageName(String _packageName) {
        packageName = _packageName;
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
