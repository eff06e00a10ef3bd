/*
 * Lists SDP transparency profiles through the generic find-list flow, with the search limited to a
 * fixed set of key columns. execute names the table before delegating, then places the form on the
 * request. The overridden find checks every search key before passing all arguments through
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SDPTransparencyFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{

	private GenericFindListForm sdpTransparencyProfileFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
        HttpServletRequest request = getServletRequest();
		// The table name goes on the request before super.execute, so it is in place while the
		// generic flow runs.
		request.setAttribute("table", "sdpattributelist");
		String result = super.execute();
		getServletRequest().setAttribute("sdpTransparencyProfileFindListForm", sdpTransparencyProfileFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return sdpTransparencyProfileFindListForm;
	}

	@Override
	protected void find(GenericFindListForm _form , int _startAt , String[] _srchKeyList , String[] _srchLimitList , String[] _srchPatternList , int _maxCnt , int page , String _whereAndClause , String _sortColumn , boolean _sortAscend , String _orderKey , HttpServletRequest _request , int _rowsVisible) throws Exception{

        // Reject any search key that is not one of the allowed columns
        String[] searchFields = _srchKeyList;
        String [] values = new String[2];
        values[0] = "name";
        values[1] = "description";
        // Each search key must equal "name" or "description" exactly, and one bad key aborts the
        // whole search before any query. Example: keys {"name", "pattern"} pass the first check
        // and throw on the second. An empty key list passes.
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

		super.find(_form , _startAt , _srchKeyList , _srchLimitList , _srchPatternList , _maxCnt, page , _whereAndClause , _sortColumn , _sortAscend , _orderKey , _request ,  _rowsVisible);
	}
	
	public final GenericFindListForm getSdpTransparencyProfileFindListForm() {
		return sdpTransparencyProfileFindListForm;
	}

	public final void setSdpTransparencyProfileFindListForm(
			GenericFindListForm sdpTransparencyProfileFindListForm) {
		this.sdpTransparencyProfileFindListForm = sdpTransparencyProfileFindListForm;
	}
}
