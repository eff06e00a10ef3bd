/*
 * Lists and searches ViPR services through GenericFindListAction3, using ViPRServiceFindListForm
 * as the ModelDriven model. It marks the request with table "viprservice", checks search keys in
 * find, and puts the list form on the request once the parent finishes.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.ViPRServiceFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ViPRServiceFindListAction extends GenericFindListAction3 implements ModelDriven<ViPRServiceFindListForm>  {
    private ViPRServiceFindListForm viprserviceFindListForm = new ViPRServiceFindListForm();

    
    @Override
    public String execute() throws Exception {
    	// Set before super.execute(), so it is already on the request while the parent searches.
    	getServletRequest().setAttribute("table","viprservice");
        String retVal;
        retVal = super.execute();
        getServletRequest().setAttribute("viprserviceFindListForm", viprserviceFindListForm);
        return retVal;
    }
    @Override
    public ViPRServiceFindListForm getModel() {
        return viprserviceFindListForm;
    }
	/**
	 * Overrides the base find, so that the search keys are checked before it runs.
	 */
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
		// Three keys are allowed: "viprservice.name", "description" and "domain", each matched
		// exactly and case-sensitively. For example, {"domain", "description"} passes, while
		// {"Domain"} throws IllegalArgumentException and no search runs. An empty key array passes
		// with nothing to check.
		String[] searchFields = _srchKeyList;
		String values[] = {"viprservice.name","description","domain"};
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
		
		// Once every key passes, all arguments go to the parent unchanged.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, 
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	
	}
    
    public final ViPRServiceFindListForm getViprserviceFindListForm() {
        return viprserviceFindListForm;
    }
    public final void setViprserviceFindListForm(ViPRServiceFindListForm form) {
        viprserviceFindListForm = form;
    }


}
