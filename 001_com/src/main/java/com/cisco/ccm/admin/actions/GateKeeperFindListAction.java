/*
 * Lists gatekeepers through the inherited find-list flow. Before that flow runs, it marks the
 * request with table "device". It also overrides find, so only the two allowed search columns are
 * accepted and every query is narrowed by a fixed tkclass condition. The GenericFindListForm is
 * the ModelDriven model and is put into the request afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public final class GateKeeperFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm gateKeeperFindListForm;
	
	public GateKeeperFindListAction() {
		super();
		gateKeeperFindListForm = new GenericFindListForm();
	}
	
	@Override
	public String execute() throws Exception {
	    // The attribute is set before super.execute(), so it is already in the request while the
	    // inherited search runs.
	    getServletRequest().setAttribute("table", "device");
		String result = super.execute();
		getServletRequest().setAttribute("gateKeeperFindListForm", gateKeeperFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return gateKeeperFindListForm;
	}

	/**
	 * The getter and setter pair exposes the find-list form under the property name
	 * "gateKeeperForm", not under the field's name.
	 */
	public final GenericFindListForm getGateKeeperForm() {
		return gateKeeperFindListForm;
	}

	public final void setGateKeeperForm(GenericFindListForm gateKeeperFindListForm) {
		this.gateKeeperFindListForm = gateKeeperFindListForm;
	}
	
	  /**
     * Search with whereAndClause additional parameter to perform a specific search on the Gatekeepers
     * @param _form GenericFindListForm
     * @param _startAt int
     * @param _srchKeyList String[]
     * @param _srchLimitList String[]
     * @param _srchPatternList String[]
     * @param _maxCnt int
     * @param _whereAndClause String
     * @param _sortColumn String
     * @param _sortAscend boolean
     * @throws Exception Exception
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String _srchKeyList[],  String _srchLimitList[],
            String _srchPatternList[], int _maxCnt, int page, String _whereAndClause, String _sortColumn, 
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        
        //Only allow known search columns
        String[] searchFields = _srchKeyList;
        // These are the only search keys accepted. The match is exact and case-sensitive, so
        // "Device.name" is rejected.
        String[] values = {"device.name", "device.description"};

        // Each key must match one of the allowed entries, or the whole search is refused before
        // any query runs. An empty key list skips the loop and passes.
        for (int i = 0; i< searchFields.length; i++){
            int flag = 0;
            for( int j = 0; j<values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag ++;
                    break;
                }
            }
            if (flag == 0) {
                // For example, the key list {"device.name", "device.model"} gets through its first
                // key and then throws here on the second.
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // The long literal 15L concatenates as "15". So if the incoming clause is "", wac becomes
        // " AND tkclass ='15' ", which is then passed on to the superclass search.
        String wac = _whereAndClause + " AND tkclass ='" + 15L + "' ";
        
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend,
                _orderKey, _request, _rowsVisible);
    }
}
