/*
 * Lists ELIN groups with their ELIN number and route partition for a find/list page, on top of the
 * inherited GenericFindListAction3 flow. execute counts the configured ELIN numbers, runs the
 * inherited flow, and then reads the NativeEmergencyCallHandling setting to decide between marking
 * the feature enabled and showing an information banner. find checks each search field against
 * three allowed columns and stores the search rows in instance fields. buildSELECTStatement reads
 * those rows through isInSrchKeys to pick one of three query shapes. The flags that isInSrchKeys
 * sets are shared instance state, and buildSELECTStatement consumes them.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ElinGroupFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ElinGroupFindListAction extends GenericFindListAction3
implements ModelDriven<ElinGroupFindListForm> {
	private static final long serialVersionUID = -5085327896725183042L;
	/**
	 * Single form bean handed out by getModel, the getter and the request attribute; checkElin and
	 * execute write the ELIN count and feature flag into it.
	 */
	ElinGroupFindListForm elinGroupFindListForm = new ElinGroupFindListForm();
	public ElinGroupFindListForm getElinGroupFindListForm() {
		return elinGroupFindListForm;
	}

	private final Log LOG = LogFactory.getLog(ElinGroupFindListAction.class);
	/**
	 * Search rows captured by find. isInSrchKeys reads only indexes below rowsVisible, so with the
	 * initial 0 it never touches the null arrays and returns false.
	 */
	private int rowsVisible = 0;
	private String[] srchKeys = null;
	private String[] srchPatternList = null;
	private String[] srchLimitList = null;
	/**
	 * The three flags below are set only by isInSrchKeys and cleared only by the null-partition
	 * branch of buildSELECTStatement.
	 */
	private boolean isSearchListEmpty = false; // set when a search limit is isEmpty
	private boolean isSearchListIsExactly = false; // set when a search limit is isExactly
	private boolean isSearchLengthZero = false; // check the length of search patternlist be 0 or not 

	/**
	 * Sets the elinGroupFindListForm.
	 * @param elinGroupFindListForm - ElinGroupFindListForm
	 */
	public void setElinGroupFindListForm(ElinGroupFindListForm elinGroupFindListForm){
		this.elinGroupFindListForm = elinGroupFindListForm;
	}

	/**
	 * Counts numplan rows whose tkpatternusage is '105' and stores the count in the form. If no
	 * row comes back, or any exception is caught, the form keeps its previous value; the
	 * connection is closed in finally either way.
	 */
	public void checkElin(){
		LOG.debug("set the value of configuredElin");
		CCMConnector con = new CCMConnector();
		Statement stm;
		try {
			stm = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String quey = "SELECT count(*) as counter from numplan where tkpatternusage = '105'";
			ResultSet rs = stm.executeQuery(quey);
			if(rs.next()){
				LOG.debug("Elin group forms, value from query " + rs.getInt("counter"));
				elinGroupFindListForm.setConfiguredElin(rs.getInt("counter"));
			}
			rs.close();
		} catch(Exception e){
			LOG.error("Exception while fetching from database: " +e.getMessage(),e);
		} finally{
			con.close();
		}
		LOG.debug("Value set to configuredElin" + elinGroupFindListForm.getConfiguredElin());
	}

	/**
	 * Executes a method in this action.
	 * (overridden from <code>GenericFindListAction3</code>)
	 */
	public String execute() throws Exception {
		// The table attribute and the ELIN count are set before super.execute so they are already
		// in place while the inherited flow runs.
		getServletRequest().setAttribute("table", "elinGroup");
		checkElin();
		String result = super.execute();
		getServletRequest().setAttribute("elinGroupFindListForm", elinGroupFindListForm);
		try{
			CCMConnector   dbcon;
			ResultSet      rs;
			dbcon = new CCMConnector();
			String sql = "Select value from secureconfig where name = 'NativeEmergencyCallHandling'";
			rs = dbcon.executeQuery(sql);
			if(rs.next()){
				// A value equal to Disabled, ignoring case, clears the messages already queued
				// (including any added by super.execute) and shows the enable-feature banner. Any
				// other value marks the feature enabled. If no row comes back, the flag is left
				// unchanged.
				if(rs.getString("value").equalsIgnoreCase("Disabled")){
					LOG.debug("Emergency Feature is Disabled. Update the action message.");
					getActionMessageMessages().clear();
					addActionMessages("pagebanner-information", new ActionMessage("info.emergencyFeatureEnable"));
					elinGroupFindListForm.setIsFeatureEnabled(false);
				}else {
					elinGroupFindListForm.setIsFeatureEnabled(true);
				}
			} 
			if (dbcon !=null)
				dbcon.close();
		}catch(Exception e) {
			// Errors are logged and rethrown, so execute fails instead of returning the inherited
			// result.
			LOG.error("Could not retrieve information from the table" + e.toString());
			throw e;
		}
		return result;

	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int _page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
					throws Exception {

		// Validate the srchKeyList
		String[] searchFields = _srchKeyList;
		// Each search key must equal one of these three columns exactly, case-sensitively. For
		// example, "ELINGROUP.name" passes, while "elingroup.name" or any other text throws
		// IllegalArgumentException before any query is built.
		String values[] = {"ELINGROUP.name", "numplan.dnorpattern", "routepartition.name"};
		for (int i = 0; i<searchFields.length; i++) {
			int flag = 0;
			for(int j = 0; j<values.length; j++) {
				if(values[j].equals(searchFields[i])) {
					flag++; 
					break;
				}
			}
			if(flag == 0) {
				LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}
		}

		// The rows are stored before super.find so that isInSrchKeys sees this request's search
		// rows when buildSELECTStatement runs.
		this.rowsVisible = _rowsVisible;
		this.srchKeys = _srchKeyList;
		this.srchPatternList = _srchPatternList;
		this.srchLimitList = _srchLimitList;
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
				_maxCnt, _page, _whereAndClause, _sortColumn, _sortAscend,
				_orderKey, _request, _rowsVisible);
	}

	@Override
	protected String buildSELECTStatement(String _pattern,
			GenericFindListForm _form, String _srchKey,
			String whereAndClause,String sortColumn, boolean sortAscend, String orderKey) {

		if (_pattern == null)
			throw new IllegalArgumentException("null pattern parameter");
		if (_form == null)
			throw new IllegalArgumentException("null form parameter");
		if (_srchKey == null)
			throw new IllegalArgumentException("null srchKey parameter");
		if (_form.getDispCols() == null)
			throw new IllegalArgumentException(
			"GenericFindListForm.dispCols property cannot be null");		

		// Comparing with the text "null" makes a literal "null" sort column or order key count as
		// absent.
		Collator myCollator = Collator.getInstance();
		
		StringBuffer sql = new StringBuffer();
		// A route partition row with isEmpty, or with isExactly and an empty pattern, lists groups
		// whose numplan has no partition. Other partition searches inner-join routepartition, and
		// searches without a partition row outer-join it. For example, routepartition.name with
		// isExactly and pattern "" sets isSearchListIsExactly and isSearchLengthZero, so the first
		// query is used.
		if( isInSrchKeys("routepartition.name") ) {
			if(isSearchListEmpty || (isSearchListIsExactly && isSearchLengthZero)){
				sql.append(
						"SELECT ELINGROUP.pkid, ELINGROUP.name, numplan.dnorpattern, "
						+ "numplan.fkroutepartition AS routepartitionname FROM ELINGROUP, numplan, Elingroupmember "
						+ "WHERE Elingroupmember.fkelingroup=ELINGROUP.pkid "
						+ "AND Elingroupmember.fknumplan_elin=numplan.pkid and numplan.fkroutepartition is NULL ");
				// The flags are cleared after use. This branch appends neither _pattern nor ORDER
				// BY, and its routepartitionname column is the null fkroutepartition.
				isSearchListEmpty = false;
				isSearchListIsExactly = false;
				isSearchLengthZero = false;
			} else {
				sql.append(
						"SELECT ELINGROUP.pkid, ELINGROUP.name, numplan.dnorpattern, "
						+ "routepartition.name AS routepartitionname "
						+ "FROM ELINGROUP, numplan, Elingroupmember, routepartition "
						+ "WHERE Elingroupmember.fkelingroup=ELINGROUP.pkid "
						+ "AND Elingroupmember.fknumplan_elin=numplan.pkid and numplan.fkroutepartition=routepartition.pkid ");
				sql.append(" AND ").append(_pattern);

				// Sort precedence is sortColumn first (with DESC when sortAscend is false), then
				// orderKey, then the search key itself.
				if ((sortColumn != null) &&(myCollator.compare(sortColumn, "null") != 0 )) {
					sql.append(" ORDER BY ").append(sortColumn);
					if (!sortAscend) {
						sql.append(" DESC ");
					}
				} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0 )) {
					sql.append(" ORDER BY ").append(orderKey);
				} else {
					sql.append(" ORDER BY ").append(_srchKey);
				}
			}
		} else {

			// OUTER keeps groups whose numplan has no route partition, giving them a null
			// partition name.
			sql.append(
					"SELECT ELINGROUP.pkid, ELINGROUP.name, numplan.dnorpattern, "
					+ "routepartition.name AS routepartitionname "
					+ "FROM ELINGROUP, numplan, Elingroupmember, OUTER routepartition "
					+ "WHERE Elingroupmember.fkelingroup=ELINGROUP.pkid "
					+ "AND Elingroupmember.fknumplan_elin=numplan.pkid and numplan.fkroutepartition=routepartition.pkid ");
			sql.append(" AND ").append(_pattern);

			if ((sortColumn != null)&&(myCollator.compare(sortColumn, "null") != 0 )) {
				sql.append(" ORDER BY ").append(sortColumn);
				if (!sortAscend) {
					sql.append(" DESC ");
				}
			} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0 )) {
				sql.append(" ORDER BY ").append(orderKey);
			} else { 
				sql.append(" ORDER BY ").append(_srchKey);
			}
		}

		// whereAndClause is appended last, after the ORDER BY.
		if (whereAndClause != null) {
			sql.append(whereAndClause);
		}
		LOG.debug("SQL :: " + sql);

		return sql.toString();
	}

	/**
	 * Scans the visible search rows for _key, ignoring case, and returns true at the first
	 * matching row that has a non-empty pattern or an isExactly, isEmpty or isnotEmpty limit.
	 * Before that test, each matching row may set the isEmpty, isExactly and zero-length flags,
	 * which stay set across calls. For example, a row with routepartition.name, isEmpty and
	 * pattern "" sets isSearchListEmpty and returns true.
	 */
	private boolean isInSrchKeys(String _key) {
		LOG.debug("key is:" +_key);
		LOG.debug("row visible is:" +rowsVisible);
		for (int i = 0; i < rowsVisible; i++) {
			LOG.debug("pattern is:" +srchPatternList[i]);
			LOG.debug("search key:" +srchKeys[i]);
			LOG.debug("search Limit list is:" +srchLimitList[i]);
			if(_key.equalsIgnoreCase(srchKeys[i]) && srchLimitList[i].equalsIgnoreCase("isEmpty")){
				isSearchListEmpty = true;
			}
			if(_key.equalsIgnoreCase(srchKeys[i]) && srchLimitList[i].equalsIgnoreCase("isExactly")){
				isSearchListIsExactly = true;
			}
			if(_key.equalsIgnoreCase(srchKeys[i]) && srchPatternList[i].length() == 0){
				isSearchLengthZero = true;
			}
			LOG.debug("isSearchListEmpty is :" +isSearchListEmpty);
			LOG.debug("isSearchListIsExactly is :" +isSearchListIsExactly);
			LOG.debug("isSearchLengthZero is :" +isSearchLengthZero);
			if ((_key.equalsIgnoreCase(srchKeys[i])) &&
					(srchPatternList[i].length() > 0 || 
							srchLimitList[i].equalsIgnoreCase("isExactly") ||
							srchLimitList[i].equalsIgnoreCase("isEmpty") || 
							srchLimitList[i].equalsIgnoreCase("isnotEmpty"))) {
				return true;
			}
		}
		return false;
	}
	@Override
	/**
	 * Model Driven the form bean
	 * @return ElinGroupFindListForm
	 */
	public ElinGroupFindListForm getModel() {		
		return elinGroupFindListForm;
	}

}
