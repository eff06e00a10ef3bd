package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BulkFallbackProfileDeleteFindListAction is the Struts mapped action class used
 * to show a list of fallback profiles on the UI. The lookup is done by
 * the names listed in a custom file.
 * 
 * The <code>BulkGenericDeleteFindListAction</code> is extended.
 * <p>
 * For related information, also see:
 * <ul>
 *  <li>{@link com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm}</li>
 *  <li>{@link com.cisco.ccm.admin.forms.GenericFindListForm}</li>
 * </ul>
 * </p>
 * 
 */
public class BulkFallbackProfileDeleteFindListAction extends BulkGenericDeleteFindListAction
{
    private final Log log = LogFactory.getLog(BulkFallbackProfileDeleteFindListAction.class);
    public BulkFallbackProfileDeleteFindListAction()
    {
        super.setPageName("bulkfallbackprofiledeleteFindList");
    }

    /**
     * buildSELECTStatement is used to build the SQL Statement.
     * 
     * When searching by name, the WHERE clause of the SQL from the super class
     * is replaced by a lookup of the names from the custom file.
     * 
     * @param  _pattern            The search pattern
     * @param  _form               The BulkGenericDeleteFindListForm that will be processed
     * @param  _srchKey            The search key on which to perform the search combined with the pattern
     * @param  whereAndClause      The clause which prepends the key search via an AND
     * @param  _sortColumn         The column name to sort the results by
     * @param  _sortAscend         Whether to sort ascending (if true) or descending
     * @param  _orderKey           The DB column name to perform the sort on
     */
    @Override
    protected String buildSELECTStatement(
            String _pattern,
            GenericFindListForm _form,
            String _srchKey,
            String  whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey)
    {

	 // get the SQL from the super class
        String sql=super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, _sortColumn, _sortAscend, _orderKey);
        String appender = null;
        
	 BulkGenericDeleteFindListForm baseForm = ((BulkGenericDeleteFindListForm)_form);
	
	try
	{
		// The IN list comes from the names in the uploaded custom file. If building it throws, the
		// error is only logged and appender stays null.
		appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(), TypeBATFunction.FUNCTION_DELETE_FALLBACK_PROFILE);
	}
	catch(Exception e) {
		log.error("Exception thrown ",e);
	}
	
	// find index for where clause
        int wherePtr=sql.indexOf("WHERE");
      
	
        // replace WHERE clause if searching by name
        if ("name".equalsIgnoreCase(_srchKey))
        {
            // Everything before WHERE is kept, which is the superclass SELECT, FROM and joins. Its
            // WHERE and ORDER BY are replaced by a lookup that ignores case, because the whole
            // list is lower-cased, so 'Alpha','Beta' becomes 'alpha','beta'.
            sql = sql.substring(0,wherePtr);
	     // In this branch results are always ordered by fallbackprofile.name ascending, and
	     // _sortColumn and _sortAscend have no effect.
	     sql =sql + " WHERE my_lower(fallbackprofile.name) IN ("+ appender.toLowerCase() +
	            ") ORDER BY fallbackprofile.name";
        }

       log.debug("sql in findlistaction:"+sql);
        
        return sql;
    }

    protected String createFindListSearchOptionsSQL(
            String[] _srchLimitList,
            String[] _srchPatternList,
            String[] _srchKeyList,
            GenericFindListForm _form,
            int _rowsVisible)
            throws Exception
    {
	// Only the first search key is returned, and the other lists and the form are ignored.
	// _srchKeyList must hold at least one entry.
	return _srchKeyList[0];
    }
}
