/*
 * Runs the last step of cloud onboarding: it reads the stored admin and partner email from the
 * onboardingdetails table, takes the one-time password from the form bean, and submits a
 * create-order request through CloudOnboarding. The order URL and OTP key come from a
 * Base64-encoded JSON record stored under the createOtp key, and the proxy settings come from the
 * same table. The text that createOrder returns is read as a status code, optionally followed by a
 * comma and a JSON body. That result picks the page-banner messages and whether execute returns
 * "success" or "failure". Each database read opens and closes its own CCMConnector.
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

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jettison.json.JSONObject;

/**
 * Action to get the last screen after filling the Email and OTP. 
 * This summary screen will let the user know whether the uCCE Cloud Order
 * was Successful or Not
 * 
 */
public class CloudOnboardingEmailFinalAction extends GenericEditAction implements ModelDriven<CloudOnboardingEmailForm> {

    /**
     * Trace
     */
    private static final Log LOG = LogFactory.getLog(CloudOnboardingEmailFinalAction.class);

    /**
     * Action's form bean
     */
    private CloudOnboardingEmailForm cloudOnboardingEmailForm;

    /**
     * Action Messages
     */
    private ActionMessages actionMessages = null;

    /**
     * Key passed to CloudOnboarding.readJsonDataFromDB; the stored value is Base64 text whose
     * decoded JSON must hold createOrderUrl and otpKey.
     */
    private final String CREATE_OTP = "createOtp";

    /**
     * Constructor.
     */
    public CloudOnboardingEmailFinalAction() {
        // If construction throws, only a debug log is written and the field stays null, so
        // getModel would then return null.
        try {
            cloudOnboardingEmailForm = new CloudOnboardingEmailForm();
        } catch (Exception ex) {
            LOG.debug("failed to initialize", ex);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    @Override
    public String execute() throws Exception {

        // getModel returns this same field, so this just reads back the instance exposed as the
        // model.
        cloudOnboardingEmailForm = getModel();
        String email = null;
        String otp = null;
        String partnerEmail = null;
        String result = "success";

        LOG.debug("Checking If the request contains atlas and partner Params!");
        // The short path runs only when both parameters are present; the value of partner is never
        // checked. With atlas exactly "1" the page shows the done banner without reading the
        // database or placing an order. Any other atlas value, such as "0", returns "failure" with
        // no banner.
        if (getServletRequest().getParameter("partner") != null
                && getServletRequest().getParameter("atlas") != null) {
            if (getServletRequest().getParameter("atlas").equals("1")) {
                LOG.debug("Atlas is 1. allow access");
                addActionMessages("pagebanner-information", new ActionMessage("cloudOnboardingEmailFinal.done"));
                saveActionMessages("pagebanner-information", true);
                getServletRequest().setAttribute("cloudOnboardingEmailForm", cloudOnboardingEmailForm);
                return "success";
            } else {
                LOG.error("Looks like there has been a tampering Data.");
                getServletRequest().setAttribute("cloudOnboardingEmailForm", cloudOnboardingEmailForm);
                return "failure";
            }
        }

        // Both readers log and swallow query errors and return null, so a failed read ends in the
        // null-input branch below rather than an exception.
        email = readEmailFromDB();
        partnerEmail = readPartnerEmailFromDB();
        otp = cloudOnboardingEmailForm.getOneTimePassword();
        LOG.debug("Email is :" + email);
        LOG.debug("Otp present :" + (otp != null));

        // Both email and OTP are required to place an order; a null partner email is still passed
        // through to the API call.
        if (email != null && otp != null) {
            LOG.debug("calling create Order");
            // callCreateOrderAPI returns 1 on every handled failure and 0 otherwise, having
            // already queued its own banner messages.
            if (callCreateOrderAPI(email, partnerEmail, otp) > 0) {
                LOG.debug("Error while processing create order");
                if (partnerEmail != null) {
                    if (partnerEmail.trim().length() > 0) {
                        cloudOnboardingEmailForm.setPartnerEmail(partnerEmail);
                        cloudOnboardingEmailForm.setPartnerAdmin(true);
                    } else {
                        cloudOnboardingEmailForm.setPartnerAdmin(false);
                    }
                } else {
                    cloudOnboardingEmailForm.setPartnerAdmin(false);
                }
                cloudOnboardingEmailForm.setEmail(email);
                getServletRequest().setAttribute("cloudOnboardingEmailForm", cloudOnboardingEmailForm);
                result = "failure";
            } else {
                LOG.debug("Success fully completed create order");
            }
        } else {
            LOG.error("Email or Otp is null. Something is fishy!!. report error");
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.final.null.error"));
            saveActionMessages("pagebanner-error", true);
            result = "failure";
        }

        // Reached by the order-success, order-failure and null-input paths, so the view always
        // gets the form under this attribute name.
        getServletRequest().setAttribute("cloudOnboardingEmailForm", cloudOnboardingEmailForm);
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public CloudOnboardingEmailForm getModel() {
        // Returns the field as is; setCloudOnboardingEmailForm can replace the instance that
        // execute later reads.
        return this.cloudOnboardingEmailForm;
    }

    /**
     * Getter for cloudOnboardingEmailForm property.
     *
     * @return CloudOnboardingEmailForm
     */
    public final CloudOnboardingEmailForm getCloudOnboardingEmailForm() {
        return cloudOnboardingEmailForm;
    }

    /**
     * Setter for CloudOnboardingEmailForm property.
     *
     * @param cloudOnboardingEmailForm
     *            the value to set
     */
    public final void setCloudOnboardingEmailForm(CloudOnboardingEmailForm cloudOnboardingEmailForm) {
        this.cloudOnboardingEmailForm = cloudOnboardingEmailForm;
    }

    /**
     * The query has no ORDER BY and matches every row, so only the first row returned is used. The
     * result is null when the table is empty, the column is NULL or the query throws. Errors while
     * closing in finally are not caught and propagate to the caller.
     */
    private String readEmailFromDB() throws Exception {

        String data = null;

        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            con = new CCMConnector();

            pstmt = con.prepareStatement("select email from onboardingdetails where 1=1");

            rs = pstmt.executeQuery();
            if (rs.next()) {
                data = rs.getString(1);
                LOG.debug("Email is :" + data);
            }

        } catch (Exception e) {
            LOG.error("Error while reading email from table :: ", e);
        } finally {
            // Resources close in reverse order of opening: result set, then statement, then
            // connection.
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
            if (con != null) {
                con.close();
                con = null;
            }

        }
        return data;

    }

    /**
     * Same pattern as readEmailFromDB, for the partneremail column. Its error log reuses the email
     * wording.
     */
    private String readPartnerEmailFromDB() throws Exception {

        String data = null;

        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            con = new CCMConnector();

            pstmt = con.prepareStatement("select partneremail from onboardingdetails where 1=1");

            rs = pstmt.executeQuery();
            if (rs.next()) {
                data = rs.getString(1);
                LOG.debug("Partner Email is :" + data);
            }

        } catch (Exception e) {
            LOG.error("Error while reading email from table :: ", e);
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
            if (con != null) {
                con.close();
                con = null;
            }

        }
        return data;

    }

    /**
     * Unlike the two email readers, this rethrows query errors. Because callCreateOrderAPI calls
     * it before entering its try block, such an error escapes to execute without any banner being
     * added.
     */
    private Map<String, String> getHttpProxyDetails() throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String httpProxyAddress = "";
        String httpProxyUsername = "";
        String httpProxyPassword = null;
        Map<String, String> httpProxyDetails = new HashMap<String, String>();

        try {
            con = new CCMConnector();
            String sql = "SELECT httpproxyaddress,proxyusername,proxypassword" + " FROM onboardingdetails";
            pstmt = con.prepareStatement(sql);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                // httpProxyAddress starts as "" and not null, so this test holds whenever a row
                // exists, and the three columns are copied even when they are NULL.
                if (httpProxyAddress != null) {
                    httpProxyAddress = rs.getString("httpproxyaddress");
                    httpProxyUsername = rs.getString("proxyusername");
                    httpProxyPassword = rs.getString("proxypassword");
                }
            }
        } catch (Exception e) {
            LOG.error("Error :: ", e);
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
            if (con != null) {
                con.close();
                con = null;
            }
        }

        // The returned map always holds all three keys with non-null values. A NULL address gives
        // three empty strings. The username and password are kept only as a pair: user null with
        // password "x" gives "" for both.
        if (httpProxyAddress != null) {
            httpProxyDetails.put("httpProxyAddress", httpProxyAddress);
            if (httpProxyUsername != null && httpProxyPassword != null) {
                httpProxyDetails.put("httpProxyUsername", httpProxyUsername);
                httpProxyDetails.put("httpProxyPassword", httpProxyPassword);
            } else {
                httpProxyDetails.put("httpProxyUsername", "");
                httpProxyDetails.put("httpProxyPassword", "");
            }

        } else {
            httpProxyDetails.put("httpProxyAddress", "");
            httpProxyDetails.put("httpProxyUsername", "");
            httpProxyDetails.put("httpProxyPassword", "");
        }

        return httpProxyDetails;

    }
    
    /**
     * Returns false when the address cannot be parsed or fails InternetAddress.validate; the
     * AddressException is logged and not rethrown.
     */
    private boolean isValidEmail(String email) {
        boolean result = true;
        try {
            InternetAddress emailAddr = new InternetAddress(email);
            emailAddr.validate();
        } catch (AddressException ex) {
            LOG.error("Email validation failed." + ex);
            result = false;
        }
        return result;
    }

    /**
     * Calling Create Order API.
     *
     * @param email, partnerEmail, otpCode
     *            string values
     * @return 0 on success, 1 on failure
     */
    public int callCreateOrderAPI(String email, String partnerEmail, String otpCode) throws Exception {

        Map<String, String> getOTP = null;
        // This call sits outside the try below, so proxy lookup failures are not turned into flag
        // = 1.
        Map<String, String> proxy = getHttpProxyDetails();

        int flag = 0;
        CloudOnboarding objCloud = null;
        StringBuilder sResponse = null;
        String responseCode = null;
        String httpProxyAddress = proxy.get("httpProxyAddress");
        String httpProxyUsername = proxy.get("httpProxyUsername");
        String httpProxyPassword = proxy.get("httpProxyPassword");

        try {

            CloudOnboardingUtil cloudOnboardingUtil = new CloudOnboardingUtil();

            // The voucher code, its signature and the certificate are read from the map that
            // CloudOnboardingUtil.getDetails returns, under these exact keys.
            getOTP = cloudOnboardingUtil.getDetails();
            objCloud = new CloudOnboarding();

            String voucher = getOTP.get("VoucherCode");
            String voucherSignature = getOTP.get("VoucherSignature");
            String elmPublicCert = getOTP.get("ElmCertificate");
            
            // The stored record is Base64-decoded and turned into a String with the platform
            // default charset before JSON parsing.
            String jresponse = new String(Base64.decodeBase64(objCloud.readJsonDataFromDB(CREATE_OTP)));

            LOG.debug("Data from DB read");

            JSONObject jsonObject = new JSONObject(jresponse);

            // A missing key makes getString throw a JSONException, which ends in the generic catch
            // below with the cloudOnboarding.error banner.
            String URL = jsonObject.getString("createOrderUrl");
            String otpKey = jsonObject.getString("otpKey");

            sResponse =
                    objCloud.createOrder(otpKey, otpCode, email, partnerEmail, voucher, voucherSignature, elmPublicCert,
                            URL, httpProxyAddress, httpProxyUsername, httpProxyPassword);
            LOG.debug("RESPONSE:" + sResponse);

            // A null or empty response is a failure. Text containing a comma is split at its first
            // comma: "201,{\"purchaseOrderId\":\"P1\"}" gives code "201" and a body whose
            // purchaseOrderId fills the finish banner.
            if (sResponse != null && !sResponse.toString().equals("")) {
                if (sResponse.toString().contains(",")) {
                    // A code that is not numeric throws NumberFormatException, which the generic
                    // catch turns into flag = 1.
                    responseCode = sResponse.toString().substring(0, sResponse.toString().indexOf(","));

                    if (Integer.parseInt(responseCode) == 201) {
                        String JSONResponse =
                                sResponse.toString().substring(sResponse.toString().indexOf(",") + 1,
                                        sResponse.length());
                        addActionMessages("pagebanner-information", new ActionMessage("cloudOnboarding.final.finish",
                                new JSONObject(JSONResponse).getString("purchaseOrderId")));
                        saveActionMessages("pagebanner-information", true);
                        LOG.debug("Completed Successfully");
                    }
                } else {
                    // Without a comma the whole response is taken as a bare status code, for
                    // example "401" for an unauthorized banner.
                    setErrorMessages(sResponse.toString());
                    flag = 1;
                }

            } else {
                addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
                saveActionMessages("pagebanner-error", true);
                flag = 1;
            }

        } catch (ConnectException connEx) {
            // Each network exception type gets its own banner, and the timeout banners include the
            // proxy address as their argument. These catches must stay above the catch for
            // Exception, or Java rejects them as unreachable.
            LOG.error("Connection timeout Exception:", connEx);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.connectiontimeout",
                    httpProxyAddress));
            flag = 1;
        } catch (SocketTimeoutException socEx) {
            LOG.error("Socket Timeout Exception:", socEx);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.sockettimeout",
                    httpProxyAddress));
            flag = 1;
        } catch (SSLException sslEx) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.CA_CERTIFICATE"));
            LOG.error("SSL exception while connecting to Auth service : ", sslEx);
            flag = 1;
        } catch (UnknownHostException uhe) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION"));
            LOG.error("Auth service is not reachable:", uhe);
            flag = 1;
        } catch (Exception e) {
            // Covers JSON, number-format and any other failures, including those thrown by
            // setErrorMessages.
            LOG.error("Exception: ", e);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
            flag = 1;
        } finally {
            // Runs on every path through the try, success included, so queued error banners are
            // saved even after the catch blocks.
            saveActionMessages("pagebanner-error", true);
        }
        return flag;

    }

    /**
     * This method validates the Response and displays the appropriate error
     * message into the Email page.
     *
     * @param errorResponse
     * @throws Exception
     */

    public void setErrorMessages(String errorResponse) throws Exception {
        // The response is parsed again for each comparison; text that is not a number throws
        // NumberFormatException, which the caller's generic catch handles. A code outside the
        // listed set, such as 402, adds no banner, but the save below still runs.
        if (Integer.parseInt(errorResponse) == 400) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_BAD_REQUEST"));

        } else if (Integer.parseInt(errorResponse) == 401) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNAUTHORIZED"));

        } else if (Integer.parseInt(errorResponse) == 405) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_BAD_METHOD"));

        } else if (Integer.parseInt(errorResponse) == 413) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_ENTITY_TOO_LARGE"));

        } else if (Integer.parseInt(errorResponse) == 500) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_INTERNAL_ERROR"));

        } else if (Integer.parseInt(errorResponse) == 503) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNAVAILABLE"));

        } else if (Integer.parseInt(errorResponse) == 404) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_NOT_FOUND"));

        } else if (Integer.parseInt(errorResponse) == 403) {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_FORBIDDEN"));

        }
        saveActionMessages("pagebanner-error", true);

    }
}
