/*
 * Loads and saves the self-provisioning IVR settings page. select fills the form through
 * getFeatureConfigValue, which reads five global settings by moniker and masks the authentication
 * code before it reaches the form. It then adds the route point's directory numbers, the selected
 * languages, service and auto-registration state, and the CTI application users. update passes the
 * submitted form to doUpdate, which writes the five settings in one transaction and then replaces
 * the selected-language rows in a second. The unmasked code kept in settingvalue_temp by a select
 * on the same handler instance is what lets an unchanged, masked code be written back as it was.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SelfProvisioningForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.serviceability.serviceactivation.ServMResponse;
import com.cisco.ccm.serviceability.serviceactivation.ServiceInfo;
import com.cisco.ccm.serviceability.serviceactivation.ServiceMgrCommunicator;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelfProvisioningFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory
			.getLog(SelfProvisioningFormHandler.class);
	/**
	 * Set to the cast form by update and insert; select works on its own local cast instead.
	 */
	protected SelfProvisioningForm selfProvisioningForm;
	private static final String NATIVE_NAME_FLD = "nativename";
	private static final String ENUM_FLD = "enum";
	
    /**
     * Parameter 1 is the new value and parameter 2 the moniker; the subselect turns the moniker
     * into its enum key, so each execution changes only the globalsetting rows of that one
     * setting.
     */
    protected String UPDATE_QUERY = "UPDATE "+SelfProvisioningFormHandler.TBL_GLOBAL+" SET " +
    "settingvalue = ? WHERE tkglobalsetting = " +
    "(select enum from "+SelfProvisioningFormHandler.TBL_TYPEGLOBAL+" where moniker= ?)";
    /**
     * newid() creates the key in the database; parameter 1 is a locale enum and parameter 2 its
     * 1-based position in the submitted list.
     */
    protected String INSERT_QUERY_LANGUAGE = "INSERT INTO PnPSelectedLanguage (pkid,tkuserlocale,priority) VALUES (newid(), ?,?)";
    /**
     * Reads the selected languages back in priority order, pairing each locale enum with its
     * native name for the drop-down list.
     */
    protected String SELECT_LANGUAGE = "SELECT lng.enum,lng.nativename FROM typeuserlocale AS lng INNER JOIN PnPSelectedLanguage AS ivr ON lng.enum=ivr.tkuserlocale ORDER BY ivr.priority";

    private static final String TBL_GLOBAL = "globalsetting";
    private static final String TBL_TYPEGLOBAL = "typeglobalsetting";
    private static final String MONIC_ROUTEPOINT = "GLOBAL_SETTING_SELF_PROVISIONING_IVR_CTIROUTEPOINT";
    private static final String MONIC_APPUSER = "GLOBAL_SETTING_SELF_PROVISIONING_IVR_APPUSER";
    private static final String MONIC_AUTHBY = "GLOBAL_SETTING_SELF_PROVISIONING_AUTH_USERONLY";
    private static final String MONIC_AUTHMODE = "GLOBAL_SETTING_SELF_PROVISIONING_AUTHMODE";
    private static final String MONIC_AUTHCODE = "GLOBAL_SETTING_SELF_PROVISIONING_ADMIN_AUTHCODE";

	
	private ActionMessages msgList = new ActionMessages();
	private ActionMessages errorList = new ActionMessages();	
	
	/**
	 * Raw authentication code from the last getFeatureConfigValue on this instance; doUpdate
	 * writes it back when the form returns the mask, and it stays null if this instance never ran
	 * select.
	 */
	protected String settingvalue_temp;
	
	public SelfProvisioningFormHandler(SelfProvisioningForm _form) {
		super(_form);
	}

	public void setToDefault() throws Exception {
	
	}


	
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
	 */
	public void update(HttpServletRequest request, BaseItemForm form) throws Exception  {
		LOG.debug("SelfProvisioningFormHandler:: update()");
		// Kept in the field as well as passed on; doUpdate reads only its argument.
		selfProvisioningForm = (SelfProvisioningForm) form;
		try {
			doUpdate(selfProvisioningForm);
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			// Rethrown after logging so the caller still sees the failure; by then doUpdate has
			// rolled back and closed its connection.
			throw e;
		}		
	}

	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
	 */
	public final void insert(HttpServletRequest request, BaseItemForm form)
    throws Exception
	{
	  // Writes nothing to the database; it only stores the form and logs the submitted code value.
	  selfProvisioningForm = (SelfProvisioningForm) form;
	  LOG.debug("In update of SelfProvisioningFormHandler");
	  LOG.debug("The syscode is " +  selfProvisioningForm.getSystemCodeValue());
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
	 */
	public final boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception {
		boolean retVal = true;
		LOG.debug("SelfProvisioningFormHandler::select()");
		SelfProvisioningForm selfProvisionForm = (SelfProvisioningForm) form;
		// Both lists are instance fields, so they are emptied at the start of each select.
		msgList.clear();
        errorList.clear();
		
		if (request == null)
			throw new IllegalArgumentException("request can not be null.");

		if (form == null)
			throw new IllegalArgumentException("form can not be null.");
						
		// getFeatureConfigValue either returns true or throws, so errors reach the caller as
		// exceptions rather than as a false result.
		if(!getFeatureConfigValue(selfProvisionForm)) {    // Retrieve all parameters from database
            return false;
        }
		
		return retVal;
	}
	
	
	private void doUpdate(SelfProvisioningForm form) throws Exception{
		CCMConnector con = new CCMConnector();
		// Stays true until both commits succeed; if the language step fails, the settings
		// committed in the first transaction remain while only the open language transaction is
		// rolled back.
		Boolean rollBack = true;
		LOG.debug("SelfProvisioningFormHandler::doUpdate() begin");
		try {
			con.beginTransaction();
			// One statement serves all five settings: both parameters are rebound before each
			// executeUpdate.
			PreparedStatement updateProcess = con.prepareStatement(UPDATE_QUERY);
			// authentication code
			String paramValue = form.getSystemCodeValue();
			LOG.debug("***************ParamVlaue received");
			// the masked placeholder means the stored code was left unchanged
			if((paramValue != null) && (paramValue.equals("****************************************"))){
				// Example: a stored code that select showed as the mask comes back unchanged and
				// is replaced here by the raw value held in settingvalue_temp.
				paramValue = settingvalue_temp;
			}
			// A missing code is written as an empty string, which clears it; the next select then
			// shows an empty field instead of the mask.
			if(null == form.getSystemCodeValue()) {
                paramValue = "";
            }
			// masked but not read by this handler (the page was read by another request's): left as stored
			if (paramValue != null) {
			updateProcess.setString(1, paramValue);
			updateProcess.setString(2, SelfProvisioningFormHandler.MONIC_AUTHCODE);
			updateProcess.executeUpdate();
			}
			LOG.debug("SelfProvisioningFormHandler:: updated authentication code value");
			
			// authentication mode checkbox
			paramValue = form.getIvrAuthMode();
			// A missing auth mode is stored as "1"; the same default applies to the user-only
			// setting below.
			if(null == paramValue) {
                paramValue = "1";
            }
			updateProcess.setString(1, paramValue);
			updateProcess.setString(2, SelfProvisioningFormHandler.MONIC_AUTHMODE);
			updateProcess.executeUpdate();
			LOG.debug("SelfProvisioningFormHandler:: updated authentication mode checkbox with " + paramValue);
			// user only value
			paramValue = form.getIvrAuthByUser();
            if(null == paramValue) {
                paramValue = "1";
            }
            updateProcess.setString(1, paramValue);
            updateProcess.setString(2, SelfProvisioningFormHandler.MONIC_AUTHBY);
            updateProcess.executeUpdate();
            LOG.debug("SelfProvisioningFormHandler:: updated user only value with " + paramValue);
            //route point value
            paramValue = form.getRoutePoint();
            // A missing route point or application user is stored as an empty string rather than
            // skipped, so clearing the field clears the setting.
            if(null == form.getRoutePoint()) {
                paramValue = "";
            }
            updateProcess.setString(1, paramValue);
            updateProcess.setString(2, SelfProvisioningFormHandler.MONIC_ROUTEPOINT);
            updateProcess.executeUpdate();
            LOG.debug("SelfProvisioningFormHandler:: updated route point value with " + paramValue);
            //rp user  value
            paramValue = form.getRoutePointUser();
            if(null == form.getRoutePointUser()) {
                paramValue = "";
            }
            updateProcess.setString(1, paramValue);
            updateProcess.setString(2, SelfProvisioningFormHandler.MONIC_APPUSER);
            LOG.debug("SelfProvisioningFormHandler:: updated rp user value with " + paramValue);
            updateProcess.executeUpdate();
			// Ends the first transaction so the five settings are saved before the language table
			// is touched.
			con.commitTransaction();
            LOG.debug("SelfProvisioningFormHandler:: updated of processconfig table done");				
			LOG.debug("SelfProvisioningFormHandler:: updated of PnPSelectedLanguage db begin");
			con.beginTransaction();
			String selectedLangList = form.getSelectedLangMemberList();
			String[] selectedList = selectedLangList.split(";");
							
			// All rows are deleted and the list reinserted, so the table holds exactly the
			// submitted entries in submitted order.
			String deleteQuery = "Delete from PnPSelectedLanguage";
			PreparedStatement deleteRows = con.prepareStatement(deleteQuery);
			deleteRows.executeUpdate();
			LOG.debug("SelfProvisioningFormHandler:: deleted all existing rows of PnPSelectedLanguages table");
			LOG.debug("SelfProvisioningFormHandler:: insert of PnPSelectedLanguages table begin");
			for(int i=0;i<selectedList.length;i++){
				
				PreparedStatement insertLanguage = con.prepareStatement(INSERT_QUERY_LANGUAGE);
				// Each entry must parse as an int; an empty or non-numeric entry throws
				// NumberFormatException, which also rolls back the delete. An empty list splits
				// into one empty entry and throws too. Example: "3;7" inserts locale 3 with
				// priority 1 and locale 7 with priority 2.
				insertLanguage.setInt(1, Integer.parseInt(selectedList[i]));
				int priorityVal = i + 1;
				insertLanguage.setInt(2, priorityVal);
				insertLanguage.executeUpdate();				
			}
			con.commitTransaction();
			LOG.debug("SelfProvisioningFormHandler:: update of PnPSelectedLanguages table done");
			// Cleared only after the second commit, so any failure before it triggers
			// rollbackTransaction.
			rollBack = false;				
            LOG.debug("SelfProvisioningFormHandler::execute update completed for both tables");
		} catch(Exception e){
			LOG.error("Exception: " + e.getMessage());
			if(rollBack){
                con.rollbackTransaction();
            }
			throw e;
		} finally {
			// The connection is closed on every path, after commit or after rollback.
			if (con != null)
				con.close();
		}
		LOG.debug("SelfProvisioningFormHandler::doUpdate() done");
		
		
	}
	
	private boolean getFeatureConfigValue(SelfProvisioningForm form) throws Exception{
		LOG.debug("SelfProvisioningFormHandler::getFeatureConfigValue() begin");
		FastAccess fa = new FastAccess();
        // Each setting is read with its own query that resolves the moniker to its enum key; if
        // several rows match, the loop leaves the last one on the form.
        String query = "select settingvalue from "+SelfProvisioningFormHandler.TBL_GLOBAL+" where tkglobalsetting= (select enum from "+SelfProvisioningFormHandler.TBL_TYPEGLOBAL+" where moniker='"+ SelfProvisioningFormHandler.MONIC_AUTHMODE+"')";
        fa.selectCustom(query);
        String settingvalue2;
        while (!fa.isEOF()) {
        	  GenericItemObj item = fa.getCurrentItem();
        	  settingvalue2 = item.getStringVal("settingvalue");
        	  form.setIvrAuthMode(settingvalue2);
        	  LOG.debug(" IvrAuthMode" + settingvalue2);
        	  fa.moveNext();
        	}
        query = "select settingvalue from "+SelfProvisioningFormHandler.TBL_GLOBAL+" where tkglobalsetting= (select enum from "+SelfProvisioningFormHandler.TBL_TYPEGLOBAL+" where moniker='"+ SelfProvisioningFormHandler.MONIC_AUTHBY+"')";
        fa = new FastAccess();
        fa.selectCustom(query);
        while (!fa.isEOF()) {
            GenericItemObj item = fa.getCurrentItem();
            settingvalue2 = item.getStringVal("settingvalue");
            form.setIvrAuthByUser(settingvalue2);
            LOG.debug(" IvrAuthByUser" + settingvalue2);
            fa.moveNext();
        }
        query = "select settingvalue from "+SelfProvisioningFormHandler.TBL_GLOBAL+" where tkglobalsetting= (select enum from "+SelfProvisioningFormHandler.TBL_TYPEGLOBAL+" where moniker='"+ SelfProvisioningFormHandler.MONIC_AUTHCODE+"')";
        fa = new FastAccess();
        fa.selectCustom(query);
        while (!fa.isEOF()) {
            GenericItemObj item = fa.getCurrentItem();
            settingvalue2 = item.getStringVal("settingvalue");
            // The raw value is kept on the handler before masking so that doUpdate can restore it
            // when the mask is submitted unchanged.
            settingvalue_temp = settingvalue2;
            // An empty stored code is shown as empty; any other value, whatever its length,
            // becomes the same fixed mask in both the visible and hidden fields.
            if(settingvalue2.length()==0){
            	form.setSystemCodeValue(settingvalue2);
            	form.setHiddenSystemCodeValue(settingvalue2);
            }
            else {
            	String sval = settingvalue2.replace(settingvalue2, "****************************************");
            	form.setHiddenSystemCodeValue(sval);
            	form.setSystemCodeValue(sval);
            	
            }
            LOG.debug(" setSystemCodeValue");
            fa.moveNext();
        }
        query = "select settingvalue from "+SelfProvisioningFormHandler.TBL_GLOBAL+" where tkglobalsetting= (select enum from "+SelfProvisioningFormHandler.TBL_TYPEGLOBAL+" where moniker='"+ SelfProvisioningFormHandler.MONIC_ROUTEPOINT+"')";
        fa = new FastAccess();
        fa.selectCustom(query);
        while (!fa.isEOF()) {
            GenericItemObj item = fa.getCurrentItem();
            settingvalue2 = item.getStringVal("settingvalue");
            form.setRoutePoint(settingvalue2);
            LOG.debug(" setRoutePoint " + settingvalue2);
            // Directory numbers are looked up only for a non-empty route point; otherwise the
            // form's route point DN is not set here.
            if(null!=settingvalue2 && !("".equalsIgnoreCase(settingvalue2))){
            	// The route point value is used as the device key, with single quotes doubled
            	// before it is embedded in the SQL text.
            	String queryString = "select dnorpattern from numplan where pkid in (select fknumplan from devicenumplanmap where fkdevice='"+form.getRoutePoint().replace("'", "''")+"')";
            	String dnPattern = "";
            	FastAccess fadb = new FastAccess();
    			GenericItemObj itemObj = null;
    			fadb.selectCustom(queryString);
            	while (!fadb.isEOF()){
            		itemObj = fadb.getCurrentItem();
                    String dnorpattern = itemObj.getStringVal("dnorpattern");
                    if("".equalsIgnoreCase(dnPattern)){
                    	dnPattern = dnorpattern;
                    }
                    else{
                    	dnPattern = dnPattern + "," + dnorpattern;
                    }
                    fadb.moveNext();
            	}
            	form.setRoutePointDN(dnPattern);
            }
            fa.moveNext();
        }
        query = "select settingvalue from "+SelfProvisioningFormHandler.TBL_GLOBAL+" where tkglobalsetting= (select enum from "+SelfProvisioningFormHandler.TBL_TYPEGLOBAL+" where moniker='"+ SelfProvisioningFormHandler.MONIC_APPUSER+"')";
        fa = new FastAccess();
        fa.selectCustom(query);
        while (!fa.isEOF()) {
            GenericItemObj item = fa.getCurrentItem();
            settingvalue2 = item.getStringVal("settingvalue");
            form.setRoutePointUser(settingvalue2);
            LOG.debug(" setRoutePointUser " + settingvalue2);
            fa.moveNext();
        }
        LOG.debug("SelfProvisioningFormHandler:: get values from processconfig table done");
        LOG.debug("SelfProvisioningFormHandler:: get values from pnpselectedlanguage table");
        // Fills the selected-language drop-down from SELECT_LANGUAGE, keyed by enum and labelled
        // by native name.
        ArrayList selectedList = DropDownListDBCollection.getOptList(SELECT_LANGUAGE, ENUM_FLD, NATIVE_NAME_FLD);
        form.setSelectedLanguageList(selectedList);
		String sql = "SELECT tkuserlocale FROM " + "PnPSelectedLanguage";
		
		// This connector and its statement are closed and its transaction ended once the reads
		// below are done, and the same statement is reused for all the queries that follow.
		CCMConnector connector = new CCMConnector();
		Statement statement = null;
		try {
		connector.beginTransaction();
		
        statement = connector.createStatement();
        // Gathers the locale enums of the selected-language rows into a comma-separated string,
        // e.g. "3,7", in whatever order the database returns them, not by priority.
        ResultSet rs = statement.executeQuery(sql);
        String availLan = "";
        while(rs.next()) {
            String availLanuage = Integer.toString(rs.getInt("tkuserlocale"));
            if("".equalsIgnoreCase(availLan)){
            	availLan = availLanuage;
            }
            else{
            	availLan = availLan+","+availLanuage;
            }
        }     
		
        LOG.debug("SelfProvisioningFormHandler:: get values from pnpselectedlanguage table done");
        form.setAvailableLangMemberList(availLan);
        
        // Records the route point and user as loaded, alongside the editable values on the form.
        form.setOriginalRoutePoint(form.getRoutePoint());
        form.setOriginalRoutePointUser(form.getRoutePointUser());
        
        
        // check if service is activated or not
        form.setServiceActive(checkForServiceStatus());
        if(form.isServiceActive()) {
            form.setServiceActive(checkIfServiceRunning());
        }
        form.setAutoRegEnabled(checkAutoReg());
        
        // get all users with cti role
        
        String ctiQuery = "select fkapplicationuser from applicationuserdirgroupmap where fkdirgroup='64a8af58-7a0d-4a06-a7e9-d8e033510cea'";
        // Running a new query on the same statement closes its previous result set under JDBC,
        // which is why the ids are copied into a list before the per-user queries run.
        ResultSet rset = statement.executeQuery(ctiQuery);
        ArrayList arrList = new ArrayList();
        while(rset.next()){
        	String applnUserId = rset.getString("fkapplicationuser");
        	LOG.debug("SelfProvisioningFormHandler:: applnUser "+applnUserId);
        	arrList.add(applnUserId);
        }
        form.setCtiUsers(arrList);
        // users without an application credential are marked invalid
        ArrayList arrayList = new ArrayList();
        for(int i=0; i<arrList.size();i++){
        	String applnUserId = arrList.get(i).toString();
        	// One query per user; the id comes from the previous query and is embedded directly in
        	// the SQL text.
        	String qury = "select name from applicationuser where pkid='"+applnUserId+"'";
        	ResultSet rst = statement.executeQuery(qury);
        	while(rst.next()){
        		String applnUserName = rst.getString("name");
        		String returnVal = getCredential(applnUserName);
        		// A user whose credential comes back empty or null, including when getCredential
        		// swallows an IMSexception, is added to the invalid list.
        		if("".equals(returnVal)||null==returnVal){
        			arrayList.add(applnUserId);
        		}
        	}
        }
        form.setInvalidUsers(arrayList);
        connector.commitTransaction();
		} catch (Exception e) {
			// Any failure in these reads rolls back the read transaction and rethrows; the form
			// keeps whatever values were set before the failure.
			connector.rollbackTransaction();
			throw e;
		} finally {
			// Statement and connector are closed on every path.
			if (statement != null)
				statement.close();
			connector.close();
		}
        
		LOG.debug("SelfProvisioningFormHandler::getFeatureConfigValue() done");
		
		return true;
		
	}
	
	/**
	 * Asks the authentication library for the application credential of the named user; an
	 * IMSexception is logged and yields the empty string, which the caller treats like a missing
	 * credential.
	 */
	private String getCredential(String userId){
		AuthenticationImpl auth = new AuthenticationImpl();
		String strCredential="";
		try{
			LOG.debug("Get credential for "+userId);
			strCredential = auth.getApplicationCredential(userId);
			LOG.debug(" Got the credential for "+userId);
		} catch(IMSexception ims){
			LOG.debug("IMS exception while getting the credential",ims);
		}
		return strCredential;
	}
	
	/**
     * Checks for service status if enabled (on) or not (off)
     * @return boolean
     * @throws SQLException
     */
    private boolean checkForServiceStatus() throws SQLException {
        LOG.debug("SelfProvisioningAction:: checkForServiceStatus()");
        CCMConnector con = new CCMConnector();
        // Finds the isactive flag for the Self Provisioning IVR service on the process node whose
        // usage is publisher and whose role is voice; no matching row leaves the result false.
        String query = "select isactive from processnodeservice where tkservice=(select enum from typeservice where name='" + "Self Provisioning IVR" + "') "
        + " and fkprocessnode=(select pkid from processnode where tknodeusage=(select enum from typenodeusage where moniker = '" + "NODE_USAGE_PUBLISHER" + "') "
        + " and tkprocessnoderole = (select enum from typeprocessnoderole where moniker ='" + "PROCESS_NODE_ROLE_VOICE" + "')) ";
       
        boolean status = false;
                    
        ResultSet rs = null;
        try {
            rs = con.executeQuery(query);

            if (rs.next()) {
                // only the first record is used
                status = rs.getBoolean("isActive");
            }
        } catch (SQLException e) {
            LOG.error("SQLException caught while getting active/inactive services from processNodeService table", e);
            throw (e);
        } finally {
            // The connector is closed before the result set; a failure closing the result set is
            // only logged.
            con.close();
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    LOG.error("SQLException caught while closing result set", e);
                }
            }
        }
        LOG.debug("SelfProvisioningAction:: checkForServiceStatus return value " + status);
        return status;
    }
    
    /**
     * Asks the service manager for the status of the named IVR service; status 0 in any returned
     * entry counts as running, and an empty reply gives false.
     */
    private boolean checkIfServiceRunning() {
        ServiceMgrCommunicator tsa;
        tsa = new ServiceMgrCommunicator();
        Vector Service = new Vector();
        ServiceInfo SI = new ServiceInfo();
        SI.setServiceName( "Self Provisioning IVR" );
        SI.setServiceType(403);
        LOG.debug(SI.getServiceName() + SI.getServiceStatus());
        Service.add(SI);
        ServMResponse servMResponse = tsa.getServiceStatus( Service );
        int serviceStatus = -1;
        boolean status = false;
        for( int i=0; i < servMResponse.getServiceInfoList().size(); i++ ) {
            serviceStatus = servMResponse.getServiceInfoList().get(i).getServiceStatus();
            LOG.debug("checkIfServiceRunning :: the service status is " + serviceStatus);
            if( serviceStatus == 0) {
                status = true;
            }
        }
        return status;
    }
    
    private boolean checkAutoReg() throws SQLException {
        LOG.debug("SelfProvisioningAction:: checkAutoReg()");
        CCMConnector con = new CCMConnector();
        // Reads the auto-registration enable flag; an empty table leaves the result false.
        String query = "select enable from deviceautoreg ";
       
        boolean status = false;
                    
        ResultSet rs = null;
        try {
            rs = con.executeQuery(query);

            if (rs.next()) {
                // only the first record is used
                status = rs.getBoolean("enable");
            }
        } catch (SQLException e) {
            LOG.error("SQLException caught while getting auto registration state from deviceautoreg", e);
            throw (e);
        } finally {
            con.close();
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    LOG.error("SQLException caught while closing result set", e);
                }
            }
        }
        LOG.debug("SelfProvisioningAction:: checkAutoReg return value " + status);
        return status;
    }
	
}
