/*
 * Serves a Struts request that shows one page of detail rows for a single table from a "who uses
 * me" summary. execute merges request parameters into the WhousesmeForm and loads the summary XML
 * from the scratch table by the form's summary name. In that XML it finds the Table whose Name
 * matches detailtablename and takes the detail record ID from it. It then loads the detail XML by
 * that ID, from the scratch table or else from a file, and parses it into Record elements. It
 * looks up the matching DetailTableMap row to get the heading text and a page prefix, and hands a
 * slice of the records to getDetailentryList or getMapDetailentryList to build WhousesmeDetail
 * rows. The form carries all results to the page, and the locale field set by execute is read
 * later by getDetailentryList.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.WhousesmeDetail;
import com.cisco.ccm.admin.forms.WhousesmeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * <p>
 * Title:WhousesmedetailAction
 * </p>
 *
 * <p>
 * Description:This class contains all Action for populate data to
 * WhousesmeForm class and parse the XML from database and insert the data
 * to the specified class.
 * </p>
 *
 */
public final class WhousesmedetailAction extends BaseAction
{
	private static final Log LOG = LogFactory.getLog(WhousesmedetailAction.class);
	/**
	 * Bundle that turns the message keys in DetailTableMap, and the other heading keys used below,
	 * into text for the request locale.
	 */
	private static final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
	/**
	 * Instance state written at the start of each execute and read by getDetailentryList when it
	 * resolves message keys, so that method needs execute to have set it first; execute is
	 * synchronized, which keeps concurrent requests from changing it mid-run.
	 */
	private Locale locale = null;
	/**
	 * SPACE and COMMA are used only to turn a space-separated skipTables parameter into a
	 * comma-separated list.
	 */
	private static final char SPACE = ' ';
	private static final char COMMA = ',';

	/**
	 * Each row has five columns: [0] the table name, matched case-insensitively against
	 * detailtablename; [1] the message key for the heading name; [2] the key for the description
	 * column heading, or empty for none; [3] the key for the third column heading, or empty; [4]
	 * the page prefix used to build edit links and icon names. Several rows share a prefix
	 * (Gateway and Mgcp both map to gateway, Trunk and H323Device to trunk), so they get the same
	 * links. The final all-empty row is a terminator; the lookup in execute scans the whole array
	 * by length and does not stop at it.
	 */
	private final String[][] DetailTableMap = {
		{"NTPServer", "whousesme.table.ntpserver", "whousesmedetail.heading.description", "", "ntpServer"},
		{"DateTimeSetting", "whousesme.table.datetime", "", "", "datetimeGroup"},
		{"LDAPFilter", "whousesme.table.ldapfilter", "", "", "ldapCustomFilter"},
		{"DirectoryPluginConfig", "whousesme.table.directorypluginconfig", "", "", "directory"},
		{"CommonProfile", "whousesme.table.commonprofile", "whousesmedetail.heading.description", "", "commonPhoneProfile"},
		{"PatternParameterMap", "whousesme.table.patternparametermap", "whousesmedetail.heading.description", "", "dialRulesPatternParam"},
		{"DialRulesPatternMap", "whousesme.table.dialrulespatternmap", "", "", "dialRulesPattern"},
		{"DialRules", "whousesme.table.dialrules", "whousesmedetail.heading.description", "", "dialRules"},
		{"ApplicationUserCAPFMap", "whousesme.table.appusercapf", "", "", "appUserCapf"},
		{"EndUserCAPFMap", "whousesme.table.endusercapf", "", "", "endUserCapf"},
		{"HuntPilot", "whousesme.table.huntpilot", "", "", "huntPilot"},
		{"TimePeriod", "whousesme.table.timeperiod", "", "", "timeperiod"},
		{"TimeSchedule", "whousesme.table.timeschedule", "", "", "timeschedule"},
		{"CallingSearchSpace", "whousesme.table.callingsearchspace", "", "", "css"},
		{"CallManager", "whousesme.table.callmanager", "whousesmedetail.heading.description", "", "ccm"},
		{"CallManagerGroup", "whousesme.table.callmanagergroup", "", "", "ccmGroup"},
		{"DevicePool", "whousesme.table.devicepool", "", "", "devicePool"},
		{"devicemobilityinfo", "whousesme.table.devicemobilityinfo", "", "", "deviceMobilityInfo"},
		{"Region", "whousesme.table.region", "", "", "region"},
		{"RoutePartition", "whousesme.table.routepartition", "whousesmedetail.heading.description", "whousesmedetail.heading.partitionusage", "partition"},
		{"RouteGroup", "whousesme.table.routegroup", "", "", "routeGroup"},
		{"LineGroup", "whousesme.table.linegroup", "", "", "lineGroup"},
		{"RouteList", "whousesme.table.routelist", "whousesmedetail.heading.description", "", "routeListTwo"},
		{"RoutePattern", "whousesme.table.routepattern", "whousesmedetail.heading.description", "whousesme.table.routepartition", "routePattern"},
		{"TranslationPattern", "whousesme.table.translationpattern", "whousesmedetail.heading.description", "whousesme.table.routepartition", "translation"},
		{"DeviceNumPlanMap", "whousesme.table.devicenumplanmap", "whousesme.table.routepartition", "whousesmedetail.heading.device",
				"directoryNumber"},
		{"Pilot", "whousesme.table.pilot", "", "", "pilot"},
		{"PilotHuntGroup", "whousesme.table.pilothuntgroup", "", "", "pilotHuntGroup"},
		{"MTP", "whousesme.table.mtp", "whousesmedetail.heading.description", "", "mtp"},
		{"ConferenceBridge", "whousesme.table.conferencebridge", "whousesmedetail.heading.description", "", "confBridge"},
		{"Annunciator", "whousesme.table.annunciator", "whousesmedetail.heading.description", "", "ann"},
		{"MusicOnHold", "whousesme.table.musiconhold", "whousesmedetail.heading.description", "", "mohServer"},
		{"MediaResourceGroup", "whousesme.table.mediaresourcegroup", "whousesmedetail.heading.description", "", "mrsrcGroup"},
		{"MediaResourceList", "whousesme.table.mediaresourcelist", "", "", "mrsrcList"},
		{"CallPark", "whousesme.table.callpark", "whousesmedetail.heading.description", "whousesme.table.routepartition", "callPark"},
		{"PickupGroup", "whousesme.table.callpickupgroup", "", "", "callPickupGroup"},
		{"ConfPattern", "whousesme.table.confpattern", "whousesmedetail.heading.description", "whousesme.table.routepartition", "meetMe"},
		{"VoiceMail", "whousesme.table.voicemail", "whousesmedetail.heading.description", "", "vmPort"},
		{"MessageWaiting", "whousesme.table.messagewaiting", "whousesmedetail.heading.description", "whousesme.table.routepartition", "messageWaiting"},
		{"VoiceMessagingPilot", "whousesme.table.voicemessagingpilot", "whousesmedetail.heading.description", "", "vmPilot"},
		{"VoiceMessagingProfile", "whousesme.table.voicemessagingprofile", "", "", "vmProfile"},
		{"Gateway", "whousesme.table.gateway", "whousesmedetail.heading.description", "", "gateway"},
		{"Mgcp", "whousesme.table.mgcp", "whousesmedetail.heading.description", "", "gateway"},
		{"Phone", "whousesme.table.phone", "whousesmedetail.heading.description", "", "phone"},
		{"DeviceProfile", "whousesme.table.deviceprofile", "whousesmedetail.heading.description", "", "deviceProfile"},
		{"CTIRoutePoint", "whousesme.table.ctiroutepoint", "whousesmedetail.heading.description", "", "ctiRoutePoint"},
		{"Trunk", "whousesme.table.trunk", "whousesmedetail.heading.description", "", "trunk"},
		{"H323Device", "whousesme.table.h323device", "whousesmedetail.heading.description", "", "trunk"},
		{"GatekeeperDevice", "whousesme.table.gatekeeperdevice", "whousesmedetail.heading.description", "", "gateKeeper"},
		{"ApplicationUser", "whousesme.table.appuser", "", "", "appuser"},
		{"DirGroup", "whousesme.table.dirgroup", "", "", "userGroup"},
		{"EndUser", "whousesme.table.enduser", "", "", "user"},
		{"FunctionRole", "whousesme.table.functionrole", "whousesmedetail.heading.description", "", "role"},
		{"DHCPServer", "whousesme.table.dhcpserver", "", "", "dhcpServer"},
		{"Defaults", "whousesme.table.defaults", "", "", "deviceDefaults"},
		{"LicenseServer", "whousesme.table.licenseserver", "", "", "licensingreport"},
		{"RemoteDestination", "whousesme.table.remotedestination", "", "", "remoteDestination"},
		{"DeviceIntercom", "whousesme.table.deviceintercom", "", "", "intercomDirectoryNumber"},
		{"DeviceIntercomTemplate", "whousesme.table.deviceintercomtemplate", "", "", "intercomTemplate"},
		{"TranslationIntercom", "whousesme.table.translationintercom", "", "", "intercomTranslation"},
		{"DomainRouting", "whousesme.table.domainrouting", "", "", "sipRoutePattern"},
		{"DirectedCallPark", "whousesme.table.directedcallpark", "", "", "directCallPark"},
		{"RecordingProfile", "whousesme.table.recordingprofile", "", "", "recordingProfile"},
		{"CommonDeviceConfig", "whousesme.table.commondeviceconfig", "", "", "commonDeviceConfig"},
		{"CallerFilterList", "whousesme.table.callerfilterlist", "", "", "callerFilterList"},
		{"MobilityIVR", "whousesme.table.mobilityivr", "", "", "mobileVoiceAccess"},
		{"RemoteDestinationProfile", "whousesme.remotedestination.profile", "", "", "device"},
		{"TranslationCallingPartyNumber", "whousesme.table.transformationpattern", "", "", "transformationPattern"},
		{"MobilityHandoff", "whousesme.table.mobilityhandoff", "", "", "mobilityConfig"},
		{"MobilityDTMF", "whousesme.table.mobilitydtmf", "", "", "mobilityConfig"},
		{"TransformationCalledPartyNumber", "whousesme.table.transformationcalledpartynumber", "", "", "calledTransformationPattern"},
		{"resourcePriorityNamespace", "whousesme.table.resourceprioritynamespace", "", "", "resourcePriorityNamespace"},
		{"resourcePriorityNamespaceList", "whousesme.table.resourceprioritynamespacelist", "", "", "resourcePriorityNamespaceList"},
		{"todaccess", "whousesme.table.todaccess", "", "", "todAccess"},
		{"CredentialPolicy", "whousesme.table.credentialpolicy", "", "", "credentialPolicy"},
		{"Credential", "whousesme.table.credential", "", "", "credential"},
		{"CredentialPolicyDefault", "whousesme.table.credentialpolicydefault", "", "", "credentialPolicyDefault"},
		{"CallForwardDynamic", "whousesme.table.callforwarddynamic", "", "", "cfdirectoryNumber"},
		{"RemoteDestinationProfileTemplate", "whousesme.table.remotedestination.profile.template", "", "", "gendevice"},
		{"PhoneTemplate", "whousesme.table.phonetemplate", "whousesmedetail.heading.description", "", "gendevice"},
		{"DeviceProfileTemplate", "whousesme.table.deviceprofiletemplate", "whousesmedetail.heading.description", "", "bulkudptemplate"},
		{"GatewayTemplate", "whousesme.table.gatewaytemplate", "whousesmedetail.heading.description", "", "bulkgatewaytemplate"},
		{"ExtensionMobilityDynamic", "whousesme.table.extensionmobilitydynamic", "whousesmedetail.heading.description", "",
				"extensionmobilitydynamic"},
		{"SafSecurityProfile", "whousesme.table.safsecurityprofile", "whousesmedetail.heading.description", "", "safSecurityProfile"},
		{"SafClientSettings", "whousesme.table.safclientsettings", "whousesmedetail.heading.description", "", "safForwarder"},
		{"SafServices", "whousesme.table.ccdrequestingserviceprofile", "whousesmedetail.heading.description", "", "ccdRequestingSvcProfile"},
		{"vpngateway", "whousesme.table.vpngateway", "whousesmedetail.heading.description", "", "vpngateway"},
		{"vpngroup", "whousesme.table.vpngroup", "whousesmedetail.heading.description", "", "vpnGroup"},
		{"CcdAdvertisingServiceProfile", "whousesme.table.ccdadvertisingserviceprofile", "whousesmedetail.heading.description", "",
				"ccdAdvertisingSvcProfile"},
		{"CcdRequestingServiceProfile", "whousesme.table.ccdrequestingserviceprofile", "whousesmedetail.heading.description", "",
				"ccdRequestingSvcProfile"},
		{"CcdHostedDnGroup", "whousesme.table.ccdhosteddngroup", "whousesmedetail.heading.description", "", "hostedDNGroup"},
		{"CcdHostedDn", "whousesme.table.ccdhosteddn", "whousesmedetail.heading.description", "", "hostedDNPatterns"},
		{"IncomingTransformationProfile", "whousesme.table.incomingtransformationprofile", "whousesmedetail.heading.description", "",
				"transformationProfile"},
		{"ViprE164Transformation", "whousesme.table.vipre164transformation", "whousesmedetail.heading.description", "", "viPRE164Transformation"},
		{"CommonPhoneConfig", "whousesme.table.commonphoneconfig", "whousesmedetail.heading.description", "", "commonPhoneConfig"},
		{"ViPRExcludedDIDPatternGroup", "whousesme.table.viprexclusionnumbergroup", "whousesmedetail.heading.description", "",
				"viPRExclusionNumberGroup"},
		{"ViPRExclusionNumber", "whousesme.table.viprexclusionnumber", "whousesmedetail.heading.description", "", "viPRExclusionNumber"},
		{"ViPRPublishedDIDPatternGroup", "whousesme.table.viprpubdidpatterngroup", "whousesmedetail.heading.description", "",
				"viPRPubDIDPatternGroup"},
		{"ViPRPublishedDIDPattern", "whousesme.table.viprpubdidpattern", "whousesmedetail.heading.description", "", "viPRPubDIDPattern"},
		{"ViPRServer", "whousesme.table.viprserver", "whousesmedetail.heading.description", "", "ViPRServer"},
		{"ViPRService", "whousesme.table.viprservice", "whousesmedetail.heading.description", "", "ViPRService"},
		{"ViPRFilterGroup", "whousesme.table.viprroutefiltergroup", "whousesmedetail.heading.description", "", "viPRRouteFilterGroup"},
		{"ViPRFilterElement", "whousesme.table.viprroutefilterelement", "whousesmedetail.heading.description", "", "viPRRouteFilterElement"},
		{"EMCC", "whousesme.table.emcc", "", "", "EMCC"},
		{"EMCCTemplate", "whousesme.table.emcctemplate", "whousesmedetail.heading.description", "", "bulkemcctemplate"},
		{"SIPProfile", "whousesme.table.sipprofile", "", "", "sipProfile"},
		{"InterClusterServiceProfile", "whousesme.table.interclustersvcprofile", "", "", "interclusterSvc"},
		{"FallbackProfile", "whousesme.table.fallbackprofile", "whousesmedetail.heading.description", "", "fallbackProfile"},
		{"ViprOffpathServer", "whousesme.table.viprfirewall", "whousesmedetail.heading.description", "", "ViPRFirewall"},
		{"", "", "", "", ""}}; // marker for no more pairs...

	/**
	 * Returns null only when mapping is null, and "failure" for null arguments, for a missing
	 * detail ID or for an unreadable detail file. Otherwise it returns "success", even when the
	 * table name is not in DetailTableMap, in which case the form gets an empty detail list. Bad
	 * paging numbers throw NumberFormatException out of this method.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		if (mapping == null)
		{
			LOG.error("null mapping parameter supplied");
			return null;
		}
		if ((form == null) || (request == null) || (response == null))
		{
			LOG.error("null parameter supplied");
			return mapping.findForward("failure");
		}

		LOG.debug("Whousesmedetail Action started");

		// Extract attributes we will need
		locale = getLocale(request);
		// The form is the channel to the page: every value resolved below is written into it, and
		// values missing from the request are read back from it.
		WhousesmeForm whousesmeform = (WhousesmeForm) form;

		// Get parameters we will need
		String tablename = request.getParameter("tableName");
		String itemname = request.getParameter("itemName");
		String columnname = request.getParameter("columnName");
		String depth = request.getParameter("depth");
		String columnvalue = request.getParameter("columnValue");
		String skiptables = request.getParameter("skipTables");
		String source = request.getParameter("source");
		String detailtablename = request.getParameter("detailtablename");
		String pagenumber = request.getParameter("pageNumber");
		String rowsPerPage = request.getParameter("rowsPerPage");
		String type = request.getParameter("type");
		// Paging defaults: 50 rows per page and page 1, used when rowsPerPage or pageNumber is
		// absent or empty.
		int rows = 50;
		int page = 1;

		// check for null in the parameters
		// Support both parameters and form
		if (tablename != null)
		{
			// A request value wins and is saved in the form; otherwise the value kept in the form
			// from an earlier request is used, so follow-up paging requests can leave these
			// parameters out. The same pattern repeats below, but rowsPerPage and type are never
			// saved in the form.
			whousesmeform.setTablename(tablename);
		} else
		{
			tablename = whousesmeform.getTablename();
		}

		if (itemname != null)
		{
			whousesmeform.setItemname(itemname);
		} else
		{
			itemname = whousesmeform.getItemname();
		}

		if (columnname != null)
		{
			whousesmeform.setColumnname(columnname);
		} else
		{
			columnname = whousesmeform.getColumnname();
		}

		if (depth != null)
		{
			whousesmeform.setDepth(depth);
		} else
		{
			depth = whousesmeform.getDepth();
		}

		if (columnvalue != null)
		{
			whousesmeform.setColumnvalue(columnvalue);
		} else
		{
			columnvalue = whousesmeform.getColumnvalue();
		}

		if (skiptables != null)
		{
			// Spaces become commas, so "Phone Trunk" turns into "Phone,Trunk".
			skiptables = skiptables.replace(SPACE, COMMA);
			// The default skip list is appended only when the exact comma-joined string is not
			// already present as one substring. For example, "Phone" becomes
			// "Phone,AnalogAccess,…,GateKeeper", and sending that result back does not append the
			// list a second time.
			String defaultSkipTables = "AnalogAccess,AnalogAccessPort,DigitalAccessPri,DigitalAccessT1,DigitalAccessT1Port,MGCP,MGCPSlotConfig,GateKeeper";
			if (skiptables.indexOf(defaultSkipTables) < 0)
			{
				skiptables = skiptables + COMMA + defaultSkipTables;
			}
			LOG.debug("skipTables=" + skiptables);
			whousesmeform.setSkiptables(skiptables);
		} else
		{
			// When the request has no skipTables, the stored form value is used as is, without
			// appending the default list.
			skiptables = whousesmeform.getSkiptables();
		}

		if (source != null)
		{
			whousesmeform.setSource(source);
		} else
		{
			source = whousesmeform.getSource();
		}

		if (detailtablename != null)
		{
			whousesmeform.setDetailtablename(detailtablename);
		} else
		{
			detailtablename = whousesmeform.getDetailtablename();
		}

		if (pagenumber != null)
		{
			whousesmeform.setPagenumber(pagenumber);
		} else
		{
			pagenumber = whousesmeform.getPagenumber();
		}

		LOG.debug("tableName=" + tablename);
		LOG.debug("itemName=" + itemname);
		LOG.debug("columnName=" + columnname);
		LOG.debug("depth=" + depth);
		LOG.debug("columnValue=" + columnvalue);
		LOG.debug("skipTables=" + skiptables);
		LOG.debug("source=" + source);
		LOG.debug("detailtablename=" + detailtablename);
		LOG.debug("pagenumber=" + pagenumber);
		LOG.debug("rowsPerPage=" + rowsPerPage);

		// Get Who Uses Me tree passed in to form
		String summaryName = null;
		// The summary name comes only from the form, never from the request; it is the key of the
		// scratch row that holds the summary XML.
		summaryName = whousesmeform.getSummaryname();
		LOG.debug("summaryName=" + summaryName);

		String summaryXML = null;
		CCMConnector connector = null;
		Statement statement = null;
		ResultSet resultset = null;

		// Use summary name (key) to find scratch table entry
		String query = "select content from scratch where name ='" + escapeSql(summaryName) + "'";
		// escapeSql doubles any single quote in the name before it is placed inside the quoted
		// literal.
		LOG.info("SQL:" + query);

		try
		{
			// Any failure here is only logged; summaryXML then stays null and the parse below
			// fails, which leads to the "failure" forward.
			connector = new CCMConnector();
			statement = connector.createStatement();
			resultset = statement.executeQuery(query);
			// If we got a result use it as the XML to parse
			if (resultset.next())
			{
				// Only the first matching scratch row is used.
				summaryXML = resultset.getString("content");
			}
		} catch (Exception e)
		{
			LOG.error(e);
		} finally
		{
			if (connector != null)
			{
				connector.close();
			}
			if (statement != null)
			{
				statement.close();
			}
			if (resultset != null)
			{
				resultset.close();
			}
		}
		LOG.debug(summaryXML);

		// A single parser instance serves both the summary and the detail parses; getDocument
		// returns the tree from the most recent parse call.
		DOMParser parser = new DOMParser();
		// Do not resolve external entities in the parsed XML
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = null;
		String totalRecs = null;
		NodeList nodeList = null;
		NodeList detailList = null;
		int members = 0;

		try
		{
			// If summaryXML is null, the StringReader constructor throws NullPointerException;
			// that is caught below, members stays 0, the table loop is skipped and detailID stays
			// null.
			InputSource inputsource = new InputSource(new StringReader(summaryXML));

			parser.parse(inputsource);

			// Get results that will fill the tree
			doc = parser.getDocument();
			// The total comes from the first ItemCount element in the whole document, read as its
			// first child's text. A missing element throws, which the catch below absorbs.
			totalRecs = doc.getElementsByTagName("ItemCount").item(0).getChildNodes().item(0).getNodeValue();
			LOG.debug("totalRecs=" + totalRecs);
			// Every Table element in document order; members is their count and bounds the search
			// loop.
			nodeList = doc.getElementsByTagName("Table");
			members = nodeList.getLength();
			LOG.debug("members=" + members);
		} catch (Exception e)
		{
			LOG.error(e, e); // output the trace
			// For SAXException, the wrapped cause is logged when there is one, since it often
			// carries the real reason for the parse error.
			if (e instanceof SAXException)
			{
				Exception nested = ((SAXException) e).getException();
				if (nested != null)
				{
					LOG.debug("nested exception");
					LOG.debug(nested, nested); // output the trace
				} else
				{
					LOG.debug(e, e); // output the trace
				}
			}
		}

		// Loop through the tables
		ArrayList detail = new ArrayList();

		String name = null;
		String recordCount = null;
		String detailID = null;
		int m = 0;
		int j = 0;

		// Walks the Table elements until the one named detailtablename is found; the break at the
		// end stops the walk at the first match.
		for (int i = 0; i < members; i++)
		{
			name = nodeList.item(i).getNodeName();
			LOG.debug("count=" + i + " name=" + name);

			m = nodeList.item(i).getChildNodes().getLength();
			LOG.debug("m=" + m);

			// recordCount and tabbName are reset for each table, so a table without a Name child
			// never matches.
			recordCount = "0";
			String tabbName = "";
			String nodeName = null;

			// Loop through the child nodes
			for (j = 0; j < m; j++)
			{
				nodeName = nodeList.item(i).getChildNodes().item(j).getNodeName();
				LOG.debug("j=" + j + " nodeName=" + nodeName);
				LOG.debug("type=" + nodeList.item(i).getChildNodes().item(j).getNodeType());

				// Tag names are compared ignoring case. The Name text is trimmed before it is
				// compared with detailtablename.
				if ("Name".equalsIgnoreCase(nodeName))
				{
					tabbName = nodeList.item(i).getChildNodes().item(j).getChildNodes().item(0).getNodeValue().trim();
					LOG.debug("tabbName = " + tabbName);
				} else if ("ItemCount".equalsIgnoreCase(nodeName))
				{
					recordCount = nodeList.item(i).getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
					// The count is written to the form for each table visited. The value left
					// there is the last ItemCount seen, which is the matched table's own count
					// when it has one, and paging reads it back from the form.
					whousesmeform.setDetailhdrcount(recordCount);
					LOG.debug("recordCount = " + recordCount);
				} else if ("DetailRecords".equalsIgnoreCase(nodeName))
				{
					// Keeps the children of DetailRecords; the match check below reads this list.
					detailList = nodeList.item(i).getChildNodes().item(j).getChildNodes();
				}
			}
			// Case-insensitive match with the requested table name; a null detailtablename never
			// matches, so detailID stays null.
			if (tabbName.equalsIgnoreCase(detailtablename))
			{
				// Get ptr to detail table
				if (detailList != null)
				{
					for (int k = 0; k < detailList.getLength(); k++)
					{
						// Look for correct attribute
						if ("1".equalsIgnoreCase(detailList.item(k).getAttributes().item(0).getNodeValue()))
						{
							// The detail ID is the text of the first DetailRecords child whose
							// first attribute equals "1". The scan assumes each child of
							// DetailRecords is an element with at least one attribute.
							detailID = detailList.item(k).getChildNodes().item(0).getNodeValue();
							LOG.debug("detailID=" + detailID);
							break;
						}
					}
				}
				// Quit loop once the requested table is found
				break;
			}

		}
		// Without a detail ID there is nothing to load, so the request ends here with "failure".
		if ((detailID == null) || (detailID.length() == 0))
		{
			LOG.error("Unable to find DetailRecord in summary - table=" + detailtablename + ",detailID=" + detailID);
			return mapping.findForward("failure");
		}

		// Extract parameters to control paging of results
		if ((rowsPerPage != null) && (rowsPerPage.length() > 0))
		{
			// parseInt throws on non-numeric input, and nothing here catches it.
			rows = Integer.parseInt(rowsPerPage);
		}
		if ((pagenumber != null) && (pagenumber.length() > 0))
		{
			page = Integer.parseInt(pagenumber);
		}

		// Initialize paging
		PageControl.setupPaging(request, rows, page, Integer.parseInt(whousesmeform.getDetailhdrcount()), "whousesmedetail");
		// Zero-based slice bounds, with endAt exclusive. For page 3 and rows 50, startAt is 100
		// and endAt is 150, which covers records 100 through 149; page 1 covers 0 through 49.
		int startAt = (page * rows) - rows;
		int endAt = page * rows;
		LOG.debug("startAt=" + startAt);
		LOG.debug("endAt=" + endAt);

		/*--------Get Detail Records From Database---------*/
		String detailXML = null;
		// The variables are cleared so the second lookup starts without handles from the first.
		connector = null;
		statement = null;
		resultset = null;

		// Use detail record ID (PKID) to find scratch table entry
		query = "select content from scratch where pkid ='" + escapeSql(detailID) + "'";
		// Same scratch table as before, this time keyed by pkid with the detail ID found in the
		// summary.
		LOG.info("SQL:" + query);

		try
		{
			connector = new CCMConnector();
			statement = connector.createStatement();
			resultset = statement.executeQuery(query);
			// If we got a result use it as the XML to parse
			if (resultset.next())
			{
				detailXML = resultset.getString("content");
			}
		} catch (Exception e)
		{
			LOG.error(e);
		} finally
		{
			// Only the connector is closed in this block.
			if (connector != null)
			{
				connector.close();
			}
		}
		// An empty or missing scratch row is not fatal; the detail XML is looked for in a file
		// instead.
		if ((detailXML == null) || (detailXML.length() == 0))
		{
			LOG.error("Unable to find DetailRecord in scratch table for pkid=" + detailID);

			// Look for detail in a file on the system
			BufferedReader inputReader = null;
			try
			{
				// Get OS name to determine path to file
				String osName = System.getProperty("os.name").toLowerCase();
				// The file is named after the detail ID, for example WhoUsesMe-<id>.xml. The
				// directory is fixed unless the os.name property contains "windows", in which case
				// it comes from a system property.
				String fileName = "/common/whousesme/WhoUsesMe-" + detailID + ".xml";
				if (osName.indexOf("windows") > -1)
				{
					fileName = System.getProperty("CISCO_COMMONDIR") + "\\whousesme\\WhoUsesMe-" + detailID + ".xml";
				}

				// If able to open the file read
				inputReader = new BufferedReader(new FileReader(fileName));
				// Only the first line of the file is read, so the detail XML must be stored on a
				// single line.
				detailXML = inputReader.readLine();
			} catch (Exception e)
			{
				// A missing or unreadable file ends the request with "failure"; the finally block
				// still closes the reader.
				LOG.error("Unable to find DetailRecord on file system", e);
				return mapping.findForward("failure");
			} finally
			{
				// close the reader if it was opened
				try
				{
					if (inputReader != null)
						inputReader.close();
				} catch (Exception e)
				{
					LOG.error(this, e);
				}
			}
		}

		LOG.debug(detailXML);

		NodeList recordList = null;

		try
		{
			InputSource inputsource = new InputSource(new StringReader(detailXML));

			// Reuses the summary parser. A parse failure is only logged and leaves recordList
			// null.
			parser.parse(inputsource);

			// Get results that will fill the tree
			doc = parser.getDocument();
			// All Record elements in document order. Their positions are the indexes that startAt
			// and endAt select from.
			recordList = doc.getElementsByTagName("Record");
			LOG.debug("detail record members=" + members);
		} catch (Exception e)
		{
			LOG.error(e, e); // output the trace
			if (e instanceof SAXException)
			{
				Exception nested = ((SAXException) e).getException();
				if (nested != null)
				{
					LOG.debug("nested exception");
					LOG.debug(nested, nested); // output the trace
				} else
				{
					LOG.debug(e, e); // output the trace
				}
			}
		}

		// Default headings are set first, so a table name missing from the map still shows the
		// generic description heading and an empty third heading.
		whousesmeform.setDetailhdrdescription(messages.getMessage(locale, "whousesmedetail.heading.description"));
		whousesmeform.setDetailhdrparam3("");

		// Looking for the name of the table map to
		// get the name and description for display
		// and call to get data records from Detail Record ID
		boolean tableFound = false;
		// Linear scan in which the first row whose name matches wins; the continue skips
		// non-matching rows before any form update.
		for (int i = 0; i < DetailTableMap.length; i++)
		{
			if (detailtablename.equalsIgnoreCase(DetailTableMap[i][0]))
			{
				tableFound = true;
			} else
			{
				continue;
			}
			whousesmeform.setDetailhdrname(messages.getMessage(locale, DetailTableMap[i][1]));
			// An empty key column means the page shows no heading for that column, not a
			// missing-message text.
			if (DetailTableMap[i][2].length() > 0)
			{
				whousesmeform.setDetailhdrdescription(messages.getMessage(locale, DetailTableMap[i][2]));
			} else
			{
				whousesmeform.setDetailhdrdescription("");
			}
			if (DetailTableMap[i][3].length() > 0)
			{
				whousesmeform.setDetailhdrparam3(messages.getMessage(locale, DetailTableMap[i][3]));
			} else
			{
				whousesmeform.setDetailhdrparam3("");
			}
			// DeviceNumPlanMap rows use the map builder, which puts the number in the name column,
			// the partition in the description column and the device name in the third column;
			// these match that row's headings in column [2] and column [3].
			if (detailtablename.equalsIgnoreCase("DeviceNumPlanMap"))
			{
				detail = getMapDetailentryList(startAt, endAt, recordList, DetailTableMap[i][4]);
				// type is compared with the SIP trunk product code written as a decimal string;
				// when they are equal, the heading is swapped for the SIP route pattern label.
				if (type != null && type.equals("" + TypeProduct.PRODUCT_SIP_TRUNK))
				{
					whousesmeform.setDetailhdrname(messages.getMessage(locale, "whousesme.table.siproutepattern"));
				}
			} else
			{
				detail = getDetailentryList(startAt, endAt, recordList, DetailTableMap[i][4]);
			}
			break;
		}
		// An unknown table is only logged; detail stays the empty list created earlier, and the
		// page still gets "success".
		if (!tableFound)
		{
			LOG.error("Unimplemented detailtablename = " + detailtablename);
		}

		// Move the data records to the form for use by the page
		whousesmeform.setDetail(detail);
		LOG.debug("Whousesmedetail Action completed");

		// The form now holds the headings, the header count and this page's rows; the paging
		// values were given to PageControl earlier.
		return mapping.findForward("success");
	}

	/*
	 * *****************************************************************************
	 * Method: getDetailentryList Arg: startAt, endAt, recordList Return: ArrayList Desc: Parse XML that was bulk loaded
	 * from the DB Detail ID into data records for the WhoUsesMeForm.detail ArrayList
	 * ******************************************************************************
	 */
	public ArrayList getDetailentryList(int startAt, int endAt, NodeList recordList, String pagePrefix) throws Exception
	{
		// Builds one WhousesmeDetail for each Record in the slice from startAt up to the smaller
		// of endAt and the record count. Each child element of a Record is identified by its first
		// attribute's value, compared ignoring case, and its first child's text is the value. The
		// name, description, third-column value, edit link and icon name are then derived from
		// pagePrefix and the fields that were found.
		ArrayList detail = new ArrayList();
		String pkid = null;
		String name = null;
		String description = null;
		String parameter3 = null;
		String product = null;
		String pilotpkid = null;
		String cfpkid = null;
		String devicepkid = null;
		String numplanpkid = null;
		String crednum = null;
		String credusernum = null;
		String partitionusage = null;
		String hostedDNpattern = null;
		String safpkid = null;
		String pattern = null;
		int j = 0;
		int m = 0;
		int i = 0;
		// The record count caps endAt, so the last page can be short.
		int members = recordList.getLength();
		LOG.debug("detail record members = " + members);

		// With 120 records, page 3 and rows 50, i runs from 100 to 119 and gives 20 entries; if
		// startAt is at or past the count, the list is empty.
		for (i = startAt; i < Math.min(endAt, members); i++)
		{
			WhousesmeDetail entry = new WhousesmeDetail();
			
			NodeList recordDetail = recordList.item(i).getChildNodes();
			
			m = recordDetail.getLength();
			// Most per-record values are reset here, so fields from one Record do not leak into
			// the next through these variables.
			pkid = "";
			name = "";
			description = "";
			parameter3 = "";
			product = "";
			pilotpkid = "";
			cfpkid = "";
			crednum = "";
			credusernum = "";
			partitionusage = "";
			pattern = "";
			
			// Each child is checked against the attribute names in order, and only the first
			// matching branch runs. Several branches set the name, so the last such child in
			// document order decides the displayed name.
			for (j = 0; j < m; j++)
			{
				if ("pkid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					pkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " pkid = " + pkid);
					// A pkid child sets a placeholder name, "EMPTY" or a localized label for
					// intercluster service profiles. A name-type child that comes after it
					// replaces the placeholder.
					if (pagePrefix.equalsIgnoreCase("interclusterSvc"))
					{
						entry.setName(messages.getMessage(locale, "whousesmedetail.table.interclustersvcprofile"));
					} else
					{
						entry.setName("EMPTY");
					}

				} else if ("name".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					name = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(name);
					LOG.debug(pagePrefix + " name = " + name);
				} else if ("domainname".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					name = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(name);
					LOG.debug(pagePrefix + " domainname = " + name);
				} else if ("directorynumber".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					name = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(name);
					LOG.debug(pagePrefix + " directorynumber = " + name);
				} else if ("description".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					description = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setDescription(description);
					LOG.debug(pagePrefix + " description = " + description);
				} else if ("devicepkid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					devicepkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " devicepkid = " + devicepkid);
				} else if ("dnorpattern".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					name = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					// A value of the form "1000:abc" is split into name "1000" and cfpkid "abc";
					// any parts after the second are dropped.
					if (name.indexOf(":") >= 0)
					{
						// The name may be dnorpattern:cfpkid - need to split
						String[] splitter = name.split(":");
						cfpkid = splitter[1];
						name = splitter[0];
					}
					entry.setName(name);
					LOG.debug(pagePrefix + " dnorpattern = " + name);
				} else if ("routepartition".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					// The route partition fills the third column directly.
					parameter3 = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setParameter3(parameter3);
					LOG.debug(pagePrefix + " partition = " + parameter3);
				} else if ("product".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					product = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " product = " + product);
				} else if ("pilotpkid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					pilotpkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " pilotpkid = " + pilotpkid);
				} else if ("userid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					String str = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(str);
					LOG.debug(pagePrefix + " userid = " + str);
				} else if ("value".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					String str = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(str);
					LOG.debug(pagePrefix + " value = " + str);
				} else if ("instanceid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					String str = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(str);
					LOG.debug(pagePrefix + " instanceid = " + str);
				} else if ("numplanpkid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					numplanpkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " numplanpkid = " + numplanpkid);
				} else if ((recordDetail.item(j).getAttributes().item(1) != null)
						&& "cfpkid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(1).getNodeValue()))
				{ // 'cfpkid' is given as second attribute
					// This branch is tried only when the first attribute matched none of the names
					// above, and it checks the second attribute instead. The value must contain a
					// colon: "x:abc" sets both cfpkid and the name to "abc".
					String cfdStr = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					String[] splitter = cfdStr.split(":");
					cfpkid = splitter[1];
					name = splitter[1];
					entry.setName(name);
					LOG.debug(pagePrefix + " cfpkid = " + cfpkid);
				} else if ("tkcredential".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					crednum = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " tkcredential = " + crednum);
				} else if ("tkcredentialuser".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					credusernum = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " tkcredentialuser = " + credusernum);
				} else if ("tkpartitionusage".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					partitionusage = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					// The numeric usage chooses between the intercom and the general partition
					// label for the third column; a non-numeric value throws out of the method.
					int partitionusageEnum = Integer.parseInt(partitionusage);
					if (partitionusageEnum == TypePartitionUsage.PARTITION_USAGE_INTERCOM)
					{
						parameter3 = messages.getMessage(locale, "whousesmedetail.table.intercompartition");
						entry.setParameter3(parameter3);
					} else
					{
						parameter3 = messages.getMessage(locale, "whousesmedetail.table.generalpartition");
						entry.setParameter3(parameter3);
					}
					LOG.debug(pagePrefix + " tkpartitionusage = " + partitionusage);
				} else if ("hostedpattern".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					hostedDNpattern = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(hostedDNpattern);
					LOG.debug(pagePrefix + " hostedDNpattern = " + hostedDNpattern);
				} else if ("pattern".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					pattern = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(pattern);
					LOG.debug(pagePrefix + " pattern = " + pattern);
				} else if ("fksafservices".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					CCMConnector connector = null;
					Statement statement = null;
					ResultSet resultset = null;
					String safSrvcName = null;
					String safSrvcDescription = null;
					safpkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					// Looks up the service name and description for the referenced safservices
					// row; the ID has its quotes doubled before it is put in the query.
					String query = "SELECT name, description FROM safservices WHERE pkid ='" + escapeSql(safpkid) + "'";
					LOG.info("SQL:" + query);

					try
					{
						connector = new CCMConnector();
						statement = connector.createStatement();
						resultset = statement.executeQuery(query);
						if (resultset.next())
						{
							safSrvcName = resultset.getString("name");
							safSrvcDescription = resultset.getString("description");

							// Replace fksafservices id with name in the DetailRecord
							if (safSrvcName != null)
							{
								// The database values replace the current name and description
								// only when they are non-null. After a failed or empty lookup, the
								// values read earlier are kept.
								name = safSrvcName;
							}
							if (safSrvcDescription != null)
							{
								description = safSrvcDescription;
							}
						}
					} catch (Exception e)
					{
						LOG.error(e);
					} finally
					{
						if (connector != null)
						{
							connector.close();
						}
					}
					// Set after the lookup, so the entry always shows the result of the
					// substitution.
					entry.setName(name);
					entry.setDescription(description);
					LOG.debug(pagePrefix + " safpkid = " + safpkid);
				}
			}

			// For trunk pages, the edit link is keyed by the device pkid rather than the record's
			// own pkid.
			if ((devicepkid != null) && (devicepkid.length() != 0))
			{
				if ("trunk".equalsIgnoreCase(pagePrefix))
				{
					pkid = devicepkid;
				}
			}
			// Matches the extensionmobilitydynamic prefix from the map, ignoring case. The record
			// pkid is mapped to its device through fkdevice, and the link goes to the generic
			// device edit page keyed by that device; if the lookup finds nothing, the record pkid
			// is used.
			if (pagePrefix.equalsIgnoreCase("ExtensionMobilityDynamic"))
			{
				CCMConnector connector = null;
				Statement statement = null;
				ResultSet resultset = null;
				String fkDevice = null;
				String query = "select fkdevice  from extensionmobilitydynamic  where pkid ='" + escapeSql(pkid) + "'";
				LOG.info("SQL:" + query);
				try
				{
					connector = new CCMConnector();
					statement = connector.createStatement();
					resultset = statement.executeQuery(query);
					if (resultset.next())
					{
						fkDevice = resultset.getString("fkdevice");
						if (fkDevice != null)
						{
							pkid = fkDevice;
						}
					}
				} catch (Exception e)
				{
					LOG.error(e);
				} finally
				{
					if (connector != null)
					{
						connector.close();
					}
				}
				entry.setLinkdetail("/ccmadmin/gendeviceEdit.do?key=" + pkid);

			} else
			{
				// Default link: the page prefix with Edit.do, keyed by the record pkid; for
				// example, the prefix phone gives phoneEdit.do?key=<pkid>.
				entry.setLinkdetail("/ccmadmin/" + pagePrefix + "Edit.do?key=" + pkid);
			}

			// The icon defaults to the page prefix; a product code below replaces it.
			entry.setIconname(pagePrefix);
			int partitionusageEnum = 0;
			// An empty usage leaves the value at 0, so only records that carry the intercom usage
			// take the intercom partition link.
			if ((partitionusage != null) && (partitionusage.length() > 0))
			{
				partitionusageEnum = Integer.parseInt(partitionusage);
			}
			// Prefix-specific overrides of the link or name; only the first matching branch
			// applies.
			if ("pilotHuntGroup".equalsIgnoreCase(pagePrefix))
			{
				entry.setLinkdetail("/ccmadmin/" + pagePrefix + "Edit.do?key=" + pkid + "&fkey=" + pilotpkid);
			} else if ("dialRulesPattern".equalsIgnoreCase(pagePrefix))
			{
				// Dial rule pattern rows show their description text as the name.
				entry.setName(description);
			} else if ("credentialPolicyDefault".equalsIgnoreCase(pagePrefix))
			{
				// The credential policy default link is built from the two credential type numbers
				// instead of a pkid, and the name is a fixed label.
				entry.setLinkdetail("/ccmadmin/" + pagePrefix + "Edit.do?credusertype=" + credusernum + "&credtype=" + crednum);
				entry.setName("Credential Policy Default");
			} else if ("partition".equalsIgnoreCase(pagePrefix)
					&& (partitionusageEnum == TypePartitionUsage.PARTITION_USAGE_INTERCOM))
			{
				entry.setLinkdetail("/ccmadmin/intercomRoutePartitionEdit.do?key=" + pkid);
			} else if ("cfdirectorynumber".equalsIgnoreCase(pagePrefix))
			{
				// Forwarding rows link to the directory number found in cfpkid rather than to the
				// record itself.
				entry.setLinkdetail("/ccmadmin/directoryNumberEdit.do?key=" + cfpkid);
			} else if ("ccdAdvertisingSvcProfile".equalsIgnoreCase(pagePrefix))
			{
				// Advertising profile links use the safservices ID read from the fksafservices
				// child.
				entry.setLinkdetail("/ccmadmin/ccdAdvertisingSvcProfileEdit.do?key=" + safpkid);
			} else if ("ccdRequestingSvcProfile".equalsIgnoreCase(pagePrefix))
			{
				entry.setLinkdetail("/ccmadmin/ccdRequestingSvcProfileEdit.do");
			} else if ("EMCC".equalsIgnoreCase(pagePrefix))
			{
				entry.setLinkdetail("/ccmadmin/bulkemccdeleteEdit.do");
			}

			// A product code changes the icon to "product" followed by the code, and for some
			// prefixes it picks a more specific edit page. A non-numeric product throws out of the
			// method.
			if (product.length() > 0)
			{
				entry.setIconname("product" + product);
				int prodEnum = Integer.parseInt(product);
				if ("mtp".equalsIgnoreCase(pagePrefix) && (prodEnum == TypeProduct.PRODUCT_MTP_HARDWARE))
				{
					entry.setLinkdetail("/ccmadmin/transcoderEdit.do?key=" + pkid);
				} else if ("gateway".equalsIgnoreCase(pagePrefix))
				{
					// FXO and FXS ports have their own edit page; other gateway products keep the
					// product code in the link.
					if ((prodEnum == TypeProduct.PRODUCT_FXO_PORT) || (prodEnum == TypeProduct.PRODUCT_FXS_PORT))
					{
						entry.setLinkdetail("/ccmadmin/gatewayFXSFXOEdit.do?key=" + pkid);
					} else
					{
						entry.setLinkdetail("/ccmadmin/gatewayEdit.do?key=" + pkid + "&product=" + product);
					}
				} else if ("pilot".equalsIgnoreCase(pagePrefix) && (prodEnum != TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT))
				{
					// Pilot rows link by pilotpkid unless the product is a third-party CTI route
					// point, which keeps the default link.
					entry.setLinkdetail("/ccmadmin/pilotEdit.do?key=" + pilotpkid);
				} else if ("routeListTwo".equalsIgnoreCase(pagePrefix) && (prodEnum == TypeProduct.PRODUCT_HUNT_LIST))
				{
					entry.setLinkdetail("/ccmadmin/huntListEdit.do?key=" + pkid);
				} else if (prodEnum == TypeProduct.PRODUCT_REMOTE_DESTINATION)
				{
					entry.setLinkdetail("/ccmadmin/gendeviceEdit.do?key=" + pkid);
				}
			}

			// Columns that no child supplied are set explicitly to empty strings for the page.
			if (description.length() == 0)
			{
				entry.setDescription("");
			}
			if (parameter3.length() == 0)
			{
				entry.setParameter3("");
			}
			
			detail.add(entry);
		}

		return detail;
	}

	/*
	 * *****************************************************************************
	 * Method: getMapDetailentryList Arg: startAt, endAt, recordList Return: ArrayList Desc: Parse XML that was bulk
	 * loaded from the DB Detail ID into data records for the WhoUsesMeForm.detail ArrayList
	 * ******************************************************************************
	 */
	public ArrayList getMapDetailentryList(int startAt, int endAt, NodeList recordList, String pagePrefix) throws Exception
	{
		// Builder for DeviceNumPlanMap pages. It uses the same slice rule as getDetailentryList,
		// but it places the number in the name column, the route partition in the description
		// column and the name in the third column. Links are keyed by numplanpkid, apart from
		// voicemail ports.
		ArrayList detail = new ArrayList();
		String pkid = null;
		String name = null;
		String dn = null;
		String devicepkid = null;
		String product = null;
		String pilotpkid = null;
		String partition = null;
		String deviceassociated = null;
		String numplanpkid = null;
		int j = 0;
		int m = 0;
		int i = 0;
		// The record count caps the slice end, as in getDetailentryList.
		int members = recordList.getLength();
		LOG.debug("detail record members=" + members);

		for (i = startAt; i < Math.min(endAt, members); i++)
		{
			WhousesmeDetail entry = new WhousesmeDetail();
			
			NodeList recordDetail = recordList.item(i).getChildNodes();
			
			m = recordDetail.getLength();
			pkid = "";
			name = "";
			dn = "";
			devicepkid = "";
			product = "";
			pilotpkid = "";
			partition = "";
			deviceassociated = "true";
			numplanpkid = "";
			// Each child is identified by its first attribute's value, compared ignoring case; its
			// first child's text is the value. Only the first matching branch runs.
			for (j = 0; j < m; j++)
			{
				if ("pkid".equalsIgnoreCase(recordDetail.item(j).getAttributes().item(0).getNodeValue()))
				{
					pkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " pkid = " + pkid);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("dnorpattern"))
				{
					dn = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setName(dn);
					LOG.debug(pagePrefix + " dnorpattern = " + dn);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("name"))
				{
					name = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setParameter3(name);
					LOG.debug(pagePrefix + " name = " + name);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("devicepkid"))
				{
					devicepkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " devicepkid = " + devicepkid);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("routepartition"))
				{
					partition = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					entry.setDescription(partition);
					LOG.debug(pagePrefix + " partition = " + partition);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("product"))
				{
					product = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " product = " + product);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("pilotpkid"))
				{
					pilotpkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " pilotpkid = " + pilotpkid);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("numplanpkid"))
				{
					numplanpkid = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " numplanpkid = " + numplanpkid);
				} else if (recordDetail.item(j).getAttributes().item(0).getNodeValue().equalsIgnoreCase("deviceassociated"))
				{
					deviceassociated = recordDetail.item(j).getChildNodes().item(0).getNodeValue();
					LOG.debug(pagePrefix + " deviceassociated = " + deviceassociated);
				}
			}

			// product is compared with the SIP trunk code as a decimal string. A match links to
			// the SIP route pattern editor, and anything else, including an empty product, links
			// to the directory number editor.
			if ((product != null) && product.equals("" + TypeProduct.PRODUCT_SIP_TRUNK))
			{
				entry.setLinkdetail("/ccmadmin/sipRoutePatternEdit.do?key=" + numplanpkid);
			} else
			{
				entry.setLinkdetail("/ccmadmin/directoryNumberEdit.do?key=" + numplanpkid);
			}
			LOG.debug("link=" + entry.getLinkdetail());
			// The directory number icon is used unless the record carries a product code.
			entry.setIconname("directory_number");
			if (product.length() > 0)
			{
				entry.setIconname("product" + product);
				int prodEnum = Integer.parseInt(product);
				// Voicemail port rows link to the port itself by pkid instead of the number-plan
				// entry.
				if (prodEnum == TypeProduct.PRODUCT_UONE_PORT)
				{
					entry.setLinkdetail("/ccmadmin/vmPortEdit.do?key=" + pkid);
					entry.setIconname("product" + product);
				}
			}

			detail.add(entry);
		}

		return detail;
	}

	/*
	 * Doubles single quotes so a value can be placed inside a quoted SQL literal.
	 * A null value is returned as is.
	 */
	private static String escapeSql(String value)
	{
		// A null value is passed through, so the query ends up with the text null inside the
		// quotes.
		if (value == null)
		{
			return null;
		}
		// For example, a'b becomes a''b, which the SQL literal reads back as a'b.
		return value.replace("'", "''");
	}
}
