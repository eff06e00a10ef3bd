package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Performs the find List operation.
 *         This class has an entry point for Generic feature to find the find
 * list operation for the the form.
 * 
 */
public final class HuntPilotFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	/**
	 * Generic Find List Form
	 */
	private GenericFindListForm huntPilotFindListForm = new GenericFindListForm();

	private static final Log LOG = LogFactory.getLog(HuntPilotFindListAction.class);
	
	/**
	 * Redirects to GenericFindListAction3 with input stream as
	 * huntPilotFindListForm.
	 * 
	 * @param _form
	 *            - huntPilotFindListForm
	 * @param _startAt
	 *            - Starting point of the pagination
	 * @param _srchKeyList
	 *            - array of search keys
	 * @param _srchLimitList
	 *            - Array of symbol for less than,greater,between,equal to
	 * @param _srchPatternList
	 *            - Array of searched keys
	 * @param _maxCnt
	 *            - Total queries in find list
	 * @param page
	 *            page number
	 * @param _whereAndClause
	 *            - string having where condition
	 * @param _sortColumn
	 *            - column on which sorting should be done
	 * @param _sortAscend
	 * 			True or False
	 * @param _orderKey
	 * 			key for sorting
	 * @param _request
	 * 			The HTTP request we are processing.
	 * @param _rowsVisible
	 * 			returns number of visible rows
	 * @throws Exception
	 *             if error occurs
	 */
	protected void find( GenericFindListForm _form, int _startAt, String[] _srchKeyList,
			String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
			String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		// Security Fix: the value must match the columns to be displayed/search
		String[] searchFields = _srchKeyList;
		// Only these columns may be searched; the names reach the generated SQL.
		String[] values = { "numplan.dnorpattern", "numplan.description", "routepartition.name" };
		// An empty key list passes with no check.
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			// An unknown column aborts the search.
			if (flag == 0) {
                LOG.error("Security protocol violated");
	            throw new IllegalArgumentException("Security Exception");
			}
		}
		// restrict to hunt pilot patterns (pattern usage 7)
		String wac =setupWhereAndClause(_whereAndClause, 7L,"tkpatternusage");
		
		// The checked keys and restricted clause go to the generic search.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);

	}

    /**
	 * buildSelectStatement.
	 */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
            String whereAndClause, String sortColumn, boolean sortAscend, String orderKey)
    {
        // The parent SQL must contain FROM and WHERE in upper case, or indexOf returns -1 and
        // substring fails.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend,
                orderKey);
        // The first occurrence is used, so an earlier FROM or WHERE in the select list would split
        // the text in the wrong place.
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        // The leading comma joins these onto the parent's column list.
        String moreColumns = ",DeviceNumPlanMap.fkDevice AS fkdevice, device.name AS deviceName ";
        // Outer joins keep patterns that have no device, leaving fkdevice and deviceName null.
        String innerJoin = " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkNumplan = numplan.pkid"
            + " LEFT OUTER JOIN Device ON DeviceNumPlanMap.fkDevice = device.pkid ";
        // For "SELECT a FROM numplan WHERE x", the columns go before FROM and the joins between
        // the table and WHERE.
        String modSql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin
                + sql.substring(wherePtr);
        return modSql;
    }
	
	
	/**
	 * Redirects to GenericFindListAction3 with input stream as
	 * huntPilotFindListForm.
	 * 
	 * @return String returned by GenericFindListAction3.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception{
		// The table must be set before the parent builds its query.
		getServletRequest().setAttribute("table", "numplan");
		String ret = super.execute();
		// The page reads the list form under this attribute name.
		getServletRequest().setAttribute("huntPilotFindListForm", huntPilotFindListForm);
		return ret;
	}

	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 * @return huntPilotFindListForm Model.
	 */
	public GenericFindListForm getModel() {
		// Search parameters are bound onto this instance.
		return huntPilotFindListForm;
	}

	/**
	 * @return the huntPilotFindListForm
	 */
	public GenericFindListForm getHuntPilotFindListForm() {
		return huntPilotFindListForm;
	}

	/**
	 * @param huntPilotFindListForm
	 *            the huntPilotFindListForm to set
	 */
	public void setHuntPilotFindListForm(GenericFindListForm huntPilotFindListForm) {
		this.huntPilotFindListForm = huntPilotFindListForm;
	}

}
