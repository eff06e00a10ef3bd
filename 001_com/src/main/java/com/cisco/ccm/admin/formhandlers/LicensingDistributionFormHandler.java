/*
 * Backs a licensing administration page by filling a LicensingDistributionForm from the request
 * and the database, forwarding registration, deregistration, renewal and transport-setting actions
 * to the SapRpcClient singleton, and turning each response into a status string for the caller.
 * loadForm first calls setLicensesInformation to sort the license beans, then reads the first row
 * of a joined licensing query, reformats its timestamps for the request locale, and builds the
 * action list. The locale field is set only by loadForm and read again by register, so register
 * relies on loadForm having run earlier on the same handler instance. insert and update both route
 * to doUpdate, which passes its per-server UPDATE statements to the inherited executeUpdate.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.LicenseServerBean;
import com.cisco.ccm.admin.beans.LicenseTypeBean;
import com.cisco.ccm.admin.forms.LicensingDistributionForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.ValueFormatter;
import com.cisco.ccm.slm.dto.SapResponse;
import com.cisco.ccm.slm.dto.SlmServerData;
import com.cisco.ccm.slm.sap.client.SapRpcClient;
import com.cisco.ccm.slm.utils.SLMStatusCode;
import com.cisco.nesla.agent.SmartAgentStatusCode;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingDistributionFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(LicensingDistributionFormHandler.class);

    /**
     * Message bundle for every localized label and default text below, always looked up with the
     * locale field.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources(
            "resource.System");
    
    /**
     * Captured from the request in loadForm and reused by register; it stays null until loadForm
     * has run on this instance.
     */
    private Locale locale = null;

    public LicensingDistributionFormHandler(LicensingDistributionForm form) {
        super(form);
    }

    /**
     * Sorts the beans from LicensingUtilities into form fields. Each bean is tested in a fixed
     * order (timestamp, device total, user total, last contact, Elm value), and only its first
     * non-null one is copied. A bean with a timestamp is therefore never checked for totals. Only
     * beans with none of these five go into the license list.
     */
    public void setLicensesInformation(HttpServletRequest request, LicensingDistributionForm licensingDistributionForm)
            throws Exception {
        List<LicenseTypeBean> licenseBeanList = new ArrayList<LicenseTypeBean>();
        String key = request.getParameter("key");
        // The "key" request parameter is passed through unchanged and is null when the request
        // lacks it.
        List<LicenseTypeBean> licenseTypeBeanList = LicensingUtilities.populateLicenseTypeBeans(request, key);
        for (LicenseTypeBean licenseTypeBean : licenseTypeBeanList) {
            if (licenseTypeBean.getTimeStamp() != null) {
                // The timestamp is also kept in the session, which is created if needed, so later
                // requests can read it without reloading the beans.
                HttpSession session = request.getSession(true);
                session.setAttribute("timeStamp", licenseTypeBean.getTimeStamp());
                licensingDistributionForm.setTimeStamp(licenseTypeBean.getTimeStamp());
            } else if (licenseTypeBean.getTotalDevices() != null) {
                licensingDistributionForm.setTotalDevices(licenseTypeBean.getTotalDevices());
            } else if (licenseTypeBean.getTotalUsers() != null) {
                licensingDistributionForm.setTotalUsers(licenseTypeBean.getTotalUsers());
            } else if (licenseTypeBean.getElmLastContact() != null) {
                licensingDistributionForm.setElmLastContact(licenseTypeBean.getElmLastContact());
            } else if (licenseTypeBean.getElm() != null) {
                licensingDistributionForm.setElm(licenseTypeBean.getElm());
            } else {
                // Each listed bean overwrites the form's license status, so the form keeps the
                // status of the last listed bean.
                licensingDistributionForm.setLicenseStatus(licenseTypeBean.getLicenseStatus());
                licenseBeanList.add(licenseTypeBean);
            }
        }
        LOG.debug("licenseBeanList size :" + licenseBeanList.size());
        // Replaces the form's list. It is empty when every bean was a summary bean.
        licensingDistributionForm.setLicenseBeanList(licenseBeanList);
    }

    /**
     * Insert and update write the same UPDATE statements. No INSERT statement is built here.
     */
    @Override
    public final void insert() throws Exception {
        doUpdate();
    }

    @Override
    public final void update() throws Exception {
        doUpdate();
    }

    /**
     * Builds two UPDATE statements per bean against licensedistributionused, matched on
     * fklicenseserver. One is for feature row 1, filled from the ccmnode unit counts plus pending
     * phone units. The other is for feature row 2, filled from the phone unit counts. The
     * statements are queued in bean order and executed in a single call at the end.
     */
    private final void doUpdate() throws Exception {
        LicensingDistributionForm form = (LicensingDistributionForm) m_form;
        List beanList = form.getLicenseBeanList();
        LinkedList sqlList = new LinkedList();
        // One map serves both statements. Each statement overwrites every key it uses, and the
        // clear before the second statement drops the pending entry that only the first statement
        // uses.
        HashMap hm = new HashMap();
        ValueFormatter vf = new ValueFormatter();

        for (int i = 0; i < beanList.size(); i++) {
            LicenseServerBean lsBean = (LicenseServerBean) beanList.get(i);
            vf.setTable("licensedistributionused");
            hm.put("distributedlicenseunits", lsBean.getCcmnode_licenseunits_available());
            hm.put("usedlicenseunits", lsBean.getCcmnode_licenseunits_used());
            hm.put("fklicenseserver", lsBean.getPkid());
            hm.put("pendinglicenseunits", lsBean.getPhone_licenseunits_pending());
            // The second argument names the key column. The appended AND clause relies on the
            // built string ending with that key condition.
            String sql = vf.buildUpdateString(hm, "fklicenseserver");
            sql = sql + " AND tklicensefeature = 1";
            sqlList.addLast(sql);
            hm.clear();
            hm.put("distributedlicenseunits", lsBean.getPhone_licenseunits_available());
            hm.put("usedlicenseunits", lsBean.getPhone_licenseunits_used());
            hm.put("fklicenseserver", lsBean.getPkid());
            sql = vf.buildUpdateString(hm, "fklicenseserver");
            // The feature 2 row gets no pending value, because the map was cleared and this
            // statement sets no pending key.
            sql = sql + " AND tklicensefeature = 2";
            sqlList.addLast(sql);
        }
        // All statements go out together. For example, three server beans produce six UPDATE
        // statements in one executeUpdate call.
        executeUpdate(sqlList);
    }

    /**
     * Fills the form for display in three steps: the license beans, then the first row of the
     * licensing and transport query, then the action list and default token. Database and parsing
     * exceptions are logged and swallowed, so the last step always runs.
     */
    public void loadForm(HttpServletRequest request, LicensingDistributionForm licensingDistributionForm) throws Exception {
        
        LOG.debug("IN - loadForm(HttpServletRequest, LicensingDistributionForm)");
        
        // Stored in the field, not a local, because register later builds localized text with it.
        locale = request.getLocale();
        String value = null;
        String sql=null;	// SQL string
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null; 
        
        try {
            // This call sits inside the same try as the query, so an exception from it skips the
            // whole database section.
            setLicensesInformation(request, licensingDistributionForm);
            
            // Columns are read by position below, so this select order must stay in step with the
            // getter indexes. Column 23 is tst.enum and column 24 is exportcontrolledallow.
            // Columns 6 and 7 are selected but never read.
            sql = "SELECT tcrs.moniker, tcas.moniker, daysleft, smartaccountname, virtualaccountname, deploymentmode, tst.name, " +
            		"lastrenewalattempt, nextrenewalattempt, registrationexpires, lastauthattempt, nextauthattempt, " +
                    "authorizationexpires, isregistrationfailed, isauthorizationfailed, registrationfailedreason, " +
            		"authorizationfailedreason, evaluationexpiredtime, transportgatewayurl, overagedays, overagedaysupdatedtime, " +
            		"isprovisionallowed, tst.enum, si.exportcontrolledallow FROM slminfo si, slmserver ss, typecssmregstatus tcrs, typecssmauthstatus tcas, typeslmtransport tst " +
                    "WHERE fkslmserver = ss.pkid and tkcssmregstatus=tcrs.enum and tkcssmauthstatus=tcas.enum and tst.enum = ss.tkslmtransport";
            
            LOG.info("sql -" + sql);
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            
            // The null and empty cases only log, so the form keeps whatever values it already had.
            if (rs == null)
            {
                LOG.error("Resultset is NULL");
            }
            else if (!rs.isBeforeFirst())
            {
                LOG.error("No records found");
            }
            else
            {
                // Only the first row is used; any further rows are ignored.
                if (rs.next())
                {

                	licensingDistributionForm.setRegistrationStatus(rs.getString(1));
                    licensingDistributionForm.setLicenseAuthorizationStatus(rs.getString(2));
                    licensingDistributionForm.setDaysLeft(rs.getInt(3));
                    licensingDistributionForm.setSmartAccount(rs.getString(4));
                    licensingDistributionForm.setVirtualAccount(rs.getString(5));
                    // The licensing mode is always the enterprise label; the deploymentmode column
                    // is not consulted.
                    licensingDistributionForm.setLicensingMode(RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.licensingMode.enterprise"));
                    licensingDistributionForm.setTransportSettingType(rs.getInt(23));
                    licensingDistributionForm.setIsRegFailed(rs.getBoolean(14));
                    licensingDistributionForm.setIsAuthFailed(rs.getBoolean(15));
                    licensingDistributionForm.setRegFailedReason(rs.getString(16));
                    licensingDistributionForm.setAuthFailedReason(rs.getString(17));
                    licensingDistributionForm.setOverageDays(rs.getInt(20));
                    licensingDistributionForm.setOverageDaysUpdatedTime(rs.getString(21));
                    licensingDistributionForm.setProvisionAllowed(rs.getBoolean(22));
                    
                    LOG.info("Export Controlled Functionality -"+rs.getBoolean(24));
                    // Column 24 selects which of two localized labels the form shows.
                    if (rs.getBoolean(24)) {
                    	licensingDistributionForm.setExportControlledFunctionality(RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.exportcontrolledfunctionality.allowed"));
                    } else {
                    	licensingDistributionForm.setExportControlledFunctionality(RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.exportcontrolledfunctionality.notallowed"));
                    }
                    
                    // The stored timestamps are text in this pattern, the same shape Date.toString
                    // produces. No locale is passed, so day and month names must match the JVM
                    // default locale. If any of the seven columns is null or does not match, parse
                    // throws, and the catch leaves every later form field unset.
                    SimpleDateFormat formatter = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy");
                    Date lastRenewal = formatter.parse(rs.getString(8));
                    Date nextRenewal = formatter.parse(rs.getString(9));
                    Date regExpires = formatter.parse(rs.getString(10));
                    Date lastAuth = formatter.parse(rs.getString(11));
                    Date nextAuth = formatter.parse(rs.getString(12));
                    Date authExpires = formatter.parse(rs.getString(13));
                    Date evalExpired = formatter.parse(rs.getString(18));                
                                        
                    
                    
                	// Each parsed value is rendered in FULL date and FULL time style for the
                	// request locale. A new DateFormat instance is obtained for every field.
                	String localizedLastRenewal = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(lastRenewal);
                	String localizedNextRenewal = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(nextRenewal);
                	String localizedregExpires = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(regExpires);
                	String localizedlastAuth = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(lastAuth);
                	String localizednextAuth = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(nextAuth);
                	String localizedauthExpires = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(authExpires);
                	String localizedevalExpired = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(evalExpired);

                    licensingDistributionForm.setLastRenewal(localizedLastRenewal);
                    licensingDistributionForm.setNextRenewal(localizedNextRenewal);
                    licensingDistributionForm.setRegExpires(localizedregExpires);
                    licensingDistributionForm.setLastAuth(localizedlastAuth);
                    licensingDistributionForm.setNextAuth(localizednextAuth);
                    licensingDistributionForm.setAuthExpires(localizedauthExpires);
                    licensingDistributionForm.setEvalExpired(localizedevalExpired);
                    
                    
                    /* The satellite URL is built from the host name or IP of the
                     * transport gateway URL, with the scheme and port stripped.
                     */
                    String transportGatewayURL = rs.getString(19);
                    // Host part of the gateway URL, used only to build the satellite URL.
                    String hostname=null;
                    if (transportGatewayURL != null) 
                    {
                    	String[] array = transportGatewayURL.split("/");
                    	hostname = array[2];
                    	// Everything from the first colon on is dropped, leaving the bare host
                    	// name or IPv4 address.
                    	if (hostname.contains(":")) {
                    		int i = hostname.indexOf(":");
                    		hostname = hostname.substring(0,i);
                    	}                    	
                    } else {
                    	// With no gateway URL, both values become empty strings, so the satellite
                    	// URL is just the two resource pieces joined.
                    	hostname = "";
                    	transportGatewayURL = "";
                    }
                    
                    licensingDistributionForm.setTransportGatewayURL(transportGatewayURL);
                    
                    LOG.info("transportGatewayURL -" + transportGatewayURL + " hostname/ip -" + hostname);
                    // The satellite URL is a localized prefix, then the host, then a localized
                    // port suffix.
                    licensingDistributionForm.setSatelliteURL(RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.satelliteURL.https") + hostname + RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.satelliteURL.port"));                    
                    LOG.info("SatelliteURL -" + licensingDistributionForm.getSatelliteURL());

                }
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller cannot tell a failed load
            // from an empty one.
            LOG.error("Error raised while filling the form.", e);
        } finally {
            // Handles are closed in the reverse of the order they were opened. All closes share
            // one try, so an exception from one skips the closes after it.
            try {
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
            } catch (Exception e) {
                LOG.error("Error while closing the DB related objects.", e);
            }
        }

        // To Set the Actions regarding Licensing
        List<SelectOption> actionList = new ArrayList<SelectOption>();
        SelectOption selectOption = null;
        
        // One option is built per Actions constant, in declaration order. Its text is the
        // localized message for the constant's value key, and its value is the constant's name.
        for (LicensingDistributionForm.Actions action : LicensingDistributionForm.Actions.values()) {
            value = action.getValue();
            LOG.debug("Action :" + value);
            selectOption = new SelectOption();
            selectOption.setText(RESOURCES.getMessage(locale, value));
            selectOption.setVal(action.toString());
            actionList.add(selectOption);
        }

        LOG.debug("Actions List :" + actionList);
        
        licensingDistributionForm.setActionList(actionList);
        // The token field is reset to the localized default text each time the page loads.
        licensingDistributionForm.setRegistrationToken(RESOURCES.getMessage(locale, "licensingRegister.token.default"));
        LOG.debug("registrationToken :" + RESOURCES.getMessage(locale, "licensingRegister.token.default"));
        
        LOG.debug("OUT - loadForm(HttpServletRequest, LicensingDistributionForm)");        
    }

    /**
     * Sends the token to the client with the force flag, maps the response to a status string, and
     * then refreshes the form from the database whatever the outcome was. The returned status
     * stays "failure-comm-timeout" when the call throws or when no branch below matches.
     */
    public String register(String registrationToken, LicensingDistributionForm licensingDistributionForm, boolean force,
    		HttpServletRequest httpServletRequest) {
        LOG.debug("IN - register(String, LicensingDistributionForm, force)");

        String status = "failure-comm-timeout";
        SapResponse response = null;
        
        LOG.info("Registration token received");

        try {
        	// An exception here leaves response null, which skips every status branch below.
        	response = SapRpcClient.getInstance().registerProduct(registrationToken, force, false);
        } catch (Exception e) {
            LOG.error("Exception while registering the product for SmartLicensing.", e);
        }

        LOG.debug("After register operation SapResponse object -" + response);

        // Responses coded ErrorCommResponse skip this branch and reach the message-text checks.
        // Success yields "success" plus a fresh action list. ErrorCommSend yields
        // "failure-communication-error". Any other code keeps the timeout default.
        if (response != null && !response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommResponse)) {
            if (response.getmStatusCode().equals(SmartAgentStatusCode.Success)) {
                status = "success";
                // To Set the Actions regarding Licensing
                List<SelectOption> actionList = new ArrayList<SelectOption>();
                SelectOption selectOption = null;
                String value = null;
                for (LicensingDistributionForm.Actions action : LicensingDistributionForm.Actions.values()) {
                    value = action.getValue();
                    LOG.debug("Action :" + value);
                    selectOption = new SelectOption();
                    selectOption.setText(RESOURCES.getMessage(locale, value));
                    selectOption.setVal(action.toString());
                    actionList.add(selectOption);
                }
                LOG.debug("Actions List :" + actionList);
                licensingDistributionForm.setActionList(actionList);
            } else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend)) {
                status = "failure-communication-error";
            }
        } else if (response != null && response.getmStatusMessage().contains("The product")
                && response.getmStatusMessage().contains("already been registered")) {
            status = "failure-duplicate-product";
            LOG.debug("Duplicate product instance found in CSSM/satellite. Storing the token in session to use it in force register operation");
            // The token is kept in the session, which getSession creates if needed, so a later
            // forced register can reuse it without asking the user again.
            httpServletRequest.getSession().setAttribute("registrationToken", registrationToken);
        } else if (response != null && response.getmStatusMessage().contains("The token") && response.getmStatusMessage().contains("is not valid")) {
            // Sets the same value as the default, keeping an invalid-token message mapped to the
            // timeout status.
            status = "failure-comm-timeout";
        }

        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null; 
        String sql=null;	// SQL string
        
        try {        	
            // The column list differs from loadForm's, which has no daysleft, transport or overage
            // columns, so the indexes shift. For example, lastrenewalattempt is column 6 here but
            // column 8 there. Column 5 is selected but not read.
            sql = "SELECT tcrs.moniker, tcas.moniker, smartaccountname, virtualaccountname, deploymentmode, " +
            "lastrenewalattempt, nextrenewalattempt, registrationexpires, lastauthattempt, nextauthattempt, " +
            "authorizationexpires, isregistrationfailed, isauthorizationfailed, registrationfailedreason, " +
            "authorizationfailedreason, evaluationexpiredtime, si.exportcontrolledallow FROM slminfo si, slmserver ss, typecssmregstatus tcrs , typecssmauthstatus tcas " +
            "WHERE fkslmserver = ss.pkid and tkcssmregstatus=tcrs.enum and tkcssmauthstatus=tcas.enum;";
            
        LOG.info("sql -" + sql);
        con = new CCMConnector();
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            
            if (rs == null)
            {
                LOG.error("Resultset is NULL");
            }
            else if (!rs.isBeforeFirst())
            {
                LOG.error("No records found");
            }
            else
            {
                if (rs.next())
                {

                	licensingDistributionForm.setRegistrationStatus(rs.getString(1));
                    licensingDistributionForm.setLicenseAuthorizationStatus(rs.getString(2));
                    licensingDistributionForm.setSmartAccount(rs.getString(3));
                    licensingDistributionForm.setVirtualAccount(rs.getString(4));
                    licensingDistributionForm.setLicensingMode(RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.licensingMode.enterprise"));
                    // Unlike loadForm, the timestamps are copied as the raw stored text, not
                    // reformatted for the locale.
                    licensingDistributionForm.setLastRenewal(rs.getString(6));
                    licensingDistributionForm.setNextRenewal(rs.getString(7));
                    licensingDistributionForm.setRegExpires(rs.getString(8));
                    licensingDistributionForm.setLastAuth(rs.getString(9));
                    licensingDistributionForm.setNextAuth(rs.getString(10));
                    licensingDistributionForm.setAuthExpires(rs.getString(11));
                    licensingDistributionForm.setIsRegFailed(rs.getBoolean(12));
                    licensingDistributionForm.setIsAuthFailed(rs.getBoolean(13));
                    licensingDistributionForm.setRegFailedReason(rs.getString(14));
                    licensingDistributionForm.setAuthFailedReason(rs.getString(15));
                    licensingDistributionForm.setEvalExpired(rs.getString(16));
                    
            	    // Picks the label using the locale field, so it depends on loadForm having set
            	    // it.
            	    if (rs.getBoolean(17)) {
                    	licensingDistributionForm.setExportControlledFunctionality(RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.exportcontrolledfunctionality.allowed"));
                    } else {
                    	licensingDistributionForm.setExportControlledFunctionality(RESOURCES.getMessage(locale, "licensingreport.smartSoftwareLicensing.exportcontrolledfunctionality.notallowed"));
                    }                    
            	    
                }
            }
        } catch (Exception e) {
            LOG.error("Error raised while filling the form.", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            } catch (Exception e) {
                LOG.error("Error while closing the DB related objects.", e);
            }
        }
        	
        LOG.debug("OUT - register(String, LicensingDistributionForm, force)");
        return status;
    }
    
    /**
     * Returns the details string carried by the client's UDI response. An exception from the
     * client is logged and not rethrown.
     */
    public String getUDI() {
        LOG.debug("IN - getUDI()");
    	
    	SapResponse response = null;
    	String udi = null;
    	
    	try { 
    		response = SapRpcClient.getInstance().getUDI();
    		LOG.debug("getUDI SapResponse object -" + response);
    	} catch (Exception e) {
    		LOG.error("Exception while retreiving UDI.", e);
    	}    	
    	udi = response.getSmartLicDetails();
    	
        LOG.debug("OUT - getUDI()");
        return udi;
    }

    /**
     * Calls the client's deregister with the CLI flag false. Success maps to "success". Every
     * other code, ErrorCommSend included, returns "failure-communication-error", and codes other
     * than ErrorCommSend are also logged. The form is only read for the debug log.
     */
    public String deregister(LicensingDistributionForm licensingDistributionForm) {
        LOG.debug("IN - deregister(LicensingDistributionForm)");

        String status = "failure-communication-error";
        SapResponse response = null;
        boolean isCLIRequest=false;
        
        LOG.debug("Action -" + licensingDistributionForm.getAction());
        
        response = SapRpcClient.getInstance().deregisterProduct(isCLIRequest);
            
        LOG.debug("After deregister operation SapResponse object -" + response);

        if (response.getmStatusCode().equals(SmartAgentStatusCode.Success)) {
            status = "success";            
        } else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend)) {
            status = "failure-communication-error";
        } else {
            LOG.debug("A new status code come other than the expected -" + response.getmStatusCode());
        }

        LOG.debug("OUT - deregister(LicensingDistributionForm)");
        return status;
    }

    /**
     * Uses the same status mapping as deregister, applied to a registration renewal requested with
     * the CLI flag false.
     */
    public String renewRegistration() {
        LOG.debug("IN - renewRegistration()");

        String status = "failure-communication-error";
        SapResponse response = null;
        boolean isCLIRequest=false;
        
        response = SapRpcClient.getInstance().renewRegistration(isCLIRequest);
            
        LOG.debug("After renewRegistration operation SapResponse object -" + response);

        if (response.getmStatusCode().equals(SmartAgentStatusCode.Success)) {
            status = "success";            
        } else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend)) {
            status = "failure-communication-error";
        } else {
            LOG.debug("A new status code come other than the expected -" + response.getmStatusCode());
        }

        LOG.debug("OUT - renewRegistration()");
        return status;
    }

    /**
     * Uses the same status mapping as deregister, applied to an authorization renewal requested
     * with the CLI flag false.
     */
    public String renewAuthorization() {
        LOG.debug("IN - renewAuthorization()");

        String status = "failure-communication-error";
        SapResponse response = null;
        boolean isCLIRequest=false;
        
        response = SapRpcClient.getInstance().renewAuthorization(isCLIRequest);
            
        LOG.debug("After renewAuthorization operation SapResponse object -" + response);

        if (response.getmStatusCode().equals(SmartAgentStatusCode.Success)) {
            status = "success";            
        } else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend)) {
            status = "failure-communication-error";
        } else {
            LOG.debug("A new status code come other than the expected -" + response.getmStatusCode());
        }

        LOG.debug("OUT - renewAuthorization()");
        return status;
    }

    /**
     * Copies the current transport mode and the fields that mode uses from the first server row
     * into the form. It returns "failure" only when an exception occurs. A null or empty result
     * still returns "success" and leaves the form unchanged.
     */
    public String loadTransportSettings(LicensingDistributionForm licensingDistributionForm) {
        
        LOG.debug("IN - loadTransportSettings(LicensingDistributionForm)");
        
        String status="success";
        String sql = "SELECT tst.enum, transporturl, transportgatewayurl, proxyhostnameorip, proxyport FROM slmserver ss, typeslmtransport tst WHERE tst.enum = ss.tkslmtransport";
        
        LOG.info("sql -" + sql);

        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;        
        
        try 
        {
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            
            if (rs == null)
            {
            	LOG.info("Resultset is NULL");
            }
            else if (!rs.isBeforeFirst())
            {
            	LOG.info("No records found");
            }
            else
            {
                if (rs.next()) 
                {
                	// enum: 1 for transport URL, 2 for transport gateway, otherwise proxy
                	licensingDistributionForm.setTransportSettingType(rs.getInt(1));
                	// Mode 1 blanks the gateway and proxy fields. Mode 2 blanks only the proxy
                	// fields and leaves the transport URL untouched. Any other mode blanks only
                	// the gateway URL.
                	if (rs.getInt(1) == 1) 
                	{
                		licensingDistributionForm.setTransportURL(rs.getString(2));
                		licensingDistributionForm.setTransportGatewayURL("");
                		licensingDistributionForm.setProxyIP("");
                		licensingDistributionForm.setProxyPort("");
                	} 
                	else if (rs.getInt(1) == 2) 
                	{
                		licensingDistributionForm.setTransportGatewayURL(rs.getString(3));
                		licensingDistributionForm.setProxyIP("");
                		licensingDistributionForm.setProxyPort("");
                	} 
                	else 
                	{
                		licensingDistributionForm.setProxyIP(rs.getString(4));
                		licensingDistributionForm.setProxyPort(rs.getString(5));
                		licensingDistributionForm.setTransportGatewayURL("");
                	}                	
                }
            }
        } 
        catch (Exception e) 
        {
            status="failure";
        	// The exception is appended as text, so only its toString reaches the log and no stack
        	// trace is recorded.
        	LOG.error("Error raised while filling the form. " + e);
        } 
        finally 
        {
            try 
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
            catch (Exception e) 
            {
                LOG.error("Error while closing the DB related objects.", e);
            }
        }

        LOG.debug("OUT - loadTransportSettings(LicensingDistributionForm)");
        return status;
    }

    /**
     * Copies only the fields of the selected transport mode into a new SlmServerData and blanks
     * the unused ones on the form, then sends the data to the client. Unlike the other actions,
     * success is judged by the SLM status code rather than the agent status code.
     */
    public String updateTransportSettings(LicensingDistributionForm licensingDistributionForm) {

        LOG.debug("IN - updateTransportSettings(LicensingDistributionForm)");
        
        SapResponse response = null;
        String status = "failure";
        SlmServerData slmServerData = new SlmServerData();

        // enum: 1 for transport URL, 2 for transport gateway, otherwise proxy
    	slmServerData.setMtkSlmTransport(licensingDistributionForm.getTransportSettingType());
    	// Uses the same mode numbering and the same blanking pattern as loadTransportSettings, so
    	// a reload shows the form in the same state as after an update.
    	if (licensingDistributionForm.getTransportSettingType() == 1) 
    	{
    		slmServerData.setmTransportURL(licensingDistributionForm.getTransportURL());
    		licensingDistributionForm.setTransportGatewayURL("");
    		licensingDistributionForm.setProxyIP("");
    		licensingDistributionForm.setProxyPort("");
    	} 
    	else if (licensingDistributionForm.getTransportSettingType() == 2) 
    	{
    		slmServerData.setmTransportGatewayURL(licensingDistributionForm.getTransportGatewayURL());
    		licensingDistributionForm.setProxyIP("");
    		licensingDistributionForm.setProxyPort("");
    	} 
    	else 
    	{
    		slmServerData.setmProxyHostNameorIP(licensingDistributionForm.getProxyIP());
    		slmServerData.setmProxyPort(licensingDistributionForm.getProxyPort());
    		licensingDistributionForm.setTransportGatewayURL("");
    	} 
        
        try 
        {
        	response = SapRpcClient.getInstance().updateSLMServerTransportSettings(slmServerData);
        } 
        catch (Exception e) 
        {
        	// This value is always replaced by the check below; a null response already yields
        	// "failure" there.
        	status="failure";
            LOG.error("Exception while updating SLMServer table with transport settings", e);
        }

        LOG.debug("After updation of SLMServer table, SapResponse object -" + response);

        // Returns "success" only when a response arrived and its SLM code is Success. A thrown
        // call or any other code gives "failure".
        if (response != null && response.getmSlmStatusCode().equals(SLMStatusCode.Success)) 
        {
            status="success";
        } 
        else 
        {
            status="failure";                
        }        

        LOG.debug("OUT - updateTransportSettings(LicensingDistributionForm)");
        return status;
    }
}
