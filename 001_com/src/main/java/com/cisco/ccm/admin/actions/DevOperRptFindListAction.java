package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find list action for the device operation (lock / wipe) report.
 */
public class DevOperRptFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{

	private GenericFindListForm devOperRptFindListForm = new GenericFindListForm();

	protected static final Log LOG = LogFactory
	.getLog(DevOperRptFindListAction.class);

	private static final String LIT_AFTER = ">";
	private static final String LIT_ON = " = ";
	private static final String LIT_BEFORE = "<";
	private static final String LIT_OR		=  " OR ";
	private static final String LIT_LOCK = "lock";		// Lock operation
	private static final String LIT_WIPE = "wipe";		// Wipe operation
	private static final String LIT_LOCK_OPT = "1";		// Display only lock related operations
	private static final String LIT_WIPE_OPT = "2";		// Display only wipe related operations
	private static final String LIT_LOCKWIPE_OPT = "3";		// Display both lock and wipe related operations
	private static final String LIT_PENDING_SRCH	 = "pending";		// Search on pending status
	private static final String LIT_REQTIME_SRCH   = "reqtime";		// Search on request time
	private static final String LIT_ACKTIME_SRCH   = "acktime";		// Search on acknowledge time

	/**
	 * Localized messages used in this class
	 */
	private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Device");


	/**
	 * Construct the full query (SELECT ... ORDER BY ...).
	 * @param _pattern the WHERE portion of the query
	 * @param _form the form bean
	 * @return the query statement
	 */
    @Override
	protected String buildSELECTStatement(final String _pattern,
			final GenericFindListForm _form,
			final String _srchKey, final String whereAndClause,
			final String sortColumn, final boolean sortAscend,
			final String orderKey) {

		// Splicing below depends on the generic statement using uppercase FROM and WHERE and
		// lowercase "order by", because the positions are found case-sensitively.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);

		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
		int orderByPtr = sql.indexOf("order by");

		// New columns to be returned
		String moreColumns = ",latestlockrequest, latestlockacknowledge, latestwiperequest, latestwipeacknowledge " ;

		// A plain JOIN, so only devices that have a deviceManagementDynamic row with the same pkid
		// are listed.
		String outerJoin = " JOIN deviceManagementDynamic ON device.pkid = deviceManagementDynamic.pkid " ;

		StringBuffer orderByColumns = new StringBuffer();

		StringBuffer moreWhereClause = new StringBuffer();
		// Build the criteria and the order by columns for the operations
		// selected in the additional search field of the form.
		if(_form.getAdditionalsearch().equals(LIT_LOCK_OPT) || _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
			// Only devices with a nonzero lock request time qualify. This is the first criterion,
			// so it needs no separator.
			moreWhereClause.append(" (latestlockrequest is not null AND latestlockrequest > 0)");
			// Sort columns are collected only for request or ack time sorts. For any other sort
			// the generic order by is kept.
			if(sortColumn != null && sortColumn.equals(LIT_REQTIME_SRCH)){
				appendStr(orderByColumns, "latestLockRequest", ",");
			}
			if(sortColumn != null && sortColumn.equals(LIT_ACKTIME_SRCH)){
				appendStr(orderByColumns, "latestLockAcknowledge", ",");
			}

		}

		if(_form.getAdditionalsearch().equals(LIT_WIPE_OPT) || _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
			// Joined with OR, so with option 3 a device qualifies if it has either a lock or a
			// wipe request.
			appendStr(moreWhereClause," (latestwiperequest is not null AND latestwiperequest > 0)", LIT_OR);
			if(sortColumn != null && sortColumn.equals(LIT_REQTIME_SRCH)){
				appendStr(orderByColumns, "latestWipeRequest", ",");
			}
			if(sortColumn != null && sortColumn.equals(LIT_ACKTIME_SRCH)){
				appendStr(orderByColumns, "latestWipeAcknowledge", ",");
			}

		}

		// If the generic list box = pending, get the pending operations for devices. Pending -> device operation is not acknowledged.
		if(_srchKey.equalsIgnoreCase(LIT_PENDING_SRCH)){
			// For pending and time searches the generic WHERE and its order by are dropped, and
			// _pattern alone forms the criteria.
			sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) +
			outerJoin + " WHERE " + _pattern;
		} else if (_srchKey.equalsIgnoreCase(LIT_REQTIME_SRCH) || _srchKey.equalsIgnoreCase(LIT_ACKTIME_SRCH)) {
			sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) +
			outerJoin + " WHERE " + _pattern;
		} else {
			// Other searches keep the generic WHERE and order by; only the extra columns and the
			// join are inserted.
			sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) +
							outerJoin + sql.substring(wherePtr);
		}

		if(orderByColumns.length() > 0){
			// Add the order by columns.
			orderByPtr = sql.indexOf("order by");

			if (!sortAscend) {
				// Every column except the last gets DESC here, e.g.
				// "latestLockRequest,latestWipeRequest" becomes "latestLockRequest
				// DESC,latestWipeRequest". The last one gets DESC below.
				orderByColumns = new StringBuffer(orderByColumns.toString().replace(",", " DESC,"));
			}

			if(orderByPtr > 0){
				// Everything from the generic order by onwards is replaced by the operation time
				// columns.
				sql = sql.substring(0, orderByPtr) + " ORDER BY " + orderByColumns;
			} else {
				sql = sql + " ORDER BY " + orderByColumns;
			}

			if (!sortAscend) {
			    // Gives the last sort column its DESC, since it had no trailing comma.
			    sql = sql + " DESC ";
			}
		}

		LOG.debug("SQL:"+sql);



		return sql;
	}

	/**
	 * Execute SQL and populate the result set. This step is executed after the
	 * form bean is populated based on search string inputted by caller. If the
	 * search is an emptySearch, the generic pattern and where clause are removed
	 * from the query before it is executed. Every row yields one record per
	 * selected operation (lock and/or wipe).
	 *
	 * @param _startAt
	 *            starting position with pagination
	 * @param _maxCnt
	 *            maximum #of records with pagination
	 * @param _sql
	 *            the query statement
	 * @param _form
	 *            the form object where the result set will be stored (besides
	 *            other attributes)
	 * @param _request
	 *            the request, used for the locale
	 * @throws Exception
	 *             If any error is encountered
	 */
    @Override
	protected void buildResultTable(final int _startAt, final int _maxCnt,
			String _sql, final GenericFindListForm _form, final HttpServletRequest _request
			) throws Exception {
		CCMConnector con = null;
		try {

			con = new CCMConnector();

			// Holds one record per device and operation, so a device can appear twice.
			ArrayList ls = new ArrayList();

			_form.getDispCols().toLowerCase();

			// if this is emptySearch
			String orderByStr = "";
			int whereIdx = 0;
			int orderByIdx = -1;
			// handleAdditionalSearchOptions clears emptySearch for pending true/false searches, so
			// their criteria are never stripped here.
			if (emptySearch) {
				// Null pattern and clause become "" so the String.replace calls below do not
				// throw.
				if (genericPattern == null) {
					genericPattern = "";
				}
				if (genericWhereClause == null) {
					genericWhereClause = "";
				}

				// separate the order by clause from the where clause
				if ((orderByIdx = _sql.toUpperCase().lastIndexOf("ORDER BY")) > 0) {
					// The ORDER BY tail is set aside and reattached after the WHERE clause is
					// rebuilt.
					orderByStr = _sql.substring(orderByIdx);
					_sql = _sql.substring(0, orderByIdx);
				}

				// the action where clause should be the part after the search
				// pattern
				String workSql = _sql.replace(genericPattern, "");

				// Keep only the part of the where clause added by the action.
				if ((whereIdx = workSql.replace(genericWhereClause, "").toUpperCase()
						.lastIndexOf("WHERE")) > -1) {

					String actionWhereClause = "";
					// Moves whereIdx past the keyword so the substring below starts at the
					// criteria.
					whereIdx += "WHERE".length();
					actionWhereClause = workSql.substring(whereIdx).trim();

					// Removing the generic criteria can leave a leading AND or OR, which is
					// stripped. A clause starting with ORDER also starts with "OR", so it is
					// excluded from that branch.
					if (actionWhereClause.toUpperCase().startsWith("AND")) {
						actionWhereClause = actionWhereClause.substring(3);
					} else if (!actionWhereClause.toUpperCase()
							.startsWith("ORDER")
							&& actionWhereClause.toUpperCase().startsWith("OR")) {
						actionWhereClause = actionWhereClause.substring(2);
					}

					// Sorting on ndescription makes the query below run with a locale.
					if (orderByStr.toLowerCase().contains(
							"device.description")) {
						// sort on the ndescription column instead of description
						orderByStr = orderByStr.toLowerCase().replace(
								"device.description",
								"device.ndescription");
					}

					// With no criteria left, the WHERE keyword itself is removed as well.
					if ((actionWhereClause.length() <= 0)
							&& (orderByStr.length() >= 0)) {
						_sql = workSql.substring(0, whereIdx - "where".length())
								+ " " + orderByStr;
					} else {
						_sql = workSql.substring(0, whereIdx) + " "
								+ actionWhereClause + " " + orderByStr;
					}
				}
			}

			ResultSet rs = null;
			LOG.debug("SQL for building result table: "+_sql);
			// Only a sort on ndescription sends a locale along with the query.
			if (!orderByStr.toLowerCase().contains("device.ndescription")) {
				rs = con.executeQuery(_sql);
			} else {
				// for localized order by the locale is passed along with the query
				String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());

				// With no mapped locale code it falls back to en_US, which is sent lowercased as
				// "en_us".
				if (localeStr.length() == 0) {
					localeStr = "en_US";
				}

				rs = con.executeQuery(_sql, localeStr.toLowerCase());
			}
			LOG.debug("SQL Complete");
			// Each row yields zero, one or two records. getInt returns 0 for SQL NULL, so a
			// missing request time adds no record.
			while (rs.next()) {
				// Build one record each for lock and wipe respectively.
				if(rs.getInt("latestLockRequest") > 0 && (
						_form.getAdditionalsearch().equals(LIT_LOCK_OPT) ||
						_form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT))){
					ls.add(buildRecordForOneDevice(rs, LIT_LOCK, _request));
				}
				if(rs.getInt("latestWipeRequest") > 0 && (
						_form.getAdditionalsearch().equals(LIT_WIPE_OPT) ||
						_form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT))){
					ls.add(buildRecordForOneDevice(rs, LIT_WIPE, _request));
				}
			}

			// Set the result to the form object (the request attribute)
			_form.setResult(ls);
		} catch (Exception e) {
			// The error is logged and rethrown; the finally block closes the connection in both
			// cases.
			LOG.error(this, e);
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}

	/**
	 * One instance of FindListDisplayCols (ie one record) contains the following columns :
	 * <=> <Record>
	 *	<=> <Col><Name>pkid</Name><StringValue>...</StringValue></Col>
	 *	<=> <Col><Name>name</Name><StringValue>...</StringValue></Col>
	 * <=> <Col><Name>description</Name><StringValue>...</StringValue></Col>
	 * <=> <Col><Name>operation</Name><StringValue>...</StringValue></Col>
	 * <=> <Col><Name>pending</Name><StringValue>...</StringValue></Col>
	 * <=> <Col><Name>requesttime</Name><StringValue>...</StringValue></Col>
	 * <=> <Col><Name>ackTime</Name><StringValue>...</StringValue></Col>
	 * <=></Record>
	 * Some of the above columns are retrieved from database while some are not - depending on
	 * the device operation report options selected. These are :
	 * 	operation - lock or wipe
	 * 	pending - true or false
	 * 	requesttime - time of request
	 * 	ackTime	- time of ack
	 * @param _rs		Result set containing data from database
	 * @param _operation	lock = build a record representing lock related operation on this device
	 * 						wipe = build a record representing wipe related operation on this device
	 * @param _request	the request, used for the locale
	 * @return the record for this device and operation
	 */
	private FindListDisplayCols buildRecordForOneDevice(ResultSet _rs, String _operation, HttpServletRequest _request) throws Exception{


//		Colums to be returned from Database
//		pkid, name,description,latestlockrequest,latestlockacknowledge,latestwiperequest,latestwipeacknowledge
		// Create the basic record <pkid, name, description>
		// This procedure eventually returns a single row (FindListDisplayCols) which is one of the rows of
		// the entire result set.
		FindListDisplayCols cols = new FindListDisplayCols();
		// The request locale drives both the message texts and the time formatting.
		Locale locale = _request.getLocale();
		// Set the pkid
		ColumnDef pkidCol = new ColumnDef();
		pkidCol.setColName("pkid");
		pkidCol.setStringVal(_rs.getString("pkid"));
		cols.setCol(pkidCol);

		// Echo back Name (Device Name) as received from the database
		ColumnDef nameCol = new ColumnDef();
		nameCol.setColName("name");
		nameCol.setStringVal(_rs.getString("name"));
		cols.setCol(nameCol);

		// Echo back Device Description as received from the database
		ColumnDef descCol = new ColumnDef();
		descCol.setColName("description");
		descCol.setStringVal(_rs.getString("description"));
		cols.setCol(descCol);

		// Retrieve from database and create the requesttime, acktime for this device depending on
		// whether this record is to be created for lock or wipe related operation.
		long reqTime = 0;
		long ackTime = 0;

		// JDBC column labels are matched case-insensitively, so the mixed casing here still finds
		// the columns.
		if(_operation.equals(LIT_LOCK)){
			reqTime = _rs.getLong("latestlockRequest");
			ackTime = _rs.getLong("latestlockAcknowledge");
		} else if (_operation.equals(LIT_WIPE)){
			reqTime = _rs.getLong("latestWipeRequest");
			ackTime = _rs.getLong("latestWipeAcknowledge");
		}

//		Generate lock and wipe record only if there is a timestamp for such request.
		if(reqTime != 0){
			// attr operation
			ColumnDef operCol = new ColumnDef();
			operCol.setColName("operation");
			operCol.setStringVal(messages.getMessage(locale, "devOperRpt." + _operation));
			cols.setCol(operCol);

			// attr requesttime
			ColumnDef reqCol = new ColumnDef();
			reqCol.setColName("requesttime");
			// Times are stored in epoch seconds and formatted from milliseconds, e.g. 1000000 s
			// becomes 1000000000 ms.
			String dtString = DateTimeUtils.FormatTime(reqTime * 1000, locale);
			reqCol.setStringVal(dtString);
			cols.setCol(reqCol);

			// attr pending
			ColumnDef statusCol = new ColumnDef();
			statusCol.setColName("pending");
			// Pending when there is no ack or the request is newer than the ack. Equal times show
			// as not pending.
			if(ackTime == 0 || reqTime > ackTime){
				statusCol.setStringVal(messages.getMessage(locale, "devOperRpt.true"));
			} else {
				statusCol.setStringVal(messages.getMessage(locale, "devOperRpt.false"));
			}
			cols.setCol(statusCol);

			// attr acktime
			ColumnDef ackCol = new ColumnDef();
			ackCol.setColName("ackTime");
			// A zero or missing ack time is shown as an empty string rather than a formatted
			// epoch.
			if(ackTime > 0){
				dtString = DateTimeUtils.FormatTime(ackTime * 1000, locale);
				ackCol.setStringVal(dtString);
			} else {
				ackCol.setStringVal("");
			}
			cols.setCol(ackCol);
		}
		// When reqTime is 0, the record holds only pkid, name and description.
		return cols;
	}

	/**
	 * Set additional search options to the search result returned.
	 * @param _form The form bean with results to returned.
	 * @param _queryBean The query object which holds the additional search flag.
	 */
	@Override
    public void setAdditionalSearchFields(final GenericFindListForm _form,
			final FindListQueryBean _queryBean) {
		// Restores the lock/wipe option from the query bean; storeAdditionalSearchFields does the
		// reverse.
		_form.setAdditionalsearch(_queryBean.getAdditionalSearch());
	}


	/**
	 * Save additional search fields to the query bean.
	 * @param _request The HttpRequest object
	 * @param _form The Form Bean in the request.
	 * @param _queryBean The query object which holds the search parameters
	 */
	@Override
    public void storeAdditionalSearchFields(final HttpServletRequest _request,
			final GenericFindListForm _form,
			final FindListQueryBean _queryBean) {
		_queryBean.setAdditionalSearch(_form.getAdditionalsearch());
	}


	/**
	 * Generate the additional where clause which allows searching of the database by device operation report.
	 * @param _srchLimit How the search is to be done. onExactly, olderThan, laterThan, isTrue, isFalse
	 * @param _pattern Search criteria
	 * @param _srchKey Search option (request time or ack time).
	 */
	@Override
    protected String handleAdditionalSearchOptions(final String _srchLimit,
			final String _pattern, final String _srchKey, final GenericFindListForm _form) throws Exception {
		LOG.debug("In handleAdditionalSearchOptions");
		StringBuffer sb = new StringBuffer();
		if(_srchLimit.equalsIgnoreCase("onExactly")||_srchLimit.equalsIgnoreCase("olderThan")||
				   _srchLimit.equalsIgnoreCase("laterThan")){

			// A blank pattern compares against the current time, in seconds to match the stored
			// columns.
			long patternInEpoch = DateTimeUtils.getCurrentTimeInMillis() / 1000;

			if (_pattern != null && _pattern.length() > 0 ) {
				patternInEpoch = DateTimeUtils.getTimeInSecondsFromString(_pattern, super.getLocale());
			}


			// olderThan falls through to "<".
			String oper = LIT_BEFORE;
			if(_srchLimit.equalsIgnoreCase("onExactly")){
				oper = LIT_ON;
			} else if (_srchLimit.equalsIgnoreCase("laterThan")){
				oper = LIT_AFTER;
			}

			if(_form.getAdditionalsearch().equals(LIT_LOCK_OPT)||
			   _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
				if(_srchKey.equalsIgnoreCase(LIT_REQTIME_SRCH)){
					// With option 3 and reqtime this builds e.g. " latestlockrequest <1234 OR
					// latestwiperequest <1234".
					sb.append(" latestlockrequest ").append(oper).append(patternInEpoch);
				} else {
					sb.append(" latestlockacknowledge ").append(oper).append(patternInEpoch);
				}
			}

			if(_form.getAdditionalsearch().equals(LIT_WIPE_OPT)||
			   _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
				if(_srchKey.equalsIgnoreCase(LIT_REQTIME_SRCH)){
					// The OR is added only when a lock criterion already precedes it.
					appendStr(sb," latestwiperequest " , LIT_OR);
					sb.append(oper).append(patternInEpoch);
				} else {
					appendStr(sb," latestwipeacknowledge " , LIT_OR);
					sb.append(oper).append(patternInEpoch);
				}
			}
		} else if(_srchLimit.equalsIgnoreCase("isTrue")) {
			// Pending = request > ack
			if(_form.getAdditionalsearch().equals(LIT_LOCK_OPT)||
			   _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
				// A null or zero ack counts as not acknowledged.
				sb.append(" ((latestlockacknowledge = 0 OR latestlockacknowledge is null) OR ")
				.append("(latestlockrequest > latestlockacknowledge)) ");
			}

			if(_form.getAdditionalsearch().equals(LIT_WIPE_OPT)||
			   _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
				   appendStr(sb," ((latestwipeacknowledge = 0 OR latestwipeacknowledge is null) OR " +
					"(latestwiperequest > latestwipeacknowledge)) ", LIT_OR);
			}

			// Do not execute generic search this case.
			emptySearch = false;
		} else if(_srchLimit.equalsIgnoreCase("isFalse")) {
			// Not pending = ack after request
			if(_form.getAdditionalsearch().equals(LIT_LOCK_OPT)||
			   _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
				// Requires an ack strictly later than the request.
				sb.append(" ((latestlockacknowledge > 0) AND (latestlockrequest < latestlockacknowledge)) ");
			}

			if(_form.getAdditionalsearch().equals(LIT_WIPE_OPT)||
			   _form.getAdditionalsearch().equals(LIT_LOCKWIPE_OPT)){
				appendStr(sb," ((latestwipeacknowledge > 0) AND (latestwiperequest < latestwipeacknowledge)) " , LIT_OR);
			}

			// Do not execute generic search this case.
			emptySearch = false;
		}
		// Returns "" when _srchLimit matches none of the handled values.
		return sb.toString();
	}

	// Appends str to dest, preceded by separator when dest is not empty
	private StringBuffer appendStr(final StringBuffer dest, final String str, final String separator) {
        // A null separator means plain concatenation.
        if (dest.length() > 0 && separator != null) {
            dest.append(separator);
        }

        dest.append(str);

        return dest;
    }


	public GenericFindListForm getModel() {
		return devOperRptFindListForm;
	}

	public GenericFindListForm getDevOperRptFindListForm() {
		return devOperRptFindListForm;
	}

	public void setDevOperRptFindListForm(
			GenericFindListForm devOperRptFindListForm) {
		this.devOperRptFindListForm = devOperRptFindListForm;
	}

}
