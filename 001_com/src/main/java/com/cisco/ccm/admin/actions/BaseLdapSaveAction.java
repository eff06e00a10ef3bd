/*
 * Saves an LDAP form of one of two kinds, directory or LDAP authentication, after checking its
 * hosts. execute takes the model and drops host rows with blank names. It then calls validate for
 * a host count and either returns "failure" with the error banner kept, or passes the save to
 * GenericSaveAction.execute and adds information banners on success. When the password still holds
 * the asterisk placeholder, validate reloads the stored hex value through retrieveLDAPPassword and
 * decrypts it, so the host checks run with the stored password. execute sets the request and form
 * fields before calling validate, which reads the request field.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.forms.BaseForm;
import com.cisco.ccm.admin.forms.BaseLdapForm;
import com.cisco.ccm.admin.forms.DirectoryForm;
import com.cisco.ccm.admin.servlets.FormPostCharacterEncodingFilter;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.security.CCMEncryption;
import com.opensymphony.xwork2.ActionContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseLdapSaveAction extends GenericSaveAction {

	private static final Log LOG = LogFactory.getLog(BaseLdapSaveAction.class);
	
	/**
	 * Set from getServletRequest in execute before validate passes it to LdapUtil.validateHost; it
	 * is null until execute runs.
	 */
	private HttpServletRequest request = null;
	/**
	 * Model cast to BaseLdapForm at the start of execute; getForm and setForm expose it.
	 */
	private BaseLdapForm form;
		
	/**
	 * Returns the count from LdapUtil.validateHost, which execute treats as the number of valid
	 * hosts. The table comes from a substring match on the form's class name: DirectoryForm gives
	 * directorypluginconfig and LdapAuthForm gives ldapauthentication. Any other form is logged
	 * and thrown as an Exception before any host check. Errors gathered by validateHost are saved
	 * under pagebanner-error right after the check.
	 */
	protected int validate(BaseForm form) throws Exception {
		
		BaseLdapForm f = (BaseLdapForm)form;
		String dbTable = "";
		if (form.getClass().getName().indexOf("DirectoryForm") != -1) {
			
			if (((DirectoryForm)form).getTkldapdirectoryfunction().equals("0") ) {
				
			}
			dbTable = "directorypluginconfig";
		} else if (form.getClass().getName().indexOf("LdapAuthForm") != -1) {
			dbTable = "ldapauthentication";
		} else {
			String msg = "Unexpected form in BaseLdapSaveAction";
			LOG.error(msg);
			throw new Exception(msg);
		}

		LOG.debug("Validating hosts");
		boolean passwordNotChanged = false;
	
		// The password counts as unchanged only when both the visible and hidden fields equal the
		// placeholder; a typed value, even one equal to the hidden field, is validated as entered.
		if (f.getLdapPassword().equals(f.getLdapPasswordHidden()) 
		    && f.getLdapPassword().equals("****************************************")) {
			
			//////////////////////////////////////////////////
			// set back decrypted password for ldap password // 
			//////////////////////////////////////////////////
			passwordNotChanged = true;
			
			String pkId = null;	
		    // A non-null, non-empty original pkid is preferred; otherwise the current pkid selects
		    // the stored row.
		    if (f.getOriginalPkid()!=null && f.getOriginalPkid().length()>0) {
		        pkId = f.getOriginalPkid();
		    } else {
		        pkId = f.getPkid();
		    }
		    
			// The stored value is a hex string: hexToByte turns it into bytes, decryptPassword
			// gives the plain text, and that replaces the form password. With no matching row,
			// retrieveLDAPPassword returns an empty string.
			f.setLdapPassword(retrieveLDAPPassword(dbTable,pkId));
			CCMEncryption encrypter = new CCMEncryption();
			byte barray[] = CCMEncryption.hexToByte(f.getLdapPassword());
	        String decValue = encrypter.decryptPassword(barray);	
	        f.setLdapPassword(decValue);		        
		}
		
		int rc = LdapUtil.validateHost(f, getActionErrorMessages(), request);
		saveActionMessages("pagebanner-error");
		if (passwordNotChanged) {
			f.setLdapPassword(f.getLdapPassword());
			f.setLdapPasswordConfirm(f.getLdapPassword());			
		}
		
		return rc;
	}
	
	/**
	 * The result depends on the validated host count and the server request parameter, where a
	 * missing or empty value counts as "0". A count of zero or less, together with any error
	 * message or any server value other than "0", ends in "failure"; every other case saves
	 * through the superclass.
	 */
	public String execute() throws Exception {
		form = (BaseLdapForm) getModel();
		// the edit page's blank row to add a server (hostVec[i] with no host name) adds none
		form.getHostVec().removeIf(h -> ((LdapHost) h).getHostname() == null || ((LdapHost) h).getHostname().trim().length() == 0);
		if (form.getClass().getName().indexOf("LdapAuthForm") == -1) {
			setReadyFalse(false);
		}
		
		boolean dirSyncActivationStatus = true;
		boolean showDirSyncServiceActivationMsg=false;
		String syncNow = "";
		String Server = ""; 
		request = getServletRequest();
		int validServerCnt = 1;
		validServerCnt = validate(form);
				
		// The server parameter is read only when the request has a query string, so with no query
		// string it becomes "0".
		if(request.getQueryString() != null){
			Server = request.getParameter("server");
		}
		if (Server == null || Server.equals(""))
			Server = "0";
	
		// dirSyncActivationStatus stays true unless server is "0", and it is later read only
		// together with server "0".
		if(Server.equals("0") ) {
			dirSyncActivationStatus = LdapUtil.getDirSyncServiceStatus();
		}
	
		// check if Dir Sync service is activated
		if (!LdapUtil.getDirSyncServiceStatus()){
			showDirSyncServiceActivationMsg=true;
		}
		if (validServerCnt <= 0 && (getActionErrorMessages().size() != 0 || !(Server.equals("0"))) ) {
			if (validServerCnt > 0 && getActionMessageMessages().isEmpty() && Server.equals("5")) {
				// does a save of the proposed changes
				if (form.getHostVec().size() > validServerCnt) {
					// not every configured host validated
					saveActionMessages("pagebanner-error", true);
				}
				
			    boolean IS_INSERT = false;
			    IS_INSERT = (form.getPkid() == null || form.getPkid().length() == 0);
				
				String result = super.execute();
				
				if (result.indexOf("success")>0 && result.indexOf("directoryEdit.do")>0) {
					if (IS_INSERT) {
						 addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
					} else {
						 addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));    
					}
					saveActionMessages("pagebanner-information", true);
				}
				return result;
			}
			
			// On failure, a directory form with a pkid reloads syncNow from LdapUtil.getSyncNow; a
			// null result leaves the field as it was.
			if (form.getClass().getName().indexOf("DirectoryForm") != -1) {
				String pkid = form.getPkid(); 
				
				if (pkid != null && pkid.length() > 0) {
					syncNow = LdapUtil.getSyncNow(pkid);
					if (syncNow != null) {
						((DirectoryForm)form).setSyncNow(syncNow);
					}
				}
			}
			
			// With server "0" and a false status check, syncNow is forced to "-1", overriding any
			// value loaded just above.
			if(Server.equals("0") && !dirSyncActivationStatus 
					&& form.getClass().getName().indexOf("DirectoryForm") != -1 ){
				((DirectoryForm)form).setSyncNow("-1");
			}
			
			saveActionMessages("pagebanner-error", true);
			// The failure page shows the confirm value, which for an unchanged password validate
			// had set to the decrypted one.
			form.setLdapPassword(form.getLdapPasswordConfirm());
			
			return "failure";			
		}
		
		// does a save of the proposed changes
		if (form.getHostVec().size() > validServerCnt) {
			// not every configured host validated
			saveActionMessages("pagebanner-error", true);
		}
		
	    // A missing or empty pkid before the save marks an insert, which selects the add banners
	    // over the update ones.
	    boolean IS_INSERT = false;
	    IS_INSERT = (form.getPkid() == null || form.getPkid().length() == 0);
		
		String result = super.execute();
				
		// Banners are added only when the result contains "success" and the action context name
		// contains directorySave; actions under other names return the result with no success
		// banners.
		if (result.indexOf("success")>=0 
			&& ActionContext.getContext().getName().indexOf("directorySave")>=0  ) {

			if (IS_INSERT) {
				DirectoryForm df1 = new DirectoryForm();
				addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
			    // Next-sync notice depends on validate of a new, empty DirectoryForm, not on the
			    // submitted form.
			    if (df1.validate() == 1) {
					 addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.Nextsync"));
				}
			    if(showDirSyncServiceActivationMsg) {
			    		addActionMessages("pagebanner-information", new ActionMessage("info.update.withoutSyncActive.successful"));
			    }
			} else if (form.getClass().getName().indexOf("DirectoryForm") != -1) {
				// print warning message to user as implied by SyncNow and when the Sync is actually scheduled to go off next
				DirectoryForm df = (DirectoryForm) form;
				DirectoryForm df2 = new DirectoryForm();
				// For an existing directory record, syncNow "1" gives the synced notice. "-1"
				// gives the upgrade notice when FormPostCharacterEncodingFilter.DB_CN is set and
				// the cancel-sync notice otherwise. Any other value gives the success notice plus
				// the optional next-sync and sync-inactive notices.
				if ("1".equalsIgnoreCase(df.getSyncNow())) {//synced
					addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.synced"));					
				}else if("-1".equalsIgnoreCase(df.getSyncNow())){//cancel sync
					if (FormPostCharacterEncodingFilter.DB_CN) {//upgrade
						addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.upgrade"));
					} else { // CANCEL SYNC
						addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.cancelsync"));
					}
				} else {				
				    if (df2.validate() == 1) {
						 addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.Nextsync"));
					}		
					addActionMessages("pagebanner-information", new ActionMessage("info.ldapupdate.successful"));
				     if(showDirSyncServiceActivationMsg) {
				    		addActionMessages("pagebanner-information", new ActionMessage("info.update.withoutSyncActive.successful"));
				     }					
				}
			}
			saveActionMessages("pagebanner-information", true);
		}
				
		return result;
	}	
	
	/**
	 * Reads the ldappassword column of the row whose pkid matches, binding the pkid as a statement
	 * parameter. Returns an empty string when no row matches, logs and rethrows any failure, and
	 * closes the connector whenever one was created.
	 */
	public String retrieveLDAPPassword(String _dbTable, String _pkid) throws Exception
	{
		String psw = "";
		
		CCMConnector con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null; 
		
		try {
			con = new CCMConnector();
			String sql = new String ("SELECT ldappassword FROM "+_dbTable+" WHERE pkid = ?");
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, _pkid);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				psw = rs.getString(1);
			}
		}catch (Exception e) {
			LOG.error("fail to retrieve password for "+_dbTable+". Pkid: " + _pkid , e);
			throw e;
		}finally{
			if (con != null) {
				con.close();
			}
			}
		return psw;
	}
	
	public Object getModel() {
		return null;
	}
	
	public BaseLdapForm getForm() {
		return form;
	}
	public void setForm(BaseLdapForm form) {
		this.form = form;
	}
	
}
