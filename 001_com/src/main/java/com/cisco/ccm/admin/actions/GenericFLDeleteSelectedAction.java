/*
 * Deletes each checked find-list row with a distinct primary key through the FormHandler for the
 * item form class named by getParam, auditing each delete, and reports the count in a page banner.
 * deleteSelected builds the item form by reflection and sets each row's key on it before calling
 * the handler's argument-free delete. Each attempt is logged to the admin audit log with status 0
 * on success or 1 on failure. The first failure is rethrown, which ends the loop, and execute then
 * reports it through handleException.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericFLDeleteSelectedAction extends BaseAction 
{
	private static final Log LOG = LogFactory
			.getLog(GenericFindListAction.class);
	
	private String packageName = "com.cisco.ccm.admin.formhandlers";
	private String formPackageName = "com.cisco.ccm.admin.forms";	
	  
    int delCount;
    private GenericFindListForm genForm;

	public String execute() throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug("execute: enter");
		}
		
		delCount = 0;
		
		genForm = (GenericFindListForm) getModel();

		try {
			delCount = deleteSelected(genForm, getServletRequest());
		} catch (Exception e) {
			handleException(e, getServletRequest(), "error.deleteSelected");
				 genForm.setDeleteSelectedButton(null);
		}

	    // delCount is a field that deleteSelected increments as it goes, so after a failure the
	    // banner still reports the deletes that completed before it.
	    addActionMessages("pagebanner-information", new ActionMessage(
	    	        "info.delete.success", Integer.toString(delCount)));
	    saveActionMessages("pagebanner-information", true);

		return "success";
	}
    
  protected int deleteSelected(GenericFindListForm form, HttpServletRequest request)
  	  throws Exception {
	// Keeps each key deleted so far, so duplicate rows for the same key cause one delete and one
	// audit entry.
	HashSet<String> pkidSet = new HashSet<String>();
		List rpList = form.getResult();

		int i = 0;
		delCount = 0;
		
		Class itemFormClass = Class.forName(getParam());
		BaseItemForm itemForm = (BaseItemForm) itemFormClass.newInstance();
		
		FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, packageName, formPackageName);
		String audDetails = "";
		while (i < rpList.size()) 
		{
			FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
			// Null rows are skipped, and the index must still advance here because the loop only
			// increments at its end.
			if(item == null)
			{
			   i++;
			   continue;
			}
			try 
			{
				// Only checked rows are deleted, and only when dispCols is set, since
				// buildAudRecord reads its key column from it.
				if (item.getChked().equals(Boolean.TRUE) && form.getDispCols() != null) 
				{
					String itempkid = "";
	                if (item.getCol(0)!=null)
	                {	
	                	itempkid = item.getCol(0).getStringVal(); 
    				}
    				// The audit text is built before the delete, while the record still exists to
    				// be read.
    				if (!(pkidSet.contains(itempkid))) 
			    	{
						audDetails = buildAudRecord(itempkid, form);
						itemForm.setPkid(item.getCol(0).getStringVal());
						fh.delete();
						pkidSet.add(itempkid);
						delCount++;
					
						AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,itemForm.getAuditEventType(), 0);
					}
				}
			} catch (Exception e) 
			{
				// Logs the failed attempt with status 1, then rethrows so that no further rows are
				// deleted.
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,itemForm.getAuditEventType(), 1);
				throw e;
			}
			i++;
		}

		return delCount;
	}
    
    /**
     * Same lookup as in the deactivate action: the second "#" part of dispCols names the column to
     * read. A lookup failure is logged at debug level and yields an empty audit string.
     */
    public String buildAudRecord(String pkid,GenericFindListForm form) throws Exception 
	{
		String dispCol = "";
    	String audDetails = "";
		
    	if (form.getDispCols() != null) 
    	{
			String dispColumns = form.getDispCols();
    		String cols[] = dispColumns.split("#");
    		if (cols.length > 1) 
    		{
        	    dispCol = cols[1];
    		}
    		
    		try 
    		{
    			String delItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol, "pkid", pkid);
    			audDetails = "record in table " + form.getPrimaryTable() + ", with key field " + dispCol + " = " + delItem + " deleted";
    		} catch (Exception e) 
    		{
    			LOG.debug(e.getMessage(), e);
    			LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + " for logging audit record in GenericFLDeleteSelectedAction");
    		}
    	}
    	return audDetails;
  }

  public final String getPackageName() 
  {
	return packageName;
  }

  public final void setPackageName(String _packageName)
  {
	packageName = _packageName;
  }

public void setFormPackageName(String formPackageName) {
	this.formPackageName = formPackageName;
}

public String getFormPackageName() {
	return formPackageName;
}

public final GenericFindListForm getGenForm() {
	return genForm;
}

public final void setGenForm(GenericFindListForm genForm) {
	this.genForm = genForm;
}

public Object getModel() {
	return null;
}
}
