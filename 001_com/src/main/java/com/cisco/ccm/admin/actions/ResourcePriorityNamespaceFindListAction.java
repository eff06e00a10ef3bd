/*
 * Lists resource priority namespaces. execute names the table on the request and lets the parent
 * find-list flow run the search. It then reads the default namespace table and stores that row's
 * key as the form's pkid, so the page can tell which entry is the default. The find override
 * checks every requested search column against a fixed set before the parent query runs. The form
 * is published to the request only after both steps.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourcePriorityNamespaceFindListAction extends GenericFindListAction3 implements
		ModelDriven<ResourcePriorityNamespaceFindListForm> {

	protected static final Log LOG = LogFactory
			.getLog(ResourcePriorityNamespaceFindListAction.class);
	private ResourcePriorityNamespaceFindListForm resourceprioritynamespaceFindListForm = new ResourcePriorityNamespaceFindListForm();

	@Override
	public String execute() throws Exception {
		String result = null;
		resourceprioritynamespaceFindListForm = this.getModel();
		LOG.debug("resourceprioritynamespaceFindListForm" + resourceprioritynamespaceFindListForm);
		// Placed on the request before super.execute, so the attribute is already present while
		// the parent runs.
		getServletRequest().setAttribute("table", "resourceprioritynamespace");
		result = super.execute();

		CCMConnector con = null;
		try {
			con = new CCMConnector();
			String sql = "SELECT * FROM resourceprioritydefaultnamespace";
			LOG.debug("SQL :: " + sql);
			ResultSet rs = con.executeQuery(sql);
			// Only the first row is read; if the table has no rows, pkid keeps whatever value it
			// already had.
			if (rs.next()) {

				LOG.debug("Setting pkid to :: " + rs.getString("fkresourceprioritynamespace"));
				resourceprioritynamespaceFindListForm.setPkid(rs
						.getString("fkresourceprioritynamespace"));

			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			// After logging, the exception is rethrown so the action fails instead of showing a
			// list without the default key. The finally block still closes the connector whenever
			// one was created.
			throw e;
		} finally {
			if (con != null)
				con.close();
		}

		getServletRequest().setAttribute("resourceprioritynamespaceFindListForm",
				resourceprioritynamespaceFindListForm);
		return result;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
			String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {
		String searchFields[] = _srchKeyList;
		String values[] = new String[] { "resourceprioritynamespace.name", "description" };

		// Each requested search column must equal one of the two allowed names exactly. For
		// example, "description" passes, while "pkid" or "Description" throws before the parent
		// builds any query. An empty key list passes, and a null one fails with
		// NullPointerException on the length read.
		for (int i = 0; i < searchFields.length; ++i) {
			int flag = 0;
			for (int j = 0; j < values.length; ++j) {
				if (values[j].equals(searchFields[i])) {
					++flag;
					break;
				}
			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
				_whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	public ResourcePriorityNamespaceFindListForm getResourceprioritynamespaceFindListForm() {
		return resourceprioritynamespaceFindListForm;
	}

	public void setResourceprioritynamespaceFindListForm(
			ResourcePriorityNamespaceFindListForm resourceprioritynamespaceFindListForm) {
		this.resourceprioritynamespaceFindListForm = resourceprioritynamespaceFindListForm;
	}

	public ResourcePriorityNamespaceFindListForm getModel() {
		return resourceprioritynamespaceFindListForm;
	}

}
