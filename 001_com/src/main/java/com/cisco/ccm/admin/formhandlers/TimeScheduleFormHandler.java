/*
 * Loads and saves time schedules together with their member time periods, which are kept as rows
 * of timescheduletimeperiodmap. select fills the form from the stored schedule, looks up the
 * owner's userid, and builds the "available" and "selected" period option lists, putting the
 * available list in the HTTP session. When cloning, select also turns the selected list into a
 * ';'-separated member string. insert and update both go through doUpdate, which in one
 * transaction writes the schedule row, clears old members on update, and inserts one map row per
 * id in that member string. Values placed inside hand-built SQL text for the option lists pass
 * through quoteLiteral first.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TimeScheduleForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for <CODE>TimeScheduleForm </CODE> to populate the form's property and fill
 * the available and selected time period lists if applicable.<br>
 * 
 */

public class TimeScheduleFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog (TimeScheduleFormHandler.class);

    public static final String TABLE_NAME="timeschedule";
    public static final String TIMESCHEDULE_MEMBER_TABLE_NAME="timescheduletimeperiodmap";


    /**
     * Session attribute name under which the available period options are stored for the page.
     */
    private static final String AVAIL_TIMEPERIOD_COLLECTION = "availTPCol";

    /**
     * Ends at "WHERE fktimeschedule" with no comparison, so callers must append one, as
     * getSeltimeperiodList does with = '<pkid>'; filtering on the map table's column keeps only
     * periods mapped to that schedule.
     */
    public static final String SELECT_SELECTED_TIMEPERIOD = "SELECT R.pkid, R.name FROM timeperiod as R left outer join timescheduletimeperiodmap as M ON R.pkid = M.fktimeperiod WHERE fktimeschedule";
    /**
     * Parameters in order: a new GUID for the map row, the schedule pkid, the time period pkid.
     */
    public static final String INSERT_TIMESCHEDULE_MEMBER = "INSERT INTO timescheduletimeperiodmap (pkid, fktimeschedule, fktimeperiod)  VALUES (?,?,?)";

    protected static final String ERROR_TIMESCHEDULE_NOT_FOUND = "Time Schedule not found: ";

    /**Constructor
     * <p>
     * 
     * @param form
     */
    public TimeScheduleFormHandler(TimeScheduleForm form)
    {
        super(form);
    }

    /**
     * Selects a TimeSchedule from the database.<br>
     * 
     * Populates the attributes in the <CODE>TimeScheduleForm </CODE> from the
     * database and fills the time period lists.
     * 
     * 
     * 
     * @param request - HttpServletRequest
     * @param baseForm - BaseItemForm
     * @param mappingParam - String - mapping parameter for screen routing
     * @return boolean
     * @throws Exception - DatabaseException or Unknown exceptions
     * 
     */
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
     *      com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal=false;
        TimeScheduleForm form = (TimeScheduleForm)baseForm;
        String pkid=request.getParameter("key");

        // The result of populate is what select returns; the owner lookup and list building below
        // run regardless of it.
        retVal=form.populate(pkid);
        
        // get owner id
        FastAccessLocal fa = new FastAccessLocal();
        GenericItemObj item = null;
        try {
        	// The owner is looked up by the form's fkenduser; when the query yields no item,
        	// ownerid is left as it was.
        	String sql = "select userid from enduser where pkid ='" + form.getFkenduser() + "'";
        	
			fa.selectCustom(sql);
			if (!fa.isEOF())
			{
				item = fa.getCurrentItem();
				if (item != null)
				{
					form.setOwnerid(item.getStringVal("userid"));
				}
			}
		} catch (Exception e) {
			LOG.error("Exception while retrieving owner id: " + e.getMessage());
			// A lookup failure is logged and rethrown, so select fails rather than returning a
			// form without its owner.
			throw e;
		}

        // Lists are built only for an existing schedule key; an empty or absent key skips them.
        if(pkid!=null && pkid.length() > 0)
        {
            getTimescheduleLists(form, pkid, request.getSession());  
            // For a clone, the selected period ids are joined with ';' into memberList so a later
            // save re-creates the same membership; for example, selected ids a and b give "a;b".
            if (request.getParameter("clone")!=null)
            {
            	// setup the selected members
            	StringBuffer selList = new StringBuffer();
            	
            	for (int i=0; i<form.getSeltimeperiodList().size(); i++)
            	{
                	if (selList.length() > 0)
                		selList.append(";");
                	SelectOption opt = (SelectOption) form.getSeltimeperiodList().get(i);
                	selList.append(opt.getVal());
                }
            	form.setMemberList(selList.toString());
            }
        }

        return retVal;
    }
    
    @Override
    public void insert() throws Exception
    {
    	// generate PKID identity
    	m_form.setPkid(new RandomGUID(false).toString());
    	doUpdate(true);
    }
    
    @Override
    public void update() throws Exception
    {
    	doUpdate(false);
    }
    
    /**
     * Writes the schedule and its members in one transaction, with isNew true from insert() and
     * false from update(). On any exception the transaction is rolled back and the exception
     * rethrown, so a failed member insert also undoes the schedule row change.
     */
    protected void doUpdate(boolean isNew) throws Exception
    {
        TimeScheduleForm form = (TimeScheduleForm)m_form;
          
        String sqlTimeschedule = "";
        String sqlDeleteMembers = "DELETE FROM timescheduletimeperiodmap WHERE fktimeschedule = ?";       
        

        CCMConnector con=new CCMConnector();
        PreparedStatement pstmt = null;
        
        vf.setTable(form.getPrimaryTable());
        
        try
        {	
            inputMap = getInput(form);   
            con.beginTransaction();
            
            if (isNew)
                sqlTimeschedule = vf.buildInsertString(inputMap);
            else
            	sqlTimeschedule = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
            
            int rows = con.executeUpdate(sqlTimeschedule);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            
            // A zero or negative row count is only logged; the method still goes on to the member
            // rows and commits.
            if (rows == 0) 
            {
            	LOG.warn("update retuned zero. Item not found.");
            } 
            else if (rows < 0) 
            {
            	LOG.warn("update retuned negative number, possible error occurred during update.");
            }    
            // On update the old mappings are deleted first and then replaced from memberList; a
            // new schedule skips the delete.
            if (!isNew) {
            	LOG.debug("Delete existing members: " + sqlDeleteMembers);
                pstmt = con.prepareStatement(sqlDeleteMembers);
                pstmt.setString(1, form.getPkid());
                rows = pstmt.executeUpdate();
                pstmt.close();
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            }
            
            // insert the selected members
            String memberList = form.getMemberList();
            // A null or empty memberList inserts nothing, so on update the schedule ends with no
            // members after the delete above.
            if (memberList != null)
            {
            	pstmt = con.prepareStatement(INSERT_TIMESCHEDULE_MEMBER);
                // The schedule key is bound once outside the loop; JDBC keeps a parameter value
                // until it is set again, so each iteration only rebinds the row GUID and the
                // period id.
                pstmt.setString(2, form.getPkid());
            	if (memberList.length() > 0) 
            	{
            		LOG.debug("insert new members.");
            		rows = 0;
            		// Each ';'-separated id becomes one map row with its own GUID; "a;b" gives two
            		// inserts, and rows ends at 2 when each insert affects one row.
            		String[] members = memberList.split(";");
            		for (int i = 0; i<members.length; i++) {
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(3, members[i]);
            			rows += pstmt.executeUpdate();
            		}
            		LOG.debug(String.valueOf(rows) + " row(s) affected.");
            	}
            }
      		LOG.debug("commit transaction.");
            con.commitTransaction();
        }
        catch (Exception e)
        {
        	LOG.error("Exception: " + e.getMessage());
        	con.rollbackTransaction();
        	throw e;
        }
        finally
        {
            if (con!=null)
                con.close();
        }	
    }

    /**
     * Get list of Available and Assigned TimePeriod List.
     * 
     * @param form - TimeScheduleForm
     * @param pkid - String
     * @param session - HttpSession
     */
    private void getTimescheduleLists(TimeScheduleForm form, String pkid, HttpSession session)
    												throws Exception
    {
        // Available options go to both the form and the session, and their count is stored on the
        // form.
        ArrayList availtimeperiod = getAvailtimeperiodList(form, session);
        form.setTotalAvailtimeperiod(availtimeperiod.size());
        form.setAvailtimeperiodList(availtimeperiod);

        // Selected periods are read only when a key is present; otherwise the form's selected list
        // is left as it was.
        if(pkid!=null &&pkid.length() > 0)   
        {
            ArrayList selectedtimeperiod = getSeltimeperiodList(pkid);   
            form.setTotalSeltimeperiod(selectedtimeperiod.size());
            form.setSeltimeperiodList(selectedtimeperiod);
        }
    }
 
    
    /**
     * Builds the options a schedule can still add: periods not already mapped to it, ordered by
     * name. Which periods qualify depends on the schedule's owner and published flag, as in the
     * branches below.
     */
    private ArrayList getAvailtimeperiodList(TimeScheduleForm tsform,
    											HttpSession session) throws Exception
    {
        ArrayList     availList      = null;
        StringBuffer  sql=new StringBuffer(256);              
        
        
        // When the form has no pkid, no query text is built at all.
        if(tsform.getPkid() !=null && tsform.getPkid().length()>0)   
        {
        	// An owned schedule sees its owner's periods plus unowned periods marked published
        	// ('t').
        	if (tsform.getFkenduser() != null)
        	{
        	
	            sql.append("SELECT pkid, name FROM timeperiod ")
	                .append( "WHERE (fkenduser='")
	                .append(quoteLiteral(tsform.getFkenduser()))
	                .append("' OR (fkenduser is NULL AND ispublished='t'))")
	                .append(" AND pkid NOT IN " + 
	                		 "(SELECT fktimeperiod FROM timescheduletimeperiodmap ")
	                .append("WHERE fktimeschedule = '").append(quoteLiteral(tsform.getPkid())).append("') order by name");
        	}
        	else if (tsform.getFkenduser() == null) 
        	{
        		// Without an owner, ispublished "false" in any case limits the list to unowned
        		// unpublished periods; any other value lists all unowned periods.
        		if ("false".equalsIgnoreCase(tsform.getIspublished())) 
        		{
        			// SYSTEM CONTEXT...
        			// listing unpublished time periods
        			sql.append("SELECT pkid, name FROM timeperiod ")
        			.append( "WHERE fkenduser is NULL AND ispublished='f'")
        			.append(" AND pkid NOT IN " + 
        			"(SELECT fktimeperiod FROM timescheduletimeperiodmap ")
        			.append("WHERE fktimeschedule = '").append(quoteLiteral(tsform.getPkid())).append("') order by name");
        		}
        		else
        		{
        			// SYSTEM CONTEXT...
        			// listing all time periods without owner
        			sql.append("SELECT pkid, name FROM timeperiod ")
        			.append( "WHERE fkenduser is NULL")
        			.append(" AND pkid NOT IN " + 
        					"(SELECT fktimeperiod FROM timescheduletimeperiodmap ")
        					.append("WHERE fktimeschedule = '").append(quoteLiteral(tsform.getPkid())).append("') order by name");
        		}
        	}
        }
        
        try {
            availList = DropDownListDBCollection.getOptList(sql.toString(), "pkid", "name");
            session.setAttribute(AVAIL_TIMEPERIOD_COLLECTION, availList);
            // A new SearchEngine is also put in the session under "searchEngine" each time the
            // list is loaded.
            session.setAttribute("searchEngine" , new SearchEngine());
        }catch (Exception e)
        {
            LOG.error("Error occurred while reading available timeperiod. " + e);
            throw e; 
        }
        if (availList != null) {
            LOG.debug("TimeSchedule:: get timeperiod with SQL " + sql.toString() + " and number of result is " + availList.size());
        } else {
            LOG.debug("TimeSchedule:: get timeperiod with SQL " + sql.toString() + " and number of result is 0 ");
        }
        return availList;             
    }
 
    private ArrayList getSeltimeperiodList(String pkid) throws Exception
    {
        ArrayList     selectedList   = null;
        StringBuffer  sql=new StringBuffer(256);
        
        sql.append(SELECT_SELECTED_TIMEPERIOD)
           .append(" = '").append(quoteLiteral(pkid)).append("' ");
       
        try {
            // The option value comes from the pkid column and the label from name.
            selectedList = DropDownListDBCollection.getOptList(sql.toString(), "pkid", "name");
        } catch (Exception e) {
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading selected timeperiod. " + e);
            throw e;
        }
        if (selectedList != null) {
            LOG.debug("TimeSchedule:: get timeperiod with SQL " + sql.toString() + " and number of result is " + selectedList.size()); 
        } else {
            LOG.debug("TimeSchedule:: get timeperiod with SQL " + sql.toString() + " and number of result is 0 ");
        }
        return selectedList;
    }

    /**
     * Escapes a value for use inside a single-quoted SQL string literal.
     */
    private static String quoteLiteral(String value)
    {
        // Doubles each single quote so the value cannot end the surrounding literal, for example
        // it's becomes it''s; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
}
