/*
 * Builds the SQL query for the bulk user reset find list and stores it, with the search key, on
 * the form. The form's display columns, split on "#", decide the shape of the query. If no column
 * starts with "fk", it selects every column of the primary table and adds a user profile condition
 * to the extra where clause. Otherwise it selects each listed column, plus each foreign key's
 * referenced name through a left outer join. The shared colNames array is then replaced so that it
 * also lists these added name columns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKuserresetFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import java.text.Collator;
import java.util.ArrayList;

/**
 * @see com.cisco.ccm.admin.forms.BULKuserresetFindListForm
 */
public class BulkUserResetFindListAction extends BulkGenericFindListAction {

    /**
     * Reset from the argument on every build, because setupWhereAndClause appends to it in place.
     */
    private String whereAndClause;

    /**
     * For forming Join Query
     */
    @Override
    protected String buildSELECTStatement(
            String _pattern, 
            GenericFindListForm _form, 
            String _srchKey, 
            String _whereAndClause, 
            String sortColumn,
            boolean sortAscend, 
            String orderKey) {

		this.whereAndClause = _whereAndClause;
		// The collator comparisons treat the literal text "null" the same as a missing sort column
		// or order key.
		Collator myCollator = Collator.getInstance();

		if (_form == null) {
			throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
		}
		if (_form.getDispCols() == null) {
			throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
		}

		// For example, "name#fkdevicepool_2#description" gives three columns, and the "fk" prefix
		// on the second one selects the join query.
		colNames = _form.getDispCols().split("#");
		boolean joinTables = false;
		for (int i = 0; i < colNames.length; i++) {		
			if (colNames[i].startsWith("fk")) {
				joinTables = true;
				break;
			}
		}
		
		StringBuffer sql = new StringBuffer(128);
		if (_form.getPrimaryTable() != null) {
			if (joinTables == false) {
				sql.append("Select * from ").append(_form.getPrimaryTable()).append(" where ");
				sql.append(_pattern);
				
				// append the where and clause if it exits
				if (whereAndClause != null) {
				    // Only the non-join query gets the tkuserprofile=1 condition, and it is
				    // appended after the caller's clause.
				    setupWhereAndClause();					
				    sql.append(whereAndClause);				    
				}
				
				/* append the sort column and order if they exist */
				if (sortColumn != null && myCollator.compare(sortColumn, "null") != 0 && isColumnName(sortColumn)) {
					// sortColumn reaches this point only if isColumnName accepted it.
					sql.append(" order by ").append(sortColumn);
					if (sortAscend == false) {
						sql.append(" desc");
					}
				} else if (orderKey != null && myCollator.compare(orderKey, "null") != 0) {
					sql.append(" order by ").append(orderKey);
				} else {
					// With no usable sort column or order key, rows are sorted by the search key.
					sql.append(" order by ").append(_srchKey);
				}
			} else {		
				String primaryTable = _form.getPrimaryTable();
				ArrayList modifiedColNames = new ArrayList();
				ArrayList joinClauses = new ArrayList();		
				sql.append("SELECT ");
				
				for (int i = 0; i < colNames.length; i++) {
                    String[] stripUnderscores;
					String tempColName = null;
					StringBuffer sqlJoin = new StringBuffer(128);
					
					// Every original column keeps its position, and each fk column is followed by
					// its added name column.
					modifiedColNames.add(colNames[i].substring(0));
					
					if (colNames[i].startsWith("fk")) {		
					    stripUnderscores = colNames[i].split("_");
						
						// Strip off the "fk" from the start of column, and "_<num>" from the end
						tempColName = stripUnderscores[0].substring(2);
						
						modifiedColNames.add(tempColName + "name");						
						
						if (i != 0) {
							sql.append(", ");
						}
						// Traced for "fkdevicepool_2": the split on "_" gives "fkdevicepool", and
						// substring(2) gives "devicepool". The select then gets
						// table.fkdevicepool_2 and devicepool.name AS devicepoolname, joined on
						// devicepool.pkid.
						sql.append(primaryTable).append(".").append(colNames[i]).append(", ");
						sql.append(tempColName).append(".name AS ").append(tempColName).append("name");
						
						// A left outer join keeps primary rows whose key is null or has no match.
						sqlJoin.append(" LEFT OUTER JOIN ").append(tempColName).append(" ON ");
						sqlJoin.append(primaryTable).append(".").append(colNames[i]);
						sqlJoin.append(" = ").append(tempColName).append(".pkid");
						
						joinClauses.add(sqlJoin.toString());
					
					} else {
						if (i != 0) {
							sql.append(", ");
						}
						sql.append(primaryTable).append(".").append(colNames[i]);				
					}						
				}
				sql.append(" FROM ").append(primaryTable);			
				
				for (int i = 0; i < joinClauses.size(); i++) {
					sql.append(joinClauses.get(i)).append(" ");
				}		
				sql.append(" WHERE ");
				sql.append(_pattern);
				
				// append the where and clause if it exits
				if (whereAndClause != null) {
					// In the join query the caller's clause is appended unchanged, without the
					// profile condition.
					sql.append(whereAndClause);
				} 
				
				/* append the sort column and order if they exist */
				if (sortColumn != null && myCollator.compare(sortColumn, "null") != 0 && isColumnName(sortColumn)) {
					sql.append(" order by ").append(sortColumn);
					if (sortAscend == false) {
						sql.append(" desc");
					}
				} else if (orderKey != null && myCollator.compare(orderKey, "null") != 0) {
					sql.append(" order by ").append(orderKey);
				} else {
					sql.append(" order by ").append(_srchKey);
				}
				colNames = (String[]) modifiedColNames.toArray(colNames);
			}
		}
		// The cast requires a BULKuserresetFindListForm. If the primary table is null, an empty
		// string is stored and returned.
		BULKuserresetFindListForm burflForm = (BULKuserresetFindListForm) _form;
		burflForm.setSqlfindlist(sql.toString());
		burflForm.setSqlstring(_srchKey);
		return sql.toString();
	}
    
    /**
     * Method to set the where and clause to extra condition based on the 
     * existence of a primary table and no valid join table.
     */
    public void setupWhereAndClause(){
    	whereAndClause += " AND tkuserprofile=1";
    }

    /**
     * Allows only letters, digits, underscores and dots, so "enduser.userid" passes but "userid
     * desc" fails on the space.
     */
    private static boolean isColumnName(String name) {
        return name.matches("[A-Za-z0-9_.]+");
    }
    
}
