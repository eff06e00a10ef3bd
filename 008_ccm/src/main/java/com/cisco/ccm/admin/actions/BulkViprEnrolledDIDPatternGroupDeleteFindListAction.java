/*
 * Narrows a bulk delete find list to the names read from a custom file. The parent builds the
 * query, then the part from the first "WHERE" on is replaced with an IN filter and an ORDER BY.
 * This happens only when the search key is "name"; other keys return the parent's SQL unchanged.
 * Search options reduce to the first key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkViprEnrolledDIDPatternGroupDeleteFindListAction extends
		BulkGenericDeleteFindListAction {
	
	    private final Log log = LogFactory.getLog(BulkViprEnrolledDIDPatternGroupDeleteFindListAction.class);
	    public BulkViprEnrolledDIDPatternGroupDeleteFindListAction(){
	    	// Sets the page name in the constructor, so it is in place before any request uses it.
	    	super.setPageName("bulkviprenrolleddidpatterngroupdeleteFindList");
	    }

	
	    @Override
		protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
	    		String _srchKey, String whereAndClause, String sortColumn,  boolean sortAscend, String orderKey)
	    {


	    	String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn,  sortAscend, orderKey);
	    	String appender = null;

	    	BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm)_form;

	    	try{
	    		appender = DbRelatedUtil.generateQueryForCustomFile(baseForm.getCustomfilelist(),
	    				TypeBATFunction.FUNCTION_DELETE_VIPR_ENROLLED_DID_PATTERN_GROUP);

	    	}
	    	catch(Exception e){
	    		log.error("Exception thrown ", e);
	    	}


	    	int wherePtr = sql.indexOf("WHERE");

	    	// The key match ignores case; only "name" triggers the WHERE swap, which also drops
	    	// the parent's ordering.
	    	if("name".equalsIgnoreCase(_srchKey)){
	    		sql = sql.substring(0, wherePtr);
		        sql = sql
		                + " WHERE my_lower(viprpublisheddidpatterngroup.name) IN (" + appender.toLowerCase() + ")" + " ORDER BY viprpublisheddidpatterngroup.name";
	    	}


	    	log.debug("sql in findlistaction:"+sql);

	    	return sql;

	    }



	    @Override
	    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,String[] _srchKeyList, GenericFindListForm _form,int _rowsVisible)

	    throws Exception
	    {

	    	// Only the first search key is returned; the limit and pattern lists are ignored.
	    	return _srchKeyList[0];

	    }

	    

}
