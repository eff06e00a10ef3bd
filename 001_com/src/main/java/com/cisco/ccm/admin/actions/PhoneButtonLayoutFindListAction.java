/*
 * Lists phone button templates through the generic find-list flow. find overrides the parent's
 * search step and folds a condition on phonetemplate.tkmodel into the caller's where clause
 * through setupWhereAndClause. execute is final and only delegates, so subclasses cannot change
 * the entry point.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneButtonLayoutFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    protected static final Log LOG = LogFactory.getLog(PhoneButtonLayoutFindListAction.class);

    private GenericFindListForm phoneButtonLayoutFindListForm = new GenericFindListForm();

    /**
     * Returns the field itself, so the model and the form used by the search are one object.
     */
    public GenericFindListForm getModel() {
        return phoneButtonLayoutFindListForm;
    }



	@Override
    public final String execute() throws Exception {
    	
    	
    	return super.execute();
    	
    	
    }	
	
	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
			int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {
		// Restrict the phone button templates to model 645
  
        String whereAndClause = setupWhereAndClause(_whereAndClause, 645L, "phonetemplate.tkmodel");
        // Only the where clause differs from the incoming arguments; paging, sorting and the
        // search lists pass through as given.
        super.find(_form,_startAt,_srchKeyList,_srchLimitList,_srchPatternList, _maxCnt,_page,whereAndClause,_sortColumn ,_sortAscend ,_orderKey,_request,_rowsVisible);
	}
	
	
}
