/*
 * Queues a bulk job that deletes managers and assistants named in a file. The insert method writes
 * a job row and a map row tying the form's file name to the job. It adds one UI-values input row
 * holding an MAOption XML choice, with its own map row. All four statements run through one
 * executeUpdate call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKMAMgrAssistDeleteForm;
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

public class BULKMAMgrAssistDeleteFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(BULKMAMgrAssistDeleteFormHandler.class);

    /**
     * constructor
     * @param form The form associated with this handler.
     */
    public BULKMAMgrAssistDeleteFormHandler(BULKMAMgrAssistDeleteForm form) {
        super(form);
    }

     /**
     * Inserts into bat tables
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form)
    throws Exception {

        BULKMAMgrAssistDeleteForm form = (BULKMAMgrAssistDeleteForm) m_form;

        ArrayList l = new ArrayList();

        BulkJob bj = new BulkJob();
        String sql = null;
        String bjpkid = null;
        String maOptionXML = null;

        bj.initialize(true, request);
        bj.setTkbatfunction(TypeBATFunction.FUNCTION_DELETE_MANAGERS_ASSISTANTS);
        bj.setDescription(form.getDescription());
        // The end user is the authenticated remote user of this request.
        bj.setEnduser(request.getRemoteUser());

        form.setName(Long.toString(bj.getJobid()));

        if(form.getRunimmediately()){
	    bj.setSequence(1L, request);
    	    bj.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
        }
	// "0" selects MAOption 1; any other value, null included, selects MAOption 2. For example, "1"
	// gives MAOption 2.
	if ("0".equals(form.getMgrassistdetails())) {
        	maOptionXML = "<DeleteManagersAssistants><MAOption>1</MAOption></DeleteManagersAssistants>";
		} else {
	       maOptionXML = "<DeleteManagersAssistants><MAOption>2</MAOption></DeleteManagersAssistants>";
		}
	// The job statement is built before bjpkid is read, and both map rows below use that pkid.
	sql = bj.generateSQLForUpdate();

        l.add( sql );

        bjpkid = bj.getPkid();

    // Update Mapping Table
        sql = bj.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(),bjpkid);
        l.add( sql );

	Locale locale = null;
		locale = request.getLocale();

		BulkInputData bid1 = new BulkInputData();
		// The fixed option XML is still escaped with the two-argument form before it is stored as
		// USAGE_UI_VALUES.
		bid1.initialize(DbRelatedUtil.sqlEscape(maOptionXML,true), TypeBATUsage.USAGE_UI_VALUES, TypeBATFunction.FUNCTION_DELETE_MANAGERS_ASSISTANTS,locale);
        sql = bid1.generateSQLForUpdate();
		l.add( sql );
		sql = bid1.generateSQLForUpdateIntoMap(bid1.getPkid(), bjpkid);
		l.add( sql );
        // Runs the job row, the file map row, the input row and its map row, in that order.
        executeUpdate(l);

    }


}
