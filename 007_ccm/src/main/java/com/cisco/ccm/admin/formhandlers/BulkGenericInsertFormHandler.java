/*
 * Records a bulk insert job from the form. If a template was chosen, it is attached to the job as
 * its device. The batch holds the job row and a file-info map row for the upload file. It also
 * holds one UI-values input row: an override flag wrapped in an element named by the form's
 * overridedata, plus that row's job map. After the batch runs, the form's pkid is cleared.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGenericInsertForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

public class BulkGenericInsertFormHandler extends
		BaseFormHandler {

	public BulkGenericInsertFormHandler(BulkGenericInsertForm _form) {
		super(_form);
	}

	@Override
	public void insert(
		HttpServletRequest _request,
		BaseItemForm _form)
		throws Exception {
	BulkGenericInsertForm form = (BulkGenericInsertForm) _form;
	LinkedList sqlList = new LinkedList();
	BulkJob myjob = form.getMyjob();
	myjob.initialize(true, _request);
	form.setPkid(myjob.getPkid());
	myjob.setTkbatfunction(new Long(form.getBatfunction()).longValue());
	myjob.setDescription(form.getDescription());
	myjob.setEnduser(_request.getRemoteUser());
	form.setName(Long.toString(myjob.getJobid()));
	// A null or empty template leaves the job without a device key.
	if (form.getTemplate() != null
		&& form.getTemplate().length() > 0) {
		myjob.setFkDevice(form.getTemplate());
	}
	if (form.getRunimmediately()) {
		myjob.setSequence(1L, _request);
		myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
	}
	sqlList.addLast(myjob.generateSQLForUpdate());
	sqlList.addLast(
		myjob.generateSQLForUpdateIntoFileInfoJobMap(
			form.getFilename(),
			myjob.getPkid()));
	// For example, overridedata "X" with overrideconfig true gives
	// "<X><Override>true</Override></X>", which is escaped before storage.
	StringBuilder overrideData = new StringBuilder("<");
	overrideData.append(form.getOverridedata()).append(">");
	overrideData.append("<Override>");
	if (form.getOverrideconfig()) {
		overrideData.append("true");
	} else {
		overrideData.append("false");
	}
	overrideData.append("</Override>");
	overrideData.append("</").append(form.getOverridedata()).append(">");
	BulkInputData bulkinputdata = new BulkInputData();
	bulkinputdata.initialize(
		DbRelatedUtil.sqlEscape(overrideData.toString(), true),
		TypeBATUsage.USAGE_UI_VALUES,
		Long.parseLong(form.getBatfunction()),
		_request.getLocale());
	sqlList.addLast(bulkinputdata.generateSQLForUpdate());
	sqlList.addLast(
		bulkinputdata.generateSQLForUpdateIntoMap(
			bulkinputdata.getPkid(),
			myjob.getPkid()));
	// All five statements run in one executeUpdate call, job row first.
	executeUpdate(sqlList);
	// The key is reset to empty only after the batch succeeds; if the update throws, the form
	// keeps the job's pkid.
	form.setPkid("");
	}
}
