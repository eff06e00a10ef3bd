/*
 * Records a bulk delete job that is driven by a find-list query. It builds SQL for the job row
 * first, then SQL for two input-data rows: the raw select query and the escaped display query.
 * Each input-data row gets its own map row that links it to the job's pkid. All the statements go
 * to executeUpdate in a single call, in the order they were added.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGenericDeleteQueryFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkGenericDeleteQueryFindListFormHandler extends
		BaseFormHandler {
        private static final Log LOG = LogFactory.getLog(BulkGenericDeleteQueryFindListForm.class);
	protected static final String ERROR_USER_NOT_FOUND =
		"User not found: ";
	public static final String TABLE_NAME = "batjob";

	public BulkGenericDeleteQueryFindListFormHandler(
		BulkGenericDeleteQueryFindListForm _form) {
		super(_form);
	}

	@Override
	public void insert(
		HttpServletRequest request,
		BaseItemForm b_form)
		throws Exception {
	BulkGenericDeleteQueryFindListForm form =
		(BulkGenericDeleteQueryFindListForm) m_form;
	ArrayList sqlList = new ArrayList();
	BulkJob bj = new BulkJob();
	String sql = null;
	String bjpkid = null;
	// Batfunction arrives as a string, so this parse throws NumberFormatException if it is not
	// numeric.
	long tkbatfunction = new Long(form.getBatfunction()).longValue();
	bj.initialize(true, request);
	bj.setTkbatfunction(tkbatfunction);
	bj.setDescription(form.getDescription());
	bj.setEnduser(request.getRemoteUser());
	// Only a run-immediately job gets sequence 1 and pending status; otherwise both stay as
	// initialize set them.
	if (form.getRunimmediately()) {
		bj.setSequence(1L, request);
		bj.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
	}
	sql = bj.generateSQLForUpdate();
	sqlList.add(sql);
	// The job key is read once here and reused for both map rows, so both input rows point at this
	// same job.
	bjpkid = bj.getPkid();

	Locale locale = request.getLocale();
	BulkInputData bid = new BulkInputData();
	// The locale form of initialize also names the row after the function's localized name, when
	// one is found.
	bid.initialize(
		form.getSqlfindlist(),
		TypeBATUsage.USAGE_SELECT,
		tkbatfunction,
		locale);
	sql = bid.generateSQLForUpdate();
	sqlList.add(sql);
	sql = bid.generateSQLForUpdateIntoMap(bid.getPkid(), bjpkid);
	sqlList.add(sql);

	BulkInputData bid2 = new BulkInputData();
	bid2.initialize(
		DbRelatedUtil.sqlEscape(form.getSqlstring(), true),
		TypeBATUsage.USAGE_DISPLAY_QUERY,
		tkbatfunction,
		locale);
	sql = bid2.generateSQLForUpdate();
	sqlList.add(sql);
	sql = bid2.generateSQLForUpdateIntoMap(bid2.getPkid(), bjpkid);
	sqlList.add(sql);

	// Statements run in list order: job, select row, its map, display row, its map.
	int rows = executeUpdate(sqlList);
	LOG.debug("Number of rows affected is: " + rows);
	}
}
