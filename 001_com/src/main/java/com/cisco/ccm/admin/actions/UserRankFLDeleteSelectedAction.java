package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserRankForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * This class contains action methods to handle :
 * 		1) delete selected items (row checkbox = checked) 
 * 
 * 
 */
public class UserRankFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements
		ModelDriven<GenericFindListForm> {


	/**
	 * Logger object for this class.
	 */
	private static final Log LOG = LogFactory
			.getLog(GenericFindListAction.class);

	/**
	 * The GenericFindListForm that we are working with.
	 */
	private GenericFindListForm userRankFindListForm = new GenericFindListForm();

	private String packageName = "com.cisco.ccm.admin.formhandlers";
	private String formPackageName = "com.cisco.ccm.admin.forms";

	/**
	 * 
	 * This method is called by the framework when a request is received by the
	 * struts action servlet. The request is handled by userRankExecute().
	 * 
	 * @throws Exception
	 */
	@Override
	public String execute() throws Exception {
		// The model is published under "userRankFindListForm" whatever the outcome of the delete.
		String result = userRankExecute();

        // store the model as a request attribute so that the request dispatcher
        // can access it
		getServletRequest().setAttribute("userRankFindListForm", userRankFindListForm);

		return result;
	}

	/**
	 * For getting the model object.
	 * 
	 * Typically models is being set to the GenericFindListForm which is the base class
	 */
	public final GenericFindListForm getuserRankFindListForm() {
		return userRankFindListForm;
	}

	/**
	 * For setting the model object.
	 */
	public final void setuserRankFindListForm(GenericFindListForm _findListForm) {
		this.userRankFindListForm = _findListForm;
	}

	/**
	 * Returns the model for this particular action
	 * 
	 * @return the model associated with this action
	 */
	public GenericFindListForm getModel() {
		return userRankFindListForm;
	}
	
	/**
	 * Performs the 'Delete Selected' action on the User Rank find list page.
	 *
	 * @throws Exception
	 */
	public String userRankExecute() throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug("execute: enter");
		}
		delCount = 0;
		userRankFindListForm = getModel();

		try {
			delCount = deleteSelected(userRankFindListForm, getServletRequest());
			
		} catch (Exception e) {
			handleException(e, getServletRequest(), "error.deleteSelected");
			userRankFindListForm.setDeleteSelectedButton(null);
		}

		// This banner is added even after an error, and reports the rows that were actually
		// deleted.
		addActionMessages("pagebanner-information", new ActionMessage("info.delete.success", Integer.toString(delCount)));
		saveActionMessages("pagebanner-information", true);
		
		return SUCCESS;
	}
	

	/**
	 * Delete Selected Items (Selected by Checkbox on each row).
	 * 
	 * @param form
	 * @param request
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected int deleteSelected(GenericFindListForm form,
			HttpServletRequest request) throws Exception {

		// Holds the enums already deleted, so a rank that appears in several selected rows is
		// deleted and audited only once.
		HashSet<String> enumGroup = new HashSet<String>();
		List rpList = form.getResult();
		delCount = 0;
		Exception referencedRanksException = null;
		UserRankForm userrankForm = new UserRankForm();
		// One handler serves every row. It is bound to userrankForm, whose enum is reset before
		// each delete.
		FormHandler fh = FormHandlerFactory.getFormHandler(userrankForm, packageName,formPackageName);
		String audDetails = "";
		for (int i = 0; i < rpList.size(); i++) {
			FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
			LOG.debug("FindListDisplayCols: " + item);
			if (item == null)
				continue;
			try {
				if (item.getChked().equals(Boolean.TRUE)
						&& form.getDispCols() != null) {
					String itemenum = "";
					if( item.getCol(0) != null)
					{
						itemenum = item.getCol(0).getStringVal();

					}
						
					if (!enumGroup.contains(itemenum)) {
						// The audit text reads the row from the table, so it has to be built
						// before the row is deleted.
						audDetails = buildAudRecord(itemenum, form);
						userrankForm.setEnum(item.getCol(0).getStringVal());
						fh.delete();
						enumGroup.add(itemenum);
						LOG.debug("enumGroup: " + enumGroup);
						delCount++;
						// The last argument is 0 here and 1 in the failure path below.
						AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, userrankForm.getAuditEventType(),0);
					}
				}

			} catch (Exception e) {
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, userrankForm.getAuditEventType(),1);
				LOG.error("Exception: ", e);
				// Only the most recent failure is kept. The loop goes on deleting the remaining
				// rows, and the failure is rethrown afterwards, so the caller sees an error even
				// when some deletes succeeded.
				referencedRanksException = e;
			}
		}

		if (referencedRanksException != null) {
			throw referencedRanksException;
		} else {
			return delCount;
		}

	}
		

	
	/**
	 * build audit record details
	 */
	public String buildAudRecord(String _enum, GenericFindListForm form)
			throws Exception {
		// dispCols is split on "#" and its second entry names the column that is read. For
		// example, "enum#name" gives "record in table <primary table>, with key field name =
		// <value> deleted".
		String dispCol = "";
		String audDetails = "";
		if (form.getDispCols()!= null) {
			String[] cols = form.getDispCols().split("#");
			if (cols.length > 1) {
				dispCol = cols[1];
			}			
			try{
				String delItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol,"enum", _enum);
				audDetails = "record in table " + form.getPrimaryTable() + ", with key field " + dispCol + " = " + delItem + " deleted";
			} catch (Exception e ){
				LOG.debug(e.getMessage());
				LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + " for logging audit record in GenericFLDeleteSelectedAction");
				throw e;
			}
		}
		// This is an empty string when the form has no display columns.
		return audDetails;
	}

}
