/*
 * Handles a Struts request that lists which database records depend on one item, named by a table,
 * a column and a value. Each request parameter that is present overwrites the value kept in
 * WhousesmeForm, and each absent one is read back from the form, so values from an earlier request
 * carry forward. After defaults and checks, it reads the dependency switch from processconfig and,
 * only when the form holds no summary name yet, runs WhoUsesMe.Find to produce a summary kept in
 * the scratch table. It then loads that summary's XML, parses it, and turns each Table element
 * into a WhousesmeSummary bean with a localized label, a record count and a JavaScript link. The
 * possible forwards are failure, notimplemented, disabled and success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.WhousesmeSummary;
import com.cisco.ccm.admin.forms.WhousesmeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.WhoUsesMe;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

//WhousesmeAction builds the dependency record summary for
//a table item
public final class WhousesmeAction extends BaseAction {
	// logging
	private final static Log LOG = LogFactory.getLog(WhousesmeAction.class);

	// tables always skipped by the dependency search
	private static final String SKIPLIST = "EndUserDirGroupMap,NTPServerDateTimeSettingMap,AnalogAccess,AnalogAccessPort,"
			+ "DigitalAccessPri,DigitalAccessT1,DigitalAccessT1Port,devicereset,MGCPSlotConfig,GateKeeper,"
			+ "callingsearchspacemember,callmanagergroupmember,linegroupnumplanmap,telecaster,"
			+ "telecastersubscribedservice,telecasterservice,enduserdevicemap,routefiltermember,"
			+ "dhcpserver,dhcpsubnet,routegroupdevicemap,mediaresourcegroupmember,mediaresourcelistmember,"
			+ "applicationuserdirgroupmap,applicationuserdevicemap,functionroledirgroupmap,mgcpdevicemember,"
			+ "personalphonebook,personaladdressbook,ipmauser,ipmamanagerassistant,crsapplication,"
			+ "PickupGroupLineMap,credential,ViprServiceDIDPatternGroupMap,ViprServiceCCMExternalIPMap,"
			+ "DeviceMobilityDynamic";

	/**
	 * The leading comma lets this be appended straight onto a comma-separated skip list; it is
	 * added for every table except CallManagerGroup, so mgcp is searched only when the item is a
	 * CallManagerGroup.
	 */
	private static final String SKIP_MGCP = ",mgcp";

	// lookup resources
	private final CMUIMessageResources messages = CMUIMessageResources
			.getCMUIMessageResources("resource.ApplicationResources");

	/**
	 * Used to turn the space-separated skipTables parameter into the comma-separated form that is
	 * merged with SKIPLIST.
	 */
	private static final char SPACE = ' ', COMMA = ',';

	// doubles single quotes so a value can be embedded in a quoted SQL literal
	private static String quoteSql(String value) {
		// Example: O'Brien becomes O''Brien, so the whole value stays inside one quoted literal;
		// null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	// true if the value is a plain SQL table or column name
	private static boolean isSqlIdentifier(String value) {
		// Example: DevicePool and fkdevice_pool pass, while "device pool", "a;b" or a name
		// starting with a digit fail; null fails. Table and column names are spliced into query
		// text without quotes, so only such names may reach those queries.
		return value != null && value.matches("[A-Za-z_][A-Za-z0-9_]*");
	}

	/**
	 * The method is synchronized, so calls on this action instance run one at a time. The steps
	 * run in this order: merge parameters into the form, validate, check the dependency switch,
	 * find or reuse the summary, load and parse its XML, then build the beans.
	 */
	public synchronized ActionForward execute(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// input validation
		if (mapping == null) {
			// With no mapping there is no way to look up a forward, so null is returned instead.
			LOG.error("null mapping parameter supplied");
			return null;
		}

		if (form == null || request == null || response == null) {
			LOG.error("null parameter supplied");
			return mapping.findForward("failure");
		}

		LOG.debug("Whousesme Action started");

		// get session locale
		Locale locale = getLocale(request);

		// obtain form object
		WhousesmeForm whousesmeform = (WhousesmeForm) form;

		// collect request parameters
		String tablename = request.getParameter("tableName");
		String itemname = request.getParameter("itemName");
		String columnname = request.getParameter("columnName");
		String displayvalue = request.getParameter("displayValue");
		String depth = request.getParameter("depth");
		String columnvalue = request.getParameter("columnValue");
		String skiptables = request.getParameter("skipTables");
		String source = request.getParameter("source");
		String type = request.getParameter("type");
		// Unlike the other parameters, customCode is not saved in the form, so it reaches Find
		// only on a request that carries it.
		String customCode = request.getParameter("customCode");

		// Logged before the fallbacks below, which may replace it with the stored or the column
		// value.
		LOG.debug("displayValue(before)=" + displayvalue);

		// remember parameters in whousesmeform across the interactive/submit cycle
		if (tablename != null)
			whousesmeform.setTablename(tablename);
		else
			tablename = whousesmeform.getTablename();

		// Same merge rule as for the table name: a request value wins and is stored, and an absent
		// one (null) falls back to the value kept from an earlier request.
		if (itemname != null)
			whousesmeform.setItemname(itemname);
		else
			itemname = whousesmeform.getItemname();

		if (columnname != null)
			whousesmeform.setColumnname(columnname);
		else
			columnname = whousesmeform.getColumnname();

		if (columnvalue != null)
			whousesmeform.setColumnvalue(columnvalue);
		else
			columnvalue = whousesmeform.getColumnvalue();
		
		if (displayvalue != null)
			whousesmeform.setDisplayvalue(displayvalue);
		else
			displayvalue = whousesmeform.getDisplayvalue();

		// fall back to the column value
		if (displayvalue == null || displayvalue.length() == 0) {
			// Example: displayValue empty and columnValue "abc" gives a display value of "abc",
			// which is also stored in the form.
			displayvalue = columnvalue;
			whousesmeform.setDisplayvalue(displayvalue);
		}

		if (depth != null)
			whousesmeform.setDepth(depth);
		else
			depth = whousesmeform.getDepth();

		// default search depth
		if (depth == null || depth.length() == 0) {
			// The depth is later parsed with Integer.valueOf, so any non-numeric value, whether
			// from the request or the form, raises NumberFormatException out of execute.
			depth = "2";
			whousesmeform.setDepth(depth);
		}

		if (skiptables != null) {
			// parameter is in the form of "table1 table2 table3 ..."
			skiptables = skiptables.replace(SPACE, COMMA);
			skiptables = skiptables + COMMA + SKIPLIST;
			if (tablename != null && !tablename.equalsIgnoreCase("CallManagerGroup")){
				skiptables = skiptables + SKIP_MGCP;
			}

			// The stored list already includes SKIPLIST and any mgcp entry, so a later request
			// without skipTables reuses it as it is.
			whousesmeform.setSkiptables(skiptables);
		} else
			skiptables = whousesmeform.getSkiptables();

		// Reached when neither the request nor the form supplies a list, and also when the request
		// gives an empty one; note that an empty request value has already had SKIPLIST appended
		// above, so it is not empty here.
		if (skiptables == null || skiptables.length() == 0) {
			skiptables = SKIPLIST;
			if (tablename != null && !tablename.equalsIgnoreCase("CallManagerGroup")){
				skiptables = skiptables + SKIP_MGCP;
			}

			whousesmeform.setSkiptables(skiptables);
		}

		if (source != null)
			whousesmeform.setSource(source);
		else
			source = whousesmeform.getSource();

		if (type != null)
			whousesmeform.setType(type);
		else
			type = whousesmeform.getType();

		LOG.debug("tableName=" + tablename);
		LOG.debug("itemName=" + itemname);
		LOG.debug("columnName=" + columnname);
		LOG.debug("displayValue(after)=" + displayvalue);
		LOG.debug("depth=" + depth);
		LOG.debug("columnValue=" + columnvalue);
		LOG.debug("source=" + source);
		LOG.debug("skipTables=" + skiptables);
		LOG.debug("type=" + type);

		// basic input validation

		if (tablename == null || tablename.length() == 0
				|| columnname == null || columnname.length() == 0
				|| columnvalue == null || columnvalue.length() == 0) {
			LOG.error("Empty tablename or columnname or columnvalue supplied");
			return mapping.findForward("notimplemented");
		}

		// The empty checks above run first, so this only sees non-empty names; both names are
		// placed unquoted into later queries.
		if (!isSqlIdentifier(tablename) || !isSqlIdentifier(columnname)) {
			LOG.error("Invalid tablename or columnname supplied");
			return mapping.findForward("notimplemented");
		}

		// Any failure while reading the switch is logged at debug level only, and enabled keeps
		// its initial "F", so the feature counts as off.
		FastAccessLocal rpList = new FastAccessLocal();
		String enabled = "F";
		String sql = "SELECT paramvalue FROM processconfig WHERE paramname='CCMAdminEnableDependencyRecords'";

		try {
			rpList.selectCustom(sql);

			if (!rpList.isEOF()) {
				GenericItemObj item = rpList.getCurrentItem();
				enabled = item.getStringVal("paramvalue");
				LOG.debug("CCMAdminEnableDependencyRecords from processconfig = " + enabled);

			} else {
				LOG.debug("CCMAdminEnableDependencyRecords not found in processconfig table");
			}

		} catch (Exception e) {
			LOG.debug("error finding CCMAdminEnableDependencyRecords in processconfig table:"
							+ e.getMessage());
		}

		//Do not enable dependencyrecords or give access by default
		if (enabled.equalsIgnoreCase("F")) {
			// Only the value F, in either case, turns the feature off; any other non-null value
			// stored in processconfig lets the search continue.
			LOG.debug("Dependency Record(s) functionality is disabled");
			return mapping.findForward("disabled");
		}

		// The summary name is cached in the form, so once a search has run, later requests on the
		// same form reuse its result even if the table, column, value or depth change.
		String summaryName = whousesmeform.getSummaryname();
		LOG.debug("summaryname=" + summaryName);

		if (summaryName == null || summaryName.length() == 0) {
			WhoUsesMe aname = new WhoUsesMe();
			LOG.debug("Performing WhoUsesMe.Find");
			// Returns the name of the summary record that the following query reads from scratch;
			// this call runs only when no name is cached.
			summaryName = aname.Find(tablename, columnname, columnvalue,
					skiptables, Integer.valueOf(depth), 10000, true, customCode);
			LOG.debug("summaryName = " + summaryName);

			whousesmeform.setSummaryname(summaryName);
		}

		// Retrieve content of summary record from scratch
		// Convert to a Document containing DOM

		// get from db
		String summaryXML = null;

		CCMConnector connector = null;
		Statement statement = null;
		ResultSet resultset = null;

		try {
			// The summary name is a value, so it is quoted with quoteSql rather than checked as an
			// identifier.
			String query = "select content from scratch where name ='"
					+ quoteSql(summaryName) + "'";
			LOG.info("SQL:" + query);

			connector = new CCMConnector();
			statement = connector.createStatement();
			resultset = statement.executeQuery(query);
			// Only the first matching row is read; with no row, summaryXML stays null.
			if (resultset.next()) {
				summaryXML = resultset.getString("content");
			}
		} catch (Exception e) {
			// Database errors are logged and not rethrown, so summaryXML stays null, parsing below
			// fails, no rows are built and the request still ends in success.
			LOG.error(e);
		} finally {
			// Runs whether or not the query succeeded.
			if (connector != null) {
				connector.close();
			} // close connection

			if (statement != null) {
				statement.close();
			}
			if (resultset != null) {
				resultset.close();
			}
		}

		LOG.debug(summaryXML);

		// convert xml to document
		DOMParser parser = new DOMParser();
		Document doc;
		NodeList nodeList = null;
		int members = 0;

		try {
			// Turning off both external entity features stops the parser from loading entity
			// content from outside the summary text.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			InputSource inputsource = new InputSource(new StringReader(
					summaryXML));
			parser.parse(inputsource);
			// The total is the text of the first ItemCount element in document order. If that
			// element or its text child is missing, the resulting NullPointerException is caught
			// below.
			doc = parser.getDocument();

			// total ItemCount of the summary
			String totalRecs = doc.getElementsByTagName("ItemCount").item(0)
					.getChildNodes().item(0).getNodeValue();
			LOG.debug("totalRecs=" + totalRecs);

			// The total is stored as the raw text from the XML; it is not parsed as a number.
			whousesmeform.setSummarytotalrecs(totalRecs);

			// get a collection of all the "Table" elements
			nodeList = doc.getElementsByTagName("Table");
			// getElementsByTagName matches Table elements at any depth, so nested ones are counted
			// too. members is set only after every earlier step succeeds, so any failure leaves it
			// at 0.
			members = nodeList.getLength();
			LOG.debug("members=" + members);
		} catch (Exception e) {
			// Every failure is caught here, and the method carries on with no Table elements,
			// giving an empty summary list.
			LOG.error(e,e);
			
			if (e instanceof SAXException) {
			     // A SAXException can wrap the exception that caused it; that inner exception is
			     // logged when present, otherwise the SAXException itself is logged again.
			     Exception e2 = ((SAXException) e).getException();
			     if (e2 != null) {
				LOG.debug("nested exception");
			        LOG.debug(e2,e2);
			     } else {
				LOG.debug(e,e);
			     }
			}
		}

		// set up an arraylist of beans

		ArrayList summary = new ArrayList();

		// Builds one bean for each Table element, in document order.
		for (int count = 0; count < members; count++) {
			// iterate through each table in collection
			String name = nodeList.item(count).getNodeName();
			LOG.debug("count=" + count + " name=" + name);

			// The count includes every child node, such as whitespace text between elements; those
			// nodes match none of the three names below and are skipped.
			int m = nodeList.item(count).getChildNodes().getLength();
			LOG.debug("m=" + m);

			// These defaults apply when a Table has no Name, ItemCount or DetailRecords child. An
			// empty name falls through to the unknown-table branch and gets an empty label.
			String recordCount = "0";
			String tabbName = "";
			String pageNumberString = "0";
			String serviceType = null;
			String serverPkid = null;

			for (int j = 0; j < m; j++) {
				// iterate through each child of the Table element
				String nodeName = nodeList.item(count).getChildNodes().item(j)
						.getNodeName();
				LOG.debug("j=" + j + " nodeName=" + nodeName);
				LOG.debug("type="
						+ nodeList.item(count).getChildNodes().item(j).getNodeType());

				// A compare result of 0 from the collator for the default locale counts as a name
				// match.
				Collator theCollator = Collator.getInstance();

				if (theCollator.compare(nodeName, "Name") == 0) {
					// Reads the text of the Name element's first child and trims it. This loop is
					// outside any try, so a Name with no child makes the exception leave execute.
					tabbName = nodeList.item(count).getChildNodes().item(j)
							.getChildNodes().item(0).getNodeValue().trim();
					LOG.debug("tabbName = " + tabbName);
				} else if (theCollator.compare(nodeName, "ItemCount") == 0) {
					// The count is kept as text, so a value such as "12" is shown and passed into
					// the link exactly as written in the XML.
					recordCount = nodeList.item(count).getChildNodes().item(j)
							.getChildNodes().item(0).getNodeValue();
					LOG.debug("recordCount = " + recordCount);
				} else if (theCollator.compare(nodeName, "DetailRecords") == 0) {
					// the first detail element carries the page number attribute
					NodeList detailList = nodeList.item(count).getChildNodes().item(
							j).getChildNodes();
					// Takes attribute index 0 of the first child node of DetailRecords, so that
					// first child must be the element that carries the page number.
					pageNumberString = detailList.item(0)
							.getAttributes().item(0)
							.getNodeValue();
					LOG.debug("pageNumber=" + pageNumberString);
				}
			}

			String tabName_table;

			// Table names are matched without regard to case, and each label is looked up by
			// resource key in the request's locale.
			if (tabbName.equalsIgnoreCase("CallingSearchSpace")) {

				// Uses the column name and value from the request; only the first row is read, and
				// with no row the usage stays null, which selects the ordinary label.
				String querySearch = "SELECT tkpartitionusage FROM routepartition WHERE " + columnname + "='"
					+ quoteSql(columnvalue) + "'";
				LOG.debug(querySearch);
				CCMConnector lookupConnector = new CCMConnector();
				String partitionusagetype = null;
				try {
					ResultSet rs = lookupConnector.executeQuery(querySearch);
					if (rs.next()) {
						partitionusagetype = rs.getString("tkpartitionusage");
					}
				} finally {
					// The lookup connection is closed even when the query fails. Such a failure is
					// not caught here and propagates out of execute.
					lookupConnector.close();
				}

				if ("13".equals(partitionusagetype)) {
					// intercom partition usage
					tabName_table = messages.getMessage(locale,
							"whousesme.table.intercomcallingsearchspace");
				} else {
					tabName_table = messages.getMessage(locale,
							"whousesme.table.callingsearchspace");
				}
			} else if (tabbName.equalsIgnoreCase("CallManager")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.callmanager");
			} else if (tabbName.equalsIgnoreCase("CallManagerGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.callmanagergroup");
			} else if (tabbName.equalsIgnoreCase("DevicePool")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.devicepool");
			} else if (tabbName.equalsIgnoreCase("LDAPFilter")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ldapfilter");
			} else if (tabbName.equalsIgnoreCase("Region")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.region");
			} else if (tabbName.equalsIgnoreCase("RoutePartition")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.routepartition");
			} else if (tabbName.equalsIgnoreCase("LineGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.linegroup");
			} else if (tabbName.equalsIgnoreCase("RouteGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.routegroup");
			} else if (tabbName.equalsIgnoreCase("RouteList")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.routelist");
			} else if (tabbName.equalsIgnoreCase("RoutePattern")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.routepattern");
			} else if (tabbName.equalsIgnoreCase("TranslationPattern")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.translationpattern");
			} else if (tabbName.equalsIgnoreCase("DeviceNumPlanMap")) {
				LOG.debug("type=" + type);

				// type is compared as text with the decimal string of the constant, so it must
				// match that string exactly; null selects the ordinary device label.
				if (type != null
						&& type.equals("" + TypeProduct.PRODUCT_SIP_TRUNK))
				{ tabName_table = messages.getMessage(locale,
						"whousesme.table.siproutepattern");
				} else {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.devicenumplanmap");
				}
			} else if (tabbName.equalsIgnoreCase("Pilot")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.pilot");
			} else if (tabbName.equalsIgnoreCase("PilotHuntGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.pilothuntgroup");
			} else if (tabbName.equalsIgnoreCase("MTP")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.mtp");
			} else if (tabbName.equalsIgnoreCase("ConferenceBridge")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.conferencebridge");
			} else if (tabbName.equalsIgnoreCase("Annunciator")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.annunciator");
			} else if (tabbName.equalsIgnoreCase("MusicOnHold")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.musiconhold");
			} else if (tabbName.equalsIgnoreCase("MediaResourceGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.mediaresourcegroup");
			} else if (tabbName.equalsIgnoreCase("MediaResourceList")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.mediaresourcelist");
			} else if (tabbName.equalsIgnoreCase("CallPark")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.callpark");
			} else if (tabbName.equalsIgnoreCase("PickupGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.callpickupgroup");
			} else if (tabbName.equalsIgnoreCase("ConfPattern")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.confpattern");
			} else if (tabbName.equalsIgnoreCase("VoiceMail")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.voicemail");
			} else if (tabbName.equalsIgnoreCase("MessageWaiting")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.messagewaiting");
			} else if (tabbName.equalsIgnoreCase("VoiceMessagingPilot")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.voicemessagingpilot");
			} else if (tabbName.equalsIgnoreCase("VoiceMessagingProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.voicemessagingprofile");
			} else if (tabbName.equalsIgnoreCase("Gateway")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.gateway");
			} else if (tabbName.equalsIgnoreCase("Mgcp")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.mgcp");
			} else if (tabbName.equalsIgnoreCase("Phone")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.phone");
			} else if (tabbName.equalsIgnoreCase("DeviceProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.deviceprofile");
			} else if (tabbName.equalsIgnoreCase("CTIRoutePoint")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ctiroutepoint");
			} else if (tabbName.equalsIgnoreCase("Trunk")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.trunk");
			} else if (tabbName.equalsIgnoreCase("H323Device")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.h323device");
			} else if (tabbName.equalsIgnoreCase("GatekeeperDevice")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.gatekeeperdevice");
			} else if (tabbName.equalsIgnoreCase("Defaults")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.defaults");
			} else if (tabbName.equalsIgnoreCase("DHCPServer")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.dhcpserver");
			} else if (tabbName.equalsIgnoreCase("ApplicationUser")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.appuser");
			} else if (tabbName.equalsIgnoreCase("DirGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.dirgroup");
			} else if (tabbName.equalsIgnoreCase("EndUser")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.enduser");
			} else if (tabbName.equalsIgnoreCase("FunctionRole")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.functionrole");
			} else if (tabbName.equalsIgnoreCase("CommonProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.commonprofile");
			} else if (tabbName.equalsIgnoreCase("PatternParameterMap")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.patternparametermap");
			} else if (tabbName.equalsIgnoreCase("DialRulesPatternMap")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.dialrulespatternmap");
			} else if (tabbName.equalsIgnoreCase("DialRules")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.dialrules");
			} else if (tabbName.equalsIgnoreCase("NTPServer")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ntpserver");
			} else if (tabbName.equalsIgnoreCase("DateTimeSetting")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.datetime");
			} else if (tabbName.equalsIgnoreCase("ApplicationUserCAPFMap")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.appusercapf");
			} else if (tabbName.equalsIgnoreCase("EndUserCAPFMap")) {
				tabName_table = messages.getMessage(locale, 
						"whousesme.table.endusercapf");
			} else if (tabbName.equalsIgnoreCase("HuntPilot")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.huntpilot");
			} else if (tabbName.equalsIgnoreCase("TimePeriod")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.timeperiod");
			} else if (tabbName.equalsIgnoreCase("TimeSchedule")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.timeschedule");
			} else if (tabbName.equalsIgnoreCase("LicenseServer")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.licenseserver");
			} else if (tabbName.equalsIgnoreCase("DeviceIntercom")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.deviceintercom");
			} else if (tabbName.equalsIgnoreCase("DeviceIntercomTemplate")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.deviceintercomtemplate");
			} else if (tabbName.equalsIgnoreCase("TranslationIntercom")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.translationintercom");
			} else if (tabbName.equalsIgnoreCase("DomainRouting")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.domainrouting");
			} else if (tabbName.equalsIgnoreCase("DirectedCallPark")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.directedcallpark");
			} else if (tabbName.equalsIgnoreCase("RecordingProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.recordingprofile");
			} else if (tabbName.equalsIgnoreCase("CommonDeviceConfig")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.commondeviceconfig");
			} else if (tabbName.equalsIgnoreCase("CallerFilterList")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.callerfilterlist");
			} else if (tabbName.equalsIgnoreCase("MobilityIVR")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.mobilityivr");
			} else if (tabbName.equalsIgnoreCase("RemoteDestinationProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.remotedestination.profile");
			} else if (tabbName.equalsIgnoreCase("TranslationCallingPartyNumber")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.transformationpattern");
			} else if (tabbName.equalsIgnoreCase("MobilityHandoff")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.mobilityhandoff");
			} else if (tabbName.equalsIgnoreCase("MobilityDTMF")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.mobilitydtmf");
			} else if (tabbName.equalsIgnoreCase("TransformationCalledPartyNumber")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.transformationcalledpartynumber");
			} else if (tabbName.equalsIgnoreCase("resourcePriorityNamespace")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.resourceprioritynamespace");
			} else if (tabbName.equalsIgnoreCase("resourcePriorityNamespaceList")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.resourceprioritynamespacelist");
			} else if (tabbName.equalsIgnoreCase("todaccess")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.todaccess");
			} else if (tabbName.equalsIgnoreCase("RemoteDestination")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.remotedestination");
			} else if (tabbName.equalsIgnoreCase("CredentialPolicy")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.credentialpolicy");
			} else if (tabbName.equalsIgnoreCase("Credential")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.credential");
			} else if (tabbName.equalsIgnoreCase("CallForwardDynamic")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.callforwarddynamic");
			} else if (tabbName.equalsIgnoreCase("ExtensionMobilityDynamic")) {
				tabName_table = messages.getMessage(locale, 
						"whousesme.table.extensionmobilitydynamic");
			} else if (tabbName.equalsIgnoreCase("SafSecurityProfile")) {
				tabName_table = messages.getMessage(locale, 
						"whousesme.table.safsecurityprofile");
			} else if (tabbName.equalsIgnoreCase("SafClientSettings")) {
				tabName_table = messages.getMessage(locale, 
						"whousesme.table.safclientsettings");
			} else if (tabbName.equalsIgnoreCase("externalcallcontrolprofile")) {
				tabName_table = messages.getMessage(locale, 
						"whousesme.table.externalcallcontrolprofile");
			} else if (tabbName.equalsIgnoreCase("vpngateway")) {
				tabName_table = messages.getMessage(locale, 
						"whousesme.table.vpngateway");
			} else if (tabbName.equalsIgnoreCase("CcdAdvertisingServiceProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ccdadvertisingserviceprofile");
			} else if (tabbName.equalsIgnoreCase("CcdRequestingServiceProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ccdrequestingserviceprofile");
			} else if (tabbName.equalsIgnoreCase("CcdHostedDnGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ccdhosteddngroup");
			} else if (tabbName.equalsIgnoreCase("CcdHostedDn")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ccdhosteddn");
			} else if (tabbName.equalsIgnoreCase("SafServices")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.ccdrequestingserviceprofile");
			} else if (tabbName.equalsIgnoreCase("IncomingTransformationProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.incomingtransformationprofile");
			} else if (tabbName.equalsIgnoreCase("ViprE164Transformation")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.vipre164transformation");
			} else if (tabbName.equalsIgnoreCase("ViPRExcludedDIDPatternGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprexclusionnumbergroup");
			} else if (tabbName.equalsIgnoreCase("ViPRExclusionNumber")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprexclusionnumber");
			} else if (tabbName.equalsIgnoreCase("ViPRPublishedDIDPatternGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprpubdidpatterngroup");
			} else if (tabbName.equalsIgnoreCase("ViPRPublishedDIDPattern")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprpubdidpattern");
			} else if (tabbName.equalsIgnoreCase("ViPRServer")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprserver");
			} else if (tabbName.equalsIgnoreCase("ViPRService")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprservice");
			} else if (tabbName.equalsIgnoreCase("ViPRFilterGroup")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprroutefiltergroup");
			} else if (tabbName.equalsIgnoreCase("ViPRFilterElement")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprroutefilterelement");
			} else if (tabbName.equalsIgnoreCase("EMCC")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.emcc");
			} else if (tabbName.equalsIgnoreCase("EMCCTemplate")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.emcctemplate");
			} else if (tabbName.equalsIgnoreCase("SIPProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.sipprofile");
			} else if (tabbName.equalsIgnoreCase("FallbackProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.fallbackprofile");
			} else if (tabbName.equalsIgnoreCase("ViprOffpathServer")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.viprfirewall");
			} else if (tabbName.equalsIgnoreCase("InterClusterServiceProfile")) {
				tabName_table = messages.getMessage(locale,
						"whousesme.table.interclustersvcprofile");
			} else if (tabbName.equalsIgnoreCase("ProcessConfig")) {
				// Look up the node and service type of the parameter that
				// refers to the item, via the item's pkid
				CCMConnector lookupConnector = null;
				try {
					// tablename and columnname passed the identifier check and are spliced as is;
					// only the value goes through quoteSql.
					String querySearch = "select pkid from " + tablename + " where "
						+ columnname + "='" + quoteSql(columnvalue) + "'";
					LOG.debug(querySearch);
					lookupConnector = new CCMConnector();
					ResultSet rs = lookupConnector.executeQuery(querySearch);
					String pkid = null;
					if (rs.next()) {
						pkid = rs.getString("pkid");
					} else {
						LOG.warn("no PKID found for "+tablename+" where " + columnname + "='"
							+ columnvalue + "'");
					}

					// Lookup fkprocessnode and tkservice
					querySearch = "select fkprocessnode, tkservice from processconfig where paramvalue='"
							+ pkid + "'";
					LOG.debug(querySearch);
					// The same connection serves both lookups, and only the first processconfig
					// row whose paramvalue equals the pkid is used.
					rs = lookupConnector.executeQuery(querySearch);
					if (rs.next()) {
						serverPkid = rs.getString("fkprocessnode");
						serviceType = rs.getString("tkservice");
					} else {
						LOG.warn("no fkprocessnode, tkservice found for processconfig where pkid ='"
							+ pkid + "'");
					}
				} catch (Exception e) {
					// Errors are logged, and serviceType and serverPkid stay null, so the service
					// parameter label is chosen below.
					LOG.error(this,e);
				} finally {
					if (lookupConnector != null) {
						lookupConnector.close();
					}
				}

				if (serviceType != null && serviceType.equals("11"))// enterprise parameters
					tabName_table = messages.getMessage(locale,
						"whousesme.table.enterpriseparameter");
				else {
			        // Any service type other than "11", including null, gets the service parameter
			        // label.
			        tabName_table = messages.getMessage(locale,
			        		"whousesme.table.serviceparameter");
			    }
			} else {
				LOG.error("Whousesme did not properly localize database table name="
						+ tabbName);
				// An empty name from a Table without a Name child also ends up here, giving an
				// empty label.
				tabName_table = tabbName; // use the database table name
			}

			// copy the fields into the bean
			WhousesmeSummary entry = new WhousesmeSummary();
			// The count string taken from the XML, or "0" when the Table had no ItemCount child.
			entry.setRecordcount(recordCount);

			// localized table name displayed in the jsp
			entry.setRecordvalue(tabName_table);

			String link = null;

			if (tabbName.equalsIgnoreCase("Defaults")) {
				// Example result: javascript:gotoCalledWindow("/ccmadmin/deviceDefaultsEdit.do"),
				// which opens the defaults page with no parameters.
				link = "\"/ccmadmin/deviceDefaultsEdit.do\"";
				entry.setLinkdetail("javascript:gotoCalledWindow(" + link
						+ ")");
			} else if (tabbName.equalsIgnoreCase("ProcessConfig")) {
				// Construct the objects to link to
				link = "\"/ccmadmin/serviceParamEdit.do?service=" + serviceType;
				// Example: service "11" gives "/ccmadmin/serviceParamEdit.do?service=11", while
				// service "2" with node pkid X gives
				// "/ccmadmin/serviceParamEdit.do?service=2&server=X".
				if (serviceType != null && !serviceType.equals("11"))
					link += "&server=" + serverPkid;
				link += "\"";
				entry.setLinkdetail("javascript:gotoCalledWindow(" + link
						+ ")");
			} else {
				// Example: table Phone, page 1 and count 5 give
				// javascript:onSubmit("/ccmadmin/whoUsesMeDetail.do?detailtablename=Phone&pagenumber=1",
				// "5").
				link = "\"/ccmadmin/whoUsesMeDetail.do?detailtablename="
						+ tabbName + "&pagenumber=" + pageNumberString + "\"";
				entry.setLinkdetail("javascript:onSubmit(" + link + ", \""
						+ recordCount + "\")");
			}

			summary.add(entry);
		}

		// The list, which may be empty after a read or parse failure, replaces the form's summary,
		// and the request forwards to success in either case.
		whousesmeform.setSummary(summary);
		LOG.debug("Whousesme Action completed");
		return mapping.findForward("success");
	}
}
