/*
 * Saves the onboarding contact address and an optional partner address, then asks a remote service
 * for a one-time password. execute takes both addresses from the bound form, or from the
 * onboardingdetails table when the request carries a resend parameter, and validates them with
 * InternetAddress. If they are valid, it writes them back to the table and then calls
 * callCreateOtpAPI. That method gathers proxy settings from getHttpProxyDetails and voucher
 * details from the form handler, sends the request through CloudOnboarding.createOtp, and turns
 * each outcome into banner messages. execute returns "success", "failure" or "error", and the view
 * reads the form from a request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.CloudOnboardingFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.CloudOnboardingEmailForm;
import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CloudOnboarding;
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

/**
 * Cloud Onboarding screen: handles the email id.
 */

public class CloudOnboardingEmailSaveAction extends GenericEditAction implements ModelDriven<CloudOnboardingEmailForm>
{
    /**
     * Shared by every instance; used for debug traces of the addresses and for error logs of
     * failed lookups, validation and remote calls.
     */
    private static final Log LOG = LogFactory.getLog(CloudOnboardingEmailSaveAction.class);

    private CloudOnboardingEmailForm cloudOnboardingEmailForm;
    private ActionMessages actionMessages = null;
    /**
     * Key under which the createOtp JSON response body is deleted and stored through
     * CloudOnboarding.
     */
    private final String CREATE_OTP = "createOtp";


    /**
     * Creates an empty form so that getModel returns an object the framework can bind request
     * parameters into. If construction throws, the failure is only logged at debug level and the
     * field stays null.
     */
    public CloudOnboardingEmailSaveAction()
    {
        try
        {
            cloudOnboardingEmailForm = new CloudOnboardingEmailForm();
        }
        catch (Exception ex)
        {
            LOG.debug("failed to initialize", ex);
        }

    }


    @Override
    public String execute() throws Exception
    {

        // getModel returns this same field, so this assignment keeps the form instance that the
        // framework has already filled.
        cloudOnboardingEmailForm = getModel();

        // Only the presence of the parameter counts; any value, even an empty one, selects the
        // resend path.
        boolean isResend = getServletRequest().getParameter("resend") != null;

        String result = "success";
        String emailAddress = null;
        String partnerEmailAddress = null;

        if (!isResend)
        {

            emailAddress = cloudOnboardingEmailForm.getEmail();
            partnerEmailAddress = cloudOnboardingEmailForm.getPartnerEmail();

            // The partner address is optional: a null or empty value skips this check, and it is stored as
            // an empty string further down.
            if (partnerEmailAddress != null && partnerEmailAddress.length() > 0 && !isValidEmail(partnerEmailAddress))
            {
                addActionMessages("pagebanner-error", new ActionMessage("cloudOnboardingEmail.email.invalid"));
                saveActionMessages("pagebanner-error", true);
                // The result is set to failure but execution continues, so the main address is
                // still validated; nothing is persisted or sent below.
                result = "failure";

            }

        }
        else
        {
            LOG.debug("Attempting ReSend, reading email from DB.");
            emailAddress = readEmailFromDB();
            partnerEmailAddress = readPartnerEmailFromDB();
            // Only a missing main address aborts here; a missing partner address becomes an empty
            // string below. readEmailFromDB also returns null when its query throws, so a database
            // failure ends on this path too.
            if (emailAddress == null)
            {
                LOG.error("Could not read email from DB. Need to get the data again.");
                return "error";
            }
            // Only the main address is copied back onto the form for the view; the partner address
            // read from the table is not.
            cloudOnboardingEmailForm.setEmail(emailAddress);

            // This banner is queued before the address is validated and before the password
            // request, so it appears together with any error message that those later steps add.
            addActionMessages("pagebanner-information", new ActionMessage("cloudOnboardingEmail.email.resend.success"));
            saveActionMessages("pagebanner-information", true);

        }

        if (partnerEmailAddress == null)
        {
            partnerEmailAddress = "";
        }

        LOG.debug("Email is :" + emailAddress);
        LOG.debug("Partner Email Address is :" + partnerEmailAddress);

        // isValidEmail returns false for null, so a form submitted without a main address also
        // takes this branch.
        if(!isValidEmail(emailAddress)) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboardingEmail.email.invalid"));
            saveActionMessages("pagebanner-error", true);
            result = "failure";
        }
        else if ("success".equals(result)) {
            // The write happens before the remote call, so the new addresses stay stored even if
            // the password request fails.
            persistEmail(emailAddress, partnerEmailAddress);
            // A return of 1 means failure; callCreateOtpAPI has already queued the error banner,
            // so this branch only logs and result stays "success".
            if (callCreateOtpAPI(emailAddress) > 0) {
                LOG.error("Error while creating otp");
            }
            else {
                addActionMessages("pagebanner-information", new ActionMessage("cloudOnboardingEmail.success"));
                saveActionMessages("pagebanner-information", true);
            }
        }


        // Published on every path that reaches this line; the early "error" return for resend
        // skips it.
        getServletRequest().setAttribute("cloudOnboardingEmailForm", cloudOnboardingEmailForm);

        return result;
    }


    /**
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public CloudOnboardingEmailForm getModel()
    {
        return cloudOnboardingEmailForm;
    }


    public final CloudOnboardingEmailForm getCloudOnboardingEmailForm()
    {
        return cloudOnboardingEmailForm;
    }


    public final void setCloudOnboardingEmailForm(CloudOnboardingEmailForm cloudOnboardingEmailForm)
    {
        this.cloudOnboardingEmailForm = cloudOnboardingEmailForm;
    }


    /**
     * Returns a map that always holds the keys httpProxyAddress, httpProxyUsername and
     * httpProxyPassword, built from the first onboardingdetails row. Username and password are
     * kept only when both are non-null; otherwise both become empty strings. For example, a row
     * with an address, a null username and a password yields that address with two empty strings.
     * If no row exists, the password stays null, so both credentials come out empty. Query errors
     * are logged and rethrown after the finally block closes the result set, statement and
     * connection in that order.
     */
    private Map<String, String> getHttpProxyDetails() throws Exception
    {
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String httpProxyAddress = "";
        String httpProxyUsername = "";
        String httpProxyPassword = null;
        Map<String, String> httpProxyDetails = new HashMap<String, String>();
        try
        {
            con = new CCMConnector();
            String sql = "SELECT httpproxyaddress,proxyusername,proxypassword FROM onboardingdetails";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            // Only the first row is read; any further rows are ignored.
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
            throw e;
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
        // A null address column empties all three entries, whatever the credential columns held.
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


    /**
     * Returns false for null, and for any string that InternetAddress rejects while parsing or
     * during validate; every other string returns true. The rejection reason is only logged.
     */
    private boolean isValidEmail(String email)
    {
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
                LOG
                        .error("Email is null.Should not have been here. Either the Db was tampered or the URL was tampered");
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
     * The where 1=1 clause makes the update apply to every row of onboardingdetails. If the table
     * has no row, nothing is written and no error is raised, because the update count is ignored.
     * Exceptions are logged and rethrown, so they propagate out of execute.
     */
    private void persistEmail(String email, String partnerEmail) throws Exception
    {
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        try
        {
            con = new CCMConnector();
            String sql = "update onboardingdetails set email = ?,partneremail = ? where 1=1";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, email);
            pstmt.setString(2, partnerEmail);
            pstmt.executeUpdate();
        }
        catch (Exception e)
        {
            LOG.error("Error :: ", e);
            throw e;
        }
        finally
        {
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


    /**
     * Returns the email column of the first onboardingdetails row, or null when there is no row or
     * the query throws. Query exceptions are logged and swallowed, but an exception while closing
     * resources in finally still propagates.
     */
    private String readEmailFromDB() throws Exception
    {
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
     * Same pattern as readEmailFromDB, for the partneremail column: null when there is no row or
     * the query fails.
     */
    private String readPartnerEmailFromDB() throws Exception
    {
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
     * Returns 0 when the remote call succeeds and 1 when it fails, queuing a banner message for
     * each failure. getHttpProxyDetails runs before the try block, so its database exceptions
     * propagate to the caller instead of becoming a return of 1. The voucher code, voucher
     * signature, certificate and CMName come from the form handler's getDetails map; the
     * organisation name comes from getOrgName.
     */
    public int callCreateOtpAPI(String email) throws Exception
    {
        CloudOnboardingFormHandler fh = null;
        fh = (CloudOnboardingFormHandler) FormHandlerFactory.getFormHandler(new CloudOnboardingForm(),
                "com.cisco.ccm.admin.formhandlers");
        Map<String, String> getOTP = null;
        Map<String, String> proxy = getHttpProxyDetails();
        int flag = 0;
        CloudOnboarding objCloud = null;
        StringBuilder sResponse = null;
        String responseCode = null;
        String httpProxyAddress = proxy.get("httpProxyAddress");
        String httpProxyUsername = proxy.get("httpProxyUsername");
        String httpProxyPassword = proxy.get("httpProxyPassword");

        String URL = null;

        try
        {
            getOTP = fh.getDetails();
            objCloud = new CloudOnboarding();
            String voucher = getOTP.get("VoucherCode");
            String voucherSignature = getOTP.get("VoucherSignature");
            String elmPublicCert = getOTP.get("ElmCertificate");

            URL = "https://10.30.123.99:8443/fos/api/v1/createOtp";
            String orgName = fh.getOrgName();
            sResponse = objCloud.createOtp(email, orgName, voucher, voucherSignature, elmPublicCert, getOTP.get("CMName"),
                    URL, httpProxyAddress, httpProxyUsername, httpProxyPassword);
            LOG.debug("RESPONSE" + sResponse);
            // A null or empty response counts as a failure with the generic cloudOnboarding.error
            // message.
            if (sResponse != (null) && !sResponse.toString().equals(""))
            {
                // The response is "<status code>,<json body>" on success, otherwise just the status code
                if (sResponse.toString().contains(","))
                {
                    // The status code is the text before the first comma. For example, "201,{...}"
                    // gives "201", and only code 201 stores the body. A response with a comma and
                    // any other code stores nothing, adds no message and still returns 0.
                    responseCode = sResponse.toString().substring(0, sResponse.toString().indexOf(","));
                    if (Integer.parseInt(responseCode) == 201)
                    {
                        // Takes everything after the first comma, so any commas inside the JSON
                        // body are kept.
                        String JSONResponse = sResponse.toString().substring(sResponse.toString().indexOf(",") + 1,
                                sResponse.length());
                        objCloud.deleteJsonDataFromDB(CREATE_OTP);
                        objCloud.storeJsonDataInDB(CREATE_OTP, JSONResponse);
                        LOG.debug("Insert Completed Successfully");
                    }

                }

                else
                {
                    // A response without a comma is treated as a bare status code. If that text is
                    // not numeric, Integer.parseInt throws NumberFormatException; the generic
                    // catch then adds cloudOnboarding.error and returns 1.
                    setErrorMessages(sResponse.toString());
                    flag = 1;
                }
            }
            else
            {
                addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
                saveActionMessages("pagebanner-error", true);
                flag = 1;
            }

        }
        catch (ConnectException connEx)
        {
            // The specific network exceptions are caught before the general Exception handler so
            // that each gets its own message. The connection and socket timeout messages take the
            // proxy address as their argument.
            LOG.error("Connection timeout Exception:", connEx);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.connectiontimeout",
                    httpProxyAddress));
            flag = 1;
        }
        catch (SocketTimeoutException socEx)
        {
            LOG.error("Socket Timeout Exception:", socEx);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.sockettimeout",
                    httpProxyAddress));
            flag = 1;
        }
        catch (SSLException sslEx)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.CA_CERTIFICATE"));
            LOG.error("SSL exception while connecting to Auth service : ", sslEx);
            flag = 1;
        }
        catch (UnknownHostException uhe)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION"));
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
            // Runs on every path, including success, so whatever error messages were queued above
            // are saved exactly once here.
            saveActionMessages("pagebanner-error", true);
        }

        return flag;
    }


    /**
     * Maps status codes 400, 401, 403, 404, 405, 413, 500 and 503 to their own banner keys. Any
     * other numeric code adds no message, although the error banner is still saved. A non-numeric
     * argument throws NumberFormatException from the first parseInt before any message is added.
     */
    public void setErrorMessages(String errorResponse) throws Exception
    {

        if (Integer.parseInt(errorResponse) == 400)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_BAD_REQUEST"));
        }
        else if (Integer.parseInt(errorResponse) == 401)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNAUTHORIZED"));
        }
        else if (Integer.parseInt(errorResponse) == 405)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_BAD_METHOD"));
        }
        else if (Integer.parseInt(errorResponse) == 413)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_ENTITY_TOO_LARGE"));
        }

        else if (Integer.parseInt(errorResponse) == 500)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_INTERNAL_ERROR"));
        }
        else if (Integer.parseInt(errorResponse) == 503)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNAVAILABLE"));
        }
        else if (Integer.parseInt(errorResponse) == 404)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_NOT_FOUND"));
        }
        else if (Integer.parseInt(errorResponse) == 403)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_FORBIDDEN"));
        }

        saveActionMessages("pagebanner-error", true);
    }
}
