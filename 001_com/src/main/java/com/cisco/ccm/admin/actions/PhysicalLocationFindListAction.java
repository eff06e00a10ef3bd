/*
 * Lists physical locations. It names the "physicallocation" table on the request before the parent
 * search runs and publishes the model form as "physicallocationFindListForm" afterwards. find
 * rejects any search key outside a two-entry list, then passes all arguments unchanged to
 * GenericFindListAction3.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class PhysicalLocationFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    /**
     * @serial
     */
    private static final long serialVersionUID = 4628925326352922660L;

    private GenericFindListForm physicallocationFindListForm = new GenericFindListForm();
    
    public String execute() throws Exception
    {
    	getServletRequest().setAttribute("table", "physicallocation" );
        String returnCode = super.execute();
        getServletRequest().setAttribute("physicallocationFindListForm", this.physicallocationFindListForm);
        return returnCode;
    } 
    
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, 
                        String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
                        boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
    {
        String[] searchFields = _srchKeyList;
        
        // Keys are compared with case-sensitive equals, so "physicallocation.name" passes, while
        // "PhysicalLocation.name" or "name" throws IllegalArgumentException before super.find
        // runs.
        String[] values = {"physicallocation.name","description"};
        // Every key must match. With ["description", "pkid"] the second key throws, and an empty
        // key list passes straight through.
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, 
                _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey, _request, _rowsVisible);
    }
    
    /**
     * Getter method for property physicallocationFindListForm.
     * 
     * @return  Returns the physicallocationFindListForm.
     */
    public GenericFindListForm getPhysicallocationFindListForm()
    {
        return physicallocationFindListForm;
    }
    
    /**
     * Setter method for property physicallocationFindListForm.
     * 
     * @param physicallocationFindListForm The physicallocationFindListForm to set.
     */
    public void setPhysicallocationFindListForm(GenericFindListForm physicallocationFindListForm)
    {
        this.physicallocationFindListForm = physicallocationFindListForm;
    }
    
    public GenericFindListForm getModel() {
        return physicallocationFindListForm;
    }
	
	
}
