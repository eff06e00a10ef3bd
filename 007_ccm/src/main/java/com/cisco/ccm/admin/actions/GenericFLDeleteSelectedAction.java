package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Deletes every checked row of a find list through the form handler of the item form class named
 * in the mapping parameter.
 */
public class GenericFLDeleteSelectedAction extends BaseAction
{
	/**
	 * The logger is registered under GenericFindListAction, so output appears under that category.
	 */
	private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
	private String packageName = "com.cisco.ccm.admin.formhandlers";

	/**
	  * Process the specified HTTP request, and create the corresponding HTTP
	  * response (or forward to another web component that will create it).
	  * Return an <code>ActionForward</code> instance describing where and how
	  * control should be forwarded, or <code>null</code> if the response has
	  * already been completed.
	  *
	  * @param mapping The <code>ActionMapping</code> used to select this instance
	  * @param form The <code>ActionForm</code> bean for this request (if any)
	  * @param request The HTTP request we are processing
	  * @param response The HTTP response we are creating
	  *
	  */
	 public synchronized ActionForward execute(
	         ActionMapping mapping,
	         ActionForm form,
	         HttpServletRequest request,
	         HttpServletResponse response)
	      throws Exception {

	     if (LOG.isDebugEnabled()) {
	         LOG.debug("execute: enter");
	     }


	  GenericFindListForm genForm = (GenericFindListForm) form;

	  ActionMessages info = new ActionMessages();

	  int delCount = 0;
	  try
	  {
		  delCount = deleteSelected(genForm, mapping, request);
	  }
	  catch (Exception e)
	  {
	      handleException(e, request, "error.deleteSelected");
	      // After a failure the count still shows the rows deleted before the error, because
	      // delCount keeps its value only if deleteSelected returned. Here it stays 0.
	      genForm.setDeleteSelectedButton(null);
	  }
	  info.add("pagebanner-information", new ActionMessage("info.delete.success", Integer.toString(delCount)));

	  saveMessages(request,info);

	  ActionForward forward = mapping.findForward("success");

	  // The new forward keeps only the path and drops the redirect and context settings of the
	  // configured forward.
	  return new ActionForward(forward.getPath());
	 }

	 /**
	  * Delete all the selected items
	  * @param form
	  * @param mapping
	  * @param request
	  */
	protected int deleteSelected(GenericFindListForm form, ActionMapping mapping, HttpServletRequest request) throws Exception
	{
		List rpList = form.getResult();
		int delCount = 0;

		//Get the instance of the item form
		Class itemFormClass = Class.forName(mapping.getParameter());
		// One item form and one handler serve all rows; only the pkid is changed between deletes.
		BaseItemForm itemForm = 
				  (BaseItemForm) itemFormClass.newInstance();

		//Get the form handler
		FormHandler fh =
			FormHandlerFactory.getFormHandler(itemForm, getPackageName());

		String audDetails = "";
		for (int i = 0; i < rpList.size(); i++)
		{
			FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);

			try{
				// Rows are deleted only when dispCols is set, even if they are checked.
				if ( item.getChked().equals(Boolean.TRUE) && (form.getDispCols() != null))
				{
					String itempkid = "";
					if (item.getCol(0)!= null)
						itempkid = item.getCol(0).getStringVal();
					// The audit text is read before the delete, while the record still exists.
					audDetails = buildAudRecord(itempkid, form);
					itemForm.setPkid(item.getCol(0).getStringVal());
					fh.delete();
					delCount++;
					AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,
							   ((BaseItemForm)itemForm).getAuditEventType(), 0);
				} 
			}catch (Exception e)
			{
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,
						   ((BaseItemForm)itemForm).getAuditEventType(), 1);
				// The first failure stops the loop and is rethrown; earlier deletes stay done.
				throw e;
			}
		}
		return delCount;
	}
	public String buildAudRecord(String pkid, GenericFindListForm form) throws Exception
	{
		String dispCol = "";
		String audDetails = "";

		if (form.getDispCols() != null)
		{
			// The display column is the second "#"-separated part of dispCols. For example,
			// "a#name" gives "name"; with a single part, the column name stays empty.
			String[] cols  = form.getDispCols().split("#");
			if (cols.length > 1)
				dispCol = cols[1];
			// A failed lookup returns an empty audit text instead of stopping the delete.
			try {
				String delItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol, "pkid", pkid);
				audDetails = "record in table " + form.getPrimaryTable() + ", with key field " + dispCol +
							 " = " + delItem + " deleted";
			}catch (Exception e)
			{
			  LOG.debug(e.getMessage());
			  LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + 
						" for logging audit record in GenericFLDeleteSelectedAction");
			}
		}
		return audDetails;

	}

	/**
	 * @return Returns the packageName.
	 */
	public final String getPackageName() {
					return packageName;
	}
	/**
	 * @param _packageName The packageName to set.
	 */
	public final void setPackageName(String _packageName) {
					packageName = _packageName;
	}

}
