/*
 * Searches route partitions through the generic find-list flow while narrowing what can be
 * searched and which rows come back. execute stores routepartition as the request's table
 * attribute before the parent runs, and publishes the form as partitionFindListForm afterwards.
 * find overrides the parent's search step: it rejects any search key other than name and
 * description, and it appends a partition-usage filter to the where clause before delegating.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class PartitionFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private static final Log LOG = LogFactory.getLog(PartitionFindListAction.class);
	private GenericFindListForm partitionFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		LOG.debug("Partition :: ");
		// Set before super.execute, so the table name is already in the request when the search
		// runs.
		getServletRequest().setAttribute("table", "routepartition");
		String forward = super.execute();
		LOG.debug("result :: "+forward);
		getServletRequest().setAttribute("partitionFindListForm", partitionFindListForm);
		return forward;
	}

	public GenericFindListForm getPartitionFindListForm() {
		return partitionFindListForm;
	}

	public void setPartitionFindListForm(GenericFindListForm partitionFindListForm) {
		this.partitionFindListForm = partitionFindListForm;
	}

	@Override
	public GenericFindListForm getModel() {
		return partitionFindListForm;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
			int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {
		// Only the listed columns may be searched
		String[] str = _srchKeyList;
		String[] values = { "name", "description" };
		// Each key must match an allowed name exactly and case-sensitively. An empty key list
		// passes, while a single unknown key, such as tkmodel, stops the whole search with
		// IllegalArgumentException before any query is made.
		int flag = 0;
		for (int i = 0; i < str.length; i++) {
			flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(str[i])) {
					flag++;
					break;
				}
			}
			if (flag == 0) {
				LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}

		}
		String includeLearned = _request.getParameter("inclLearned");
		
		// A null clause from the caller is treated as empty, and the usage filter is always
		// added.
		String wac = (_whereAndClause != null) ? _whereAndClause : "";
		// Restrict to the partition usages 99 and 103, and 21 when learned ones are included
		wac = wac + " AND (tkpartitionusage ='" + 99L + "' " + " OR tkpartitionusage ='"
				+ 103L + "' ";
		// The flag matches true in any letter case; a missing or other value closes the
		// parenthesis with no third usage. With a null incoming clause and no flag, the result is
		// " AND (tkpartitionusage ='99'  OR tkpartitionusage ='103' )".
		if (includeLearned != null && includeLearned.equalsIgnoreCase("true")) {
			wac = wac + " OR tkpartitionusage ='" + 21L + "') ";
		} else {
			wac = wac + ")";
		}
		// The extended clause replaces the caller's clause; every other argument passes through
		// unchanged.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request,
				_rowsVisible);

	}	
}
