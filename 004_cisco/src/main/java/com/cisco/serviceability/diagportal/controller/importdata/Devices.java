/*
 * Imports network nodes from a CSV file: the header row is checked without regard to case, then
 * each record is validated field by field, saved as a device through DPObjectCache and, if it
 * names a group, recorded as a member of that group. Group membership is collected in a GroupMap,
 * which loads the existing groups from the cache the first time a group name is checked. Only when
 * reading stops does finishGroups write back the full member list of each group that gained
 * devices. Progress and errors go to the logger and, when one is given, to a results panel.
 */
package com.cisco.serviceability.diagportal.controller.importdata;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.DeviceAccess;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;
import com.cisco.serviceability.soap.DPService.Dpgroup;
import com.cisco.serviceability.soap.DPService.Groupconfig;
import com.csvreader.CsvReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * All members are static, and the class keeps no state between imports except the logger and the
 * constant lookup tables.
 */
public class Devices
{

    /**
     * Column names must be lowercase, because file headers are lowercased before they are compared
     * with these constants and passed to the reader.
     */
    private static final String HOSTNAME_COL = "hostname";
    private static final String PORT_COL = "port";
    private static final String PRODUCT_TYPE_COL = "product type";
    private static final String USERNAME_COL = "username";
    private static final String PASSWORD_COL = "password";
    private static final String DESCRIPTION_COL = "description";
    private static final String GROUP_NAME_COL = "group name";

    /**
     * The alternate columns are optional. The alternate port is read only when an alternate
     * hostname is present.
     */
    private static final String ALTERNATE_HOSTNAME_COL = "alternate hostname";
    private static final String ALTERNATE_PORT_COL = "alternate port";

    /**
     * Counts the members a group already had in the cache as well as the ones added by this
     * import.
     */
    private static final int MAX_DEVICES_PER_GROUP = 20;
    /**
     * Counts only the devices saved during the current import. It is checked before each record is
     * handled, and reaching it ends the whole import.
     */
    private static final int DEVICE_LIMIT = 200;
    /**
     * Compared with the total number of groups GroupMap knows about, both loaded and newly
     * created.
     */
    private static final int GROUP_LIMIT = 200;

    /**
     * Set on first use by initLogger, which importFromFile calls before it logs anything.
     */
    private static Logger log = null;

    /**
     * Keys are lowercase, and each cell is lowercased before lookup. The integer value is passed
     * unchanged to setTkdpproduct.
     */
    private static Map<String,Integer> productTypeMap = null;
    /**
     * The complete set of legal header names. Any other header in the file stops the import before
     * any record is read.
     */
    private static Set<String> columnSet = null;
    /**
     * Besides listing the headers that must be present, its size (5) is the minimum number of
     * columns a record must have.
     */
    private static List<String> mandatoryCols = null;

    static
    {
        productTypeMap = new HashMap<String,Integer>(9);
        productTypeMap.put("unified cm", 0);
        productTypeMap.put("unified cm business edition", 1);
        productTypeMap.put("unified cvp", 2);
        productTypeMap.put("unified icme", 3);
        productTypeMap.put("unified ccx", 4);
        productTypeMap.put("ios gateway", 5);        
        productTypeMap.put("unity connection", 7);
        productTypeMap.put("unified presence", 8);

        // The map is filled first and then wrapped, so the shared static table can't be changed
        // afterwards.
        productTypeMap = Collections.unmodifiableMap(productTypeMap);

        columnSet = new HashSet<String>(10);
        columnSet.add(HOSTNAME_COL);
        columnSet.add(PORT_COL);
        columnSet.add(PRODUCT_TYPE_COL);
        columnSet.add(USERNAME_COL);
        columnSet.add(PASSWORD_COL);
        columnSet.add(DESCRIPTION_COL);
        columnSet.add(GROUP_NAME_COL);
        columnSet.add(ALTERNATE_HOSTNAME_COL);
        columnSet.add(ALTERNATE_PORT_COL);

        columnSet = Collections.unmodifiableSet(columnSet);

        mandatoryCols = new ArrayList<String>(5);
        mandatoryCols.add(HOSTNAME_COL);
        mandatoryCols.add(PORT_COL);
        mandatoryCols.add(PRODUCT_TYPE_COL);
        mandatoryCols.add(USERNAME_COL);
        mandatoryCols.add(PASSWORD_COL);
        mandatoryCols = Collections.unmodifiableList(mandatoryCols);

    }

    /**
     * Synchronized so that imports started at the same time look up the logger only once.
     */
    private static synchronized void initLogger()
    {
        if (log == null)
        {
            log = DPLogger.getLogger();
        }
    }

    /**
     * If JDPResultsPanel is not null, then output the passed string, followed by a newline, as a summary message
     */
    private static void outputSummary(JDPResultsPanel panel, String msg)
    {
        if(panel != null)
        {
            panel.attachSummaryData(msg + '\n');
        }
    }

    /**
     * If JDPResultsPanel is not null, then output the passed string, followed by a newline, as a detail message
     */
    private static void outputDetail(JDPResultsPanel panel, String msg)
    {
        if(panel != null)
        {
            panel.attachDetailData(msg + '\n');
        }
    }

    /**
     * Import comma separated data (a CSV file) from the input file.
     * 
     * @param csvFile the input file - null if the user cancelled the operation
     * @param resultsPanel a place to send progress information - may be null
     * @throws Exception on problems reading the file -- this does not include invalid data in a line
     */
    public static void importFromFile(File csvFile, JDPResultsPanel resultsPanel) throws Exception
    {
        // Must run first, because even the cancel path below writes to log.
        initLogger();

        if (resultsPanel != null)
            resultsPanel.setAbortButtonVisible(false);
        // A null file means the user cancelled. Nothing is read, and no counts or group updates
        // are reported.
        if (csvFile == null)
        {
            String msg = "User cancelled the operation";
            log.fine(msg);
            outputSummary(resultsPanel, msg);
            return;
        }

        //we'll use this map to keep track of existing groups and the devices assigned to each. 
        //We also use it to decide which groups we actually need to update. 
        GroupMap groups = new GroupMap();

        String msg = "Beginning node import from file: " + csvFile;
        log.fine(msg);
        outputSummary(resultsPanel, msg);

        int groupCount = 0;
        int deviceCount = 0;

        // Declared outside the try blocks so that the outer finally can close it. It stays null if
        // the constructor throws, which is why the close is guarded.
        CsvReader reader = null;

        try
        {
            try
            {
                // Only FileNotFoundException is handled here. Any other exception from opening the
                // file propagates to the caller after the outer finally runs.
                reader = new CsvReader(csvFile.getAbsolutePath());
            }
            catch (FileNotFoundException e)
            {
                msg = "--- Cannot open Node Import file: " + csvFile;
                log.warning(msg);
                outputSummary(resultsPanel, msg);
                return;
            }

            // skip comment lines that start with '#'
            reader.setUseComments(true);

            // read header information
            if (reader.readHeaders() == false)
            {
                // readHeaders returns false when no header line exists, for example a file that
                // holds only '#' comment lines.
                msg = "--- No data in Node Import file.";
                log.warning(msg);
                outputSummary(resultsPanel, msg);
                return;
            }

            //headers are case insensitive
            String[] origHeaders = reader.getHeaders();
            // The lowercased copy replaces the reader's headers so that reader.get with the
            // lowercase constants finds a column whatever its case in the file. For example,
            // "HostName" becomes "hostname".
            String[] headers = new String[origHeaders.length];

            for(int index=0; index < headers.length; index++)
            {
                headers[index] = origHeaders[index].toLowerCase();
            }

            reader.setHeaders(headers);

            // headerSet is used only for the mandatory-column check below. Duplicates and illegal
            // names are found separately from origHeaders.
            Set<String> headerSet = new HashSet<String>(headers.length);
            Collections.addAll(headerSet, headers);

            // Every header problem is reported before the import stops, not just the first one.
            boolean headersGood = true;
            for (String col : mandatoryCols)
            {
                if (!headerSet.contains(col))
                {
                    headersGood = false;
                    msg = "--- Mandatory column: " + col + " is missing.";
                    log.warning(msg);
                    outputSummary(resultsPanel, msg);
                }
            }

            // Duplicates are detected after lowercasing, so "Port" followed by "PORT" is reported
            // as a repeated column.
            Set<String> foundCols = new HashSet<String>(columnSet.size());
            for (String origHeader : origHeaders)
            {
                String currHeader = origHeader.toLowerCase();
                if (!columnSet.contains(currHeader))
                {
                    headersGood = false;
                    msg = "The string: " + origHeader + " is not a legal column name.";
                    log.warning(msg);
                    outputSummary(resultsPanel, msg);
                }
                else
                {
                    if (foundCols.contains(currHeader))
                    {
                        headersGood = false;
                        msg = "--- The column header: " + origHeader + " may not appear more than once.";
                        log.warning(msg);
                        outputSummary(resultsPanel, msg);
                    }
                    else
                    {
                        foundCols.add(currHeader);
                    }
                }
            }

            // This return happens before the inner try, so finishGroups and the count summary
            // don't run. Only the outer finally runs, and it closes the reader.
            if (headersGood == false)
            {
                msg = "--- Import aborted.";
                log.warning(msg);
                outputSummary(resultsPanel, msg);
                return;
            }

            try
            {
                // read record information until we run out of records
                while (reader.readRecord())
                {
                    // Because this check sits at the top of the loop, once 200 devices are saved
                    // the next record read stops the import, even if that record would have failed
                    // validation. The inner finally still writes the groups collected so far and
                    // reports the counts.
                    if (deviceCount >= DEVICE_LIMIT)
                    {
                        msg = "--- Cannot create more than " + DEVICE_LIMIT + " nodes.";
                        log.warning(msg);
                        outputSummary(resultsPanel, msg);
                        msg = "--- Import aborted.";
                        log.warning(msg);
                        outputSummary(resultsPanel, msg);
                        return;
                    }

                    // A null raw record is treated as the end of the data, which ends the loop
                    // normally.
                    if (reader.getRawRecord() == null)
                    {
                        //no more data in the file
                        break;
                    }

                    // getCurrentRecord is zero-based, so one is added to give the one-based record
                    // number used in every message.
                    long record = reader.getCurrentRecord() + 1;
                    int numCols = reader.getColumnCount();

                    // Records are rejected on their column count alone, before any field is read.
                    // For example, 4 columns is below the 5 mandatory ones, and a record with more
                    // columns than the header row is also skipped. Neither case counts toward
                    // DEVICE_LIMIT.
                    if (numCols < mandatoryCols.size())
                    {
                        msg = "--- There are fewer than the minimum number of mandatory fields (" + mandatoryCols.size() + ") in record number: " + record;
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        continue;
                    }
                    else if (numCols > headers.length)
                    {
                        msg = "--- There are too many columns in record number: " + record;
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        continue;
                    }

                    //set when any field of the record is invalid
                    boolean failure = false;

                    //used to store device data fetched from CSV
                    Dpdevice deviceObj = new Dpdevice();
                    // deviceObj holds the node identity and deviceAccessObj holds the credentials
                    // and ports. Each setter is called only when its field validated.
                    Dpdeviceaccess deviceAccessObj = new Dpdeviceaccess();

                    // Every field is checked even after an earlier one failed, so that all errors
                    // in a record are reported together before the single record-level message.
                    String temp = reader.get(HOSTNAME_COL);

                    // Kept outside the branches because the hostname is used in the success
                    // message and as the member name stored in a group.
                    String hostName = "";
                    String portString = "";
                    int portNum = 0;

                    if (temp.isEmpty())
                    {
                        msg = "-----> Missing mandatory node name field.";
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        failure = true;
                    }
                    else if (DPUtil.validateHostnameIPAddress(temp))
                    {
                        hostName = temp;
                        deviceObj.setName(hostName);
                    }
                    else
                    {
                        msg = "-----> Invalid hostname/IP Address: " + temp;
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        failure = true;
                    }

                    // An empty description is accepted and leaves the device's description unset.
                    temp = reader.get(DESCRIPTION_COL);
                    String description = "";
                    if (temp.isEmpty())
                    {
                        //description is optional.
                    }
                    else if (DPUtil.validateDescription(temp))
                    {
                        description = temp;
                        deviceObj.setDescription(description);
                    }
                    else
                    {
                        msg = "-----> Invalid description: " + temp;
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        failure = true;
                    }

                    temp = reader.get(PRODUCT_TYPE_COL);
                    if (!temp.isEmpty())
                    {
                        // Matching ignores case: "Unified CM" is lowercased to "unified cm" and
                        // maps to 0. Any name not in the table fails the record.
                        Integer num = productTypeMap.get(temp.toLowerCase());
                        if (num == null)
                        {
                            msg = "-----> Unknown product type: " + temp;
                            log.warning(msg);
                            outputDetail(resultsPanel, msg);
                            failure = true;
                        }
                        else
                        {
                            deviceObj.setTkdpproduct(num);
                        }
                    }
                    else
                    {
                        msg = "-----> Missing mandatory product type field.";
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        failure = true;
                    }

                    String username = "";
                    temp = reader.get(USERNAME_COL);
                    if (temp.isEmpty())
                    {
                        msg = "-----> Missing mandatory username value.";
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        failure = true;
                    }
                    else
                    {
                        username = temp;
                        deviceAccessObj.setUsername(username);
                    }

                    String password = "";
                    temp = reader.get(PASSWORD_COL);

                    // The cell is passed as both arguments, and a null result means it was
                    // accepted. Any non-null result fails the record with one generic message,
                    // whether the value was empty or invalid.
                    if (DPUtil.validatepassword(temp, temp) == null)
                    {
                        password = temp;
                        deviceAccessObj.setPassword(password);
                    }
                    else
                    {
                        msg = "-----> Password is missing or invalid.";
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        failure = true;
                    }

                    // If the port is missing or unparseable, portNum stays 0. For example, "8443"
                    // becomes 8443, while "84a3" throws NumberFormatException and fails the
                    // record.
                    temp = reader.get(PORT_COL);
                    if (temp.isEmpty())
                    {
                        msg = "-----> Missing mandatory port number field.";
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        failure = true;
                    }
                    else
                    {
                        portString = temp;
                        try
                        {
                            portNum = Integer.parseInt(portString);
                            deviceAccessObj.setPort(portNum);    
                        }
                        catch (NumberFormatException e)
                        {
                            msg = "-----> Illegal number format in port number field: " + portString;
                            log.warning(msg);
                            outputDetail(resultsPanel, msg);
                            failure = true;
                        }
                    }

                    String alternateHostName = reader.get(ALTERNATE_HOSTNAME_COL);
                    int alternateport = 0;
                    
                    // Without an alternate hostname, the alternate port column is ignored and the
                    // alternate port stays 0.
                    if(!alternateHostName.isEmpty())
                    {
                        if (!DPUtil.validateHostnameIPAddress(alternateHostName))
                        {
                            msg = "-----> Invalid alternate hostname/IP Address: " + alternateHostName;
                            log.warning(msg);
                            outputDetail(resultsPanel, msg);
                            failure = true;
                        }
                        
                        // A blank alternate port falls back to the main port. For example, port
                        // 8443 with an empty alternate port gives an alternate port of 8443.
                        temp = reader.get(ALTERNATE_PORT_COL);
                        if(temp.isEmpty())
                        {
                            alternateport = portNum;
                        }
                        else
                        {
                            try
                            {                                
                                alternateport = Integer.parseInt(temp);
                            }
                            catch (NumberFormatException nfe)
                            {
                                msg = "-----> Illegal number format in alternate port number field: " + temp;
                                log.warning(msg);
                                outputDetail(resultsPanel, msg);
                                failure = true;
                            }
                        }
                    }
                    
                    // These are set unconditionally, so a record without an alternate host is
                    // saved with an empty alternate name and alternate port 0.
                    deviceObj.setAlternateaccessname(alternateHostName);
                    deviceAccessObj.setAlternateport(alternateport);

                    // A failed record is skipped completely: nothing is saved, deviceCount is
                    // unchanged and its group column is never read.
                    if (failure)
                    {
                        msg = "^-- Above error(s) found in record number: " + record;
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        continue;
                    }
                    else
                    {
                        // Every imported device starts with the same fixed verification status and
                        // protocol constants, whatever the CSV contains.
                        deviceAccessObj.setTkdpverificationstatus(DPUtil.DP_VERIFICATION_NOTDONE);
                        deviceAccessObj.setTkdpdeviceprotocol(DPUtil.DP_DEVICE_PROTOCOL_HTTPS);
                        
                        // DeviceAccess pairs the device with its access settings, passed as a
                        // one-element array.
                        Dpdeviceaccess[] deviceList = new Dpdeviceaccess[1];
                        deviceList[0] = deviceAccessObj;
                        
                        DeviceAccess deviceOperationObj = new DeviceAccess(deviceObj, deviceList);
                        
                        try
                        {
                            // If the save fails, the record is skipped, including its group
                            // assignment. A failure whose message contains "duplicate" is reported
                            // as an already existing node.
                            DPObjectCache.addDevice(deviceOperationObj);
                        }
                        catch (Exception e)
                        {
                            if (e.getMessage() != null && e.getMessage().contains("duplicate"))
                            {
                                msg = "--- Save node failed because the node in record number: " + record + " already exists.";
                            }
                            else
                            {
                                msg = "--- Save node for record number: " + record + " failed due to: " + e.getMessage();
                            }
                            log.warning(msg);
                            outputDetail(resultsPanel, msg);
                            continue;
                        }

                        // The counter increases only after a successful save. For record 7 with
                        // host1, port 8443 and description lab, the message ends "7, host1:8443 -
                        // lab".
                        deviceCount++;
                        msg = "Successfully imported node for record number: " + record + ", " + hostName + ':' + portNum;
                        if (!description.isEmpty())
                        {
                            msg = msg + " - " + description;
                        }
                        log.fine(msg);
                        outputDetail(resultsPanel, msg);
                    }

                    // Group handling is reached only for devices that were just saved.
                    String groupName = reader.get(GROUP_NAME_COL);
                    if (groupName.isEmpty())
                    {
                        //group is optional
                        continue;
                    }

                    try
                    {
                        // The first ifExists call loads the existing groups from the cache. If
                        // loading throws, the catch below skips only this record's group, and
                        // because the map stays unloaded, the next record with a group tries
                        // again.
                        if (!groups.ifExists(groupName))
                        {
                            // The node stays saved but is left out of any group. This is reported
                            // as a summary message rather than a detail message.
                            if (groups.size() >= GROUP_LIMIT)
                            {
                                msg = "--- Cannot add group: " + groupName + ", because there cannot be more than " + GROUP_LIMIT + " groups.";
                                log.warning(msg);
                                outputSummary(resultsPanel, msg);
                                msg = "--- This node will not be added to a group.";
                                log.warning(msg);
                                outputSummary(resultsPanel, msg);
                                continue;
                            }

                            Dpgroup dpgroupObj = new Dpgroup();
                            dpgroupObj.setName(groupName);
                            
                            try
                            {
                                // The name is registered in GroupMap only after the cache accepts
                                // the new group. If addGroup throws, GroupMap is unchanged and a
                                // later record naming the same group will try to create it again.
                                DPObjectCache.addGroup(dpgroupObj);
                                groups.addGroup(groupName);
                                groupCount++;
                                msg = "Successfully added Group: " + groupName;
                                log.fine(msg);
                                outputDetail(resultsPanel, msg);
                            }
                            catch (Exception e)
                            {
                                msg = "--- Add group for record number: " + record + " failed due to: " + e.getMessage();
                                log.warning(msg);
                                outputDetail(resultsPanel, msg);
                                continue;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        msg = "--- Cannot read group info at record number: " + record + " due to: " + e.getMessage();
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                        continue;
                    }

                    // Membership is only collected here and saved later by finishGroups. A false
                    // result leaves the node imported but not in the group.
                    if (!groups.addDevice(groupName, hostName))
                    {
                        msg = "--- Group: " + groupName + ", contains the maximum number of nodes. Cannot add this node to the group.";
                        log.warning(msg);
                        outputDetail(resultsPanel, msg);
                    }
                }

                // Reached only when the loop ends normally, not on the device-limit return or on
                // an exception.
                msg = "Node import complete.";
                log.fine(msg);
                outputSummary(resultsPanel, msg);
            }
            finally
            {
                // Runs after a normal finish, after the device-limit return and when reading
                // throws, so memberships collected up to that point are still written and the
                // counts still reported.
                finishGroups(groups, resultsPanel, log);
                msg = "Number of nodes created: " + deviceCount;
                log.fine(msg);
                outputSummary(resultsPanel, msg);
                if (groupCount > 0)
                {
                    msg = "Number of groups created: " + groupCount;
                    log.fine(msg);
                    outputSummary(resultsPanel, msg);
                }
            }
        }
        finally
        {
            // Runs on every exit path after the header check starts, including the early returns
            // for an empty file or bad headers.
            if (reader != null)
                reader.close();
        }
    }
    
    /**
     * For each group that gained at least one device in this run, sends the group's full member
     * list (the loaded members plus the new ones) to the cache. A failure is logged and the
     * remaining groups are still processed. A group created during the import that never received
     * a device isn't in the modified set and isn't written here.
     */
    private static void finishGroups(GroupMap groupMap, JDPResultsPanel resultsPanel, Logger log)
    {
        Groupconfig groupConfigObj = null;
        
        // Groups are written in the iteration order of a HashMap key set, which is unspecified.
        for (String groupName : groupMap.getModifiedGroups())
        {
            groupConfigObj = groupMap.getGroupConfig(groupName);
            
            try
            {
                DPObjectCache.addDeviceGroupRelation(groupConfigObj);
            }
            catch (Exception e)
            {
                String msg = "--- Failed to add Devices to group: " + groupName + " due to: " + e.getMessage();
                log.warning(msg);
                outputDetail(resultsPanel, msg);
                continue;
            }
            
            // The message lists only the devices added during this run, not the group's full
            // membership.
            String msg = "Successfully added the following nodes to group: " + groupName + ". " + groupMap.toString(groupName);
            log.fine(msg);
            outputDetail(resultsPanel, msg);
        }
    }

    /**
     * A small helper class used to keep track of existing groups and which devices belong to each.
     * 
     * The existing groups are loaded the first time the existence of a group is checked.
     * 
     * Thereafter, we will keep track which groups have been referenced and which have not.
     * 
     * At the end of processing, all of the groups that were modified will need to be re-written. 
     * 
     */
    private static final class GroupMap
    {

        //group name to list of devices that should be in that group
        private Map<String, List<String>> groupConfig = null;

        //group to list of devices that have been added during this import
        private Map<String, List<String>> addedDevices = null;

        /**
         * addedDevices is created at once, but groupConfig stays null until ifExists loads it.
         * addGroup, addDevice and size rely on that load; in importFromFile each is reached only
         * after ifExists has run.
         */
        GroupMap()
        {
            addedDevices = new HashMap<String, List<String>>();
        }

        /**
         * @return true if the given group already exists
         * @throws Exception if the existing groups cannot be loaded
         */
        public boolean ifExists(String groupName) throws Exception
        {
            // Existing groups are read from the cache only once per GroupMap, on the first check.
            if (groupConfig == null)
            {
                initGroupMap();
            }

            return groupConfig.containsKey(groupName);
        }

        private void initGroupMap() throws Exception
        {
            // The map is built locally and assigned only at the end, so an exception partway
            // through leaves groupConfig null and the next ifExists call loads again.
            Map<String, List<String>> loaded = new HashMap<String, List<String>>();

            //first, populate with device configuration
            for (Map.Entry<String, List<Dpdevice>> groupData : DPObjectCache.getGroups().entrySet())
            {
                // getGroups gives each group name with its device objects. Only the names are
                // kept, since names are what addDevice compares and what getGroupConfig rebuilds.
                String groupName = groupData.getKey();
                List<Dpdevice> deviceList = groupData.getValue();

                List<String> nameList = new ArrayList<String>(deviceList.size());
                for (Dpdevice exDevice : deviceList)
                {
                    nameList.add(exDevice.getName());
                }
                loaded.put(groupName, nameList);
            }

            //fill in any empty groups that may not have been captured in the device list
            for (Dpgroup groupToCheck : DPObjectCache.getDpGroupList())
            {
                String groupName = groupToCheck.getName();
                // Groups returned by getGroups are kept as they are. Only groups absent there are
                // added, each with an empty member list.
                if (!loaded.containsKey(groupName))
                {
                    loaded.put(groupName, new ArrayList<String>(0));
                }
            }

            groupConfig = loaded;
        }

        /**
         * Add the given group name as a valid group with no devices
         */
        public void addGroup(String groupName)
        {
            // Replaces any existing entry with an empty list. In importFromFile it is called only
            // for names that ifExists reported as absent.
            groupConfig.put(groupName, new ArrayList<String>(0));
        }

        /**
         * Attempt to add the given device name to the given group name.
         * 
         * If there is enough room in the group, the device will be added and the method will return true.
         * 
         * Otherwise, the device will not be added and the method will return false.
         */
        public boolean addDevice(String groupName, String deviceName)
        {
            List<String> groupDevices = groupConfig.get(groupName);

            // The size includes members loaded from the cache. A group that already has 18 devices
            // accepts 2 more, and the third is refused. Names already in the list aren't detected,
            // so the same device can be appended twice.
            if (groupDevices.size() >= MAX_DEVICES_PER_GROUP)
            {
                return false;
            }

            List<String> addedToGroup = addedDevices.get(groupName);

            // The entry is created on the first successful add, and that entry is what marks the
            // group as modified for getModifiedGroups.
            if (addedToGroup == null)
            {
                addedToGroup = new ArrayList<String>();
                addedDevices.put(groupName, addedToGroup);
            }

            // Both lists grow together: the first gives the complete membership to save, and the
            // second gives the report of what this run added.
            groupDevices.add(deviceName);
            addedToGroup.add(deviceName);

            return true;
        }

        /**
         * Return a Groupconfig object for the given group name
         */
        public Groupconfig getGroupConfig(String groupName)
        {
            // The returned objects are new and carry only names. Devices are identified by name
            // alone.
            Groupconfig returnObj = new Groupconfig();
            
            Dpgroup group = new Dpgroup();
            group.setName(groupName);
            returnObj.setDpgroup(group);
            
            // When the map was never loaded, the result has its group set but no device list.
            if(groupConfig != null)
            {
                List<String> groupDevices = groupConfig.get(groupName);
                // Assumes the group has an entry. finishGroups asks only for modified groups, and
                // addDevice succeeds only for groups present in groupConfig.
                List<Dpdevice> deviceList = new ArrayList<Dpdevice>(groupDevices.size());
                
                for (String devName : groupDevices)
                {
                    Dpdevice deviceToAdd = new Dpdevice();
                    deviceToAdd.setName(devName);
                    deviceList.add(deviceToAdd);
                }

                returnObj.setDpdeviceList(deviceList.toArray(new Dpdevice[deviceList.size()]));
            }

            return returnObj;
        }

        /**
         * Return all of the modified group names
         */
        public Set<String> getModifiedGroups()
        {
            // Returns the live key set of addedDevices, so it changes if addDevice is called while
            // the set is being iterated.
            return addedDevices.keySet();
        }

        public int size()
        {
            // Includes both the loaded groups and those added by addGroup. It is the figure
            // checked against GROUP_LIMIT.
            return groupConfig.size();
        }

        /**
         * Return a String representation of the devices that have been added to the given group 
         * as part of a call to addDevice(String, String)
         * 
         * @param groupName not null
         */
        public String toString(String groupName)
        {
            // Returns null for a group that received no devices in this run. Otherwise
            // List.toString gives a form such as "[host1, host2]".
            List<String> deviceList = addedDevices.get(groupName);

            if (deviceList == null)
            {
                return null;
            }

            return deviceList.toString();

        }

    }

}
