/*
 * Reads the IPMA service parameters from processconfig, and for one device builds SQL that sets
 * its lines' calling search space, partition and auto-answer, repoints its numplan map, sets its
 * softkey template and subscribes it to phone services. The build methods only run SELECT queries
 * themselves. Each appends the statements it produces, in order, to a caller-supplied LinkedList,
 * and the caller runs them later. getServiceParameter gathers the configured values into an
 * IpmaServiceParameters, and getCSSID and getPartitionID look up pkids by name.
 * getAssignedLineCount reports, through an IpmaDeviceLineInfo, which line buttons of a device's
 * phone template are still free and how many lie within the model's base button count.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.IpmaDeviceLineInfo;
import com.cisco.ccm.admin.beans.IpmaServiceParameters;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAutoAnswer;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;
import com.cisco.ccm.dbl.TypeTables.TypeIPMALineMode;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no state besides the constants below; every method is static, and each method that queries
 * creates its own FastAccess objects per call, so calls do not share cursors.
 */
public class IpmaUtils {

    private static final Log LOG = LogFactory.getLog(DbRead.class);

    /**
     * Table names spliced directly into the generated SQL; changing one changes every statement
     * built from it.
     */
    private static final String DEV_NUMPLAN_MAP = "devicenumplanmap";

    private static final String NUMPLAN_TABLE = "numplan";

    private static final String DEVICE_TABLE = "device";

    private static final String CSS_TABLE_NAME = "CallingSearchSpace";

    private static final String PART_TABLE_NAME = "routepartition";

    /**
     * Parameter names matched against processconfig paramname in getServiceParameter; the
     * assistant template name is read in every line mode, the manager template names only in the
     * mode noted above each.
     */
    private static final String ASST_SOFTKEY_TEMPLATE_ID = "softkeyAssistant";

    // manager phone Proxy mode only
    private static final String MGR_PROXY_SOFTKEY_TEMPLATE_ID = "softkeyManager";

    // manager phone Shared mode only
    private static final String MGR_SHARED_SOFTKEY_TEMPLATE_ID = "softkeyManagerShared";

    /**
     * Partition, calling search space and phone service parameter names, read only when the
     * requested line mode is proxy.
     */
    private static final String MGR_PARTITION = "partitionManagers";
    private static final String ALL_USERS_PARTITION = "partitionAllUsers";
    private static final String MGR_CSS = "CSSME";
    private static final String ALL_USERS_CSS = "CSSIE";
    private static final String ALL_PHONE_SVC_1 = "managerPhoneService";
    private static final String ALL_PHONE_SVC_2 = "assistantsecondaryService";

    /**
     * Line-mode constants narrowed to int so they compare directly with the int mode passed to
     * getServiceParameter; a mode equal to neither reads only the assistant softkey template.
     */
    private static final int SHARED_MODE = (int) TypeIPMALineMode.IPMA_LINE_MODE_SHARED;

    private static final int PROXY_MODE = (int) TypeIPMALineMode.IPMA_LINE_MODE_PROXY;

    /**
     * get ipma assistant related service parameters
     * 
     * @param lineModeforAuto
     * @return the service parameters found for the given line mode
     * @throws Exception
     */
    public static IpmaServiceParameters getServiceParameter(int lineModeforAuto) throws Exception {

        IpmaServiceParameters data = new IpmaServiceParameters();
        String sql = null;
        GenericItemObj item = null;
        // One query returns every parameter row of the IPMA service and the loop picks out the
        // names it knows; unknown names are skipped, and a repeated name calls its setter again
        // for each repeat.
        FastAccess processConfigList = new FastAccess();

        try {
            sql = "SELECT * from processconfig WHERE tkservice = '"
                    + TypeService.SERVICE_IPMA + "' ";

            processConfigList.selectCustom(sql);

            while (!processConfigList.isEOF()) {
                item = processConfigList.getCurrentItem();
                String pname = item.getStringVal("paramname");
                String pvalue = item.getStringVal("paramvalue");

                // assistant softkey template name
                if (pname.equals(ASST_SOFTKEY_TEMPLATE_ID)) {
                    data.setAsstSoftkeyID(pvalue);
                }

                // Proxy mode needs partitions, calling search spaces, the proxy manager template
                // and two phone services, while shared mode needs only its manager template, so
                // the else-if tests the name as well as the mode.
                if (lineModeforAuto == PROXY_MODE) {
                    if (pname.equals(MGR_PARTITION)) {
                        data.setMgrPartitionName(pvalue);
                    } else if (pname.equals(ALL_USERS_PARTITION)) {
                        data.setPartitionName(pvalue);
                    } else if (pname.equals(MGR_CSS)) {
                        data.setMgrCssName(pvalue);
                    } else if (pname.equals(ALL_USERS_CSS)) {
                        data.setCssName(pvalue);
                    } else if (pname.equals(MGR_PROXY_SOFTKEY_TEMPLATE_ID)) {
                        // ipma manager softkey template when in proxy mode
                        data.setMgrProxySoftkeyID(pvalue);
                    } else if (pname.equals(ALL_PHONE_SVC_1)) {
                        data.setIpPhoneService1ID(pvalue);
                    } else if (pname.equals(ALL_PHONE_SVC_2)) {
                        data.setIpPhoneService2ID(pvalue);
                    }
                } else if (lineModeforAuto == SHARED_MODE && pname.equals(MGR_SHARED_SOFTKEY_TEMPLATE_ID)) {
                    // ipma manager softkey template when in shared mode
                    data.setMgrSharedSoftkeyID(pvalue);
                }

                // The cursor advances after every row, matched or not; without it the loop would
                // never reach EOF.
                processConfigList.moveNext();
            }
            return data;
        } catch (Exception e) {
            LOG.debug("IPMA-USER:: service parameter retrieval failed. sql " + sql);
            throw e;
        }
    }

    /**
     * build ipma assistant device lines update sql
     * 
     * @param deviceID
     * @param selectedLinesJoined
     * @param intercomLine
     * @param cssVal
     * @param partitionVal
     * @param intercomCss
     * @param intercomPartition
     * @param updateList
     * @throws Exception
     */
    public static void buildUpdateLinesSql(String deviceID, String selectedLinesJoined,
            String intercomLine, String cssVal, String partitionVal,
            String intercomCss, String intercomPartition, LinkedList updateList)
            throws Exception {

        FastAccess numPlanList = new FastAccess();
        FastAccess numPlanMapList = new FastAccess();
        GenericItemObj numPlanItem = null;
        String numPlanIDen = null;
        String dnorpattern = null;

        /**
         * check if the device has numplan assigned
         */
        String sql = "SELECT * FROM "
                + DEV_NUMPLAN_MAP + " WHERE "
                + "fkdevice" + " = '" + escapeQuotes(deviceID) + "'";
        // Each devicenumplanmap row of the device is one line appearance, and each is checked in
        // turn below.
        numPlanMapList.selectCustom(sql);

        // Selected lines arrive as one ';'-joined string of numplan pkids, e.g. "p1;p2" gives two
        // entries; String.split drops trailing empty entries, so "p1;p2;" also gives two.
        String[] selectedLines = selectedLinesJoined.split(";");

        // update the numplan associated with the device
        if (numPlanMapList.count() != 0) {
            LOG.debug("IPMA-USER:: there is numplan associated with the device");
            int i = 0;
            while (!numPlanMapList.isEOF()) {
                // get the map entry first
                numPlanIDen = numPlanMapList.getCurrentItem().getStringVal(
                        "fknumplan");

                // Get the linked numplan
                sql = "SELECT * FROM numplan WHERE pkid='" + escapeQuotes(numPlanIDen)
                        + "'";
                numPlanList.selectCustom(sql);
                numPlanItem = numPlanList.getCurrentItem();

                // case intercom - check if there is any have to update device intercom line
                if (intercomLine != null && intercomLine.equals(numPlanItem.getStringVal("DNOrPattern"))) {
                    LOG.debug("IPMA-USER:: there is intercom");

                    // update numplan only if it is not a device intercom pattern yet
                    if (numPlanList.getCurrentItem().getLongVal(
                            "tkPatternUsage") != TypePatternUsage.PATTERN_DEVICE_INTERCOM) {

                        // set auto answer to "auto answer with speaker phone"
                        sql = buildNumplanUpdateSql(numPlanIDen, numPlanItem
                                .getStringVal("fkcallingsearchspace_sharedlineappear"),
                                numPlanItem
                                        .getStringVal("fkroutepartition"),
                                numPlanItem
                                        .getLongVal("tkautoanswer"),
                                intercomCss, intercomPartition,
                                TypeAutoAnswer.AUTO_ANSWER_WITH_SPEAKERPHONE);

                        // buildNumplanUpdateSql returns an empty string when no column differs,
                        // and only real statements are queued.
                        if (sql.length() > 0) {
                            updateList.addLast(sql);
                        }
                    }
                } else {
                    // proxy line mode
                    LOG.debug("IPMA-USER:: proxy mode");
                    // Every selection is tried against every map row, because i is reset for each
                    // map row; e.g. three map rows and two selections make six lookups.
                    for (i = 0; i < selectedLines.length; i++) {

                        String oneSelectedLine = "";
                        String oneSelectedRp = "";

                        // escapeBracket returns its argument unchanged, so the entry is used as a
                        // pkid exactly as given.
                        dnorpattern = escapeBracket(selectedLines[i]);

                        sql = "select dnorpattern, fkroutepartition  from numplan where pkid='"
                                + escapeQuotes(dnorpattern) + "'";
                        numPlanList.selectCustom(sql);

                        // A pkid with no numplan row leaves both values as empty strings, and the
                        // empty line then fails the length test below, so unknown selections are
                        // ignored.
                        if (!numPlanList.isEOF()) {
                            oneSelectedLine = numPlanList.getCurrentItem()
                                    .getStringVal("dnorpattern");
                            oneSelectedRp = numPlanList.getCurrentItem()
                                    .getStringVal(
                                            "fkroutepartition");
                        }

                        LOG.debug("IPMA-USER:: selectedLines("
                                + dnorpattern
                                + "), "
                                + "oneSelectedLine/oneSelectedRp (" + oneSelectedLine
                                + ", " + oneSelectedRp + ") and numplan item("
                                + numPlanItem
                                        .getStringVal("dnorpattern")
                                + "," + numPlanItem
                                .getStringVal("fkroutepartition") + ")");

                        // Match rule: same pattern, and either both partitions null or the
                        // selected one non-empty and equal; a null partition on one side and a set
                        // partition on the other never match.
                        if (oneSelectedLine != null
                                && oneSelectedLine.length() != 0
                                && oneSelectedLine
                                        .equals(numPlanItem
                                                .getStringVal("dnorpattern"))
                                && ((oneSelectedRp == null && numPlanItem
                                        .getStringVal("fkroutepartition") == null) || (oneSelectedRp != null
                                        && oneSelectedRp.length() != 0 && oneSelectedRp
                                        .equals(numPlanItem
                                                .getStringVal("fkroutepartition"))))) {

                            try {
                                // A matched line gets the requested CSS and partition with
                                // auto-answer turned off; a selection repeated in the list queues
                                // the same statement again.
                                sql = buildNumplanUpdateSql(numPlanIDen, numPlanItem
                                        .getStringVal("fkcallingsearchspace_sharedlineappear"),
                                        numPlanItem
                                                .getStringVal("fkroutepartition"),
                                        numPlanItem
                                                .getLongVal("tkautoanswer"),
                                        cssVal, partitionVal,
                                        TypeAutoAnswer.AUTO_ANSWER_OFF);
                                // Same empty-string filter as in the intercom branch.
                                if (sql.length() > 0) {
                                    updateList.addLast(sql);
                                }
                            } catch (Exception e) {
                                LOG.debug("IPMA-USER:: buildNumplanUpdateSql failed "
                                        + e.getMessage());
                                throw e;
                            }
                        }
                    }
                }
                // Moves to the next map row only after all selections were tried against this one.
                numPlanMapList.moveNext();
            }

        }
    }

    /**
     * build each line's update statement
     * 
     * @param numplanID
     * @param oldCssID
     * @param oldPartitionID
     * @param oldTkAutoAnswer
     * @param newCssID
     * @param newPartitionID
     * @param newTkAutoAnswer
     * @return the update statement, or an empty string if nothing changed
     */
    public static String buildNumplanUpdateSql(String numplanID, String oldCssID,
            String oldPartitionID, long oldTkAutoAnswer, String newCssID,
            String newPartitionID, long newTkAutoAnswer) {

        // The SET clause gets one assignment per changed column; doUpdate records that an
        // assignment exists, which both puts a comma before the next one and decides whether the
        // text is returned.
        boolean doUpdate = false;
        String sql = "UPDATE "
                + NUMPLAN_TABLE
                + " set ";

        // add auto answer if any changed
        if (oldTkAutoAnswer != newTkAutoAnswer) {
            sql += " "
                    + "tkautoanswer"
                    + " ="
                    + newTkAutoAnswer;
            doUpdate = true;
        }

        // A null old value counts as a change when the new one is not null, and so does an old
        // value that differs from the new one.
        if ((oldCssID != null && !oldCssID.equals(newCssID)) || (oldCssID == null && newCssID != null)) {
            // if there's already content, add ","
            if (doUpdate) {
                sql += ",";
            }
            // For example, equal auto-answer values, old CSS "a" and new "b", equal partitions and
            // numplanID "n1" give UPDATE numplan set  fkcallingsearchspace_sharedlineappear='b'
            // where pkid='n1'.
            sql += " " + "fkcallingsearchspace_sharedlineappear"
                    + "='" + escapeQuotes(newCssID) + "'";

            doUpdate = true;
        }

        // Partition uses the same rule as CSS.
        if ((oldPartitionID != null && !oldPartitionID.equals(newPartitionID))
                || (oldPartitionID == null && newPartitionID != null)) {
            // if there's already content, add ","
            if (doUpdate) {
                sql += ",";
            }
            sql += " " + "fkroutepartition"
                    + "='" + escapeQuotes(newPartitionID) + "'";

            doUpdate = true;
        }
        // The WHERE clause is appended and the text logged whether or not anything changed; it is
        // returned only when doUpdate is set.
        sql += " " + "where" + " " + "pkid"
                + "='" + escapeQuotes(numplanID) + "'";

        LOG.debug("IPMA USER:: line update sql " + sql);
        // With no changed column the SET clause would be empty, so the empty string tells callers
        // to queue nothing.
        if (doUpdate) {
            return sql;
        } else {
            return "";
        }
    }

    /**
     * Looks up the directory number by pattern and partition, updates its css if it differs and points the device's
     * numplan map to it
     * 
     * @param dnorpattern
     * @param partitionID
     * @param cssID
     * @param deviceID
     * @param updateList
     * @throws Exception
     */
    public static void handleOrphanDn(String dnorpattern, String partitionID,
            String cssID, String deviceID, LinkedList updateList) throws Exception {

        FastAccess numPlanList = new FastAccess();
        // The number is found by pattern and partition together, and only the row the cursor
        // starts on is used.
        String sql = "SELECT * FROM numplan WHERE "
                + "dnorpattern" + "='"
                + escapeQuotes(dnorpattern)
                + "' AND " + "fkroutepartition"
                + " ='" + escapeQuotes(partitionID) + "'";
        try {
            numPlanList.selectCustom(sql);

            // A missing number throws; the catch below logs the SELECT and rethrows it, so nothing
            // is queued for it.
            if (numPlanList.isEOF()) {
                throw new Exception("directory number not found");
            }

            LOG.debug("IPMA-USER:: there is orphan numplan");

            String thisPkid = numPlanList.getCurrentItem().getStringVal("pkid");
            String thisCssID = numPlanList.getCurrentItem().getStringVal(
                    "fkcallingsearchspace_sharedlineappear");

            // A stored CSS that is null or differs from cssID gets an update; an equal one is left
            // as is.
            if ((thisCssID != null && !thisCssID.equals(cssID)) || thisCssID == null) {
                sql = "update numplan set "
                        + "fkcallingsearchspace_sharedlineappear" + "='"
                        + escapeQuotes(cssID) + "' where " + "pkid" + "='" + escapeQuotes(thisPkid) + "'";
                updateList.addLast(sql);
                LOG.debug("IPMA-USER:: Update NUMPLAN complete sql " + sql);
            }

            // The map update matches on fkdevice alone, so every devicenumplanmap row of the
            // device is pointed at this numplan by one statement, queued after the CSS update when
            // there is one.
            if (thisPkid != null) {
                sql = " UPDATE "
                        + DEV_NUMPLAN_MAP
                        + " " + "SET" + " " + "fknumplan" + "='"
                        + escapeQuotes(thisPkid) + "' WHERE" + " " + "fkdevice"
                        + "='" + escapeQuotes(deviceID) + "'";
                updateList.addLast(sql);
                LOG.debug("IPMA-USER:: Update DEVICE NUMPLAN MAP complete, sql " + sql);
            }
        } catch (Exception e) {
            LOG.debug("IPMA-USER:: update orphan dn failed.  sql " + sql);
            throw e;
        }
    }

    /**
     * build sql update softkey template sql
     * 
     * @param deviceID
     * @param fksoftkeytemplate
     * @param updateList
     * @throws Exception
     */
    public static void buildUpdateSoftkeyTemplateSql(String deviceID,
            String fksoftkeytemplate, LinkedList updateList) throws Exception {
        String sql = "";
        try {
            // A null or empty template queues nothing and leaves the device's template as it is.
            if (fksoftkeytemplate != null && fksoftkeytemplate.length() != 0) {
                sql = " UPDATE "
                        + DEVICE_TABLE
                        + " " + "SET" + " "
                        + "fksoftkeytemplate" + "='"
                        + escapeQuotes(fksoftkeytemplate) + "' WHERE" + " " + "pkid"
                        + "='" + escapeQuotes(deviceID) + "'";
                updateList.addLast(sql);
                LOG.debug("IPMA-USER:: Update DEVICE complete sql " + sql);
            }
        } catch (Exception e) {
            LOG.debug("IPMA-USER:: update softkey template failed. sql " + sql);
            throw e;
        }
    }

    /**
     * build sql to update device phone services
     * 
     * @param deviceID
     * @param ipPhoneService1ID
     * @param ipPhoneService2ID
     * @param updateList
     * @return false if the device was not found, true otherwise
     * @throws Exception
     */
    public static boolean buildUpdatePhoneServicesSql(String deviceID,
            String ipPhoneService1ID, String ipPhoneService2ID,
            LinkedList updateList) throws Exception {

        FastAccess pfList = new FastAccess();
        String sql = "";

        // When the first service ID is null or empty nothing is queried or queued and true is
        // returned, whatever the second ID holds.
        if (ipPhoneService1ID != null && ipPhoneService1ID.length() != 0) {

            // The left outer join keeps the device row whether or not its product supports IP
            // phone services, so this query only tells whether the device exists.
            sql = " select d.tkproduct from device as d "
                    + "left outer join productsupportsfeature as p"
                    + " on  p.tkproduct = d.tkproduct and tksupportsfeature="
                    + TypeSupportsFeature.SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES
                    + " where d.pkid='" + escapeQuotes(deviceID) + "'";
            LOG.debug("IPMA-USER:: User Ipma Asst check numbutton: sql "
                    + sql);

            pfList.selectCustom(sql);
            // False is returned only here, for a missing device, and nothing is queued in that
            // case.
            if (pfList.isEOF()) {
                return false;
            }

            FastAccess telecasterSubscribedServiceList = new FastAccess();

            sql = "SELECT * FROM telecastersubscribedservice where fkdevice='"
                    + escapeQuotes(deviceID) + "'";

            LOG.debug("IPMA-USER:: User Ipma Asst check service: sql "
                    + sql);

            GenericItemObj telecasterSubscribedService = null;

            boolean ipPhoneService1Found = false;

            boolean ipPhoneService2Found = false;

            // The device's current subscriptions are scanned so services it already has are not
            // inserted again; one pass can set both flags.
            telecasterSubscribedServiceList.selectCustom(sql);

            while (!telecasterSubscribedServiceList.isEOF()) {
                telecasterSubscribedService = telecasterSubscribedServiceList
                        .getCurrentItem();
                if (telecasterSubscribedService.getStringVal(
                        "fktelecasterservice")
                        .equals(ipPhoneService1ID)) {

                    ipPhoneService1Found = true;

                }

                if (telecasterSubscribedService.getStringVal(
                        "fktelecasterservice")
                        .equals(ipPhoneService2ID)) {
                    ipPhoneService2Found = true;
                }
                telecasterSubscribedServiceList.moveNext();
            }

            FastAccess telecasterServiceList = new FastAccess();

            // The service table is read only when at least one of the two services is missing, and
            // one query fetches both rows by pkid.
            if (ipPhoneService1Found == false
                    || ipPhoneService2Found == false) {
                sql = "SELECT * FROM telecasterservice where pkid in ('"
                        + escapeQuotes(ipPhoneService1ID) + "','" + escapeQuotes(ipPhoneService2ID) + "')";

                telecasterServiceList.selectCustom(sql);

                while (!telecasterServiceList.isEOF()) {
                    // Each insert takes a freshly generated GUID as its pkid and copies the
                    // service's URL template and name into the subscription row; a service ID with
                    // no row in telecasterservice gets no insert.
                    if (!ipPhoneService1Found && telecasterServiceList.getCurrentItem().getStringVal(
                            "pkid").equals(ipPhoneService1ID)) {
                        sql = "INSERT INTO"
                                + " "
                                + "telecastersubscribedservice"
                                + " (pkid, "
                                + "fkdevice"
                                + ", "
                                + "serviceurl"
                                + ", "
                                + "servicename"
                                + ", "
                                + "fktelecasterservice"
                                + ") "
                                + " values" + " " + "('"
                                + new RandomGUID(false).toString() + "', '"
                                + escapeQuotes(deviceID) + "', '"
                                + escapeQuotes(telecasterServiceList.getCurrentItem().getStringVal(
                                        "urltemplate"))
                                + "', '"
                                + escapeQuotes(telecasterServiceList.getCurrentItem().getStringVal(
                                        "name")) + "', '" + escapeQuotes(ipPhoneService1ID)
                                + "')";

                        updateList.addLast(sql);
                    }

                    // If both IDs are equal and not yet subscribed, this test matches the same row
                    // as the first one, so two inserts are queued for it.
                    if (!ipPhoneService2Found && telecasterServiceList.getCurrentItem().getStringVal(
                            "pkid").equals(ipPhoneService2ID)) {
                        sql = "INSERT INTO"
                                + " "
                                + "telecastersubscribedservice"
                                + " (pkid, "
                                + "fkdevice"
                                + ", "
                                + "serviceurl"
                                + ", "
                                + "servicename"
                                + ", "
                                + "fktelecasterservice"
                                + ") "
                                + " values" + " " + "('"
                                + new RandomGUID(false).toString() + "', '"
                                + escapeQuotes(deviceID) + "', '"
                                + escapeQuotes(telecasterServiceList.getCurrentItem().getStringVal(
                                        "urltemplate"))
                                + "', '"
                                + escapeQuotes(telecasterServiceList.getCurrentItem().getStringVal(
                                        "name")) + "', '" + escapeQuotes(ipPhoneService2ID)
                                + "')";

                        updateList.addLast(sql);
                    }

                    telecasterServiceList.moveNext();
                }
            }
            // Logs only the most recently built SQL text, not every queued statement.
            LOG.debug("IPMA-USER:: Update telecastersubscribedservice complete, sql " + sql);

        }

        return true;
    }

    /**
     * get number of lines associated to the device and bit array of assigned lines
     * 
     * @param deviceID
     * @param ddata
     * @throws Exception
     */
    public static void getAssignedLineCount(String deviceID,
            IpmaDeviceLineInfo ddata) throws Exception {

        FastAccess modelList = new FastAccess();

        int basePhoneBtns = 0;
        int sCount = 0;
        // s holds one "true" or "false" flag per line button of the phone template, in the order
        // the query returns the buttons; "true" means no line is mapped to that button.
        LinkedList s = new LinkedList();
        String phoneTemplatesID = null;

        /**
         * Get info on phone -- model, protocol, and base # phonebuttons
         */
        String sql = "select"
                + " "
                + "d.fkphonetemplate"
                + ","
                + "d.tkmodel"
                + ","
                + "p.param "
                + "from "
                + DEVICE_TABLE
                + " as d  "
                + "left outer join "
                + "ProductSupportsFeature"
                + " as p  "
                + "on p.tkmodel = d.tkmodel and p.tkdeviceprotocol=d.tkdeviceprotocol where d."
                + "pkid" + "='"
                + escapeQuotes(deviceID) + "' and "
                + " tkSupportsFeature="
                + TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE;
        LOG.debug("IPMA-USER:: User ipma asst check numbutton, sql " + sql);

        // With no matching row basePhoneBtns stays 0 and phoneTemplatesID stays null, and the
        // later queries run with those values.
        modelList.selectCustom(sql);
        if (!modelList.isEOF()) {
            GenericItemObj item = modelList.getCurrentItem();
            String numbutton = item.getStringVal("param");
            int iNum = 0;

            if (numbutton != null && numbutton.length() > 0) {
                // The param column is a comma list of button counts and the largest is used, e.g.
                // "2,6,4" gives 6; a non-numeric entry makes Integer.parseInt throw
                // NumberFormatException out of this method.
                String[] numList = numbutton.split(",");
                int max = 0;
                for (int ind = 0; ind < numList.length; ind++) {
                    iNum = Integer.parseInt(numList[ind]);
                    if (iNum > max) {
                        max = iNum;
                    }
                }
                // use the largest button count
                iNum = max;
            }
            phoneTemplatesID = modelList.getCurrentItem().getStringVal(
                    "fkphonetemplate");
            basePhoneBtns = iNum;
        }

        LOG.debug("IPMA-USER:: basePhoneBtns(" + basePhoneBtns + ") for phonetemplate id("
                + phoneTemplatesID + ")");

        // phoneLines starts at 1 and ends as the position of the last line button that lies within
        // the base button count.
        int phoneLines = 1;

        sql = "SELECT * FROM "
                + "PHONEBUTTON"
                + " " + "where "
                + "fkphonetemplate" + "='"
                + escapeQuotes(phoneTemplatesID)
                + "' and " + "tkfeature" + "="
                + TypeFeature.FEATURE_LINE;

        LOG.debug("IPMA-USER:: User ipma asst check phonebutton, sql " + sql);

        FastAccess phoneButtonList = new FastAccess();

        phoneButtonList.selectCustom(sql);
        // For example, a base count of 2 and four line buttons set phoneLines to 1 then 2 on the
        // first two passes and leave it at 2 on the others, ending with sCount 4 and four "true"
        // flags.
        int phoneButtonIndex = 1;

        while (!phoneButtonList.isEOF()) {
            s.add("true");

            if (phoneButtonIndex <= basePhoneBtns) {
                phoneLines = sCount + 1;
            }

            sCount++;
            phoneButtonIndex++;
            phoneButtonList.moveNext();
        }

        LOG.debug("IPMA-USER:: phonebutton set sCount(" + sCount + "), phonebuttonIdx("
                + phoneButtonIndex + ") and feature(" + TypeFeature.FEATURE_LINE
                + ")");

        sql = "SELECT * FROM " + DEV_NUMPLAN_MAP + " where "
                + "fkdevice" + "='" + escapeQuotes(deviceID) + "'";

        LOG.debug("IPMA-USER:: User ipma asst check device numplan map, sql "
                + sql);

        FastAccess numPlanMapList = new FastAccess();

        numPlanMapList.selectCustom(sql);

        int tindex = 0;
        int assignedLinesCount = 0;

        if (numPlanMapList.count() != 0) {
            while (!numPlanMapList.isEOF()) {

                tindex = (int) numPlanMapList.getCurrentItem().getLongVal(
                        "numplanindex");

                // numplanindex is 1-based; an index beyond the line buttons is ignored and a
                // repeated index counts once because its flag is already "false", e.g. indexes 1,
                // 3, 3, 7 on four buttons leave flags false, true, false, true and a count of 2.
                if ((tindex <= sCount) && ("true").equals(s.get(tindex - 1))) {
                    s.set(tindex - 1, "false");
                    assignedLinesCount++;
                }
                // next line
                numPlanMapList.moveNext();
            }
        }

        LOG.debug("IPMA-USER:: sCount(" + sCount + ") assignedLinesCount("
                + assignedLinesCount + ")");

        // sCount becomes the number of line buttons with no line mapped, e.g. 4 - 2 = 2 in the
        // example above.
        if (sCount >= assignedLinesCount) {
            sCount = sCount - assignedLinesCount;
        } else {
            sCount = 0;
        }

        // All three results go into the caller-supplied ddata; nothing is returned.
        ddata.setsCount(sCount);
        ddata.setPhoneLines(phoneLines);
        ddata.sets(s);

    }

    /**
     * Returns the given directory number; brackets are left as they are.
     * 
     * @param str the directory number
     * @return the given string
     */
	public static String escapeBracket(String str) {
		String newstr = null;

		if (str.matches("/\\[/g")) {

			newstr = str.replaceAll("/\\[/g", "\\[").toString();

		}
		return newstr = str;
	}

	/**
	 * Returns the pkid from the first row found for this exact name; any exception on the way is
	 * logged and turned into null instead of being thrown.
	 */
	public static String getCSSID(String name) { // Name -> ID
		try {
			FastAccess css = new FastAccess();
			String sql = "SELECT pkid FROM "
					+ CSS_TABLE_NAME
					+ " WHERE name=\'" + escapeQuotes(name)
					+ "\'";
			css.selectCustom(sql);
			return css.getCurrentItem().getStringVal("pkid");
		} catch (Exception e) {
			LOG.error("get css fail: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Same lookup and null-on-failure rule as getCSSID, against the route partition table.
	 */
	public static String getPartitionID(String name) { // Name -> ID
		try {
			FastAccess css = new FastAccess();
			String sql = "SELECT pkid FROM "
					+ PART_TABLE_NAME
					+ " WHERE name=\'" + escapeQuotes(name)
					+ "\'";
			css.selectCustom(sql);
			return css.getCurrentItem().getStringVal("pkid");
		} catch (Exception e) {
			LOG.error("get partition fail: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Doubles single quotes so the value can be placed inside an SQL string literal.
	 */
	private static String escapeQuotes(String value) {
		// For example, it's becomes it''s; a null argument is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
}
