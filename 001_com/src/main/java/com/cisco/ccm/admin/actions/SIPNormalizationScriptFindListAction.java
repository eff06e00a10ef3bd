/*
 * Lists SIP normalization scripts through the generic find-list flow, with the search limited to a
 * fixed set of key columns. execute names the table before delegating, then places the form on the
 * request. The overridden find checks every search key before passing all arguments through
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SIPNormalizationScriptFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm sipnormalizationscriptFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
        HttpServletRequest request = getServletRequest();
		// The table name goes on the request before super.execute, so it is in place while the
		// generic flow runs.
		request.setAttribute("table", "sipnormalizationscript");
		String result = super.execute();
		getServletRequest().setAttribute("sipnormalizationscriptFindListForm", sipnormalizationscriptFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return sipnormalizationscriptFindListForm;
	}

	
	public final GenericFindListForm getSipnormalizationscriptFindListForm() {
		return sipnormalizationscriptFindListForm;
	}


    @Override
    protected void find(GenericFindListForm _form
                       ,int _startAt
                       ,String[] _srchKeyList
                       ,String[] _srchLimitList
                       ,String[] _srchPatternList
                       ,int _maxCnt
                       ,int page
                       ,String _whereAndClause
                       ,String _sortColumn
                       ,boolean _sortAscend
                       ,String _orderKey
                       ,HttpServletRequest _request
                       ,int _rowsVisible) throws Exception {

        // Reject any search key that is not one of the allowed columns
        String[] searchFields = _srchKeyList;
        String [] values = new String[2];
        values[0] = "sipnormalizationscript.name";
        values[1] = "description";
        // Each search key must equal "sipnormalizationscript.name" or "description" exactly, so a
        // plain "name" key is rejected. One bad key throws and aborts the whole search before any
        // query. Example: keys {"sipnormalizationscript.name", "name"} pass the first check and
        // throw on the second. An empty key list passes.
        for(int i=0; i<searchFields.length; i++)
        {
          int flag = 0 ;
          for(int j=0; j<values.length; j++)
          {
            if(values[j].equals(searchFields[i]))
            {
                flag = flag + 1 ;
                break;
            }
          }
          if( flag == 0 )
          {
            throw new IllegalArgumentException("Security Exception");
          }
        }

        // Reached only after every key has passed, and the arguments are handed on unchanged.
        super.find(_form
                  ,_startAt
                  ,_srchKeyList
                  ,_srchLimitList
                  ,_srchPatternList
                  ,_maxCnt
                  ,page
                  ,_whereAndClause
                  ,_sortColumn
                  ,_sortAscend
                  ,_orderKey
                  ,_request
                  ,_rowsVisible);
    }

	public final void setSipnormalizationscriptFindListForm(
			GenericFindListForm sipnormalizationscriptFindListForm) {
		this.sipnormalizationscriptFindListForm = sipnormalizationscriptFindListForm;
	}
}
