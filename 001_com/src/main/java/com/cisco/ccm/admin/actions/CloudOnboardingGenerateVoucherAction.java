/*
 * Generates a voucher and records it before the generic save runs. callGetVoucher asks
 * SapRpcClient for a voucher and parses the returned text as JSON. saveVoucherDetails copies four
 * fields from that JSON into a new plmvoucherdetails row with a random pkid and returns 1 on
 * success or 0 on failure. Only after a successful insert does execute hand over to
 * GenericSaveAction's execute. Otherwise it queues a voucher error, sets the form's voucher status
 * to 1 and returns "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.slm.dto.SapResponse;
import com.cisco.ccm.slm.sap.client.SapRpcClient;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Cloud Onboarding screen: generates the voucher.
 */

public class CloudOnboardingGenerateVoucherAction extends GenericSaveAction implements
        ModelDriven<CloudOnboardingForm>
{

    private CloudOnboardingForm cloudOnboardingForm;

    private static final Log LOG = LogFactory.getLog(CloudOnboardingGenerateVoucherAction.class);
    private ActionMessages actionMessages = null;


    public CloudOnboardingGenerateVoucherAction()
    {
        try
        {
            cloudOnboardingForm = new CloudOnboardingForm();
        }
        catch (Exception ex)
        {
            LOG.debug("failed to initialize", ex);
        }
    }


    @Override
    public String execute() throws Exception
    {
        cloudOnboardingForm = getModel();
        // Stays "failure" unless the insert succeeds, in which case the result of the generic save
        // replaces it.
        String result = "failure";
        JSONObject jsonResult;
        // May be null when the voucher request fails. saveVoucherDetails then fails on its first
        // get, which its generic catch handles, so the flow still reaches the failure branch.
        jsonResult = callGetVoucher();
        int flag = saveVoucherDetails(jsonResult);
        if (flag == 0)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.voucher"));
            saveActionMessages("pagebanner-error", true);
            // Set only on the failure path, and set after the failure banners are saved.
            cloudOnboardingForm.setVoucherStatus(1);

        }
        else
        {
            LOG.debug("Voucher is Added ");
            result = super.execute();
        }
        getServletRequest().setAttribute("cloudOnboardingForm", cloudOnboardingForm);

        return result;
    }


    /**
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public CloudOnboardingForm getModel()
    {
        return cloudOnboardingForm;
    }


    public final CloudOnboardingForm getCloudOnboardingForm()
    {
        return cloudOnboardingForm;
    }


    public final void setCloudOnboardingForm(CloudOnboardingForm cloudOnboardingForm)
    {
        this.cloudOnboardingForm = cloudOnboardingForm;
    }


    /**
     * Returns 1 only after executeUpdate completes; any missing JSON key, null input or database
     * error leaves it at 0. Both the error and information banners are saved on every path.
     */
    private int saveVoucherDetails(JSONObject jsonResult) throws Exception
    {

        final String INSERT_PLMVOUCHERDETAILS = "INSERT INTO plmvoucherdetails "
                + "(pkid, vouchercode, vouchersignature, elmcertificate, intermediatecertificate) VALUES (?, ?, ?, ?, ?)";
        int status = 0;
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        // A fresh GUID is drawn on each call, so each successful call adds a new row rather than
        // replacing an earlier one.
        String pkidGenerated = new RandomGUID(false).toString();
        String voucherCode = "";
        String voucherSignature = "";
        String elmCertificate = "";
        String intermediateCertificate = "";

        try
        {

            // The keys data, signature, signingCert and intermediateCerts must all be present; a
            // missing key throws JSONException before any connection is opened.
            voucherCode = jsonResult.get("data").toString();
            voucherSignature = jsonResult.get("signature").toString();
            elmCertificate = jsonResult.get("signingCert").toString();
            intermediateCertificate = jsonResult.get("intermediateCerts").toString();

            con = new CCMConnector();
            pConfStmt = con.prepareStatement(INSERT_PLMVOUCHERDETAILS);
            pConfStmt.setString(1, pkidGenerated);
            pConfStmt.setString(2, voucherCode);
            pConfStmt.setString(3, voucherSignature);
            pConfStmt.setString(4, elmCertificate);
            pConfStmt.setString(5, intermediateCertificate);
            pConfStmt.executeUpdate();
            status = 1;
            addActionMessages("pagebanner-information", new ActionMessage("cloudOnboarding.vouchergenerated"));
        }
        catch (JSONException e)
        {

            LOG.error("JSONException while fetching data from JSONObject ", e);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.generatevoucherfailed"));
        }
        catch (Exception e)
        {
            LOG.error("failed in UPDATE ", e);
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.generatevoucherfailed"));
        }
        finally
        {

            if (pConfStmt != null)
            {
                pConfStmt.close();
                pConfStmt = null;
            }
            if (con != null)
            {
                con.close();
                con = null;
            }

            // This runs after either catch, so a failed save queues this message on top of the one
            // the catch already added.
            if (status != 1)
            {
                addActionMessages("pagebanner-error",
                        new ActionMessage("cloudOnboarding.error.generatevoucherfailed"));
            }

        }
        saveActionMessages("pagebanner-error", true);
        saveActionMessages("pagebanner-information", true);

        return status;

    }


    /**
     * Returns the parsed voucher JSON, or null if anything fails. Every exception is caught,
     * turned into a generatevoucherfailed banner and logged, so callers must handle a null result.
     * A null response leaves voucher null, and the JSONObject constructor is then called with that
     * null.
     */
    public JSONObject callGetVoucher()
    {

        JSONObject jsonObject = null;
        try
        {
            SapResponse response = null;

            String voucher = null;

            String entitlement_Tag = CloudOnboardingUtil.getEntitlementTag();

            LOG.debug("Entitlement Tag value :'" + entitlement_Tag + "'");

            response = SapRpcClient.getInstance().getVoucher("VOUCHER_CODE", entitlement_Tag, "APNS", "GENERATE");

            if (response != null)
            {
                LOG.debug("GETVOUCHER API GET INSTANCE SUCCESSFUL");
                voucher = response.getSmartLicDetails();
            }
            LOG.debug("GETCOUCHER API CALL SUCCESSFUL. VOUCHER : " + voucher);
            jsonObject = new JSONObject(voucher);
        }
        catch (JSONException e)
        {
            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.generatevoucherfailed"));
            saveActionMessages("pagebanner-error", true);
            LOG.error("JSONException: in calling GetVoucher ", e);
        }
        // Catch any exception that may occur during invocation.
        catch (Exception e)
        {

            addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.generatevoucherfailed"));
            saveActionMessages("pagebanner-error", true);
            LOG.error("Exception in callGetVoucher: ", e);
        }

        return jsonObject;
    }

}
