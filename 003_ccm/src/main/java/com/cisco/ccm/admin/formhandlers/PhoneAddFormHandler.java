/*
 * Creates a phone record by calling the database function Phone_CreateFromTemplate. It works out
 * the device name from the model's device-name string and the MAC address entered on the form. If
 * the chosen end user has no number mapping yet, it also links that user to the directory number.
 * Helper lookups against TypeProduct and ProductCapabilities supply the product enum, the
 * device-name string and format, and a single protocol. Each helper opens its own connection and
 * writes its result back onto the shared form. select only pre-fills the protocol, and
 * checkIfUserRequired separately flags models that need a user.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneAddForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneAddFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PhoneAddFormHandler.class);

    /**
     * The ten placeholders are bound in insert in this order: new pkid, end user, fkDevice,
     * product enum, protocol, device name, isprofile, a null, zero, and the directory number or
     * pattern.
     */
    private static final String CREATE_PHONE =
            "EXECUTE FUNCTION Phone_CreateFromTemplate (?,?,?,?,?,?,?,?,?,?)";

    public PhoneAddFormHandler(PhoneAddForm form) {
        super(form);
    }

    /**
     * Always returns false and reads no request parameters; its only effect is to pre-fill the
     * protocol and the single-protocol flag when a non-empty model is already chosen.
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        // ignore any parameters that would normally be used to pull an entry
        // from the DB since this is an add.

        boolean retVal = false;
        PhoneAddForm phoneForm = (PhoneAddForm) baseForm;

        if (phoneForm.getTkmodel() != null && !"".equals(phoneForm.getTkmodel())) {
            setDeviceProtocol(phoneForm);
        }

        return retVal;
    }

    @Override
    public final void insert() throws Exception {

        LOG.debug("PhoneAddFormHandler :: This is an insert operation ");

        LOG.debug("Adding a phone using templates");

        PhoneAddForm form = (PhoneAddForm)m_form;

        // We need PKID set before we can call this function on the database since
        // we are passing it into the sp. Create a new PKID is needed.
        String newEntryPkid = new RandomGUID(false).toString();

        // The pkid is generated and stored on the shared form before any database call, so the
        // form carries it even if the insert later fails.
        m_form.setPkid(newEntryPkid);

        String macAddressFromFormBean = form.getName();

        String deviceName = "";
        String enduser = "";
        String tkProduct = "";

        // Returns "" when the model is null or has no TypeProduct row; then the "[mac]" test below
        // fails and the form name is used unchanged. The call also stores the name string and
        // format on the form.
        String pdtDNString = getProductDNString(form);

        // When tkmodel is not null and TkDeviceProtocol is null, set device protocol
        if (form.getTkmodel() != null) {
            // setDeviceProtocol looks up the product itself, so together with getProductEnum
            // below, the product lookup can run twice per insert, each time on a new connection.
            if (form.getTkDeviceProtocol() == null)
                setDeviceProtocol(form);
        }

        // The form device name is the MAC address
        if (pdtDNString.contains("[mac]")) {

            // A null or empty name, or a name matching none of the three shapes below, leaves
            // deviceName as "" and that is what the function receives.
            if (macAddressFromFormBean != null && !"".equals(macAddressFromFormBean)) {

                // If name starts with BAT, use the name as deviceName.
                if (macAddressFromFormBean.startsWith("BAT")) {
                    deviceName = macAddressFromFormBean;

                    // If name is just MAC address, append the pdtDNString to it.
                }
                else if (macAddressFromFormBean.length() == 12) {
                    // substring(0, 3) cannot fail here because the string contains "[mac]".
                    // Example: a device-name string "ABC[mac]" with name "001122334455" gives
                    // "ABC001122334455".
                    deviceName = pdtDNString.substring(0, 3) + macAddressFromFormBean;
                    LOG.debug("PhoneAddFormHandler :: deviceName = " + deviceName);

                    // If name is has MAC address using : to split the values, append the pdtDNString to it.
                }
                else if (macAddressFromFormBean.length() == 17 && macAddressFromFormBean.indexOf(":") != -1) {

                    // remove the ":"
                    String macAddr = macAddressFromFormBean.replaceAll(":", "");

                    // Example: "00:11:22:33:44:55" is 17 characters, loses its five colons and,
                    // with the same "ABC[mac]" string, gives "ABC001122334455".
                    deviceName = pdtDNString.substring(0, 3) + macAddr;
                    LOG.debug("PhoneAddFormHandler :: deviceName = " + deviceName);

                }
            }

        }
        else {
            deviceName = form.getName();
        }

        //Set user
        if ("".equals(form.getUser())) {
            // An empty user is passed as SQL NULL; a null user also ends up null, since
            // "".equals(null) is false and the else branch copies null.
            enduser = null;
        }
        else {
            enduser = form.getUser();
        }

        // An empty string here means no product row was found or the lookup hit an SQLException,
        // which getProductEnum logs without rethrowing.
        tkProduct = getProductEnum(form);

        try {

            // Execute template method
            try (CCMConnector conn = new CCMConnector();
                 PreparedStatement pstmt = conn.prepareStatement(CREATE_PHONE)) {

                pstmt.setString(1, newEntryPkid);
                pstmt.setString(2, enduser);
                pstmt.setString(3, form.getFkDevice());
                pstmt.setString(4, tkProduct);
                pstmt.setString(5, form.getTkDeviceProtocol());
                pstmt.setString(6, deviceName);
                pstmt.setString(7, form.getIsprofile());
                pstmt.setString(8, null);
                pstmt.setInt(9, 0);
                pstmt.setString(10, form.getDnorpattern());

                pstmt.executeQuery();

                // Runs on the same connection after the function call, and only when a non-empty
                // user was given.
                if (enduser != null && !"".equals(enduser)) {

                    String extensionChkQry =
                        "select pkid from endusernumplanmap where fkenduser = ?";
                    LOG.debug("extensionChkQry ::::  " + extensionChkQry);
                    try (PreparedStatement pstmt1 = conn.prepareStatement(extensionChkQry)) {
                        pstmt1.setString(1, enduser);
                        ResultSet rs = pstmt1.executeQuery();
                        // Any existing mapping row for the user, to any number, is enough to skip
                        // the insert, so a user who already has a number gets no second row.
                        if (rs.next()) {
                            // Do Nothing.
                        }
                        else {
                            String extInsertQry =
                                "INSERT INTO endusernumplanmap(pkid, fkenduser, fknumplan, tkdnusage, sortorder) " +
                                "VALUES(?, ?, ?, ?, ?)";
                            LOG.debug("extInsertQry ::::  " + extInsertQry);
                            try (PreparedStatement pstmt2 = conn.prepareStatement(extInsertQry)) {
                                // The mapping row gets its own fresh GUID, distinct from the phone
                                // pkid, and links the user to the form's directory number with
                                // usage 1 and sort order 0.
                                pstmt2.setString(1, new RandomGUID(false).toString());
                                pstmt2.setString(2, enduser);
                                pstmt2.setString(3, form.getDnorpattern());
                                pstmt2.setLong(4, 1);
                                pstmt2.setInt(5, 0);
                                pstmt2.executeUpdate();
                            }
                        }
                    }

                }
            }

        }
        catch (SQLException sqle) {
                    LOG.debug("PhoneAddFormHandler ::  --SQLException toString: " + sqle.toString());
                    LOG.debug("PhoneAddFormHandler :: --SQLException Code: " + sqle.getErrorCode());
                    LOG.debug("PhoneAddFormHandler :: --SQLException Message: " + sqle.getMessage());
            // The SQLException is logged only at debug level and rethrown unchanged; the general
            // catch below does not see it.
            throw sqle;
        }
        catch (Exception e) {
            LOG.error("PhoneAddFormHandler :: -- Add a phone using templates failed ! " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Sets the protocol only when exactly one row matches: the first row is read, and the second
     * call to next() must find nothing. With zero or several rows the form is left unchanged.
     */
    private void setDeviceProtocol(PhoneAddForm form) throws Exception {
        ResultSet rs = null;
        String sql = "";
        String tkProduct = "";

        try (CCMConnector con = new CCMConnector()) {

            tkProduct = getProductEnum(form);

            sql   = "SELECT * FROM TypeDeviceProtocol WHERE enum IN " +
                    "(SELECT enumvalue FROM ProductCapabilities WHERE tkProduct=" + tkProduct + " AND tkProductConfig=" + 7L + ')';

            LOG.debug(sql);
            rs = con.executeQuery(sql);

            if (rs.next()) {
                int protocol = rs.getInt("enum");
                if (!rs.next()) {
                    form.setTkDeviceProtocol(String.valueOf(protocol));
                    form.setSingleProtocolFound(true);
                }
            }
        }
        catch(SQLException sqle) {
            LOG.error("Exception setting device protocol.");
            throw sqle;
        } finally {
            // Always close the ResultSet
            if (rs != null) {
               rs.close();
            }
        }
    }

    /**
     * Reads the enum of the first TypeProduct row for the model, stores it on the form and returns
     * it as a decimal string, so enum 42 gives "42". No row, or a logged SQLException, returns "".
     */
    private String getProductEnum(PhoneAddForm form) {
        PreparedStatement stmt = null;
        String tkProduct = "";
        ResultSet rs = null;

        try (CCMConnector conn = new CCMConnector()) {
            stmt = conn.prepareStatement("SELECT * FROM  TypeProduct where tkmodel = ?");
            stmt.setString(1, form.getTkmodel());
            rs = stmt.executeQuery();

            if (rs.next()) {
                tkProduct = Integer.valueOf(rs.getInt("enum")).toString();
                form.setTkProduct(tkProduct);
            }

        }
        catch (SQLException sqle) {
            LOG.error("SQL Exception,some error occurred.");
        }

        return tkProduct;
    }

    /**
     * Returns the model's device-name string and copies it and the device-name format onto the
     * form. A null model skips the query and returns "", and an SQLException is logged and also
     * yields "".
     */
    public String getProductDNString(PhoneAddForm form) throws Exception {
        String sql = null;
        String productDNString = "";
        PreparedStatement stmt = null;

        if (form.getTkmodel() != null) {

            sql = "SELECT * FROM  TypeProduct where tkmodel = ?";
            try (CCMConnector con = new CCMConnector()) {

                stmt = con.prepareStatement(sql);

                stmt.setString(1, form.getTkmodel());

                ResultSet rs = stmt.executeQuery();

                if (rs.next()) {
                    productDNString = rs.getString("devicenamestring");
                    form.setProductDeviceNameString(productDNString);
                    form.setDnFormat(rs.getString("devicenameformat"));
                }

            }
            catch (SQLException sqle) {
                LOG.error("SQL Exception,some error occurred.");
            }
        }

        return productDNString;
    }

    /* Marks the form as requiring a user if the device model requires
     * a user association.
     */
    public void checkIfUserRequired(PhoneAddForm form) throws Exception {
        // The inner select resolves the dual-mode feature by its moniker, and the model is bound
        // as a string parameter.
        String sql = "SELECT * FROM productsupportsfeature " +
                "where tksupportsfeature =" +
                "(SELECT enum FROM typesupportsfeature " +
                "where moniker = 'SUPPORTS_FEATURE_DUAL_MODE') " +
                " AND tkmodel = ?";

        PreparedStatement stmt = null;

        // Long.valueOf throws NumberFormatException for a null or non-numeric model, which
        // propagates to the caller.
        long typeModel = Long.valueOf(form.getTkmodel());
        /*
         * These models always require a user, so the feature lookup is skipped.
         */
        if( (typeModel != 635L) && (typeModel != 36235L) && (typeModel != 36263L) )    {
            try (CCMConnector con = new CCMConnector()) {
                stmt = con.prepareStatement(sql);
                stmt.setString(1, form.getTkmodel());

                ResultSet rs = stmt.executeQuery();

                // Only ever sets the flag to true; with no feature row, or a logged query failure,
                // the flag keeps whatever value the form already had.
                if (rs.next()) {
                    form.setUserRequired(true);
                }

            }
            catch (SQLException sqle) {
                LOG.error("SQL Exception,some error occurred.");
            }
        }else {
            form.setUserRequired(true);
        }

    }

}
