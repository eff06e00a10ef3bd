/*
 * Backs the self-provisioning configuration page. It lets the generic edit flow run, then either
 * rebuilds the form from posted values or fills it through a form handler, and sets status
 * banners. The form field is both the framework model and the object published on the request. A
 * pageReload value of true picks reloadPageWithUserData, which re-reads the route point, IVR and
 * language choices, looks up the route point's numbers and the chosen languages, and checks the
 * credentials of application users in one directory group through getCredential. setStatusmessages
 * runs on either path only when no message is already queued.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.SelfProvisioningForm;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class for 'Self Provisioning Configuration' administrative web
 * component.
 */
public class SelfProvisioningAction extends GenericEditAction implements
		ModelDriven<SelfProvisioningForm> {

	private static final Log LOG = LogFactory.getLog(SelfProvisioningAction.class);
	private static final int REGISTRATION_TIMEOUT = 120000;

	/**
	 * Passed to FormHandlerFactory together with the form to obtain the handler used on the
	 * non-reload path.
	 */
	private String packageName = "com.cisco.ccm.admin.formhandlers";
	private static final String NATIVE_NAME_FLD = "nativename";
	private static final String ENUM_FLD = "enum";
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	/** Self Provisioning form object */
	private SelfProvisioningForm selfProvisioningForm = new SelfProvisioningForm();

	/**
	 * Execute method for the 'Self-Provisioning' action class.
	 */
	public String execute() throws Exception {
		LOG.debug("SelfProvisioningAction::execute()");

		this.setReadyFalse(false);
		String nextPage = super.execute();

		LOG.debug("SelfProvisioningAction:: info size "
				+ getActionMessageMessages().size());
		boolean readyStatus = true;

		// getModel returns this same field, so this line only re-reads the form the framework
		// populated.
		selfProvisioningForm = this.getModel();

		// Defaults to false when the form is null. A form value that is neither true nor false,
		// including null, falls to the last branch, which only logs.
		String pageReload = "false";
		if (null != selfProvisioningForm) {
			pageReload = selfProvisioningForm.getPageReload();
			LOG.debug("SelfProvisioningAction:: pageReload is " + pageReload);
		}
		HttpServletRequest request = getServletRequest();
		if (null != pageReload && "true".equalsIgnoreCase(pageReload)) {
			LOG.debug("SelfProvisioningAction:: Inside pageReload true");
			// On a reload, the form is rebuilt from the posted parameters, and its flag is then
			// reset before the form is published to the page.
			reloadPageWithUserData(request, selfProvisioningForm);
			selfProvisioningForm.setPageReload("false");
			// Status banners are built only when neither the parent nor the reload queued
			// messages, because setStatusmessages clears the list first and would otherwise drop
			// them.
			if (getActionMessageMessages().size() == 0)
				setStatusmessages(getActionMessageMessages(),
						selfProvisioningForm);

		} else if (null != pageReload && "false".equalsIgnoreCase(pageReload)) {
			LOG.debug("SelfProvisioningAction:: Inside pageReload false");
			// Otherwise the handler for this form and package fills the form through select, with
			// an empty third argument.
			FormHandler fh = FormHandlerFactory.getFormHandler(selfProvisioningForm,
					packageName);
			fh.select(request, selfProvisioningForm,"");
			if (getActionMessageMessages().size() == 0)
				setStatusmessages(getActionMessageMessages(),
						selfProvisioningForm);

		} else {
			LOG.debug("SelfProvisioningAction:: final else pageReload is " + pageReload);

		}
		// Stored after the reload or select step, so the page sees the updated form.
		getServletRequest().setAttribute("selfProvisioningForm",
				selfProvisioningForm);
		return nextPage;
	}

	/**
	 * Reloads the page with the user data sent in the request.
	 * 
	 * @param request
	 *            HTTPServletRequest object
	 * @param selfProvisioningForm
	 *            SelfProvisioningForm object
	 * @throws Exception
	 */
	private void reloadPageWithUserData(HttpServletRequest request,
			SelfProvisioningForm selfProvisioningForm) throws Exception

	{
		LOG.debug("SelfProvisioningAction:: Inside reloadPageWithUserData()");
		// getParameter returns null for a missing parameter, and that null is passed to the form
		// as it is.
		selfProvisioningForm.setSystemCodeValue(request
				.getParameter("systemCodeValue"));

		// A changed route point clears the chosen user, since that user belongs to the old route
		// point; a missing routePoint parameter counts as an empty one.
		String routePoint = request.getParameter("routePoint");
		if (null == routePoint) {
			routePoint = "";
		}
		// The comparison ignores case, so changing only the letter case keeps the user; for
		// example, an old value ABC and a new value abc leave the route point user set.
		if (!routePoint
				.equalsIgnoreCase(selfProvisioningForm.getRoutePoint())) {
			selfProvisioningForm.setRoutePointUser("");
		}
		selfProvisioningForm.setRoutePoint(routePoint);
		selfProvisioningForm
				.setIvrAuthMode(request.getParameter("ivrAuthMode"));
		selfProvisioningForm.setIvrAuthByUser(request
				.getParameter("ivrAuthByUser"));
		{
			// Single quotes in the route point are doubled to keep the value inside the quoted SQL
			// literal; for example, a'b becomes a''b.
			String query =

			"select dnorpattern from numplan where pkid in (select fknumplan from devicenumplanmap where fkdevice='"
					+ selfProvisioningForm.getRoutePoint().replace("'", "''") + "')";

			// Collects the route point's directory numbers as a comma-separated string; for
			// example, rows 1000 and 1001 give 1000,1001. An empty first value leaves the string
			// empty, so the next value starts it without a leading comma.
			String dnPattern = "";
			FastAccess fa = new FastAccess();
			GenericItemObj item = null;

			fa.selectCustom(query);
			while (!fa.isEOF()) {
				item = fa.getCurrentItem();
				String dnorpattern = item.getStringVal("dnorpattern");
				if ("".equalsIgnoreCase(dnPattern)) {
					dnPattern = dnorpattern;
				} else
					dnPattern += ("," + dnorpattern);
				fa.moveNext();
			}

			// A route point with no mapped numbers leaves this empty.
			selfProvisioningForm.setRoutePointDN(dnPattern);

			// selected languages, sent separated by ';'
			String listFinal = request.getParameter("selectedLangMemberList")
					.replace(';', ',');

			// the list goes unquoted into the IN clause, so only enum digits and commas are kept
			String sql = "SELECT lng.enum,lng.nativename FROM typeuserlocale AS lng where lng.enum IN("
					+ listFinal.replaceAll("[^0-9,]", "") + ")";

			ArrayList selectedList = DropDownListDBCollection.getOptList(sql,
					ENUM_FLD, NATIVE_NAME_FLD);
			selfProvisioningForm.setSelectedLanguageList(selectedList);
			// The form gets the comma form of the list without the digit filter, which was applied
			// only to the SQL copy; for example, 5;12 is stored as 5,12.
			selfProvisioningForm.setAvailableLangMemberList(listFinal);
			
			
			
			// Reads the application users mapped to one fixed directory group, reusing the same
			// FastAccess after the previous loop reached its end.
			String ctiQuery = "select fkapplicationuser from applicationuserdirgroupmap where fkdirgroup='"+"64a8af58-7a0d-4a06-a7e9-d8e033510cea'";
			ArrayList arrList = new ArrayList();
			fa.selectCustom(ctiQuery);
			while (!fa.isEOF()) {
				item = fa.getCurrentItem();
				String applnUserId = item.getStringVal("fkapplicationuser");
				arrList.add(applnUserId);
				LOG.debug("SelfProvisioningAction:: applnUser " + applnUserId);
				fa.moveNext();
			}
			// Every user in that group is stored here, valid or not; the invalid ones are
			// collected separately below.
			selfProvisioningForm.setCtiUsers(arrList);

			// application users without a credential are invalid
			ArrayList arrayList = new ArrayList();
			// Looks up each user id's name, then its credential. An id whose credential is empty
			// or null is marked invalid, which includes a lookup that failed inside getCredential.
			for (int i = 0; i < arrList.size(); i++) {
				String applnUserId = arrList.get(i).toString();
				String qury = "select name from applicationuser where pkid='"+applnUserId+"'";
				fa.selectCustom(qury);
				while (!fa.isEOF()) {
					item = fa.getCurrentItem();
					String applnUserName = item.getStringVal("name");
					String returnVal = getCredential(applnUserName);
					if("".equals(returnVal) || null==returnVal)
					{
						arrayList.add(applnUserId);
						
					}
					fa.moveNext();
				}
			}
			selfProvisioningForm.setInvalidUsers(arrayList);
		}

	}
	
	/**
	 * Returns the application credential for the named user, or an empty string when the
	 * authentication call throws IMSexception. A null from the call is returned as null, and the
	 * caller above treats that as missing too.
	 */
	public String getCredential(String userId){
		AuthenticationImpl auth = new AuthenticationImpl();
		String strCredential = "";
		try {
			LOG.debug("Get credential for " + userId);
			strCredential = auth.getApplicationCredential(userId);
			LOG.debug(" Got the credential for " + userId );
		} catch (IMSexception ims) {
			LOG.debug("IMS exception while getting the credential", ims);
		}
		return strCredential;
	}
	
	

	/**
	 * Method to get status message for 'Ready State' , 'IVR Service Activation'
	 * and 'Auto Registration' feature for the Self-Provisioning Configuration
	 * page
	 * 
	 * @param info
	 *            ActionMessages object
	 * @param spForm
	 *            SelfProvisioningForm object
	 */
	private void setStatusmessages(ActionMessages info,
			SelfProvisioningForm spForm) {
		// Clears existing messages, then adds one notice for each unmet condition. The ready
		// notice appears only when both conditions hold; for example, an active service with
		// auto-registration off gives only the auto-registration notice.
		boolean readyStatus = true;
		info.clear();
		if (!spForm.isServiceActive()) {
			LOG.debug("SelfProvisioningAction:: IVR Service Active is false");
			addActionMessages("pagebanner-information", new ActionMessage(
					"selfprovisioning.ivr.status"));
			readyStatus = false;

		}
		if (!spForm.isAutoRegEnabled()) {
			LOG.debug("SelfProvisioningAction:: Auto Reg Enable is false");
			addActionMessages("pagebanner-information", new ActionMessage(
					"selfprovisioning.autoreg.status"));
			readyStatus = false;
		}
		if (readyStatus) {
			addActionMessages("pagebanner-information", new ActionMessage(
					"info.status.ready"));
		}
		// Saved once, after all additions, so every queued notice shows in the information banner
		// together.
		saveActionMessages("pagebanner-information", true);

	}

	@Override
	public SelfProvisioningForm getModel() {
		return this.selfProvisioningForm;
	}

	public final SelfProvisioningForm getSelfProvisioningForm() {
		return this.selfProvisioningForm;
	}

	public final void setSelfProvisioningForm(
			SelfProvisioningForm selfProvisioningForm) {
		this.selfProvisioningForm = selfProvisioningForm;
	}

}
