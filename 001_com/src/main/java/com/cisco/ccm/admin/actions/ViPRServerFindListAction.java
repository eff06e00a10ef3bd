/*
 * Lists and searches ViPR servers through GenericFindListAction3. It marks the request with table
 * "viprserver" and checks every search key against a fixed list before the parent's find runs. The
 * list form is the ModelDriven model and is put on the request after the search for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ViPRServerFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>  {
    private GenericFindListForm viprserverFindListForm = new GenericFindListForm();

    
    @Override
    public String execute() throws Exception {
    	// Set before super.execute(), so it is already on the request while the parent searches.
    	getServletRequest().setAttribute("table","viprserver");
        String retVal;
        retVal = super.execute();
        getServletRequest().setAttribute("viprserverFindListForm", viprserverFindListForm);
        return retVal;
    }
@Override
    public GenericFindListForm getModel() {
        return viprserverFindListForm;
    }
	@SuppressWarnings("unchecked")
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
		// Each key must exactly equal "viprserver.name" or "description", and case matters:
		// {"viprserver.name"} passes, while {"name"} throws IllegalArgumentException before any
		// search. An empty key array passes with nothing to check.
		String[] searchFields = _srchKeyList;
		String values[] = {"viprserver.name","description"};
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
		
		// Once every key passes, all arguments, including limits and patterns, go to the parent
		// unchanged.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, 
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	
	}
    
    public final GenericFindListForm getViprserverFindListForm() {
        return viprserverFindListForm;
    }
    public final void setViprserverFindListForm(GenericFindListForm form) {
        viprserverFindListForm = form;
    }


}
