/*
 * Reads a device's configuration, its remote-device rows and its device pool from the database,
 * and turns the columns into label and value pairs grouped by display section; it also logs a
 * device out through stored functions. Each public getter builds a map from lowercase column name
 * to ColumnItem, then runs its queries through executeSql or executeMultiSql. Those methods copy
 * every mapped column into the shared displayHashMap field, replacing fk and tk column values with
 * names found by getFkName or getTypeTableMonikerName. Labels come from the resources bundle,
 * which the three-argument executeSql swaps for one query. The getters return the displayHashMap
 * field itself, or null if an exception reaches them, so a later call on the same instance can add
 * to or replace what an earlier call returned.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceConfigurationUtil 
{

    private Log LOG = LogFactory.getLog(DeviceConfigurationUtil.class);
    /**
     * Default message bundle for labels; executeSql and executeMultiSql turn each ColumnItem
     * resourceId into display text through it, and the three-argument executeSql replaces it for
     * the length of one query.
     */
    private CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    /**
     * Result being built: display group name, then label text, then an item map holding
     * LABEL_STRING and VALUE_STRING entries; both execute methods write into it and every public
     * getter returns it.
     */
    HashMap<String, HashMap> displayHashMap = new HashMap<String, HashMap>();    

    /**
     * Keys of each item map inside a display group; the label text is stored both as the group key
     * and under LABEL_STRING.
     */
    public static final String LABEL_STRING    = "Label";
    public static final String VALUE_STRING    = "Value";

    
    /**
     * Collects the remote device rows for one device: registers the column mappings, runs one
     * query against emccdynamic and one against emremotedynamic by fkdevice, then logs the
     * collected groups; the result maps group names EMCCDynamic and EMRemoteDynamic to their
     * items.
     */
    public HashMap getRemoteDeviceInformation(String pkid) {
    	String sql = "";
    	HashMap tableHashMap = new HashMap();

    		try {
    			// Map property names from DB to CMUI keys
    			displayHashMap = new HashMap<String, HashMap>();
    			// Keys must be the lowercase column labels, since executeSql lowercases each
    			// result column label before looking it up here.
    			HashMap rmtpropertyHashMap = new HashMap();

    			tableHashMap.put("device", rmtpropertyHashMap);

    			// Persistant (EMCCDynamic table)
    			rmtpropertyHashMap.put("devicename", new ColumnItem("emccdynamic.devicename", null, "EMCCDynamic"));
    			// tk columns carry an enum number; executeSql appends a WHERE enum clause to this
    			// SELECT, so a tkmodel of 7 is looked up with " select name from typemodel  WHERE
    			// enum='7'" and the name found replaces the number.
    			rmtpropertyHashMap.put("tkmodel", new ColumnItem("emccdynamic.tkmodel", " select name from typemodel ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkproduct", new ColumnItem("emccdynamic.tkproduct", " select name from typeproduct ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkdeviceprotocol", new ColumnItem("emccdynamic.tkdeviceprotocol", " select name from typedeviceprotocol ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkclass", new ColumnItem("emccdynamic.tkclass", " select name from typeclass ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkipaddressingmode", new ColumnItem("emccdynamic.tkipaddressingmode", " select name from typeipaddressingmode ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkstatus_allowipv6autoconfigforphones", new ColumnItem("emccdynamic.tkstatus_allowipv6autoconfigforphones", " select name from typestatus ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkstatus_allowipv6duplicateaddressdetection", new ColumnItem("emccdynamic.tkstatus_allowipv6duplicateaddressdetection", " select name from typestatus ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkstatus_ipv6acceptredirectmessages", new ColumnItem("emccdynamic.tkstatus_ipv6acceptredirectmessages", " select name from typestatus ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkstatus_ipv6replymulticastechorequest", new ColumnItem("emccdynamic.tkstatus_ipv6replymulticastechorequest", " select name from typestatus ", "EMCCDynamic"));
    			// A null lookup SELECT is only read when the column name starts with fk or tk, so
    			// plain columns such as this one keep their raw value.
    			rmtpropertyHashMap.put("remotesrstoption", new ColumnItem("emccdynamic.remotesrstoption", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("tkdevicesecuritymode", new ColumnItem("emccdynamic.tkdevicesecuritymode", " select name from typedevicesecuritymode ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tktransport", new ColumnItem("emccdynamic.tktransport", " select name from typetransport ", "EMCCDynamic"));
    			rmtpropertyHashMap.put("tftpencryptedflag", new ColumnItem("emccdynamic.tftpencryptedflag", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("remotesrstip", new ColumnItem("emccdynamic.remotesrstip", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("remotesrstport", new ColumnItem("emccdynamic.remotesrstport", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("remotesipsrstip", new ColumnItem("emccdynamic.remotesipsrstip", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("remotesipsrstipv6", new ColumnItem("emccdynamic.remotesipsrstipv6", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("remotesipsrstport", new ColumnItem("emccdynamic.remotesipsrstport", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("geolocationinfo", new ColumnItem("emccdynamic.geolocationinfo", null, "EMCCDynamic"));
    			rmtpropertyHashMap.put("locationname", new ColumnItem("emccdynamic.locationname", null, "EMCCDynamic"));

    			// Dynamic (EMRemoteDynamic table)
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

    			// Both queries write into the same column map; if several rows share the fkdevice,
    			// each later row overwrites the items of the earlier one because their labels
    			// repeat.
    			sql = "SELECT * FROM emccdynamic  WHERE  fkdevice='" + escapeSqlLiteral(pkid) + "'";
                executeSql(sql, rmtpropertyHashMap);

    			sql = "SELECT * FROM emremotedynamic WHERE  fkdevice='" + escapeSqlLiteral(pkid) + "'";
    			executeSql(sql, rmtpropertyHashMap);

    			// Log the collected values for debugging
    			Iterator groupIt = displayHashMap.keySet().iterator();

    			// Debug dump only: walks every group and prints each item's label and value; it
    			// changes nothing in the result.
    			while (groupIt.hasNext()) {
    				String key = (String)groupIt.next();
    				HashMap groupHashMap = displayHashMap.get(key);

    				Iterator it = groupHashMap.values().iterator();

    				LOG.debug("----------------------------------\n");
    				LOG.debug("GROUP: " +  key + "\n");
    				while (it.hasNext()) {
    					HashMap dItem = (HashMap)it.next();

    					LOG.debug("LABEL: " +  (String)dItem.get(LABEL_STRING) + "\n");
    					LOG.debug("VALUE: " + (String)dItem.get(VALUE_STRING) + "\n");
    				}
    			}

    		} catch (Exception ex) {
    			LOG.debug("Exception: " + ex.toString(), ex);
    			// Query failures inside executeSql are caught there and only leave items missing,
    			// so null here means an exception outside those queries.
    			return null;
    		} 

    		return displayHashMap;
    	}
    
    
    
    /**
     * Collects one device pool row by its own pkid: five columns are mapped to the DevicePool
     * group, and its labels are read from the resource.System bundle instead of the default one.
     */
    public HashMap getRemoteDevicePoolInformation(String pkid) {
    	String sql = "";
    	HashMap tableHashMap = new HashMap();

    		try {
    			// Map property names from DB to CMUI keys
    			displayHashMap = new HashMap<String, HashMap>();
    			HashMap rmtpropertyHashMap = new HashMap();

    			tableHashMap.put("DevicePool", rmtpropertyHashMap);

    			// fk columns carry another row's pkid; getFkName appends a WHERE pkid clause, so
    			// fklocation is shown as the matching location name, with an empty string when no
    			// row matches.
    			rmtpropertyHashMap.put("name", new ColumnItem("devicePool.name", null, "DevicePool"));
    			rmtpropertyHashMap.put("fkcallingsearchspace_adjunct", new ColumnItem("devicePool.fkcallingsearchspace_adjunct", " select name from callingsearchspace ", "DevicePool"));
    			rmtpropertyHashMap.put("fklocation", new ColumnItem("devicePool.fklocation", " select name from location ", "DevicePool"));
    			rmtpropertyHashMap.put("fkmediaresourcelist", new ColumnItem("devicePool.fkmediaresourcelist", " select name from mediaresourcelist ", "DevicePool"));
    			rmtpropertyHashMap.put("fkgeolocation", new ColumnItem("devicePool.fkgeolocation", " select name from geolocation ", "DevicePool"));

    			sql = "SELECT * FROM devicepool  WHERE  pkid='" + escapeSqlLiteral(pkid) + "'";
                // The three-argument form puts resource.System in place for this query only and
                // then restores the device bundle.
                executeSql(sql, rmtpropertyHashMap, "resource.System");

    			// Log the collected values for debugging
    			Iterator groupIt = displayHashMap.keySet().iterator();

    			while (groupIt.hasNext()) {
    				String key = (String)groupIt.next();
    				HashMap groupHashMap = displayHashMap.get(key);

    				Iterator it = groupHashMap.values().iterator();

    				LOG.debug("----------------------------------\n");
    				LOG.debug("GROUP: " +  key + "\n");
    				while (it.hasNext()) {
    					HashMap dItem = (HashMap)it.next();

    					LOG.debug("LABEL: " +  (String)dItem.get(LABEL_STRING) + "\n");
    					LOG.debug("VALUE: " + (String)dItem.get(VALUE_STRING) + "\n");
    				}
    			}

    		} catch (Exception ex) {
    			LOG.debug("Exception: " + ex.toString(), ex);
    			return null;
    		} 

    		return displayHashMap;
    	}
    
    
    /**
     * Builds the full device view: resolves the current login profile, runs the single-row
     * queries, then the multi-row queries, and logs the groups; values from every query land in
     * the shared displayHashMap.
     */
    public HashMap getDeviceInformation(String pkid) {
        // Most queries below use this login profile pkid rather than the device pkid passed in;
        // getFkDevicePKIDDynamic gives null when there is no profile row.
        String fkDevicePKIDDynamic = getFkDevicePKIDDynamic(pkid);
        ArrayList singleSelectionSqlList = new ArrayList();
    	singleSelectionSqlList.add("SELECT * FROM device WHERE pkid='" + fkDevicePKIDDynamic + "'");
    	singleSelectionSqlList.add("SELECT * FROM deviceaddonmodulemap WHERE fkdevice='" + fkDevicePKIDDynamic + "'"); 
    	singleSelectionSqlList.add("SELECT * FROM deviceprivacydynamic WHERE fkdevice='" + fkDevicePKIDDynamic + "'");
    	singleSelectionSqlList.add("SELECT * FROM dnddynamic WHERE fkdevice='" + fkDevicePKIDDynamic + "'");
    	// Only this query is keyed by the device pkid itself, since the extension mobility row
    	// belongs to the physical device.
    	singleSelectionSqlList.add("SELECT * FROM extensionmobilitydynamic WHERE fkdevice='" + escapeSqlLiteral(pkid) + "'");

    	ArrayList multiSelectionSqlList = new ArrayList();
    	// The "devicednorpattern:" prefix tells executeMultiSql to file every selected column
    	// under that key, because the concatenated pattern column has no usable name of its own.
    	multiSelectionSqlList.add("devicednorpattern:SELECT numplan.dnorpattern || ' ' || NVL (routepartition.name, '(no partition)'), typepatternusage.name AS type FROM device INNER JOIN devicenumplanmap ON devicenumplanmap.fkDevice=device.pkid INNER JOIN numplan ON devicenumplanmap.fknumplan=numplan.pkid  LEFT OUTER JOIN routepartition ON routepartition.pkid=numplan.fkroutepartition LEFT OUTER JOIN typepatternusage ON typepatternusage.enum=numplan.tkpatternusage WHERE device.pkid='"+fkDevicePKIDDynamic+"' "+"ORDER BY devicenumplanmap.numplanindex");
    	// Rows are read through the multi-row path so that each speed dial gets its own numbered
    	// label instead of overwriting the previous one.
    	multiSelectionSqlList.add("SELECT * FROM speeddial WHERE fkdevice='" + fkDevicePKIDDynamic + "'");
    	multiSelectionSqlList.add("SELECT label AS blfsdlabel FROM blfspeeddial WHERE fkdevice='" + fkDevicePKIDDynamic + "' ORDER BY blfindex");
    	multiSelectionSqlList.add("SELECT label AS blfdcplabel FROM blfdirectedcallpark WHERE fkdevice='" + fkDevicePKIDDynamic + "' ORDER BY blfindex");
    	// Names of all phone services subscribed on the device
    	multiSelectionSqlList.add("SELECT servicename FROM telecastersubscribedservice WHERE fkdevice='" + fkDevicePKIDDynamic + "' ORDER BY urlbuttonindex");
    	
    	// One query per line for the NumplanDynamic and CallForwardDynamic tables,
    	// so that each field value pair gets its own description
    	ArrayList numplanDynamicSQLs = getDynamicSQLs(fkDevicePKIDDynamic, "*", "numplandynamic");
    	// Each returned query selects one line's dynamic row plus its pattern AS type, so every
    	// line gets its own label suffix.
    	ArrayList callForwardingDynamicSQLs = getDynamicSQLs(fkDevicePKIDDynamic, "*", "callforwarddynamic");
    	// These per-line queries run after the five fixed single-row queries, in the order the
    	// lines were returned.
    	singleSelectionSqlList.addAll(numplanDynamicSQLs);
    	singleSelectionSqlList.addAll(callForwardingDynamicSQLs);
    	
    	HashMap tableHashMap = new HashMap();
        HashMap propertyHashMap = new HashMap();
    	tableHashMap.put("device", propertyHashMap);
        
        // Column to resource key and display group mappings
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
        propertyHashMap.put("enablebfcp", new ColumnItem("phone.enablebfcp", "SELECT enablebfcp FROM device", "device"));
        propertyHashMap.put("enableixchannel", new ColumnItem("phone.enableixchannel", "SELECT enableixchannel FROM device", "device"));
        propertyHashMap.put("fkcallingsearchspace_reroute", new ColumnItem("phone.fkCallingSearchSpace_Reroute", "SELECT name FROM callingsearchspace", "device"));
        propertyHashMap.put("retryvideocallasaudio", new ColumnItem("phone.retryvideocallasaudio", null, "device"));
        propertyHashMap.put("allowcticontrolflag", new ColumnItem("phone.allowCTIControlFlag", null, "device"));
        propertyHashMap.put("fkcallingsearchspace", new ColumnItem("phone.fkcallingsearchspace", "SELECT name FROM callingsearchspace", "device"));
        propertyHashMap.put("unattended_port", new ColumnItem("phone.unattended_Port", null, "device"));
        propertyHashMap.put("sshuserid", new ColumnItem("phone.sshuserid", null, "device"));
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
        // Entries from here on feed the multi-row queries or the per-line tables; their last
        // argument picks the display group, so each kind of item appears in its own section.
        propertyHashMap.put("devicednorpattern", new ColumnItem("device.associated.line", null, "dnorpattern"));
        propertyHashMap.put("speeddialnumber", new ColumnItem("speedDial.prompt.speedDial", null, "speeddial"));
        propertyHashMap.put("blfsdlabel", new ColumnItem("BLFSpeeddial.blfsd", null, "blfspeeddial"));
        propertyHashMap.put("blfdcplabel", new ColumnItem("BLFDirectedCallpark.blfdcp", null, "blfdirectedcallpark"));
        propertyHashMap.put("servicename", new ColumnItem("phoneServices.name", null, "telecastersubscribedservice"));
        propertyHashMap.put("enablefollowme", new ColumnItem("phone.enablefollowme", null, "DMMSDevice"));
        propertyHashMap.put("fkdevice_wsm", new ColumnItem("phone.fkdevice_wsm", null, "DMMSDevice"));
        propertyHashMap.put("cNumber", new ColumnItem("phone.cnumber", null, "DMMSDevice"));
        // Comes from the per-line numplandynamic queries; the enum is resolved through
        // typelampblinkrate and the label gets the line pattern appended, e.g. " (1000)".
        propertyHashMap.put("tklampblinkrate_messagewaiting", new ColumnItem("phone.tklampblinkrate_messagewaiting", "SELECT name FROM typelampblinkrate", "NumplanDynamic"));
        // Comes from the per-line callforwarddynamic queries, labelled the same way with the line
        // pattern.
        propertyHashMap.put("cfadestination", new ColumnItem("phone.cfadestination", null, "CallForwardDynamic"));
        propertyHashMap.put("cfavoicemailenabled", new ColumnItem("phone.cfavoicemailenabled", null, "CallForwardDynamic"));
        propertyHashMap.put("hotlinedevice", new ColumnItem("phone.hotlinedevice", null, "device"));

        
        try
        {               
        	// Each query opens its own connection; a failing single-row query is logged inside
        	// executeSql and the loop goes on to the next one.
        	for (int cnt = 0; cnt < singleSelectionSqlList.size(); ++cnt) {
        		executeSql((String)singleSelectionSqlList.get(cnt), propertyHashMap);
        	}
        	
        	// executeMultiSql does not catch query errors, so one failing multi-row query ends the
        	// loop and makes this method return null.
        	for (int cnt = 0; cnt < multiSelectionSqlList.size(); ++cnt) {
        		executeMultiSql((String)multiSelectionSqlList.get(cnt), propertyHashMap);
        	}
        	
        	// Log the collected values for debugging
            Iterator groupIt = displayHashMap.keySet().iterator();

            while (groupIt.hasNext()) 
            {
            	// key is the display group name
            	String key = (String)groupIt.next();
            	HashMap groupHashMap = displayHashMap.get(key);

            	Iterator it = groupHashMap.values().iterator();            	
            	
            	LOG.debug("----------------------------------\n");            	
            	LOG.debug("GROUP: " +  key + "\n");
            	while (it.hasNext()) 
            	{
            		HashMap dItem = (HashMap)it.next();

            		LOG.debug("LABEL: " +  (String)dItem.get(LABEL_STRING) + "\n");
            		LOG.debug("VALUE: " + (String)dItem.get(VALUE_STRING) + "\n");
            	}
            }
            
        }
        catch (Exception ex)
        {
            LOG.debug("Exception: " + ex.toString(), ex);
            // Items already collected stay in the displayHashMap field even though the caller
            // receives null.
            return null;            
        }       
        
        // Returns the field itself, not a copy, so the caller sees later changes made through this
        // instance.
        return displayHashMap;
    } // end getDeviceInformation

    
    /**
     * Generates SQL Statements for Dynamic data related to NumplanDynamic table and CallForwardDynamic table
     * ie. query line button table and query call forward table.
     * @param fkDevicePKIDDynamic
     * @param select
     * @param from
     * @return SQL Statements to be executed
     */
    private ArrayList getDynamicSQLs(String fkDevicePKIDDynamic, String select, String from) {
    	// Lists the line ids of the device, then builds one query per line against the given
    	// table, joined to numplan to add the line pattern as a column named type.
    	ArrayList deviceNumplanDynamic = getDeviceNumplanDynamic(fkDevicePKIDDynamic);

    	// The template stops at "WHERE fknumplan" so that each line id can be appended as the
    	// compared value.
    	String query = "SELECT " + select + ", numplan.dnorpattern AS type FROM " + from + " " + 
    		"LEFT OUTER JOIN numplan ON numplan.pkid=" + from + ".fknumplan WHERE fknumplan";

    	// Null means the line lookup failed; an empty list from that lookup gives an empty result
    	// here.
    	if (deviceNumplanDynamic != null) {
    		ArrayList tkLampBlinkRateSQLs = new ArrayList();
    		for (int i = 0; i < deviceNumplanDynamic.size(); ++i) {
    			// For line ids A and B this yields two queries that differ only in the final
    			// "='A'" and "='B'".
    			String aQuery = query + "='" + (String)deviceNumplanDynamic.get(i) + "'";
    			tkLampBlinkRateSQLs.add(aQuery);
    		}
    		return tkLampBlinkRateSQLs;
    	}
    	
    	// Reached only when getDeviceNumplanDynamic failed.
    	return null;
    }
    
    /**
     * Looks up the profile currently logged in on the given device
     * through extension mobility; its PKID is used for the Dynamic
     * table data population.
     * @param fkdevicePKID
     * @return The current login profile PKID, or null if there is none
     */
    private String getFkDevicePKIDDynamic(String fkdevicePKID) {
    	// Reads fkdevice_currentloginprofile for the device from extensionmobilitydynamic and
    	// returns the first row's value, or null when there is no row, the value is null or the
    	// query fails.
    	CCMConnector con = null;
    	PreparedStatement pst = null;
    	String query ="";    
    	
    	try {
    		con = new CCMConnector();        
    		query ="SELECT fkdevice_currentloginprofile FROM extensionmobilitydynamic WHERE fkdevice=?";
    		
    		pst = con.prepareStatement(query); 
    		// The device pkid is bound as a parameter, so it needs no quote doubling here.
    		pst.setString(1, fkdevicePKID);
    		LOG.debug("SQL fkdevice_currentloginprofile for :" + query);
    		ResultSet rs = pst.executeQuery(); 
    		
    		// Returns from inside the loop, so at most the first row is read.
    		while ( rs.next() ) {
    			return rs.getString("fkdevice_currentloginprofile");
    		}
		}
		catch (Exception e) {
			LOG.debug("Error: An exception occured while determining fkdevice_currentloginprofile: " + e.getMessage(), e);
			return null;
		}
		finally {
			// The finally block closes the connection on every path, including the return from
			// inside the loop.
			if (con != null) {
				con.close();
			}
		}
    	
    	return null;
    }
    
    /**
     * Returns the fknumplan of every devicenumplanmap row for the device, in the order the
     * database returns them, or null if the query fails.
     */
    private ArrayList getDeviceNumplanDynamic(String fkDevicePKIDDynamic) {
    	// Prepare the NumplanDynamic SQL
    	String query ="SELECT fknumplan FROM devicenumplanmap WHERE fkdevice='" + fkDevicePKIDDynamic + "'";
    	CCMConnector con = null;
    	Statement st = null;
    	
    	try {
			con = new CCMConnector();
			st = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
	        ResultSet rs = st.executeQuery(query);
	        ArrayList numplanDynamicSQLs = new ArrayList();
	        
	        while ( rs.next() ) {
	        	numplanDynamicSQLs.add(rs.getString("fknumplan"));
	        }
	        // An empty list means the device has no lines; null, from the catch block, means the
	        // lookup itself failed, and getDynamicSQLs passes that null on.
	        return numplanDynamicSQLs;
		}
		catch (Exception e) {
			LOG.debug("There was an exception while generation SQL statements for NumplanDynamic table: " + e.getMessage(), e);
			return null;
		}
		finally {
			if (con != null) {
				con.close();
			}
		}
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
    	// "a'b" becomes "a''b", so the quote stays inside the literal; null passes through, and a
    	// caller that concatenates it gets the text null between the quotes.
    	return value == null ? null : value.replace("'", "''");
    }

    
    /**
     * Runs one single-row query with labels from another bundle: saves the current bundle, loads
     * the named one, runs the query and puts the saved bundle back.
     */
    private void executeSql(String sqlQuery, HashMap columnHashMap, String resourceName) throws Exception {
    	CMUIMessageResources savedResources = resources;
    	resources = CMUIMessageResources.getCMUIMessageResources(resourceName);
        executeSql(sqlQuery, columnHashMap);
        // The two-argument executeSql catches query failures itself, so the restore is reached
        // after those failures too.
        resources = savedResources;
    }
    
    
    // For single selection queries ONLY
    private void executeSql(String sqlQuery, HashMap columnHashMap) throws Exception
    {
        // For each row and each result column that has a ColumnItem, reads the value by its JDBC
        // type, resolves fk and tk values to names, and stores label and value in the item's
        // display group.
        CCMConnector    con             = null;
        Statement       st              = null;
        String          labelStr        = null;
        String          query           = sqlQuery;

        LOG.debug("NPM/CPM: SQL=" + sqlQuery);

        try
        {               
            con = new CCMConnector();
            st = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
            ResultSet rs = st.executeQuery(query);            
            
            // All rows of the result are processed; since the label does not depend on the row
            // unless the query selects AS type, a later row overwrites an earlier row's item.
            while (rs.next())
            {
            	
            	// Columns are numbered from 1 in JDBC, hence the range 1 to the column count
            	// inclusive.
            	for (int rsIdx = 1; rsIdx <= rs.getMetaData().getColumnCount(); ++rsIdx) 
            	{
            		// Lowercased so that the label matches the lowercase keys of the column map
            		// whatever case the driver reports.
            		labelStr = rs.getMetaData().getColumnLabel(rsIdx).toLowerCase();
            		ColumnItem cItem = (ColumnItem)columnHashMap.get(labelStr);
            		// Columns without a ColumnItem, such as pkid or the joined type column, are
            		// skipped.
            		if (cItem != null) {
            			String resourceId = cItem.resourceId;
            			// The label is the localized text for the item's resource id from the
            			// current bundle.
            			String resourceStr = resources.getMessage(resourceId);

    					// Column types not listed fall through to "Unknown Column Type". OTHER and BIT (a
    					// boolean column as PostgreSQL reports it) are read as a boolean. A SQL NULL in a string
    					// column gives a null value.
    					String str = "nothing";

    					switch(rs.getMetaData().getColumnType(rsIdx)) 
    					{
    					case java.sql.Types.VARCHAR:
    						str = rs.getString(rsIdx);
    						break;
    					case java.sql.Types.CHAR:
    						str = rs.getString(rsIdx);
    						break;
    					case java.sql.Types.INTEGER:
    						// INTEGER is read through getLong; a SQL NULL there gives 0 by JDBC
    						// rules, so the value shown is "0" rather than null.
    						str = String.valueOf(rs.getLong(rsIdx));
    						break;
    					case java.sql.Types.SMALLINT:
    					case java.sql.Types.TINYINT:
    						str = String.valueOf(rs.getInt(rsIdx));
    						break;
    					case java.sql.Types.LONGVARCHAR:
    						str = rs.getString(rsIdx);
    						break;
    					case java.sql.Types.BIT:
    					case java.sql.Types.BOOLEAN:
    					case java.sql.Types.OTHER:
    						// getBoolean returns false for a SQL NULL, so a NULL flag is shown as
    						// "false".
    						str = String.valueOf(rs.getBoolean(rsIdx));
    						break;
    					default:
    						str = "Unknown Column Type";
    						break;
    					} 

    					// Name lookups run only after the raw value is read, and each lookup opens
    					// its own connection.
    					if (labelStr.startsWith("fk")) {
    						str = getFkName(cItem.sqlStmt, str);
    					} else if (labelStr.startsWith("tk")) {
    						str = getTypeTableMonikerName(cItem.sqlStmt, str);
    					} 

    					// Groups are created on first use, keyed by the ColumnItem's group name.
    					HashMap groupHashMap = displayHashMap.get(cItem.displayHashMap);

    					if (groupHashMap == null) {
    						groupHashMap = new HashMap();
        					displayHashMap.put(cItem.displayHashMap, groupHashMap);
    					} 

    					// Queries that select the line pattern AS type get it appended to the
    					// label, so "Lamp Blink Rate" becomes "Lamp Blink Rate (1000)" and each
    					// line keeps its own item.
    					if (query.indexOf("AS type") > -1)
    						resourceStr += " (" + rs.getString("type") + ")";

                		// Removing and putting back reuses the existing item map for this label,
                		// so a repeated label keeps one entry whose value is the last one read.
                		HashMap dItemList = (HashMap)groupHashMap.remove(resourceStr);
                		
                		if (dItemList == null) 
                			dItemList = new HashMap();
                		

                		// Ampersands are escaped for HTML display: "A&B" becomes "A&amp;B". Other
                		// characters are left unchanged, and this escaping is not applied in
                		// executeMultiSql.
                		if (str != null)
                			str = str.replace("&", "&amp;");

                		dItemList.put(LABEL_STRING, resourceStr);
                		dItemList.put(VALUE_STRING, str);

                		// The label is both the key in the group and the LABEL_STRING value of the
                		// item.
                		groupHashMap.put(resourceStr, dItemList);

    					LOG.debug("NPM: id=" + resourceId +", str=" + resourceStr + ", value=" + str + ", type=" + rs.getMetaData().getColumnType(rsIdx) + "\n");
    				}
            	}
            } // END OF SELECT 
            
            
        }
        catch (Exception e)
        {
        	// Errors are logged and not thrown, so the caller goes on with whatever items were
        	// stored before the failure.
        	LOG.debug("eror occurred. Ex: " + e.getMessage(), e);
        }
        finally
        {
            // The statement is closed before the connection it came from.
            if (st != null)
            {
                st.close();
            }
            
            if (con != null)
            {
                con.close();
            }
        }
    }
    
    
    
    
    // Used for multi-selection SQL statements
    private void executeMultiSql(String sqlQuery, HashMap columnHashMap) throws Exception
    {
        // Like executeSql but for queries returning several rows: every matched value gets a label
        // numbered from 1, so rows are kept side by side, and errors are passed to the caller.
        CCMConnector    con             = null;
        Statement       st              = null;
        String          labelStr        = null;
        boolean         userDefinedLabelStr   = false;
        String          query           = sqlQuery;
        int rowCount = 0;
        
        // A "label:query" prefix sets the label used for every SELECTed column
        if (query.indexOf (":") != -1) {
        	// Splits on every colon and keeps only the text between the first and second one, so a
        	// prefixed query must hold no other colon, and any query without a prefix that holds a
        	// colon is split in the same way.
        	String[] splitStr = query.split(":");
        	labelStr = splitStr[0];
    		userDefinedLabelStr = true;
        	query = splitStr[1];
        }

        try
        {               
            con = new CCMConnector();
            st = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
            ResultSet rs = st.executeQuery(query);            
            
            while (rs.next())
            {
            	
            	for (int rsIdx = 1; rsIdx <= rs.getMetaData().getColumnCount(); ++rsIdx) 
            	{
    				// Without a prefix each column is matched by its own lowercase label, as in
    				// executeSql.
    				if (!userDefinedLabelStr)
    					labelStr = rs.getMetaData().getColumnLabel(rsIdx).toLowerCase();
    				
    				// With a prefix every column of the row is looked up under that one key, so
    				// all selected columns, the type column included, become items.
    				ColumnItem cItem = (ColumnItem)columnHashMap.get(labelStr);
    				
            		if (cItem != null) {
            			String resourceId = cItem.resourceId;
            			String resourceStr = resources.getMessage(resourceId);

            			// The counter grows once per matched column, not per row; the first value
            			// stored gets " [1]", the next " [2]", and so on.
            			resourceStr += " [" + (++rowCount) + "]";
            			
    					String str = "nothing";

    					// Values are read by JDBC type exactly as in executeSql.
    					switch(rs.getMetaData().getColumnType(rsIdx)) 
    					{
    					case java.sql.Types.VARCHAR:
    						str = rs.getString(rsIdx);
    						break;
    					case java.sql.Types.CHAR:
    						str = rs.getString(rsIdx);
    						break;
    					case java.sql.Types.INTEGER:
    						str = String.valueOf(rs.getLong(rsIdx));
    						break;
    					case java.sql.Types.SMALLINT:
    					case java.sql.Types.TINYINT:
    						str = String.valueOf(rs.getInt(rsIdx));
    						break;
    					case java.sql.Types.LONGVARCHAR:
    						str = rs.getString(rsIdx);
    						break;
    					case java.sql.Types.BIT:
    					case java.sql.Types.BOOLEAN:
    					case java.sql.Types.OTHER:
    						str = String.valueOf(rs.getBoolean(rsIdx));
    						break;
    					default:
    						str = "Unknown Column Type";
    						break;
    					} 

    					// With the devicednorpattern prefix this check is on the prefix, not on
    					// the column names.
    					if (labelStr.startsWith("fk")) {
    						str = getFkName(cItem.sqlStmt, str);
    					} else if (labelStr.startsWith("tk")) {
    						str = getTypeTableMonikerName(cItem.sqlStmt, str);
    					} 

    					HashMap groupHashMap = displayHashMap.get(cItem.displayHashMap);

    					if (groupHashMap == null) {
    						groupHashMap = new HashMap();
        					displayHashMap.put(cItem.displayHashMap, groupHashMap);
    					} 

    					LOG.debug("NPM: id=" + resourceId +", str=" + resourceStr + ", value=" + str + ", type=" + rs.getMetaData().getColumnType(rsIdx) + "\n");

    					// The line pattern is appended after the debug line, so the log shows the
    					// label without it; e.g. "Line [1]" is stored as "Line [1] (Device)" if
    					// type is "Device".
    					if (query.indexOf("AS type") > -1)
    						resourceStr += " (" + rs.getString("type") + ")";

        				// Get the existing item for this label, if any
                		HashMap dItemList = (HashMap)groupHashMap.remove(resourceStr);

                		// Numbered labels rarely repeat, so a new item map is usually created
                		// here.
                		if (dItemList == null) {
                			dItemList = new HashMap();                			
                		}
                		

                		// Stores the raw value; unlike executeSql, no characters are replaced.
                		dItemList.put(LABEL_STRING, resourceStr);
                		dItemList.put(VALUE_STRING, str);

                		// Store the label and value in the display group
                		groupHashMap.put(resourceStr, dItemList);
                		
    				}
            	}
            } // END OF SELECT 
        }
        finally
        {
            // There is no catch block: the finally closes the statement and connection and the
            // exception then reaches getDeviceInformation.
            if (st != null)
            {
                st.close();
            }
            
            if (con != null)
            {
                con.close();
            }
        }
    }
        
    
    /**
     * Turns an enum number into its name by appending a WHERE enum clause to the given
     * single-column SELECT and reading the first column of the first row.
     */
    String getTypeTableMonikerName(String sqlStmt, String numStr) throws Exception
    {
        String      retStr = "";
        CCMConnector con    = null;

        try 
        {
            // For "SELECT name FROM typestatus" and "1" this runs "SELECT name FROM typestatus
            // WHERE enum='1'".
            String query = sqlStmt+" WHERE enum='"+numStr+"'";
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(query);
            
            // Only the first row is read; with no matching row the result stays the empty string.
            if (rs.next())
            {
                retStr = rs.getString(1);
            }               
        }
        catch (Exception exc)
        {
        	LOG.debug("Exception occured while getting TypeTableMonikerName: " + exc.getMessage(), exc);
            // A failed lookup shows "Not Set" instead of a name.
            retStr = "Not Set";        
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }                   
        }
        
        return retStr;
    }

    /**
     * Turns a pkid into a readable value by appending a WHERE pkid clause to the given
     * single-column SELECT, e.g. "SELECT name FROM devicepool WHERE pkid='x'", and reading the
     * first column of the first row.
     */
    String getFkName(String sqlStmt, String key) throws Exception
    {
        String retStr = "";
        CCMConnector con = null;

        try
        {
            // The SELECT must end without a WHERE clause of its own, since one is appended here.
            String query = sqlStmt +" WHERE pkid='"+key+"'";
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(query);
            
            if (rs.next())
            {
                retStr = rs.getString(1);
            }                      
        }
        catch (Exception exc)
        {
        	LOG.debug("Exception occured while getting FkName: " + exc.getMessage(), exc);
            // A failed lookup shows "Bad DB Entry"; a missing row leaves the empty string.
            retStr = "Bad DB Entry";          
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }                     
        }
        
        return retStr;		
    }

    

    /**
     * Describes how one column is shown: its label resource key, the SELECT used to turn an fk or
     * tk value into a name, and the display group it goes into.
     */
    final class ColumnItem 
    {
        /**
         * Key into the current message bundle; its text becomes the item label.
         */
        public String resourceId;
        /**
         * Single-column SELECT without a WHERE clause; read only for fk and tk columns, and may be
         * null otherwise.
         */
        public String sqlStmt;       
        /**
         * Name of the group in the shared displayHashMap field that receives this column.
         */
        public String displayHashMap;

        public ColumnItem(String _resourceId, String _sqlStmt, String _displayHashMap) {
        	resourceId = _resourceId;
        	sqlStmt = _sqlStmt;
        	displayHashMap = _displayHashMap;
        }
    }
    
    
    /**
     * Logs the device out through the stored functions, all on one connection. StartEM must come
     * first and FinishEM last. If a step after StartEM throws, FinishEM is still called and the
     * error is passed on to the caller.
     */
    public void logoutDevice(String pkid) throws Exception {
    	// The connection is opened before the try, so a failure to create it is thrown straight to
    	// the caller with nothing to close.
    	CCMConnector con = new CCMConnector();
    	ResultSet rs = null;
    	// All three calls take the same quoted pkid, built before any of them runs.
    	String startEMSQL = "execute function StartEM('" + escapeSqlLiteral(pkid) + "')";
    	String logoutSQL = "execute function DeviceLogout('" + escapeSqlLiteral(pkid) + "')";
    	String endEMSQL = "execute function FinishEM('" + escapeSqlLiteral(pkid) + "')";
    	boolean emStarted = false;
        	
    	try {
    		LOG.debug("Calling StartEM stored procedure :: " + startEMSQL);
    		rs = con.executeQuery(startEMSQL);
    		// Set only after StartEM returns, so a failing StartEM is not followed by a FinishEM.
    		emStarted = true;
    		if (rs.next()) {
    			LOG.debug("StartEM stored procedure returned: " + rs.getBoolean(1));
    		}

    		LOG.debug("Calling DeviceLogout stored procedure :: " + logoutSQL);
    		rs = con.executeQuery(logoutSQL);
    		if (rs.next()) {
    			LOG.debug("DeviceLogout stored procedure returned: " + rs.getBoolean(1));
    		}

    		LOG.debug("Calling FinishEM stored procedure :: " + endEMSQL);
    		// Cleared before FinishEM runs, so a failing FinishEM is not retried by the catch
    		// block.
    		emStarted = false;
    		rs = con.executeQuery(endEMSQL);
    		if (rs.next()) {
    			LOG.debug("FinishEM stored procedure returned: " + rs.getBoolean(1));
    		}
    	} 
    	catch (Exception e) {
    		LOG.debug("Device logout for " + pkid + " failed. Exception: " + e.getMessage(), e);
    		// The retry uses the same connection, which is still open because the finally block
    		// runs only after the catch.
    		if (emStarted) {
    			try {
    				con.executeQuery(endEMSQL);
    			} catch (Exception finishEx) {
    				LOG.debug("FinishEM for " + pkid + " failed. Exception: " + finishEx.getMessage(), finishEx);
    			}
    		}
    		// The original exception is thrown, not one from the FinishEM retry, which is only
    		// logged.
    		throw e;
    	} 
    	finally {
    		// Closes the connection on success and after a rethrown failure alike.
    		con.close();
    	}
    }
}
