package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.VMPilotForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: VMPilotFormHandler</p>
 *
 * <p>Description: Holds the data access rules for the VMPilot page.</p>
 */

public class VMPilotFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(VMProfileFormHandler.class);
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * Constructor accepts the form that this subclasses handles.
     * @param form VMPilotForm
     */
    public VMPilotFormHandler(VMPilotForm form) {
        super(form);
    }

    /**
     * Populates the vmpilot using the 'key' from the request to fill the form
     * fields
     * @param request HttpServletRequest
     * @param baseForm BaseItemForm
     * @param mappingParam String
     * @throws Exception
     * @return boolean
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

        boolean retVal = false;
        VMPilotForm form = (VMPilotForm) baseForm;

        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");

        retVal = form.populate(pkid);

        if (retVal) {
            // Set the isdefaultOrg parameter used to populate the hidden form
            // field
            if (form.getIsdefault().equalsIgnoreCase(TRUE)) {
                form.setIsDefaultOrg("1");
            }
            else {
                form.setIsDefaultOrg("0");
            }
        }

        // A clone must not take over the default flag, so it is cleared after isDefaultOrg is set.
        if (clone != null) {
            form.setIsdefault(FALSE);
        }

        return retVal;
    }

    /**
     * Inserts the form data into the db using the FormHandler parent method.
     * @throws Exception
     */
    @Override
    public final void insert() throws Exception {

        VMPilotForm form = (VMPilotForm) m_form;

        // An empty directory number is stored as null; a null value here throws
        // NullPointerException.
        if (form.getDirectorynumber().length() == 0) {
            form.setDirectorynumber(null);
        }
        // Insert the form data
        super.insert();

        // Set default if necessary. If isdefault is false do not
        // modify the default pilot.
        setDefaultCheck();

    }

    /**
     * Updates the vmpilot using the form data. Uses the parents method.
     */
    @Override
    public final void update() throws Exception {

        VMPilotForm form = (VMPilotForm) m_form;
        // The fixed placeholder pilot is never updated
        if (!form.getPkid().equals("00000000-1111-0000-0000-000000000000")) {

            if (form.getDirectorynumber().length() == 0) {
                form.setDirectorynumber(null);
            }
            // Update the form data
            super.update();
        }

        // Set default if necessary. If isdefault is false do not
        // modify the default pilot.
        setDefaultCheck();

    }

    /**
     * Sets the default vmpilot in the vmpilot table only if a pilot is marked as
     * default.
     * @throws Exception
     */
    private final void setDefaultCheck() throws Exception {

        VMPilotForm form = (VMPilotForm) m_form;

        // Only a true flag calls SetVMPilotDefault; false leaves the current default pilot alone.
        if (form.getIsdefault().equalsIgnoreCase(TRUE)) {
            CCMConnector con = new CCMConnector();

            try {
                PreparedStatement st = con.prepareStatement("execute function SetVMPilotDefault(?)");
                st.setString(1, form.getPkid());
                st.executeQuery();
            }
            catch (Exception e) {
                LOG.error("Exception: " + e.getMessage());
                // Don't swallow exceptions. Throw it back up to the caller
                throw e;
            }
            finally {
                if (con != null) {
                    con.close();
                }
            }
        }
    }

}
