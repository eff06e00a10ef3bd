package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKMAManagerReportFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Find list for the manager report. Builds its own statement over the primary table, joined to
 * ipmamanagerassistant and ipmastaticdata when any displayed column is an fk or tk column, and
 * stores it in the request under "sqlFL" for execute.
 */
public class BULKMAManagerReportFindListAction extends BulkGenericFindListAction
{
    private static final Log LOG 
    	= LogFactory.getLog(BULKMAManagerReportFindListAction.class);
	
    /**
     * Incoming request.
     */
    private HttpServletRequest request;
    
    /**
     * Specific where and clause to search data
     * for this Find List.
     */
    private String whereAndClause;
    
    public BULKMAManagerReportFindListAction() {}

    public synchronized ActionForward execute(ActionMapping mapping,
            								  ActionForm form, 
											  HttpServletRequest _request,
											  HttpServletResponse response)
    		throws Exception
    {
    	// Set before super.execute, since buildSELECTStatement writes the statement into this
    	// request. execute is synchronized because the field is shared across requests.
    	this.request = _request;
    	ActionForward forward = null;
    	try
    	{
    		forward = super.execute(mapping,form,request,response);

    		//Set the SQL String used to build the query on the FormBean
    		BULKMAManagerReportFindListForm baseForm = 
    			(BULKMAManagerReportFindListForm) form;
    		baseForm.setSqlstring(baseForm.getDisplayString());
    		
    		String sqlFindList = (String)request.getAttribute("sqlFL");
    		baseForm.setSqlfindlist(sqlFindList);
    		
    		return forward;
    	}
    	catch (Exception e)
    	{
    		LOG.error(e.getMessage());
    		throw e;
    	}
    }


    /**
     * Build the SELECT statement to execute.
     *
     * @param  _pattern          search pattern string
     * @param  _form             GenericFindListForm
     * @param  _srchKey          search key, used for ordering when no order key is given
     * @param  _whereAndClause   additional search parameter
     * @return                   String containing a valid SQL SELECT statement
     */
    protected String buildSELECTStatement(String _pattern,
            							  GenericFindListForm _form,
            							  String _srchKey,
            							  String _whereAndClause,
            							  String sortColumn,
            							  boolean sortAscend,
            							  String orderKey)
    {
    	this.whereAndClause = _whereAndClause;
    	// Used only to test whether orderKey is the literal text "null", which is treated like no
    	// order key.
    	Collator myCollator = Collator.getInstance();
    	// Both checks fail before colNames is overwritten.
    	if (_form == null)
    	{
    		throw new IllegalArgumentException(
    				"GenericFindListForm parameter cannot be null.");
    	}
    	
    	if (_form.getDispCols() == null)
    	{
    		throw new IllegalArgumentException(
    				"GenericFindListForm.dispCols property cannot be null.");
    	}

    	// split the column names so as to discard unwanted columns
    	super.colNames = _form.getDispCols().split("#");
    	boolean joinTables = false;

    	/* Run through and column names and see if you need to join tables.
    	Loop through individual column names and search for fk in the beginning.
    	If there is an fk or a tk at the beginning of the column name then
         we would have to join tables */
    	for (int i = 0; i < colNames.length; i++)
    	{
    		// One fk or tk column is enough to switch the whole statement to the join form.
    		if (colNames[i].startsWith("fk") ||
    				colNames[i].startsWith("tk"))
    		{
    			joinTables = true;
    			break;
    		}
    	}
    	
    	StringBuffer sql = new StringBuffer(128);
    	// Without a primary table the returned statement is empty.
    	if (_form.getPrimaryTable() != null)
    	{
    		if (!joinTables)
    		{
    			sql.append("Select * from ")
    			.append(_form.getPrimaryTable())
    			.append(" where ");
    			sql.append("( " + _pattern + " )");
		     	
	    		// whereAndClause is appended with no separator, so it has to carry its own leading
	    		// connective.
	    		if (this.whereAndClause != null)
	    			sql.append(this.whereAndClause);
	    		    		
				// The order key, if specified will take precedence over the searchKey
				// when sorting the results
				if (orderKey != null)
				{
					if (myCollator.compare(orderKey,"null") != 0)
					{ 
						sql.append(" order by ").append(orderKey);				   
					}
					else
					{
						sql.append(" order by ").append(_srchKey);
					}
				}
				else
					sql.append(" order by ").append(_srchKey);						   
    		}
    		else
    		{
    			// Join Tables. Column names to be displayed have to be modified
    			ArrayList modifiedColNames = new ArrayList();
    			ArrayList joinClauses = new ArrayList();
    			String primaryTable = _form.getPrimaryTable();
    			String secondTable = "ipmamanagerassistant";
    			String thirdTable = "ipmastaticdata";
    			StringBuffer sqlJoin;
    			String tempColName;
    			String pkidOrEnum;
    			String[] stripUnderscores;

    			// DISTINCT, because a manager joined to several ipmamanagerassistant rows would
    			// otherwise appear once per row.
    			sql.append("SELECT DISTINCT ");

    			for (int i = 0; i < colNames.length; i++)
    			{
    				if (colNames[i].startsWith("fk") || 
    						colNames[i].startsWith("tk"))
    				{
    					sqlJoin = new StringBuffer(128);
    					tempColName = null;
    					pkidOrEnum = null;

    					/* An fk column is joined to the referenced table on its pkid,
    					 a tk column is joined to the matching Type table on its enum.
    					 */
    					if (colNames[i].indexOf("fk") == 0)
    					{  //fk
    						// An fk column names its table before the first underscore. For
    						// example, "fkdevice_x" selects ipmastaticdata.fkdevice_x and
    						// device.name AS devicename, joined ON device.pkid =
    						// ipmastaticdata.fkdevice_x.
    						stripUnderscores = colNames[i].split("_");
    						tempColName = stripUnderscores[0].substring(2);
    						pkidOrEnum = "pkid";
    					} 
    					else
    					{  //tk
    						// A tk column maps to its Type table on enum. For example, "tkmodel"
    						// selects Typemodel.name AS Typemodelname, joined ON Typemodel.enum =
    						// ipmastaticdata.tkmodel.
    						tempColName = colNames[i].replaceFirst("tk","Type");
    						pkidOrEnum = "enum";
    					}
    					
    					// now append name at the end because we need to join tables now
    					modifiedColNames.add(tempColName + "name");
    					if (i != 0)
    					{
    						sql.append(", ");
    					}

    					sql.append(thirdTable).append(".")
						.append(colNames[i])
						.append(", ");
             			sql.append(tempColName);

    					// NumPlan has no name column, so its dnorpattern is shown instead.
    					if ("NumPlan".equalsIgnoreCase(tempColName))
    					{
    						sql.append(".dnorpattern AS ");
    					} 
    					else
    					{
    						sql.append(".name AS ");
    					}
    					// Let name as be tableNamename
    					sql.append(tempColName).append("name");

    					sqlJoin.append(" LEFT OUTER JOIN ")
						.append(tempColName).append(" ON ")
						.append(tempColName).append("." + pkidOrEnum)
						.append(" = ").append(thirdTable).append(".")
						.append(colNames[i]);

    					// Store the join Clause in an ArrayList
    					// and append it after the FROM part of the select statement
    					// which is currently being built
    					joinClauses.add(sqlJoin.toString());
    				} 
    				else
    				{
    					modifiedColNames.add(colNames[i].substring(0));
    					if (i != 0)
    					{
    						sql.append(", ");
    					}
    					sql.append(primaryTable).append(".").append(colNames[i]);
    				}
    			}
    			sql.append(" FROM ").append(primaryTable);
    			
				// The inner join keeps only end users that are managers; static data is optional.
				sql.append(" INNER JOIN ").append(secondTable).append(" ON ")
				.append(secondTable).append(".fkenduser_manager = ")
				.append(primaryTable).append(".pkid ");
    			
                sql.append("LEFT OUTER JOIN ").append(thirdTable).append(" ON ")
                .append(primaryTable).append(".pkid = ")
				.append(thirdTable).append(".fkenduser ");
                
                // 	Join Clauses constructed so far need to be added
    			// After the FROM part and before the WHERE part
    			for (int i = 0; i < joinClauses.size(); i++) 
    			{
    				sql.append(joinClauses.get(i)).append(" ");
    			}
    			sql.append(" WHERE ");
		     	sql.append(_pattern);
		     	
	    		if (this.whereAndClause != null)
	    			sql.append(this.whereAndClause);
	    		    		
				// The order key, if specified will take precedence over the searchKey
				// when sorting the results
				if (orderKey != null)
				{
					if (myCollator.compare(orderKey,"null") != 0)
					{ 
						sql.append(" order by ").append(orderKey);				   
					}
					else
					{
						sql.append(" order by ").append(_srchKey);
					}
				}
				else
					sql.append(" order by ").append(_srchKey);						   

    			// colNames is the array that is used when displaying resultset to jsp
    			// colNames is a protected array defined in parent class
    			super.colNames = (String[])modifiedColNames.toArray(colNames);
    		}
    	}
    	
    	request.setAttribute("sqlFL", sql.toString());
    	return sql.toString();
    }
    
	/**
	 * Returns the number of rows that will be displayed in the resultset.
	 * Caution: Know what you are doing before overriding this.
	 */
	protected int getResultSetCount(String _sql) throws Exception
	{
		int totalLength = 0;
		String newSql = "";
		CCMConnector con = null;

		con = new CCMConnector();		
		ResultSet rs = null;
		int fromPtr = _sql.toUpperCase().indexOf("FROM ");
		int orderbyPtr = _sql.toUpperCase().indexOf("ORDER BY");

		// Keeps the first seven characters, "SELECT ", and counts distinct end users so that
		// joined rows do not inflate the total; ORDER BY is dropped. The FROM clause must
		// therefore include enduser.
		newSql = _sql.substring(0,7) + " count(  DISTINCT enduser.pkid ) AS count ";
		if (orderbyPtr > -1)
		{
			newSql += _sql.substring(fromPtr, orderbyPtr);
		}    		    		
		else
		{
			newSql += _sql.substring(fromPtr);
		}

		LOG.debug(newSql);
		try
		{
			rs = con.executeQuery(newSql);
			if (rs.next())
			{
				totalLength += rs.getInt("count");
			}
		} catch (Exception e)
		{
			LOG.error(e.getMessage());
			throw e;    		    		
		} finally
		{
			// The connection is closed on success and failure alike.
			if (con != null)
			{
				con.close();
			}
		}
		return totalLength;  	
	}

}
