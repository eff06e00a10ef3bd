/*
 * Fills a LicensingDistributionForm for the licensing page from license-usage data and from the
 * smart-licensing database tables, writes per-server license unit counts back as SQL updates, and
 * relays register, deregister, renew and transport-setting actions to the SapRpcClient singleton,
 * turning each reply into a short status string for the caller. loadForm first calls
 * setLicensesInformation, then reads one row of a joined slminfo/slmserver query, then builds the
 * action drop-down. The locale field is set only by loadForm and is read again by register when it
 * rebuilds the action list, so register uses whatever locale the last loadForm on this handler
 * stored, or null if none ran. Each database method opens its own CCMConnector and closes the
 * result set, statement and connection in a finally block, logging rather than throwing any close
 * error.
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

import java.net.URL;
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

/**
 * This class is the FormHandler for Licensing Distribution Form.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class LicensingDistributionFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(LicensingDistributionFormHandler.class);

    /** Message resources */
    static private final CMUIMessageResources RESOURCES = CMUIMessageResources
            .getCMUIMessageResources("resource.System");
    // Locale of the request last passed to loadForm; every RESOURCES lookup in loadForm and
    // register uses it, and it stays null until loadForm has run on this handler instance.
    private Locale locale = null;

    /**
     * Constructor
     * 
     * @param form LicensingDistributionForm object
     */
    public LicensingDistributionFormHandler(LicensingDistributionForm form) {
        // doUpdate casts the inherited m_form to LicensingDistributionForm, so this handler is
        // meant to be built with that form type.
        super(form);
    }

    /**
     * Sets the form with the licensing information
     * 
     * @param request HttpServletRequest object
     * @param licensingDistributionForm LicensingDistributionForm object
     * @throws Exception
     */
    public void setLicensesInformation(HttpServletRequest request, LicensingDistributionForm licensingDistributionForm)
            throws Exception {
        // Receives only the beans that describe a license type; beans carrying page-level values
        // such as the timestamp, totals or ELM fields are copied into form fields instead and left
        // out of this list.
        List<LicenseTypeBean> licenseBeanList = new ArrayList<LicenseTypeBean>();
        boolean calculateLicenseUsage = licensingDistributionForm.getCalculateLicenseUsage();
        LOG.debug("Calculate License Usage -" + calculateLicenseUsage);
        // Each returned bean is treated as carrying one kind of value: the if-chain below tests
        // the fields in a fixed order and the first non-null one decides what happens, so a bean
        // with both a timestamp and a device total only sets the timestamp.
        List<LicenseTypeBean> licenseTypeBeanList = LicensingUtilities.populateLicenseTypeBeans(request,
                calculateLicenseUsage);
        for (LicenseTypeBean licenseTypeBean : licenseTypeBeanList) {
            if (licenseTypeBean.getTimeStamp() != null) {
                // The timestamp is also kept in the session under "timeStamp" so later requests
                // can read it without recomputing usage; getSession(true) creates a session if the
                // request has none.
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
                // A bean with none of the marker fields is a real license-type entry; each one
                // overwrites the form's license status, so the status of the last such bean in
                // list order is the one shown.
                licensingDistributionForm.setLicenseStatus(licenseTypeBean.getLicenseStatus());
                licenseBeanList.add(licenseTypeBean);
            }

        }

        LOG.debug("licenseBeanList size :" + licenseBeanList.size());
        // Replaces the form's bean list with the filtered list, which is empty when every returned
        // bean was a marker entry.
        licensingDistributionForm.setLicenseBeanList(licenseBeanList);
    }

    @Override
    public final void insert() throws Exception {
        // insert and update run the same code, so both only issue UPDATE statements against
        // existing rows and never insert any.
        doUpdate();
    }

    @Override
    public final void update() throws Exception {
        doUpdate();
    }

    // For each LicenseServerBean, builds two UPDATE statements on licensedistributionused keyed by
    // fklicenseserver: one limited to tklicensefeature 1 with the node units and pending phone
    // units, and one limited to feature 2 with the phone units. With three servers the list holds
    // six statements, in server order, alternating feature 1 and 2.
    private final void doUpdate() throws Exception {
        LicensingDistributionForm form = (LicensingDistributionForm) m_form;
        // Every element is cast to LicenseServerBean, so the form's bean list must hold that type
        // when insert or update runs; any other element type makes the cast throw
        // ClassCastException before any statement is executed.
        List beanList = form.getLicenseBeanList();
        LinkedList sqlList = new LinkedList();
        HashMap hm = new HashMap();
        // One formatter is reused for all statements; its table is set again on each pass.
        ValueFormatter vf = new ValueFormatter();

        for (int i = 0; i < beanList.size(); i++) {
            LicenseServerBean lsBean = (LicenseServerBean) beanList.get(i);
            vf.setTable("licensedistributionused");
            hm.put("distributedlicenseunits", lsBean.getCcmnode_licenseunits_available());
            hm.put("usedlicenseunits", lsBean.getCcmnode_licenseunits_used());
            hm.put("fklicenseserver", lsBean.getPkid());
            hm.put("pendinglicenseunits", lsBean.getPhone_licenseunits_pending());
            // The feature condition is added as plain text after the string built on
            // fklicenseserver, narrowing the update to that server's feature 1 row.
            String sql = vf.buildUpdateString(hm, "fklicenseserver");
            sql = sql + " AND tklicensefeature = 1";
            sqlList.addLast(sql);
            // Clearing the map keeps the pending-units entry out of the feature 2 statement; the
            // map is not cleared after the second statement, but the next pass overwrites all four
            // keys before building again.
            hm.clear();
            hm.put("distributedlicenseunits", lsBean.getPhone_licenseunits_available());
            hm.put("usedlicenseunits", lsBean.getPhone_licenseunits_used());
            hm.put("fklicenseserver", lsBean.getPkid());
            sql = vf.buildUpdateString(hm, "fklicenseserver");
            sql = sql + " AND tklicensefeature = 2";
            sqlList.addLast(sql);
        }
        // All statements are handed over together only after the loop; an empty bean list gives an
        // empty statement list.
        executeUpdate(sqlList);
    }

    /**
     * 
     * 
     * 
     * This method fetch the data form database to populate the
     * LicensingDistributionForm
     * 
     * Contains logic for Traditional Licensing and Smart Licensing also
     * 
     * 
     * 
     * @param request HttpRequest
     * @param licensingDistributionForm LicensingDistributionForm Object
     * @throws Exception
     */
    public void loadForm(HttpServletRequest request, LicensingDistributionForm licensingDistributionForm)
            throws Exception {

        LOG.debug("IN - loadForm(HttpServletRequest, LicensingDistributionForm)");
        // Stored in the field so that register, which has no request locale of its own, can
        // localize the action list later.
        locale = request.getLocale();
        String value = null;
        String sql = null;
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // License usage is filled first; if it throws, the catch below logs it, the
            // smart-licensing query is skipped, and the action list and default token are still
            // set after the try block.
            setLicensesInformation(request, licensingDistributionForm);

            // The getters below read columns by position, so reordering this select list shifts
            // every value; column 23 is the transport enum and column 27 the server's deployment
            // mode, and only the first joined row is used.
            sql = "SELECT tcrs.moniker, tcas.moniker, daysleft, smartaccountname, virtualaccountname, "
                    + "deploymentmode, tst.name, lastrenewalattempt, nextrenewalattempt, registrationexpires, "
                    + "lastauthattempt, nextauthattempt, authorizationexpires, isregistrationfailed, isauthorizationfailed, "
                    + "registrationfailedreason, authorizationfailedreason, evaluationexpiredtime, transportgatewayurl, "
                    + "overagedays, overagedaysupdatedtime, isprovisionallowed, tst.enum, si.exportcontrolledallow, "
                    + "ss.productinstancename, reservationrequested, ss.deploymentmode "
                    + "FROM slminfo si, slmserver ss, typecssmregstatus tcrs, typecssmauthstatus tcas, typeslmtransport tst "
                    + "WHERE fkslmserver = ss.pkid and tkcssmregstatus=tcrs.enum and tkcssmauthstatus=tcas.enum and tst.enum = ss.tkslmtransport";
            LOG.info("sql -" + sql);
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs != null) {
                // isBeforeFirst returns false for an empty result, so the form keeps whatever
                // smart-licensing values it already had.
                if (!rs.isBeforeFirst()) {
                    LOG.error("No records found");
                } else {
                    if (rs.next()) {
                        licensingDistributionForm.setRegistrationStatus(rs.getString(1));
                        licensingDistributionForm.setLicenseAuthorizationStatus(rs.getString(2));
                        licensingDistributionForm.setDaysLeft(rs.getInt(3));
                        licensingDistributionForm.setSmartAccount(rs.getString(4));
                        licensingDistributionForm.setVirtualAccount(rs.getString(5));
                        // The two known deployment modes are shown with a localized label,
                        // compared without regard to case; any other stored mode is shown as
                        // stored.
                        if (rs.getString(27).equalsIgnoreCase("Enterprise"))
                            licensingDistributionForm.setLicensingMode(RESOURCES.getMessage(locale,
                                    "licensingreport.smartSoftwareLicensing.licensingMode.enterprise"));
                        else if (rs.getString(27).equalsIgnoreCase("BE6000"))
                            licensingDistributionForm.setLicensingMode(RESOURCES.getMessage(locale,
                                    "licensingreport.smartSoftwareLicensing.licensingMode.be6000"));
                        else
                            licensingDistributionForm.setLicensingMode(rs.getString(27));
                        licensingDistributionForm.setTransportSettingType(rs.getInt(23));
                        licensingDistributionForm.setIsRegFailed(rs.getBoolean(14));
                        licensingDistributionForm.setIsAuthFailed(rs.getBoolean(15));
                        licensingDistributionForm.setRegFailedReason(rs.getString(16));
                        licensingDistributionForm.setAuthFailedReason(rs.getString(17));
                        licensingDistributionForm.setOverageDays(rs.getInt(20));
                        licensingDistributionForm.setOverageDaysUpdatedTime(rs.getString(21));
                        licensingDistributionForm.setProvisionAllowed(rs.getBoolean(22));
                        LOG.info("Export Controlled Functionality -" + rs.getBoolean(24));
                        // Column 24 picks between the localized allowed and not-allowed texts; a
                        // SQL NULL reads as false and so shows as not allowed.
                        if (rs.getBoolean(24))
                            licensingDistributionForm.setExportControlledFunctionality(RESOURCES.getMessage(locale,
                                    "licensingreport.smartSoftwareLicensing.exportcontrolledfunctionality.allowed"));

                        else
                            licensingDistributionForm.setExportControlledFunctionality(RESOURCES.getMessage(locale,
                                    "licensingreport.smartSoftwareLicensing.exportcontrolledfunctionality.notallowed"));
                        licensingDistributionForm.setProductInstanceName(rs.getString(25));
                        // displaying date according to user's browser locale
                        SimpleDateFormat formatter = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy");
                        // The pattern formatter is built without a locale, so day and month names
                        // are parsed in the JVM default locale; a null or unparsable value throws,
                        // and the outer catch then skips every setter after this point, including
                        // the transport and satellite URL fields.
                        Date lastRenewal = formatter.parse(rs.getString(8));
                        Date nextRenewal = formatter.parse(rs.getString(9));
                        Date regExpires = formatter.parse(rs.getString(10));
                        Date lastAuth = formatter.parse(rs.getString(11));
                        Date nextAuth = formatter.parse(rs.getString(12));
                        Date authExpires = formatter.parse(rs.getString(13));
                        Date evalExpired = formatter.parse(rs.getString(18));

                        // Each parsed time is rendered again with FULL date and time style in the
                        // request's locale, so the page shows dates in the browser's language
                        // rather than in the stored text form.
                        String localizedLastRenewal = DateFormat
                                .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(lastRenewal);
                        String localizedNextRenewal = DateFormat
                                .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(nextRenewal);
                        String localizedregExpires = DateFormat
                                .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(regExpires);
                        String localizedlastAuth = DateFormat
                                .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(lastAuth);
                        String localizednextAuth = DateFormat
                                .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(nextAuth);
                        String localizedauthExpires = DateFormat
                                .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(authExpires);
                        String localizedevalExpired = DateFormat
                                .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale).format(evalExpired);
                        licensingDistributionForm.setLastRenewal(localizedLastRenewal);
                        licensingDistributionForm.setNextRenewal(localizedNextRenewal);
                        licensingDistributionForm.setRegExpires(localizedregExpires);
                        licensingDistributionForm.setLastAuth(localizedlastAuth);
                        licensingDistributionForm.setNextAuth(localizednextAuth);
                        licensingDistributionForm.setAuthExpires(localizedauthExpires);
                        licensingDistributionForm.setEvalExpired(localizedevalExpired);
                        String reservationRequested = rs.getString(26);
                        // The reservation time is optional; when the column is null the form's
                        // reservation field is left untouched.
                        if (reservationRequested != null) {
                            Date reservRequested = formatter.parse(reservationRequested);
                            String localizedReservRequested = DateFormat
                                    .getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale)
                                    .format(reservRequested);
                            licensingDistributionForm.setReservRequested(localizedReservRequested);

                        }
                        String transportGatewayURL = rs.getString(19);
                        String hostname = null;
                        // The host is taken from the stored gateway URL with java.net.URL; a
                        // malformed URL throws and is caught by the outer handler. When no gateway
                        // URL is stored, both the URL and the host become empty strings.
                        if (transportGatewayURL != null) {
                            URL url = new URL(transportGatewayURL);
                            hostname = url.getHost();
                            LOG.info("hostname -" + hostname);
                        } else {
                            hostname = "";
                            transportGatewayURL = "";
                        }

                        licensingDistributionForm.setTransportGatewayURL(transportGatewayURL);
                        LOG.info("transportGatewayURL -" + transportGatewayURL + " hostname/ip -" + hostname);
                        // The satellite URL is built as the localized prefix text, then the
                        // gateway host, then the localized port text; with no gateway stored the
                        // host part is empty and only the two message texts remain.
                        licensingDistributionForm
                                .setSatelliteURL(RESOURCES
                                        .getMessage(locale,
                                                "licensingreport.smartSoftwareLicensing.satelliteURL.https")
                                        + hostname
                                        + RESOURCES
                                                .getMessage(
                                                        locale,
                                                        "licensingreport.smartSoftwareLicensing.satelliteURL.port"));
                        LOG.info("SatelliteURL -" + licensingDistributionForm.getSatelliteURL());
                    }
                }
            } else {
                LOG.error("Resultset is NULL");
            }
        } catch (Exception e) {
            // Failures are only logged; the method goes on to build the action list so the page
            // can still be shown with partial data.
            LOG.error("Error raised while filling the form.", e);
        } finally {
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

        // One option per Actions constant, in declaration order: the visible text is the localized
        // message for the constant's value key and the submitted value is the constant's name.
        List<SelectOption> actionList = new ArrayList<SelectOption>();
        SelectOption selectOption = null;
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
        // The token field is reset to the localized default text on every load, so a previously
        // entered token is not shown again.
        licensingDistributionForm.setRegistrationToken(RESOURCES.getMessage(locale, "licensingRegister.token.default"));
        LOG.debug("registrationToken :" + RESOURCES.getMessage(locale, "licensingRegister.token.default"));

        LOG.debug("OUT - loadForm(HttpServletRequest, LicensingDistributionForm)");
    }

    /**
     * This method registers the product with CSSM
     * 
     * @param registrationToken String
     * @param licensingDistributionForm LicensingDistributionForm Object
     * @param force whether to force the registration
     * @param httpServletRequest HttpServletRequest object
     * @return String
     */
    public String register(String registrationToken, LicensingDistributionForm licensingDistributionForm,
            boolean force, HttpServletRequest httpServletRequest) {
        LOG.debug("IN - register(String, LicensingDistributionForm, force)");

        // Default result; it is returned unchanged when the RPC call threw and left the response
        // null, or when the reply falls into none of the cases below.
        String status = "failure-comm-timeout";
        SapResponse response = null;
        LOG.info("Registration token received");
        try {
            // Any exception from the RPC call is logged and leaves the response null instead of
            // ending the method.
            response = SapRpcClient.getInstance().registerProduct(registrationToken, force, false);
        } catch (Exception e) {
            LOG.error("Exception while registering the product for SmartLicensing.", e);
        }

        LOG.debug("After register operation SapResponse object -" + response);

        // A reply whose code is not ErrorCommResponse is classified by its code alone; only an
        // ErrorCommResponse reply has its message text searched for the duplicate-product and
        // invalid-token phrases. Codes other than Success, ErrorCommSend and
        // ForceRegisterNotAllowed keep the default status.
        if (response != null && !response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommResponse)) {

            if (response.getmStatusCode().equals(SmartAgentStatusCode.Success)) {
                status = "success";
                // On success the action list is rebuilt with the same steps as loadForm, using the
                // locale that loadForm stored in the field.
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
            } else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend))
                status = "failure-communication-error";
            else if (response.getmStatusCode().equals(SmartAgentStatusCode.ForceRegisterNotAllowed))
                status = "forceregister-not-allowed";
        } else if (response != null && response.getmStatusMessage().contains("The product")
                && response.getmStatusMessage().contains("already been registered")) {
            status = "failure-duplicate-product";
            LOG.debug("Duplicate product instance found in CSSM/satellite. "
                    + "Storing the token in session to use it in force register operation");
            // The token is kept in the session under "registrationToken" so a later forced
            // registration can reuse it without asking again; getSession() creates a session if
            // none exists.
            httpServletRequest.getSession().setAttribute("registrationToken", registrationToken);

        }

        else if (response != null && response.getmStatusMessage().contains("The token")
                && response.getmStatusMessage().contains("is not valid")) {
            // An invalid token is reported with the same status as the default, so the caller
            // cannot tell it apart from a timeout.
            status = "failure-comm-timeout";
        }

        // Whatever the RPC outcome, the form is then refreshed from the database so the page
        // reflects the stored registration state.
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = null;

        try {
            // Column positions differ from loadForm's query, and the date columns are copied as
            // stored text rather than parsed and localized as loadForm does.
            sql = "SELECT tcrs.moniker, tcas.moniker, smartaccountname, virtualaccountname, "
                    + "lastrenewalattempt, nextrenewalattempt, registrationexpires, lastauthattempt, "
                    + "nextauthattempt, authorizationexpires, isregistrationfailed, isauthorizationfailed, "
                    + "registrationfailedreason, authorizationfailedreason, evaluationexpiredtime "
                    + "FROM slminfo si, slmserver ss, typecssmregstatus tcrs , typecssmauthstatus tcas "
                    + "WHERE fkslmserver = ss.pkid and tkcssmregstatus=tcrs.enum and tkcssmauthstatus=tcas.enum;";
            LOG.info("sql -" + sql);
            con = new CCMConnector();
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);
            if (rs != null) {
                if (!rs.isBeforeFirst()) {
                    LOG.error("No records found");
                } else {
                    if (rs.next()) {
                        licensingDistributionForm.setRegistrationStatus(rs.getString(1));
                        licensingDistributionForm.setLicenseAuthorizationStatus(rs.getString(2));
                        licensingDistributionForm.setSmartAccount(rs.getString(3));
                        licensingDistributionForm.setVirtualAccount(rs.getString(4));
                        licensingDistributionForm.setLastRenewal(rs.getString(5));
                        licensingDistributionForm.setNextRenewal(rs.getString(6));
                        licensingDistributionForm.setRegExpires(rs.getString(7));
                        licensingDistributionForm.setLastAuth(rs.getString(8));
                        licensingDistributionForm.setNextAuth(rs.getString(9));
                        licensingDistributionForm.setAuthExpires(rs.getString(10));
                        licensingDistributionForm.setIsRegFailed(rs.getBoolean(11));
                        licensingDistributionForm.setIsAuthFailed(rs.getBoolean(12));
                        licensingDistributionForm.setRegFailedReason(rs.getString(13));
                        licensingDistributionForm.setAuthFailedReason(rs.getString(14));
                        licensingDistributionForm.setEvalExpired(rs.getString(15));
                    }
                }

            } else {
                LOG.error("Resultset is NULL");
            }
        } catch (Exception e) {
            // A database failure here is only logged; the returned status still reflects the RPC
            // outcome alone.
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
     * This method retrieves UDI
     * 
     * @return String
     */
    public String getUDI() {
        LOG.debug("IN - getUDI()");
        SapResponse response = null;
        // Stays null when the RPC call throws or returns no response; otherwise the UDI is the
        // response's smart-licensing details string.
        String udi = null;
        try {
            response = SapRpcClient.getInstance().getUDI();
            LOG.debug("getUDI SapResponse object -" + response);
        } catch (Exception e) {
            LOG.error("Exception while retreiving UDI.", e);
        }
        if (response != null) {
            udi = response.getSmartLicDetails();
        }
        LOG.debug("OUT - getUDI()");
        return udi;
    }

    /**
     * This method deregisters the product with CSSM
     * 
     * @param licensingDistributionForm LicensingDistributionForm Object
     * @return String
     */
    public String deregister(LicensingDistributionForm licensingDistributionForm) {
        LOG.debug("IN - deregister(LicensingDistributionForm)");
        // Codes other than Success and ErrorCommSend keep this default, so the caller sees a
        // communication error while the actual code is only logged.
        String status = "failure-communication-error";
        SapResponse response = null;
        boolean isCLIRequest = false;
        // The form is used only for this log line; the deregister call itself takes no form data.
        LOG.debug("Action -" + licensingDistributionForm.getAction());
        // Unlike register, the RPC call is not wrapped in a try block, so an exception from it
        // propagates to the caller.
        response = SapRpcClient.getInstance().deregisterProduct(isCLIRequest);
        LOG.debug("After deregister operation SapResponse object -" + response);

        if (response.getmStatusCode().equals(SmartAgentStatusCode.Success))
            status = "success";
        else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend))
            status = "failure-communication-error";
        else
            LOG.debug("A new status code come other than the expected -" + response.getmStatusCode());

        LOG.debug("OUT - deregister(LicensingDistributionForm)");
        return status;
    }

    /**
     * This method Renews the registration of product with CSSM
     * 
     * @return String
     */
    public String renewRegistration() {
        LOG.debug("IN - renewRegistration()");
        // Same status mapping as deregister: only Success gives "success", and every other code
        // yields the communication-error default.
        String status = "failure-communication-error";
        SapResponse response = null;
        boolean isCLIRequest = false;
        response = SapRpcClient.getInstance().renewRegistration(isCLIRequest);
        LOG.debug("After renewRegistration operation SapResponse object -" + response);

        if (response.getmStatusCode().equals(SmartAgentStatusCode.Success))
            status = "success";
        else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend))
            status = "failure-communication-error";
        else
            LOG.debug("A new status code come other than the expected -" + response.getmStatusCode());

        LOG.debug("OUT - renewRegistration()");
        return status;
    }

    /**
     * This method Renews the Authorization of product with CSSM
     * 
     * @return String
     */
    public String renewAuthorization() {
        LOG.debug("IN - renewAuthorization()");
        // Same status mapping as renewRegistration, applied to the authorization renewal reply.
        String status = "failure-communication-error";
        SapResponse response = null;
        boolean isCLIRequest = false;
        response = SapRpcClient.getInstance().renewAuthorization(isCLIRequest);
        LOG.debug("After renewAuthorization operation SapResponse object -" + response);

        if (response.getmStatusCode().equals(SmartAgentStatusCode.Success))
            status = "success";
        else if (response.getmStatusCode().equals(SmartAgentStatusCode.ErrorCommSend))
            status = "failure-communication-error";
        else
            LOG.debug("A new status code come other than the expected -" + response.getmStatusCode());

        LOG.debug("OUT - renewAuthorization()");
        return status;
    }

    /**
     * This method load the transport settings of product
     * 
     * @param licensingDistributionForm LicensingDistributionForm Object
     * @return String
     */
    public String loadTransportSettings(LicensingDistributionForm licensingDistributionForm) {
        LOG.debug("IN - loadTransportSettings(LicensingDistributionForm)");
        // Reports "success" even when the table has no row; "failure" is returned only when an
        // exception is caught below.
        String status = "success";

        String sql = "SELECT tst.enum, transporturl, transportgatewayurl, proxyhostnameorip, proxyport, isprivacyenabled "
                + "FROM slmserver ss, typeslmtransport tst " + "WHERE tst.enum = ss.tkslmtransport";
        LOG.info("sql -" + sql);
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs == null) {
                LOG.info("Resultset is NULL");
            } else {
                if (!rs.isBeforeFirst()) {
                    LOG.info("No records found");
                } else {
                    if (rs.next()) {
                        licensingDistributionForm.setTransportSettingType(rs.getInt(1));
                        // Type 1 shows the transport URL, type 2 the gateway URL, and any other
                        // value the proxy host and port; fields of the other types are set to
                        // empty strings, except the transport URL, which is only written for type
                        // 1.
                        if (rs.getInt(1) == 1) {
                            licensingDistributionForm.setTransportURL(rs.getString(2));
                            licensingDistributionForm.setTransportGatewayURL("");
                            licensingDistributionForm.setProxyIP("");
                            licensingDistributionForm.setProxyPort("");
                        } else if (rs.getInt(1) == 2) {
                            licensingDistributionForm.setTransportGatewayURL(rs.getString(3));
                            licensingDistributionForm.setProxyIP("");
                            licensingDistributionForm.setProxyPort("");
                        } else {
                            licensingDistributionForm.setProxyIP(rs.getString(4));
                            licensingDistributionForm.setProxyPort(rs.getString(5));
                            licensingDistributionForm.setTransportGatewayURL("");
                        }
                    }
                }
                // Privacy is read from column 6 of the row positioned above.
                licensingDistributionForm.setPrivacy(rs.getBoolean(6));
            }

        } catch (Exception e) {
            status = "failure";
            LOG.error("Error raised while filling the form. " + e);
        } finally {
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
        LOG.debug("OUT - loadTransportSettings(LicensingDistributionForm)");
        return status;
    }

    /**
     * This method update the transport settings of product
     * 
     * @param licensingDistributionForm LicensingDistributionForm Object
     * @return String
     */
    public String updateTransportSettings(LicensingDistributionForm licensingDistributionForm) {
        LOG.debug("IN - updateTransportSettings(LicensingDistributionForm)");
        SapResponse response = null;
        // Stays "failure" for any SLM status code other than Success, and is returned at once if
        // the update call throws.
        String status = "failure";
        boolean isAXLOrCLI = false;
        // The current settings are fetched before the update so their privacy flag can be compared
        // with the new one afterwards.
        response = SapRpcClient.getInstance().getTransportSettings();
        SlmServerData oldSlmServerData = (SlmServerData) response.getSlmData();
        LOG.debug("Old Privacy -" + oldSlmServerData.isPrivacyEnabled());
        // A fresh data object carries only the fields of the chosen transport type plus the
        // privacy flag, so values of the other types are not sent.
        SlmServerData slmServerData = new SlmServerData();

        slmServerData.setMtkSlmTransport(licensingDistributionForm.getTransportSettingType());
        // Same type numbering as loadTransportSettings; the form's fields for the unused types are
        // blanked here too, so the redisplayed page matches what was sent.
        if (licensingDistributionForm.getTransportSettingType() == 1) {
            slmServerData.setmTransportURL(licensingDistributionForm.getTransportURL());
            licensingDistributionForm.setTransportGatewayURL("");
            licensingDistributionForm.setProxyIP("");
            licensingDistributionForm.setProxyPort("");
        } else if (licensingDistributionForm.getTransportSettingType() == 2) {
            slmServerData.setmTransportGatewayURL(licensingDistributionForm.getTransportGatewayURL());
            licensingDistributionForm.setProxyIP("");
            licensingDistributionForm.setProxyPort("");
        } else {
            slmServerData.setmProxyHostNameorIP(licensingDistributionForm.getProxyIP());
            slmServerData.setmProxyPort(licensingDistributionForm.getProxyPort());
            licensingDistributionForm.setTransportGatewayURL("");
        }
        slmServerData.setPrivacyEnabled(licensingDistributionForm.isPrivacy());
        LOG.debug("New Privacy - " + licensingDistributionForm.isPrivacy());
        try {
            // On an exception the method reports failure at once, without checking any response.
            response = SapRpcClient.getInstance().updateSLMServerTransportSettings(isAXLOrCLI, slmServerData);

        } catch (Exception e) {
            status = "failure";
            LOG.error("Exception while updating SLMServer table with transport settings", e);
            return status;
        }
        LOG.debug("After updation of SLMServer table, SapResponse object -" + response);
        if (response.getmSlmStatusCode().equals(SLMStatusCode.Success)) {
            status = "success";
            // A change of the privacy flag triggers a restart of the license manager service
            // through LicensingUtilities.serviceAction; the result then becomes
            // "success_operation" or "failure_operation" depending on that restart, while an
            // unchanged flag keeps plain "success".
            if (oldSlmServerData.isPrivacyEnabled() != licensingDistributionForm.isPrivacy()) {
                LOG.info("Privacy setting changed. Restart the service");
                boolean operationStatus = LicensingUtilities.serviceAction("Cisco Smart License Manager", "restart", 1);
                if (operationStatus)
                    status = "success_operation";
                else
                    status = "failure_operation";
            }

        } else
            status = "failure";
        LOG.debug("OUT - updateTransportSettings(LicensingDistributionForm)");
        return status;
    }
}
