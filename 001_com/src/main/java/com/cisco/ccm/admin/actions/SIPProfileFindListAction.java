/*
 * Searches SIP profiles through the inherited find-list flow, with find overridden so that only
 * name and description may be used as search keys. execute names the table sipprofile in a request
 * attribute before delegating. It publishes the form as sipProfileFindListForm afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public final class SIPProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm sipProfileFindListForm = new GenericFindListForm();
    public String execute() throws Exception {
        getServletRequest().setAttribute("table", "sipprofile");
        String result = super.execute();
        getServletRequest().setAttribute("sipProfileFindListForm",
	    	sipProfileFindListForm);
        return result;
    }
	
    /**
     * Overrides find to reject search fields other than name and description.
     */
    protected void find(GenericFindListForm _form, int _startAt,
	    String _srchKeyList[], String _srchLimitList[],
	    String _srchPatternList[], int _maxCnt, int page,
	    String _whereAndClause, String _sortColumn, boolean _sortAscend,
	    String _orderKey, HttpServletRequest _request, int _rowsVisible)
	    throws Exception {
	
	String searchFields[] = _srchKeyList;
	String values[] = { "name", "description" };
	// Every key must match one of the allowed values exactly, with case counted. For example,
	// {name} passes, while {name, Name} or a null entry throws IllegalArgumentException before any
	// search runs. An empty key list passes, and a null list throws NullPointerException at
	// length.
	for (int i = 0; i < searchFields.length; i++) {
	    int flag = 0;
	    for (int j = 0; j < values.length; j++) {
		if (values[j].equals(searchFields[i])) {
		    flag++;
		    break;
		}
	    }
	    if (flag == 0) // this search field doesn't belongs to this class
		throw new IllegalArgumentException("Security Exception");
	}
	// The where clause is forwarded unchanged; only the key check differs from the inherited find.
	String wac = _whereAndClause;
	super.find(_form, _startAt, _srchKeyList, _srchLimitList,
		_srchPatternList, _maxCnt, page, wac, _sortColumn,
		_sortAscend, _orderKey, _request, _rowsVisible);
    }

    public GenericFindListForm getModel() {
        return this.sipProfileFindListForm;
    }

    /**
     * @return the GenericFindListForm
     */
    public GenericFindListForm getSipProfileFindListForm() {
        return sipProfileFindListForm;
    }

    /**
     * @param sipProfileFindListForm the sipProfileFindListForm to set
     */
    public void setSipProfileFindListForm(
            GenericFindListForm sipProfileFindListForm) {
        this.sipProfileFindListForm = sipProfileFindListForm;
    }
}
