/*
 * Builds a gateway-delete-by-query bulk job as an ordered list of SQL strings and runs them all
 * through the inherited executeUpdate. A new BulkJob is created for the job row, and the form's
 * own job supplies only the end user. Three BulkInputData rows follow: the escaped display query,
 * the escaped find-list select, and an XML flag saying whether the gateway itself is deleted. Each
 * row is followed by a map statement that ties it to the new job's pkid. Nothing reaches the
 * database until the final call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKGatewayDeleteFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class manages gateway delete find list form processing for BAT filter forms.
 */

public class BULKGatewayDeleteFindListFormHandler extends BaseFormHandler {
	// The LOG category for this class
	private static final Log LOG = LogFactory.getLog(BULKGatewayDeleteFindListFormHandler.class);
	public static final String TABLE_NAME = "batjob";
	
	//BULKGatewayDeleteFindListFormHandler constructor calls super
	public BULKGatewayDeleteFindListFormHandler(BULKGatewayDeleteFindListForm form) {
		super(form);
	}
	
	/**
	* Inserts a new batjob item into the database.
	* @throws java.lang.Exception
	*/
	public void insert(HttpServletRequest request, BaseItemForm b_form)
	throws Exception {
		BULKGatewayDeleteFindListForm form = (BULKGatewayDeleteFindListForm) m_form;
		BulkJob myjob = null;
		// The form's job is read only for its end user. All other job fields come from the freshly
		// initialized bj.
		myjob = form.getMyjob();
		ArrayList l = new ArrayList();
		BulkJob bj = new BulkJob();
		String sql = null;
		String bjpkid = null;
		
		String valBatinputdata = null;
      
		// initialize assigns the pkid that is captured into bjpkid and used for every map row
		// below.
		bj.initialize(true, request);
		bj.setTkbatfunction(TypeBATFunction.FUNCTION_DELETE_GATEWAYS_QUERY);
		bj.setDescription(form.getDescription());
		bj.setEnduser(myjob.getEnduser());
		if (form.getRunimmediately()) {
			bj.setSequence(1, request);
			bj.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
		}
		// generateSQLForUpdate only produces SQL text, which is collected in l. Every statement is
		// built before any of them runs.
		sql = bj.generateSQLForUpdate();
		l.add(sql);
		bjpkid = bj.getPkid();
      
		BulkInputData bid1 = new BulkInputData();
		Locale locale = null;
		locale = request.getLocale();
		// The query text is passed through sqlEscape with true before it becomes the stored data,
		// because it is embedded in generated SQL strings.
		bid1.initialize(DbRelatedUtil.sqlEscape(form.getSqlstring(), true),
		TypeBATUsage.USAGE_DISPLAY_QUERY,
		TypeBATFunction.
		FUNCTION_DELETE_GATEWAYS_QUERY,
		locale);
		sql = bid1.generateSQLForUpdate();
		l.add(sql);
        
		// Each input-data statement comes before its map statement in the list, so the row it
		// references is written first.
		sql = bid1.generateSQLForUpdateIntoMap(bid1.getPkid(), bjpkid);
		l.add(sql);
        
		BulkInputData bid2 = new BulkInputData();
		bid2.initialize(DbRelatedUtil.sqlEscape(form.getSqlfindlist(), true), TypeBATUsage.USAGE_SELECT,
		TypeBATFunction.FUNCTION_DELETE_GATEWAYS_QUERY,
		locale);
		sql = bid2.generateSQLForUpdate();
		l.add(sql);
        
		sql = bid2.generateSQLForUpdateIntoMap(bid2.getPkid(), bjpkid);
		l.add(sql);


		// The checkbox becomes a fixed XML document with deletegateway set to true or false,
		// stored with the UI-values usage.
		if (form.isDeletegateway()) {      
			valBatinputdata = "<DeleteGatewayPorts><deletegateway>true</deletegateway></DeleteGatewayPorts>";
		} else {
			valBatinputdata = "<DeleteGatewayPorts><deletegateway>false</deletegateway></DeleteGatewayPorts>";
		}
		BulkInputData bid3 = new BulkInputData();
		bid3.initialize(DbRelatedUtil.
		sqlEscape(valBatinputdata, true),
		TypeBATUsage.USAGE_UI_VALUES,
		TypeBATFunction.
		FUNCTION_DELETE_GATEWAYS_QUERY, locale);
		sql = bid3.generateSQLForUpdate();
		l.add(sql);
		sql = bid3.generateSQLForUpdateIntoMap(bid3.getPkid(), bjpkid);
		l.add(sql);

		// The list holds seven statements in order: the job, then an insert and a map statement
		// for each of the three input-data rows.
		executeUpdate(l);
	}

}
