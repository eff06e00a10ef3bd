/*
 * Deactivates the end users checked in a find-list result. execute calls deactivateSelected, which
 * builds the item form class named by mapping and its form handler. For each checked row, it reads
 * islocaluser and status from enduser and deactivates only rows that are local with status "1" and
 * not yet handled. Each deactivation writes an admin audit record built by buildAudRecord. execute
 * then shows the count of deactivated rows, plus a failure banner for checked rows that were
 * skipped.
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

public class GenericFLDeactivateLocalUsersSelectedAction extends BaseAction implements ModelDriven<UserFindListForm> {
	
	private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
	private UserFindListForm userFindListForm = new UserFindListForm(); 
	
	public UserFindListForm getUserFindListForm() {
		return userFindListForm;
	}
	public void setUserFindListForm(UserFindListForm userFindListForm) {
		this.userFindListForm = userFindListForm;
	}

	@Override
	public UserFindListForm getModel() {
		return userFindListForm;
	}

	private String packageName = "com.cisco.ccm.admin.formhandlers";
	private String formPackageName = "com.cisco.ccm.admin.forms";
    /**
     * Set at the start of execute and passed to deactivateSelected, whose parameter of the same
     * name shadows it.
     */
    private HttpServletRequest request = null;

	/**
	 * actCount and ckeckedItems are updated inside deactivateSelected and read by execute to find
	 * the number of skipped rows.
	 */
	int actCount;
	int flag2;
	private int ckeckedItems = 0;

	@Override
	public String execute() throws Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug("execute: enter");
		}
		
		request = getServletRequest();        
        actCount = 0;
        flag2 = 0;
        int countDiff = 0;
        GenericFindListForm genForm = this.getModel();
        try {
            actCount = deactivateSelected(genForm, this.getParam(), request);
            // For example, 4 checked rows with 1 deactivated gives countDiff 3 and a failure
            // banner with "3".
            countDiff = ckeckedItems - actCount;
        } catch (Exception e) {
        	LOG.debug("Inside Exception main box");
            handleException(e, request, "error.userdeactivateSelected");
        }
        
        if(countDiff != 0){

			addActionMessages("pagebanner-error", new ActionMessage(
					"info.deactivate.failure", Integer.toString(countDiff)));
			saveActionMessages("pagebanner-error", true);
		}
        

        addActionMessages("pagebanner-information", new ActionMessage(
				"info.deactivate.success", Integer.toString(actCount)));
		saveActionMessages("pagebanner-information", true);
		
		 // Puts the model back on the request under userFindListForm.
		 getServletRequest().setAttribute("userFindListForm", userFindListForm);
		 
		return SUCCESS;
	}//execute
	
	protected int deactivateSelected(GenericFindListForm form, String mapping,
			final HttpServletRequest request) throws Exception {

		HashSet<String> pkidSet = new HashSet<String>();
		List rpList = form.getResult();

		int i = 0;
		actCount = 0;
		CCMConnector con = new CCMConnector();

		// mapping must name a BaseItemForm subclass with a no-argument constructor. The handler
		// wraps this one instance, so setting its pkid before each deactivateLocalUser call
		// selects the user to change.
		Class itemFormClass = Class.forName(mapping);
		BaseItemForm itemForm = (BaseItemForm) itemFormClass.newInstance();
		FormHandler fh = FormHandlerFactory.getFormHandler(itemForm,
				packageName, formPackageName); 
 	    String audDetails = "";
        String retVal = null;
        ResultSet rs = null;
		int flag = 0;

		for (i = 0; i < rpList.size(); i++) {
			FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
			try {
				
//				 Run through the checkbox and find out how many have been checked
				if (item.getChked().equals(Boolean.TRUE)) {
					ckeckedItems++;
					if (form.getDispCols() != null) {
						String itempkid = "";
						if (item.getCol(0) != null) {
							itempkid = item.getCol(0).getStringVal();
							// escape quotes before building the query
							String sql = "SELECT islocaluser, status FROM enduser where pkid='"
									+ (itempkid == null ? null : itempkid.replace("'", "''")) + "'";
							// Single quotes in the pkid are doubled inside the literal, for
							// example o'k becomes 'o''k'.
							rs = con.executeQuery(sql);
							if (rs.next()){
								// Only islocaluser "t" with status "1" sets flag to 1, the status
								// that differs from the activate action.
								if(rs.getString("islocaluser").equals("t") && rs.getString("status").equals("1")){
									flag = 1;
								}else{
									flag = 0;
								}
							}
							rs.close();
						}

						// pkidSet keeps a repeated pkid from being deactivated twice. The repeat
						// still counts as checked and so adds to the failure difference.
						if (!pkidSet.contains(itempkid)&& flag == 1) {
								audDetails = buildAudRecord(itempkid, form);
								itemForm.setPkid(item.getCol(0).getStringVal());
								fh.deactivateLocalUser();
								pkidSet.add(itempkid);
								actCount++;
								
							// Outcome 0 in the last argument records a successful deactivation.
							AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 0);
						}
					}
				}
			} catch (Exception e) {
				// A failure writes the current audit details with outcome 1 and rethrows, so later
				// rows are left as they are.
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 1);
				throw e;
			}
		}
		con.close();
		return actCount;
	}

	/**
	 * Takes the second '#'-separated part of getDispCols as the key column and reads its value for
	 * the pkid from the primary table. For example, "pkid#userid" yields "... with key field
	 * userid = <value> Deactivated". A failed read is only logged and returns an empty string.
	 */
	public String buildAudRecord(String pkid, GenericFindListForm form) throws Exception 
	{
				String dispCol = "";
				String audDetails = "";
				if (form.getDispCols() != null) {
					String[] cols = form.getDispCols().split("#");
					if (cols.length > 1) {
						dispCol = cols[1];
					}
					try {
					String actItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol, "pkid", pkid);
					audDetails = "record in table " + form.getPrimaryTable()+", with key field " + dispCol + " = " + actItem +" Deactivated" ;
					} catch (Exception e) {
						LOG.debug(e.getMessage(), e);
						LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + " for logging audit record in GenericFLActivateLocalUsersSelectedAction");
					}
		     	}
				return audDetails;
	}

	public final String getPackageName() {
		return packageName;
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
