package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.IvrFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find-list action for IVR devices in the device table. Search keys must be device name, device
 * description or device pool name.
 */
public class IvrFindListAction extends GenericFindListAction3 implements ModelDriven<IvrFindListForm> {

    private static final Log LOG = LogFactory.getLog(IvrFindListAction.class);

	IvrFindListForm ivrFindListForm = new IvrFindListForm();

	/**
	 * @return the ivrFindListForm
	 */
	public IvrFindListForm getIvrFindListForm() {
		return ivrFindListForm;
	}

	/**
	 * @param ivrFindListForm the ivrFindListForm to set
	 */
	public void setIvrFindListForm(IvrFindListForm ivrFindListForm) {
		this.ivrFindListForm = ivrFindListForm;
	}

	
	public String execute() throws Exception {
		// The table name is set before super.execute() so the parent's query targets device rows.
		getServletRequest().setAttribute("table","device");
		String result = super.execute();
		getServletRequest().setAttribute("ivrFindListForm",ivrFindListForm);
		return result;
	}

	
	public IvrFindListForm getModel() {
		return ivrFindListForm;
	}

    /**
     * Checks the search keys and adds the tkclass filter before calling the parent find.
     */
    protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList//
    ,                String[]     _srchLimitList, String[] _srchPatternList, int _maxCnt //
    ,                int          page, String _whereAndClause, String _sortColumn //
    ,                boolean      _sortAscend, String _orderKey, HttpServletRequest _request //
    ,                int          _rowsVisible//
            ) throws Exception {
    		
    	String[] searchFields = _srchKeyList;
		String[] values = { "device.name", "device.description", "devicepool.name" };
				int i = 0;
    	// Each search key must exactly match an allowed column, or an IllegalArgumentException is
    	// thrown. Unlike the intercom version, nothing is logged here. A null key list throws
    	// NullPointerException.
    	while ( i<searchFields.length) {
    		int j=0;
    		int flag=0;
    			while ( j < values.length) {
	    			if (values[j].equals(searchFields[i])) {
	    				flag+=1;
	    				break;
	    			}
    			j+=1;
    			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}	
		i+=1;
    	}
    	
        // The tkclass condition is appended with a leading "and", so the incoming where clause
        // must already be a complete condition.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList //
        ,       _srchPatternList, _maxCnt, page //
        ,       _whereAndClause + " and tkclass=" + 301L, _sortColumn //
        ,       _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /**
     * builds a SQL Select Statement for the _pattern.
     * @param _pattern
     *            - criteria pattern for select
     * @param _form
     *            - GenericFindListForm
     * @param _srchKey
     *            - String containing key to search on
     * @param whereAndClause - additional where clause
     * @param sortColumn - column user clicked on to sort
     * @param sortAscend - boolean for ascending or decending sort
     * @param orderKey - original order key or null for dir first request
     * @return String containing the complete SQL query
     */
    @Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, //
            String sortColumn, boolean sortAscend, String orderKey) {
                // Null pattern, form, key or display columns are rejected before any SQL is built.
                if (_pattern == null) {
                    throw new IllegalArgumentException("null pattern parameter");
                }
                if (_form == null) {
                    throw new IllegalArgumentException("null form parameter");
                }
                if (_srchKey == null) {
                    throw new IllegalArgumentException("null srchKey parameter");
                }

                if (_form.getDispCols() == null) {
                    throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null");
                }

                String sql = null;
                LOG.debug("\n***\n_pattern:" + _pattern + "\n***\n");
                // A pattern that mentions fkdevicepool is a device pool search. The bare search
                // key is qualified as DevicePool.name after "(" and after a space, so the column
                // is not ambiguous across the joined tables.
                if (_pattern.indexOf("fkdevicepool") > -1) { // is a query for devicepool.name
                    // qualify the search key with the DevicePool table name
                    String srchPat = modifySearchKeyInPattern(_pattern, "(" + _srchKey, "(DevicePool.name");
                    srchPat = modifySearchKeyInPattern(srchPat, " " + _srchKey, " DevicePool.name");
                    LOG.debug("\n***\nsrchPat:" + srchPat + "\n***\n");
                    sql = super.buildSELECTStatement(srchPat, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
                } else {
                    sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
                }
                return sql;
	}

}
