/*
 * Saves an LDAP search agreement only after checking that its directory servers can be reached.
 * execute calls validate, which copies the agreement's password, bind DN, user search base and
 * user filter into the form's BaseLdapForm view. validate then looks up host, port and protocol by
 * pkid for each chosen primary, secondary and tertiary service and tries each host through
 * LdapUtil.validateHost. If directory search is enabled and validate returns nonzero, server
 * details are shown and the inherited save is skipped.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.beans.LdapHostVector;
import com.cisco.ccm.admin.formhandlers.LDAPSearchAgreementFormHandler;
import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.admin.forms.LDAPSearchAgreementForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.security.CCMEncryption;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapSearchAgreementSaveAction extends GenericSaveAction implements ModelDriven<LDAPSearchAgreementForm> {

	private LDAPSearchAgreementForm ldapSearchAgreementForm;
	/**
	 * Takes one pkid parameter and yields at most the first matching row that validate reads.
	 */
	private String SELECT_QUERY = "SELECT hostnameorip,port,tkconnectprotocol FROM ucservice where pkid = ?";
	private ActionMessages actionMessages = null;
	private static final Log LOG = LogFactory.getLog(LdapSearchAgreementSaveAction.class);
	
	public LdapSearchAgreementSaveAction()
	{
		try{
			ldapSearchAgreementForm= new LDAPSearchAgreementForm();
		}   catch (Exception ex) {
            LOG.debug("failed to initialize", ex);
		}
	}
	
   
	
	/**
	 * Starts as "failure", so when validation fails with directory search enabled the action
	 * returns "failure" without saving.
	 */
	public String execute( ) throws Exception {
		String result = "failure";
		ldapSearchAgreementForm = getModel();
		int check = validate(ldapSearchAgreementForm);
		// With directory search disabled, the save runs even when no server could be reached.
		if (check!=0 && ldapSearchAgreementForm.isEnableDirectorySearch()) {
			LDAPSearchAgreementFormHandler fh = new LDAPSearchAgreementFormHandler(ldapSearchAgreementForm);
			fh.showServerDetails(getServletRequest( ), ldapSearchAgreementForm);
		}  else {
				result = super.execute();  
		}
		getServletRequest().setAttribute("ldapSearchAgreementForm", ldapSearchAgreementForm);
		
		return result;
	}
	
	
	/**
	 * Returns 0 when more servers were found than failed, otherwise 1. For example, 3 found and 1
	 * failed gives 0; 2 found and 2 failed gives 1; none selected gives 0 > 0, which is false, so
	 * it returns 1.
	 */
	protected int validate(final LDAPSearchAgreementForm ldapSearchAgreementForm) throws Exception {
		
		BaseLdapForm f = ldapSearchAgreementForm;
		
		Vector<LdapHost> hosts = new LdapHostVector();
		HashMap<String, String> dirInfo = new HashMap<String,String>();
		Map<String,Integer> statusInfo = new HashMap<String,Integer>();
		int flag1 = 0, flag2 = 0;
		int returnValue = 1;
		  // Map keys are localized labels from resource.Ldap, so the banner errors name each
		  // server by its label in the request locale.
		  CMUIMessageResources messages = CMUIMessageResources .getCMUIMessageResources("resource.Ldap") ;
		  java.util.Locale locale = this.getServletRequest().getLocale();
		
		if(ldapSearchAgreementForm.getFkUCService_Primary()!=null && ldapSearchAgreementForm.getFkUCService_Primary()!="")
		{
			dirInfo.put(messages.getMessage(locale, "ldapsearch.primary"),
					ldapSearchAgreementForm.getFkUCService_Primary());
			
		}

		if(ldapSearchAgreementForm.getFkUCService_Secondary()!=null && ldapSearchAgreementForm.getFkUCService_Secondary()!="")
		{
			dirInfo.put(messages.getMessage(locale, "ldapsearch.secondary"),
					ldapSearchAgreementForm.getFkUCService_Secondary());
		}

		if(ldapSearchAgreementForm.getFkUCService_Tertiary()!=null && ldapSearchAgreementForm.getFkUCService_Tertiary()!="")
		{
			dirInfo.put(messages.getMessage(locale, "ldapsearch.tertiary"),
					ldapSearchAgreementForm.getFkUCService_Tertiary());
		}
		String dbTable = "";
		// The password is treated as unchanged only when both the visible and hidden fields hold
		// the fixed mask literal. In that case the stored hex value is fetched, turned into bytes
		// and decrypted for the LDAP bind.
		if(ldapSearchAgreementForm.getPassword().equals(ldapSearchAgreementForm.getPasswordHidden()) && 
				ldapSearchAgreementForm.getPassword().equals("****************************************"))
		  {
			    CCMEncryption encrypter = new CCMEncryption();
			    String passwordDB = retrieveLDAPSearchPassword(ldapSearchAgreementForm.getPkid());
				byte[] barray = CCMEncryption.hexToByte(passwordDB);
				String decValue = encrypter.decryptPassword(barray);
				f.setLdapPassword(decValue);
				// The confirm field gets the stored hex form, not the decrypted value.
				ldapSearchAgreementForm.setConfirmPassword(passwordDB);
		 }else{
			 f.setLdapPassword(ldapSearchAgreementForm.getPassword()); 		
		  }
			
			f.setLdapDn(ldapSearchAgreementForm.getDistinguishedName()); 			
			f.setLdapSynchronizationBase(ldapSearchAgreementForm.getUserSearchBase1());
			f.setFkldapfilter(ldapSearchAgreementForm.getFkLDAPFilter_User()); 
		CCMConnector con = new CCMConnector();
		try {
		

		// dirInfo is a HashMap, so the servers are tried and reported in no fixed order.
		for(Map.Entry<String,String> value:dirInfo.entrySet())
		{
			PreparedStatement selectProcess = con.prepareStatement(SELECT_QUERY);
			ResultSet rs = null;
			try {
			selectProcess.setString(1,value.getValue());
			rs = selectProcess.executeQuery();
			
			if (rs.next()) {
				flag2++;
				LdapHost hostDetails = new LdapHost();
				hostDetails.setHostname( rs.getString("hostnameorip"));
				hostDetails.setPort(rs.getInt("port"));
				// Only protocol value 7 turns SSL on. The raw protocol value is also stored as is.
				if(rs.getInt("tkconnectprotocol")!=7)
					hostDetails.setUseSsl(false);
				else
					hostDetails.setUseSsl(true);
				hostDetails.setProtocol(rs.getInt("tkconnectprotocol"));
				hosts.add(hostDetails);
				// Each validateHost call sees a vector holding only this one host, because a fresh
				// vector replaces it right after.
				f.setHostVec(hosts);
				hosts = new LdapHostVector();
				int rc = com.cisco.ccm.admin.utilities.LdapUtil.validateHost(f
						,getActionErrorMessages(),getServletRequest());
				
				// A row is counted in flag2 before its host is tested, so a failed host still
				// counts as found.
				statusInfo.put(value.getKey(), rc);
			}	
			} finally {
				if (rs != null) {
					rs.close();
				}
				selectProcess.close();
			}
				
		} 
		} finally {
			con.close();
		}
		
		for(Map.Entry<String,Integer> status : statusInfo.entrySet()) 
		{
			// A result code of 0 counts as a failed connection and adds one banner error naming
			// that server.
			if(status.getValue()==0)
			{
				flag1++;
				  addActionMessages("pagebanner-error", new ActionMessage("ldapsearch.error.connection",status.getKey()));
			}
		}
		// Saved even when no error was added.
		this.saveActionMessages("pagebanner-error",true);
		
		if(flag2>flag1)
			returnValue = 0;
		return returnValue;
	}

	/**
	 * Returns an empty string when no agreement row matches the pkid. Any failure is rethrown
	 * after the connection is closed.
	 */
	public String retrieveLDAPSearchPassword(String _pkid)throws Exception {
		String psw ="";
		CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try
        {   
                con = new CCMConnector();
            String sql = "SELECT password FROM ldapsearchagreement WHERE pkid = ?";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, _pkid);
            rs = pstmt.executeQuery();
            if(rs.next() )
            {            
            	psw = rs.getString(1);
            }      
        }
        catch(Exception e)
        {           
            throw e;
        }
        finally{
        	if(con!=null){
        		con.close();
        	}
        }
        return psw;
	}
	
	
	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public LDAPSearchAgreementForm getModel() {
		return ldapSearchAgreementForm;
	}

	
	/**
	 * @return Returns the ldapSearchAgreementForm.
	 */
	public final LDAPSearchAgreementForm getLdapSearchAgreementForm() {
		return ldapSearchAgreementForm;
	}

	/**
	 * @param ldapSearchAgreementForm The ldapSearchAgreementForm to set.
	 */
	public final void setLdapSearchAgreementForm(final LDAPSearchAgreementForm ldapSearchAgreementForm) {
		this.ldapSearchAgreementForm = ldapSearchAgreementForm;
	}

    
   
}
