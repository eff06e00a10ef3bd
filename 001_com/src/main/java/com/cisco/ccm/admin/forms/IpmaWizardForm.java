/*
 * Holds the state of a multi-step wizard form that generates partitions, calling search spaces, a
 * route point and up to three pools of primary and secondary services. Editable names and
 * descriptions start from fixed defaults, and user selections and pkids of created records are
 * collected through plain getter/setter pairs. Two reset paths differ: reset_for_restart puts the
 * default text back, while reset_all calls reset, blanks pkids, selections and server fields, and
 * sets the step to "0". getSelectedListName turns a semicolon-separated pkid string into a list of
 * names by calling getDBList and then getfieldValue for each pkid. getValidationHashMap links form
 * properties to table.column keys in a fixed order.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Nearly every member is a getter/setter pair with no checks. The only logic is in the reset
 * methods, getValidationHashMap and the three database helpers.
 */
public final class IpmaWizardForm extends BaseItemForm {
	/**
	 * Returned unchanged by getPrimaryTable.
	 */
	private static final String PRIMARY_TABLE = "scratch";

	/**
	 * The varX strings are the defaults for the editable fields declared further down. Those
	 * fields are initialised from them, and reset_for_restart copies them back.
	 */
	private final String varManagersPartitionsName = "Generated_Managers";

	private final String varManagersPartitionsDesc = "Auto generated Manager Partition";

	private final String varIpmaPartitionsName = "Generated_Route_Point";

	private final String varIpmaPartitionsDesc = "Auto generated route point partition";

	private final String varEveryonePartitionsName = "Generated_Everyone";

	private final String varEveryonePartitionsDesc = "Auto generated Partition for All Users";
	
	private final String varIntercomPartitionsName = "Generated_MA_Intercom";
	
	private final String varIntercomPartitionsDesc = "Auto generated Intercom Partition";

	private final String varCSSMEName = "Generated_CSS_M_E";

	private final String varCSSMEDesc = "Auto generated Manager Everyone CSS";

	private final String varCSSIEName = "Generated_CSS_I_E";

	private final String varCSSIEDesc = "Auto generated CSS for all users";

	private final String varRPName = "Assistant_RP";

	/**
	 * Default directory number for the route point. It is copied into _RPDN at construction and
	 * again by reset_for_restart.
	 */
	private final String varRPDN = "XXXXX";

	/**
	 * Ends in a space. reset_for_restart assigns it to poolA_ServiceName1 as it stands, without a
	 * pool suffix.
	 */
	private final String varServiceName1 = "Assistant Pri Svc ";

	private final String varServiceName2 = "Assistant Sec Svc ";
	
	/**
	 * The logger is an instance field rather than a static one. The database helpers below log
	 * their failures and progress through it.
	 */
	private Log LOG = LogFactory.getLog(IpmaWizardForm.class);

	/**
	 * Fourteen getter names, filled in the static block. They are wrapped with
	 * Collections.unmodifiableList, so an add or remove through this reference throws
	 * UnsupportedOperationException.
	 */
	private static final List IGNORE_LIST;
	static {
		ArrayList aList = new ArrayList();

		aList.add("getAvailablePartitionList");
		aList.add("get_MEselectedPartitionList");
		aList.add("get_IEselectedPartitionList");
		aList.add("get_MEavailablePartition");
		aList.add("get_IEavailablePartition");
		aList.add("get_MEmemberList");
		aList.add("get_IEmemberList");
		aList.add("get_ALLmemberList");
		aList.add("getTotalAvailablePartition");
		aList.add("getTotalSelectedPartition");
		aList.add("getAvailableCSSList");
		aList.add("getSelectedCSSList");
		aList.add("getAvailableCSS");
		aList.add("getSelectedCSS");

		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	private String _name = null;

	private String _content = null;

	private String _readonly = null;

	/**
	 * Wizard position. It is null after reset_for_restart but "0" after reset_all, so code reading
	 * it can meet either value depending on which reset ran last.
	 */
	private String _step = null;

	/**
	 * Cleared to null by each of the three reset methods; reset_all does this through reset.
	 */
	private String _back = null;

	private String nextPage = null;

	private String _MEmemberList = null;

	/**
	 * The list fields start as empty ArrayLists, so their getters return a list rather than null
	 * unless a setter stores null.
	 */
	private List availablePartitionList = new ArrayList();

    private List _MEavailablePartitionList = new ArrayList();

	private List _IEavailablePartitionList = new ArrayList();

	private List _MEselectedPartitionList = new ArrayList();

	private List _IEselectedPartitionList = new ArrayList();

	private String _MEavailablePartition = null;

	private String _MEselectedPartition = null;

	private String _IEmemberList = null;

	private String _IEavailablePartition = null;

	private String _IEselectedPartition = null;

	private List availableCSSList = new ArrayList();

	private List selectedCSSList = new ArrayList();

	private String availableCSS = null;

	private String selectedCSS = null;

	private List selectedCSSNameList = new ArrayList();

	private String _ALLcallingSearchSpaceName = null;

	private String _ALLmemberList = null;

	private String _ALLdescription = null;

	private String _ALLfindBy = null;

	private String _ALLcmdFind = null;

	/**
	 * The partition names and descriptions start at the matching default constants.
	 * reset_for_restart restores all of them except the intercom name and description.
	 */
	private String _mgrPartName = varManagersPartitionsName;

	private String _mgrPartDesc = varManagersPartitionsDesc;

	private String _ipmaPartName = varIpmaPartitionsName;

	private String _ipmaPartDesc = varIpmaPartitionsDesc;

	private String _allPartName = varEveryonePartitionsName;
	
	private String _intercomPartName = varIntercomPartitionsName;

	private String _allPartDesc = varEveryonePartitionsDesc;

	private String _intercomPartDesc = varIntercomPartitionsDesc;

	/**
	 * Starts as an empty string rather than null; no reset method writes it.
	 */
	private String _MEcallingSearchSpace = "";

	private String _IEcallingSearchSpace = "";

	private String _MEcallingSearchSpaceName = varCSSMEName;

	private String _MEdescription = varCSSMEDesc;

	private String _IEcallingSearchSpaceName = varCSSIEName;

	private String _IEdescription = varCSSIEDesc;
	
	/**
	 * Has no initialiser and stays null until set_intercomCssName runs.
	 */
	private String _intercomCssName;

	private String _RPName = varRPName;

	private String _RPDN = varRPDN;

	private String _devicePoolID = null;

	private String _dialPlanID = null;

	private String nameList = null;

	/**
	 * The pkid fields are null at construction but "" after reset_all, so a test for "not yet
	 * created" has to accept both.
	 */
	private String mgrPartPkid = null;

	private String ipmaPartPkid = null;

	private String allPartPkid = null;
	
	/**
	 * Unlike the manager, route point and everyone pkids, the two intercom pkids are not blanked
	 * by reset_all.
	 */
	private String intercomRpPkid = null;
	
	private String intercomCssPkid = null;

	private String mgrCssPkid = null;

	private String poolA_servicePkid1 = null;

	private String poolA_servicePkid2 = null;

	/**
	 * The concatenation gives "Assistant Pri Svc  - pool 1", with two spaces before the dash
	 * because the first part already ends in a space.
	 */
	private String poolA_ServiceName1 = "Assistant Pri Svc " + " - pool 1";

	private String poolA_ServiceName2 = "Assistant Sec Svc " + " - pool 1";

	/**
	 * Field initialisers run in declaration order, so this copies poolA_ServiceName1 as it is at
	 * construction. Later calls to setPoolA_ServiceName1 do not change it.
	 */
	private String poolA_ServiceNameAscii1 = poolA_ServiceName1;

	private String poolA_ServiceNameAscii2 = poolA_ServiceName2;

	private String poolA_selectServerName1 = null;

	private String poolA_textServerName1 = null;

	private String poolA_selectServerName2 = null;

	private String poolA_textServerName2 = null;

	private String poolB_servicePkid1 = null;

	private String poolB_servicePkid2 = null;

	/**
	 * The pool 2 and pool 3 fields keep their construction defaults until a setter runs. Neither
	 * reset method writes any of them.
	 */
	private String poolB_ServiceName1 = "Assistant Pri Svc " + " - pool 2";

	private String poolB_ServiceName2 = "Assistant Sec Svc " + " - pool 2";

	private String poolB_selectServerName1 = null;

	private String poolB_textServerName1 = null;

	private String poolB_selectServerName2 = null;

	private String poolB_textServerName2 = null;

	private String poolC_servicePkid1 = null;

	private String poolC_servicePkid2 = null;

	private String poolC_ServiceName1 = "Assistant Pri Svc " + " - pool 3";

	private String poolC_ServiceName2 = "Assistant Sec Svc " + " - pool 3";

	private String poolC_selectServerName1 = null;

	private String poolC_textServerName1 = null;

	private String poolC_selectServerName2 = null;

	private String poolC_textServerName2 = null;

	/**
	 * Starts as "" and reset_all sets it back to "", so a page rendering it sees an empty string
	 * rather than null.
	 */
	private String _displayMsg = "";

	public String get_name() {
		return _name;
	}

	public void set_name(String _input) {
		_name = _input;
	}

	public String get_content() {
		return _content;
	}

	public void set_content(String _input) {
		_content = _input;
	}

	public String get_readonly() {
		return _readonly;
	}

	public void set_readonly(String _input) {
		_readonly = _input;
	}

	public String get_step() {
		return _step;
	}

	public void set_step(String _input) {
		_step = _input;
	}

	public String get_back() {
		return _back;
	}

	public void set_back(String _input) {
		_back = _input;
	}

	public String getNextPage() {
		return nextPage;
	}

	public void setNextPage(String _input) {
		nextPage = _input;
	}

	public String get_mgrPartName() {
		return _mgrPartName;

	}

	public void set_mgrPartName(String _input) {
		_mgrPartName = _input;
	}

	public String get_mgrPartDesc() {
		return _mgrPartDesc;

	}

	public void set_mgrPartDesc(String _input) {
		_mgrPartDesc = _input;
	}

	public String get_ipmaPartName() {
		return _ipmaPartName;

	}

	public void set_ipmaPartName(String _input) {
		_ipmaPartName = _input;
	}

	public String get_ipmaPartDesc() {
		return _ipmaPartDesc;

	}

	public void set_ipmaPartDesc(String _input) {
		_ipmaPartDesc = _input;
	}

	public String get_allPartName() {
		return _allPartName;

	}

	public void set_allPartName(String _input) {
		_allPartName = _input;
	}

	public String get_allPartDesc() {
		return _allPartDesc;

	}

	public void set_allPartDesc(String _input) {
		_allPartDesc = _input;
	}

	public String get_MEcallingSearchSpaceName() {
		return _MEcallingSearchSpaceName;
	}

	public void set_MEcallingSearchSpaceName(String _input) {
		_MEcallingSearchSpaceName = _input;
	}

	public String get_MEmemberList() {
		return _MEmemberList;
	}

	public void set_MEmemberList(String _input) {
		_MEmemberList = _input;
	}

	public String get_MEdescription() {
		return _MEdescription;
	}

	public void set_MEdescription(String _input) {
		_MEdescription = _input;
	}

	public List getAvailableCSSList() {
		return availableCSSList;
	}

	public void setAvailableCSSList(List _input) {
		availableCSSList = _input;
	}

	public List getSelectedCSSList() {
		return selectedCSSList;
	}

	public void setSelectedCSSList(List _input) {
		selectedCSSList = _input;
	}

	public List getSelectedCSSNameList() {
		return selectedCSSNameList;
	}

	public void setSelectedCSSNameList(List _input) {
		selectedCSSNameList = _input;
	}

	public List getAvailablePartitionList() {
		return availablePartitionList;
	}

	public void setAvailablePartitionList(List _input) {
		availablePartitionList = _input;
	}

	public List get_IEselectedPartitionList() {
		return _IEselectedPartitionList;
	}

	public void set_IEselectedPartitionList(List _input) {
		_IEselectedPartitionList = _input;
	}

	public List get_MEselectedPartitionList() {
		return _MEselectedPartitionList;
	}

	public void set_MEselectedPartitionList(List _input) {
		_MEselectedPartitionList = _input;
	}

	public List get_MEavailablePartitionList() {
		return _MEavailablePartitionList;
	}

	public List get_IEavailablePartitionList() {
		return _IEavailablePartitionList;
	}

	public void set_IEavailablePartitionList(List _input) {
		_IEavailablePartitionList = _input;
	}


	public void set_MEavailablePartitionList(List _input) {
		_MEavailablePartitionList = _input;
	}

	public String get_MEavailablePartition() {
		return _MEavailablePartition;
	}

	public void set_MEavailablePartition(String _input) {
		_MEavailablePartition = _input;
	}

	public String get_MEselectedPartition() {
		return _MEselectedPartition;
	}

	public void set_MEselectedPartition(String _input) {
		_MEselectedPartition = _input;
	}

	public String get_IEcallingSearchSpace() {
		return _IEcallingSearchSpace;
	}

	public void set_IEcallingSearchSpace(String _input) {
		_IEcallingSearchSpace = _input;
	}

	public String get_MEcallingSearchSpace() {
		return _MEcallingSearchSpace;
	}

	public void set_MEcallingSearchSpace(String _input) {
		_MEcallingSearchSpace = _input;
	}

	public String get_IEcallingSearchSpaceName() {
		return _IEcallingSearchSpaceName;
	}

	public void set_IEcallingSearchSpaceName(String _input) {
		_IEcallingSearchSpaceName = _input;
	}

	public String get_IEdescription() {
		return _IEdescription;
	}

	public void set_IEdescription(String _input) {
		_IEdescription = _input;
	}

	public String get_IEmemberList() {
		return _IEmemberList;
	}

	public void set_IEmemberList(String _input) {
		_IEmemberList = _input;
	}

	public String get_IEavailablePartition() {
		return _IEavailablePartition;
	}

	public void set_IEavailablePartition(String _input) {
		_IEavailablePartition = _input;
	}

	public String get_IEselectedPartition() {
		return _IEselectedPartition;
	}

	public void set_IEselectedPartition(String _input) {
		_IEselectedPartition = _input;
	}

	public String get_ALLcallingSearchSpaceName() {
		return _ALLcallingSearchSpaceName;
	}

	public void set_ALLcallingSearchSpaceName(String _input) {
		_ALLcallingSearchSpaceName = _input;
	}

	public String get_ALLmemberList() {
		return _ALLmemberList;
	}

	public void set_ALLmemberList(String _input) {
		_ALLmemberList = _input;
	}

	public String get_ALLdescription() {
		return _ALLdescription;
	}

	public void set_ALLdescription(String _input) {
		_ALLdescription = _input;
	}

	public String get_ALLfindBy() {
		return _ALLfindBy;
	}

	public void set_ALLfindBy(String _input) {
		_ALLfindBy = _input;
	}

	public String get_ALLcmdFind() {
		return _ALLcmdFind;
	}

	public void set_ALLcmdFind(String _input) {
		_ALLcmdFind = _input;
	}

	public String get_RPName() {
		return _RPName;
	}

	public void set_RPName(String _input) {
		_RPName = _input;
	}

	public String get_RPDN() {
		return _RPDN;
	}

	public void set_RPDN(String _input) {
		_RPDN = _input;
	}

	public String get_devicePoolID() {
		return _devicePoolID;
	}

	public void set_devicePoolID(String _input) {
		_devicePoolID = _input;
	}

	public String get_dialPlanID() {
		return _dialPlanID;
	}

	public void set_dialPlanID(String _input) {
		_dialPlanID = _input;
	}

	public String getPoolA_ServiceName1() {
		return poolA_ServiceName1;
	}

	public String getPoolA_ServiceName2() {
		return poolA_ServiceName2;
	}

	/**
	 * Partition WM(Pool A) Pri Svc Name
	 */
	public void setPoolA_ServiceName1(String _input) {
		poolA_ServiceName1 = _input;
	}

	/**
	 * Partition WM(Pool A) Sec Svc Name
	 */
	public void setPoolA_ServiceName2(String _input) {
		poolA_ServiceName2 = _input;
	}

	public String getPoolA_selectServerName1() {
		return poolA_selectServerName1;
	}

	/**
	 * Partition WM(Pool A) Pri Svc Server Selection
	 */
	public void setPoolA_selectServerName1(String _input) {
		poolA_selectServerName1 = _input;
	}

	public String getPoolA_selectServerName2() {
		return poolA_selectServerName2;
	}

	/**
	 * Partition WM(Pool A) Sec Svc Server Selection
	 */
	public void setPoolA_selectServerName2(String _input) {
		poolA_selectServerName2 = _input;
	}

	public String getPoolA_textServerName1() {
		return poolA_textServerName1;
	}

	/**
	 * Partition WM(Pool A) Pri Svc Server Text
	 */
	public void setPoolA_textServerName1(String _input) {
		poolA_textServerName1 = _input;
	}

	public String getPoolA_textServerName2() {
		return poolA_textServerName2;
	}

	/**
	 * Partition WM(Pool A) Sec Svc Server Text
	 */
	public void setPoolA_textServerName2(String _input) {
		poolA_textServerName2 = _input;
	}

	public String get_displayMsg() {
		return _displayMsg;
	}

	public void set_displayMsg(String _input) {
		_displayMsg = _input;
	}

	public void setAvailableCSS(String _input) {
		availableCSS = _input;
	}

	public void setSelectedCSS(String _input) {
		selectedCSS = _input;
	}

	public String getAvailableCSS() {
		return availableCSS;
	}

	public String getSelectedCSS() {
		return selectedCSS;
	}

	/**
	 * Resets data in text boxes before returning to Start permitting
	 * reconfiguration
	 */
	public void reset_for_restart() {
		// Only the editable text defaults and the navigation fields are touched here. Pkids,
		// selected lists and server choices keep their values, which is what separates this from
		// reset_all.
		_back = null;
		_mgrPartName = varManagersPartitionsName;
		_mgrPartDesc = varManagersPartitionsDesc;
		_ipmaPartName = varIpmaPartitionsName;
		_ipmaPartDesc = varIpmaPartitionsDesc;
		_allPartName = varEveryonePartitionsName;
		_allPartDesc = varEveryonePartitionsDesc;
		_MEcallingSearchSpaceName = varCSSMEName;
		_MEdescription = varCSSMEDesc;
		_IEcallingSearchSpaceName = varCSSIEName;
		_IEdescription = varCSSIEDesc;
		_RPName = varRPName;
		// After this, poolA_ServiceName1 holds "Assistant Pri Svc " rather than its construction
		// value "Assistant Pri Svc  - pool 1".
		poolA_ServiceName1 = varServiceName1;
		poolA_ServiceName2 = varServiceName2;
		_RPDN = varRPDN;
		// The everyone CSS name and description become "" instead of null, so later string checks
		// on them do not meet null.
		_ALLcallingSearchSpaceName = "";
		_ALLdescription = "";
		// Here the step goes to null, whereas reset_all sets "0".
		_step = null;
	}

	/**
	 * Resets lists, pkids, partition/css assignments, to permit retry of CSS
	 * Assignment, and Getting Started with new data
	 */
	public void reset_all() {
		// Called first so _back is cleared, exactly as reset alone would do, before the broader
		// clearing below.
		reset();

		// The pkids are set to "" rather than null. Only the manager, route point, everyone,
		// manager CSS and pool A service pkids are cleared; the pool B, pool C and intercom pkids
		// stay as they were.
		mgrPartPkid = "";
		ipmaPartPkid = "";
		allPartPkid = "";
		mgrCssPkid = "";
		poolA_servicePkid1 = "";
		poolA_servicePkid2 = "";

		// New lists are assigned instead of calling clear(), so any list a caller obtained earlier
		// through a getter keeps its old contents. The available lists are left untouched.
		_MEselectedPartitionList = new ArrayList();
		_IEselectedPartitionList = new ArrayList();
		selectedCSSList = new ArrayList();
		selectedCSSNameList = new ArrayList();

		_name = "";
		_content = "";
		_readonly = "";
		// Puts the wizard back at step "0", the value readers see after a full reset.
		_step = "0";

		selectedCSS = "";

		_devicePoolID = "";
		_dialPlanID = "";

		// Only the pool A server fields are cleared; the pool B and C server fields keep their
		// values.
		poolA_selectServerName1 = "";
		poolA_textServerName1 = "";
		poolA_selectServerName2 = "";
		poolA_textServerName2 = "";

		nextPage = "";

		_displayMsg = "";

	}

	/**
	 * Resets page "press the back button for previous settings"
	 * 
	 */
	public void reset() {

		_back = null;

	}

	public String getPrimaryTable() {
		return PRIMARY_TABLE;
	}

	public List getIgnoreList() {
		return null;
	}

	public String getProcedure() {
		return null;
	}

	/**
	 * @return the name list
	 */
	public String getNameList() {
		return nameList;
	}

	public void setNameList(String _input) {
		nameList = _input;
	}

	/**
	 * Partition Managers Pkid
	 */

	public void setMgrPartPkid(String _input) {
		mgrPartPkid = _input;
	}

	public String getMgrPartPkid() {
		return mgrPartPkid;
	}

	/**
	 * Partition RP Pkid
	 */
	public void setIpmaPartPkid(String _input) {
		ipmaPartPkid = _input;
	}

	public String getIpmaPartPkid() {
		return ipmaPartPkid;
	}

	/**
	 * Partition All Pkid
	 */
	public void setAllPartPkid(String _input) {
		allPartPkid = _input;
	}

	public String getAllPartPkid() {
		return allPartPkid;
	}

	/**
	 * CSS ME Pkid
	 */
	public void setMgrCssPkid(String _input) {
		mgrCssPkid = _input;
	}

	public String getMgrCssPkid() {
		return mgrCssPkid;
	}

	/**
	 * Partition Pool A Pri Svc Pkid
	 */
	public void setPoolA_servicePkid1(String _input) {
		poolA_servicePkid1 = _input;
	}

	public String getPoolA_servicePkid1() {
		return poolA_servicePkid1;
	}

	/**
	 * Partition pool A Sec Svc Pkid
	 */
	public void setPoolA_servicePkid2(String _input) {
		poolA_servicePkid2 = _input;
	}

	public String getPoolA_servicePkid2() {
		return poolA_servicePkid2;
	}

	public LinkedHashMap getValidationHashMap() {
		// A LinkedHashMap keeps insertion order, so any caller iterating the map sees the entries
		// in the order they are put below.
		LinkedHashMap lhm = new LinkedHashMap();

		lhm.put("_mgrPartName", "routepartition.ame");
		lhm.put("_mgrPartDesc", "routepartition.mgrPartDesc");
		lhm.put("_ipmaPartName", "routepartition.ipmaPartName");
		lhm.put("_ipmaPartDesc", "routepartition.ipmaPartDesc");
		lhm.put("_allPartName", "routepartition.allPartName");
		lhm.put("_allPartDesc", "routepartition.allPartDesc");
		lhm.put("_MEcallingSearchSpaceName", "callingsearchspace.name");
		lhm.put("_MEdescription", "callingsearchspace.description");
		// The IE entries reuse the same keys as the ME entries, so both CSS names and both
		// descriptions are checked against the same column rule.
		lhm.put("_IEcallingSearchSpaceName", "callingsearchspace.name");
		lhm.put("_IEdescription", "callingsearchspace.description");
		lhm.put("_RPName", "device.name");
		// The keys are used exactly as written, and the values are plain strings passed on as they
		// are.
		lhm.put("_ServiceName", "telecasterservice.name");
		lhm.put("_RPDN", "numplan.dnorpattern");
		lhm.put("_textServerName", "processnode.naame");
		lhm.put("_devicePoolID", "device.fkdevicepool$$nullowed::f");
		return lhm;
	}

	public String getSelectedListName(String memberList, String tableName) {
		// 512 is only the initial capacity; the StringBuffer grows if the joined names are longer.
		StringBuffer selectedList = new StringBuffer(512);
		try {
			// A null or empty memberList skips the lookup entirely and the method returns "". That
			// is distinct from the null returned when an exception reaches the catch.
			if (memberList != null && memberList.length() > 0) {
				LOG.debug("get member names.");
				// For example, "p1;;p2" splits to ["p1", "", "p2"]. The empty middle entry fails
				// the length check and is only logged. String.split also drops trailing empty
				// strings, so "p1;" yields just ["p1"].
				String[] pkids = memberList.split(";");
				for (int i = 0; i < pkids.length; i++) {
					if (pkids[i] != null && pkids[i].length() > 0) {
						// single quotes are doubled so the pkid stays one SQL literal
						FastAccess dbList = getDBList(tableName,
								" WHERE pkid = '" + pkids[i].replace("'", "''") + "'");
						// getDBList catches its own errors and returns null, and that case is
						// logged and skipped here instead of ending the loop.
						if (dbList != null) {
							// Only the name in the current row of the result set is read, so at
							// most one name is added per pkid.
							String name = getfieldValue("name", dbList);
							if (name != null && name.length() > 0) {
								// Every name is followed by ", ". Pkids named A and B therefore
								// give "A, B, ", with the trailing separator left in the result.
								selectedList.append(name + ", ");
								LOG.debug("save member names.");
							} else
								LOG.debug("not valid member names.");
						} else
							LOG.debug("dbList returned null.");
					} else
						LOG.debug("not valid pkid names.");
				}
			} else
				LOG.debug("not valid member list.");
		} catch (Exception e) {
			// The isDebugEnabled check means the message string is only built when debug logging
			// is on.
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading " + tableName
						+ " from database.", e);
			// Returning null tells the caller the lookup failed, unlike "" which means no names
			// were found.
			return null;
		}

		return selectedList.toString();

	}

	public FastAccess getDBList(String tbName, String condition)
			throws Exception {
		// A fresh FastAccess is created on each call, so results never mix between lookups.
		FastAccess list = new FastAccess();
		StringBuffer sql = new StringBuffer(100);
		try {
			// The condition is appended directly after the table name. It therefore has to begin
			// with a space, as " WHERE pkid = ..." does in getSelectedListName, or the table name
			// and the condition run together.
			sql.append("SELECT * FROM ").append(tbName).append(condition);
			list.selectCustom(sql.toString());
			return list;
		} catch (Exception e) {
			// Any exception from building or running the query is logged at error level and turned
			// into a null return instead of being rethrown.
			LOG.error("Database error during retrieval of table. " + e);
			return null;
		}
	}

	/**
	 * Returns the String value of a field of the current record
	 * 
	 * @param fieldName
	 *            Name of the column to read
	 */
	public String getfieldValue(String fieldName, FastAccess list) {

		String fieldValue = null;

		// The list must not be null, because isEOF is called on it directly. An empty result set
		// makes this check fail, so the method logs an error and returns null.
		if (!list.isEOF()) { // is the recordset processed?
			try {
				// Reads the named column from the current record only; the record position is not
				// moved.
				fieldValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(),
						fieldName);
			} catch (Exception e) {

				LOG.error("Processing " + fieldName, e);

			}
		} else {

			LOG.error("field " + fieldName + " does not exist");

		}
		// Null comes back in three cases: no current record, a failed read, or a column whose
		// value converts to null.
		return fieldValue;
	}

	/**
	 * @return the poolB_ServiceName1
	 */
	public String getPoolB_ServiceName1() {
		// Returns the pool B primary name, which is "Assistant Pri Svc  - pool 2" until a setter
		// runs.
		return poolB_ServiceName1;
	}

	/**
	 * @return the poolB_ServiceName2
	 */
	public String getPoolB_ServiceName2() {
		return poolB_ServiceName2;
	}

	/**
	 * @param _input
	 *            the poolB_ServiceName1 to set
	 */
	public void setPoolB_ServiceName1(String _input) {
		// Stores the value as given, with no trimming or null check. The pool C setters below
		// behave the same way.
		poolB_ServiceName1 = _input;
	}

	/**
	 * @param _input
	 *            the poolB_ServiceName2 to set
	 */
	public void setPoolB_ServiceName2(String _input) {
		poolB_ServiceName2 = _input;
	}

	/**
	 * @return the poolB_selectServerName1
	 */
	public String getPoolB_selectServerName1() {
		return poolB_selectServerName1;
	}

	/**
	 * @param _input
	 *            the poolB_selectServerName1 to set
	 */
	public void setPoolB_selectServerName1(String _input) {
		poolB_selectServerName1 = _input;
	}

	/**
	 * @return the poolB_selectServerName2
	 */
	public String getPoolB_selectServerName2() {
		return poolB_selectServerName2;
	}

	/**
	 * @param _input
	 *            the poolB_selectServerName2 to set
	 */
	public void setPoolB_selectServerName2(String _input) {
		poolB_selectServerName2 = _input;
	}

	/**
	 * @return the poolB_textServerName1
	 */
	public String getPoolB_textServerName1() {
		return poolB_textServerName1;
	}

	/**
	 * @param _input
	 *            the poolB_textServerName1 to set
	 */
	public void setPoolB_textServerName1(String _input) {
		poolB_textServerName1 = _input;
	}

	/**
	 * @return the poolB_textServerName2
	 */
	public String getPoolB_textServerName2() {
		return poolB_textServerName2;
	}

	/**
	 * @param _input
	 *            the poolB_textServerName2 to set
	 */
	public void setPoolB_textServerName2(String _input) {
		poolB_textServerName2 = _input;
	}

	/**
	 * @param _input
	 *            the poolB_servicePkid1 to set
	 */
	public void setPoolB_servicePkid1(String _input) {
		// Null until set, and reset_all does not clear it, so a value from an earlier run stays
		// here.
		poolB_servicePkid1 = _input;
	}

	/**
	 * @return the poolB_servicePkid1
	 */
	public String getPoolB_servicePkid1() {
		return poolB_servicePkid1;
	}

	/**
	 * @param _input
	 *            the poolB_servicePkid2 to set
	 */
	public void setPoolB_servicePkid2(String _input) {
		poolB_servicePkid2 = _input;
	}

	/**
	 * @return the poolB_servicePkid2
	 */
	public String getPoolB_servicePkid2() {
		return poolB_servicePkid2;
	}

	/**
	 * @return the poolC_ServiceName1
	 */
	public String getPoolC_ServiceName1() {
		return poolC_ServiceName1;
	}

	/**
	 * @return the poolC_ServiceName2
	 */
	public String getPoolC_ServiceName2() {
		return poolC_ServiceName2;
	}

	/**
	 * @param _input
	 *            the poolC_ServiceName1 to set
	 */
	public void setPoolC_ServiceName1(String _input) {
		// Pool C mirrors pool B: its default name ends in " - pool 3", and no reset method
		// restores it.
		poolC_ServiceName1 = _input;
	}

	/**
	 * @param _input
	 *            the poolC_ServiceName2 to set
	 */
	public void setPoolC_ServiceName2(String _input) {
		poolC_ServiceName2 = _input;
	}

	/**
	 * @return the poolC_selectServerName1
	 */
	public String getPoolC_selectServerName1() {
		return poolC_selectServerName1;
	}

	/**
	 * @param _input
	 *            the poolC_selectServerName1 to set
	 */
	public void setPoolC_selectServerName1(String _input) {
		poolC_selectServerName1 = _input;
	}

	/**
	 * @return the poolC_selectServerName2
	 */
	public String getPoolC_selectServerName2() {
		return poolC_selectServerName2;
	}

	/**
	 * @param _input
	 *            the poolC_selectServerName2 to set
	 */
	public void setPoolC_selectServerName2(String _input) {
		poolC_selectServerName2 = _input;
	}

	/**
	 * @return the poolC_textServerName1
	 */
	public String getPoolC_textServerName1() {
		return poolC_textServerName1;
	}

	/**
	 * @param _input
	 *            the poolC_textServerName1 to set
	 */
	public void setPoolC_textServerName1(String _input) {
		poolC_textServerName1 = _input;
	}

	/**
	 * @return the poolC_textServerName2
	 */
	public String getPoolC_textServerName2() {
		return poolC_textServerName2;
	}

	/**
	 * @param _input
	 *            the poolC_textServerName2 to set
	 */
	public void setPoolC_textServerName2(String _input) {
		poolC_textServerName2 = _input;
	}

	/**
	 * @param _input
	 *            the poolC_servicePkid1 to set
	 */
	public void setPoolC_servicePkid1(String _input) {
		// Like the pool B pkids, this keeps its value across reset_all.
		poolC_servicePkid1 = _input;
	}

	/**
	 * @return the poolC_servicePkid1
	 */
	public String getPoolC_servicePkid1() {
		return poolC_servicePkid1;
	}

	/**
	 * @param _input
	 *            the poolC_servicePkid2 to set
	 */
	public void setPoolC_servicePkid2(String _input) {
		poolC_servicePkid2 = _input;
	}

	/**
	 * @return the poolC_servicePkid2
	 */
	public String getPoolC_servicePkid2() {
		return poolC_servicePkid2;
	}

	/**
	 * @return the _intercomPartDesc
	 */
	public String get_intercomPartDesc() {
		return _intercomPartDesc;
	}

	/**
	 * @param partDesc the _intercomPartDesc to set
	 */
	public void set_intercomPartDesc(String partDesc) {
		// Not restored by reset_for_restart, so an edited intercom description survives a restart.
		_intercomPartDesc = partDesc;
	}

	/**
	 * @return the _intercomPartName
	 */
	public String get_intercomPartName() {
		return _intercomPartName;
	}

	/**
	 * @param partName the _intercomPartName to set
	 */
	public void set_intercomPartName(String partName) {
		// get_intercomCssName builds its result from this value, so changing the partition name
		// also changes the CSS name returned there.
		_intercomPartName = partName;
	}

	/**
	 * @return the intercomCssPkid
	 */
	public String getIntercomCssPkid() {
		return intercomCssPkid;
	}

	/**
	 * @param intercomCssPkid the intercomCssPkid to set
	 */
	public void setIntercomCssPkid(String intercomCssPkid) {
		// Kept across both reset methods.
		this.intercomCssPkid = intercomCssPkid;
	}

	/**
	 * @return the intercomRpPkid
	 */
	public String getIntercomRpPkid() {
		return intercomRpPkid;
	}

	/**
	 * @param intercomRpPkid the intercomRpPkid to set
	 */
	public void setIntercomRpPkid(String intercomRpPkid) {
		this.intercomRpPkid = intercomRpPkid;
	}

	/**
	 * @return the intercom CSS name, derived from the intercom partition name
	 */
	public String get_intercomCssName() {
		
		// The result is built on each call from the partition name. The default gives
		// "Generated_MA_Intercom_GEN", and a null partition name gives "null_GEN" through string
		// concatenation.
		String intercomCssName = _intercomPartName + "_GEN";
		return intercomCssName;
	}

	/**
	 * @param cssName the _intercomCssName to set
	 */
	public void set_intercomCssName(String cssName) {
		_intercomCssName = cssName;
	}

	/**
	 * @return the poolA_ServiceNameAscii1
	 */
	public String getPoolA_ServiceNameAscii1() {
		// Returns the copy taken at construction unless setPoolA_ServiceNameAscii1 has since
		// stored another value.
		return poolA_ServiceNameAscii1;
	}

	/**
	 * @return the poolA_ServiceNameAscii2
	 */
	public String getPoolA_ServiceNameAscii2() {
		return poolA_ServiceNameAscii2;
	}

	/**
	 * @param _input the poolA_ServiceNameAscii1 to set
	 */
	public void setPoolA_ServiceNameAscii1(String _input) {
		// Independent of poolA_ServiceName1; setting one never updates the other.
		poolA_ServiceNameAscii1 = _input;
	}

	/**
	 * @param _input the poolA_ServiceNameAscii2 to set
	 */
	public void setPoolA_ServiceNameAscii2(String _input) {
		poolA_ServiceNameAscii2 = _input;
	}
}
