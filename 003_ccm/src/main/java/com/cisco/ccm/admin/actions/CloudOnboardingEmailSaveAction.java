/*
 * Saves a cloud onboarding contact email and an optional partner email, then asks the cloud
 * service to run createOtp. execute takes the addresses either from the model-driven form or, when
 * a "resend" request parameter is present, from the onboardingdetails table. On both paths the
 * addresses pass isValidEmail before persistEmail writes them and callCreateOtpAPI posts to the
 * service. callCreateOtpAPI reads proxy settings from the same table through getHttpProxyDetails,
 * parses a "code,body" response string, and stores the body of a 201 response through
 * CloudOnboarding. Banners are queued with addActionMessages and reach the page only once
 * saveActionMessages is called for their kind.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CloudOnboardingEmailForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CloudOnboarding;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.net.ssl.SSLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingEmailSaveAction extends GenericEditAction implements
        ModelDriven<CloudOnboardingEmailForm>
{

    private static final Log LOG = LogFactory.getLog(CloudOnboardingEmailSaveAction.class);

    /**
     * Struts action form
     */
    private CloudOnboardingEmailForm cloudOnboardingEmailForm;

    /**
     * action errors
     */
    private ActionMessages actionMessages = null;

    /**
     * Endpoint name appended to the service base path, and also the key under which the createOtp
     * response body is deleted and then stored.
     */
    private final String CREATE_OTP = "createOtp";

    /**
     * Constructor CloudOnboardingEmailSaveAction
     *
     */
    public CloudOnboardingEmailSaveAction()
    {
        // Creates the form up front so getModel has an object for request parameters to be applied
        // to; a failure is only logged at debug level and leaves the form null.
        try
        {
            cloudOnboardingEmailForm = new CloudOnboardingEmailForm();

        }
        catch (Exception ex)
        {
            LOG.debug("failed to initialize", ex);
        }

    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericEditAction#execute()
     */
    @Override
    public String execute() throws Exception
    {
        cloudOnboardingEmailForm = getModel();
        // Only the presence of the resend parameter matters and its value is ignored, so even an
        // empty value selects the database path.
        boolean isResend = getServletRequest().getParameter("resend") != null;
        // Starts as success; the validation checks below may change it to failure, and the resend
        // path can return error early instead.
        String result = "success";
        String emailAddress = null;
        String partnerEmailAddress = null;
        if (!isResend)
        {
            // Extract the email and persist it.
            emailAddress = cloudOnboardingEmailForm.getEmail();
            partnerEmailAddress = cloudOnboardingEmailForm.getPartnerEmail();

            // A missing or empty partner address is allowed, but a present one must parse. A bad partner
            // address sets the result to failure, so nothing is persisted or sent below.
            if (partnerEmailAddress != null && partnerEmailAddress.length() > 0 && !isValidEmail(partnerEmailAddress))
            {
                addActionMessages("pagebanner-error", new ActionMessage(
                        "cloudOnboardingEmail.email.invalid"));
                saveActionMessages("pagebanner-error", true);
                result = "failure";

            }
        }
        else
        {

            // Resend Email clicked, read the data from db
            LOG.debug("Attempting ReSend, reading email from DB.");
            // A table with no row yields null from each reader, as does a query that fails inside
            // the reader, because that failure is logged there rather than thrown.
            emailAddress = readEmailFromDB();
            partnerEmailAddress = readPartnerEmailFromDB();

            // Only the main address is required on resend; a null partner address is replaced by
            // an empty string further down.
            if (emailAddress == null)
            {
                LOG.error("Could not read email from DB. Need to get the data again.");
                return "error";
            }

            // Puts the stored address back on the form so the page shows it again.
            cloudOnboardingEmailForm.setEmail(emailAddress);
            // The resend banner is queued before validation and the service call, so it appears
            // alongside any error banner those steps add.
            addActionMessages("pagebanner-information", new ActionMessage(
                    "cloudOnboardingEmail.email.resend.success"));
            saveActionMessages("pagebanner-information", true);

        }

        // Normalising to an empty string makes persistEmail write "" rather than SQL NULL when no
        // partner address was entered or stored.
        if (partnerEmailAddress == null)
        {
            partnerEmailAddress = "";
        }
        LOG.debug("Email is :" + emailAddress);
        LOG.debug("Partner Email Address is :" + partnerEmailAddress);
        // Runs on both paths, so a stored address that no longer parses is rejected as well, and a
        // null address from the form fails here.
        if (!isValidEmail(emailAddress))
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboardingEmail.email.invalid"));
            saveActionMessages("pagebanner-error", true);
            result = "failure";

        }
        else if ("success".equals(result))
        {

            // Reached only when the main address is valid and the partner check left the result at
            // success; the addresses are saved before the service call, so they stay stored even
            // if that call fails.
            persistEmail(emailAddress, partnerEmailAddress);

            // A positive return means callCreateOtpAPI has already queued and saved its own error
            // banner; the action result stays success, so the failure is only logged here.
            if (callCreateOtpAPI(emailAddress) > 0)
            {
                LOG.error("Error while creating otp");
            }
            else
            {
                addActionMessages("pagebanner-information", new ActionMessage(
                        "cloudOnboardingEmail.success"));
                saveActionMessages("pagebanner-information", true);
            }

        }

        // Exposes the form to the view under this attribute name on every outcome except the early
        // error return.
        getServletRequest().setAttribute("cloudOnboardingEmailForm", cloudOnboardingEmailForm);
        return result;
    }

    @Override
    public CloudOnboardingEmailForm getModel()
    {
        return cloudOnboardingEmailForm;
    }

    /**
     * @return the cloudOnboardingEmailForm
     */
    public final CloudOnboardingEmailForm getCloudOnboardingEmailForm()
    {
        return cloudOnboardingEmailForm;
    }

    /**
     * @param cloudOnboardingEmailForm
     *            the cloudOnboardingEmailForm to set
     */
    public final void setCloudOnboardingEmailForm(
            CloudOnboardingEmailForm cloudOnboardingEmailForm)
    {
        this.cloudOnboardingEmailForm = cloudOnboardingEmailForm;
    }

    /**
     * This method accesses the proxy server details saved in the sql database
     * and stores it in a map
     * 
     * @return httpProxyDetails
     * @throws Exception
     *             on error
     */
    private Map<String, String> getHttpProxyDetails() throws Exception
    {
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String sql = null;// sql query
        // Address and username start empty while the password starts null, so with no row the map
        // ends up with an empty address and both credentials blank.
        String httpProxyAddress = "";
        String httpProxyUsername = "";
        String httpProxyPassword = null;

        Map<String, String> httpProxyDetails = new HashMap<String, String>();

        try
        {

            con = new CCMConnector();
            sql = "SELECT httpproxyaddress,proxyusername,proxypassword FROM onboardingdetails";
            pstmt = con.prepareStatement(sql);

            rs = pstmt.executeQuery();

            // Only the first row of the table is read.
            if (rs.next() && httpProxyAddress != null)
            {
                httpProxyAddress = rs.getString("httpproxyaddress");
                httpProxyUsername = rs.getString("proxyusername");
                httpProxyPassword = rs.getString("proxypassword");
            }
        }

        catch (Exception e)
        {
            LOG.error("Error :: ", e);
            // Rethrown after logging; callCreateOtpAPI calls this method before its try block, so
            // a database failure here reaches execute instead of becoming a banner.
            throw e;
        }
        finally
        {
            // Close the DB resources
            if (rs != null)
            {
                rs.close();
                rs = null;
            }
            if (pstmt != null)
            {
                pstmt.close();
                pstmt = null;
            }
            if (con != null)
            {
                con.close();
                con = null;
            }
        }

        // Every branch puts all three keys with non-null values, and credentials are kept only as
        // a pair. Example: a stored address with a username but a null password yields that
        // address with an empty username and an empty password.
        if (httpProxyAddress != null)
        {
            httpProxyDetails.put("httpProxyAddress", httpProxyAddress);
            if (httpProxyUsername != null && httpProxyPassword != null)
            {
                httpProxyDetails.put("httpProxyUsername", httpProxyUsername);
                httpProxyDetails.put("httpProxyPassword", httpProxyPassword);
            }
            else
            {
                httpProxyDetails.put("httpProxyUsername", "");
                httpProxyDetails.put("httpProxyPassword", "");
            }
        }
        else
        {
            httpProxyDetails.put("httpProxyAddress", "");
            httpProxyDetails.put("httpProxyUsername", "");
            httpProxyDetails.put("httpProxyPassword", "");

        }

        return httpProxyDetails;
    }

    private boolean isValidEmail(String email)
    {
        // Returns false for null, or for any string that InternetAddress fails to parse or that
        // validate() rejects; both of those failures arrive as AddressException, and no other
        // exception is caught here.
        boolean result = true;

        try
        {
            if (email != null)
            {
                InternetAddress emailAddr = new InternetAddress(email);
                emailAddr.validate();
            }
            else
            {
                LOG.error("Email is null.Should not have been here. Either the Db was tampered or the URL was tampered");
                result = false;
            }

        }
        catch (AddressException ex)
        {
            LOG.error("Email validation failed." + ex);
            result = false;
        }

        return result;
    }

    /**
     * Persists the given email address in the DB.
     * 
     * @param email
     * @param partnerEmail
     */
    private void persistEmail(String email, String partnerEmail) throws Exception
    {
        CCMConnector con = null;
        PreparedStatement pstmt = null;

        try
        {
            con = new CCMConnector();
            // Updates both columns in every row of onboardingdetails in one statement and never
            // inserts, so if the table has no row nothing is stored.
            String sql = "update onboardingdetails set email = ?,partneremail = ? where 1=1";
            // Write it to the onboardingdetails table.
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, email);
            pstmt.setString(2, partnerEmail);
            pstmt.executeUpdate();
        }
        catch (Exception e)
        {
            // Logged and rethrown, so a failed write ends execute before the service call is made.
            LOG.error("Error :: ", e);
            throw e;
        }
        finally
        {

            // Close the DB resources
            if (pstmt != null)
            {
                pstmt.close();
                pstmt = null;
            }
            if (con != null)
            {
                con.close();
                con = null;
            }
        }

    }

    private String readEmailFromDB() throws Exception
    {
        // Returns the email column of the first row. A query error is logged and swallowed so that
        // execute sees null and returns error, but an error thrown while closing in the finally
        // block still propagates.
        String data = null;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try
        {

            con = new CCMConnector();
            pstmt = con.prepareStatement("select email from onboardingdetails where 1=1");
            rs = pstmt.executeQuery();
            if (rs.next())
            {
                data = rs.getString(1);
                LOG.debug("EMail is :" + data);
            }
        }
        catch (Exception e)
        {
            LOG.error("Error while reading email from table :: ", e);
            return data;
        }
        finally
        {
            if (rs != null)
            {
                rs.close();
                rs = null;
            }

            if (pstmt != null)
            {
                pstmt.close();
                pstmt = null;
            }

            if (con != null)
            {
                con.close();
                con = null;
            }
        }
        return data;
    }

    private String readPartnerEmailFromDB() throws Exception
    {
        // Same as readEmailFromDB but for the partner column; execute accepts a null result here.
        String data = null;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try
        {

            con = new CCMConnector();
            pstmt = con.prepareStatement("select partneremail from onboardingdetails where 1=1");
            rs = pstmt.executeQuery();
            if (rs.next())
            {
                data = rs.getString(1);
                LOG.debug("Partner Email is :" + data);
            }
        }
        catch (Exception e)
        {
            LOG.error("Error while reading email from table :: ", e);
            return data;
        }
        finally
        {
            if (rs != null)
            {
                rs.close();
                rs = null;
            }

            if (pstmt != null)
            {
                pstmt.close();
                pstmt = null;
            }

            if (con != null)
            {
                con.close();
                con = null;
            }
        }
        return data;
    }

    /**
     * This method calls the create otp api with the necessary parameters
     * 
     * @throws Exception
     *             On Exception
     */
    public int callCreateOtpAPI(String email) throws Exception
    {

        Map<String, String> getOTP = null;
        // Proxy settings are read before the try, so their exceptions skip the catch blocks and
        // the final banner save and go straight to the caller.
        Map<String, String> proxy = getHttpProxyDetails();
        // 0 means success and 1 means a handled failure; execute checks only this value.
        int flag = 0;
        CloudOnboarding objCloud = null;
        StringBuilder sResponse = null;
        String responseCode = null;
        String httpProxyAddress = proxy.get("httpProxyAddress");
        String httpProxyUsername = proxy.get("httpProxyUsername");
        String httpProxyPassword = proxy.get("httpProxyPassword");

        try
        {

            CloudOnboardingUtil cloudOnboardingUtil = new CloudOnboardingUtil();
            getOTP = cloudOnboardingUtil.getDetails();

            objCloud = new CloudOnboarding();

            String voucher = getOTP.get("VoucherCode");
            String voucherSignature = getOTP.get("VoucherSignature");
            String elmPublicCert = getOTP.get("ElmCertificate");

            // The URL is the cloud base address followed by /fos/api/v1/createOtp.
            String URL = CloudOnboardingUtil.cloudAddress() + "/fos/api/v1/" + CREATE_OTP;

            String orgName = cloudOnboardingUtil.getOrgName();

            sResponse = objCloud.createOtp(email, orgName,
                    voucher, voucherSignature, elmPublicCert, getOTP.get("CMName"), URL,
                    httpProxyAddress, httpProxyUsername, httpProxyPassword);

            LOG.debug("RESPONSE" + sResponse);

            // The response is expected as "code,body", with the HTTP status before the first
            // comma. Example: "201,{...}" gives responseCode "201" and passes the text after the
            // comma on as the JSON body.
            if (sResponse != null && !sResponse.toString().equals(""))
            {
                if (sResponse.toString().contains(","))
                {
                    responseCode = sResponse.toString().substring(0,
                            sResponse.toString().indexOf(","));
                    // A non-numeric prefix throws NumberFormatException, which the generic catch
                    // turns into the general error banner; any numeric code other than 201 stores
                    // nothing and leaves the flag at 0.
                    if (Integer.parseInt(responseCode) == 201)
                    {
                        String JSONResponse = sResponse.toString().substring(
                                (sResponse.toString().indexOf(",") + 1), (sResponse.length()));

                        // Delete then store, in that order, under the same createOtp key.
                        objCloud.deleteJsonDataFromDB(CREATE_OTP);

                        objCloud.storeJsonDataInDB(CREATE_OTP, JSONResponse);

                        LOG.debug("Insert Completed Successfully");
                    }
                }
                else
                {
                    // With no comma the whole string is parsed as a bare status code; for example
                    // "401" leads to the unauthorized banner and a flag of 1.
                    setErrorMessages(sResponse.toString());
                    flag = 1;
                }
            }

            else
            {
                // A null or empty response counts as a failure and gets the generic banner.
                addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
                saveActionMessages("pagebanner-error", true);
                flag = 1;
            }

        }
        catch (ConnectException connEx)
        {
            // The specific network exceptions are caught before the general Exception so each one
            // gets its own banner key; none of these branches saves its banner, the finally block
            // does.
            LOG.error("Connection timeout Exception:", connEx);

            // The proxy address goes into the message as an argument, so the text can name the
            // proxy that was used, which is empty when none is configured.
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.connectiontimeout", httpProxyAddress));
            flag = 1;

        }
        catch (SocketTimeoutException socEx)
        {
            LOG.error("Socket Timeout Exception:", socEx);

            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.sockettimeout", httpProxyAddress));
            flag = 1;

        }
        catch (SSLException sslEx)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.CA_CERTIFICATE"));

            LOG.error("SSL exception while connecting to Auth service : ", sslEx);
            flag = 1;
        }
        catch (UnknownHostException uhe)
        {

            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION"));

            LOG.error("Auth service is not reachable:", uhe);
            flag = 1;
        }
        catch (Exception e)
        {
            LOG.error("Exception: ", e);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
            flag = 1;

        }

        finally
        {
            // Saving in finally puts any queued error banner on the page for every handled
            // outcome, including success, where nothing was queued.
            saveActionMessages("pagebanner-error", true);

        }
        return flag;

    }

    /**
     * This method sets the Error messages
     * 
     * @throws Exception
     *             On Exception
     */
    public void setErrorMessages(String errorResponse) throws Exception
    {
        // Maps a bare status code to a banner; a code outside the eight listed adds nothing, but
        // the save below still runs. A non-numeric value throws NumberFormatException to the
        // caller.
        if (Integer.parseInt(errorResponse) == 400)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_BAD_REQUEST"));
        }
        else if (Integer.parseInt(errorResponse) == 401)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_UNAUTHORIZED"));

        }
        else if (Integer.parseInt(errorResponse) == 405)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_BAD_METHOD"));

        }
        else if (Integer.parseInt(errorResponse) == 413)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_ENTITY_TOO_LARGE"));

        }
        else if (Integer.parseInt(errorResponse) == 500)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_INTERNAL_ERROR"));

        }
        else if (Integer.parseInt(errorResponse) == 503)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_UNAVAILABLE"));

        }
        else if (Integer.parseInt(errorResponse) == 404)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_NOT_FOUND"));

        }
        else if (Integer.parseInt(errorResponse) == 403)
        {
            addActionMessages("pagebanner-error", new ActionMessage(
                    "cloudOnboarding.error.HTTP_FORBIDDEN"));

        }
        saveActionMessages("pagebanner-error", true);
    }

}
