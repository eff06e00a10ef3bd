/*
 * Lists Expressway C configuration rows: execute tags the request with the table name, runs the
 * inherited find-list flow and then exposes the model form as expresswayCConfigFindListForm. The
 * overridden find runs inside that flow; it rejects any search key outside a fixed set of three
 * column names and otherwise passes every argument unchanged to GenericFindListAction3.find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ExpresswayCConfigFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm expresswayCConfigFindListForm;
    
    public ExpresswayCConfigFindListAction()
    {
        super(); 
        expresswayCConfigFindListForm = new GenericFindListForm(); 
    }


    @SuppressWarnings("unchecked")
	@Override
    public String execute() throws Exception {
        // This is set before super.execute so the attribute is already on the request while the
        // inherited search runs.
        getServletRequest().setAttribute("table", "expresswayCConfiguration");
		String result =  super.execute();
		getServletRequest().setAttribute("expresswayCConfigFindListForm",expresswayCConfigFindListForm);
		return result;
    }


	public GenericFindListForm getModel() {
		return expresswayCConfigFindListForm;
	}    
   
	 protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList, final String[] _srchLimitList,
	            final String[] _srchPatternList, final int _maxCnt, final int page, final String _whereAndClause, final String _sortColumn,
	            final boolean _sortAscend, final String _orderKey, 
	            final HttpServletRequest _request,final int _rowsVisible) throws Exception
	    {
		 // only allow searching on known columns
		 String[] searchFields = _srchKeyList;
		 // Each entry of _srchKeyList must equal one of these names exactly, case included; for
		 // example, hostnameorip passes while HostNameOrIP fails.
		 String[] values = { "hostnameorip", "description", "x509subjectnameoraltname"
		 };
		 for(int i=0;i< searchFields.length;i++)		 		 
		 {
			int flag=0;
		     for(int j=0;j < values.length; j++)
		     {
		    	  if(values[j].equals(searchFields[i]))
		    	  {		    		 
		    		  flag++;
		    		  break;
		    	  }		    	   
		     }
		     // A key that matches no allowed name aborts the whole search with
		     // IllegalArgumentException. An empty key list passes, and a null one fails with
		     // NullPointerException at the length check.
		     if(flag==0)
		     {
		    	  throw new IllegalArgumentException("Security Exception");		    	  		    
		     }
		 }
		 
		 super.find(_form, _startAt, _srchKeyList, _srchLimitList,
		            _srchPatternList, _maxCnt, page,_whereAndClause, _sortColumn,
		            _sortAscend, _orderKey, _request, _rowsVisible);
	    	
	    }


	public final GenericFindListForm getExpresswayCConfigFindListForm() {
		return expresswayCConfigFindListForm;
	}


	public final void setExpresswayCConfigFindListForm(
			GenericFindListForm expresswayCConfigFindListForm) {
		this.expresswayCConfigFindListForm = expresswayCConfigFindListForm;
	}
}
