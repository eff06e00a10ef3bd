/*
 * Serves a paged device search whose SQL is shaped from request parameters before the inherited
 * find-list flow runs it. find turns the tkClass, tkModel, tkdeviceprofile and tkdeviceprotocol
 * parameters into extra conditions, always excludes tkclass 249, and sets defaultActivated when
 * neededFor asks for default activated devices. buildSELECTStatement reads that flag to splice in
 * a join on productsupportsfeature. addFirstSkipToQuery rewrites the leading SELECT for paging,
 * and getResultSetCount runs a separate count query over the same FROM and WHERE text.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{
    protected static final Log LOG = LogFactory.getLog(DeviceFindListAction.class);
    /**
     * Form that getModel hands to the framework and that execute places on the request; the setter
     * replaces it.
     */
    GenericFindListForm deviceFindListForm = new GenericFindListForm();

    private String savedSql ="";


    /**
     * Shared between find, which sets it, and buildSELECTStatement, which reads it; it stays false
     * unless neededFor equals defaultActivatedDevices.
     */
    protected boolean defaultActivated = false;


    @Override
    public final String execute() throws Exception {
        // Cleared before each run so the join is added only when find sets the flag again during
        // this run.
        defaultActivated = false;
        deviceFindListForm = this.getModel();
        // Set before super.execute, so the form is already on the request while the inherited flow
        // runs.
        this.getServletRequest().setAttribute("deviceFindListForm", deviceFindListForm);
        return super.execute();
    }

	public GenericFindListForm getDeviceFindListForm() {
		return deviceFindListForm;
	}

	public void setDeviceFindListForm(GenericFindListForm deviceFindListForm) {
		this.deviceFindListForm = deviceFindListForm;
	}

	@Override
	public GenericFindListForm getModel() {
		return deviceFindListForm;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        String whereAndClause = _whereAndClause;
        String tkClassStr = _request.getParameter("tkClass");
        // An absent tkClass adds no class condition; a present one must be numeric or Long parsing
        // throws NumberFormatException.
        if (tkClassStr != null) {
            // A comma after the first character selects the IN form, e.g. "1,2"; a leading comma
            // as in ",5" falls to the single-value branch, where Long.valueOf throws.
            if (tkClassStr.indexOf(",") > 0) {
                // only numeric class ids may reach the IN clause
                for (String tkClassPart : tkClassStr.split(",")) {
                    if (!tkClassPart.trim().isEmpty()) {
                        // The parsed value is discarded; the call only throws
                        // NumberFormatException for a non-numeric part, while blank parts such as
                        // the middle of "1,,2" are skipped.
                        Long.parseLong(tkClassPart.trim());
                    }
                }
                whereAndClause = setupWhereInClause(whereAndClause, tkClassStr, "device.tkclass");
            } else {
                whereAndClause = setupWhereAndClause(whereAndClause, Long.valueOf(tkClassStr),
                        "device.tkclass");
            }
        }

        String tkModelStr = _request.getParameter("tkModel");
        // Each optional id here and below is parsed with Long.valueOf, so a non-numeric value
        // throws NumberFormatException and aborts the search.
        if (tkModelStr != null) {
            whereAndClause = setupWhereAndClause(whereAndClause, Long.valueOf(tkModelStr),
                    "device.tkmodel");
        }

        String tkDeviceProfile = _request.getParameter("tkdeviceprofile");
        if (tkDeviceProfile != null) {
            whereAndClause = setupWhereAndClause(whereAndClause, Long.valueOf(tkDeviceProfile),
                    "device.tkdeviceprofile");
        }
        String tkDeviceProtocol = _request.getParameter("tkdeviceprotocol");
        if (tkDeviceProtocol != null) {
            whereAndClause = setupWhereAndClause(whereAndClause, Long.valueOf(tkDeviceProtocol),
                    "device.tkdeviceprotocol");
        }

        /*
         * Check if the list is needed for default activated devices;
         * the query is then joined with productsupportsfeature (feature 71).
         */
        String neededFor = _request.getParameter("neededFor");

        if (neededFor != null) {
            if (neededFor.equals("defaultActivatedDevices")) {
                defaultActivated = true;
            }
        }
        // Appended whatever the other parameters are, so rows with tkclass 249 never appear in
        // this list.
        whereAndClause += " AND tkclass!="+249L;

		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
	
	@Override
	protected String addFirstSkipToQuery(String sql, GenericFindListForm _form, int rows, int page) {
		
		String newSql = sql;
		
		// The offset is rows*(page-1): rows 50 and page 3 give "SELECT SKIP 100 FIRST 50 DISTINCT
		// ..."; when page is above 1 but the total fits in rows, the SQL is returned unchanged.
		if ( page > 1 ) {
			if ( _form.getTotalLen() > rows) {
				// substring(0,6) keeps six characters and substring(7) drops the one at index 6,
				// so the SQL must start with a six-letter keyword and one separator, as in "SELECT
				// ".
				newSql = newSql.substring(0,6) + " SKIP "+(rows*(page-1))+" FIRST "+rows+" DISTINCT " + newSql.substring(7);
			}
		} else {
			// Page 1 or lower only limits the row count, e.g. rows 50 gives "SELECT FIRST 50
			// DISTINCT ...".
			newSql = newSql.substring(0,6) + " FIRST "+rows+" DISTINCT " + newSql.substring(7);
		}
		
		return newSql;
	}

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
        String sql = super.buildSELECTStatement(
                _pattern,
                _form,
                _srchKey,
                _whereAndClause,
                _sortColumn,
                _sortAscend,
                _orderKey
                );

		/*
         * Join productsupportsfeature to get all activated devices
		 */
        if (defaultActivated){
            // Relies on an uppercase WHERE in the base statement; without one indexOf returns -1
            // and substring throws.
            int wherePtr = sql.indexOf("WHERE");
            String joinPsf = " JOIN productsupportsfeature as psf ON "
                + " device.tkmodel=psf.tkmodel "
                + " AND device.tkproduct=psf.tkproduct"
                + " AND device.tkDeviceProfile=0"
                + " AND psf.tksupportsfeature=71";
            // The join is inserted just before WHERE, so its ON conditions filter devices while
            // the base WHERE still applies.
            String modSql = sql.substring(0, wherePtr) + joinPsf + sql.substring(wherePtr);
            // Returning here skips the savedSql assignment below.
            return modSql;
        }



        savedSql=sql.toString();

        return sql;
    }

	@Override
	protected int getResultSetCount(String _sql) throws Exception {

		int totalLength = 0;

		String newSql = "", fromStr = null;

		String initialString = null;

		String queryString = null;

		queryString = _sql;

		ResultSet rs = null;

		CCMConnector con = null;

		// Both searches ignore case; the SQL must contain "from " before "order by", otherwise
		// substring throws.
		int fromPtr = queryString.toLowerCase().indexOf("from ");
		int orderbyPtr = queryString.toLowerCase().indexOf("order by");
		
		// count distinct rows over the FROM ... WHERE part of the query
		fromStr = queryString.substring(fromPtr, orderbyPtr);
		// E.g. "SELECT x FROM device WHERE w order by n" becomes "SELECT count(DISTINCT pkid) AS
		// count FROM device WHERE w ;".
		newSql = "SELECT count(DISTINCT pkid) AS count "+ fromStr + ";";

		try {
			con = new CCMConnector();
			LOG.debug("SQL: "+ newSql);
			rs = con.executeQuery(newSql);

			while (rs.next()) {
				// Counts from every returned row are summed; an empty result leaves the total at
				// 0.
				totalLength += rs.getInt("count");
			}

		} catch (Exception e) {
			// Only the message is logged and the same exception is rethrown to the caller.
			LOG.error(e.getMessage());
			throw e;
		} finally {
			// The connector is closed on success and failure alike; it stays null if its
			// constructor threw.
			if (con != null)
				con.close();
		}

		return totalLength;
	}
	
}
