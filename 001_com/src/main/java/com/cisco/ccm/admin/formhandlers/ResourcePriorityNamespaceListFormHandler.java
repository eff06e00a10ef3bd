/*
 * Loads and saves a resource priority namespace list together with its ordered member namespaces.
 * The select method fills the form from the request's "key" parameter and reads back the member
 * keys in index order. The insert method assigns a fresh GUID before the shared save. That save
 * runs in one transaction: it writes the list row, replaces all of its member rows with the form's
 * semicolon-separated member list, then commits, or rolls back and rethrows on any exception.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for resource priority namespace lists and their member namespaces.
 */
public class ResourcePriorityNamespaceListFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(ResourcePriorityNamespaceListFormHandler.class);	
    public static final String TABLE_NAME = "ResourcePriorityNamespaceList";
    public static final String RSVP_MAP_TABLE_NAME = "ResourcePriorityNamespaceMap";
    /**
     * The placeholders are, in order: the new map row pkid, the owning list pkid, the namespace
     * pkid, and the 1-based position that doUpdate binds.
     */
    public static final String INSERT_CSS_MEMBER = "INSERT INTO " + RSVP_MAP_TABLE_NAME + " (pkid, fkResourcePriorityNamespaceList, fkResourcePriorityNamespace, index) " + 
    " VALUES (?,?,?,?)";

    public static final String SELECT_SELECTED_RSVP = "SELECT R.pkid, R.name FROM routepartition as R "
            + "left outer join callingsearchspacemember as M ON R.pkid = M.fkRoutePartition WHERE fkcallingsearchspace";
    public static final String SELECT_SELECTED_RSVP_SORT = "order by M.sortOrder";

	public ResourcePriorityNamespaceListFormHandler(ResourcePriorityNamespaceListForm form) 
	{
		super(form);
		
	}
	
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
       boolean  retVal = false;

       ResourcePriorityNamespaceListForm form = (ResourcePriorityNamespaceListForm)baseForm;

        // Get the request param
        String pkid = request.getParameter("key");
      
        // Because && binds tighter than ||, this reads as (clone is "1") or (key present). A clone
        // request with no key therefore sets a null pkid.
        if(request.getParameter("clone") != null && request.getParameter("clone").equals("1") || pkid != null){
            form.setPkid(pkid);
        }
        
        // Member keys are fetched only when populate reports success, so a failed lookup leaves
        // the form's member list as it was.
        retVal = form.populate(pkid);
        // the list's namespaces in their order, as the save reads them back (memberList)
        if (retVal) {
            form.setMemberList(keys("SELECT fkResourcePriorityNamespace FROM " + RSVP_MAP_TABLE_NAME
                    + " WHERE fkResourcePriorityNamespaceList = ? ORDER BY index", pkid));
        }
    	
    	return retVal;
    }
    
    public void insert() throws Exception
    {
        // The pkid is set before doUpdate so that the insert string built from the form and every
        // member row share the same list key.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    public void update() throws Exception
    {    	
        doUpdate(false);
    }
    
    protected void doUpdate(boolean isNew) throws Exception
    {
        ResourcePriorityNamespaceListForm form = (ResourcePriorityNamespaceListForm)m_form;
        String sqlCSS = "";
        String sqlDeleteMembers = "DELETE FROM " + RSVP_MAP_TABLE_NAME + " WHERE fkResourcePriorityNamespaceList = ?";
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;

        // The table must be set before buildInsertString or buildUpdateString, since both build
        // SQL for that table.
        vf.setTable(form.getPrimaryTable());
    	try
        {
    		// Build InputMap for INSERT/UPDATE
    		inputMap = getInput(form);
        
            // Start transaction
            con.beginTransaction();

            if(isNew)
            {
                sqlCSS = vf.buildInsertString(inputMap);		
            }
            else
            {
                sqlCSS = vf.buildUpdateString(inputMap);
            }

    		int rows = con.executeUpdate(sqlCSS);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            // Zero or negative row counts are only logged; the member rows are still rewritten and
            // the transaction still commits.
            if(rows == 0)
            {
                LOG.warn("update retuned zero. Item not found.");
            }
            else if(rows < 0)
            {
                LOG.warn("update retuned negative number, possible error occurred during update.");        
            }

            // On update, every existing member row is deleted first, so the list afterwards holds
            // exactly the submitted members. A null or empty member list leaves it with none.
            if(!isNew)
            {
                // delete member list if update existed item
                LOG.debug("Delete existing members: "+ sqlDeleteMembers);
                PreparedStatement deleteStmt = con.prepareStatement(sqlDeleteMembers);
                deleteStmt.setString(1, form.getPkid());
                rows = deleteStmt.executeUpdate();
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            }

            String memberList = form.getMemberList();
            if(memberList != null)
            {
                pstmt = con.prepareStatement(INSERT_CSS_MEMBER);
                // The list key is bound once and stays set for every executeUpdate in the loop;
                // only parameters 1, 3 and 4 change per member.
                pstmt.setString(2, form.getPkid());
                if (memberList.length() > 0) 
                {
                    LOG.debug("insert new members.");

                    rows = 0;

                    // For example, "a;b" inserts namespace a at index 1 and b at index 2, each
                    // with its own new pkid.
                    String[] members = memberList.split(";");

                    for(int i = 0; i < members.length; i++)
                    {
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(3,members[i]);
                        pstmt.setInt(4, i + 1);		            
                        
                        rows += pstmt.executeUpdate();
                    }
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");
                }
            }

            LOG.debug("commit transaction.");
            // Committing only after the list row and all member rows are written keeps them saved
            // together.
            con.commitTransaction();			        	
		}
		catch(Exception e)
		{
			LOG.error("Exception: "+e.getMessage());
			// Rolling back undoes the list row and any member rows already written. The original
			// exception is then rethrown to the caller.
			con.rollbackTransaction();
			con.close();
			throw e;
		} 
		finally
		{
			con.close();
		}
    }


}
