package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.IntercomDirectoryNumberForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.utilities.AxisClientService;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeAutoAnswer;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.opensymphony.xwork2.ActionContext;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.AxisProperties;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the FormHandler for DB Table NumPlan.
 */
public class IntercomDirectoryNumberFormHandler extends BaseFormHandler {
    /**
     * Extra capacity used when sizing SQL string buffers.
     */
    private static final int TWOFIVESIX = 256;
    private static final Log LOG = LogFactory.getLog(IntercomDirectoryNumberFormHandler.class);
    private final CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Constructor for the IntercomDirectoryNumberFormHandler.
     * 
     * @param form
     *            IntercomDirectoryNumberForm
     */
    public IntercomDirectoryNumberFormHandler(IntercomDirectoryNumberForm form) {
        super(form);
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Null stays null; "O'Neil" becomes "O''Neil".
        return value == null ? null : value.replace("'", "''");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
     * com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) baseForm;
        String pkid = request.getParameter("key");
        String mapPkid = request.getParameter("mapkey");
        String index = request.getParameter("index");
        String devicePkid = request.getParameter("devicekey");
        String newDN = request.getParameter("newdn");
        String routePartitionPkid = request.getParameter("routepartitionkey");
        LOG.debug("\nDN select  pkid,mapPkid,index:" + pkid + "," + mapPkid + "," + index);

        // Which pattern usage the page works on depends only on the action name; bulk template
        // actions use the intercom template usage.
        if (ActionContext.getContext().getName().indexOf("bulkintercomdirectorynumber") >= 0) {
            form.setIsBulkLineTemplate(true);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE));
        } else {
            form.setIsBulkLineTemplate(false);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM));
        }
        // A key selects an existing DN; otherwise a device key marks a new DN as that device's
        // intercom default.
        if (pkid != null) {
            form.setPkid(pkid);
        } else if (devicePkid != null) {
            form.setFkdevice_intercomdefault(devicePkid);
        }

        if (index != null) {
            form.setIsLA("true");
        }

        // set these fields in case we dont find in DB
        form.setNumplanindex(index);
        form.setFkdevice(devicePkid);
      
        form.setLapkid(mapPkid);

        // Reads the pkid already on the form, set above only when a key was passed, so the DB
        // values overwrite the request defaults set just before.
        retVal = populateDNFormFromDB(pkid);
        
        // Applied after the DB populate so a route partition passed on the request wins over the
        // stored one.
        if(routePartitionPkid!=null)
        	 form.setFkroutepartition(routePartitionPkid);
        // A new DN typed elsewhere is used only when no existing DN was selected.
        if ((pkid == null) && (newDN != null)) {
            form.setDnorpattern(newDN);
            form.setNewdn(newDN);
        }

        LOG.debug("select after populate form.getPkid(),form.getDnorpattern():" + form.getPkid() + ","
                + form.getDnorpattern());

        // blank out call forward durations that come back as zero
        handleCFValues(form);
        
        // Retrieve the pickup group
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet st = null;
        String sqlQuery = null;
        
        if(form.getPkid() != null){
        try {
            con = new CCMConnector();
            
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            // Only the first mapping row is used, so at most one pickup group is shown.
            sqlQuery =  "SELECT * from pickupgrouplinemap where fknumplan_line = '" + escapeSql(form.getPkid()) + "'";
            st = stmt.executeQuery(sqlQuery);
            if (st.next()) {
                form.setFkpickupgroup(st.getString("fkpickupgroup"));
            }
        } catch (Exception _e) {
            LOG.error("Error populating form :: ", _e);
            throw _e;
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    LOG.error("Error closing JDBC :: ", e);
                }
            }
            if (st != null) {
                try {
                    st.close();
                } catch (Exception e) {
                    LOG.error("Error closing JDBC :: ", e);
                }
            }
            if (con != null) {
                con.close();
            }
        }
        }
        // if refreshed pages, existing LA info if any needs to be set on the DN
        // page.
        if (form.getIsLA().equals("true")) {
            LineAppearanceForm laForm = new LineAppearanceForm();
            LineAppearanceFormHandler laFormHand = new LineAppearanceFormHandler(laForm);
            laFormHand.select(request, laForm, mappingParam);
            updateDNPageWithLAInfo(laForm, form);
        }

        // always null the list on a new/select
        form.setRemovelist(new ArrayList<>());

        // load any app server association for this DN
        ItemObj numplanappservermap = new ItemObj("numplanappservermap");
        // Uses the request key; populate may overwrite the pkid, so it is set back afterwards.
        if (numplanappservermap.retrieve("fknumplan", pkid)) {
            retVal = form.populate(numplanappservermap);
            form.setPkid(pkid);
        }

        form.setUnityIntegrated(String.valueOf(ConcertoUtilities.isUnityIntegrated()));

        // sql query for Hrduration and Hrinterval
        if(form.getPkid() != null){
        try {
            con = new CCMConnector();
            sqlQuery = "SELECT hrduration,hrinterval from numplan where pkid='" + escapeSql(form.getPkid())+"'";
            st = con.executeQuery(sqlQuery);
           //If there are no values, set it to null so field will be blank.
            if(st.next())
            {
                // wasNull reports on the last column read, so each check has to come straight
                // after its own getInt call; moving the reads apart would test the wrong column.
                st.getInt("hrduration");
                if (st.wasNull()) 
                   //getInt returns zero for NULL, so reset to null
                  form.setHrduration(null);
                st.getInt("hrinterval");
                if (st.wasNull()) 
                  //getInt returns zero for NULL, so reset to null
                  form.setHrinterval(null);
            }
            st.close();
            
        } catch (Exception _e) {
            LOG.error("Error populating form :: ", _e);
            throw _e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        }
        
        // default as null instead of none
        form.setUserholdmohaudiosourceid(null);
        form.setNetworkholdmohaudiosourceid(null);
        
        // remove intercom template DNs that are not assigned to any device
        try{
            con = new CCMConnector();
            // Runs on every select, even when no pkid was given, on its own connection outside any
            // transaction: template DNs with no DeviceNumPlanMap row are deleted before the page
            // is shown.
            sqlQuery = "DELETE FROM numplan where tkpatternusage ="+TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE+" AND pkid NOT IN (SELECT fknumplan FROM devicenumplanmap)";
            LOG.debug("Query for deleting all unassigned Intercom DN :: "+sqlQuery);
            con.executeUpdate(sqlQuery);
        }catch (Exception _e) {
            LOG.error("Error populating form :: ", _e);
            throw _e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return retVal;
    }

    /**
     * initializes the default values for autoAnswer.
     * 
     * @exception Exception
     */
    public void initDefaults() throws Exception {
        // Base defaults are applied first so the auto answer default set here overrides them.
        super.initDefaults();

        IntercomDirectoryNumberForm intercomDNForm = (IntercomDirectoryNumberForm) m_form;
        if (((intercomDNForm.getDnorpattern() == null) || (intercomDNForm.getDnorpattern().length() <= 0))
                || intercomDNForm.getDnorpattern().equals(Long.toString(TypeAutoAnswer.AUTO_ANSWER_OFF))) {
            intercomDNForm.setTkautoanswer(Long.toString(TypeAutoAnswer.AUTO_ANSWER_WITH_SPEAKERPHONE));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert(javax.servlet.http.HttpServletRequest)
     */
    public void insert(HttpServletRequest _request) throws Exception {
        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;

        // Get here if something new is created in LA, or its DN changed
        if (form.getIsLA().equals("true")) {
            FastAccess fa = new FastAccess();
            // An LA-page insert for a DN already present with the same partition and pattern usage
            // becomes an update of that row rather than a duplicate.
            String sqlQuery4DNW = "select pkid from numplan where dnorpattern='" + escapeSql(form.getDnorpattern()) + "' ";
            // An empty partition is matched with IS NULL, since comparing with an empty string
            // would not find rows without a partition.
            String rp = (form.getFkroutepartition() != null && form.getFkroutepartition().length() > 0) ? " AND fkroutepartition='"
                    + escapeSql(form.getFkroutepartition()) + "'"
                    : " AND fkroutepartition IS NULL";
            String patternUsage = " AND tkpatternusage=" + TypePatternUsage.PATTERN_DEVICE_INTERCOM;

            if (form.getTkPatternUsage() != null) {
                // Parsing keeps the pattern usage numeric in the SQL; a non-numeric value throws
                // NumberFormatException here.
                patternUsage = " AND tkpatternusage=" + Long.parseLong(form.getTkPatternUsage().trim());
            }
            fa.selectCustom(sqlQuery4DNW + rp + patternUsage);
            if (!fa.isEOF()) {
                form.setPkid(fa.getCurrentItem().getStringVal("pkid"));
                // The stored values replace the form fields before the update, so only fields set
                // after this keep request values.
                this.populateDNFormFromDB(form.getPkid());
                this.handleCFValues(form);
                doUpdate(false, _request);
            }
            else
                doUpdate(true, _request);

        } else
            doUpdate(true, _request);

    } // insert

    /**
     * If the called is called from the LineAppearance page, an insert has to be made only if it
     * doesnt already exist in the DB..If it does, it has to be an update, since all the DN fields
     * except for the Primary RCF and CSS fields need to also be updated
     */
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.http.HttpServletRequest)
     */
    public void update(HttpServletRequest _request) throws Exception {
        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;

        LOG.debug("DD form.getIsLA(),form.getDnchanged():" + form.getIsLA() + "," + form.getDnchanged());

        // DN not yet in the DB, but the user modifies the associated intercom DN, or changes it
        if (form.getIsLA().equals("true")) {
            FastAccess fa = new FastAccess();
            String sqlQuery4DNW = "select pkid from numplan where dnorpattern='" + escapeSql(form.getDnorpattern()) + "' ";
            String rp = (form.getFkroutepartition() != null && form.getFkroutepartition().length() > 0) ? " AND fkroutepartition='"
                    + escapeSql(form.getFkroutepartition()) + "'"
                    : " AND fkroutepartition IS NULL";
            String patternUsage = " AND tkpatternusage=" + TypePatternUsage.PATTERN_DEVICE_INTERCOM;

            if (form.getTkPatternUsage() != null) {
                patternUsage = " AND tkpatternusage=" + Long.parseLong(form.getTkPatternUsage().trim());
            }
            fa.selectCustom(sqlQuery4DNW + rp + patternUsage);

            // No matching DN means the LA page refers to a new number, so it is inserted instead.
            if (fa.isEOF()) { // It means nothing came back - record doesnt
                // exist
                doUpdate(true, _request);// DN is not already added in the DB,
                // so insert a new DB entry.
                return;
            }
            // Only a changed DN takes the pkid of the existing matching row; otherwise the form's
            // own pkid is updated.
            if (form.getDnchanged().equals("true"))
                form.setPkid(fa.getCurrentItem().getStringVal("pkid"));
        }
        doUpdate(false, _request);

    }

    /**
     * This method does the inserts of both this page first updates the primary Table with the
     * required data and then updates the association table.
     * 
     * @param isNew
     *            boolean
     * @param _request
     *            HttpServletRequest
     * @throws Exception
     */
    private void doUpdate(boolean isNew, HttpServletRequest _request) throws Exception {
        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;

        LOG
                .debug("\n\n\nDN.doUpdate isNew,isLA,laPkid,laNumplanIndex,fkdevice,removeDeviceAssociation,removememberlist:"
                        + isNew
                        + ","
                        + form.getIsLA()
                        + ","
                        + form.getLapkid()
                        + ","
                        + form.getNumplanindex()
                        + ","
                        + form.getFkdevice()
                        + ","
                        + form.getRemoveDeviceAssociation()
                        + ","
                        + form.getRemovememberlist());

        // need to set null here for hrduration;hrinterval if user has erased
        // any values for these
        if ((form.getHrduration() != null) && (form.getHrduration().length() == 0))
            form.setHrduration(null);

        if ((form.getHrinterval() != null) && (form.getHrinterval().length() == 0))
            form.setHrinterval(null);

        // default as null instead of none
        form.setUserholdmohaudiosourceid(null);
        form.setNetworkholdmohaudiosourceid(null); 

        CCMConnector con = null;
        try {
            con = new CCMConnector();
            // Removing associations, writing NumPlan, the pickup group map and the line appearance
            // all run in this one transaction and commit together.
            con.beginTransaction();

            vf.setTable("numplan");

            // 1. first remove the selected DeviceNumPlanMap entries
            removeAssocs(con);

            // 2. only if its a new page, you insert into the NumPlan table;
            // otherwise the NumPlan row is updated.
            if (isNew) {// insert into NUMPLAN table

                // A non-empty end pattern turns the insert into a range insert from dnorpattern to
                // endpattern.
                if ((form.getEndpattern() != null) && (form.getEndpattern().length() != 0))
                    doBulkInsert(con);
                else {
                    // A new pkid is set on the form before getInput so the NumPlan row and the
                    // pickup group mapping written next share the same key.
                    form.setPkid(new RandomGUID(false).toString());
                    inputMap = getInput(form);
                    String sqlINS = vf.buildInsertString(inputMap);
                    LOG.debug("NUMPLAN INSERT :: " + sqlINS);
                    con.executeUpdate(sqlINS);
                    // Written after the NumPlan row so the mapping refers to a row that exists.
                    updatePickupGroupLineMap(form, con);
                }

            } else {
                inputMap = getInput(form);
                String sqlINS = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
                LOG.debug("NUMPLAN UPDATE :: " + sqlINS);
                con.executeUpdate(sqlINS);
                updatePickupGroupLineMap(form, con);
            }
            
            // if isLA == true, do a insert/update depending on the laPkid field
            // since up until this point, rest of code should be same as DN
            // page.
            if (form.getIsLA().equals("true")) {
                // Uses the same connection so the line appearance change is part of this
                // transaction.
                updateLineAppearance(form, _request, con);
            }

            con.commitTransaction();
        } catch (Exception e) {
            con.rollbackTransaction();
            LOG.error("Error updating/inserting DN:" + e.getMessage());
            throw e;
        } finally {
            if (con != null)
                con.close();
        }

    }
    
    /**
     * Helper function used to update the line appearance info from the values on this form,
     * using the given connection without a separate transaction.
     */
    private void updateLineAppearance(IntercomDirectoryNumberForm _form, HttpServletRequest _request,
            CCMConnector connection) throws Exception {
        LineAppearanceForm laf = new LineAppearanceForm();
        laf.setPkid(_form.getLapkid());
        laf.setBusytrigger((_form.getBusytrigger()));

        laf.setCallinfodisplaymask((_form.getCallinfodisplaymask()));
        laf.setDisplay((_form.getDisplay()));
        laf.setE164mask((_form.getE164mask()));
        laf.setFkdevice((_form.getFkdevice()));
        laf.setFknumplan((_form.getPkid())); // Need to set the dnform
        // fkNumPlan to laf fkNumPlan
        laf.setLabel((_form.getLabel()));
        laf.setMaxnumcalls((_form.getMaxnumcalls()));
        laf.setNumplanindex((_form.getNumplanindex()));
        laf.setTkmwlpolicy((_form.getTkmwlpolicy()));
        laf.setTkProduct((_form.getTkProduct()));

        laf.setCallername(_form.getCallername());
        laf.setCallernumber(_form.getCallernumber());
        laf.setDialednumber(_form.getDialednumber());
        laf.setRedirectnumber(_form.getRedirectnumber());
        laf.setDeviceName(_form.getDeviceName());
        laf.setTkClass(_form.getTkClass());
       
        laf.setDnOrPattern(_form.getDnorpattern());
        laf.setRoutePartitionName(_form.getRoutePartitionName());
        laf.setDisplayascii(_form.getDisplayascii());
        laf.setLabelascii(_form.getLabelascii());
        laf.setPropagateDisplay(_form.getPropagateDisplay());
        laf.setPropagateDisplayASCII(_form.getPropagateDisplayASCII());
        laf.setPropagateE164mask(_form.getPropagateE164mask());
        laf.setPropagateLabel(_form.getPropagateLabel());
        laf.setPropagateLabelASCII(_form.getPropagateLabelASCII());
        laf.setPropagateButton(_form.getPropagateButton());

        laf.setTkrecordingflag(_form.getTkrecordingflag());

        laf.setFkrecordingprofile(_form.getFkrecordingprofile());

        laf.setFkcallingsearchspace_monitoring(_form.getFkcallingsearchspace_monitoring());

        // audible mwi
        laf.setTkstatus_audiblemwi(_form.getTkstatus_audiblemwi());
        laf.setPropagateAudibleMWIPolicy(_form.getPropagateAudibleMWIPolicy());

        // intercom pattern usages get the intercom partition usage; all other cases, default to
        // general.
        laf
                .setTkpartitionusage(((!_form.getTkPatternUsage().equals(
                        String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM)))
                        && (!_form.getTkPatternUsage().equals(
                                String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE))) && (!_form
                        .getTkPatternUsage().equals(String.valueOf(TypePatternUsage.PATTERN_TRANSLATION_INTERCOM)))) ? String
                        .valueOf(TypePartitionUsage.PARTITION_USAGE_GENERAL)
                        : String.valueOf(TypePartitionUsage.PARTITION_USAGE_INTERCOM));

        laf.setSpeeddial(_form.getSpeeddial());

        LOG.debug("\n\nUpdateLineAppearance laf ... laPkid,laNumplanIndex,fkdevice,fknumplan:" + laf.getPkid() + ","
                + laf.getNumplanindex() + "," + laf.getFkdevice() + "," + laf.getFknumplan());
        LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);
        lafh.setConnector(connection);
         // Transactions are turned off on the line appearance handler and it is given the caller's
         // connection, so its insert or update commits or rolls back together with the NumPlan
         // change in doUpdate.
         lafh.setTransactionsEnabled(false);
        // An empty LA pkid means the line appearance does not exist yet and is inserted.
        if ((laf.getPkid() != null) && (laf.getPkid().length() != 0)) {
            lafh.update();
        } else {
            lafh.insert();

        }

        // set the laPkid if it was an insert
        _form.setLapkid(laf.getPkid());
    }

    /**
     * Helper function to update the form fields based on what has been setup as 'Alternate' by the
     * user in the LA screen.
     */
    private void updateDNPageWithLAInfo(LineAppearanceForm _form, IntercomDirectoryNumberForm _dnf) {
        IntercomDirectoryNumberForm dnf = _dnf;
        dnf.setLapkid(_form.getPkid());
        dnf.setBusytrigger((_form.getBusytrigger()));

        dnf.setCallinfodisplaymask((_form.getCallinfodisplaymask()));
        dnf.setDisplay((_form.getDisplay()));
        dnf.setE164mask((_form.getE164mask()));
        dnf.setFkdevice((_form.getFkdevice()));
        dnf.setLabel((_form.getLabel()));
        dnf.setMaxnumcalls((_form.getMaxnumcalls()));
        // maxnumcallsrange is copied only in this direction; updateLineAppearance does not send it
        // back.
        dnf.setMaxnumcallsrange((_form.getMaxnumcallsrange()));
        dnf.setNumplanindex((_form.getNumplanindex()));
        dnf.setTkmwlpolicy((_form.getTkmwlpolicy()));
        dnf.setTkProduct((_form.getTkProduct()));
        dnf.setCallername(_form.getCallername());
        dnf.setCallernumber(_form.getCallernumber());
        dnf.setDialednumber(_form.getDialednumber());
        dnf.setRedirectnumber(_form.getRedirectnumber());
        dnf.setDeviceName(_form.getDeviceName());
        dnf.setTkClass(_form.getTkClass());
        dnf.setRoutePartitionName(_form.getRoutePartitionName());
        dnf.setDisplayascii(_form.getDisplayascii());
        dnf.setLabelascii(_form.getLabelascii());
        dnf.setPropagateDisplay(_form.getPropagateDisplay());
        dnf.setPropagateDisplayASCII(_form.getPropagateDisplayASCII());
        dnf.setPropagateE164mask(_form.getPropagateE164mask());
        dnf.setPropagateLabel(_form.getPropagateLabel());
        dnf.setPropagateLabelASCII(_form.getPropagateLabelASCII());
        dnf.setPropagateButton(_form.getPropagateButton());

        dnf.setTkstatus_audiblemwi(_form.getTkstatus_audiblemwi());
        dnf.setPropagateAudibleMWIPolicy(_form.getPropagateAudibleMWIPolicy());

        dnf.setTkrecordingflag(_form.getTkrecordingflag());

        dnf.setFkrecordingprofile(_form.getFkrecordingprofile());

        dnf.setFkcallingsearchspace_monitoring(_form.getFkcallingsearchspace_monitoring());

        dnf.setSpeeddial(_form.getSpeeddial());

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
     */
    public int delete() throws Exception {

        int rowsDeleted = 0;

        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;

        // A DN linked to an application server has its subscriber removed through the CiscoUnityDb
        // web service first.
        if (form.getFkappserver() != null && form.getFkappserver().length() > 0) {
            SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean(null, form.getPkid(), false);
            AppServerBean appserverBean = ConcertoUtilities.populateAppServerBean(form.getFkappserver());
            if (subBean != null) {
                try {
                    String endpoint = "https://" + appserverBean.getIpaddr() + "/cuals/services/CiscoUnityDb";
                    LOG.debug(endpoint);

                    // AxisProperties is static, so this socket factory setting applies
                    // process-wide, not only to this call.
                    AxisProperties.setProperty("axis.socketSecureFactory",
                            "com.cisco.tlsUtil.CustomAxisSocketFactory");

                    Service service = AxisClientService.getService();

                    Call call = (Call) service.createCall();
                    call.setTargetEndpointAddress(new URL(endpoint));
                    call.setUsername(appserverBean.getAppUserName());
                    call.setPassword(appserverBean.getAppUserPassword());
                    // Timeout in milliseconds, so the remote delete waits at most 8 seconds.
                    call.setTimeout(8000);
                    call.setOperationName(new QName("http://cual.unity.cisco.com", "ExecuteProc"));

                    String params = "@ObjectId=" + subBean.getSubObjectId();
                    LOG.debug(params);

                    String ret = (String) call.invoke(new Object[] { "csp_SubscriberDelete", params });
                    LOG.debug("CiscoUnityDb returned:  " + ret);

                    // The DB rows go only after the remote delete returned; any failure before
                    // this leaves them in place.
                    rowsDeleted = super.delete();

                } catch (AxisFault af) {
                    LOG.error(af.getMessage());
                    // Web service faults are reported as ADMIN_ERROR_CUC_DELETE_USER instead of
                    // the raw fault.
                    throw new AdminException(TypeAdminError.ADMIN_ERROR_CUC_DELETE_USER);
                } catch (Exception e) {
                    LOG.error(e.getMessage());
                    throw e;
                }
            } else {
                // With no subscriber info nothing is deleted and 0 is returned.
                LOG.error("No subcriber bean info returned for numplan " + form.getPkid());
            }
        }

        else {
            rowsDeleted = super.delete();

        }

        return rowsDeleted;

    }

    private void doBulkInsert(CCMConnector _con) throws Exception {

        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;

        int begin = 0;
        int end = 0;
        
        try {
            begin = Integer.parseInt(form.getDnorpattern());
            end = Integer.parseInt(form.getEndpattern());

            // Example: 1000 to 1002 gives three DNs, while 1002 to 1000 or a non-numeric value is
            // reported as ADMIN_ERROR_BAD_DN_RANGE. DNs are generated from integer values, so
            // leading zeros in the typed pattern are not kept.
            if (end-begin < 0) throw new NumberFormatException("bad range.");
            
        } catch (NumberFormatException e) {
        	LOG.error("Exception :: ", e);
            throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE);
        }

        vf.setTable(form.getPrimaryTable());

        CCMConnector con = _con;
        ResultSet rs = null;

        // Room for one value per DN plus the fixed text, e.g. 1000 to 1002 with a 4-character end
        // gives 3 * 4 + 256 = 268 characters.
        StringBuffer sb = new StringBuffer((end - begin + 1) * form.getEndpattern().length() + TWOFIVESIX);
        // find the DNs of the range that already exist in the partition
        sb.append("SELECT pkid, dnOrPattern FROM NumPlan WHERE tkPatternUsage=").append(form.getTkPatternUsage() != null
                ? Long.parseLong(form.getTkPatternUsage().trim()) : TypePatternUsage.PATTERN_DEVICE_INTERCOM).append(" AND fkRoutePartition ");
        if (form.getFkroutepartition() != null && form.getFkroutepartition().length() != 0)
            sb.append("='").append(escapeSql(form.getFkroutepartition())).append("' ");
        else
            sb.append(" IS NULL ");
        sb.append(" AND dnorpattern IN (");
        sb.append(begin);
        for (int index = begin + 1; index <= end; index++) {
            sb.append(",").append(index);
        }
        sb.append(") ORDER BY dnOrPattern");

        if (LOG.isDebugEnabled()) LOG.debug("Check to see if any DN's already exist in range: " + begin + "," + end);

        rs = con.executeQuery(sb.toString());

        /*
         * Save all results to a HashMap so we can check to see if we should skip during our bulk
         * add.
         */
        HashMap dnSkipMap = new HashMap();

        String tmp = null;
        int index = 1;
        String firstPkid = null;
        while (rs.next()) {
            /* store first row */
            if (index == 1) {
                firstPkid = rs.getString("pkid");
            }
            // Trimmed so the key matches String.valueOf(index) used in the insert loop below.
            tmp = rs.getString("dnOrPattern").trim();
            dnSkipMap.put(tmp, rs.getString("pkid"));
            index++;
        }
        rs.close();

        int numInserted = 0;

        for (index = begin; index <= end; index++) {
            tmp = String.valueOf(index);
            // DNs already present in this partition and pattern usage are skipped, not updated.
            if (dnSkipMap.get(tmp) == null) {
                /* doesnt exist so insert */
                form.setPkid(new RandomGUID(false).toString());
                form.setDnorpattern(tmp);

                inputMap = getInput(form);
                String sqlINS = vf.buildInsertString(inputMap);

                LOG.debug("BULK NUMPLAN INSERT :: " + sqlINS);
                numInserted += con.executeUpdate(sqlINS);
                updatePickupGroupLineMap(form, con);
            } else {
                if (LOG.isDebugEnabled()) LOG.debug("Skipping DN: " + tmp);
            }
        }

        // When every DN of the range already existed, the form points at the first existing row in
        // dnOrPattern order so the page can reload it; otherwise the pkid stays on the last
        // inserted DN.
        if (numInserted <= 0) { /* nothing inserted, set a pkid */
            if (firstPkid != null) {
                form.setPkid(firstPkid);
            } else if (dnSkipMap.size() > 0) {
                form.setPkid((String) dnSkipMap.values().iterator().next());
            }
        }
    }

    /*
     * Populates the form from the NumPlan row of the form's pkid, then its associations.
     */
    private boolean populateDNFormFromDB(String _pkid) throws Exception {

        // Returns false when the NumPlan row is not found, and then no associations are loaded.
        boolean retVal = false;
        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;

        // populate the top part from NumPlan table
        retVal = form.populate(form.getPkid());

        // populate the lower part from Devicenumplanmap table which handles
        // Selected/AvailableDevices and Selected/AvailableLineGroups fields
        if (retVal) {
            setAssociations(form.getPkid());
        }

        return retVal;
    }

    /*
     * Sets the lists of associated devices and line groups
     */
    private void setAssociations(String pkid) throws Exception {
        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;
        ArrayList list = new ArrayList();
        StringBuffer sb = new StringBuffer(TWOFIVESIX);
        // Each option key is built as "devicepkid,mappkid,numplanindex"; removeAssocs reads
        // element 1 of a remove-list entry as the DeviceNumPlanMap pkid, so this layout and that
        // index must stay in step.
        sb
                .append(
                        "SELECT Device.pkid || ',' || MAP.pkid  || ',' || MAP.numplanindex  AS pkid, Device.name, Device.tkProduct ")
                .append(" FROM Device INNER JOIN DeviceNumPlanMap AS MAP ").append(
                        " ON Device.pkid = MAP.fkDevice INNER JOIN NumPlan AS NP ").append(
                        " ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='").append(escapeSql(pkid)).append("'");

        LOG.debug(" set associated devices SQL=" + sb.toString());
        list = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");

        // more than one associated device means the DN is shared
        form.setAssociatedDevices(list);
        // More than one associated device marks the DN as shared.
        if (list.size() > 1)
            form.setShared("true");

        // LineGroup sql
        list = new ArrayList();
        sb = new StringBuffer(TWOFIVESIX);
        sb.append("SELECT LG.pkid, LG.name FROM LineGroup AS LG ").append(
                " INNER JOIN LineGroupNumPlanMap AS MAP ").append(" ON LG.pkid = MAP.fkLineGroup INNER JOIN NumPlan AS NP ").append(
                " ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='").append(escapeSql(pkid)).append("'");
        list = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");
        form.setAssociatedLineGroups(list);

    }

    /**
     * Replaces the pickup group mapping of the DN with the pickup group selected on the form.
     * 
     * @param dnform
     *            IntercomDirectoryNumberForm
     * @param _con
     *            CCMConnector
     * @throws Exception
     */
    public final void updatePickupGroupLineMap(IntercomDirectoryNumberForm dnform, CCMConnector _con) throws Exception {
		
		// The mapping is always deleted and then rebuilt, so an empty pickup group on the form
		// leaves the DN with no pickup group row at all.
		String sqlDelete = "DELETE FROM pickupgrouplinemap where fknumplan_line='" + escapeSql(dnform.getPkid())+"'";
        LOG.debug("SQL DELETE PickupGroupLineMap Entries :: " + sqlDelete);
        _con.executeUpdate(sqlDelete);
		vf.setTable("pickupgrouplinemap");
		if(dnform.getFkpickupgroup()!=null && dnform.getFkpickupgroup().length()>0){
			HashMap pglm = new HashMap();
			pglm.put("pkid",new RandomGUID(false).toString());
			pglm.put("fkpickupgroup",dnform.getFkpickupgroup());
			pglm.put("fknumplan_line",dnform.getPkid());
			String sqlINS = vf.buildInsertString(pglm);
	        LOG.debug("SQL PGLM :: " + sqlINS);
	        _con.executeUpdate(sqlINS);
		}
    	// vf is shared with the NumPlan code; restoring the table matters because doBulkInsert
    	// keeps calling vf.buildInsertString for NumPlan rows after each call here.
    	vf.setTable("numplan");
	}

    /**
     * The entries are encoded as "fkdevice,pkid,..." separated by ';'. Deletes the
     * DeviceNumPlanMap rows of the entries in the remove list on the UI.
     * @param _con
     *            connection
     */
    private void removeAssocs(CCMConnector _con) throws Exception {

        IntercomDirectoryNumberForm form = (IntercomDirectoryNumberForm) m_form;

        LOG.debug("\nREMOVEMMEBMERLIST:" + form.getRemovememberlist());
        // The remove list must not be null. Splitting an empty string yields one empty entry, so
        // the trim check below is what stops the loop on an empty list.
        String[] removeList = form.getRemovememberlist().split(";");
        if (form.getRemovememberlist().trim().length() < 1 || removeList == null || (removeList.length < 1))
            return;

        for (int i = 0; i < removeList.length; i++) {
            String[] numPlanMapPkid = removeList[i].split(",");
            String update = "";
            // An entry with fewer than two comma-separated parts throws
            // ArrayIndexOutOfBoundsException, which rolls back the whole doUpdate transaction.
            update = "delete from devicenumplanmap where pkid='" + escapeSql(numPlanMapPkid[1]) + "'";
            LOG.debug("Remove Assocs update command:" + update);
            _con.executeUpdate(update);
        }// for
    }

    /**
     * Blanks the call forward duration fields when they hold zero.
     * @param _form
     *            IntercomDirectoryNumberForm
     */
    private void handleCFValues(IntercomDirectoryNumberForm _form) {
        // Only an exact "0" is blanked; null and other values are left as they are.
        if ((_form.getCfaptduration() != null) && "0".equals(_form.getCfaptduration())) {
            _form.setCfaptduration("");
        }
        if ((_form.getCfnaduration() != null) && "0".equals(_form.getCfnaduration())) {
            _form.setCfnaduration("");
        }

    }

}
