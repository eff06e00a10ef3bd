/*
 * Prepares a phone security profile form for display and keeps its model, product and device
 * protocol consistent. When the "key" request parameter is absent (a new profile) and a model is
 * chosen, setDeviceProtocol looks up the product number for that model. If that product supports
 * exactly one protocol, it also sets the protocol and resets the defaults through initDefaults.
 * When a key is present, the base select loads the record and setProduct derives the product from
 * the stored model. Once product and protocol are both non-blank, select stores the result of
 * setSupportedFeatureHm in the session under "supportedFeatureHm".
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneSecurityProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceSecurityMode;
import com.cisco.ccm.dbl.TypeTables.TypeProductConfig;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

public class PhoneSecurityProfileFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PhoneSecurityProfileFormHandler.class);

    protected HttpSession session;

    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.System");
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.System");
    private Locale locale = null;

    public PhoneSecurityProfileFormHandler(PhoneSecurityProfileForm _form) {
        super(_form);

    }

    /**
     * populate form input
     * 
     * @param _request
     * @param _baseForm
     * @return
     */
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
            throws Exception {
        locale = _request.getLocale();

        boolean retVal = false;
        PhoneSecurityProfileForm pspForm = (PhoneSecurityProfileForm) _baseForm;
        String pkid = _request.getParameter("key");
        session = _request.getSession();

        ActionMapping actionMap = null;
        actionMap = (ActionMapping) _request.getAttribute("org.apache.struts.action.mapping.instance");
        LOG.debug("Path in action map is: " + actionMap);

        // Registers the non-secure device security mode as the default value of
        // tkdevicesecuritymode for this form class, before either the new-profile or the edit
        // branch runs.
        setDefaultValue("tkdevicesecuritymode", String.valueOf(TypeDeviceSecurityMode.DEVICE_SECURITY_MODE_NONSECURE),
                pspForm.getClass().getName(), _request);

        // The product and protocol lookup runs only once a model has been chosen, so a new form
        // with an empty model keeps both blank and no feature map is built.
        if (pkid == null) {
            if (pspForm.getTkmodel() != null && pspForm.getTkmodel().length() > 0) {
                setDeviceProtocol(pspForm);
            }
        } else {
            retVal = super.select(_request, _baseForm, mappingParam);

            // A stored security mode of "0" is cleared to null before the product is derived from
            // the loaded model.
            if (pspForm.getTkdevicesecuritymode().equalsIgnoreCase("0")) {
                pspForm.setTkdevicesecuritymode(null);
            }
            setProduct(pspForm);
        }

        // Both product and protocol must be non-blank, so a model with several protocols and no
        // protocol yet chosen leaves the session attribute unchanged.
        if (pspForm.getTkproduct() != null && pspForm.getTkproduct().trim().length() > 0
                && pspForm.getTkDeviceProtocol() != null && pspForm.getTkDeviceProtocol().trim().length() > 0) {
            HashMap featureHm = setSupportedFeatureHm(pspForm.getTkproduct(), pspForm.getTkDeviceProtocol(), pspForm
                    .getTkmodel());
            session.setAttribute("supportedFeatureHm", featureHm);
        }
        return retVal;

    }

    /**
     * populate default values
     */
    public final void initDefaults() throws Exception {

        // Defaults are reset only after a protocol is known; model and protocol are saved first
        // and written back afterwards so the user's selection survives the base reset.
        PhoneSecurityProfileForm form = (PhoneSecurityProfileForm) m_form;
        if (form.getTkDeviceProtocol() != null && form.getTkDeviceProtocol().length() > 0) {
            String tkModel = form.getTkmodel();
            String tkDeviceProtocol = form.getTkDeviceProtocol();
            super.initDefaults();
            form.setTkmodel(tkModel);
            form.setTkDeviceProtocol(tkDeviceProtocol);

        }

    }

    /**
     * Writes the product number for the form's model, and the device protocol when the product
     * supports exactly one, reading both from the database.
     */
    private void setDeviceProtocol(PhoneSecurityProfileForm form) throws SQLException, Exception {

        CCMConnector con = null;
        try {
            int tkproduct = 0;

            con = new CCMConnector();

            // Get Product ID.
            String sql = "SELECT enum FROM  TypeProduct where tkmodel=?";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, form.getTkmodel());
            ResultSet rs = stmt.executeQuery();

            // If no TypeProduct row matches the model, tkproduct stays 0 and the form receives the
            // product "0".
            if (rs.next()) {

                tkproduct = rs.getInt("enum");

            }

            rs.close();
            stmt.close();

            form.setTkproduct(String.valueOf(tkproduct));

            // Get supported device protocol(s).
            sql = "SELECT * FROM TypeDeviceProtocol WHERE enum IN (SELECT enumvalue FROM ProductCapabilities WHERE tkProduct="
                    + tkproduct
                    + " AND tkProductConfig="
                    + TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL
                    + ")";
            LOG.debug(sql);
            rs = con.executeQuery(sql);

            // The first next() reads a protocol and the second checks that no other row follows;
            // with zero or two or more protocols the form's protocol is left untouched.
            if (rs.next()) {
                int protocol = rs.getInt("enum");
                if (!rs.next()) {
                    // We only get the value if we have a single protocol for this product.

                    form.setTkDeviceProtocol(String.valueOf(protocol));

                    // don't need to call initDefaults, if we are in edit mode.
                    if ((form.getPkid() == null || form.getPkid().length() == 0)
                            && (form.getName() == null || form.getName().trim().length() == 0)) {
                        initDefaults();
                    }
                }
            }
            rs.close();

        } catch (SQLException e) {
            LOG.error("Exception setting device protocol.");
            throw e;
        } finally {
            // The connection is closed in finally on both the success and the SQLException path.
            if (con != null)
                con.close();
        }

    }

    /**
     * Performs the same model-to-product lookup as the first half of setDeviceProtocol, without
     * touching the protocol; an unknown model gives "0".
     */
    private void setProduct(PhoneSecurityProfileForm form) throws Exception {
        CCMConnector con = null;
        try {
            int tkproduct = 0;

            con = new CCMConnector();

            // Get Product ID.
            String sql = "SELECT enum FROM  TypeProduct where tkmodel=?";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, form.getTkmodel());
            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {

                tkproduct = rs.getInt("enum");

            }

            rs.close();
            stmt.close();

            form.setTkproduct(String.valueOf(tkproduct));

        } catch (SQLException e) {
            LOG.error("Exception setting tkproduct based on tkmodel.");
            throw e;
        } finally {
            if (con != null)
                con.close();
        }

    }

}
