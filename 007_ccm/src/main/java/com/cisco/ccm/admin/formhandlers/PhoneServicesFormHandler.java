/*
 * Handles the phone-service admin form. Before handing a record selection to the base handler, it
 * can run a stored procedure that refreshes subscriptions for the selected key. Deletion runs
 * another stored procedure keyed by the form's pkid. Each database call opens its own
 * CCMConnector, and single quotes in the key are doubled before it is placed in the quoted SQL
 * literal.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneServicesForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneServicesFormHandler extends BaseFormHandler {

    // member variables
    private static final Log LOG = LogFactory.getLog(PhoneServicesFormHandler.class);

    /**
     * constructor
     *
     * @param baseForm PhoneServicesForm
     */
    public PhoneServicesFormHandler (PhoneServicesForm baseForm) {
        super(baseForm);
    }

    /**
     * select - refreshes the service subscriptions first if an update was requested
     *
     * @param request HttpServletRequest
     * @param baseForm BaseItemForm
     * @param mode String
     * @return boolean
     */
    @Override
    public final boolean select(final HttpServletRequest request, final BaseItemForm baseForm, final String mode) throws Exception {
        boolean retVal = false;
        String pkid = request.getParameter("key");
        String update = request.getParameter("update");
        LOG.debug("PKID is " + pkid + " and update is " + update);
        // The refresh runs only when both the key and update request parameters are non-empty. A
        // request with a key but no update parameter skips it and goes straight to the select.
        if (pkid != null && pkid.length() > 0 && update != null && update.length() > 0) {
            updateServiceURL(pkid);
        }
        // The select runs after the refresh, so the loaded record reflects the refreshed
        // subscriptions.
        retVal = super.select(request, baseForm, mode);
        return retVal;
    }

    /**
     * updateServiceURL
     *
     * @param pkid String
     */
    public final void updateServiceURL(final String pkid) throws Exception {
        CCMConnector con = new CCMConnector();
        try {
            // String.valueOf turns a null pkid into the text null. Doubling each single quote
            // keeps a value such as O'Neil inside the literal as O''Neil.
            con.execute("execute procedure updatesubscriptions('" + String.valueOf(pkid).replace("'", "''") + "')");
        }
        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.close();
            throw e;
        }
        finally {
            con.close();
        }
    }

    /**
     * Called on Delete.
     *
     * @throws Exception when there is a db problem
     */
    @Override
    public int delete() throws Exception {

        CCMConnector con = new CCMConnector();
        try {
            // The key comes from the form held by the base handler, not from the request.
            con.execute("execute procedure DeleteTelecasterService('" + String.valueOf(m_form.getPkid()).replace("'", "''") + "')");
            LOG.debug("execute procedure DeleteTelecasterService for pkid = " + m_form.getPkid());

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        con.close();

        // Returns 0 whatever the procedure did.
        return (0);
    }
}
