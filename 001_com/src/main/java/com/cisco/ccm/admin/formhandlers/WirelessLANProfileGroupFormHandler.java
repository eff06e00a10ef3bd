/*
 * Saves a wireless LAN profile group row and its ordered member rows in one transaction, and
 * leaves loading to the form. select passes the request's key to the form's populate. insert
 * assigns a fresh pkid and update keeps the existing one; both then call doUpdate. doUpdate writes
 * the group row with SQL that vf builds from getInput and, for an existing group, deletes all of
 * its member rows. It then inserts one member row per semicolon-separated profile id. Any
 * exception rolls the transaction back and is rethrown, and the connection is closed on every
 * path.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.WirelessLANProfileGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class 	WirelessLANProfileGroupFormHandler extends BaseFormHandler {
 	
	public WirelessLANProfileGroupFormHandler(BaseItemForm _form) throws IllegalArgumentException {
		super(_form);
	}
 
	private static final Log LOG = LogFactory.getLog(WirelessLANProfileGroupFormHandler.class);

	public static final String TABLE_NAME = "wirelessLANProfileGroup";
	public static final String MEMBER_TABLE_NAME = "wirelessLANProfileGroupMember";
	
	private static final String AVAIL_PROFILE_COLLECTION = "availProfCol";
	/**
	 * The query ends at the column name, so a caller must append the comparison for
	 * fkWirelessLANProfileGroup and can add AVAIL_PROFILE_COLLECTION_SORT to order by member
	 * position.
	 */
	public static final String AVAIL_PROFILE_COLLECTION_SELECT = "SELECT P.pkid, P.name FROM wirelessLANProfile as P LEFT OUTER JOIN wirelessLANProfileGroupMember as M ON P.pkid = M.fkWirelessLANProfile WHERE fkWirelessLANProfileGroup ";
	public static final String AVAIL_PROFILE_COLLECTION_SORT = "ORDER BY M.sortOrder";
	public static final String INSERT_MEMBER  = "INSERT INTO wirelessLANProfileGroupMember (pkid, fkWirelessLANProfileGroup, fkWirelessLANProfile, sortOrder)  VALUES (?,?,?,?)";
	public static final String DELETE_MEMBER  = "DELETE FROM wirelessLANProfileGroupMember WHERE fkWirelessLANProfileGroup = ?";
		
	public WirelessLANProfileGroupFormHandler(WirelessLANProfileGroupForm form) {
		super((BaseItemForm)form);
   }
	
	
  	public boolean select(HttpServletRequest _request,BaseItemForm _baseForm, String _mappingParam)  throws Exception {
  		boolean retVal = false;
  		WirelessLANProfileGroupForm form = (WirelessLANProfileGroupForm)_baseForm;
  		String pkid = _request.getParameter("key");

  		// The group id is handed to the form when clone=1 or when a key is present, so in the
  		// clone case it may be null.
  		if ( (_request.getParameter("clone") != null && _request.getParameter("clone").equals("1")) || pkid != null ) 
  		{
  			// set this if we are cloning...or just got the pkid.
  			form.setGroupForQuery(pkid);
  		}
  		retVal = form.populate(pkid);
  		return retVal;
  }

	/**
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
	 */
	public void insert() throws Exception 
	{
		// The pkid is set before doUpdate because the group insert reads it through getInput, and
		// every member row uses it as its group key.
		m_form.setPkid((new RandomGUID(false)).toString());
		doUpdate(true);
	}
	
	/**
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
	 */
	public void update() throws Exception 
	{
		doUpdate(false);
	}
	
	/**
	 * Writes the group and replaces its member list in one transaction.
	 * 
	 * @throws Exception
	 */
	protected void doUpdate( boolean isNew ) throws Exception
	{ 
		WirelessLANProfileGroupForm form = (WirelessLANProfileGroupForm) m_form;
		String sqlWirelessLANProfileGroup  = "";
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		// The table must be set before buildInsertString or buildUpdateString runs, since those
		// build SQL against the vf table.
		this.vf.setTable(form.getPrimaryTable());
		
		try
        {
			this.inputMap = getInput(form);
            con.beginTransaction();
			if ( isNew )
			{
				sqlWirelessLANProfileGroup = this.vf.buildInsertString(this.inputMap);
			}
			else
			{
				sqlWirelessLANProfileGroup = this.vf.buildUpdateString(this.inputMap);
			}
			int rows = con.executeUpdate(sqlWirelessLANProfileGroup);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");

			// A zero or negative count is only logged; the member rows are still written and the
			// transaction still commits.
			if ( rows == 0 )
			{
				LOG.warn("update retuned zero. Item not found.");
			}
			else if ( rows < 0 )
			{
				LOG.warn("update retuned negative number, possible error occurred during update.");
			}
			
			// delete old
			
			if ( !isNew ) {
				// Existing members are deleted so the submitted list replaces the old one
				// wholesale; a new group has no members yet. On update, a null memberList
				// therefore leaves the group with no members.
				LOG.debug("Delete existing members: " + DELETE_MEMBER);
				pstmt = con.prepareStatement(DELETE_MEMBER);
				pstmt.setString(1,form.getPkid());
				rows = pstmt.executeUpdate();
				LOG.debug(String.valueOf(rows) + " row(s) affected.");
			}
			// insert the new list
			String memberList = form.getMemberList();
			if ( memberList != null )
			{
				LOG.debug("insert new members: " + INSERT_MEMBER);
				pstmt = con.prepareStatement(INSERT_MEMBER);
				// The group key is bound once and kept for every execute in the loop; only
				// parameters 1, 3 and 4 change per row.
				pstmt.setString(2, form.getPkid());
				
				if ( memberList.length() > 0 ) {
					LOG.debug("insert new members.");
					rows = 0;
					// For example, "p1;p2;p3" gives three rows with sortOrder 1, 2 and 3, each
					// with its own GUID pkid.
					String[] members = memberList.split(";");
					for ( int i = 0; i < members.length; i++ ) {
						pstmt.setString(1,(new RandomGUID(false)).toString());
						pstmt.setString(3,members[i]);
						pstmt.setInt(4,i+1);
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
        	LOG.error("Exception: " + e.getMessage() );
        	// Rollback discards the group write and any member delete or insert already run, so
        	// the group and its members change together or not at all.
        	con.rollbackTransaction();
			throw e;   // re throw exception
        }
        finally
        {
            if ( con != null )
            {
                con.close();
            }
        }
	}
}
