/*
 * Turns a saved line query into a queued bulk "update lines" job. The select method copies the SQL
 * query, its readable form and the unassigned-DN flag from the HTTP session into the form, then
 * runs the parent select. The insert method reads those form values back. It builds one job row
 * and three input-data rows, each linked to the job by a map row. All the statements go to
 * executeUpdate as one list. The query that insert stores is the one that select, or earlier form
 * state, left in the form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKLineUpdatesForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Creates a bulk "update lines" job from the query and values in the form.
 */
public class BULKLineUpdatesFormHandler extends DirectoryNumberFormHandler 
{
	private static final Log LOG = LogFactory.getLog(BULKLineUpdatesFormHandler.class);

	/**
	 * Set by each select call and replaced on the next one, so the handler holds the session of
	 * the last request it selected for.
	 */
	private HttpSession session;
	   

    /**
     * constructor
     * @param _form The form associated with this handler.
     */
    public BULKLineUpdatesFormHandler(BULKLineUpdatesForm _form)
    {
        super(_form);
    }

	@Override
	public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
	throws Exception {

        session = _request.getSession();
		BULKLineUpdatesForm form = (BULKLineUpdatesForm) _baseForm;

		String sql = null;
		String display_query = null;

        // A session attribute replaces the form's query only when it is present; when it is
        // absent, the form keeps the query it already had.
        if ((sql=(String)session.getAttribute("sqlinlinephonesquery"))!=null) {
			LOG.debug("From Session: sqlinlinephonesquery = "+sql);
			form.setDbQuery(sql);
			LOG.debug(" Query: "+sql);
		}
		
        if ((display_query=(String)session.getAttribute("displayqueryinupdatelinesquery"))!=null) {
			form.setDisplayQuery(display_query);
		}
	
		// Comparing against the literal handles a missing attribute. Null, "false" or any other
		// text gives false; "true" in any letter case gives true.
		if ("true".equalsIgnoreCase((String)session.getAttribute("isunassigneddn"))) 
			form.setUnassignedDN(true);
		else 
			form.setUnassignedDN(false);				

        // The parent select runs only after the form is filled, so it sees the values taken from
        // the session.
        return super.select(_request, _baseForm, mappingParam);
    }


    /**
     * Inserts into bat tables
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm b_form)
	throws Exception {

    	// The statements are built from the handler's own form, m_form, not from the b_form
    	// argument.
    	BULKLineUpdatesForm form = (BULKLineUpdatesForm) m_form;

		ArrayList l = new ArrayList();
	
		BulkJob bj = new BulkJob();
		String sql = null;
		String bjpkid = null;
		// The same function code goes on the job and on all three input rows, so they are recorded
		// under one bulk operation.
		long tkbatfunction = TypeBATFunction.FUNCTION_UPDATE_LINES_QUERY;

		bj.initialize( true, request );
		bj.setTkbatfunction( tkbatfunction );
		bj.setDescription(form.getJobDescription());
		bj.setEnduser(request.getRemoteUser());

		// The job id assigned by initialize becomes the form name; job id 42 gives the name "42".
		form.setName(Long.toString(bj.getJobid()));

		// Only a job run immediately gets sequence 1 and pending status; otherwise both keep what
		// initialize set.
		if(form.getRunimmediately()){
		    bj.setSequence(1L, request);
		    bj.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
		}
		sql = bj.generateSQLForUpdate();
        l.add( sql );

        // Read after the job statement is built; each map row below links an input row to this
        // pkid.
        bjpkid = bj.getPkid();

		Locale locale = null;
		locale = request.getLocale();
			
        BulkInputData bid = new BulkInputData();	
		// The select query is escaped with both flags true and stored with usage USAGE_SELECT.
		bid.initialize( DbRelatedUtil.sqlEscape(form.getDbQuery(), true, true), TypeBATUsage.USAGE_SELECT, tkbatfunction, locale );
		sql = bid.generateSQLForUpdate();
		l.add( sql );

		sql = bid.generateSQLForUpdateIntoMap( bid.getPkid(), bjpkid );
		l.add( sql );

		BulkInputData bid2 = new BulkInputData();	
		// The display query uses the two-argument escape, unlike the select query and the XML.
		bid2.initialize( DbRelatedUtil.sqlEscape(form.getDisplayQuery(),true), TypeBATUsage.USAGE_DISPLAY_QUERY, tkbatfunction, locale);
		sql = bid2.generateSQLForUpdate();
		l.add( sql );

		sql = bid2.generateSQLForUpdateIntoMap( bid2.getPkid(), bjpkid );
		l.add( sql );

		BulkInputData bid1 = new BulkInputData();
		buildXML(form);	
		// Stored as USAGE_SET_VALUES after escaping with both flags.
		bid1.initialize(DbRelatedUtil.sqlEscape(buildXML(form),true, true), TypeBATUsage.USAGE_SET_VALUES, tkbatfunction, locale);
		sql = bid1.generateSQLForUpdate();
		l.add( sql );

		sql = bid1.generateSQLForUpdateIntoMap(bid1.getPkid(), bjpkid);
		l.add( sql );

		// Runs seven statements in list order: the job row first, then three pairs of input row
		// and map row. The returned count is only logged.
		int rows = executeUpdate(l);
		LOG.debug("Number of rows affected is: " + rows);

    }

		
	/**
     * Wraps the form data in an UpdateLinesQuery element.
     * @param form the form holding the data
     * @return String the resulting XML
     */
    private static String buildXML(BULKLineUpdatesForm form)
    {
        // Form data is put in as given, with no escaping here; insert escapes the result. Data
        // "<A>1</A>" gives "<UpdateLinesQuery><A>1</A></UpdateLinesQuery>".
        StringBuffer sb = new StringBuffer(512);

        sb.append("<UpdateLinesQuery>");
        sb.append(form.getData());
        sb.append("</UpdateLinesQuery>");

        LOG.debug("Final XML: " + sb.toString());
        return sb.toString();
    }

}
