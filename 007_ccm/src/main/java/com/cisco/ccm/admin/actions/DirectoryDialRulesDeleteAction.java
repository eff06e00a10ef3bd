/*
 * Deletes directory dial rules and closes the gaps in their priorities. execute first runs
 * DirectoryDialRulesFindListAction with fixed settings, an empty begins-with search on name
 * ordered by priority, to load applicationdialrule rows into a find list form. deleteupdate then
 * walks those rows in one transaction, deleting the row whose pkid matches the submitted form and
 * every checked row, and rewriting each kept row with the next priority. Any failure rolls back
 * the whole set, and the audit log records the find list form with status 0 or 1.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.formhandlers.DirectoryDialRulesFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DirectoryDialRulesForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.sql.Statement;
import java.text.Collator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Deletes directory dial rules and renumbers the priorities of the remaining rules.
 *
 */
public class DirectoryDialRulesDeleteAction extends GenericDeleteAction {

	private static final Log LOG = LogFactory.getLog(DirectoryDialRulesDeleteAction.class);
	/**
	 * Obtained once when the action is built and shared by every deleteupdate call on this
	 * instance, which closes it in its finally block.
	 */
	protected CCMConnector conn = DbRelatedUtil.getConnection();
	

	public synchronized ActionForward execute(ActionMapping mapping,
		                                       ActionForm form,
		                                       HttpServletRequest request,
		                                       HttpServletResponse response)
		                                     	throws Exception {
	    BaseItemForm baseForm = (BaseItemForm) form;
		ActionMessages info = new ActionMessages();
		resetToken(request);
		GenericFindListForm getform = new GenericFindListForm();
		DirectoryDialRulesFindListAction findListAction = new DirectoryDialRulesFindListAction();
		getform.setPrimaryTable("applicationdialrule");
		getform.setDispCols("pkid#name#description#numbeginwith#numofdigits#digitsremoved#prefix#priority");
		getform.setFindButton("Find");
		getform.setOldSearchKey("name");
		getform.setSearchField("name");
		getform.setSearchLimit("beginsWith");
		getform.setOrderKey("priority");
		getform.setSearchString("");
		// The forward this returns is ignored; only the rows it leaves in getform are used.
		findListAction.execute(mapping,getform,request, response);
		try {
			String pkid = baseForm.getPkid();
			// pkid is the single rule submitted with the form; when it is null only checked rows
			// are deleted.
			deleteupdate(pkid,getform);
			AuditLogUtil.logDbChange('D',0,getform,request);
		} catch(Exception e) {
			AuditLogUtil.logDbChange('D',1,getform,request);
			handleException(e, request, "error.delete");
			return mapping.findForward("failure");
		}
		ActionForward forward = mapping.findForward("success");
		info.add("pagebanner-information", new ActionError("info.delete.successful"));
		saveMessages(request, info);
		// Redirects to the success page with the submitted pkid as key.
		return (new ActionForward(forward.getName(), forward.getPath() + "?key=" + baseForm.getPkid(), true, forward.getContextRelative()));
	}
	
	/**
	 * Kept rows get priorities 1, 2, 3 in list order: with rows at priorities 1 to 4 and the
	 * second deleted, i=0 keeps j=0 and writes 1, i=1 deletes, i=2 writes 2 and i=3 writes 3.
	 */
	protected void deleteupdate(String pkid,GenericFindListForm form) throws Exception {
		List rpList = form.getResult();
		int i=0;
		int length=rpList.size();
		int priValue=0;
		int delCount=0;
		Collator myCollator = Collator.getInstance();
		DirectoryDialRulesForm ddrForm = new DirectoryDialRulesForm();
		// One form and handler serve every row, so each needed field is set again before each
		// delete or update.
		FormHandler fh = new DirectoryDialRulesFormHandler(ddrForm);
		int j=i;
		Statement st = null;
		try	{
			conn.beginTransaction();
			for (; i<length; i++)
			{
				FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
				try{
					// A Collator result of 0 is used as the equality test for the pkid text.
					if ((!(pkid==null) && myCollator.compare(pkid,item.getCol(0).getStringVal())==0) || item.getChked().equals(Boolean.TRUE) )
					{
						ddrForm.setPkid(item.getCol(0).getStringVal());
						fh.delete();
						delCount++;
					}
					else
					{	
						ddrForm.setPkid(item.getCol(0).getStringVal());
						ddrForm.setName(item.getCol(1).getStringVal());
						ddrForm.setDescription(item.getCol(2).getStringVal());
						ddrForm.setNumbeginwith(item.getCol(3).getStringVal());
						ddrForm.setNumofdigits(item.getCol(4).getStringVal());
						ddrForm.setDigitsremoved(item.getCol(5).getStringVal());
						ddrForm.setPrefix(item.getCol(6).getStringVal());
						priValue=j+1;
						ddrForm.setPriority(new Integer(priValue).toString());
						fh.update();
						j++;
					}
				}
				catch(Exception e) {
					LOG.debug("Error processing: updating priority while deleting record", e );
					// Rethrowing stops the loop at the first failing row, so the outer catch rolls
					// back every delete and update made so far.
					throw new Exception(e);
				}
			}
			conn.commitTransaction();
		}
		catch(Exception e)
		{
			LOG.error("Delete update failed " + e.getMessage());
			conn.rollbackTransaction();
			// The caller sees only DatabaseException(1); the original message goes to the error
			// log.
			throw new DatabaseException(1);
		}
		finally
		{
			if (st != null) st.close();
			if (conn != null) conn.close();
		}
	}
}
