/*
 * Prepares the cloud onboarding edit page. execute first checks the proxy and service settings
 * through validateEdit, which turns each error into a warning or error banner and returns 1 if
 * there was any. That flag marks the cloud service unreachable on the form. execute then loads the
 * certificate authority choices and runs the generic edit. Last, it checks the voucher and puts
 * the form on the request under "cloudOnboardingForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingEditAction extends GenericEditAction

implements
ModelDriven<CloudOnboardingForm> {

    private static final Log LOG = LogFactory
	    .getLog(CloudOnboardingEditAction.class);

    private CloudOnboardingForm cloudOnboardingForm;
    private ActionMessages actionMessages = null;
    protected HttpServletRequest request = null;
    protected HttpSession session = null;
    private CloudOnboardingUtil cloudOnboardingUtil =
	    new CloudOnboardingUtil();


    /**
     * If construction throws, it is only logged at debug level and the field stays null.
     */
    public CloudOnboardingEditAction() {
	try {
	    cloudOnboardingForm = new CloudOnboardingForm();
	} catch (Exception ex) {
	    LOG.debug("failed to initialize", ex);
	}
    }


    @Override
    public String execute() throws Exception {
	cloudOnboardingForm = this.getModel();
	String result = "failure";
	CloudOnboardingUtil.CoErrorMsg voucherMsg = null;
	int servstatus = 0;

	// Called before the request and session are read, since it uses neither.
	servstatus = validateEdit();
	request = this.getServletRequest();
	session = request.getSession();

	getCertAuthorityOptions(this.cloudOnboardingForm, session);

	if (servstatus == 1) {
	    this.cloudOnboardingForm.setCloudServiceReachable(false);
	} else {
	    this.cloudOnboardingForm.setCloudServiceReachable(true);
	}
	result = super.execute();

	// A non-null message means the voucher check failed and sets status 1; a valid voucher leaves
	// the form's status as it was.
	voucherMsg = cloudOnboardingUtil.validateVoucher();
	if (voucherMsg != null) {
	    cloudOnboardingForm.setVoucherStatus(1);
	} else {
	    LOG.debug("Voucher is valid");
	}

	this.getServletRequest().setAttribute("cloudOnboardingForm",
		cloudOnboardingForm);

	return result;
    }


    @Override
    public CloudOnboardingForm getModel() {
	return this.cloudOnboardingForm;
    }


    public final CloudOnboardingForm getCloudOnboardingForm() {
	return cloudOnboardingForm;
    }


    public final void setCloudOnboardingForm(
	    CloudOnboardingForm cloudOnboardingForm) {
	this.cloudOnboardingForm = cloudOnboardingForm;
    }

    public int validateEdit() throws Exception {
	int flag = 0;
	// Passed as false to CloudOnboardingUtil.validateEdit together with the stored, encrypted
	// proxy password.
	boolean checkPasswordEncryptedFlag = false;
	Map<String, String> httpProxyDetails = CloudOnboardingUtil
		.getHttpProxyDetails();
	String httpProxyAddress = httpProxyDetails.get("httpProxyAddress");
	String httpProxyUsername =
		httpProxyDetails.get("httpProxyUsername");
	String httpProxyPassword_encrypted =
		httpProxyDetails.get("httpProxyPassword");
	String serviceAddress =
		cloudOnboardingUtil.getServiceAddress();
	ArrayList<CloudOnboardingUtil.CoErrorMsg> errorMessages =
		cloudOnboardingUtil.validateEdit(httpProxyAddress,
			httpProxyUsername, httpProxyPassword_encrypted,
			serviceAddress, checkPasswordEncryptedFlag);
	// Any message sets the flag to 1, so an empty list returns 0; WARN entries go to the warning
	// banner, all others to the error banner.
	for (CloudOnboardingUtil.CoErrorMsg e : errorMessages) {
	    flag = 1;
	    if (e.errorType == CloudOnboardingUtil.ErrorType.WARN) {
		this.addActionMessages("pagebanner-warning", new ActionMessage(
			e.errorMessage));
	    } else {
		this.addActionMessages("pagebanner-error", new ActionMessage(
			e.errorMessage));
	    }
	}
	// Both banners are saved only when at least one message was produced.
	if (errorMessages.size() > 0) {
	    this.saveActionMessages("pagebanner-error", true);
	    this.saveActionMessages("pagebanner-information", true);
	}

	return flag;

    }

    /**
     * Fills the form's certificate list with options whose value is the certificate pkid and whose
     * text is the subject's first name part. A database error is logged, and the form still gets
     * the options read before it.
     */
    private void getCertAuthorityOptions(CloudOnboardingForm form,
	    HttpSession session) {
	String sql = null;
	FastAccessLocal dbList = new FastAccessLocal();
	String text, value;
	ArrayList result = new ArrayList();
	sql =
	    "SELECT subjectName, fkCertificate FROM certificate as C, "
		    + "certificateServiceCertificateMap  as CSM WHERE C.pkid = CSM.fkCertificate AND CSM.tkCertificateService = 67";
	SelectOption tempOption = null;
	GenericItemObj obj = null;
	try {
	    dbList.selectCustom(sql);
	    while (!dbList.isEOF()) {
		obj = dbList.getCurrentItem();
		text = obj.getStringVal("subjectName");
		// e.g. "CN=Root CA,O=Org" gives "Root CA"; "CN=Root" with no comma gives "Root".
		int firstComma = text.indexOf(",");
		// strip the leading "CN=" and keep up to the first comma, or to the end if none
		text = text.substring(3, firstComma < 0 ? text.length() : firstComma);
		value = obj.getStringVal("fkCertificate");
		tempOption = new SelectOption(value, text);
		result.add(tempOption);
		dbList.moveNext();
	    }
	} catch (Exception e) {
	    LOG.error("getCertAuthorityOptions --- dberror", e);
	}
	form.setCertList(result);
    }

}
