/*
 * Builds the HTTP(S) addresses and request streams that the client uses to reach server endpoints,
 * and opens pages in a browser. Most URL methods resolve a fixed command string against the shared
 * static _codeBase, append parameters (some URL-encoded), and return null after printing the stack
 * trace if construction fails. Methods that take a server name build their own base from
 * _bIsSecureEnabled, that name and _port; the trace-collection ones briefly overwrite the static
 * _tctCodeBase and restore it in a finally block. The POST helpers open a connection, attach the
 * Authorization header and session cookie, write a form body and return the response stream.
 * Session and SSO cookies live in static fields: they are updated from Set-Cookie responses and
 * replayed on later requests.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.utils.Base64;
import com.cisco.ccm.serviceability.rtmt.utils.BrowserControl;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.applet.Applet;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.JOptionPane;

/**
 * Every member is static, so all callers share one configuration; setApplet (or another assignment
 * of _codeBase) has to run before any codebase-relative builder, or those builders return null.
 */
public class UrlFactory {
	private final static String GET_MLA_PERMISSION_URI = "ASTisapi.dll?GetMLAPermission";
	private final static String GET_PRODUCT_DEPLOYED_URI = "ASTisapi.dll?GetProductDeployed";
	private final static String GET_CCM_VERSION_URI = "ASTisapi.dll?GetCCMVersion";
	private final static String PLUGIN_LIST_URI = "/ast/plugin/list.xml";
	private final static String PLUGIN_STORE_URI = "/ast/plugin/";

	private final static String SERVER_VER_XML_URI = "/ast/ServerVersion.xml";

	private static final String PERFMON_COUNTER_URI = "ASTisapi.dll?PerfmonListObject";
	private static final String HOST_COUNTER_URI = "ASTisapi.dll?PerfmonQueryHostCounter";
	private static final String INSTANCE_URI = "ASTisapi.dll?PerfmonListObjectInstance";
	private static final String DESC_URI = "ASTisapi.dll?PerfmonQueryCounterDesc";
	private static final String OPEN_QUERY_URI = "ASTisapi.dll?PerfmonOpenQuery";
	private static final String CLOSE_QUERY_URI = "ASTisapi.dll?PerfmonCloseQuery";
	private static final String ADD_COUNTER_URI = "ASTisapi.dll?PerfmonAddCounter";
	private static final String REMOVE_COUNTER_URI = "ASTisapi.dll?PerfmonRemoveCounter";
	private static final String QUERY_COUNTER_URI = "ASTisapi.dll?PerfmonQueryCounter";
	private final static String QUERY_SERVICES_URI = "ASTisapi.dll?QueryService";
	private final static String DEVICE_INFO_URI = "ASTIsapi.dll?ListDeviceInfo";
	private final static String QUERY_DEVICE_URI = "ASTIsapi.dll?OpenDeviceSearch";
	private final static String POLL_DEVICE_URI = "ASTIsapi.dll?PollDevice";
	private final static String REMOVE_DEVICE_QUERY_URI = "ASTIsapi.dll?CloseDeviceSearch";
	private final static String DEVICE_PORT_QUERY_URI = "ASTIsapi.dll?QueryDevicePort";
	private final static String DEVICE_DESC_QUERY_URI = "ASTIsapi.dll?QueryDeviceDescription";
	private final static String SEARCH_DEVICE_URI = "ASTIsapi.dll?DeviceSearch";
	private static final String LIST_CONFIG_URI = "ASTIsapi.dll?ListConfig";
	private static final String OPEN_CONFIG_URI = "ASTIsapi.dll?QueryConfig";
	private static final String SAVE_CONFIG_URI = "ASTIsapi.dll?SaveConfig";
	private static final String DELETE_CONFIG_URI = "ASTIsapi.dll?DeleteConfig";
	private final static String QUERY_BHCC_URI = "ASTIsapi.dll?QueryBhcc";
	private static final String ABOUT_URI = "ASTIsapi.dll?GetAbout";

	public static final String CM_ADMIN_URI = "/ccmadmin";
	/**
	 * Built once at class load by concatenation, giving for example "/ccmadmin/ccmFindList.do"; it
	 * is an absolute path, so it resolves from the host root.
	 */
	public static final String CM_CONFIG_URI = CM_ADMIN_URI + "/ccmFindList.do";
	public static final String CM_PHONE_URI = CM_ADMIN_URI + "/phoneFindList.do";
	public static final String CM_GATEWAY_URI = CM_ADMIN_URI + "/gatewayFindList.do";
	public static final String CM_H323_URI = CM_ADMIN_URI + "/gateKeeperFindList.do";
	public static final String CM_MEDIARESOURCE_URI = CM_ADMIN_URI + "/mrsrcListFindList.do";
	public static final String CM_CTI_URI = CM_ADMIN_URI + "/ctiRoutePointFindList.do";
	public static final String CM_VOICEMAIL_URI = CM_ADMIN_URI + "/vmPortFindList.do";
	public static final String CM_HUNTLIST_URI = CM_ADMIN_URI + "/routeListFindList.do";
	public static final String CM_SIPTRUNK_URI = CM_ADMIN_URI + "/trunkFindList.do";

	public static final String UC_ADMIN_URI = "/cuadmin";

	/**
	 * Ends in "?", so getPostInputStream posts to it with the command carried in the body, while
	 * getPostRisInputStream appends "QueryRis" to form the query string.
	 */
	private final static String AST_POST_URI = "ASTIsapi.dll?";

	//refresh CM cache
	public final static String CM_REFRESH_URI = "ASTisapi.dll?RefreshCache";

	public final static String SERVER_VERSION_URI = "ASTisapi.dll?QueryVersion";

	//CTI Manager
	public final static String OPEN_CTIMGR_SEARCH_URI = "Astisapi.dll?OpenCtiMgrSearch";
	public final static String POLL_CTI_URI = "Astisapi.dll?PollCti";
	public final static String CLOSE_CTIMGR_SEARCH_URI = "Astisapi.dll?CloseCtiMgrSearch";
	public final static String CTIMGR_SEARCH_URI = "Astisapi.dll?CtiMgrSearch";


	//Alert
	public final static String GET_ALERT_SUMMARY_URI = "AstIsapi.dll?GetAlertSummaryList";
	/**
	 * The builders below append parameters to these with "&", for example
	 * "AstIsapi.dll?RemoveAlert&Name=x", so the command stays the first query token.
	 */
	public final static String SET_ALERT_SUSPEND_URI = "AstIsapi.dll?SetAlertSuspend";
	public final static String GET_ALERT_SUSPEND_URI="AstIsapi.dll?GetAlertSuspend";
	public final static String GET_ALERT_DETAIL_URI = "AstIsapi.dll?GetAlertDetail";
	public final static String SET_ALERT_CONFIG_URI = "AstIsapi.dll?SetAlertConfig";
	public final static String GET_ALERT_CONFIG_URI = "AstIsapi.dll?GetAlertConfig";
	public final static String ADD_ALERT_URI = "AstIsapi.dll?AddAlert";
	public final static String REMOVE_ALERT_URI = "AstIsapi.dll?RemoveAlert";
	public static final String GET_NODE_ALERT_STATUS_URI="AstIsapi.dll?GetNodeAlertStatus";
	public static final String SET_NODE_ALERT_STATUS_URI="AstIsapi.dll?SetNodeAlertStatus";
	public static final String ENABLE_ALERT_URI="AstIsapi.dll?EnableAlert";
	public static final String LIST_ALERT_ACTION_URI="AstIsapi.dll?ListAlertAction";
	public static final String GET_ALERT_ACTION_CONFIG_URI="AstIsapi.dll?GetAlertActionConfig";
	public static final String SET_ALERT_ACTION_CONFIG_URI="AstIsapi.dll?SetAlertActionConfig";
	public static final String ADD_ALERT_ACTION_URI="AstIsapi.dll?AddAlertAction";
	public static final String REMOVE_ALERT_ACTION_URI="AstIsapi.dll?RemoveAlertAction";
	public static final String GET_EMAIL_CONFIG_URI="AstIsapi.dll?GetEmailConfig";
	public static final String SET_EMAIL_CONFIG_URI="AstIsapi.dll?SetEmailConfig";
	public static final String GET_ALERT_LOG_URI="AstIsapi.dll?GetAlertLog";
	public static final String CLEAR_ALERT_URI="AstIsapi.dll?ClearAlert";

	//Reports
	public static final String GET_REPORT_URL= "AstIsapi.dll?GetReport";
	public static final String GET_CLUSTERWIDE_ALERT_URL= "AstIsapi.dll?GetClusterWideAlertList";

	public static final String GET_PRODUCT_INFO_URL = "ASTisapi.dll?GetProductInfoList";
	public static final String GET_CLUSTER_INFO_URL = "ASTisapi.dll?GetClusterInfoList";
	public static final String GET_CUP_INFO_URL = "ASTisapi.dll?GetCUPServiceInfoList";
	public static final String GET_SERVICE_PRODUCTID_MAP_INFO_URL = "ASTisapi.dll?GetSerivceToProductIDInfoList";
	public static final String GET_CTI_INFO_URL = "ASTisapi.dll?GetCTIIDInfoList";

	//Trace & Log Central
	public static final String NODES_URI = "MainServlet.class?htxtFunctionName=NodeListController";
	public static final String TRACE_SERVICES_URI = "MainServlet.class?htxtFunctionName=ServiceListController";
	public static final String TIMEZONE_URI = "MainServlet.class?htxtFunctionName=TimeZoneController";
	/**
	 * COLLECT_URI, DOWNLOAD_URI, SCHEDULE_DEL_URI and TOKEN_URI end in "=", so callers concatenate
	 * the value right after them; every MainServlet spec is resolved against a "/tracecollection/"
	 * base.
	 */
	public static final String COLLECT_URI = "MainServlet.class?htxtFunctionName=ServiceabilityQueryController&OnDemandSubType=";
	public static final String STATUS_URI = "MainServlet.class?htxtFunctionName=ServiceabilityStatusController";
	public static final String DOWNLOAD_URI = "MainServlet.class?htxtFunctionName=FileDownloadController&filePath=";
	public static final String SCHEDULE_DEL_URI = "MainServlet.class?htxtFunctionName=ScheduleRemoveController&scheduleId=" ;// followed by a schedule ID
	public static final String SCHEDULE_LIST_URI = "MainServlet.class?htxtFunctionName=ScheduleListController";
	public static final String SFTPTEST_URI = "MainServlet.class?htxtFunctionName=SFTPTestController";
	public static final String TOKEN_URI = "MainServlet.class?htxtFunctionName=FileDownloadController&cmd=";
	public static final String EVENTJOB_LIST_URI = "MainServlet.class?htxtFunctionName=JobListController";
	public static final String RUNNING_SERVICE_URI = "MainServlet.class?htxtFunctionName=TCTRunningServiceListController";
	public static final String LITEONDEMAND_URI = "MainServlet.class?htxtFunctionName=LiteOnDemandController";
	public static final String UTIL_URI = "MainServlet.class?htxtFunctionName=UtilController";
	public final static String SMC_URL = "MainServlet.class?htxtFunctionName=SystemMonitorController";
	public static final String ACC_URL = "MainServlet.class?htxtFunctionName=AlarmCatalogsListController";

	/**
	 * Chooses "https" over "http" for every server-named builder and for the four-argument
	 * openURL. In the POST helpers it selects HttpsConnectionHandler instead of
	 * URL.openConnection.
	 */
	public static boolean _bIsSecureEnabled = true; 	//default to true
	/**
	 * Read only by the builders that take a server name; codebase-relative URLs keep whatever port
	 * _codeBase already carries.
	 */
	public static int _port = 80;

	public static Applet _applet = null;
	/**
	 * Base for most builders. Here setApplet assigns it only in applet mode, and getHost, getPort
	 * and openURL(host, file) dereference it directly, so it must be non-null before they run.
	 */
	public static URL _codeBase = null;
	/**
	 * Package-visible base for GetNodesURL and GetServicesURL. The server-named trace builders
	 * change it only for the length of one call.
	 */
	static URL _tctCodeBase = null;
	static boolean _isApplet = false;

	// hold authorization info
	static String _authorization;
	/**
	 * Header name used for the Basic credential in the non-SSO branch of setAuthenticationHeader.
	 */
	static String AUTHORIZATION_HEADER = "Authorization";

	public static int MAX_LENGTH = 896;

	public static String VOICE_DOWNLOAD_PAGE =  "http://downloads.example/cgi-bin/tablebuild.pl/voice-tool";

	/**
	 * Plain session cookie, as last received in a Set-Cookie that does not contain
	 * "JSESSIONIDSSO"; the POST helpers replay it on each request.
	 */
	private static String g_sSessionCookie = null;
	/**
	 * Cookie whose text contains "JSESSIONIDSSO"; kept apart from the plain one so that
	 * handleCookie4URLConnection can send both.
	 */
	private static String g_sSessionSSOCookie = null;

	/**
	 * When isApplet is false, _codeBase is left as it was, so a standalone client has to supply it
	 * some other way before the codebase builders are usable.
	 */
	public static void setApplet(Applet applet, boolean isApplet) {
		_applet = applet;
		_isApplet = isApplet;
		if (_isApplet) {
			_codeBase = applet.getCodeBase();
		}
	}
	public static Applet getApplet() {
		return _applet;
	}
	public static boolean isApplet() {
		return _isApplet;
	}
	/**
	 * Throws NullPointerException if _codeBase was never set.
	 */
	public static String getHost() {
		return _codeBase.getHost();
	}
	/**
	 * URL.getPort returns -1 when the codebase has no explicit port; the four-argument openURL
	 * treats -1 like 80 and omits the port.
	 */
	public static int getPort() {
		return _codeBase.getPort();
	}
	public static URL closeURL() {
		try {
			// Same resolution rule as the other codebase builders: "dummy.htm" sits in the
			// codebase directory.
			return new URL(_codeBase, "dummy.htm");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL getMLAPermissionURL() {
		try {
			return new URL(_codeBase, GET_MLA_PERMISSION_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL getProductDeployedURL() {
		try {
			return new URL(_codeBase, GET_PRODUCT_DEPLOYED_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL getProductDeployedURL(String serverName){
		URL baseURL = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			baseURL = new URL(protocol, serverName, _port, "/ast/");
			URL url = new URL(baseURL, GET_PRODUCT_DEPLOYED_URI);
			System.out.println("URL is "+url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;				
	}
	
	
	public static URL getCCMVersionURL() {
		try {
			return new URL(_codeBase, GET_CCM_VERSION_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Catches only MalformedURLException, which is also what a null _codeBase produces for a spec
	 * with no protocol, so that case still returns null.
	 */
	public static URL getPluginListURL() {
		try {
			return new URL(_codeBase, PLUGIN_LIST_URI);
		} catch (MalformedURLException me) {
			me.printStackTrace();
			return null;
		}
	}
	public static URL getServerVersionURL(){
		try{
			return new URL(_codeBase, SERVER_VER_XML_URI);
		} catch (MalformedURLException me){
			me.printStackTrace();
			return null;
		}
	}
	/**
	 * pluginName is appended as is: "x.jar" resolves to /ast/plugin/x.jar on the codebase host.
	 */
	public static URL getPluginURL(String pluginName) {
		URL url = null;
		try {
			url = new URL(_codeBase, PLUGIN_STORE_URI + pluginName);
		} catch (MalformedURLException me) {
			me.printStackTrace();
		}
		return url;
	}

	public static URL perfmonCounterURL() {
		try {
			return new URL(_codeBase, PERFMON_COUNTER_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * URLEncoder.encode(String) uses the platform default charset and turns spaces into "+".
	 */
	public static URL hostCounterURL(String host) {
		try {
			return new URL(_codeBase, HOST_COUNTER_URI + "?Host=" + URLEncoder.encode(host));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL instanceURL(String host, String object) {
		try {
			return new URL(_codeBase, INSTANCE_URI + "?Host=" + URLEncoder.encode(host) + "&Object=" + URLEncoder.encode(object));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL descURL(String counter) {
		try {
			return new URL(_codeBase, DESC_URI + "?Counter=" + URLEncoder.encode(counter));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL openQueryURL() {
		try {
			return new URL(_codeBase, OPEN_QUERY_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * The handle is appended without encoding, whereas addCounterInputStream encodes it before
	 * posting.
	 */
	public static URL closeQueryURL(String queryHandle) {
		try {
			return new URL(_codeBase, CLOSE_QUERY_URI + "?queryHandle=" + queryHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL addCounterURL(String queryHandle, String counter) {
		try {
			return new URL(_codeBase, ADD_COUNTER_URI + "?queryHandle=" + queryHandle + "&Counter=" + URLEncoder.encode(counter));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * POST form of addCounterURL. The command name travels in the body field MfcISAPICommand
	 * instead of the query string, and a failed request returns null.
	 */
	public static InputStream addCounterInputStream(String queryHandle, String counter) {
		String content = "MfcISAPICommand=PerfmonAddCounter" + "&queryHandle=" + URLEncoder.encode(queryHandle) + "&Counter="
				+ URLEncoder.encode(counter);
		return getPostInputStream(content);
	}
	public static URL removeCounterURL(String queryHandle, String counter) {
		try {
			return new URL(_codeBase, REMOVE_COUNTER_URI + "?queryHandle=" + queryHandle + "&Counter=" + URLEncoder.encode(counter));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL queryCounterURL(String handle) {
		try {
			return new URL(_codeBase, QUERY_COUNTER_URI + "?queryHandle=" + handle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	// log central
	public static URL queryServicesURL() {
		try {
			return new URL(_codeBase, QUERY_SERVICES_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	// device
	public static URL deviceInfoURL() {
		try {
			return new URL(_codeBase, DEVICE_INFO_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only _searchPattern is URL-encoded; each other DeviceQuery field is appended as its string
	 * form, so those values have to be URL-safe already.
	 */
	public static URL queryDeviceURL(DeviceQuery query) {
		try {
			return new URL(_codeBase, QUERY_DEVICE_URI + "?Type=" + query._type + "&NodeName=" + query._node + "&SubSystemType="
					+ query._subSystem + "&DownloadStatus=" + query._dnldStatus + "&Status=" + query._status + "&MaxDevices="
					+ query._maxDevices + "&Model=" + query._model + "&SearchType=" + query._searchType + "&SearchPattern="
					+ URLEncoder.encode(query._searchPattern) + "&Protocol=" + query._protocol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The id is encoded before it is appended, so ids containing "&" or spaces cannot split the
	 * query string.
	 */
	public static URL pollDeviceURL(String queryId) {
		try {
			String encoded = URLEncoder.encode(queryId);
			return new URL(_codeBase, POLL_DEVICE_URI + "?QueryId=" + encoded);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL removeDeviceQueryURL(String queryId) {
		try {
			String encoded = URLEncoder.encode(queryId);
			return new URL(_codeBase, REMOVE_DEVICE_QUERY_URI + "?QueryId=" + encoded);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same parameter order as queryDeviceURL without the trailing Protocol parameter.
	 */
	public static URL searchDeviceURL(DeviceQuery query) {
		try {
			return new URL(_codeBase, SEARCH_DEVICE_URI + "?Type=" + query._type + "&NodeName=" + query._node + "&SubSystemType="
					+ query._subSystem + "&DownloadStatus=" + query._dnldStatus + "&Status=" + query._status + "&MaxDevices="
					+ query._maxDevices + "&Model=" + query._model + "&SearchType=" + query._searchType + "&SearchPattern="
					+ URLEncoder.encode(query._searchPattern));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL devicePortQueryURL(String deviceName, String nodeName) {
		try {
			return new URL(_codeBase, DEVICE_PORT_QUERY_URI + "?DeviceName=" + deviceName + "&NodeName=" + nodeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A boolean concatenated to a string becomes "true" or "false" here, unlike EnableAlertURL,
	 * which sends "1" or "0".
	 */
	public static URL deviceDescQueryURL(String deviceName, boolean subSystem) {
		try {
			return new URL(_codeBase, DEVICE_DESC_QUERY_URI + "?DeviceName=" + deviceName + "&SubSystem=" + subSystem);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//CTI Manager
	public static URL openCtiMgrSearchURL(CtiObjectQuery query) {
		// Of the CtiObjectQuery fields, only _searchPattern is encoded; the query id returned by
		// the server is later passed to pollCtiURL and closeCtiMgrSearchURL.
		try {
			return new URL(_codeBase, OPEN_CTIMGR_SEARCH_URI + "?Type=" + query._type + "&NodeName=" + query._node + "&Status="
					+ query._status + "&MaxItems=" + query._maxItems + "&DevName=" + query._devName + "&DirNumber="
					+ query._dirNumber + "&SearchType=" + query._searchType + "&SearchPattern=" + URLEncoder.encode(query._searchPattern));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL closeCtiMgrSearchURL(String queryId) {
		try {
			return new URL(_codeBase, CLOSE_CTIMGR_SEARCH_URI + "?QueryId=" + queryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL pollCtiURL(String queryId) {
		try {
			return new URL(_codeBase, POLL_CTI_URI + "?QueryId=" + queryId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL ctiMgrSearchURL(CtiObjectQuery query) {
		try {
			return new URL(_codeBase, CTIMGR_SEARCH_URI + "?Type=" + query._type + "&NodeName=" + query._node + "&Status="
					+ query._status + "&MaxItems=" + query._maxItems + "&DevName=" + query._devName + "&DirNumber="
					+ query._dirNumber + "&SearchType=" + query._searchType + "&SearchPattern=" + URLEncoder.encode(query._searchPattern));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//BHCC
	public static URL BHCCURL() {
		try {
			return new URL(_codeBase, QUERY_BHCC_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL aboutURL() {
		try {
			return new URL(_codeBase, ABOUT_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//config management
	public static URL listConfigURL() {
		try {
			return new URL(_codeBase, LIST_CONFIG_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL openConfigURL(String config) {
		try {
			String encoded = URLEncoder.encode(config);
			return new URL(_codeBase, OPEN_CONFIG_URI + "?ConfigName=" + encoded);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Puts the whole encoded content into the query string; saveConfigInputStream sends the same
	 * two fields in a POST body instead.
	 */
	public static URL saveConfigURL(String config, String content) {
		try {
			String encodedName = URLEncoder.encode(config);
			String encodedContent = URLEncoder.encode(content);

			return new URL(_codeBase, SAVE_CONFIG_URI + "?ConfigName=" + encodedName + "&Content=" + encodedContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The body is "MfcISAPICommand=SaveConfig&ConfigName=<enc>&Content=<enc>", posted to the bare
	 * AST_POST_URI.
	 */
	public static InputStream saveConfigInputStream(String configName, String content) {
		String colBody = "MfcISAPICommand=SaveConfig" + "&ConfigName=" + URLEncoder.encode(configName);
		String postBody = colBody + "&Content=" + URLEncoder.encode(content);
		return getPostInputStream(postBody);
	}

	public static URL removeConfigURL(String config) {
		try {
			String encoded = URLEncoder.encode(config);
			return new URL(_codeBase, DELETE_CONFIG_URI + "?ConfigName=" + encoded);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//----------------- JRTMT -----------------------
	public static void openURL(String host, String file) {
		// Opens in a new window ("_blank") on the codebase's port; a port of -1 is passed on and
		// then dropped by the four-argument overload.
		openURL("_blank", host, _codeBase.getPort(), file);
	}
	/**
	 * Always hands the string to BrowserControl, even in applet mode, and only logs a failure.
	 */
	public static void openURL(String url) {
		try {
			BrowserControl.displayURL(url.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always plain http on the default port, whatever _bIsSecureEnabled says.
	 */
	public static void openPhoneGatewayURL(String host, String file) {
		try {
			String protocol = "http";
			String name = "_blank";
			URL url = new URL(protocol, host, file);
			if (isApplet()) {
				_applet.getAppletContext().showDocument(url, name);
			} else {
				BrowserControl.displayURL(url.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void openURL(String name, String host, int port, String file) {
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";

			URL url;
			// The three-argument URL constructor leaves the port at -1, so the protocol's default
			// port applies.
			if (port == -1 || port == 80) {
				url = new URL(protocol, host, file);
			} else {
				url = new URL(protocol, host, port, file);
			}
			// An applet asks its browser context to show the page in the target window name; a
			// standalone client launches an external browser.
			if (isApplet()) {
				_applet.getAppletContext().showDocument(url, name);
			} else {
				BrowserControl.displayURL(url.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The only public entry to getPostRisInputStream; it returns null when the request fails.
	 */
	public static InputStream QueryRisInputStream(String postContent) {
		return getPostRisInputStream(postContent);
	}
	/**
	 * Posts an already URL-encoded form body to AST_POST_URI and returns the response stream, or
	 * null on any exception; the caller owns and must close the returned stream.
	 */
	private static InputStream getPostInputStream(String content) {
		try {
			URL url = new URL(_codeBase, AST_POST_URI);
			Debug.trace("UrlFactory.getPostInputStream url:", DebugPriority.DP_INFO, url.toString());
			Debug.trace("   post content-->", DebugPriority.DP_INFO, content);

			// secure connections are created through HttpsConnectionHandler
			URLConnection urlConn = null;

			// Both branches yield a URLConnection, so everything after this point does not depend
			// on the scheme.
			if (_bIsSecureEnabled) {
				String urlString = url.toString();
				urlConn = HttpsConnectionHandler.getInstance().getHttpsURLConnection(urlString);
			} else {
				urlConn = url.openConnection();
			}

			// Must come before getOutputStream, which rejects output on a connection that does not
			// allow it.
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);

			// set authentication header
			UrlFactory.setAuthenticationHeader(urlConn);
			// Only the plain session cookie is sent here; the SSO cookie is added only by
			// handleCookie4URLConnection.
			if (getSessionCookie() != null) {
				setUrlSessionCookie(urlConn, getSessionCookie());
			}

			// Request headers have to be set before this call, because opening the output stream
			// connects.
			OutputStream os = urlConn.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			// writeBytes keeps only the low byte of each char, which is safe only because callers
			// send URL-encoded ASCII.
			dos.writeBytes(content);
			dos.close();

			// Reading the response after the body is closed completes the request; an HTTP error
			// status surfaces as an IOException and leads to null.
			return urlConn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same steps as getPostInputStream, except that the command is in the URL and the body is the
	 * caller's raw content.
	 */
	private static InputStream getPostRisInputStream(String postContent) {
		try {
			// Gives "ASTIsapi.dll?QueryRis" relative to the codebase.
			URL url = new URL(_codeBase, AST_POST_URI + "QueryRis");
			Debug.trace("UrlFactory.getPostRisInputStream url:", DebugPriority.DP_INFO, url.toString());
			Debug.trace("   post content-->", DebugPriority.DP_INFO, postContent);

			URLConnection urlConn = null;

			if (_bIsSecureEnabled) {
				String urlString = url.toString();
				urlConn = HttpsConnectionHandler.getInstance().getHttpsURLConnection(urlString);
			} else {
				urlConn = url.openConnection();
			}

			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);

			// set authentication header
			UrlFactory.setAuthenticationHeader(urlConn);
			if (getSessionCookie() != null) {
				setUrlSessionCookie(urlConn, getSessionCookie());
			}
			OutputStream os = urlConn.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			dos.writeBytes(postContent);
			dos.close();

			return urlConn.getInputStream();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Produces "ASTisapi.dll?RefreshCache&Item=PerfmonObject" relative to the codebase.
	 */
	public static URL refreshPerfmonURL() {
		try {
			return new URL(_codeBase, CM_REFRESH_URI + "&Item=PerfmonObject");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL serverVersionURL() {
		try {
			return new URL(_codeBase, SERVER_VERSION_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL getEmailConfigURL(){
		try{
			return new URL(_codeBase,GET_EMAIL_CONFIG_URI);
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public static URL setEmailConfigURL(String emailconfig){
		try{
			// Encoding the configuration keeps characters such as "&" or "=" inside it from ending
			// the parameter.
			return new URL(_codeBase,SET_EMAIL_CONFIG_URI+"?EmailConfig="+URLEncoder.encode(emailconfig));
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	//Alert
	public static URL alertSummaryURL() {
		try {
			return new URL(_codeBase, GET_ALERT_SUMMARY_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL GetAlertSuspensionStatusURL(){
		try {
			return new URL(_codeBase, GET_ALERT_SUSPEND_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL SetAlertSuspensionStatusURL(String clusterAlertSuspend){
		try {
			// The flag is passed as text and encoded, so the caller decides its exact form.
			return new URL(_codeBase, SET_ALERT_SUSPEND_URI+"&ClusterAlertSuspend="+URLEncoder.encode(clusterAlertSuspend));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL GetAlertConfigURL(String alertname){
		try {
			return new URL(_codeBase, GET_ALERT_CONFIG_URI+"&Name="+URLEncoder.encode(alertname));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static URL SetAlertConfigURL(String alertname,String alertConfig){
		try {
			return new URL(_codeBase, SET_ALERT_CONFIG_URI+"&Name="+URLEncoder.encode(alertname)+"&AlertConfig="+URLEncoder.encode(alertConfig));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL AddAlertURL(String alertname,String alertConfig){
		try {
			return new URL(_codeBase, ADD_ALERT_URI+"&Name="+URLEncoder.encode(alertname)+"&AlertConfig="+URLEncoder.encode(alertConfig));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL RemoveAlertURL(String alertname){
		try {
			return new URL(_codeBase, REMOVE_ALERT_URI+"&Name="+URLEncoder.encode(alertname));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL GetNodeAlertStatusURL(String alertname){
		try {
			return new URL(_codeBase, GET_NODE_ALERT_STATUS_URI+"&Name="+URLEncoder.encode(alertname));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static URL SetNodeAlertStatusURL(String alertname,String nodelist){
		try {
			return new URL(_codeBase, SET_NODE_ALERT_STATUS_URI+"&Name="+URLEncoder.encode(alertname)+"&NodeList="+URLEncoder.encode(nodelist));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;	
	}

	public static URL ListAlertActionURL(){
		try {
			return new URL(_codeBase, LIST_ALERT_ACTION_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}

	public static URL removeAlertActionURL(String actionName){
		try{
			return new URL(_codeBase, REMOVE_ALERT_ACTION_URI+"&Name="+URLEncoder.encode(actionName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}

	public static URL GetAlertActionConfigURL(String actionname){
		try {
			return new URL(_codeBase, GET_ALERT_ACTION_CONFIG_URI+"&Name="+URLEncoder.encode(actionname));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	public static URL SetAlertActionURL(String actionname,String actionConfig){
		try {
			return new URL(_codeBase, SET_ALERT_ACTION_CONFIG_URI+"&Name="+URLEncoder.encode(actionname)+"&ActionConfig="+URLEncoder.encode(actionConfig));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	public static URL AddAlertActionURL(String actionname,String actionConfig){
		try {
			return new URL(_codeBase, ADD_ALERT_ACTION_URI+"&Name="+URLEncoder.encode(actionname)+"&ActionConfig="+URLEncoder.encode(actionConfig));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	/**
	 * EnableAlertURL("A B", true) gives "AstIsapi.dll?EnableAlert&Name=A+B&IsEnabled=1".
	 */
	public static URL EnableAlertURL(String alertName,boolean IsEnabled){
		try {
			return new URL(_codeBase, ENABLE_ALERT_URI+"&Name="+URLEncoder.encode(alertName)+"&IsEnabled="+(IsEnabled==true?"1":"0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	public static URL ClearAlertURL(String alertName){
		try {
			return new URL(_codeBase, CLEAR_ALERT_URI+"&Name="+URLEncoder.encode(alertName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	public static URL GetAlertDetailURL(String alertName){
		try {
			return new URL(_codeBase, GET_ALERT_DETAIL_URI+"&Name="+URLEncoder.encode(alertName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	public static URL GetAlertLogURL(boolean initialRequest, String stateInfo){
		try {
			// The first-request flag becomes "1" or "0", and the caller's state text is encoded
			// after it.
			return new URL(_codeBase, GET_ALERT_LOG_URI+"&IsInitialRequest="+(initialRequest==true?"1":"0")+
					"&StateInfo="+URLEncoder.encode(stateInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;			
	}

	public static URL GetClusterwideAlertListURL(){
		try {
			return new URL(_codeBase, GET_CLUSTERWIDE_ALERT_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	public static URL GetProductInfoListURL(){
		try {
			// The URL is built twice, once for the console message and once for the return value;
			// both come from the same inputs.
			System.out.println("returning this url "+new URL(_codeBase, GET_PRODUCT_INFO_URL));
			return new URL(_codeBase, GET_PRODUCT_INFO_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	public static URL GetClusterInfoListURL(){
		try {
			System.out.println("returning this url "+new URL(_codeBase, GET_CLUSTER_INFO_URL));
			return new URL(_codeBase, GET_CLUSTER_INFO_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}
	public static URL GetCUPInfoListURL(){
		try {
			System.out.println("returning this url "+new URL(_codeBase, GET_CUP_INFO_URL));
			return new URL(_codeBase, GET_CUP_INFO_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}

	/**
	 * Joins the name and password with ":" (for example "user:pass") and stores the Base64 text,
	 * which setAuthenticationHeader later sends as "Basic <text>". If encoding throws,
	 * _authorization keeps its previous value.
	 */
	public static void setBase64Authentication(String name, String pwd) {
		try {
			String nameAndPwd = name + ":" + pwd;
			_authorization = Base64.base64Encode(nameAndPwd);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Does nothing in applet mode. Otherwise it picks Basic credentials, a Bearer token or the SSO
	 * cookie, using the state held in JRtmtMainEnv.
	 */
	public static void setAuthenticationHeader(URLConnection conn) {
		if (!UrlFactory.isApplet()) {
			// Reads as !isSSOMode || (name != null && passWord != null): outside SSO mode, or with
			// both credentials known, Basic is used.
			if (!JRtmtMainEnv.isSSOMode || JRtmtMainEnv.name != null && JRtmtMainEnv.passWord != null) {
				conn.setAllowUserInteraction(false);
				conn.setRequestProperty(UrlFactory.AUTHORIZATION_HEADER, "Basic " + UrlFactory._authorization);

			} else {
				// In SAML SSO mode a Bearer token is sent; with no credentials, the /ast check
				// below adds the directory cookie whether or not SAML is on.
				if (JRtmtMainEnv.isSAMLSSOMode) {
					conn.setRequestProperty("Authorization", "Bearer " + JRtmtMainEnv.access_token);
				}
				// in SSO mode, ast calls carry the SSO cookie
				if (conn.getURL().toString().contains("/ast")) {
					// Only URLs whose text contains "/ast" receive this cookie; other paths go
					// without authentication from this method.
					conn.addRequestProperty("Cookie", JRtmtMainEnv.iPlanetDirProCookie);
				}
			}
		}
	}

	/**
	 * pCookie must not be null, since indexOf is called on it. Text containing "JSESSIONIDSSO"
	 * updates the SSO slot and any other text updates the plain slot, so one does not overwrite
	 * the other.
	 */
	public static void setSessionCookie(String pCookie) {
		// JSESSIONIDSSO contain "JSESSIONIDSSO"
		if (pCookie.indexOf("JSESSIONIDSSO") > -1) {
			// if not equal to prev sessionSSO KEY, update it
			if (g_sSessionSSOCookie == null || !pCookie.equals(g_sSessionSSOCookie)) {
				g_sSessionSSOCookie = pCookie;
				Debug.trace("[Cookie]", DebugPriority.DP_INFO, "SSO cookie received");
			}

		} else {
			// The log message is written only when the value changes, so receiving the same cookie
			// again adds no trace line.
			if (g_sSessionCookie == null || !pCookie.equals(g_sSessionCookie)) {
				g_sSessionCookie = pCookie;
				Debug.trace("[Cookie]", DebugPriority.DP_INFO, "cookie received");
			}
		}
	}
	/**
	 * After this call the POST helpers and handleCookie4URLConnection send no cookies until a new
	 * Set-Cookie arrives.
	 */
	public static void clearSessionCookie(){
		g_sSessionCookie = null;
		g_sSessionSSOCookie =  null;
	}
	public static String getSessionCookie() {
		return g_sSessionCookie;
	}

	public static String getSessionSSOCookie() {
		return g_sSessionSSOCookie;
	}

	/**
	 * In applet mode nothing is added. Otherwise, outside SSO mode, the text is cut at "Path=":
	 * "JSESSIONID=abc; Path=/ast; Secure" becomes "JSESSIONID=abc; ". In SSO mode the value is
	 * sent untrimmed.
	 */
	private static void setUrlSessionCookie(URLConnection urlConn, String pCookieToSet) {
		if (!isApplet()) {
			if (pCookieToSet != null && !JRtmtMainEnv.isSSOMode) {
				// drop the cookie attributes starting at Path=
				int pathIndex = pCookieToSet.indexOf("Path=");
				// Without "Path=" the value is sent unchanged.
				if (pathIndex > -1) {
					pCookieToSet = pCookieToSet.substring(0, pathIndex);
				}

				Debug.trace("[Cookie]", DebugPriority.DP_INFO, "cookie set in url request");
			}
			
			// addRequestProperty appends instead of replacing, so two calls on one connection send
			// both cookies.
			urlConn.addRequestProperty("Cookie", pCookieToSet);
		}
	}
	
	/**
	 * Sends the stored SSO and session cookies, opens the response, then keeps any Set-Cookie
	 * value the server returned. Cookies must be added before getInputStream, because request
	 * properties cannot change once the connection is made.
	 */
	public static InputStream handleCookie4URLConnection(URLConnection pConnection)throws IOException{
		 
		InputStream in = null;
		if (UrlFactory.getSessionSSOCookie() != null)// if session exists, get one and continue
		{
			UrlFactory.setUrlSessionCookie(pConnection, UrlFactory.getSessionSSOCookie());
		}

		if (UrlFactory.getSessionCookie() != null)// if session exists, get one and continue
		{
			UrlFactory.setUrlSessionCookie(pConnection, UrlFactory.getSessionCookie());
		}

		in = pConnection.getInputStream();
		// getHeaderField returns one value, so when several Set-Cookie headers arrive only one of
		// them is stored.
		String sResponseCookie = pConnection.getHeaderField("Set-Cookie");
		if (sResponseCookie != null)// server sent a cookie
		{
			// setSessionCookie sorts the value into the SSO or plain slot depending on its text.
			UrlFactory.setSessionCookie(sResponseCookie);
		}
		return in;
	}

	/**
	 * A null page name shows an error dialog and returns without opening anything.
	 */
	public static void showContextHelpPage(String pJspFileName) {
		if (pJspFileName == null) {
			JOptionPane.showMessageDialog(Env._parentFrame, "help text for this window is not available!", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		String contextHelpUrlBase = ResourcesLoader.getInstance().getContextHelpUrlBase();
		String contextHelpUrlPageName = pJspFileName;
		String pagePostFixStr = ResourcesLoader.getInstance().getPagePostFixStr();

		// Plain concatenation: base "help/" plus page "x" plus postfix ".html" would give
		// "help/x.html"; no separators are added.
		String sAllInOne = contextHelpUrlBase + contextHelpUrlPageName + pagePostFixStr;
		Debug.trace("[ContextHelpPage]", DebugPriority.DP_INFO, sAllInOne);

		// Opens on the codebase host and port, so _codeBase must be set.
		openURL(UrlFactory.getHost(), sAllInOne);
	}

	// utility method to normalize any String we send through the URL.
	public static String normalize(String url) {
		// Escapes only the characters listed in the switch and copies the rest: "a b:c" becomes
		// "a%20b%3ac". Other reserved characters, such as "&", pass through unchanged.
		StringBuffer buf = new StringBuffer();
		// A null input loops zero times and returns "".
		int len = (url != null) ? url.length() : 0;
		for (int i = 0; i < len; i++) {
			char ch = url.charAt(i);

			switch (ch) {
			case ' ':
				buf.append("%20");
				break;
			case '%':
				buf.append("%25");
				break;
			case '+':
				buf.append("%2b");
				break;
			case ':':
				buf.append("%3a");
				break;
			case '\n':
				buf.append("%0d");
				break;
			case '#':
				buf.append("%23");
				break;
			default:
				buf.append(ch);
				break;
			}
		}
		return buf.toString();
	}

	public static URL GetNodesURL(){
		try {
			// Uses _tctCodeBase as it stands; if it is null the resolution fails and null is
			// returned.
			URL url = new URL(_tctCodeBase, NODES_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}

	/**
	 * Builds a "/tracecollection/" base for serverName, resolves the SFTP test spec against it,
	 * and restores the previous _tctCodeBase before returning.
	 */
	public static URL GetSftpTestURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			// The old value is saved before the field is replaced, so the finally block can put it
			// back.
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, SFTPTEST_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Runs after the return value has been computed, so the URL keeps the temporary base
			// while the shared field gets its prior value back, on success and on failure alike.
			_tctCodeBase = old_codeBase;
		}
		return null;		
	}

	public static URL GetServicesURL(){
		try {
			// Same dependency on _tctCodeBase as GetNodesURL.
			return new URL(_tctCodeBase, TRACE_SERVICES_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}

	/*
	 * Returns loading services URL for one CUP Node.
	 * Caller should define the serverName.
	 */
	public static URL GetServicesURLCUPNode(String serverName){
		// Uses a local base, so the shared _tctCodeBase is never touched.
		URL baseURL = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			baseURL = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(baseURL, TRACE_SERVICES_URI);
			System.out.println("URL is "+url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;				
	}

	/*
	 * Returns loading services to productId map URL.
	 * Caller should define the serverName.
	 */
	public static URL GetServicesToProductIDMap(String serverName){
		// Based on "/ast/" rather than "/tracecollection/", because this command is served by the
		// ISAPI endpoint.
		URL baseURL = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			baseURL = new URL(protocol, serverName, _port, "/ast/");
			URL url = new URL(baseURL, GET_SERVICE_PRODUCTID_MAP_INFO_URL);
			System.out.println("URL is "+url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same save, replace and restore pattern as GetSftpTestURL, with the time-zone command.
	 */
	public static URL GetTimeZoneURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");			
			URL url = new URL(_tctCodeBase, TIMEZONE_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;		
	}

	/**
	 * The service name is appended without encoding: serviceName "S1" ends the URL with
	 * "OnDemandSubType=S1".
	 */
	public static URL GetOnDemandURL(String serverName, String serviceName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			String fullService = COLLECT_URI+serviceName;
			URL url = new URL(_tctCodeBase, fullService);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;		
	}

	/**
	 * Gives "...FileDownloadController&cmd=<tokenVal>&fileType=<roleName>", with neither value
	 * encoded.
	 */
	public static URL GetTokenURL(String serverName, String tokenVal, String roleName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			String fullToken = TOKEN_URI+tokenVal+"&fileType="+roleName;
			URL url = new URL(_tctCodeBase, fullToken);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;		
	}

	/**
	 * Same pattern as the other trace builders, using the on-demand status command.
	 */
	public static URL GetOnDemandStatusURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, STATUS_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;				
	}

	/**
	 * Same pattern, using the schedule-list command; SCHEDULE_DEL_URI plus an id can go through
	 * GetRemoteServerURI.
	 */
	public static URL GetScheduleListURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, SCHEDULE_LIST_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;				
	}

	/**
	 * General form of the trace builders: any MainServlet spec, possibly with appended values, is
	 * resolved against the server's "/tracecollection/" base.
	 */
	public static URL GetRemoteServerURI(String uri, String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, uri);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;				
	}

	/**
	 * Same save, replace and restore pattern, using the event job list command.
	 */
	public static URL GetEventJobListURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, EVENTJOB_LIST_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;						
	}

	/**
	 * Same pattern, using the running-service list command.
	 */
	public static URL GetRunningServiceURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");			
			URL url = new URL(_tctCodeBase, RUNNING_SERVICE_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;				
	}

	/**
	 * Same pattern, using the lite on-demand command.
	 */
	public static URL GetLiteOnDemandURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, LITEONDEMAND_URI);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;				
	}

	/**
	 * Same pattern, using the system monitor command.
	 */
	public static URL GetSystemMonitorControllerURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, SMC_URL);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;				
	}

	/**
	 * Same pattern, using the alarm catalog list command.
	 */
	public static URL GetAlarmCatalogsListControllerURL(String serverName){
		URL old_codeBase = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			old_codeBase = _tctCodeBase;
			_tctCodeBase = new URL(protocol, serverName, _port, "/tracecollection/");
			URL url = new URL(_tctCodeBase, ACC_URL);
			System.out.println("URL is "+ url);
			return url;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			_tctCodeBase = old_codeBase;
		}
		return null;				
	}
	/**
	 * Example: report "R" and category "C" on "node1" give
	 * ".../ast/AstIsapi.dll?GetReport&cmd=R&type=C"; neither value is encoded.
	 */
	public static URL GetReportURL(String serverName, String category, String report){
		URL baseURL = null;
		try {
			String protocol = "http";
			if (_bIsSecureEnabled)
				protocol = "https";
			baseURL = new URL(protocol, serverName, _port, "/ast/");
			return new URL(baseURL, GET_REPORT_URL+"&cmd="+report+"&type="+category);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;			
	}
	public static URL GetCTIIDInfoListURL(){
		try {
			// As in GetProductInfoListURL, the URL is built twice, once for the console message
			// and once for the return value.
			System.out.println("returning this url "+new URL(_codeBase, GET_CTI_INFO_URL));
			return new URL(_codeBase, GET_CTI_INFO_URL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;					
	}
}
