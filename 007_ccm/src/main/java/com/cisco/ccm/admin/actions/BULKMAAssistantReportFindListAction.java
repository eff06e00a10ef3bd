package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKMAAssistantReportFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Find list for the assistant report. Passes the display string and the statement built for the
 * list to the form for the later save.
 */
public class BULKMAAssistantReportFindListAction extends BulkmaAssistDeleteFindListAction
{
	/**
	 * Shared across requests like the action itself. execute is synchronized and sets it before
	 * super.execute, because buildSELECTStatement reads it.
	 */
	private HttpServletRequest _request;

	/**
	 * Constructor creates an instance of this class.
	 */
	public BULKMAAssistantReportFindListAction() {}

	public synchronized ActionForward execute(ActionMapping mapping,
											  ActionForm form,
											  HttpServletRequest request,
											  HttpServletResponse response)
			throws Exception
	{
		_request = request;
		ActionForward forward = null;
		try
		{
			forward = super.execute(mapping,form,request,response);

			//Set the SQL String used to build the query on the FormBean
			BULKMAAssistantReportFindListForm baseForm = (BULKMAAssistantReportFindListForm) form;
			baseForm.setSqlstring(baseForm.getDisplayString());

			// Null when no statement was built during this request.
			String sqlFindList = (String)_request.getAttribute("sqlFL");
			baseForm.setSqlfindlist(sqlFindList);

			return forward;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * Build the SELECT statement to execute.
	 *
	 * @param  _pattern          search pattern string
	 * @param  _form             GenericFindListForm
	 * @param  _srchKey          search key
	 * @param  _whereAndClause   additional search parameter
	 * @return                   String containing a valid SQL SELECT statement
	 */
	protected String buildSELECTStatement(String _pattern,
										  GenericFindListForm _form,
										  String _srchKey,
										  String _whereAndClause,
										  String sortColumn,
										  boolean sortAscend,
										  String orderKey)
	{
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause,
												sortColumn, sortAscend, orderKey);
		// Read back by execute once super.execute returns.
		_request.setAttribute("sqlFL", sql.toString());
        return sql.toString();
	}
}
