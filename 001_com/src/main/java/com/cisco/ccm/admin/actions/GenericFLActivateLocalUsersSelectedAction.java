/*
 * Activates the local end users ticked in a find-list result. execute passes the model form and
 * param, the name of an item form class, to activateSelected, which loads and instantiates that
 * class, gets a form handler for it, and for each checked row looks up the row's pkid (column 0)
 * in enduser to see whether islocaluser is "t". Each local pkid not yet handled is set on the one
 * shared item form before fh.activateLocalUser, and an admin audit record is written with status
 * 0, or 1 when that row throws. The count goes into the "info.activate.success" banner, saved with
 * the session flag so it survives a redirect, and execute returns "success" even after an
 * exception.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * GenericFLActivateLocalUsersSelectedAction is the Struts Action class used to activate a group of selected end users.
 * 
 * @see com.cisco.ccm.admin.forms.UserFindListForm
 * @see com.cisco.ccm.admin.formhandlers.FormHandler     
 
 */
public class GenericFLActivateLocalUsersSelectedAction extends BaseAction implements ModelDriven<UserFindListForm>{
	
	private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
	private UserFindListForm userFindListForm = new UserFindListForm();

	public UserFindListForm getUserFindListForm() {
		return userFindListForm;
	}

	public void setUserFindListForm(UserFindListForm userFindListForm) {
		this.userFindListForm = userFindListForm;
	}

	public UserFindListForm getModel() {
		return userFindListForm;
	}

	private String packageName = "com.cisco.ccm.admin.formhandlers";

	private String formPackageName = "com.cisco.ccm.admin.forms";
	/**
	 * actCount is shared: execute zeroes it, activateSelected zeroes and increments it and returns
	 * it.
	 */
	int  actCount;
	int flag2;
	int ldapcount=0;
	public String execute() throws Exception {
		if(LOG.isDebugEnabled()) LOG.debug("execute: enter");
		
		HttpServletRequest request = this.getServletRequest();
		actCount = 0;
		flag2=0;
		GenericFindListForm genForm = this.getModel();
		try {
			// If activateSelected throws, this assignment is skipped but the field keeps the
			// increments made so far, so the banner shows how many users were activated before the
			// failure.
			actCount = activateSelected(genForm, getParam(),request);
		    
		} catch (Exception e) {
			LOG.debug("Inside Exception main box");
			handleException(e, request, "error.useractivateSelected");
		}
		// put up status message
		this.addActionMessages("pagebanner-information", new ActionMessage("info.activate.success", Integer.toString(actCount)));

		this.saveActionMessages("pagebanner-information", true);
		
		this.getServletRequest().setAttribute("userFindListForm", userFindListForm);
		
		return "success";
	}	


	/**
	 * @param form - GenericFindListForm
	 * @param param - class name of the item form
	 * @param request - HttpServletRequest
	 * @return number of activated users
	 * @throws Exception
	 */
	protected int activateSelected(GenericFindListForm form, String param,HttpServletRequest request) throws Exception {

		// Stops a pkid that appears on several rows from being activated or audited twice.
		HashSet<String> pkidSet = new HashSet<String>();
		List rpList = form.getResult();
		actCount = 0;
		CCMConnector con = new CCMConnector();
		// get the form handler for this specific form
		Class<? extends BaseItemForm> itemFormClass = Class.forName(param, false,
				GenericFLActivateLocalUsersSelectedAction.class.getClassLoader()).asSubclass(BaseItemForm.class);
		// One item form instance serves all rows; its pkid is changed before each activation call.
		BaseItemForm itemForm = itemFormClass.newInstance();
		FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, packageName, formPackageName);
		String audDetails = "";

		String retVal = null;
		ResultSet rs=null;
		int flag=0;
		// loop through the selected records and activate the local users among them
		for (int i = 0; i < rpList.size(); i++) {

			// get a reference to the current item
			FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
			try {
				// Only checked rows are processed, and only when the form has display columns.
				if (item.getChked().equals(Boolean.TRUE) && form.getDispCols() != null) {
					// check whether the user is ldap or local
					String itempkid="";
					if (item.getCol(0)!=null){
						itempkid=item.getCol(0).getStringVal();

						// Single quotes in the pkid are doubled so the value stays inside the SQL
						// string literal.
						String sql="SELECT islocaluser FROM enduser where pkid='" + itempkid.replace("'", "''") + "'";
						rs = con.executeQuery(sql);
						if (rs.next()){
							if (rs.getString("islocaluser").equals("t")){
								flag=1;
							}else{
								flag=0;
							}
							// Counts every checked row found in enduser, local or not.
							ldapcount=ldapcount+1;
						}
						
						rs.close();
					}
					// make sure this is a local user that has not already been activated
					if(!pkidSet.contains(itempkid)&&flag==1) {

						// The audit text is built before activation so it is ready for the failure
						// record in the catch block.
						audDetails = buildAudRecord(itempkid, form);		
						itemForm.setPkid(item.getCol(0).getStringVal());
						// activate this user
						fh.activateLocalUser();
						
						pkidSet.add(itempkid);
						actCount=actCount+1;
						AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 0);
					}
				}
				
			} catch (Exception e) {
				// Logs status 1 and rethrows, so the first failing row ends the loop and later
				// rows are not processed.
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 1);
				throw e;
			}			
		}
		con.close();
		return actCount;
	}


	/**
	 * Builds the audit text from the second "#"-separated field of dispCols, the column used as a
	 * readable name. Example: dispCols "pkid#name" reads name from the primary table, giving
	 * "record in table enduser, with key field name = user01 Activated". If the lookup fails, the
	 * text stays empty and the error is only logged at debug level.
	 */
	public String buildAudRecord(String pkid, GenericFindListForm form) throws Exception {

		String dispCol = "";
		String audDetails = "";

		// get a more user friendly id for this record specifically dispCol. ex: American Phone001
		if (form.getDispCols() != null) {

			String[] cols = form.getDispCols().split("#");
			if (cols.length > 1) {

				dispCol = cols[1];
			}

			try {
				String actItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol, "pkid", pkid);
				audDetails = "record in table " + form.getPrimaryTable() + ", with key field "+ dispCol +" = "+ actItem+ " Activated";
			} catch (Exception e) {
				LOG.debug(e.getMessage(), e);
				LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + " for logging audit record in GenericFLActivateLocalUsersSelectedAction");
			}
		}

		return audDetails;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String _packageName) {
		packageName = _packageName;
	}

	public void setFormPackageName(String formPackageName) {
		this.formPackageName = formPackageName;
	}

	public String getFormPackageName() {
		return formPackageName;
	}

}
