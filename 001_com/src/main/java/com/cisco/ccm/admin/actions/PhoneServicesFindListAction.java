package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * PhoneServicesFindListAction
 * 
 */
public final class PhoneServicesFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{			
    
    private GenericFindListForm phoneServicesFindListForm = new GenericFindListForm();
    
    /**
     * Method that overrides the GenericFindListAction execute so that it passes ModelDriven object 
     * into request.
     * @return the result of the parent action.
     */    
    public String execute() throws Exception
    {
    	// The table name must be on the request before the generic find list runs, because the
    	// parent reads it during execute.
    	getServletRequest().setAttribute("table", "telecasterservice" );
        String returnCode = super.execute();
        getServletRequest().setAttribute("phoneServicesFindListForm", phoneServicesFindListForm);
        return returnCode;
    }
    
    
    /**
     * This override only delegates and adds no filtering of its own.
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
                                          String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        
        return super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
    }
    
    /**
     * Rejects search keys outside the allowed columns, then runs the search of
     * <code>GenericFindListAction3</code>.
     * 
     * @param _form
     * @param _startAt 
     * @param _srchKeyList
     * @param _srchLimitList
     * @param _srchPatternList
     * @param _maxCnt
     * @param page
     * @param _whereAndClause
     * @param _sortColumn
     * @param _sortAscend
     * @param _orderKey
     * @param _request HttpServletRequest
     * @param _rowsVisible
     * @throws Exception
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, 
                        String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
                        boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
    {
        // Every search key must be one of the listed column names, matched exactly and
        // case-sensitively. Keys reach the generated SQL, so any other key aborts the search. A
        // null key list throws a NullPointerException, and an empty list passes.
        String[] searchFields = _srchKeyList;
        
	    String[] values = {"name","description","enterprisesubscription"};
		for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            // The flag stays 0 only when no allowed column matched this key.
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
		
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
    
    public GenericFindListForm getModel()
    {
        return phoneServicesFindListForm;
    }
    
    /**
     * Getter method for property phoneServicesFindListForm.
     * 
     * @return  Returns the phoneServicesFindListForm.
     */
    public GenericFindListForm getPhoneServicesFindListForm()
    {
        return phoneServicesFindListForm;
    }
    
    /**
     * Setter method for property phoneServicesFindListForm.
     * 
     * @param phoneServicesFindListForm The phoneServicesFindListForm to set.
     */
    public void setPhoneServicesFindListForm(GenericFindListForm phoneServicesFindListForm)
    {
        this.phoneServicesFindListForm = phoneServicesFindListForm;
    }
    
}
