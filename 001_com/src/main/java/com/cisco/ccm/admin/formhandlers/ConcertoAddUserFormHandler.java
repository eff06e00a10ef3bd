/*
 * Creates a user on an application server through a web-service call and records the returned
 * object id in local mapping tables. select reads request parameters into the form, sets the add
 * type ("0" end user, "1" user type, "2" directory number), and loads app-server details and
 * template lists. insert and update both reach doUpdate, which sends an "appuser" type to
 * doAppUserUpdate and everything else to doSubscriberUpdate. Each of these builds a
 * comma-separated parameter string for a stored procedure, invokes it, parses "@ObjectId=<id>"
 * from the reply and inserts rows mapping the local user or numplan pkid to the app server with
 * that id.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ConcertoAddUserForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConcertoAddUserFormHandler extends BaseFormHandler
{
    private static Log LOG = LogFactory.getLog(ConcertoAddUserFormHandler.class);
    
    public ConcertoAddUserFormHandler(ConcertoAddUserForm form) {
        super(form);
    }

    /**
     * The three checks run in order and each overwrites the add type, so the last parameter
     * present wins: enduser=u1 with type=appuser ends as "1", and enduser with dn ends as "2".
     * super.select is not called, and the result is always true.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
    	Locale        locale             = request.getLocale();
        ConcertoAddUserForm cauForm  = (ConcertoAddUserForm) baseForm;
        AppServerBean asb                = null;
        String        fkappserver        = request.getParameter("appserver"); 
        String        fkenduser          = request.getParameter("enduser");
        String        fknumplan          = request.getParameter("dn");
        String        usertype           = request.getParameter("type");
        
        // Populate fkenduser field if necessary - only applies to EndUser add
        if (fkenduser != null && fkenduser.length() > 0) {
            cauForm.setFkenduser(fkenduser);
            cauForm.setConcertoAddType("0");
        }
        // Populate fknumplan field if necessary - only applies to DN add
        if (fknumplan != null && fknumplan.length() > 0) {
            cauForm.setFknumplan(fknumplan);
            cauForm.setConcertoAddType("2");
            // The alias is CCM_ plus the DN found for that numplan pkid, e.g. a DN of 1000 gives
            // CCM_1000. doSubscriberUpdate uses it when the subscriber bean has no alias.
            cauForm.setAlias("CCM_" + getDnOrPattern(fknumplan));
            LOG.debug(cauForm.getAlias());
        }
        // Populate the (CCM) usertype
        if (usertype != null && usertype.length() > 0) {
        	cauForm.setUsertype(usertype);
        	cauForm.setConcertoAddType("1");
        }
            
        // Populate fkappserver field and AppServer Info
        if (fkappserver != null && fkappserver.length() > 0) {
            cauForm.setFkappserver(fkappserver);
            asb = ConcertoUtilities.populateAppServerBean(fkappserver);
            cauForm.setFkappserver_name(asb.getName());
            cauForm.setIpaddress(asb.getIpaddr());
            cauForm.setTkappserver(asb.getTkappserver());
            // Template lists load only when the app server's type is "2": user templates for an
            // appuser, subscriber templates otherwise.
            if (cauForm.getTkappserver().equals(Long.toString(2L))) {
            	if(usertype != null && usertype.equals("appuser")) {
            		cauForm.setSubTemplateList(ConcertoUtilities.getUnityTemplates("user-template", fkappserver, locale));
            	}
            	else {
            		cauForm.setSubTemplateList(ConcertoUtilities.getSubscriberTemplates(fkappserver, locale));
            	}           
            }
        }
        return true;
    }

	/**
	 * insert and update are final and identical; both go through doUpdate.
	 */
	@Override
	public final void insert(HttpServletRequest request, BaseItemForm form)
			throws Exception {
		doUpdate(request, form);
	}

	@Override
	public final void update(HttpServletRequest request, BaseItemForm form)
			throws Exception {
		doUpdate(request, form);
	}
	
	/**
	 * Adds either an application user or a subscriber, depending on the user type.
	 * @param request
	 * @param form
	 * @throws Exception
	 */
	private final void doUpdate(HttpServletRequest request, BaseItemForm form) throws Exception {
		// Routing reads the handler's own m_form rather than the form argument, so the user type
		// on m_form decides the branch; a null or any other type goes to the subscriber path.
		ConcertoAddUserForm cauForm = (ConcertoAddUserForm) m_form;
		if(cauForm.getUsertype() != null && cauForm.getUsertype().equals("appuser")) {
			doAppUserUpdate(request, form);
		}
		else {
			doSubscriberUpdate(request, form);
		}
		
	}

	/**
	 * This method creates a new subscriber through the Cisco Unity Web Service.
	 * @param request
	 * @param form
	 * @throws Exception
	 */
	private final void doSubscriberUpdate(HttpServletRequest request, BaseItemForm form) throws Exception {		
		ConcertoAddUserForm cauForm  = (ConcertoAddUserForm) m_form;
        HashMap             hm          = new HashMap();
        String              ret         = null;

        // Handle subscriber add to unity
		SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean(cauForm.getFkenduser(), cauForm.getFknumplan(), true);
		// Both beans are loaded again from the form's keys rather than reused from select.
		AppServerBean  appBean = ConcertoUtilities.populateAppServerBean(cauForm.getFkappserver());
        if (subBean != null) {
        	// A subscriber without an alias falls back to the form's alias, such as the CCM_ value
        	// built for a DN add.
        	if (subBean.getAlias() == null || subBean.getAlias().length() == 0)
        		subBean.setAlias(cauForm.getAlias());
            try {
            	if (cauForm.getTkappserver().equals(Long.toString(2L))) {
            		cauForm.setSubTemplateName(ConcertoUtilities.getSubscriberTemplateName(cauForm.getContent(), cauForm.getFkappserver(), request.getLocale()));
            	}
            	Call call = ConcertoUtilities.createUnityAxisCall(appBean.getIpaddr(), appBean.getAppUserName(), appBean.getAppUserPassword(), "ExecuteProc", 8000);
            	// Commas are rejected because the parameter string uses them as separators, so a
            	// comma in the alias or template id would inject an extra parameter. This
            	// exception is logged and rethrown by the generic catch below.
            	if ((subBean.getAlias() != null && subBean.getAlias().indexOf(',') >= 0)
            			|| (cauForm.getContent() != null && cauForm.getContent().indexOf(',') >= 0)) {
            		throw new Exception("Alias or template id contains an invalid character: ','");
            	}
            	// With alias a1, template t1, first name F, last name L and extension 1000, the
            	// string is
            	// @Alias=a1,@TemplateObjectId=t1,@FirstName=F,@LastName=L,@DtmfAccessId=1000,@ObjectId=NULL
            	// OUT.
            	String params = "@Alias="            + subBean.getAlias() +
            					",@TemplateObjectId="+ cauForm.getContent() +
            					",@FirstName="       + subBean.getFirstname() +
            					",@LastName="        + subBean.getLastname() +
            					",@DtmfAccessId="    + subBean.getExt() +
            					",@ObjectId=NULL OUT"; 
            	// Add type "0" links the record by end-user pkid and "2" by numplan pkid. "1" or
            	// any other value adds no CcmId, and a null type only logs a warning.
            	if(cauForm.getConcertoAddType() != null) {
	            	if(cauForm.getConcertoAddType().equalsIgnoreCase("0")) {
	            		params += ",@CcmId::lvarchar=" + cauForm.getFkenduser() + ",@CcmIdType=0";
	            	}
	            	else if(cauForm.getConcertoAddType().equalsIgnoreCase("2")) {
	            		params += ",@CcmId::lvarchar=" + cauForm.getFknumplan() + ",@CcmIdType=2";
            		}
            	}
            	else {
            		LOG.warn("concertoAddType is null");
            	}
            	LOG.debug(params);
            	ret = (String) call.invoke(new Object[] {"csp_SubscriberCreate", params});
            	
            	LOG.debug("CiscoUnityDb returned:  " + ret);
            }
            catch (AxisFault af) {
            	LOG.error("AxisFault Exception occurred in SubscribeUpdate :: ", af);
            	throw new AdminException(TypeAdminError.ADMIN_ERROR_CUC_EXCEPTION);
            }
            catch (Exception e) {
	            LOG.error(e.getMessage());           
                throw e;
            }
	        
	        // The reply is expected as @ObjectId=<id>: for @ObjectId=abc, the text after the first
	        // '=' gives abc, which becomes the form's pkid and the content column. Any other or
	        // empty reply is only logged, so the call still returns normally.
	        if (ret != null && ret.length() > 0) {
	        	if (ret.startsWith("@ObjectId")) {
	        		int start = ret.indexOf("=");
	        		String oid = ret.substring(start + 1);
	        		// Update Concerto tables
	        		cauForm.setPkid(oid);
	            	if (cauForm.getFkenduser() != null && cauForm.getFkenduser().length() > 0) {
	            		// Build Insert String
	                	hm.put("fkenduser", cauForm.getFkenduser());
	                	hm.put("fkappserver", cauForm.getFkappserver());
	                	hm.put("content", oid);
	                	vf.setTable("enduserappservermap");
	                	String insertEndUserSql = vf.buildInsertString(hm);
	                	LOG.debug(insertEndUserSql);
	                	super.executeUpdate(insertEndUserSql);
	            	}		
	            	// hm is cleared first so the numplan row does not also carry fkenduser; both
	            	// rows are written when both keys are set.
	            	if (cauForm.getFknumplan() != null && cauForm.getFknumplan().length() > 0) {
	                	hm.clear();
	                	hm.put("fknumplan", cauForm.getFknumplan());
	                	hm.put("fkappserver", cauForm.getFkappserver());
	                	hm.put("content", oid);
	                	vf.setTable("numplanappservermap");
	                	String insertNumPlanSql = vf.buildInsertString(hm);
	                	LOG.debug(insertNumPlanSql);
	                	super.executeUpdate(insertNumPlanSql);
	            	}
	        	}	        	
	        	else {
	        		LOG.error("CiscoUnityDb returned unknown return type.");
	        	}
	        }
	        else {
        		LOG.error("CiscoUnityDb web service returned null.");
	        }
        } else {
        	LOG.error("No subcriber bean info returned for pkid + " + cauForm.getFkenduser());        	
        }		
	}
	
	/**
	 * Looks up the DN of the numplan pkid passed in the user select.
	 * 
	 * @param fknumplan
	 * @return
	 * @throws Exception
	 */
	private String getDnOrPattern(String fknumplan) throws Exception{
		String dnOrPattern = null;
		CCMConnector con = null;
		try{
                        con = new CCMConnector();
			ResultSet rs = null;
			String sql = "SELECT dnorpattern FROM numplan WHERE pkid = '"+ fknumplan.replace("'", "''") + "'";
			LOG.debug(sql);
			rs = con.executeQuery(sql); 
			if (rs.next()){
				dnOrPattern = rs.getString("dnorpattern");
			}
		}catch (Exception e) {
			LOG.error("error retrieving data from appserver table");
			throw e;
		}finally {
			if (con != null)
				con.close();
		}
		return dnOrPattern;
	}
	
	/**
	 * This method creates a new user for an application user through the Cisco Unity Web Service.
	 * @param request
	 * @param form
	 * @throws Exception
	 */
	private final void doAppUserUpdate(HttpServletRequest request, BaseItemForm form) throws Exception {
		ConcertoAddUserForm cauForm  = (ConcertoAddUserForm) m_form;
        HashMap             hm          = new HashMap();
        String              ret         = null;
		SubscriberBean appUserBean = ConcertoUtilities.populateApplicationUserBean(cauForm.getFkenduser());
        if (appUserBean != null) {
            AppServerBean  appBean     = ConcertoUtilities.populateAppServerBean(cauForm.getFkappserver());
            // With no alias on the bean, the applicationuser row's name becomes both the form
            // alias and the bean alias. If no row matches, the bean's alias is left as it was.
            if (appUserBean.getAlias() == null || appUserBean.getAlias().length() == 0) {      
            	
            	CCMConnector con = new CCMConnector();
            	ResultSet rs = null;
            	try {
            		String fkenduser = cauForm.getFkenduser();
                	// The pkid is placed in a double-quoted literal, so embedded double quotes are
                	// doubled.
                	String sql = "SELECT name FROM applicationuser WHERE pkid=\"" + (fkenduser == null ? null : fkenduser.replace("\"", "\"\"")) + "\"";
                	rs = con.executeQuery(sql);
                	if(rs.next()) {
                		cauForm.setAlias(rs.getString("name"));
                		appUserBean.setAlias(cauForm.getAlias());
                	}
            	}
            	catch (Exception e) {
            		LOG.error(e.getMessage());
            		throw e;
            	}
            	finally {
            		if (con != null) {
            			con.close();
            		}
            		if (rs != null) {
            			rs.close();
            		}
            		
            	}
            } 
            try {
            	if(cauForm.getTkappserver().equals(Long.toString(2L))) {
            		cauForm.setSubTemplateName(ConcertoUtilities.getTemplateName("user-template", cauForm.getContent(), cauForm.getFkappserver(), request.getLocale()));
            	}
            	Call call = ConcertoUtilities.createUnityAxisCall(appBean.getIpaddr(), appBean.getAppUserName(), appBean.getAppUserPassword(), "ExecuteProc", 8000);
            	if ((appUserBean.getAlias() != null && appUserBean.getAlias().indexOf(',') >= 0)
            			|| (cauForm.getContent() != null && cauForm.getContent().indexOf(',') >= 0)) {
            		throw new Exception("Alias or template id contains an invalid character: ','");
            	}
            	String params = "@Alias="            + appUserBean.getAlias() +
            					",@TemplateObjectId="+ cauForm.getContent() +
            					",@ObjectId=NULL OUT"; 
            	// Any non-null add type appends the CcmId with type 1, using the form's fkenduser
            	// as the application user pkid.
            	if(cauForm.getConcertoAddType() != null) {
            			params += ",@CcmId::lvarchar=" + cauForm.getFkenduser() + ",@CcmIdType=1";
            	}
            	else {
            		LOG.warn("concertoAddType is null");
            	}
            	LOG.debug(params);
            	ret = (String) call.invoke(new Object[] {"csp_UserCreate", params});
            	LOG.debug("CiscoUnityDb returned:  " + ret);
            }
            catch (AxisFault af) {
            	LOG.error("AxisFault Exception occurred in AppUserUpdate:: ", af);
            	throw new AdminException(TypeAdminError.ADMIN_ERROR_CUC_EXCEPTION);
            }
            catch (Exception e) {
	            LOG.error(e.getMessage());           
                throw e;
            }
	        
	        if (ret != null && ret.length() > 0) {
	        	if (ret.startsWith("@ObjectId")) {
	        		int start = ret.indexOf("=");
	        		String oid = ret.substring(start + 1);
	        		// Update Concerto tables
	        		cauForm.setPkid(oid);
	            	// The application-user pkid comes from the form's fkenduser field and is
	            	// stored in the fkapplicationuser column of appserverapplicationusermap.
	            	if (cauForm.getFkenduser() != null && cauForm.getFkenduser().length() > 0) {
	            		// Build Insert String
	                	hm.put("fkapplicationuser", cauForm.getFkenduser());
	                	hm.put("fkappserver", cauForm.getFkappserver());
	                	hm.put("content", oid);
	                	vf.setTable("appserverapplicationusermap");
	                	String insertEndUserSql = vf.buildInsertString(hm);
	                	LOG.debug(insertEndUserSql);
	                	super.executeUpdate(insertEndUserSql);
	            	}		
	        	}	        	
	        	else {
	        		LOG.error("CiscoUnityDb returned unknown return type.");
	        	}
	        }
	        else {
        		LOG.error("CiscoUnityDb web service returned null.");
	        }
        } else {
        	LOG.error("No bean info returned for pkid + " + cauForm.getFkenduser());        	
        }		
	}
}
