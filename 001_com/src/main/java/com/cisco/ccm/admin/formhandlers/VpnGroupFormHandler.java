/*
 * Loads and saves a VPN group together with its ordered list of member gateways. select reads the
 * group row named by the "key" request parameter into the form, keeps that key as a copy source
 * when "clone" is present, then loads the group's gateways. insert gives the form a new random
 * GUID, and then it and update share doUpdate. doUpdate writes the group row, clears the old map
 * rows on update, and inserts one map row per ';'-separated member. All of this runs in one
 * transaction that is rolled back on any exception.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.VpnGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VpnGroupFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory
			.getLog( VpnGroupFormHandler.class );
	public static final String	TABLE_NAME = "vpngroup";
	public static final String	VPN_GROUP_GATEWAY_MAP_TABLE_NAME = "vpngroupvpngatewaymap";
	
	/**
	 * Prefix only: callers append the condition after WHERE.
	 */
	protected final static String DELETE_CCM_WHERE = "DELETE FROM "+TABLE_NAME+" WHERE ";
	protected final static String DELETE_CCM_MEMBERS_WHERE = "DELETE FROM "+VPN_GROUP_GATEWAY_MAP_TABLE_NAME+" WHERE ";
	
	public VpnGroupFormHandler(VpnGroupForm form)
	{
		super(form);
	}
	
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
			throws Exception
	{
		boolean retVal = false; 
		VpnGroupForm form = (VpnGroupForm)baseForm;
        
        // The "key" parameter is the group pkid; a non-null "clone" parameter only records it as
        // the copy source, and the form keeps the loaded values.
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");
        FastAccessLocal dbLocal = new FastAccessLocal();
        
        // A false result means no row matched, but the gateway list below is still looked up for
        // the same key.
        retVal = show(pkid, form);
        if (clone != null)
        {
            form.setCopyPkid(pkid);
        }
        getGatewayLists(form, pkid);
 
		return retVal;
	}
	
    private boolean show(String pkid, VpnGroupForm form) throws Exception
    {
        try
        {
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled())
            {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            // On a miss the form fields keep whatever values they had before.
            if (!rp.retrieve("pkid", pkid))
            {
                return false;
            }
            
            form.setPkid(rp.getStringVal("pkid"));
            form.setName(rp.getStringVal("name"));
            form.setDescription(rp.getStringVal("description"));
            
            return true;
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            }
            // The exception is rethrown after logging, so select fails rather than returning
            // false.
            throw e;
        }
        
    }

    private void getGatewayLists(VpnGroupForm form, String pkid) throws Exception
    {
        // A null or empty key leaves the form's selected list and total count unchanged.
        if ((pkid != null) && (pkid.length() > 0))
        {
            // load the selected gateways for this group
            ArrayList selectedGateways = getSelectedGatewayList(pkid);
            
            form.setTotalSelectedGateways(selectedGateways.size());
            form.setSelectedgatewaylist(selectedGateways);
            
        }
    }

    private ArrayList getSelectedGatewayList(String pkid) throws Exception
    {
        StringBuffer sql = new StringBuffer(256);
        ArrayList selectedList = null;
        	
        // Ordering by PRIORITY returns members in the order doUpdate stored them, because priority
        // is each member's 1-based position in the saved list.
        sql.append("SELECT vpngw.pkid, vpngw.name FROM vpngateway vpngw")
            .append(" INNER JOIN vpngroupvpngatewaymap vpngwmap on vpngw.pkid = vpngwmap.fkvpngateway")
            .append(" WHERE vpngwmap.fkvpngroup = '").append(escapeSql(pkid)).append("' ORDER BY PRIORITY");
        	
        String sqlstr = sql.toString();
        try
        {
            selectedList = DropDownListDBCollection.getOptList(sqlstr, "pkid", "name");
            return (selectedList);
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Error occurred while reading available gateways. " + e);
            }
            throw e;
        }
    }
    
	@Override
	public void insert() throws Exception
	{
	    // The pkid must be set before doUpdate, because both the group INSERT and every map row
	    // read it from the form.
	    m_form.setPkid((new RandomGUID(false).toString()));
        doUpdate(true);
	}

	@Override
	public void update() throws Exception
    {
            doUpdate(false);
    }

	protected void doUpdate(boolean isNew) throws Exception
	{
	    VpnGroupForm form = (VpnGroupForm)m_form;
		
		String sqlVPNGr = "";
		// Built for both paths, but executed only when an existing group is updated.
		String sqlDeleteMembers = DELETE_CCM_MEMBERS_WHERE+"fkvpngroup ='"+escapeSql(form.getPkid())+"'";  
		LOG.debug( "sqlDeleteMembers - "+sqlDeleteMembers );
		// building sql statement
		if (isNew) {			
			sqlVPNGr = buildSQLForInsertVPNGroup();
		}
		else
		{
		    sqlVPNGr = buildSQLForUpdateVPNGroup();
		}
		
		CCMConnector con = new CCMConnector();
        Statement st = null;
        PreparedStatement pstmt = null;
        try
        {
            // The group row and its map rows commit or roll back together, so a failed member
            // insert leaves no half-saved group.
            con.beginTransaction();
            
            LOG.debug("creating statement");
            st = con.createStatement();
            // step 0. execute sql.
            int rows = st.executeUpdate(sqlVPNGr);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            
            // A new group cannot have map rows yet. An update replaces the whole member set
            // instead of comparing it with the old one.
            if (!isNew)
            {
                // Step 1. first delete all gateways associated with this group
                LOG.debug("Delete existing gateways: " + sqlDeleteMembers);
                rows = st.executeUpdate(sqlDeleteMembers);
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            }

            // Step 2. then save the each gateway list to the vpngroupvpngatewaymap table
            String gatewayList = form.getMemberList();

            if (gatewayList != null && gatewayList.length() > 0)
            {
                String randomPkid;

                pstmt = con.prepareStatement("INSERT INTO "+VPN_GROUP_GATEWAY_MAP_TABLE_NAME+
                        " (pkid, fkvpngroup, fkvpngateway, priority)"+
                        "  VALUES (?,?,?,?)");
                // The group key is the same for every map row, so it is set once; JDBC keeps a set
                // parameter across executions until it is replaced.
                pstmt.setString(2, form.getPkid());
                // Members are separated by ';'. An empty memberList is skipped above, so no
                // map row with an empty gateway key is inserted.
                String[] members = gatewayList.split(";");
                // Example: "gwA;gwB" inserts two rows, gwA with priority 1 and gwB with priority
                // 2. A trailing ';' adds no row, because split drops trailing empty strings.
                for (int i = 0; i < members.length; i++)
                {
                    randomPkid = new RandomGUID(false).toString();
                    pstmt.setString(1, randomPkid);
                    pstmt.setString(3, members[i]);
                    pstmt.setInt(4, i+1);
                    LOG.debug("Insert new gatewaymap.");
                    rows = pstmt.executeUpdate();
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");
                }
            }
            
            LOG.debug("commit transaction.");
            con.commitTransaction();
        }
        catch (Exception e)
        {
        	LOG.error("Exception: " + e.getMessage());
            // rollback the transcation
            con.rollbackTransaction();
            throw e;
        }
        finally
        {
            // Runs on both commit and failure, so the connection is closed either way.
            if (con != null)
            {
                con.close();
            }
        }
	}
	
	/**
	 * Every value is quoted and escaped; the column order pkid, name, description must match the
	 * VALUES order.
	 */
	private String buildSQLForInsertVPNGroup()
	{
	    VpnGroupForm form = (VpnGroupForm)m_form;
		String sql = "";
		
		StringBuffer sb = new StringBuffer(512);
	    sb.append("INSERT INTO ");
	    sb.append(TABLE_NAME);
	    sb.append(" (pkid,name,description");
	    sb.append(") VALUES ('");
	    sb.append(escapeSql(form.getPkid()));
	    sb.append("','");
	    sb.append(escapeSql(form.getName()));
	    sb.append("','");
	    sb.append(escapeSql(form.getDescription()));
	    sb.append("')");
	    
		sql = sb.toString();
		LOG.debug( "SQL statement: " + sql );

		return sql;
	}
	
	/**
	 * Only name and description change; pkid selects the row and is never rewritten.
	 */
	private String buildSQLForUpdateVPNGroup()
	{
	    VpnGroupForm form = (VpnGroupForm)m_form;
		String sql = "";
		
		StringBuffer sb = new StringBuffer(512);
		
	    sb.append("UPDATE ");
	    sb.append(TABLE_NAME);
	    sb.append(" SET ");
	    sb.append("name='");
	    sb.append(escapeSql(form.getName()));
	    sb.append("', ");
	    sb.append("description='");
	    sb.append(escapeSql(form.getDescription()));
	    sb.append("'");
	    sb.append(" WHERE pkid='");
	    sb.append(escapeSql(form.getPkid()));
	    sb.append("'");
	    
	    sql = sb.toString();
		LOG.debug( "SQL statement: "+sql );

		return sql;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Example: O'Brien becomes O''Brien, which SQL reads back as O'Brien.
		return value.replace("'", "''");
	}

}
