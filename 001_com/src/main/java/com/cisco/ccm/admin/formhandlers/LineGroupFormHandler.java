package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.LineGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LineGroupFormHandler extends BaseFormHandler
{

	private static final Log LOG = LogFactory.getLog(LineGroupFormHandler.class);
	private final String LG_NUM_PLAN_TBL = "linegroupnumplanmap";
	private final String FK_LINE_GROUP = "fklinegroup";
	private final String PKID = "pkid";
	private final String FK_NUM_PLAN = "fknumplan";
	private final String LINE_SELECT_ORDER = "lineselectionorder";
	private final String FK_ROUTE_PARTITION = "fkroutepartition";

	
	public LineGroupFormHandler(LineGroupForm _form) 
    {
        super(_form);
    }    

    public void insert() throws Exception {
    	insert(true);
    }
    
    /**
     * 
     * @param insertPri - whether to perform
     * an insert on the primary entity table
     * as well as the LineGroupNumPlanMap table
     * 
     */
    public void insert(boolean insertPri) throws Exception
    {
    	// All statements are queued and run together by a single executeUpdate call at the end, so
    	// nothing is written if building any statement throws.
    	LinkedList insertList = new LinkedList();
    	HashMap input = null;
    	LineGroupForm form = (LineGroupForm)m_form;
    	vf.setTable(table_name);
    	//insert into line group table
    	if(insertPri)
    	{
			// A fresh pkid is set on the form before getInput so the new row and every mapping row
			// below share the same line group key.
			form.setPkid(new com.cisco.ccm.dbl.RandomGUID(false).toString());
			input = getInput(form);
			insertList.addLast(vf.buildInsertString(input));
    	}
    	else
    	{
    		// With insertPri false the primary row already exists, so it is updated in place
    		// rather than inserted, keeping its pkid.
    		input = getInput(form);
    		insertList.addLast(vf.buildUpdateString(input));
    	}
    	    	
    	//if any partitions are selected, then insert the appropriate mappings
    	ArrayList selPartList = form.getSelectedpartitionlist();
    	vf.setTable(this.LG_NUM_PLAN_TBL);
    	for(int i = 0; i < selPartList.size(); i++)
    	{
    		// The same map is reused for each mapping row; clearing it drops the primary table
    		// columns left from the first statement.
    		input.clear();
    		SelectOption so = (SelectOption)selPartList.get(i);
    		String dnPartition = so.getText();
    		//the text of the selectoption object is the directory number/route pattern
    		String[] dnInfo = dnPartition.split("/");
    		
    		input.put(PKID, new com.cisco.ccm.dbl.RandomGUID(false).toString());
    		input.put(this.FK_LINE_GROUP, form.getPkid());
    		// If no numplan matches, getNPFK returns null and that null is what gets put for the
    		// foreign key.
    		input.put(FK_NUM_PLAN, getNPFK(dnInfo[0], so.getVal()));
    		// Selection order follows list position, so the first selected entry gets "0", the
    		// second "1", and so on.
    		input.put(LINE_SELECT_ORDER, "" + i);
    		
    		insertList.addLast(vf.buildInsertString(input));
    	}
    	
    	executeUpdate(insertList);
    	LOG.info("Line Group insert complete");
    	
    }
    
    /**
     * Deletes the existing mappings and inserts the new
     * ones back into the table
     */
    public void update() throws Exception
    {
    	
    	// Only the mapping rows are deleted; insert(false) then updates the primary row and
    	// rebuilds the mappings in the new order.
    	delete(false);
    	insert(false);
    	
    	
    }

    public int delete() throws Exception
    {
    	return delete(true);
    }
    
    /**
     * 
     * @param deletePri - whether to delete from the primary entity table
     * as well as the LineGroupNumPlanMap table.
     * ex. if calling from an update, the primary table entry should remain
     */
    public int delete(boolean deletePri) throws Exception
    {
        String[] sql = null;
        int rows = 0;
        
        if(deletePri)
        {
	        // Mapping rows are deleted before the primary row, so no mapping is left pointing at a
	        // removed line group.
	        String[] junk = {
	        	"delete from " + this.LG_NUM_PLAN_TBL +
                " where " + this.FK_LINE_GROUP + "='" + quoteLiteral(m_form.getPkid()) 
                + "'",
                "delete from " + m_form.getPrimaryTable() + " where " + this.PKID + "='" + quoteLiteral(m_form.getPkid()) + "'"
                         };
            sql = junk;
        }
        else
        {
        	String[] junk = {
                    "delete from " + this.LG_NUM_PLAN_TBL +
                    " where " + this.FK_LINE_GROUP + "='" + quoteLiteral(m_form.getPkid()) 
                    + "'"
                             };
	                sql = junk;
        }
        rows = executeUpdate(sql);
        
        LOG.info("Line Group delete(" + rows + ") complete");
        return rows;
    }

    private static String quoteLiteral(String value)
    {
        // Doubles single quotes for use inside a quoted SQL literal; a null value becomes the text
        // "null".
        return String.valueOf(value).replace("'", "''");
    }
    
    /**
     * Return the PK of the Num Plan given the information
     * @param _numplan - the numplan directory number/route pattern
     * @param _routePartition - the route partition of the numplan (can be null)
     * @return String - the primary key of the specified numplan
     */
    private String getNPFK(String _numplan, String _routePartition) throws SQLException
    {
    	String numPlanTbl = "numplan";
    	String dnOrPattern = "dnorpattern";
    	String npfk = null;
    	CCMConnector con = null;
    	Statement st = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	// An empty partition or the text "none" (any case) counts as no partition and matches rows
    	// whose partition is NULL.
    	boolean hasPartition = _routePartition != null && _routePartition.length() > 0 && !"none".equalsIgnoreCase(_routePartition);
    	
    	StringBuffer query = new StringBuffer();
    	query.append("SELECT ").append(this.PKID).append(" FROM ").append(numPlanTbl).
    		append(" WHERE ").append(dnOrPattern).append("=?");
    	if(hasPartition)
    		query.append(" AND ").append(this.FK_ROUTE_PARTITION).append("=?"); 
    	else
    		query.append(" AND ").append(this.FK_ROUTE_PARTITION).append(" IS NULL ");
    	
    	try
    	{
    		con = new CCMConnector();
    		st = con.createStatement();
    		ps = st.getConnection().prepareStatement(query.toString());
    		ps.setString(1, _numplan);
    		if(hasPartition)
    			ps.setString(2, _routePartition);
    		rs = ps.executeQuery();
    		// Only the first matching row is used; with no match the result stays null.
    		if(rs.next())
    			npfk = rs.getString(this.PKID);
    	}
    	catch(SQLException e)
    	{
    		// SQL errors are logged and swallowed here, so the caller receives null rather than an
    		// exception.
    		LOG.error(e);
    	}
    	finally
    	{
    		if(rs != null)
    			rs.close();
    		if(ps != null)
    			ps.close();
    		if(st != null)
    			st.close();
    		if(con != null)
    			con.close();
    	}
    	return npfk;
    }

}
