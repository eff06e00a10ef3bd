/*
 * Loads, defaults and saves a phone security profile form. select treats a request without a "key"
 * parameter as add mode and derives the product and a sole protocol from the chosen model.
 * Otherwise it loads the stored profile through the base class and derives the product from the
 * model. It then publishes a map of the product's supported features in the session. For model
 * "645", "0" or empty, insert writes fixed policy, protocol and transport values, and
 * setSupportedFeatureHm recognises the same values to list every feature.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneSecurityProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneSecurityProfileFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PhoneSecurityProfileFormHandler.class);

    /**
     * Assigned from the request in select and used there to publish the feature map; it holds the
     * session of whichever request last ran select.
     */
    protected HttpSession session;
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.System");
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.System");
    private Locale locale = null;

    public PhoneSecurityProfileFormHandler(PhoneSecurityProfileForm _form) {
        super(_form);
    }

    @Override
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {

        locale = _request.getLocale();

        boolean retVal = false;
        PhoneSecurityProfileForm pspForm = (PhoneSecurityProfileForm) _baseForm;

        // With no "key" parameter the form is in add mode and the protocol is looked up only when
        // a model is chosen; with a key the base class loads the stored profile.
        String pkid = _request.getParameter("key");
        session = _request.getSession();
        // Registers "1" as the default security mode for this form class before either branch
        // runs.
        setDefaultValue("tkdevicesecuritymode", String.valueOf(1L), pspForm.getClass()
            .getName(), _request);

        if (pkid == null) {
            if (pspForm.getTkmodel() != null && pspForm.getTkmodel().length() > 0) {
                setDeviceProtocol(pspForm);
            }
        }
        else {
            retVal = super.select(_request, _baseForm, mappingParam);

            // A stored security mode of "0" is cleared to null on the form.
            if (pspForm.getTkdevicesecuritymode().equalsIgnoreCase("0")) {
                pspForm.setTkdevicesecuritymode(null);
            }

            setProduct(pspForm);
        }

        // Built only when a product is known, which in add mode requires a chosen model; the map
        // replaces any earlier one under the same session attribute.
        if (pspForm.getTkproduct() != null && pspForm.getTkproduct().trim().length() > 0) {
            HashMap featureHm = setSupportedFeatureHm(pspForm.getTkproduct(), pspForm.getTkDeviceProtocol(), pspForm.getTkmodel());
            session.setAttribute("supportedFeatureHm", featureHm);
        }

        return retVal;
    }

    /**
     * Does nothing unless a protocol is set; otherwise the base reset runs and then model,
     * protocol and security policy are restored to their values from before the reset.
     */
    @Override
    public final void initDefaults() throws Exception {
        // Keep model, protocol and security policy across the reset to defaults.
        PhoneSecurityProfileForm form = (PhoneSecurityProfileForm) m_form;

        if (form.getTkDeviceProtocol() != null && form.getTkDeviceProtocol().length() > 0) {
            String tkModel = form.getTkmodel();
            String tkDeviceProtocol = form.getTkDeviceProtocol();
            String tkSecurityPolicy = form.getTksecuritypolicy();

            super.initDefaults();

            form.setTkmodel(tkModel);
            form.setTkDeviceProtocol(tkDeviceProtocol);
            form.setTksecuritypolicy(tkSecurityPolicy);
        }

    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm m_form) throws Exception {
        PhoneSecurityProfileForm form = (PhoneSecurityProfileForm) m_form;
        try {

            // For these three model values the profile is saved with policy and protocol "99" and
            // an empty model. Transport becomes "1" when the security mode is "1", and "3"
            // otherwise.
            if (form.getTkmodel().equals("645") || form.getTkmodel().equals("0") || form.getTkmodel().equals("")) {
                form.setTksecuritypolicy("99");
                form.setTkDeviceProtocol("99");
                form.setTkmodel("");

                if (form.getTkdevicesecuritymode().equals(Long.toString(1L))) {
                    form.setTktransport("1");
                }
                else {
                    form.setTktransport("3");
                }
            }

            super.insert();
        }
        catch (Exception e) {
            // The model was already blanked above, so after a failed save with any of these inputs
            // the model is set to "0" before the exception is rethrown.
            if (form.getTkmodel().equals("645") || form.getTkmodel().equals("0") || form.getTkmodel().equals("")) {
                form.setTkmodel("0");
            }
            throw e;
        }
    }

    /**
     * Returns a map from feature moniker to its param value; a later row with the same moniker
     * replaces an earlier one.
     */
    @Override
    HashMap setSupportedFeatureHm(String _product, String _protocol, String _model) throws JspException {
        CCMConnector con = null;
        HashMap hm = new HashMap();
        try {
            con = new CCMConnector();
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String sql = "";
            // Selects all features when no specific model is chosen
            if (_protocol != null && _protocol.equals("99") && _model != null && (_model.equals("645") || _model.equals("0") || _model.equals(""))) {
                sql = "SELECT MONIKER, '' as PARAM FROM TypeSupportsFeature";
                stmt = con.prepareStatement(sql);
            }
            else {
                // fetches the features supported by the product, along with
                // their param values
                sql = "select MONIKER, PSF.ENUM, PSF.PARAM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where PSF.tkproduct="
                    + "?" + " and TSF.enum=PSF.tksupportsfeature";
                // Without a protocol the extra filter is left out and only the product is bound;
                // setting parameter 2 before parameter 1 works because binding is by index.
                if (_protocol != null && _protocol.length() > 0) {
                    sql += " and PSF.tkDeviceProtocol=?";
                    stmt = con.prepareStatement(sql);
                    stmt.setString(2, _protocol);
                }
                else {
                    stmt = con.prepareStatement(sql);
                }
                stmt.setString(1, _product);
            }

            LOG.debug("Executing SQL :: " + sql);

            rs = stmt.executeQuery();
            while (rs.next()) {
                hm.put(rs.getString("moniker"), rs.getString("param"));
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException sqle) {
            LOG.error("SQL EXCEPTION ", sqle);
            // The SQLException is wrapped as a JspException carrying only its message, and the
            // finally block closes the connection on every path.
            throw new JspException(sqle.getMessage());
        }
        finally {
            if (con != null) {
                con.close();
            }
        }
        LOG.debug("Support fields for PRODUCT[" + _product + "] PROTOCOL[" + _protocol + "] MODEL[" + _model + "] :: "
            + hm.toString());
        return hm;
    }

    /**
     * Stores the model's product enum on the form, "0" when no TypeProduct row exists, then sets
     * the protocol only when exactly one protocol row matches.
     */
    private void setDeviceProtocol(PhoneSecurityProfileForm form) throws SQLException, Exception {
        CCMConnector con = null;

        try {
            int tkproduct = 0;
            con = new CCMConnector();
            String sql = "SELECT enum FROM  TypeProduct where tkmodel=?";
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getTkmodel());
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                tkproduct = rs.getInt("enum");
            }
            rs.close();
            pstmt.close();

            form.setTkproduct(String.valueOf(tkproduct));

            sql = "SELECT * FROM TypeDeviceProtocol WHERE enum IN " + "(SELECT enumvalue FROM ProductCapabilities WHERE tkProduct="
                + tkproduct + " AND tkProductConfig=" + 7L + ")";
            LOG.debug(sql);
            rs = con.executeQuery(sql);

            if (rs.next()) {
                int protocol = rs.getInt("enum");
                // This code goes to DB twice but does result in single protocol
                // only if there is exactly one record
                // so if we get to second record, we stop processing.
                if (!rs.next()) {
                    form.setTkDeviceProtocol(String.valueOf(protocol));
                    // Add mode means no pkid and a blank name. Then initDefaults runs, and because
                    // the protocol is now set, it resets the form while keeping model, protocol
                    // and security policy.
                    if (!(form.getPkid() == null || form.getPkid().length() == 0)
                        || !(form.getName() == null || form.getName().trim().length() == 0)) {
                        // existing SP
                    }
                    else {
                        // add mode
                        initDefaults();
                    }
                }
            }
            rs.close();
        }
        catch (SQLException e) {
            LOG.error("Exception setting device protocol.");
            throw e;
        }
        finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * A security policy of "99", as written by insert, sets product "0" without a query; otherwise
     * the product comes from the model, "0" when no row matches.
     */
    private void setProduct(PhoneSecurityProfileForm form) throws Exception {
        CCMConnector con = null;

        if (!form.getTksecuritypolicy().equals("99")) {

            try {
                int tkproduct = 0;
                con = new CCMConnector();
                String sql = "SELECT enum FROM  TypeProduct where tkmodel=?";
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getTkmodel());
                ResultSet rs = pstmt.executeQuery();
                if (rs.next()) {
                    tkproduct = rs.getInt("enum");
                }
                rs.close();
                pstmt.close();

                form.setTkproduct(String.valueOf(tkproduct));
            }
            catch (SQLException e) {
                LOG.error("Exception setting tkproduct based on tkmodel.");
                throw e;
            }
            finally {
                if (con != null) {
                    con.close();
                }
            }
        }
        else {
            form.setTkproduct("0");
        }
    }

}
