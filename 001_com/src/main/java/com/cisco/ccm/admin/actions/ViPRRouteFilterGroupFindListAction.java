/*
 * Lists and searches ViPR route filter groups through GenericFindListAction3. It marks the request
 * with table "viprfiltergroup", and its find override checks every search key against a fixed list
 * before the parent's find runs. The list form is the ModelDriven model and is put on the request
 * after the search.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ViPRRouteFilterGroupFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>  {
    private GenericFindListForm viprroutefiltergroupFindListForm = new GenericFindListForm();

    
    @Override
    public String execute() throws Exception {
    	// Placed on the request before super.execute(), so it is already present while the parent
    	// runs the search.
    	getServletRequest().setAttribute("table","viprfiltergroup");
        String retVal;
        retVal = super.execute();
        getServletRequest().setAttribute("viprroutefiltergroupFindListForm", viprroutefiltergroupFindListForm);
        return retVal;
    }
    @Override
    public GenericFindListForm getModel() {
        return viprroutefiltergroupFindListForm;
    }
	@Override
	protected void find(
			GenericFindListForm _form,
			int _startAt,
    	    String[] _srchKeyList,                
    	    String[] _srchLimitList,
    	    String[] _srchPatternList,
			int _maxCnt, 
			int page, 
			String _whereAndClause,
			String _sortColumn, 
			boolean _sortAscend, 
			String _orderKey,
			HttpServletRequest _request,
			int _rowsVisible) throws Exception {
		// Each search key must equal one of the allowed names exactly, and case matters:
		// {"description"} passes, while {"viprfiltergroup.Name"} or {"pkid"} throws
		// IllegalArgumentException and no search runs. An empty key array passes with nothing to
		// check.
		String[] searchFields = _srchKeyList;
		String values[] = {"viprfiltergroup.name","description"};
		for(int i=0;i<searchFields.length;i++)
		{
			int flag=0;
			for(int j=0;j<values.length;j++)
			{
				if(values[j].equals(searchFields[i]))
				{
					flag++;
					break;
				}
				
			}
			if(flag==0)
			{
					throw new IllegalArgumentException("Security Exception");
			}
		}
		
		// Once every key passes, all arguments, including the limit and pattern arrays, go to the
		// parent unchanged.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, 
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	
	}
    
    public final GenericFindListForm getViprroutefiltergroupFindListForm() {
        return viprroutefiltergroupFindListForm;
    }
    public final void setViprroutefiltergroupFindListForm(GenericFindListForm form) {
        viprroutefiltergroupFindListForm = form;
    }


}
