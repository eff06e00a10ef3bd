/*
 * Collects device, remote-device and device-pool settings from the database into nested maps of
 * display groups for an admin page, and runs the stored-procedure sequence that logs a device out.
 * Each public get method maps lower-case column labels to ColumnItem entries (message key,
 * optional name-lookup SQL, display group), runs one or more SELECTs through executeSql or
 * executeMultiSql, and returns the displayHashMap field those helpers fill. The helpers open a
 * fresh CCMConnector per query, turn fk and tk columns into readable names with one extra query
 * each, and store every value under its localized label. Results collect in the shared
 * displayHashMap field, and the resources field is swapped during the device pool query, so calls
 * on one instance interleave through that shared state.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceConfigurationUtil {

	/**
	 * Instance logger; every diagnostic in this class, including the dumps of collected values, is
	 * written at debug level.
	 */
	private Log LOG = LogFactory.getLog(DeviceConfigurationUtil.class); 
	/**
	 * Default message bundle that turns each ColumnItem resourceId into a display label; the
	 * three-argument executeSql replaces it for the duration of one query.
	 */
	private CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

	// key is display group, value is a map of label to display item (Label/Value)
	HashMap displayHashMap = new HashMap();
	
	/**
	 * Keys of each display item map: LABEL_STRING holds the localized label and VALUE_STRING the
	 * formatted column value.
	 */
	public final static String LABEL_STRING = "Label";
	public final static String VALUE_STRING = "Value";

	
	/**
	 * Retrieves remote device information
	 * @param pkid pkid of device whose information needs to be retrieved
	 * @return Hashmap of display groups, or null on error
	 */
	public HashMap getRemoteDeviceInformation(String pkid) {

		HashMap tableHashMap = new HashMap();
        String sql;
        
		try {			
			// Starts from an empty result so groups from an earlier call on this instance do not
			// show up in this one.
			displayHashMap = new HashMap();

			// Keys must be lower-case because executeSql lowercases each result column label
			// before looking it up, so a key containing capitals would never match.
			HashMap rmtpropertyHashMap = new HashMap();
			tableHashMap.put("device", rmtpropertyHashMap);

			// Every item here goes into the EMCCDynamic group; entries with null lookup SQL are
			// shown as read, tk columns get their type-table name and fk columns the referenced
			// row's name.
			rmtpropertyHashMap.put("devicename", new ColumnItem("emccdynamic.devicename", null, "EMCCDynamic"));
			rmtpropertyHashMap.put("tkmodel", new ColumnItem("emccdynamic.tkmodel", " select name from typemodel ", "EMCCDynamic"));
			rmtpropertyHashMap.put("tkproduct", new ColumnItem("emccdynamic.tkproduct", " select name from typeproduct ", "EMCCDynamic"));
			rmtpropertyHashMap.put("tkdeviceprotocol", new ColumnItem("emccdynamic.tkdeviceprotocol", " select name from typedeviceprotocol ", "EMCCDynamic"));
			rmtpropertyHashMap.put("tkclass", new ColumnItem("emccdynamic.tkclass", " select name from typeclass ", "EMCCDynamic"));
			rmtpropertyHashMap.put("tkipaddressingmode", new ColumnItem("emccdynamic.tkipaddressingmode", " select name from typeipaddressingmode ", "EMCCDynamic"));
			rmtpropertyHashMap.put("tkstatus_allowipv6autoconfigforphones", new ColumnItem("emccdynamic.tkstatus_allowipv6autoconfigforphones", " select name from typestatus ", "EMCCDynamic"));
			rmtpropertyHashMap.put("remotesrstoption", new ColumnItem("emccdynamic.remotesrstoption", null, "EMCCDynamic"));
			rmtpropertyHashMap.put("remotesrstip", new ColumnItem("emccdynamic.remotesrstip", null, "EMCCDynamic"));
			rmtpropertyHashMap.put("remotesrstport", new ColumnItem("emccdynamic.remotesrstport", null, "EMCCDynamic"));
			rmtpropertyHashMap.put("remotesipsrstip", new ColumnItem("emccdynamic.remotesipsrstip", null, "EMCCDynamic"));
			rmtpropertyHashMap.put("remotesipsrstport", new ColumnItem("emccdynamic.remotesipsrstport", null, "EMCCDynamic"));
			rmtpropertyHashMap.put("geolocationinfo", new ColumnItem("emccdynamic.geolocationinfo", null, "EMCCDynamic"));
			rmtpropertyHashMap.put("fksecurityprofile", new ColumnItem("emccdynamic.fksecurityprofile", " select name from securityprofile ", "EMCCDynamic"));
			
			// Columns returned by the second query are grouped under EMRemoteDynamic instead.
			rmtpropertyHashMap.put("remoteclusterid", new ColumnItem("emremotedynamic.remoteclusterid", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("emuri", new ColumnItem("emremotedynamic.emuri", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("temptftp1v4", new ColumnItem("emremotedynamic.temptftp1v4", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("temptftp1v6", new ColumnItem("emremotedynamic.temptftp1v6", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("temptftp2v4", new ColumnItem("emremotedynamic.temptftp2v4", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("temptftp2v6", new ColumnItem("emremotedynamic.temptftp2v6", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("remoteuserid", new ColumnItem("emremotedynamic.remoteuserid", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("lastremoteuserid", new ColumnItem("emremotedynamic.lastremoteuserid", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("logintime", new ColumnItem("emremotedynamic.logintime", null, "EMRemoteDynamic"));
			rmtpropertyHashMap.put("versionstamp", new ColumnItem("emremotedynamic.versionstamp", null, "EMRemoteDynamic"));


			// Query Tables and populate set the displayhashmap
			sql = "SELECT * FROM emccdynamic  WHERE  fkdevice='"+escapeSqlLiteral(pkid)+"'";
			// Both tables share one column map; if a mapped column came back from both, the later
			// query would replace the earlier item under the same label.
			executeSql(sql, rmtpropertyHashMap);
			sql = "SELECT * FROM emremotedynamic WHERE  fkdevice='"+escapeSqlLiteral(pkid)+"'";
			executeSql(sql, rmtpropertyHashMap);

			// log contents
			Iterator groupIt = (displayHashMap.keySet()).iterator();
			while (groupIt.hasNext()) {
				String key = (String)groupIt.next();
				HashMap groupHashMap = (HashMap)displayHashMap.get(key);
				Iterator it = (groupHashMap.values()).iterator();
				
				LOG.debug("----------------------------------\n");
				LOG.debug("GROUP: "+key+"\n");
				
				while (it.hasNext()) {
					HashMap dItem = (HashMap)it.next();
					LOG.debug("LABEL: "+dItem.get(LABEL_STRING)+"\n");
					LOG.debug("VALUE: "+dItem.get(VALUE_STRING)+"\n");

				}			 
			}
			// The returned map is the displayHashMap field itself, not a copy.
			return displayHashMap;
		}
		catch (Exception ex) {
			// executeSql logs and swallows query errors itself, so a failed query only leaves its
			// group missing or partial; whatever does reach this catch turns the whole result into
			// null.
			LOG.debug("Exception: "+ex.toString());
			return null;
		}
	}


	/**
	 * Retrieves remote device pool information
	 * @param pkid pkid of the devicepool whose information needs to be retrieved
	 * @return Hashmap of display groups, or null on error
	 */
	public HashMap getRemoteDevicePoolInformation(String pkid) {

		HashMap tableHashMap = new HashMap();
        String sql;
        
		try {			
			// Same reset as in getRemoteDeviceInformation, so only device pool groups are
			// returned.
			displayHashMap = new HashMap();

			// DevicePool
			HashMap rmtpropertyHashMap = new HashMap();
			tableHashMap.put("DevicePool", rmtpropertyHashMap);

			// All five items go into the DevicePool group; their labels come from the
			// resource.System bundle because of the three-argument executeSql below.
			rmtpropertyHashMap.put("name", new ColumnItem("devicePool.name", null, "DevicePool"));
			rmtpropertyHashMap.put("fkcallingsearchspace_adjunct", new ColumnItem("devicePool.fkcallingsearchspace_adjunct", " select name from callingsearchspace ", "DevicePool"));
			rmtpropertyHashMap.put("fklocation", new ColumnItem("devicePool.fklocation", " select name from location ", "DevicePool"));
			rmtpropertyHashMap.put("fkmediaresourcelist", new ColumnItem("devicePool.fkmediaresourcelist", " select name from mediaresourcelist ", "DevicePool"));
			rmtpropertyHashMap.put("fkgeolocation", new ColumnItem("devicePool.fkgeolocation", " select name from geolocation ", "DevicePool"));


						
			// The device pool row is matched on its own pkid, while the remote device tables are
			// matched on fkdevice.
			sql = "SELECT * FROM devicepool  WHERE  pkid='"+escapeSqlLiteral(pkid)+"'";
			executeSql(sql, rmtpropertyHashMap, "resource.System");

			// log contents
			Iterator groupIt = (displayHashMap.keySet()).iterator();
			while (groupIt.hasNext()) {
				String key = (String)groupIt.next();
				HashMap groupHashMap = (HashMap)displayHashMap.get(key);
				Iterator it = (groupHashMap.values()).iterator();
				
				LOG.debug("----------------------------------\n");
				LOG.debug("GROUP: "+key+"\n");
				
				while (it.hasNext()) {
					HashMap dItem = (HashMap)it.next();
					LOG.debug("LABEL: "+dItem.get(LABEL_STRING)+"\n");
					LOG.debug("VALUE: "+dItem.get(VALUE_STRING)+"\n");

				}			 
			}
			return displayHashMap;
		}
		catch (Exception ex) {
			// Any exception that escapes gives null, as in the other get methods.
			LOG.debug("Exception: "+ex.toString());
			return null;
		}
	}

	
	/**
	 * Retrieves device information
	 * @param pkid pkid of device whose information needs to be retrieved
	 * @return Hashmap of display groups, or null on error
	 */
	public HashMap getDeviceInformation(String pkid) {
       
		// Replaces the device pkid with the value of fkdevice_currentloginprofile; every query
		// below except the extensionmobilitydynamic one is keyed on this value.
		String fkDevicePKIDDynamic = getFkDevicePKIDDynamic(pkid);
		
        // create single row select sql array
        ArrayList singleSelectionSqlList = new ArrayList();
		// Single-row queries; executeSql still walks every row, so extra rows would replace
		// earlier values under the same label.
		singleSelectionSqlList.add("SELECT * FROM device WHERE pkid='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"'");
        singleSelectionSqlList.add("SELECT * FROM deviceaddonmodulemap WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"'");
        singleSelectionSqlList.add("SELECT * FROM deviceprivacydynamic WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"'");
        singleSelectionSqlList.add("SELECT * FROM dnddynamic WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"'");
		// Keyed on the pkid passed in, the same key getFkDevicePKIDDynamic used for its lookup.
		singleSelectionSqlList.add("SELECT * FROM extensionmobilitydynamic WHERE fkdevice='"+escapeSqlLiteral(pkid)+"'");
        
        // create multi row select sql array
		ArrayList multiSelectionSqlList = new ArrayList();
		// The text before the first colon is a fixed column-map key that executeMultiSql applies
		// to every column of the result, and the rest is the query; the 'AS type' alias makes each
		// label carry the pattern usage name in parentheses.
		multiSelectionSqlList.add("devicednorpattern:" +
						"SELECT numplan.dnorpattern || ' ' || " +
						"NVL (routepartition.name, '(no partition)'), " +
						"typepatternusage.name AS type " +
						"FROM device " +
						"INNER JOIN devicenumplanmap ON devicenumplanmap.fkDevice=device.pkid " +
						"INNER JOIN numplan ON devicenumplanmap.fknumplan=numplan.pkid  " +
						"LEFT OUTER JOIN routepartition ON routepartition.pkid=numplan.fkroutepartition " +
						"LEFT OUTER JOIN typepatternusage ON typepatternusage.enum=numplan.tkpatternusage " +
						"WHERE device.pkid='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"' " +
						"ORDER BY devicenumplanmap.numplanindex");				

		// Without a prefix, executeMultiSql matches result columns by label, so only mapped
		// columns such as speeddialnumber produce items; the aliases blfsdlabel and blfdcplabel
		// exist to reach their own map entries.
		multiSelectionSqlList.add("SELECT * FROM speeddial WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"'");
		multiSelectionSqlList.add("SELECT label AS blfsdlabel FROM blfspeeddial WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"' ORDER BY blfindex");
		multiSelectionSqlList.add("SELECT label AS blfdcplabel FROM blfdirectedcallpark WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"' ORDER BY blfindex");
        multiSelectionSqlList.add("SELECT servicename FROM telecastersubscribedservice WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"' ORDER BY urlbuttonindex");
        
        // create numplandynamic statement array
		ArrayList numplanDynamicSQLs = getDynamicSQLs(fkDevicePKIDDynamic, "*", "numplandynamic");
		// create callforwarddynamic statement array
		ArrayList callForwardingDynamicSQLs = getDynamicSQLs(fkDevicePKIDDynamic, "*", "callforwarddynamic");
		// append all sql data to master array
		singleSelectionSqlList.addAll(numplanDynamicSQLs);
        singleSelectionSqlList.addAll(callForwardingDynamicSQLs);

		// DB Table that we are aggregating data from
		HashMap tableHashMap = new HashMap();
        
		// columns that we are selecting
		HashMap propertyHashMap = new HashMap();
		tableHashMap.put("device", propertyHashMap);
	    // The third ColumnItem argument names the display group, so most entries land in the
	    // device group while lines, speed dials, services and per-line settings get groups of
	    // their own.
	    propertyHashMap.put("packetcaptureduration", new ColumnItem("phone.packetCaptureDuration", "SELECT packetcaptureduration FROM device", "device"));
		propertyHashMap.put("tkpacketcapturemode", new ColumnItem("phone.tkPacketCaptureMode", "SELECT name FROM typepacketcapturemode", "device"));
		propertyHashMap.put("tkstatus_devicemobilitymode", new ColumnItem("phone.tkstatus_devicemobilitymode", "SELECT name FROM typestatus", "device"));
		propertyHashMap.put("tkstatus_callinfoprivate", new ColumnItem("phone.tkstatus_callinfoprivate", "SELECT name FROM typestatus", "device"));
		propertyHashMap.put("fkaarneighborhood", new ColumnItem("phone.fkaarneighborhood", "SELECT name FROM aarneighborhood", "device"));
        propertyHashMap.put("tksipcodec_mtppreferredorigcodec", new ColumnItem("phone.tksipcodec_mtppreferredorigcodec", "SELECT name FROM typesipcodec", "device"));
        propertyHashMap.put("remotedevice", new ColumnItem("phone.remoteDevice", "SELECT removedevice FROM device", "device"));
        propertyHashMap.put("mtprequired", new ColumnItem("phone.mtprequired", "SELECT mtprequired FROM device", "device"));
        propertyHashMap.put("userholdmohaudiosourceid", new ColumnItem("phone.userholdmohaudiosourceid", "SELECT userholdmohaudiosourceid FROM device", "device"));
        propertyHashMap.put("requiredtmfreception", new ColumnItem("phone.requireDTMFReception", "SELECT requiredtmfreception FROM device", "device"));
	    propertyHashMap.put("fkcallingsearchspace_reroute", new ColumnItem("phone.fkCallingSearchSpace_Reroute", "SELECT name FROM callingsearchspace", "device"));
        propertyHashMap.put("retryvideocallasaudio", new ColumnItem("phone.retryvideocallasaudio", null, "device"));
		propertyHashMap.put("allowcticontrolflag", new ColumnItem("phone.allowCTIControlFlag", null, "device"));
	    propertyHashMap.put("fkcallingsearchspace",  new ColumnItem("phone.fkcallingsearchspace", "SELECT name FROM callingsearchspace", "device"));
        propertyHashMap.put("unattended_port",  new ColumnItem("phone.unattended_Port", null, "device"));
        propertyHashMap.put("sshuserid",  new ColumnItem("phone.sshuserid", null, "device"));
	   	propertyHashMap.put("fklocation", new ColumnItem("phone.fklocation", "SELECT name FROM location", "device"));
		propertyHashMap.put("fkphonetemplate", new ColumnItem("phone.fkphonetemplate", "SELECT name FROM phonetemplate", "device"));
		propertyHashMap.put("fkmatrix_presence", new ColumnItem("phone.fkMatrix_Presence", "SELECT name FROM matrix", "device"));
        propertyHashMap.put("upgradefinishtime", new ColumnItem("phone.upgradefinishtime", null, "device"));
        propertyHashMap.put("specialloadinformation", new ColumnItem("phone.specialloadinformation", null, "device"));
        propertyHashMap.put("allowhotelingflag", new ColumnItem("phone.allowhotelingflag", null, "device"));
		propertyHashMap.put("tkstatus_builtinbridge", new ColumnItem("phone.tkstatus_builtinbridge", "SELECT name FROM typestatus", "device"));
		propertyHashMap.put("fkcallingsearchspace_aar", new ColumnItem("phone.fkcallingsearchspace_aar", "SELECT name FROM callingsearchspace", "device"));
		propertyHashMap.put("fkcommondeviceconfig", new ColumnItem("phone.fkcommondeviceconfig", "SELECT name FROM commondeviceconfig", "device"));
        propertyHashMap.put("tkcertificateoperation", new ColumnItem("phone.tkCertificateOperation", "SELECT name FROM typecertificateoperation", "device"));
		propertyHashMap.put("fkdevicepool", new ColumnItem("phone.fkdevicepool", "SELECT name FROM devicepool", "device"));
		propertyHashMap.put("fkenduser", new ColumnItem("phone.fkenduser", "SELECT userid FROM enduser", "device"));
        propertyHashMap.put("fkcallingsearchspace_refer", new ColumnItem("phone.fkCallingSearchSpace_Refer", "SELECT name FROM callingsearchspace", "device"));
		propertyHashMap.put("fkmlppdomain", new ColumnItem("phone.fkmlppdomain", "SELECT name FROM mlppdomain", "device"));
        propertyHashMap.put("fksipprofile", new ColumnItem("phone.fkSIPProfile", "SELECT name FROM sipprofile", "device"));
        propertyHashMap.put("authenticationstring", new ColumnItem("phone.authenticationstring", null, "device"));
		propertyHashMap.put("fksecurityprofile", new ColumnItem("phone.fkSecurityProfile", "SELECT name FROM securityprofile", "device"));
        propertyHashMap.put("ignorepi", new ColumnItem("phone.ignorepi", null, "device"));
        propertyHashMap.put("sshpassword", new ColumnItem("phone.sshpassword", null, "device"));
        propertyHashMap.put("description", new ColumnItem("phone.description", null, "device"));
        propertyHashMap.put("tkpreemption", new ColumnItem("phone.tkpreemption", "SELECT name FROM typepreemption", "device"));
		propertyHashMap.put("fkdialrules", new ColumnItem("phone.fkDialRules", "SELECT name FROM dialrules", "device"));
        propertyHashMap.put("tkcertificatestatus", new ColumnItem("phone.tkcertificatestatus", "SELECT name FROM typecertificatestatus", "device"));
		propertyHashMap.put("name", new ColumnItem("phone.name", null, "device"));
		propertyHashMap.put("tkcountry", new ColumnItem("phone.tkcountry", "SELECT name FROM typecountry", "device"));
		propertyHashMap.put("tkmodel", new ColumnItem("phone.tkmodel", "SELECT name FROM typemodel", "device"));
		propertyHashMap.put("tkuserlocale", new ColumnItem("phone.tkuserlocale", "SELECT name FROM typeuserlocale", "device"));
        propertyHashMap.put("publickey", new ColumnItem("phone.publickey", null, "device"));
		propertyHashMap.put("fksoftkeytemplate", new ColumnItem("phone.fksoftkeytemplate", "SELECT name FROM softkeytemplate", "device"));
		propertyHashMap.put("tkringsetting_dnd", new ColumnItem("phone.tkringsetting_dnd", "SELECT name FROM typeringsetting", "device"));
        propertyHashMap.put("tkstatus_mlppindicationstatus", new ColumnItem("phone.tkstatus_mlppindicationstatus", "SELECT name FROM typestatus", "device"));
        propertyHashMap.put("fkmediaresourcelist", new ColumnItem("phone.fkmediaresourcelist", "SELECT name FROM mediaresourcelist", "device"));
        propertyHashMap.put("networkholdmohaudiosourceid", new ColumnItem("phone.networkholdmohaudiosourceid", null, "device"));
        propertyHashMap.put("fkcallingsearchspace_restrict", new ColumnItem("phone.fkCallingSearchSpace_Restrict", "SELECT name FROM callingsearchspace", "device"));
        propertyHashMap.put("tkdndoption", new ColumnItem("phone.tkdndoption", "SELECT name FROM typedndoption", "device"));
        propertyHashMap.put("fkcommonphoneconfig", new ColumnItem("phone.fkcommonphoneconfig", "SELECT name FROM commonphoneconfig", "device"));
        propertyHashMap.put("fkfeaturecontrolpolicy", new ColumnItem("phone.fkfeaturecontrolpolicy", "SELECT name FROM featurecontrolpolicy", "device"));
		// These keys are reached only by the multi-row queries: devicednorpattern through the
		// colon prefix, the others through column labels or aliases.
		propertyHashMap.put("devicednorpattern", new ColumnItem("device.associated.line", null, "dnorpattern"));
        propertyHashMap.put("speeddialnumber", new ColumnItem("speedDial.prompt.speedDial", null, "speeddial"));
		propertyHashMap.put("blfsdlabel", new ColumnItem("BLFSpeeddial.blfsd", null, "blfspeeddial"));
		propertyHashMap.put("blfdcplabel", new ColumnItem("BLFDirectedCallpark.blfdcp", null, "blfdirectedcallpark"));
		propertyHashMap.put("servicename", new ColumnItem("phoneServices.name", null, "telecastersubscribedservice"));
        propertyHashMap.put("enablefollowme", new ColumnItem("phone.enablefollowme", null, "DMMSDevice"));
        propertyHashMap.put("fkdevice_wsm", new ColumnItem("phone.fkdevice_wsm", null, "DMMSDevice"));
        propertyHashMap.put("cNumber", new ColumnItem("phone.cnumber", null, "DMMSDevice"));
        // Filled by the per-line numplandynamic queries, so each line gets its own item whose
        // label ends in its pattern.
        propertyHashMap.put("tklampblinkrate_messagewaiting", new ColumnItem("phone.tklampblinkrate_messagewaiting", "SELECT name FROM typelampblinkrate", "NumplanDynamic" ));
        // Filled by the per-line callforwarddynamic queries, labelled the same way.
        propertyHashMap.put("cfadestination", new ColumnItem("phone.cfadestination", null, "CallForwardDynamic"));
        propertyHashMap.put("cfavoicemailenabled", new ColumnItem("phone.cfavoicemailenabled", null, "CallForwardDynamic"));
        propertyHashMap.put("hotlinedevice", new ColumnItem("phone.hotlinedevice", null, "device"));

		
		try {
            // execute single row sql statements
			for (int cnt=0; cnt<singleSelectionSqlList.size(); cnt++) {
				executeSql((String)singleSelectionSqlList.get(cnt), propertyHashMap);
			}
			// execute multi row sql statements
			for (int cnt=0; cnt<multiSelectionSqlList.size(); cnt++) {
				executeMultiSql((String)multiSelectionSqlList.get(cnt), propertyHashMap);
			}

			// log contents
			String sshPasswordLabel = resources.getMessage("phone.sshpassword");
			Iterator groupIt = (displayHashMap.keySet()).iterator();
			while (groupIt.hasNext()) {
				String key = (String)groupIt.next();
				HashMap groupHashMap = (HashMap)displayHashMap.get(key);
				Iterator it = (groupHashMap.values()).iterator();
				
				LOG.debug("----------------------------------\n");
				LOG.debug("GROUP: "+key+"\n");
				
				while (it.hasNext()) {
					HashMap dItem = (HashMap)it.next();
					// Only the logged copy is masked; the returned map keeps the real value.
					Object loggedValue = dItem.get(VALUE_STRING);
					// never write the ssh password to the log
					if (String.valueOf(dItem.get(LABEL_STRING)).equals(sshPasswordLabel)) {
						loggedValue = "********";
					}
					LOG.debug("LABEL: "+dItem.get(LABEL_STRING)+"\n");
					LOG.debug("VALUE: "+loggedValue+"\n");

				}
			}
			
			// The returned map is the displayHashMap field itself, not a copy.
			return displayHashMap;
		}
		catch (Exception ex) {
			// executeMultiSql does not catch query errors, so a failing multi-row query ends here
			// and the whole result becomes null.
			LOG.debug("Exception: "+ex.toString());
			return null;
		}
	}
	
	/************************************
	* Retrieves list of SQL statements that should be generated
	* for alternate lines in a dynamic table.
	*
	* Eg., if PKID for a device is "deviceId" and it has
	*      numplandynamic rows  "id1" and "id2"
	*      <PRE>
	*      select * from numplandynamic where fknumplan="id1"
	*      select * from numplandynamic where fknumplan="id2"
	*      </PRE>
	*
	* @param fkDevicePKIDDynamic //pkid of the device's current login profile
	* @param select //String to select
	* @param from //from where
	* @return List with sql statements for alternate lines on device
	**************************************/

	private ArrayList getDynamicSQLs(String fkDevicePKIDDynamic, String select, String from) {		
		// Gets the fknumplan values of the profile's lines, or null if that lookup failed.
		ArrayList deviceNumplanDynamic = getDeviceNumplanDynamic(fkDevicePKIDDynamic);

		// include line pattern in select for prompt
		String query = "SELECT "+select+", numplan.dnorpattern AS type " +
					"FROM "+from+" "+
					"LEFT OUTER JOIN numplan ON numplan.pkid="+from+".fknumplan WHERE fknumplan";

		// A null from the lookup is passed on as null; an empty list gives an empty list of
		// queries.
		if (deviceNumplanDynamic != null) {
			ArrayList tkLampBlinkRateSQLs = new ArrayList(); 

			for (int i=0; i<deviceNumplanDynamic.size(); i++)
			{
				// The base query ends in 'WHERE fknumplan', so each line only adds ='<id>'; for
				// from=callforwarddynamic and ids a and b this yields two queries, ...FROM
				// callforwarddynamic LEFT OUTER JOIN numplan ON
				// numplan.pkid=callforwarddynamic.fknumplan WHERE fknumplan='a' and the same
				// ending in 'b'.
				String aQuery = query + "='" + escapeSqlLiteral((String)deviceNumplanDynamic.get(i))+"'";
				tkLampBlinkRateSQLs.add(aQuery);
			}		
			return tkLampBlinkRateSQLs;
		}
		else {
			return null;
		}		
	}

	/**********************************************************
	* Retrieves numplan PKIDs for a device
	* @param fkDevicePKIDDynamic  //pkid of the device's current login profile
	* @return List PKID in array
	*********************************************************/
	private ArrayList getDeviceNumplanDynamic(String fkDevicePKIDDynamic) {
		// Collects the fknumplan of every devicenumplanmap row for the given pkid, in the order
		// the database returns them.
		String query = "SELECT fknumplan FROM devicenumplanmap WHERE fkdevice='"+escapeSqlLiteral(fkDevicePKIDDynamic)+"'";
		CCMConnector con = null;
		Statement st = null;
		
		try {
			con = new CCMConnector();
			st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = st.executeQuery(query);
	
			ArrayList numplanDynamicSQLs = new ArrayList();
			while (rs.next()) {
				numplanDynamicSQLs.add(rs.getString("fknumplan"));
			}
			// An empty list when the device has no mapped lines.
			return numplanDynamicSQLs;
		}
		catch (Exception e) {
			LOG.debug("There was an exception while generation SQL statements for NumplanDynamic table: " + e.getMessage());
			// Any failure, including opening the connection, gives null, which getDynamicSQLs
			// passes on.
			return null;
		} finally {
			// Statement and connection are closed in separate try blocks, so a failed statement
			// close still lets the connection close.
			try { if (st!=null) st.close(); } catch (Exception e) { LOG.debug("Error closing statement: " + e.getMessage()); }
			try { if (con!=null) con.close(); } catch (Exception e) { LOG.debug("Error closing connection: " + e.getMessage()); }
		}
	}
	
	/**
	 * Returns fkdevice_currentloginprofile from the first extensionmobilitydynamic row for the
	 * device, null if there is no row or the lookup throws, and closes statement and connection in
	 * every case.
	 */
	private String getFkDevicePKIDDynamic(String fkdevicePKID) {
		CCMConnector con=null;
		Statement st=null;
		try {
			con = new CCMConnector();
			st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String query = "SELECT fkdevice_currentloginprofile FROM extensionmobilitydynamic WHERE fkdevice='"+escapeSqlLiteral(fkdevicePKID)+"'";
			LOG.debug("SQL fkdevice_currentloginprofile for :" + query);
			ResultSet rs = st.executeQuery(query);
			String fkDevicePKIDDynamic;
			// No row for this device gives null rather than an exception.
			if (rs.next() == false)
				return null;
			// Only the first row is read; the column value itself may be null.
			fkDevicePKIDDynamic = rs.getString("fkdevice_currentloginprofile");
			return fkDevicePKIDDynamic;
		} catch (Exception e) {
			LOG.debug("Error: An exception occured while determining fkdevice_currentloginprofile: " + e.getMessage());
			return null;
		} finally {
			try { if (st!=null) st.close(); } catch (Exception e) { LOG.debug("Error closing statement: " + e.getMessage()); }
			try { if (con!=null) con.close(); } catch (Exception e) { LOG.debug("Error closing connection: " + e.getMessage()); }
		}
	}
	
	/*
	 * Method executes sql with message resources stored in
	 * resourcename parameter.
	 */
	private void executeSql(String sqlQuery, HashMap columnHashMap, String resourceName) throws Exception {
		// Keeps the current bundle so that labels for this one query come from resourceName and
		// later queries return to the default.
		CMUIMessageResources savedResources = this.resources;
		
		// switch to requested resources
		this.resources = CMUIMessageResources.getCMUIMessageResources(resourceName);
		
		// execute query
		executeSql(sqlQuery, columnHashMap);
		
		// restore current resources
		this.resources = savedResources;
	}
	
	/**
	 * Runs one query and turns every mapped column of every row into a display item in
	 * displayHashMap. Unmapped columns are skipped; values are read by JDBC type, fk and tk values
	 * are replaced by names through one extra query each, and the item is stored under its
	 * localized label in the ColumnItem's group. Query errors are logged and swallowed; only close
	 * failures propagate.
	 */
	private void executeSql(String sqlQuery, HashMap columnHashMap) throws Exception {
		
		CCMConnector con=null;
		Statement st=null;
		String labelStr=null;
		
		String query = sqlQuery;

		LOG.debug("NPM/CPM: SQL="+sqlQuery);
		try {

			con = new CCMConnector();
			// A new connection per call; each helper in this class opens and closes its own.
			st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = st.executeQuery(query);
				
			// We expect only one record in the ResultSet
			while (rs.next()) {
				// getColumnLabel returns aliases, so names such as blfsdlabel are what the map
				// lookup sees.
				for (int rsIdx=1; rsIdx<=rs.getMetaData().getColumnCount(); rsIdx++) {
					labelStr = rs.getMetaData().getColumnLabel(rsIdx).toLowerCase();
					ColumnItem cItem = (ColumnItem)columnHashMap.get(labelStr);
					
					if ( cItem != null ) {
						String resourceId = cItem.resourceId;
						// Reads the resources field at call time, so the bundle swap done by the
						// three-argument overload applies here.
						String resourceStr = resources.getMessage(resourceId);
						// Placeholder only; every branch of the switch overwrites it.
						String str = "nothing";
						// Codes are java.sql.Types values: LONGVARCHAR, CHAR and VARCHAR are read
						// as strings, TINYINT and SMALLINT through getInt, INTEGER through
						// getLong, BOOLEAN and OTHER through getBoolean, and any other type shows
						// as 'Unknown Column Type'; SQL NULL reads as 0 or false for the numeric
						// and boolean reads, while getString keeps null.
						switch(rs.getMetaData().getColumnType(rsIdx)) {
							case -1:
							case 1:
							case 12:
								str = rs.getString(rsIdx);
								break;
							case -6:
							case 5:
								str = String.valueOf(rs.getInt(rsIdx));
								break;
							case 4:
								str = String.valueOf(rs.getLong(rsIdx));
								break;
							case 16:
							case 1111:
								str = String.valueOf(rs.getBoolean(rsIdx));
								break;
							default:
								str = "Unknown Column Type";
								break;
						}
						
						// The label prefix decides translation: an fk value is used as a pkid and
						// a tk value as an enum, each appended to the ColumnItem lookup SQL as a
						// WHERE clause; a lookup that finds no row yields an empty string.
						if ((String.valueOf(labelStr)).startsWith("fk")) {
							str = getFkName(cItem.sqlStmt, str);
						} else
						if ((String.valueOf(labelStr)).startsWith("tk")) {
							str = getTypeTableMonikerName(cItem.sqlStmt, str);
						}
						
						// add to display list
						HashMap groupHashMap = (HashMap)displayHashMap.get(cItem.displayHashMap);
		
						if (groupHashMap == null) {
							groupHashMap = new HashMap();
							displayHashMap.put(cItem.displayHashMap, groupHashMap);	
						}
						
						// check if this is a line # sql query 
						// and add line # to label string
						int typeIdx = query.indexOf("AS type");
						if (typeIdx>-1) {
							resourceStr = resourceStr+" ("+rs.getString("type")+")";
						}
						
						// Remove and reinsert means a repeated label keeps a single item holding
						// the latest value.
						HashMap dItemList = (HashMap)groupHashMap.remove(resourceStr);

						if (dItemList == null) {
							dItemList = new HashMap();
						}

						// Only the ampersand is escaped, and only in this single-row path;
						// executeMultiSql stores values as read.
						if (str != null) str = str.replace("&", "&amp;");
						dItemList.put(LABEL_STRING, resourceStr);
						dItemList.put(VALUE_STRING, str);
						groupHashMap.put(resourceStr, dItemList);					

						// never write the ssh password to the log
						String loggedValue = "sshpassword".equals(labelStr) ? "********" : str;
						LOG.debug("NPM: id="+resourceId+", str="+resourceStr+", value="+loggedValue+", type="+rs.getMetaData().getColumnType(rsIdx) + "\n");
					}
				}
			}
		}
		catch (Exception e) {
			// The error is logged and not rethrown, so in getDeviceInformation the remaining
			// queries still run.
			LOG.debug("eror occurred. Ex: "+e.getMessage());
		} 
		 finally {
			// Close errors are not caught here and reach the caller's catch.
			if (st!=null) st.close();
			if (con!=null) con.close();
		}
	}
	
	/**
	 * Runs a query that may return several rows and adds one numbered item per mapped column
	 * value. Unlike executeSql it does not catch query errors, so they reach the caller after the
	 * connection is closed.
	 */
	private void executeMultiSql(String sqlQuery, HashMap columnHashMap) throws Exception {
		
		CCMConnector con=null;
		Statement st=null;
		String labelStr=null;
		boolean userDefinedLabelStr=false;
		String query = sqlQuery;
		
		// Counter shared by all rows and columns of this call, used to number labels from 1.
		int rowCount =0;

		// parse out user defined label string
		if (query.indexOf(":")!=-1) {
			String splitStr[] = query.split(":");
			labelStr = splitStr[0];
			userDefinedLabelStr = true;
			query = splitStr[1];
		}
		

		try {

			con = new CCMConnector();
			st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = st.executeQuery(query);
				
			// we expect more than 1 row, so
			// create some row count to fill (i.e. row 1, row 2, etc.,..)
			while (rs.next()) {
				for (int rsIdx=1; rsIdx<=rs.getMetaData().getColumnCount(); rsIdx++) {
					// Without a prefix each column is matched by its lowercased label, as in
					// executeSql.
					if (!userDefinedLabelStr)
						labelStr = rs.getMetaData().getColumnLabel(rsIdx).toLowerCase();
					ColumnItem cItem = (ColumnItem)columnHashMap.get(labelStr);
					
					if ( cItem != null ) {
						String resourceId = cItem.resourceId;
						String resourceStr = resources.getMessage(resourceId);	
						
						// add index to label string
						resourceStr = resourceStr+" ["+(++rowCount)+"]";
						
						String str = "nothing";
						switch(rs.getMetaData().getColumnType(rsIdx)) {
							case -1:
							case 1:
							case 12:
								str = rs.getString(rsIdx);
								break;
							case -6:
							case 5:
								str = String.valueOf(rs.getInt(rsIdx));
								break;
							case 4:
								str = String.valueOf(rs.getLong(rsIdx));
								break;
							case 16:
							case 1111:
								str = String.valueOf(rs.getBoolean(rsIdx));
								break;
							default:
								str = "Unknown Column Type";
								break;
						}
						
						// Same fk and tk translation as in executeSql.
						if ((String.valueOf(labelStr)).startsWith("fk")) {
							str = getFkName(cItem.sqlStmt, str);
						} else
						if ((String.valueOf(labelStr)).startsWith("tk")) {
							str = getTypeTableMonikerName(cItem.sqlStmt, str);
						}
						
						// add to display list
						HashMap groupHashMap = (HashMap)displayHashMap.get(cItem.displayHashMap);
		
						if (groupHashMap == null) {
							groupHashMap = new HashMap();
							displayHashMap.put(cItem.displayHashMap, groupHashMap);	
						}

						
						// Logged before the ' (type)' suffix is added below.
						LOG.debug("NPM: id="+resourceId+", str="+resourceStr+", value="+str+", type="+rs.getMetaData().getColumnType(rsIdx) + "\n");
													
						// check if this is a line # sql query 
						// and add line # to label string
						int typeIdx = query.indexOf("AS type");
						// The prefixed line query contains 'AS type', so each label ends as
						// '<label> [n] (<type>)'.
						if (typeIdx>-1) {
							resourceStr = resourceStr+" ("+rs.getString("type")+")";
						}
						
						// Numbered labels are distinct within one call, so the remove only finds
						// something when a later multi-row query produces the same label.
						HashMap dItemList = (HashMap)groupHashMap.remove(resourceStr);

						if (dItemList == null) {
							dItemList = new HashMap();
						}

						dItemList.put(LABEL_STRING, resourceStr);
						dItemList.put(VALUE_STRING, str);
						groupHashMap.put(resourceStr, dItemList);
					}
				}
			}
		}
		 finally {
			// No catch: query errors and close errors both propagate once these closes have run.
			if (st!=null) st.close();
			if (con!=null) con.close();
		}
	}
	
	
	/**
	 * Turns an enum into its name by appending WHERE enum='<value>' to the lookup SQL, e.g.
	 * 'SELECT name FROM typestatus' with '1' becomes SELECT name FROM typestatus WHERE enum='1'.
	 * Returns the first column of the first row, an empty string when no row matches and 'Not Set'
	 * when the query throws.
	 */
	String getTypeTableMonikerName(String sqlStmt, String numStr) throws Exception {
		String retStr = "";
	
		CCMConnector con = null;
		
		try {
			String query = sqlStmt+" WHERE enum='"+escapeSqlLiteral(numStr)+"'";

			con = new CCMConnector();
			ResultSet rs = con.executeQuery(query);
			if (rs.next()) {
				retStr = rs.getString(1);
			}
		}
		catch (Exception exc) {
			LOG.debug("Exception occured while getting TypeTableMonikerName: "+exc.getMessage());
			retStr = "Not Set";
		} finally {
			if (con!=null) con.close();
		}
		
		return retStr;
	}

	/**
	 * Same pattern as getTypeTableMonikerName but matched on pkid, e.g. 'SELECT name FROM
	 * location' with key abc becomes SELECT name FROM location WHERE pkid='abc'. Returns an empty
	 * string when nothing matches and 'Bad DB Entry' when the query throws.
	 */
	String getFkName(String sqlStmt, String key) throws Exception {
		String retStr="";
		
		CCMConnector con = null;

		try {	
			String query = sqlStmt+" WHERE pkid='"+escapeSqlLiteral(key)+"'";

			con = new CCMConnector();
			ResultSet rs = con.executeQuery(query);
			if (rs.next()) {
				retStr = rs.getString(1);
			}
		}
		catch (Exception exc) {
			LOG.debug("Exception occured while getting FkName: "+exc.getMessage());
			retStr = "Bad DB Entry";
		} finally {			
			if (con!=null) con.close();
		}
		
		return retStr;
	}


	/*
	 * Doubles single quotes so that a value can be embedded
	 * in a quoted SQL string literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// Doubles every single quote, e.g. O'Brien becomes O''Brien; null passes through, and
		// string concatenation then renders it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * One displayable column: resourceId is the message key for its label, sqlStmt the lookup
	 * SELECT without WHERE used for fk and tk columns, and displayHashMap the name of the group it
	 * is shown in, not a map.
	 */
	final class ColumnItem {
		public String resourceId;
		public String sqlStmt;
		public String displayHashMap;

		public ColumnItem(String _resourceId, String _sqlStmt, String _displayHashMap) {
			resourceId = _resourceId;
			sqlStmt = _sqlStmt;
			displayHashMap = _displayHashMap;
		}
	}

	/**
	 * Issues a DeviceLogout stored procedure logout request for the device
	 * with the specified pkid
	 * @param pkid pkid of device to be logged out
	 * @throws Exception
	 */
	public void logoutDevice(String pkid) throws Exception{
	    // One connection serves all three procedure calls, made in the fixed order StartEM,
	    // DeviceLogout, FinishEM, and is closed in finally whatever happens.
	    CCMConnector con = new CCMConnector();
	    ResultSet rs = null;
	    String startEMSQL="execute function StartEM('"+escapeSqlLiteral(pkid)+"')";
	    String logoutSQL="execute function DeviceLogout('"+escapeSqlLiteral(pkid)+"')";
	    String endEMSQL="execute function FinishEM('"+escapeSqlLiteral(pkid)+"')";
	    // True once StartEM has returned and cleared just before FinishEM runs, so the catch calls
	    // FinishEM only when it is still owed and never repeats a FinishEM that itself failed.
	    boolean emStarted = false;
	    try {
	    	// start em
	    	LOG.debug("Calling StartEM stored procedure :: "+startEMSQL);
	    	// If StartEM throws, emStarted stays false and the catch skips FinishEM.
	    	rs = con.executeQuery(startEMSQL);
	    	emStarted = true;
	    	if (rs.next()) {
	    		LOG.debug("StartEM stored procedure returned: "+rs.getBoolean(1));
	    	}
	    	
	    	// do logout
	    	LOG.debug("Calling DeviceLogout stored procedure :: "+logoutSQL);
	    	rs = con.executeQuery(logoutSQL);
	    	if (rs.next()) {
	    		LOG.debug("DeviceLogout stored procedure returned: "+rs.getBoolean(1));
	    	}
	    	
	    	// finish em
	    	LOG.debug("Calling FinishEM stored procedure :: "+endEMSQL);
	    	emStarted = false;
	    	rs = con.executeQuery(endEMSQL);
	    	if (rs.next()) {
	    		LOG.debug("FinishEM stored procedure returned: "+rs.getBoolean(1));
	    	}
	    	
		} catch (Exception e) {
			// FinishEM still runs after a failed step, and the failure is passed on to the caller.
			LOG.debug("Device logout for "+pkid+" failed. Exception: "+e.getMessage());
			if (emStarted) {
				try {
					con.executeQuery(endEMSQL);
				} catch (Exception finishEx) {
					LOG.debug("FinishEM for "+pkid+" failed. Exception: "+finishEx.getMessage());
				}
			}
			// The original exception is rethrown, not a FinishEM failure, which is only logged.
			throw e;
		} 
	    finally {
	    	con.close();
	    }
	}
}
