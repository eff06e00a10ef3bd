/*
 * Loads, inserts and updates rows of the licenseserver table, including each row's priority order.
 * select fills the form from the request's key and resolves the process node name. insert adds a
 * new row just after the current highest priority. update writes the edited row and renumbers
 * priorities from a semicolon-separated id list in one transaction. setProcessNodeName looks up a
 * processnode name by pkid and serves all three paths, while vf, inputMap and m_form come from
 * BaseFormHandler.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LicensingServerForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingServerFormHandler extends BaseFormHandler
{
	// --------------------------------------------------------------------------------------------
	private static final Log LOG = LogFactory.getLog(LicensingServerFormHandler.class);

	private static final String TC_TEMP_DIR = "/usr/local/thirdparty/jakarta-tomcat/temp";
	private final static String AC_USERLISTS_DIR = "/usr/local/cm/conf/licfiles";

	// --------------------------------------------------------------------------------------------

	public LicensingServerFormHandler(LicensingServerForm form)
	{
		super(form);
	}

	// --------------------------------------------------------------------------------------------

	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
		boolean retVal = false;

		LicensingServerForm form = (LicensingServerForm)baseForm;
		String key = request.getParameter("key");
		request.getParameter("file");

		// retVal is whatever populate reports for the key, so select returns false only when the
		// form cannot be filled.
		retVal = form.populate(key);
		// This is null when no processnode row matches or the lookup fails.
		form.setProcessnodename(setProcessNodeName(form.getFkprocessnode()));

		return retVal;
	}

	public void insert() throws Exception
	{
		LicensingServerForm form = (LicensingServerForm)m_form;
		CCMConnector con = null;
		ResultSet rs = null;
		int nextOrder = 0;

		try
		{			
			con = new CCMConnector();

			// get the next order number ...
			String sql = "SELECT * FROM licenseserver ORDER BY priority DESC";
			rs = con.executeQuery(sql);

			// Rows come sorted highest first, so the first row holds the largest priority. With 0,
			// 1 and 2 stored, nextOrder ends at 3, and an empty table gives 1.
			if(rs.next()) // highest priority comes first
			{
				nextOrder = rs.getInt("priority");
			}
			nextOrder++; // the next free priority

			rs.close();
			rs = null;

			// set form values
			form.setPriority(String.valueOf(nextOrder));
			form.setName(setProcessNodeName(form.getFkprocessnode()));

			// The table must be set on vf before the insert string is built from it.
			vf.setTable(form.getPrimaryTable());		// specify the table
			// The new pkid goes on the form before getInput reads it, so the insert carries it.
			form.setPkid(new RandomGUID(false).toString());	// create a new pkid
			form.setName(
					setProcessNodeName(form.getFkprocessnode()));

			String insertSql = vf.buildInsertString(getInput(form));  // builds sql
			// The insert runs through the base class, not through con, which only served the
			// priority query. A SQLException is logged and rethrown, and con is closed either way.
			super.executeUpdate(insertSql);			// executes sql
		}
		catch(SQLException sqle)
		{
			LOG.error(sqle);
			throw sqle;
		}
		finally
		{
			if(con != null) con.close();
		}
	}

	public void update() throws Exception
	{
		LicensingServerForm form = (LicensingServerForm)m_form;
		this.inputMap = getInput(form);
		String updateSql = "";
		int nextOrder = 0;
		CCMConnector con = new CCMConnector();

		vf.setTable(form.getPrimaryTable());
		updateSql = vf.buildUpdateString(this.inputMap);

		PreparedStatement pstmt = null;
		
		try
		{
			// This read of the highest priority runs before beginTransaction, outside the
			// transaction that follows.
			Statement stmt = con.createStatement();

			// get the next order number ...
			ResultSet rs = null;
			String sql = "SELECT * FROM licenseserver ORDER BY priority DESC";	
			LOG.debug(sql);

			rs = stmt.executeQuery(sql);

			if(rs.next()) // highest priority comes first
			{
				nextOrder = rs.getInt("priority");
			}
			nextOrder++; // the next free priority

			rs.close();
			rs = null;
			stmt.close();

			// From here on, the row update and every priority change commit or roll back together.
			con.beginTransaction();

			LOG.debug(updateSql);
			con.executeUpdate(updateSql);
			
			// update priority order based on the User input
			if(form.getPriorityList().length() > 0){
				int index = 0;
				
				pstmt = con.prepareStatement("UPDATE LicenseServer SET priority=? WHERE pkid=?");
				String[] ids = form.getPriorityList().split(";");
				if(ids != null && ids.length > 0){
					// assign a high priority number first. This is to make sure all the IDs in the priority
					// list are unique in order to meet the unique constraint
					for(index = 0; index < ids.length; index++){
						if(ids[index] != null && ids[index].length() > 0){
							pstmt.setInt(1, nextOrder);
							pstmt.setString(2, ids[index]);
							LOG.debug(pstmt.toString());
							pstmt.executeUpdate();
						}
						// nextOrder advances even for blank ids. With highest priority 2 and the
						// list "a;b;", split drops the trailing empty entry, so a goes to 3 and b
						// goes to 4. The second pass then sets a to 0 and b to 1.
						nextOrder++;
					}
					// assign new priority numbers
					for(index = 0; index < ids.length; index++){
						if(ids[index] != null && ids[index].length() > 0){
							// The new priority is the id's position in the list, starting at 0. A
							// blank id, as in "a;;b", therefore leaves a gap, and b gets 2.
							pstmt.setInt(1, index);
							pstmt.setString(2, ids[index]);
							LOG.debug(pstmt.toString());
							pstmt.executeUpdate();
						}
					}
				}
				pstmt.close();
			}
			
			con.commitTransaction();
		}
		catch(Exception e)
		{
			LOG.error("Exception: "+e.getMessage());
			// The rollback undoes the row update and any priority changes, and the original
			// exception is then rethrown to the caller.
			con.rollbackTransaction();
			throw e;
		}
		finally
		{
			if(pstmt != null){
				pstmt.close();
			}
			if(con != null) con.close();
		}		
	}

	/**
	 * Builds the query as a string literal with single quotes doubled. It returns the name column
	 * of the first row, or null when there is no row, no current item or any exception, which is
	 * logged only at debug level. A null nodeid appends the text null, so the query looks for pkid
	 * 'null'.
	 */
	private static String setProcessNodeName(String nodeid)
    {
        FastAccessLocal processNodeList = new FastAccessLocal();
        StringBuffer sql = new StringBuffer();

        sql.append("SELECT name FROM processnode WHERE pkid ='");
        // escape quotes so the id cannot break out of the literal
        sql.append(nodeid == null ? null : nodeid.replace("'", "''")).append("'");

        try { 
            processNodeList.selectCustom(sql.toString());

            if(processNodeList.isEOF()){ return null; }

            GenericItemObj item = processNodeList.getCurrentItem();
            if(item == null){ return null; }

            return item.getStringVal("name");	
        }
        catch(Exception e){
            LOG.debug("Error occurred while reading available Servers. " + e);
            return null;
        }
    }

} // end class LicensingServerFormHandler
