package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.BULKuserresetFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Find list for bulk user reset. Builds the SELECT for the chosen display columns, stores it on
 * the form, and rewrites the status column after the rows load.
 */
public class BulkUserResetFindListAction extends BulkGenericFindListAction implements ModelDriven<BULKuserresetFindListForm>
{

    private BULKuserresetFindListForm bulkuserresetFindListForm = new BULKuserresetFindListForm();

    private boolean joinTables;
    private String whereAndClause;

    public BULKuserresetFindListForm getModel()
    {
        return bulkuserresetFindListForm;
    }

	/**
	 * Build the find list query.  This method is called by the class
	 * which impliments the query that needs to be executed to build the
	 * find list.
	 *
	 * @param _pattern is the condition to apply to the query.
	 * @param _form is the find list form.
	 * @param _srchKey is the name of the key that is being searched on.
	 * @return the resultant query
	 */
	 @Override
	 protected String buildSELECTStatement(String _pattern,
										   GenericFindListForm _form,
										   String _srchKey,
										   String _whereAndClause,
										   String sortColumn,
										   boolean sortAscend,
										   String orderKey)

    {
        // Kept in a field because setupWhereAndClause appends to this value in place.
        whereAndClause=_whereAndClause;

        // The sort column and order key can arrive as the text "null", so they are compared
        // against that string as well as against a real null.
        Collator myCollator = Collator.getInstance();

        
        // First test all input parameters to verify they are OK.  If the
        // follow through the code they are used without verifying they
        // have valid contents.  If this logic is broken that exception
        // is what is thrown.  If this error is thrown all parameters
        // need to be validated.
        if (_form == null) {
            throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
        }
        if (_form.getDispCols() == null)  {
            throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
        }

        // Parse the labels in the dispCol string to build the find list.
        // The "#" character is used as a delimiter.
		colNames = _form.getDispCols().split("#");

        // A single display column starting with "fk" is enough to switch to the join query.
        for(int i = 0; i < colNames.length; i++)
        {
            if((colNames[i].startsWith("fk"))){
                joinTables = true;
                break;
            }
        }
        StringBuffer sql = new StringBuffer(128);

        // Return nothing if the primary table is not set.
		if (_form.getPrimaryTable() != null) {

			if (joinTables == false)
			{
                // Build the select statement.
				sql.append("Select * from ").append(_form.getPrimaryTable()).append(" where ");
                sql.append(_pattern);

                if(whereAndClause != null)
				{
					// Only this branch adds the tkuserprofile=1 filter. The join branch appends
					// whereAndClause unchanged.
					setupWhereAndClause();
				    sql.append(whereAndClause);
				}

                // Sort precedence: an explicit sortColumn wins, then orderKey, then _srchKey. A
                // value of null or "null" counts as absent.
                if (((sortColumn == null) || (myCollator.compare(sortColumn, "null") == 0)) &&
				    ((orderKey != null) && (myCollator.compare(orderKey, "null") != 0))) 
				{
	                // This is a new query if the sort column is null, a pre-defined sort order
					// must exist at this point.
					sql.append(" order by ").append(orderKey);
				} 
				else if (sortColumn == null || myCollator.compare(sortColumn, "null") == 0) 
				{	
					// if the sort column is null and a sort order does not exist, 
					// then sort the column on the search key.
					sql.append(" order by ").append(_srchKey);
				}
		        else // if the sort column is not null 
				{ 
					// for previous page, next page  and column sorting
					sql.append(" order by ").append(sortColumn);
					if(!sortAscend)
					    sql.append(" desc");						
				} 
			}
			else //if joins are involved 
			{
				String primaryTable = _form.getPrimaryTable();

				String tempColName;

				ArrayList modifiedColNames = new ArrayList();

				//Join clauses for the foreign key columns.
				ArrayList joinClauses = new ArrayList();

				sql.append("SELECT ");

				for(int i = 0; i < colNames.length; i++)
				{
					tempColName = null;

					StringBuffer sqlJoin = new StringBuffer(128);

					// Each column keeps its own entry, and every fk column adds a second one, so
					// modifiedColNames follows the SELECT order. For example, "fkDevice_x" gives
					// "fkDevice_x" and then "Devicename".
					modifiedColNames.add(colNames[i].substring(0));

					if(colNames[i].startsWith("fk"))
					{

						// The foreign table name is the text between "fk" and the first
						// underscore: "fkDevicePool_x" gives "DevicePool". With no underscore, the
						// whole rest of the name is used.
						String[] stripUnderscores = colNames[i].split("_");

						//Name of the foreign table
						tempColName = stripUnderscores[0].substring(2);

						//add the foreign table name field to modifiedColNames: e.g. "fkTableName_x" --> "TableNamename".
						modifiedColNames.add(tempColName + "name");

						//If it's the 0th entry, no comma.
						if(i != 0)
							sql.append(", ");

						//Note that primaryTable.colName[i] is the foreign key, or fkColumnID, in a table.  Names
						//in colName containing foreign keys are already in the proper format for the select statement.
						//e.g.: fkBlah_BlahID.
						sql.append(primaryTable).append(".").append(colNames[i]).append(", ");
						// This alias must match the "<table>name" entry added to modifiedColNames
						// above.
						sql.append(tempColName).append(".name AS ").append(tempColName).append("name");

						sqlJoin.append(" LEFT OUTER JOIN ").append(tempColName).append(" ON ");
						sqlJoin.append(primaryTable).append(".").append(colNames[i]);
						// The joined table is matched on its pkid column. LEFT OUTER keeps primary
						// rows whose foreign key has no match.
						sqlJoin.append(" = ").append(tempColName).append(".pkid");

						joinClauses.add(sqlJoin.toString());

					}
					else
					{
						//If it's the 0th entry, no comma.
						if(i != 0)
							sql.append(", ");

						sql.append(primaryTable).append(".").append(colNames[i]);
					}

				}


				sql.append(" FROM ").append(primaryTable);



				for(int i = 0; i < joinClauses.size(); i++)
				{
					sql.append(joinClauses.get(i)).append(" ");
				}

				sql.append(" WHERE ");
				sql.append(_pattern);

				if(whereAndClause != null)
					sql.append(whereAndClause);

                if (((sortColumn == null) || (myCollator.compare(sortColumn, "null") == 0)) &&
				    ((orderKey != null) && (myCollator.compare(orderKey, "null") != 0)))
				{
					// This is a new query if the sort column is null, a pre-defined sort order
					// must exist at this point.
					sql.append(" order by ").append(orderKey);
				}
				else if (sortColumn == null || myCollator.compare(sortColumn, "null") == 0)
				{	
					// if the sort column is null and a sort order does not exist, 
					// then sort the column on the search key.
					sql.append(" order by ").append(_srchKey);
				}
		        else 
				{ 
					// for previous page, next page  and column sorting
					sql.append(" order by ").append(sortColumn);
					if(!sortAscend)
					    sql.append(" desc");						
				}

				//Reassign colNames to our new array.
				colNames = (String[]) modifiedColNames.toArray(colNames);
            }
        }
        
        // Save the query string.
        BULKuserresetFindListForm burflForm = (BULKuserresetFindListForm)_form;
        burflForm.setSqlfindlist(sql.toString());
        burflForm.setSqlstring(_srchKey);
        
        return sql.toString();
    }

	public void setupWhereAndClause()
	{
		// Appends to the field only. whereAndClause must be non-null, and each call adds the
		// filter again.
		whereAndClause += " AND tkuserprofile=1";
	}

	/**
	* Populates result table with matches and replaces the status
	* column values with their display text.
	*
	* @see #buildSELECTStatement
	*
	* @param _startAt is the number of rows to skip before start
	* getting pattern matched rows.
	* @param _maxCnt is the max number of rows to load from db.
	* @param _sql is the query to execute to complet of find list.
	* @param _form is the find list form.
	* @param _request is the HTTP request.
	*
	* @exception   Exception is thrown for any database error.
	*/
	@Override
	protected void buildResultTable(int _startAt,
									int _maxCnt,
									String _sql,
									GenericFindListForm _form,
									HttpServletRequest _request)
		throws Exception
	{
		// The superclass fills the result rows first; only then can the status values be replaced.
		super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

		// Status "1" maps to "Active" and "2" to "Inactive". A non-numeric value throws
		// NumberFormatException, and a value outside 0..2 throws ArrayIndexOutOfBoundsException.
		String[] statText = { "0", "Active",  "Inactive" };

		// Read once for the whole page rather than once per row.
		boolean ldapSyncOn = LdapUtil.isSyncOn();
		
		for (int i = 0; i < _form.getResult().size(); i++) {

			FindListDisplayCols col = _form.getResult(i);
			for (int j = 0; j < col.getCount(); j++) {
				
				if (col.getCol(j).getColName().equalsIgnoreCase("status")) {

					// if ldap sync is on set the stattext
					// otherwise clear it

					if (ldapSyncOn) 
					{
						String thisStatText = statText[Integer.valueOf(col.getCol(j).getStringVal()).intValue()];
						col.getCol(j).setStringVal(thisStatText);
					}
					else
					{
						col.getCol(j).setStringVal("");
					}
				}
			}
		}

	
	}
}
