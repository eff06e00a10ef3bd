/*
 * Links an assistant end user to the devices and lines of that user's managers, reading and
 * writing the ipmastaticdata, ipmalineinfo and related tables with FastAccess SQL. select fills
 * the form through setForm, which ends in getAutoLine; getAutoLine works out candidate proxy DNs
 * from manager lines and from the processconfig proxy range. insert and update both run doUpdate,
 * which queues SQL in a list and runs it with one executeUpdate at the end. When autoconfig is on,
 * doUpdate calls autoconfig, which queues device changes through setAsstDeviceLineProperties and
 * setDevice and creates each new line at once with addLine. Calls share state through the error
 * field, gotDNsfromProxyRange and the form's auto-line lists.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.IpmaAsstData;
import com.cisco.ccm.admin.beans.IpmaDeviceLineInfo;
import com.cisco.ccm.admin.beans.IpmaOpResult;
import com.cisco.ccm.admin.beans.IpmaServiceParameters;
import com.cisco.ccm.admin.beans.UserIpmaLineAssociationMatrix;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserIpmaAsstForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.IpmaUtils;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAutoAnswer;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeIPMALineMode;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeRingSetting;
import com.cisco.ccm.dbl.TypeTables.TypeService;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserIpmaAsstFormHandler extends BaseFormHandler {
    /**
     * Status codes carried in the number of IpmaOpResult and IpmaAsstData: 0 is success and every
     * failure is negative. setAsstDeviceLineProperties relies on this when it passes up any number
     * below 0 from setDevice as a failure. autoconfig and getAutoLine switch on these values to
     * pick the localized message.
     */
    private static final int IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR = -5;    // Device does not support phone services;
    private static final int IPMA_OTHER_ERROR = -6;                // Other exception info
    private static final int IPMA_DB_ERROR = -3;                // Error in accessing the DB
    private static final int IPMA_SERVICE_PARAM_ERROR = -1;                // Error in accessing the DB service parameter
    private static final int IPMA_DATA_SUCCESS = 0;                 // Success. Got all required data - Device info, css, partition
    private static final int IPMA_DEV_INFO_NOT_FOUND = -2;                // Device info NOT Found
    private static final int IPMA_PHONE_TEMPLATE_NOT_FOUND = -4;                // Phone template not found
    private static final int IPMA_UNKNOWN_ERROR = -100;        // Unknown Error


    private static final Log LOG = LogFactory.getLog(UserIpmaAsstFormHandler.class);

    private static final String CSS_TABLE_NAME = "CallingSearchSpace";
    private static final String PART_TABLE_NAME = "routepartition";
    private static final String DEVICE_TABLE = "device";
    private static final String PROCONF_TABLE = "processconfig";
    private static final String NUMPLAN_TABLE = "numplan";
    private static final String DEV_NUMPLAN_MAP = "devicenumplanmap";
    private static final String IPMA_LINE_INFO = "ipmalineinfo";
    private static final String END_USER_NUMPLAN = "endusernumplanmap";
    private static final String END_USER_DEVICE = "enduserdevicemap";

    /**
     * Row count of the line association matrix: setForm pads the list to this size, and doUpdate
     * asks BeanListRequestUtils for the same number of beans from the request.
     */
    private static final int MAX_LINE = 33;
    /**
     * Threshold used by isAutoLine: a line value shorter than this is taken to be a DN rather than
     * a numplan pkid.
     */
    private static final int PKID_LENGTH = 36;
    /**
     * Line modes are cast to int so they can be compared with parsed form values and with
     * tkipmalinemode read through getLongVal.
     */
    public int SHARED_MODE = (int) TypeIPMALineMode.IPMA_LINE_MODE_SHARED;
    public int PROXY_MODE = (int) TypeIPMALineMode.IPMA_LINE_MODE_PROXY;
    /**
     * Message slot shared by most methods, either replaced or, in setDevice, appended to.
     * getAutoLine treats any value that passes hasValue as a failure, so a message left by an
     * earlier step on the same instance also makes it return false.
     */
    public String error = "";
    /**
     * Set by getAutoLine when the assistant auto-line list is non-empty, and read by addLine to
     * decide whether a created DN must be stored as the last used proxy line.
     */
    public boolean gotDNsfromProxyRange = false;

    public UserIpmaAsstFormHandler(UserIpmaAsstForm form) {
        super(form);
    }

    /**
     * Returns the next free line index on the device: the highest numplanindex in devicenumplanmap
     * plus one. For indexes 1, 2 and 5 the scan keeps 5 and returns 6. Because addLine writes each
     * line at once, a call made before the next new line already sees the index just used.
     */
    public int getNextAvailIndex(LinkedList list, int phoneLines, String deviceID) {
        final int INIT_IND = -1, TEMP_IND = 0;
        int index = INIT_IND;
        list.size();

        int temp = TEMP_IND;
        String sql = "select numplanindex from devicenumplanmap where fkdevice='" + sqlString(deviceID) + "'";
        FastAccess fa = new FastAccess();
        try {
            fa.selectCustom(sql);
            // A device with no mapped lines starts at INIT_IND + 2, which is 1.
            if (fa.isEOF()) {
                index = INIT_IND + 2;
            } else {
                while (!fa.isEOF()) {
                    temp = (int) fa.getCurrentItem().getLongVal("numplanindex");
                    if (temp > index)
                        index = temp;
                    fa.moveNext();
                }
                index++;


            }
        } catch (Exception e) {
            // A query failure also yields index 1 rather than throwing, and the message is kept in
            // error.
            index = INIT_IND + 2;
            error = e.getMessage();
        }
        return index;
    }

    /**
     * Fetches the IPMA service parameters for the line mode through IpmaUtils and returns them as
     * data with code 0. A missing assistant softkey template id fails in every mode; proxy mode
     * also needs at least one of the two phone service ids. Exceptions become IPMA_DB_ERROR for
     * database or SQL errors and IPMA_OTHER_ERROR otherwise, with the message as data.
     */
    public IpmaOpResult getServiceParameter(int lineModeforAuto) throws Exception {
        IpmaServiceParameters data = null;
        IpmaOpResult oR = new IpmaOpResult();
        oR.setDescription("");

        try {
            data = IpmaUtils.getServiceParameter(lineModeforAuto);
            if (data.getAsstSoftkeyID() == null) {
                oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                return oR;
            }
            if (lineModeforAuto == PROXY_MODE) {
                if (data.getIpPhoneService1ID() == null && data.getIpPhoneService2ID() == null) {
                    oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                    return oR;
                }
            }

        } catch (Exception e) {
            String error = e.getMessage();
            if ((e instanceof DatabaseException) || (e instanceof SQLException))
                oR.setNumber(IPMA_DB_ERROR);
            else
                oR.setNumber(IPMA_OTHER_ERROR);
            oR.setData(error);
            return oR;
        }
        // Here error is the shared field, not the catch-local variable, so the parameter dump is
        // logged when an earlier step left a message.
        if (error != null && error.length() != 0) {
            LOG.debug("IPMA-USER:: user ipma getServiceParameter problem: softkeyTemplateName: " + data.getAsstSoftkeyID() + " cssName: " + data.getCssName() + " partitionName: " + data.getPartitionName() + " ipPhoneServiceName1: " + data.getIpPhoneService1ID() + " ipPhoneServiceName2: " + data.getIpPhoneService2ID() + " lineModeforAuto: " + lineModeforAuto);
        }

        oR.setNumber(IPMA_DATA_SUCCESS);
        oR.setData(data);
        return oR;
    }

    /**
     * Decides from the rows that join device to devicenumplanmap for this numplan and device
     * whether the line counts as shared. Exactly one row gives false. With two rows only the first
     * is read: when it is a real device (tkdeviceprofile 0) with a default profile id, the result
     * is whether that row's tkdeviceprofile differs from 2. Any other row count, including none,
     * keeps the initial true. Query errors are rethrown.
     */
    public boolean getIsSharedDN(String numplanID, String deviceID) throws Exception {
        int DEVICE_PROFILE_REAL_DEVICE = 0;
        int DEVICE_PROFILE_AUTOGENERATED_PROFILE = 2;
        GenericItemObj deviceItem = null;
        String profileID = null;
        boolean retVal = true;
        FastAccess deviceList = new FastAccess();
        String tempNumplanID = numplanID;
        String sql = "select d.pkid as pkid, d.name as name, d.tkdeviceprofile as tkdeviceprofile, d.ikdevice_defaultprofile as ikdevice_defaultprofile from " + DEVICE_TABLE + " as d LEFT OUTER JOIN " + DEV_NUMPLAN_MAP + " as m on m.fkdevice=d.pkid where m.fknumplan ='" + sqlString(tempNumplanID) + "' and d.pkid ='" + sqlString(deviceID) + "'";
        try {
            deviceList.selectCustom(sql);
            if (deviceList.count() == 1) {
                retVal = false;
            } else {
                if (deviceList.count() == 2) {
                    deviceItem = deviceList.getCurrentItem();
                    if (deviceItem.getLongVal("tkdeviceprofile") == DEVICE_PROFILE_REAL_DEVICE) {
                        profileID = deviceList.getCurrentItem().getStringVal("ikdevice_defaultprofile");
                    }
                    if (profileID != null && profileID.length() != 0) {
                        retVal = deviceList.getCurrentItem().getLongVal("tkdeviceprofile") != DEVICE_PROFILE_AUTOGENERATED_PROFILE;
                    }
                }

            }
        } catch (Exception e) {
            throw e;
        }
        return retVal;
    }

    //returns IPMA_xxxprefixed status code
    public IpmaOpResult setDevice(String selectedDeviceORDeviceProfile, String asstSoftkeyTemplateVal, String cssVal, String partitionVal, String selectedLinesJoined, String ipPhoneService1ID, String ipPhoneService2ID, String intercomLine, String cssIEforIntercom, String partitionEveryoneforIntercom, int lineModeforAuto, LinkedList updateList) {
        // Finds the device by name and, for phones and device profiles, appends update statements
        // to updateList without running them. In proxy mode the line CSS and partition updates
        // come first, then the softkey template when it differs from the stored one, then the
        // phone services. Other device classes skip every update and still succeed. On success the
        // result carries an IpmaDeviceLineInfo with device id, class, CSS and partition; the
        // caller runs the queued statements.
        IpmaOpResult oR = new IpmaOpResult();
        IpmaDeviceLineInfo ddata = new IpmaDeviceLineInfo();
        String deviceID = "";
        int deviceClass = 0;
        String sql = null;
        FastAccess deviceList = new FastAccess();
        GenericItemObj deviceItem = null;
        LOG.debug("IPMA-USER:: setDevice enter error: " + error);
        try {
            // get Device ID and  Device Class
            sql = " SELECT * FROM device WHERE NAME ='" + sqlString(selectedDeviceORDeviceProfile) + "'";
            deviceList.selectCustom(sql);
            // An unknown device name is reported as IPMA_SERVICE_PARAM_ERROR, which autoconfig
            // turns into the service parameter message.
            if (deviceList.count() == 0) {
                oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                return oR;
            }

            deviceItem = deviceList.getCurrentItem();
            if (deviceItem == null) {
                oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                return oR;
            }
            deviceID = deviceItem.getStringVal("pkid");
            deviceClass = (int) deviceItem.getLongVal("tkclass");

            if (deviceClass == (int) TypeClass.CLASS_PHONE || deviceClass == (int) TypeClass.CLASS_DEVICE_PROFILE) {
                // selectedLinesJoined is the semicolon-joined list of existing assistant line
                // pkids built in autoconfig.
                if (lineModeforAuto == PROXY_MODE) {
                    try {
                        IpmaUtils.buildUpdateLinesSql(deviceID, selectedLinesJoined, intercomLine, cssVal, partitionVal, cssIEforIntercom, partitionEveryoneforIntercom, updateList);
                    } catch (Exception e) {
                        error = error + e.getMessage();
                        oR.setNumber(IPMA_DB_ERROR);
                        oR.setData(error);
                        return oR;
                    }
                }


                // Comparing with the device's current fksoftkeytemplate means no statement is
                // queued when nothing changes, and an empty template id is never written.
                if (!asstSoftkeyTemplateVal.equals(deviceItem.getStringVal("fksoftkeytemplate")) && asstSoftkeyTemplateVal.length() != 0) {
                    try {
                        IpmaUtils.buildUpdateSoftkeyTemplateSql(deviceID, asstSoftkeyTemplateVal, updateList);
                    } catch (Exception e) {
                        error = error + e.getMessage();
                        oR.setNumber(IPMA_DB_ERROR);
                        oR.setData(error);
                        return oR;
                    }
                }


                if (lineModeforAuto == PROXY_MODE) {
                    try {
                        // A false result means the device cannot take the phone services and maps
                        // to IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR.
                        if (!IpmaUtils.buildUpdatePhoneServicesSql(deviceID, ipPhoneService1ID, ipPhoneService2ID, updateList)) {
                            oR.setNumber(IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR);
                            return oR;
                        }
                    } catch (Exception e) {
                        error = error + e.getMessage();
                        oR.setNumber(IPMA_DB_ERROR);
                        oR.setData(error);
                        return oR;
                    }
                    // Fills ddata from the device's assigned lines; autoconfig later compares its
                    // getsCount value with the number of new DNs.
                    IpmaUtils.getAssignedLineCount(deviceID, ddata);

                }

            }

        } catch (Exception e) {
            // Failures append to error, so messages from earlier steps stay in front of this one.
            error = error + e.getMessage();
            if ((e instanceof DatabaseException) || (e instanceof SQLException))
                oR.setNumber(IPMA_DB_ERROR);
            else
                oR.setNumber(IPMA_OTHER_ERROR);
            oR.setData(error);
            LOG.debug("IPMA-USER:: Error set device " + error);
            return oR;
        }

        oR.setNumber(IPMA_DATA_SUCCESS);
        ddata.setDeviceID(deviceID);
        ddata.setDeviceClass(deviceClass);
        ddata.setCssVal(cssVal);
        ddata.setPartitionVal(partitionVal);
        oR.setData(ddata);
        return oR;
    }

    /**
     * Returns true when no numplan row has the DN as its pattern, after the DN is passed through
     * IpmaUtils.escapeBracket. Query errors propagate, and validateDN turns them into a false
     * result.
     */
    public boolean isNumPlanItemAvailable(String dn) throws Exception {
        boolean rv = false;
        FastAccess numPlanList = new FastAccess();
        String tempDN = IpmaUtils.escapeBracket(dn);

        String sql = "SELECT * FROM NUMPLAN WHERE dnorpattern='" + sqlString(tempDN) + "'";
        LOG.debug("IPMA-USER:: check number available sql " + sql);
        numPlanList.selectCustom(sql);
        if (numPlanList.isEOF())
            rv = true;
        return rv;
    }

    /**
     * Stores dn as the third colon-separated part of the IPMA-PROXY-LINE-INFO scratch row, keeping
     * the range start and end: content 5000:5099:5003 with dn 5010 becomes 5000:5099:5010.
     * getAutoProxyLine resumes its scan after this DN. Returns false when the row is missing, when
     * the content has no second part (the index error is caught) or when the update fails.
     */
    public boolean markLastUsedLine(String dn, BaseItemForm baseForm) {
        FastAccess catalogList = new FastAccess();
        String sql = "select * from scratch where name='IPMA-PROXY-LINE-INFO'";
        String startDN = null, endDN = null;
        LinkedList updateList = new LinkedList();
        boolean retVal = false;
        try {
            catalogList.selectCustom(sql);

            if (catalogList.count() >= 1) {
                String[] elems = catalogList.getCurrentItem().getStringVal("content").split(":");
                startDN = elems[0];
                endDN = elems[1];
                sql = "update scratch set content='" + sqlString(startDN + ":" + endDN + ":" + dn) + "' where name='IPMA-PROXY-LINE-INFO'";
                updateList.addLast(sql);
                // Runs at once in its own executeUpdate, outside any batch the caller is building.
                executeUpdate(updateList);
                LOG.debug("IPMA-USER:: Update scratch complete, sql " + sql);
                retVal = true;
            }
        } catch (Exception e) {
            LOG.debug("IPMA-USER:: Update scratch fail: " + e.getMessage() + " sql " + sql);
            error = e.getMessage();
        }
        return retVal;
    }

    // returns IPMA_xxxprefixed status code
    public IpmaOpResult setAsstDeviceLineProperties(String selectedDeviceORDeviceProfile, String existingLinesJoined, String intercomLine, int lineModeforAuto, LinkedList updateList) {
        // Gets the service parameters for the mode. In proxy mode it then maps the manager CSS,
        // proxy line partition and assistant CSS names to ids, and fails with
        // IPMA_SERVICE_PARAM_ERROR if any is missing. setDevice then queues the device and line
        // updates into updateList. On success proxy mode stores the manager CSS and proxy
        // partition in the result; shared mode blanks both and calls sets(null).
        IpmaOpResult oR = new IpmaOpResult();
        String asstSoftkeyTemplateVal = "";
        String cssMEVal = "";
        String cssIEVal = "";
        String proxyLinePartitionVal = "";
        IpmaDeviceLineInfo ddata = null;
        IpmaServiceParameters data = null;
        LOG.debug("IPMA-USER:: setAsstDeviceLineProperties enter error " + error);

        try {
            // get Service Parameters

            IpmaOpResult rv = getServiceParameter(lineModeforAuto);
            LOG.debug("IPMA-USER:: getServiceParameter exit error: " + error);
            // Whatever failure code getServiceParameter gave, the caller only sees
            // IPMA_SERVICE_PARAM_ERROR.
            if (rv.getNumber() != IPMA_DATA_SUCCESS) {
                oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                oR.setData("");
                return oR;
            } else
                data = (IpmaServiceParameters) rv.getData();


            asstSoftkeyTemplateVal = data.getAsstSoftkeyID();

            if (lineModeforAuto == PROXY_MODE) {
                cssMEVal = IpmaUtils.getCSSID(data.getMgrCssName());
                proxyLinePartitionVal = IpmaUtils.getPartitionID(data.getPartitionName());
                cssIEVal = IpmaUtils.getCSSID(data.getCssName());
                if (cssMEVal == null || proxyLinePartitionVal == null || cssIEVal == null) {
                    oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                    oR.setDescription("OK");
                    oR.setData("");
                    return oR;
                }
            }

            // The intercom CSS and partition are fetched by the same parameter names as cssIEVal
            // and proxyLinePartitionVal. In shared mode the CSS and partition arguments are the
            // empty strings set above.
            IpmaOpResult rv1 = setDevice(selectedDeviceORDeviceProfile, asstSoftkeyTemplateVal, cssMEVal, proxyLinePartitionVal,
                    existingLinesJoined, data.getIpPhoneService1ID(), data.getIpPhoneService2ID(), intercomLine, IpmaUtils.getCSSID(data.getCssName()),
                    IpmaUtils.getPartitionID(data.getPartitionName()), lineModeforAuto, updateList);

            // Negative codes from setDevice go up unchanged with empty data, so autoconfig can
            // pick the matching message.
            if (rv1.getNumber() < 0) {
                oR.setNumber(rv1.getNumber());
                oR.setData("");
                return oR;
            } else if (rv1.getNumber() == IPMA_DATA_SUCCESS) {
                ddata = (IpmaDeviceLineInfo) rv1.getData();
                if (lineModeforAuto == PROXY_MODE) {
                    ddata.setCssVal(cssMEVal);
                    ddata.setPartitionVal(proxyLinePartitionVal);
                } else {
                    ddata.setCssVal("");
                    ddata.setPartitionVal("");
                    ddata.sets(null);
                }
                oR.setNumber(IPMA_DATA_SUCCESS);
                oR.setData(ddata);
            }
            return oR;

        } catch (Exception e) {
            error = e.getMessage();
            LOG.debug("IPMA-USER:: user ipma asst fail error " + error);
            if ((e instanceof DatabaseException) || (e instanceof SQLException))
                oR.setNumber(IPMA_DB_ERROR);
            else
                oR.setNumber(IPMA_OTHER_ERROR);
            oR.setData(error);
            return oR;

        }
    }

    /**
     * Loads everything the assistant page shows for the end user and returns getAutoLine's result.
     * All queries share one FastAccess, so values such as the association count must be read
     * before the next selectCustom replaces the result set.
     */
    public boolean setForm(String pkid, BaseItemForm baseForm, HttpServletRequest request) throws Exception {
        boolean retVal = false;
        UserIpmaAsstForm form = (UserIpmaAsstForm) baseForm;
        String sql = null;
        FastAccess fa = new FastAccess();
        GenericItemObj item = null;
        String npkid = pkid;
        LinkedList updateList = new LinkedList();

        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
        LOG.debug("IPMA-USER:: set form");
        // The pkid argument only fills an empty form; once the form has fkenduser, that value is
        // used and the argument is ignored.
        if (form.getFkenduser() == null && npkid != null) {
            form.setFkenduser(npkid);
        } else
            npkid = form.getFkenduser();

        try {

            int count = 0;
            ArrayList ls_asst;
            ls_asst = new ArrayList();

            ArrayList ls_asst2;
            ls_asst2 = new ArrayList();
            ArrayList ls_aline;
            ls_aline = new ArrayList();


            sql = "select e.firstname,e.lastname, e.userid from enduser as e where pkid='" + sqlString(npkid) + "'";
            fa.selectCustom(sql);
            if (!fa.isEOF()) {
                item = fa.getCurrentItem();
                form.setFirstname(item.getStringVal("firstname"));
                form.setLastname(item.getStringVal("lastname"));
                form.setUserid(item.getStringVal("userid"));
            }

            // Managers of this assistant, shown as first name, last name, then userid after a
            // comma.
            sql = "select i.fkenduser_manager as ppkid, e.firstname ||' '|| e.lastname ||', '|| e.userid as newname from enduser as e "
                    + " left outer join ipmamanagerassistant as i on i.fkenduser_manager = e.pkid "
                    + " where  i.fkenduser_assistant = '" + sqlString(npkid) + "'";

            fa.selectCustom(sql);

            SelectOption rp_asst = null;

            // An empty result still gives the list one option, with an empty value and the
            // noMatchesFound text.
            if (fa.isEOF()) {
                rp_asst = new SelectOption("", msgR.getMessage(request.getLocale(), "userIpmaMgr.noMatchesFound"));
                ls_asst.add(rp_asst);
            }

            // count starts at 1, so it ends as rows read plus one and at most 250 options are
            // added. With 3 managers count ends at 4, and setMgrnum receives 4.
            count = 1;
            while (!fa.isEOF() && count <= 250) {
                item = fa.getCurrentItem();
                rp_asst = new SelectOption(item.getStringVal("ppkid"), item.getStringVal("newname"));

                ls_asst.add(rp_asst);
                count = count + 1;
                fa.moveNext();
            }

            // From 249 rows on, count reaches 250 or more and a specificSearch hint option is
            // appended.
            if (count >= 250) {
                rp_asst = new SelectOption("", msgR.getMessage(request.getLocale(), "userIpmaMgr.specificSearch"));
                ls_asst.add(rp_asst);
            }

            form.setSelectedmgrlist(ls_asst);
            form.setMgrnum(count);


            // Same manager join, but each option's value is the manager's device from
            // ipmastaticdata; a notSelected entry comes first whenever a row exists.
            sql = " select it.fkdevice as ppkid, e.firstname ||' '|| e.lastname ||', '|| e.userid as newname from  enduser as e "
                    + " left outer join ipmamanagerassistant as i on i.fkenduser_manager = e.pkid "
                    + " left outer join  ipmastaticdata as it on it.fkenduser = i.fkenduser_manager"
                    + " where  i.fkenduser_assistant = '" + sqlString(npkid) + "'";

            fa.selectCustom(sql);

            rp_asst = null;

            if (fa.isEOF()) {
                rp_asst = new SelectOption("", msgR.getMessage(request.getLocale(), "userIpmaMgr.noMatchesFound"));
                ls_asst2.add(rp_asst);
            } else {
                rp_asst = new SelectOption("", msgR.getMessage(request.getLocale(), "userIpmaMgr.notSelected"));
                ls_asst2.add(rp_asst);
            }
            count = 1;
            while (!fa.isEOF() && count <= 250) {
                item = fa.getCurrentItem();
                rp_asst = new SelectOption(item.getStringVal("ppkid"), item.getStringVal("newname"));

                ls_asst2.add(rp_asst);
                count = count + 1;
                fa.moveNext();
            }

            if (count >= 250) {
                rp_asst = new SelectOption("", msgR.getMessage(request.getLocale(), "userIpmaMgr.specificSearch"));
                ls_asst2.add(rp_asst);
            }

            // select dropdown box for assistant lines

            String sql_line = "select case when fknumplan is not null then fknumplan when fknumplan is null then pkid end as pkid from ipmalineinfo where fkenduser='" + sqlString(npkid) + "'";
            // Lines on the assistant's own device, from its ipmastaticdata row, minus numplans
            // already in its ipmalineinfo. Each is labelled with the line index and DN, plus the
            // partition name when there is one. The sql_line subquery uses the row pkid when
            // fknumplan is null.
            sql = "select CASE WHEN rp.name is NULL then  'line '|| map.numplanindex || ' - ' || np.dnorpattern  WHEN rp.name is NOT NULL then 'line '|| map.numplanindex || ' - ' || np.dnorpattern || '  - ' || rp.name END as newname, np.pkid as ppkid  " +
                    " from device as d  " +
                    " inner join devicenumplanmap as map on map.fkdevice=d.pkid  " +
                    " inner join numplan as np on map.fknumplan = np.pkid  " +
                    " left outer join routepartition as rp on rp.pkid=np.fkroutepartition  " +
                    " where d.pkid in (select fkdevice from ipmastaticdata where fkenduser='" + sqlString(npkid) + "') and np.pkid not in (" + sql_line + ") ";

            fa.selectCustom(sql);
            SelectOption rp_aline = null;
            while (!fa.isEOF()) {
                item = fa.getCurrentItem();
                rp_aline = new SelectOption(item.getStringVal("ppkid"), item.getStringVal("newname"));
                ls_aline.add(rp_aline);
                fa.moveNext();
            }
            form.setAsstlinenumlist(ls_aline);



            form.setSelectedmgrdevlist(ls_asst2);

            // One row per assistant ipmalineinfo entry: ifs is the assistant row, il the manager
            // row it points to through ikipmalineinfo, and id the manager's static data, which
            // gives the manager device.
            sql = "select ifs.fknumplan as fkn1, id.fkdevice as fkd2, il.fknumplan as fkn2 from ipmalineinfo as il " +
                    " left outer join ipmalineinfo  as ifs on ifs.ikipmalineinfo = il.pkid" +
                    " left outer join  ipmastaticdata as id on id.fkenduser = il.fkenduser " +
                    " where  ifs.fkenduser ='" + sqlString(npkid) + "'";

            fa.selectCustom(sql);
            int cnt = 0;
            ArrayList userMgrMatrix = new ArrayList();
            while (!fa.isEOF()) {
                UserIpmaLineAssociationMatrix oneMgrLine = new UserIpmaLineAssociationMatrix();
                oneMgrLine.setAsstlinenum((fa.getCurrentItem().getStringVal("fkn1")));
                oneMgrLine.setAsstlinemgr((fa.getCurrentItem().getStringVal("fkd2")));
                oneMgrLine.setAsstlinemgrline((fa.getCurrentItem().getStringVal("fkn2")));
                userMgrMatrix.add(oneMgrLine);
                cnt = cnt + 1;
                fa.moveNext();
            }


            // Pads with empty rows up to MAX_LINE so the page always has 33 editable rows; with 2
            // associations, 31 blanks are added.
            for (int i = cnt; i < MAX_LINE; i++) {
                UserIpmaLineAssociationMatrix oneMgrLine = new UserIpmaLineAssociationMatrix();
                oneMgrLine.setAsstlinenum("");
                oneMgrLine.setAsstlinemgr("");
                oneMgrLine.setAsstlinemgrline("");
                userMgrMatrix.add(oneMgrLine);
            }


            // fa still holds the association query, so this is the count of real rows, not the
            // padded 33; doUpdate only loops over this many rows.
            form.setLineassociationsize(fa.count());
            request.setAttribute("assoc", userMgrMatrix);


            sql = "select pkid,fkdevice, fknumplan_intercomdn, fknumplan_primarydn, tkipmalinemode, mobilemanager from "
                    + " ipmastaticdata where fkenduser = '" + sqlString(npkid) + "'";


            fa.selectCustom(sql);


            // Only the first static-data row is used. The device value read here is saved and set
            // again after setPkid so it survives that call.
            if (!fa.isEOF()) {
                item = fa.getCurrentItem();
                form.setTkipmalinemode((int) item.getLongVal("tkipmalinemode"));
                form.setFkdevice(item.getStringVal("fkdevice"));
                form.setFknumplan_intercomdn(item.getStringVal("fknumplan_intercomdn"));
                String fkd = form.getFkdevice();
                form.setPkid(item.getStringVal("pkid"));
                form.setFkdevice(fkd);
                form.setFknumplan_primarydn(item.getStringVal("fknumplan_primarydn"));
            }

            LOG.debug("IPMA-USER:: get auto line now");
            retVal = getAutoLine(form, request);
        } catch (Exception e) {
            LOG.debug("IPMA-USER:: exception " + e.getMessage());
            throw e;
        }
        return retVal;

    }


    /**
     * Builds two option lists on the form. Manager auto lines are DNs on the managers' devices
     * that sit in those managers' ipmalineinfo, are not on the assistant's device and are not an
     * intercom line. Assistant auto lines are free DNs from the proxy range, found by
     * getAutoProxyLine. When a proxy prefix is set, manager DNs are rewritten as the prefix plus
     * the DN, optionally trimmed. Returns false when error ends up holding a value, otherwise
     * true.
     */
    public boolean getAutoLine(BaseItemForm baseForm, HttpServletRequest request) throws Exception {
        UserIpmaAsstForm form = (UserIpmaAsstForm) baseForm;
        FastAccess fa = new FastAccess();
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");

        String sql_mdn = null, sql_mgr_dev = null;
        String sql_exclude_intercom_line = null;
        String sql_is_assigned = null;
        String sql_real_line = null;
        boolean isFasstautoline = false;

        String pkid_enduser = form.getFkenduser();
        LOG.debug("IPMA-USER:: getAutoLine enter error: " + error);
        // Subqueries: every intercom DN in ipmastaticdata (or the row pkid when it is null), the
        // managers' devices, the numplans in the managers' ipmalineinfo, and the lines already on
        // the assistant's device.
        sql_exclude_intercom_line = "select CASE WHEN fknumplan_intercomdn is NOT NULL then fknumplan_intercomdn WHEN fknumplan_intercomdn is NULL then pkid END as pkid from ipmastaticdata";
        sql_mgr_dev = " select fkdevice as mgrdevpkid from ipmastaticdata where fkenduser in (select fkenduser_manager as fkenduser from ipmamanagerassistant where fkenduser_assistant='" + sqlString(pkid_enduser) + "')";
        sql_is_assigned = "select np.pkid from numplan as np "
                + "left outer join ipmalineinfo as im on im.fknumplan=np.pkid "
                + "left outer join ipmamanagerassistant as ipm on ipm.fkenduser_manager=im.fkenduser "
                + "left outer join ipmastaticdata as ipd on ipd.fkenduser=im.fkenduser "
                + "left outer join device as dv on dv.pkid=ipd.fkdevice "
                + "where ipm.fkenduser_assistant='" + sqlString(pkid_enduser) + "'";
        sql_real_line = "select np.pkid from numplan as np  left outer join " + DEV_NUMPLAN_MAP + " as dn on dn.fknumplan=np.pkid "
                + " where dn.fkdevice='" + sqlString(form.getFkdevice()) + "'";

        // Option text is 'autoline ' || ' - ' || DN, so splitting it on " - " leaves the DN as
        // element 1. The prefix rewrite and isAutoLine rely on this.
        sql_mdn = "select np.dnorpattern as DN, 'autoline ' || ' - ' || np.dnorpattern  as newname,  np.pkid as ppkid, d.pkid as mgrdevpkid "
                + " from device as d  inner join devicenumplanmap  as map on map.fkdevice=d.pkid "
                + " inner join numplan as np on map.fknumplan = np.pkid "
                + " left outer join routepartition as rp on rp.pkid=np.fkroutepartition  where d.pkid in ("
                + sql_mgr_dev + ") "
                + " and np.pkid in (" + sql_is_assigned + ") "
                + " and np.pkid not in (" + sql_real_line + ") "
                + " and np.pkid not in (" + sql_exclude_intercom_line + ")";

        try {
            LinkedList mgrAutoLine = new LinkedList();
            LinkedList asstAutoLine = new LinkedList();

            IpmaAsstData rv = null;
            int autoGenerateLines = 0;
            int gotAutoProxyLine = IPMA_UNKNOWN_ERROR;
            boolean proxyOn = false;
            proxyOn = isProxyLineFeatureOn();
            // get Manger/Assistant auto line
            // manager
            fa.selectCustom(sql_mdn);
            SelectOption rp_auto = null;
            // With the feature off, the form's manager list is not replaced and autoGenerateLines
            // stays 0, so getAutoProxyLine is asked for 0 lines and raises that to one.
            if (proxyOn == true) {
                while (!fa.isEOF()) {
                    rp_auto = new SelectOption(fa.getCurrentItem().getStringVal("DN"),
                            fa.getCurrentItem().getStringVal("newname"));
                    mgrAutoLine.add(rp_auto);
                    fa.moveNext();
                }
                form.setMgrAutoLine(mgrAutoLine);
                autoGenerateLines = fa.count();
            } else {
                LOG.debug("IPMA-USER::Manager  Auto lines feature is off");
            }

            if (autoGenerateLines <= 0) {
                LOG.debug("IPMA-USER:: Mgr auto generated line is < 0");
            } else {
                LOG.debug("IPMA-USER:: auto generated line is " + autoGenerateLines);
            }


            /* get available auto line */
            rv = getAutoProxyLine(autoGenerateLines);
            // One assistant proxy DN is requested per manager auto line, or a single one when
            // there are none; the number says how the range search went.
            gotAutoProxyLine = rv.getNumber();
            asstAutoLine = rv.getLine();
            LOG.debug("IPMA-USER: check null asst auto line");
            // A null list is treated as having no assistant auto lines, and the empty list below
            // goes to the form.
            if (asstAutoLine == null) {
                isFasstautoline = true;
                LOG.debug("IPMA-USER:: asst auto line not generated due to wrong setting in processconfig with error:" + error);
            } else {
                isFasstautoline = false;
            }


            LOG.debug("IPMA-USER:: inside getAutoLine error " + error);
            LinkedList fasstAutoLine = new LinkedList();
            if (isFasstautoline == false) {

                for (int aind = 0; aind < asstAutoLine.size(); aind++) {
                    // Assistant options use the text "autoline - DN" and the DN itself as the
                    // value.
                    rp_auto = new SelectOption((String) asstAutoLine.get(aind), "autoline" + " - " + (String) asstAutoLine.get(aind));
                    LOG.debug("IPMA-USER:: generate auto line dn(" + (String) asstAutoLine.get(aind) + ")");
                    fasstAutoLine.add(rp_auto);
                }
            }

            form.setAsstAutoLine(fasstAutoLine);
            if (!(form.getLinemode() == null) && !(form.getLinemode().length() == 0)) {
            }

            rp_auto = null;
            // Maps the proxy-line result to a message: a bad range and a used-up range get their
            // own texts, IPMA_DB_ERROR sets nothing, and on success the manager auto lines get the
            // prefix rewrite.
            switch (gotAutoProxyLine) {
                case IPMA_SERVICE_PARAM_ERROR:
                    error = msgR.getMessage(request.getLocale(), "userIpmaMgr.AutoGenerateProxyLinesError") + msgR.getMessage(request.getLocale(), "userIpmaMgr.InvalidProxyRange");
                    break;
                case IPMA_DEV_INFO_NOT_FOUND:
                    error = msgR.getMessage(request.getLocale(), "userIpmaMgr.AutoGenerateProxyLinesError") + msgR.getMessage(request.getLocale(), "userIpmaMgr.ProxyRangeUsed");
                    break;
                case IPMA_DATA_SUCCESS:
                    LOG.debug("IPMA-USER:: get proxy prefix " + rv.getPrefix());
                    if (hasValue(rv.getPrefix())) {
                        String mLine = "";
                        for (int mdl = 0; mdl < form.getMgrAutoLine().size(); mdl++) {
                            rp_auto = (SelectOption) form.getMgrAutoLine().get(mdl);
                            // trimManagerLine drops that many leading digits before the prefix is
                            // added: prefix 8, trim 1 and manager DN 1234 give 8234, and with no
                            // trim value the result is 81234. A non-numeric trim, or one longer
                            // than the DN, throws and is rethrown by the catch below.
                            String temptml = rv.getTrimManagerLine();
                            String tempmgr[] = rp_auto.getText().split(" - ");
                            if (hasValue(temptml)) {
                                if (hasValue(tempmgr[1])) {
                                    mLine = rv.getPrefix() + tempmgr[1].substring(Integer.parseInt(temptml));
                                }
                            } else {
                                mLine = rv.getPrefix() + tempmgr[1];
                            }

                            // A result over 24 characters sets the AutoProxyLineTooLong message,
                            // and the break leaves the for loop, so later manager lines keep their
                            // original values.
                            if (mLine.length() > 24) {
                                error = msgR.getMessage(request.getLocale(), "userIpmaMgr.AutoGenerateProxyLinesError") + msgR.getMessage(request.getLocale(), "userIpmaMgr.AutoProxyLineTooLong");
                                break;
                            } else if (mLine.length() > 0) {
                                // replaceAll takes the manager DN as a regular expression when it
                                // swaps the new DN into the option text; the new option's value is
                                // the prefixed DN.
                                String mmLine = rp_auto.getText().toString().replaceAll(tempmgr[1], mLine);
                                SelectOption nrp_auto = new SelectOption(mLine, mmLine);
                                form.getMgrAutoLine().set(mdl, nrp_auto);
                                LOG.debug("IPMA-USER:: generate auto line with prefix dn(" + mdl + ")");
                            }
                        }
                    }
                    break;
                case IPMA_DB_ERROR:
                    break;
                case IPMA_UNKNOWN_ERROR:
                    error = msgR.getMessage(request.getLocale(), "userIpmaMgr.AutoGenerateProxyLinesError") + msgR.getMessage(request.getLocale(), "userIpmaMgr.Unknown");
                    break;
            }


            // Any value in error, including one left by an earlier call, makes the method return
            // false before gotDNsfromProxyRange is considered.
            if (!hasValue(error) == true) {
            } else {
                LOG.debug("IPMA-USER:: error in get auto line " + error);
                return false;
            }

        } catch (Exception e) {
            LOG.debug("IPMA-USER:: exception: " + e.getMessage());
            throw e;
        }
        // gotDNsfromProxyRange is only ever set to true, here; an empty list leaves an earlier
        // true in place.
        if (isFasstautoline || form.getAsstAutoLine().size() <= 0) {

            LOG.debug("IPMA-USER:: asst auto line size is <= 0");
        } else {
            LOG.debug("IPMA-USER:: asst auto line size is > 0");

            gotDNsfromProxyRange = true;
        }
        return true;
    }

    /**
     * Reads fkenduser from the request and fills the form through setForm, returning its result,
     * which is getAutoLine's outcome.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        UserIpmaAsstForm form = (UserIpmaAsstForm) baseForm;
        String fkenduser = request.getParameter("fkenduser");
        String key = request.getParameter("key");
        retVal = setForm(fkenduser, form, request);
        return retVal;
    }

    /**
     * Insert and update share doUpdate, which itself chooses between inserting and updating the
     * ipmastaticdata row by looking it up.
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(true, request);
    }

    @Override
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(false, request);
    }

    /**
     * Saves the assistant configuration as one batch. insertList receives the ipmastaticdata
     * insert or update, a delete of all the assistant's ipmalineinfo rows, one ipmalineinfo insert
     * per association row and a final ipmastaticdata update. The single executeUpdate at the end
     * runs them all. With autoconfig on, device changes join the same list, while addLine writes
     * new lines at once. Any exception reloads the form with setForm and is rethrown.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        UserIpmaAsstForm form = (UserIpmaAsstForm) m_form;
        HashMap input = new HashMap();
        String pkid = form.getPkid();
        String sql = null;
        FastAccess sList = new FastAccess();
        LinkedList insertList = new LinkedList();
        String fkenduser = form.getFkenduser();
        String fkdevice = form.getFkdevice();
        String fknumplan = null;
        String fknumplan_primarydn = form.getFknumplan_primarydn();
        LOG.debug("IPMA-USER:: enter autoconfig: error is " + error);
        boolean replaceStaticData = false;
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
        try {
            // A missing form pkid gets a fresh GUID; the local pkid is replaced below by the
            // stored row's pkid or another new GUID.
            if (pkid == null || pkid.length() == 0) {
                pkid = new RandomGUID(false).toString();
                form.setPkid(pkid);
            }
            // The line mode comes from the first static row of this assistant's managers and
            // overwrites the form's linemode; with no manager row, the posted value stays.
            String sql_linemode = "select ips.tkipmalinemode,im.fkenduser_assistant,im.fkenduser_manager from ipmastaticdata as ips"
                    + " inner join ipmamanagerassistant  as im on im.fkenduser_manager = ips.fkenduser"
                    + " where im.fkenduser_assistant='" + sqlString(fkenduser) + "'";
            FastAccess fal = new FastAccess();
            fal.selectCustom(sql_linemode);
            int oldlinemode = 0;

            if (!fal.isEOF()) {
                form.setLinemode(Integer.valueOf((int) (fal.getCurrentItem().getLongVal("tkipmalinemode"))).toString());
            }

            // An existing static-data row for the user means an update rather than an insert, and
            // its pkid is reused so the final update statement hits the same row.
            sql = "select pkid from ipmastaticdata where  fkenduser='" + sqlString(fkenduser) + "'";
            sList.selectCustom(sql);
            if (!sList.isEOF()) {
                replaceStaticData = true;
                pkid = sList.getCurrentItem().getStringVal("pkid");
            } else {
                pkid = new RandomGUID(false).toString();
            }
            // The assistant device's line count and DN list are stored on the form.
            sql = " select dn.fknumplan,n.dnorpattern from devicenumplanmap as dn "
                    + "left outer join device as d on d.pkid=dn.fkdevice "
                    + "left outer join numplan as n on n.pkid=dn.fknumplan "
                    + "where d.pkid='" + sqlString(form.getFkdevice()) + "'";
            sList.selectCustom(sql);
            LinkedList lines = new LinkedList();
            if (!sList.isEOF()) {
                form.setDeviceLines(sList.count());
                while (!sList.isEOF()) {
                    lines.add(sList.getCurrentItem().getStringVal("dnorpattern"));
                    sList.moveNext();
                }
                form.setExtensions(lines);
            }
            vf.setTable("ipmastaticdata");
            input.clear();
            input.put("pkid", pkid);
            input.put("fkdevice", fkdevice);
            input.put("fkenduser", fkenduser);
            // The first write always stores PROXY_MODE; the last statement of the batch sets
            // tkipmalinemode to the form's value, which is the mode left after the batch runs.
            input.put("tkipmalinemode",
                    (long) PROXY_MODE + "");
            input.put("mobilemanager", Boolean.FALSE.toString());
            LOG.debug("IPMA-USER:: MGR intercom " + form.getFknumplan_intercomdn());
            input.put("fknumplan_primarydn", fknumplan_primarydn);

            if (!replaceStaticData) {
                sql = vf.buildInsertString(input);
            } else {
                sql = vf.buildUpdateString(input);
            }
            replaceStaticData = false;
            LOG.debug("IPMA-USER:: User Ipma Asst insert/update ipmastatic data complete: sql " + sql);
            insertList.addLast(sql);


            // All line info for the assistant is deleted before the new rows are queued, so the
            // batch replaces the associations rather than merging them.
            sql = "delete from ipmalineinfo where fkenduser='" + sqlString(fkenduser) + "'";
            insertList.addLast(sql);
            LOG.debug("IPMA-USER:: User Ipma Asst delete ipmaline info data complete: sql " + sql);
            // Recomputes the auto-line lists that isAutoLine and addLine read; a false result is
            // only logged.
            if (!getAutoLine(form, request)) {
                LOG.debug("IPMA-USER getAutoLine error");
            }

            String mgrnm = "";
            String mgrnum = "";
            // linemode must parse as an integer; a missing or non-numeric value throws here and
            // reaches the catch.
            int linemode = Integer.parseInt(form.getLinemode());
            //get all the assistant line	
            List assocList = BeanListRequestUtils.getBeanListFromRequest(request,
                    "assoc",
                    "UserIpmaLineAssociationMatrix",
                    Integer.toString(MAX_LINE));
            //check for line mode

            for (int i = 0; i < form.getLineassociationsize(); i++) {
                // In shared mode each row must pair an assistant line with the same manager line,
                // and the first mismatch aborts with ManagerLineSharedErrorReason. Rows with null
                // on either side are not checked.
                UserIpmaLineAssociationMatrix oneAssoc = (UserIpmaLineAssociationMatrix) assocList.get(i);
                fknumplan = oneAssoc.getAsstlinenum();
                mgrnm = oneAssoc.getAsstlinemgr();
                mgrnum = oneAssoc.getAsstlinemgrline();
                if (linemode == SHARED_MODE && fknumplan != null && mgrnum != null && !fknumplan.equals(mgrnum)) {
                    error = msgR.getMessage(request.getLocale(), "userIpmaMgr.ManagerLineSharedErrorReason");
                    throw new Exception(error);
                }
            }

            form.setLineassociation(assocList);

            // getAutoconfig must not return null; any text other than true, ignoring case, means
            // manual mode.
            if ((!form.getAutoconfig().equalsIgnoreCase("true"))) {

                LOG.debug("IPMA-USER:: autoconfig not checked");
                if (Integer.parseInt(form.getLinemode()) == PROXY_MODE) {
                    String line;
                    Iterator it = form.getLineassociation().iterator();
                    for (int i = 0; i < form.getLineassociationsize(); i++) {
                        if (it.hasNext() == false) {
                            break;
                        }
                        UserIpmaLineAssociationMatrix in = (UserIpmaLineAssociationMatrix) it.next();
                        line = in.getAsstlinenum();
                        // In manual proxy mode an auto line may not be chosen. The message is
                        // stored in error and the scan stops without throwing. NONE is short
                        // enough to count as an auto line, so it is tested first.
                        if (!line.equals("NONE") && isAutoLine(line)) {
                            error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DontSelecteAutoLineInManualMode") + line;
                            break;
                        }
                    }
                }

            } else {
                // autoconfig queues device updates into insertList, creates new lines at once and
                // throws on any failure.
                autoconfig(insertList, request);
            }
            // createSQLLineinfo returns an empty string when a row yields nothing, such as a line
            // that is not on the assistant's device, and such rows add no statement.
            for (int i = 0; i < form.getLineassociationsize(); i++) {
                UserIpmaLineAssociationMatrix oneAssoc = form.getLineassociation(i);
                fknumplan = oneAssoc.getAsstlinenum();
                mgrnm = oneAssoc.getAsstlinemgr();
                mgrnum = oneAssoc.getAsstlinemgrline();
                sql = updateDB(fknumplan, mgrnm, mgrnum, oldlinemode, request);
                if (!(sql == null || sql.length() == 0)) {
                    insertList.addLast(sql);
                    LOG.debug("IPMA-USER:: update ipmastatic data complete: sql " + sql);
                }
            }
            // Builds the final static-data update. The primary DN is written only when non-empty,
            // the intercom DN is set or cleared, and tkipmalinemode comes from the form, where
            // createSQLLineinfo stores the mode of the manager it read last. Both DN getters must
            // return non-null.
            sql = "update ipmastaticdata set";
            if (form.getFknumplan_primarydn().length() > 0)
                sql += " fknumplan_primarydn='" + sqlString(form.getFknumplan_primarydn()) + "',";
            if (form.getFknumplan_intercomdn().length() > 0)
                sql += " fknumplan_intercomdn='" + sqlString(form.getFknumplan_intercomdn()) + "',";
            else
                sql += " fknumplan_intercomdn=null,";
            sql += " tkipmalinemode=" + form.getTkipmalinemode() + " where pkid='" + sqlString(pkid) + "'";
            LOG.debug("IPMA-USER:: " + sql);
            insertList.addLast(sql);
            LOG.debug("IPMA-USER:: User Ipma Asst update ipmastatic data complete: sql " + sql);


            // Only here do the queued statements run; lines created by addLine during autoconfig
            // are already written.
            executeUpdate(insertList);

        } catch (Exception e) {
            LOG.debug("IPMA-USER:: do update exception " + e.getMessage());
            // The form is reloaded so the page shows stored data again before the exception
            // reaches the caller.
            setForm(fkenduser, form, request);
            throw e;
        }

    }

    /**
     * Returns createSQLLineinfo's statement unchanged; an empty string means no row for this
     * association.
     */
    public String updateDB(String fknumplan, String mgrnm, String mgrnum, int oldlinemode, HttpServletRequest request) throws Exception {
        String sql = null;
        sql = createSQLLineinfo(fknumplan, mgrnm, mgrnum, oldlinemode, request);
        if (sql == null || sql.length() == 0) {
        }
        return sql;
    }

    /**
     * Treats a non-null value shorter than PKID_LENGTH as an auto line at once. Otherwise it
     * compares the value with the DN part of each assistant auto option (text split on " - ", then
     * cut at the first colon), then with the DN part of each manager auto option. A null line
     * passes the length test and matches nothing, so the result is false.
     */
    public boolean isAutoLine(String line) {
        UserIpmaAsstForm form = (UserIpmaAsstForm) m_form;
        boolean rv = false;

        if (line != null && line.length() < PKID_LENGTH) {
            return true;
        }
        LinkedList asstAutoLine = form.getAsstAutoLine();
        if (asstAutoLine != null) {
            for (int aind = 0; aind < asstAutoLine.size(); aind++) {
                SelectOption rp = (SelectOption) asstAutoLine.get(aind);
                String text[] = rp.getText().split(" - ");
                String line2[] = text[1].split(":");
                if (line2[0].equals(line)) {
                    rv = true;
                    break;
                }
            }
            if (rv == true) {
                return rv;
            }
        }

        LinkedList mgrAutoLine = form.getMgrAutoLine();
        if (mgrAutoLine == null) {
            return rv;
        }
        for (int aind = 0; aind < mgrAutoLine.size(); aind++) {
            SelectOption rp = (SelectOption) mgrAutoLine.get(aind);
            String text[] = rp.getText().split(" - ");
            if (text[1].equals(line)) {
                rv = true;
                break;
            }
        }
        return rv;
    }

    /**
     * Builds one ipmalineinfo insert, ending in a semicolon, from assistant line akl, manager
     * device mkd and manager line mkl. It returns an empty string when the assistant line cannot
     * be resolved or is not on the assistant's device. The new row points to the manager's own
     * ipmalineinfo row through ikipmalineinfo. It is flagged primary when its numplan equals the
     * form's primary DN.
     */
    public String createSQLLineinfo(String akl, String mkd, String mkl, int oldlinemode, HttpServletRequest request) throws Exception {
        UserIpmaAsstForm form = (UserIpmaAsstForm) m_form;
        String sql = "";
        FastAccess sList = new FastAccess();
        int linemode = 0;
        String mgr_fkenduser = "";
        String ret_sql = "";
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");

        int lineindex = 0;
        HashMap input = new HashMap();
        FastAccess fa = new FastAccess();

        String nakl = akl;
        LOG.debug("IPMA-USER:: createSQLLineinfo enter error: " + error);

        // An auto line holds a DN, so it is swapped for the pkid of the first numplan row with
        // that pattern; if there is none, the DN stays as it is.
        if (isAutoLine(nakl)) {
            sql = "select pkid from numplan where dnorpattern='" + sqlString(nakl) + "'";
            fa.selectCustom(sql);
            if (!fa.isEOF())
                nakl = fa.getCurrentItem().getStringVal("pkid");
        }


        if (nakl == null || nakl.length() == 0) {
            return ret_sql;
        }


        // Without a static row for the manager device, linemode stays 0 and mgr_fkenduser stays
        // empty, and the manager line lookup below then searches for an empty user.
        sql = "select tkipmalinemode,fkenduser from ipmastaticdata where fkdevice='" + sqlString(mkd) + "'";
        sList.selectCustom(sql);
        if (!sList.isEOF()) {
            linemode = (int) sList.getCurrentItem().getLongVal("tkipmalinemode");
            mgr_fkenduser = sList.getCurrentItem().getStringVal("fkenduser");
        }

        // The mixed-mode check needs both modes to be non-zero and different; doUpdate passes 0 as
        // oldlinemode, which skips it.
        if (linemode != 0 && oldlinemode != 0 && linemode != oldlinemode) {
            error = msgR.getMessage(request.getLocale(), "userIpmaMgr.AssistantMixedModeNotSupported");
            throw new Exception(error);
        }
        // The form's mode follows the manager of each processed row, so in doUpdate the last one
        // processed decides the final update.
        form.setTkipmalinemode(linemode);

        sql = "select pkid from ipmalineinfo where  fknumplan ='" + sqlString(mkl) + "' and fkenduser='" + sqlString(mgr_fkenduser) + "'";
        sList.selectCustom(sql);
        String mpkid = null;
        // A manager line with no ipmalineinfo row for that manager aborts the whole save.
        if (sList.isEOF()) {
            error = msgR.getMessage(request.getLocale(), "userIpmaMgr.NoManagerLineFoundErrorReason");
            throw new Exception(error);
        }

        mpkid = sList.getCurrentItem().getStringVal("pkid");

        sql = "select numplanindex from devicenumplanmap where fknumplan='" + sqlString(nakl) + "' and fkdevice='" + sqlString(form.getFkdevice()) + "'";
        sList.selectCustom(sql);
        if (!sList.isEOF()) {
            lineindex = (int) sList.getCurrentItem().getLongVal("numplanindex");
        }

        // Index 0 means the numplan is not mapped on the assistant's device, so no row is
        // produced.
        if (lineindex == 0) {
            return ret_sql;
        }

        vf.setTable("ipmalineinfo");
        input.clear();
        input.put("lineindex", Integer.valueOf(lineindex).toString());
        input.put("fkenduser", form.getFkenduser());
        input.put("ikipmalineinfo", mpkid);
        if (nakl.equals(form.getFknumplan_primarydn())) {
            input.put("isprimary", "true");
        } else {
            input.put("isprimary", "false");
        }
        input.put("fknumplan", nakl);
        input.put("pkid", new RandomGUID(false).toString());
        ret_sql += vf.buildInsertString(input) + ";";
        return ret_sql;
    }

    /**
     * Queues deletes of the assistant's line info, its static data for the form's device and its
     * manager links, and runs them together. It then sets the form pkid to the user id. It returns
     * 3, the number of statements, whatever rows they affect.
     */
    @Override
    public int delete() throws Exception {
        UserIpmaAsstForm form = (UserIpmaAsstForm) m_form;
        LinkedList insertList = new LinkedList();
        int rows = 3;
        String sql = "delete from ipmalineinfo where fkenduser='" + sqlString(form.getFkenduser()) + "'";
        LOG.debug("IPMA-USER:: user ipma asst ipmalineinfo delete sql " + sql);
        insertList.addLast(sql);

        sql = "delete from ipmastaticdata where fkenduser='" + sqlString(form.getFkenduser()) + "' and fkdevice='" + sqlString(form.getFkdevice()) + "'";
        LOG.debug("IPMA-USER:: user ipma asst ipmastaticdata delete sql " + sql);
        insertList.addLast(sql);

        sql = "delete from ipmamanagerassistant where fkenduser_assistant='" + sqlString(form.getFkenduser()) + "'";
        insertList.addLast(sql);

        executeUpdate(insertList);

        form.setPkid(form.getFkenduser());
        LOG.debug("IPMA-USER:: user ipma asst ipmamanagerassistant delete sql " + sql);
        return rows;
    }

    /**
     * Prepares an automatic device setup for the form's assistant. In proxy mode it sorts the
     * association rows into existing lines, joined into a semicolon list, and new DNs to create.
     * It then finds the device name and calls setAsstDeviceLineProperties, which queues device
     * updates into updateList. Every error code becomes a thrown exception with a localized
     * message. On success in proxy mode it checks capacity, creates each new DN with addLine and
     * resets a phone; shared mode only gets the queued updates.
     */
    public boolean autoconfig(LinkedList updateList, HttpServletRequest request) throws Exception {
        UserIpmaAsstForm form = (UserIpmaAsstForm) m_form;
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
        String pkid = form.getPkid();
        int lineNumsArrayIndex = 0;
        String sql = null;
        FastAccess fa = new FastAccess();
        LinkedList existingLines = new LinkedList();
        LinkedList newLines = new LinkedList();
        LinkedList newLineTextLabel = new LinkedList();

        String existingLinesJoined = "";

        String intercomDN = "";
        int linemode = Integer.parseInt(form.getLinemode());
        LOG.debug("IPMA-USER:: enter autoconfig");
        try {

            // The intercom DN text is passed down to setDevice; an unknown intercom pkid leaves it
            // empty.
            sql = "select dnorpattern from numplan where pkid='" + sqlString(form.getFknumplan_intercomdn()) + "'";
            LOG.debug("IPMA-USER:: autoconfig check dn sql : " + sql);
            fa.selectCustom(sql);
            if (!fa.isEOF()) {
                intercomDN = fa.getCurrentItem().getStringVal("dnorpattern");
            }

            if (linemode == PROXY_MODE) {
                LOG.debug("IPMA-USER:: proxy mode");
                List matrix = form.getLineassociation();
                // Add lines
                String linenum, dn1 = "", dn2 = "", mgrline;
                // Rows are read in order, and the first row with an empty assistant line ends the
                // scan, so blank padding rows are never reached.
                for (lineNumsArrayIndex = 1; lineNumsArrayIndex <= matrix.size(); lineNumsArrayIndex++) {
                    linenum = ((UserIpmaLineAssociationMatrix) matrix.get(lineNumsArrayIndex - 1)).getAsstlinenum();
                    mgrline = ((UserIpmaLineAssociationMatrix) matrix.get(lineNumsArrayIndex - 1)).getAsstlinemgrline();
                    if (linenum == null || linenum.length() == 0)
                        break;
                    // One query matches either the assistant line or the manager line by pkid.
                    // With two rows, the assistant value is an existing numplan and is added to
                    // existingLinesJoined. With one row, the value becomes a new DN whose label
                    // uses that row's DN. With no row, the association is skipped.
                    sql = "select dnorpattern from numplan where pkid='" + sqlString(linenum) + "' or pkid='" + sqlString(mgrline) + "'";
                    LOG.debug("IPMA-USER:: find line new sql(" + sql + ")");
                    fa.selectCustom(sql);
                    if (!fa.isEOF()) {
                        dn1 = fa.getCurrentItem().getStringVal("dnorpattern");
                        fa.moveNext();
                        LOG.debug("IPMA-USER:: dnl " + dn1);
                        // only one row means the assistant line does not exist yet
                        if (fa.isEOF()) {
                            dn2 = linenum;
                            newLines.add(dn2);
                            newLineTextLabel.add(dn2 + "-" + dn1);
                            LOG.debug("IPMA-USER:: new autolines added " + dn2);
                        } else {
                            existingLines.add(linenum);
                            LOG.debug("IPMA-USER:: existing line " + linenum);
                            existingLinesJoined += linenum + ";";
                        }

                    }

                } // for loop ends                
            }
            String selectedDeviceORDeviceProfile = null;
            sql = "select name from device where pkid='" + sqlString(form.getFkdevice()) + "'";
            LOG.debug("IPMA-USER:: autoconfig check device sql : " + sql);
            fa.selectCustom(sql);
            if (!fa.isEOF()) {
                selectedDeviceORDeviceProfile = fa.getCurrentItem().getStringVal("name");
            }
            LOG.debug("IPMA-USER:: autoconfig call setAsstDeviceLineProperties");

            // Device and line updates go into updateList, the caller's batch; only the addLine
            // calls below write at once.
            IpmaOpResult result = setAsstDeviceLineProperties(selectedDeviceORDeviceProfile, existingLinesJoined, intercomDN, linemode, updateList);
            int number = result.getNumber();
            LOG.debug("IPMA-USER:: autoconfig exit setAsstDeviceLineProperties with number:" + number);
            // Every code other than success ends in an exception whose message starts with
            // DeviceFailLineFail; a missing phone template starts with DeviceOKLineOK instead.
            switch (number) {
                case IPMA_SERVICE_PARAM_ERROR:
                    if (linemode == SHARED_MODE) {
                        error = msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.ServiceParameterSharedError");
                    } else {
                        error = msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.ServiceParameterError");
                    }
                    throw new Exception(error);
                case IPMA_UNKNOWN_ERROR:
                case IPMA_OTHER_ERROR:
                case IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR:
                    error = msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.Unknown");
                    throw new Exception(error);
                case IPMA_DB_ERROR:
                    error = msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.DBLXError");
                    throw new Exception(error);
                case IPMA_DEV_INFO_NOT_FOUND:
                    error = msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceNotFoundError");
                    throw new Exception(error);
                case IPMA_PHONE_TEMPLATE_NOT_FOUND:
                    error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOK") + msgR.getMessage(request.getLocale(), "userIpmaMgr.PhoneTemplateNotFoundError");
                    throw new Exception(error);
                case IPMA_DATA_SUCCESS:
                    IpmaDeviceLineInfo info = (IpmaDeviceLineInfo) result.getData();
                    boolean success = true;
                    String partitionID = "";
                    // add lines;

                    if (linemode == PROXY_MODE) {
                        LOG.debug("IPMA-USER:: autoconfig check setAsstDeviceLineProperties as PROXY");
                        // The device must have room: more new DNs than getsCount reports aborts
                        // before any line is created.
                        if (newLines.size() > info.getsCount()) {
                            LOG.debug("IPMA-USER:: not enough lines avaialable, not shared line newLines.size(" + newLines.size() + "), count(" + info.getsCount() + ")");
                            error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOK") + msgR.getMessage(request.getLocale(), "userIpmaMgr.NotEnoughLinesAvailable");
                            success = false;
                            throw new Exception(error);
                        } else {

                            // Device id, CSS and partition from setDevice must all pass hasValue
                            // before any line is created.
                            if (!hasValue(info.getDeviceID()) || !hasValue(Integer.valueOf(info.getDeviceClass()).toString()) ||
                                    !hasValue(info.getCssVal()) || !hasValue(info.getPartitionVal())) {
                                LOG.debug("IPMA-USER:: not get device id and other id: dv(" + info.getDeviceID() + "), dvclass(" + info.getDeviceClass() + "), css(" + info.getCssVal() + "), part(" + info.getPartitionVal() + ")");

                                error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOKCreateFail");
                                success = false;
                                throw new Exception(error);
                            } else {
                                // create new lines
                                int index;
                                String dn;
                                // Labels are walked in step with DNs, and each DN gets the current
                                // highest index plus one. Since addLine writes at once, existing
                                // indexes 1 and 2 give the first new DN index 3 and the second 4.
                                for (Iterator it_newLines = newLines.iterator(), it_newLineTextLabel = newLineTextLabel.iterator(); it_newLines.hasNext(); ) {
                                    dn = it_newLines.next().toString();
                                    index = getNextAvailIndex(info.gets(), info.getPhoneLines(), info.getDeviceID());
                                    if (index > 0 && hasValue(dn)) {
                                        dn = dn.toUpperCase();

                                        if (validateDN(dn, request)) {

                                            // Every new proxy line goes into the partition named
                                            // by the partitionAllUsers parameter. A failed addLine
                                            // records its message and the loop moves on to the
                                            // next DN; only a failed validation or a bad index
                                            // stops the loop early.
                                            partitionID = getPartitionIDofIPMAEveryone();
                                            LOG.debug("IPMA-USER:: partition retrieved is" + partitionID);
                                            // addLine if fail the message is show at error
                                            if (!addLine(dn, it_newLineTextLabel.next().toString(), index, info.getDeviceID(), info.getCssVal(), partitionID, (int) TypeAutoAnswer.AUTO_ANSWER_OFF)) {
                                                LOG.debug("IPMA-USER:: after validationDN, fail addline");
                                                error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOKCreateFail") + " " + dn + ". ";
                                                success = false;
                                            }
                                        } else {
                                            success = false;
                                            break;
                                        }
                                    } else {
                                        LOG.debug("IPMA-USER:: invalid index of dn found in new lines: index(" + index + "), dn(" + dn + ")");
                                        error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOKCreateFail") + " " + dn + ". ";
                                        success = false;
                                        break;
                                    }
                                } // for loop ends
                                // Once all lines are made, a phone, but not a device profile, is
                                // reset with argument "1"; a reset failure only sets error, and
                                // the method still returns true.
                                if (success == true) {
                                    LOG.debug("IPMA-USER:: autoconfig success check");
                                    if (info.getDeviceClass() == TypeClass.CLASS_PHONE) {
                                        // reset shared phone
                                        try {
                                            DbRelatedUtil.callDblDeviceReset(info.getDeviceID(), "1");
                                        } catch (Exception e) {
                                            LOG.debug("IPMA-USER:: fail to reset phone device " + e.getMessage());
                                            error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOKCreateFail");
                                            // no need to throw exception here...
                                        }
                                    }
                                } else {
                                    // Any failure, including a failed addLine, is thrown here with
                                    // the last message; lines already written stay in place.
                                    throw new Exception(error);
                                }
                            }
                        } // else
                    }    // PROXY_MODE ends	
            } // end switch
        } catch (Exception e) {
            // Every exception is rethrown as a plain Exception carrying only the message, which
            // also becomes error.
            error = e.getMessage();
            LOG.debug("IPMA-USER:: autoconfig check exception : " + error);
            throw new Exception(error);
        }
        return true;
    }

    /**
     * Treats null, empty, and the literal texts null, undefined and NONE as no value; any other
     * text, including blanks, counts as a value.
     */
    public boolean hasValue(String p) {
        boolean out = true;
        if (p == null)
            out = false;
        else if (p.length() == 0)
            out = false;
        else if (p.equals("null"))
            out = false;
        else if (p.equals("undefined"))
            out = false;
        else if (p.equals("NONE"))
            out = false;

        return out;
    }

    /**
     * Doubles single quotes for SQL literals, so O'Brien becomes O''Brien. Null stays null, and
     * string concatenation then writes it as the text null.
     */
    private static String sqlString(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Calls the form getter named getAsstlinenum followed by i, for example getAsstlinenum3 when i
     * is 3, through getFormString.
     */
    public final String getAsstLine(int i) throws Exception {
        return getFormString("getAsstlinenum" + Integer.valueOf(i).toString());
    }

    /**
     * Looks up a public no-argument method by name on UserIpmaAsstForm, invokes it on the current
     * form and casts the result to String; an empty string comes back as null. A missing method or
     * a non-String result throws.
     */
    public final String getFormString(String myMethod) throws Exception {
        String value = null;
        Class myClass = Class.forName("com.cisco.ccm.admin.forms.UserIpmaAsstForm");
        UserIpmaAsstForm form = (UserIpmaAsstForm) m_form;
        Method theOtherMethod = myClass.getMethod(myMethod, (Class[]) null);
        value = (String) theOtherMethod.invoke(form, (Object[]) null);
        if (value != null && value.length() == 0) {
            value = null;
        }
        return value;
    }

    final public int maxDNPatternLength = 50;
    /**
     * Upper limit on counted digits used by validateDN; getAutoLine uses the same limit of 24 for
     * the length of a prefixed manager line.
     */
    final public int maxDNDigitsLength = 24;

    /**
     * Checks a DN before it is created. It counts digits, where a bracketed range counts once and
     * plus or question marks count zero. It then requires that no numplan row already uses the
     * pattern. Each failure sets a localized error and returns false; a database error returns
     * false with its own message.
     */
    public final boolean validateDN(String dn, HttpServletRequest request) {
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
        int digitCount = 0;
        // Example: 9[1-3]XX+ counts 9, the range, X and X, which makes 4 digits. An unclosed
        // bracket takes the rest of the string as one digit.
        for (int i = 0; i < dn.length(); i++) {
            if (dn.charAt(i) == '[') {
                do
                    i++;                                            // skip the character range up to the trailing ']'
                while (i < dn.length() && dn.charAt(i) != ']');
                digitCount++;                                    // a character range counts as one digit
                continue;
            }
            if (dn.charAt(i) == '+' || dn.charAt(i) == '?')        // omit these 2 characters:"+","?"
                continue;
            digitCount++;
        }
        int maxDigits = maxDNDigitsLength;
        if (digitCount > maxDigits) {
            LOG.debug("IPMA-USER:: digitcount exceed maximum: digcount(" + digitCount + "), max dig" + maxDigits + ")");
            error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOKCreateFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.ErrDNIsTooLong") + " " + dn + ". " + msgR.getMessage(request.getLocale(), "userIpmaMgr.ErrCorrectSPInfo");
            return false;
        }

        try {
            if (!isNumPlanItemAvailable(dn)) {
                LOG.debug("IPMA-USER:: numplan not available: dn(" + dn + ")");
                error = msgR.getMessage(request.getLocale(), "userIpmaAsst.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOKCreateFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.ErrDNIsNotAvailable") + " " + dn + ". ";
                return false;
            }
        } catch (Exception e) {
            LOG.debug("IPMA-USER:: DB error check isNumPlanItemAvailable: dn(" + dn + ") and error(" + e.getMessage() + ")");
            error = e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Creates or updates the numplan row for dn in the given partition, then the devicenumplanmap
     * row that ties it to the device at the given index. Both statements run at once in its own
     * executeUpdate. The numplan gets the device pattern usage, the shared-line CSS and the
     * auto-answer value; the map row gets the ring setting and the label. Any error returns false
     * with the message in error.
     */
    public final boolean addLine(String dn, String lineTextLabel, int index, String deviceID, String cssID, String partitionID, int autoAnswerSelect) {
        UserIpmaAsstForm form = (UserIpmaAsstForm) m_form;
        LinkedList insertList = new LinkedList();
        HashMap input = new HashMap();
        FastAccess fa = new FastAccess();
        String sql = "";
        String fknum = "";
        String pkmap = "";
        boolean newnum = false;
        try {
            // An existing numplan with this DN in this partition is updated in place under its
            // pkid; otherwise a row with a new GUID is inserted.
            sql = "select pkid from numplan where dnorpattern='" + sqlString(dn) + "' and fkroutepartition='" + sqlString(partitionID) + "'";
            fa.selectCustom(sql);
            if (!fa.isEOF()) {
                fknum = fa.getCurrentItem().getStringVal("pkid");
            } else {
                newnum = true;
                fknum = new RandomGUID(false).toString();
            }
            vf.setTable("numplan");
            input.clear();
            input.put("dnorpattern", dn);
            input.put("tkpatternusage", Long.toString(TypePatternUsage.PATTERN_DEVICE));
            input.put("fkcallingsearchspace_sharedlineappear", cssID);
            input.put("networkholdmohaudiosourceid", "0");
            input.put("iscallable", "true");
            input.put("userholdmohaudiosourceid", "0");
            input.put("tkautoanswer", autoAnswerSelect);
            input.put("pkid", fknum);
            input.put("fkroutepartition", partitionID);
            if (newnum)
                sql = vf.buildInsertString(input);
            else
                sql = vf.buildUpdateString(input);
            // Reset so that the map row chooses insert or update from its own lookup.
            newnum = false;
            insertList.addLast(sql);
            // The map lookup compares fknumplan with the DN text; a hit updates that map row,
            // otherwise a new map row with a fresh GUID is inserted.
            sql = "select pkid from devicenumplanmap where fknumplan='" + sqlString(dn) + "'";
            fa.selectCustom(sql);
            if (!fa.isEOF()) {
                pkmap = fa.getCurrentItem().getStringVal("pkid");
            } else {
                pkmap = new RandomGUID(false).toString();
                newnum = true;
            }

            vf.setTable("devicenumplanmap");
            input.clear();
            input.put("numplanindex", Integer.valueOf(index).toString());
            input.put("tkringsetting", Long.valueOf(TypeRingSetting.RING_SETTING_RING).toString());
            input.put("callinfodisplaymask", "0");
            input.put("label", lineTextLabel);

            input.put("fkdevice", deviceID);
            input.put("fknumplan", fknum);
            input.put("e164mask", "0");
            input.put("busytrigger", "2");
            input.put("pkid", pkmap);
            if (newnum)
                sql = vf.buildInsertString(input);
            else
                sql = vf.buildUpdateString(input);
            insertList.addLast(sql);
            executeUpdate(insertList);


        } catch (Exception e) {
            error = e.getMessage();
            return false;
        }
        // After the database writes succeed, the return value depends on gotDNsfromProxyRange.
        // When it is false, the method returns true, since the line was written and no
        // proxy-range DN needs recording.
        if (gotDNsfromProxyRange == true) {
            LOG.debug("IPMA-USER:: gotDNsfromProxyRange true");
            // Only a DN listed among the assistant auto lines is recorded in scratch, and the
            // result is then markLastUsedLine's.
            LinkedList asstAutoLine = form.getAsstAutoLine();
            boolean found = false;
            for (int ind = 0; asstAutoLine != null && ind < asstAutoLine.size(); ind++) {
                SelectOption temp = (SelectOption) asstAutoLine.get(ind);
                String dn1[] = temp.getText().split(" - ");
                LOG.debug("IPMA-USER:: auto line dn1[1]:" + dn1[1] + " dn " + dn);
                if (dn1[1] != null && dn1[1].equals(dn)) {
                    found = true;
                    LOG.debug("IPMA-USER:: auto line found");
                    break;
                }
            }
            if (found == false) {
                LOG.debug("IPMA-USER:: auto line not found");
                return true;        // just add a new line, no auto line
            } else {
                LOG.debug("IPMA-USER:: auto line found then make last used line");
                return markLastUsedLine(dn, form);			// update proxy line
            }
        } else {
            LOG.debug("IPMA-USER:: gotDNsfromProxyRange false");

            return true;                                // no proxy line
        }
    }

    /**
     * Returns the index of the first element equal to value, or -1 when there is none; value must
     * not be null. For {a, b, a} and a it returns 0.
     */
    public int getArrayElementIndex(String[] elements, String value) {
        boolean b = false;
        int rv = -1;
        for (int i = 0; !b && i < elements.length; i++) {
            if (value.equals(elements[i])) {
                rv = i;
                b = true;
            }
        }
        return rv;
    }

    /**
     * Reads the IPMA service's partitionAllUsers parameter from processconfig and returns the pkid
     * of the routepartition with that name. Either lookup finding nothing gives an empty string; a
     * query error gives null and stores the message in error.
     */
    public String getPartitionIDofIPMAEveryone() {
        try {
            GenericItemObj item = null;
            String partitionName = "";
            String partitionID = "";

            String sql = null;
            String partitionAllUsersName = "partitionAllUsers";
            FastAccess fa = new FastAccess();
            sql = "SELECT * from " + PROCONF_TABLE + " where tkservice = '" + TypeService.SERVICE_IPMA + "' ";
            LOG.debug("IPMA-USER:: get process config sql(" + sql + ")");
            fa.selectCustom(sql);

            while (!fa.isEOF()) {
                item = fa.getCurrentItem();
                String pname = item.getStringVal("paramname");
                String pvalue = item.getStringVal("paramvalue");

                if (pname.equals(partitionAllUsersName)) {
                    partitionName = pvalue;
                    LOG.debug("IPMA-USER:: RSM::partition " + pvalue);
                    break;
                }
                fa.moveNext();
            }

            sql = "SELECT * from " + PART_TABLE_NAME + " where name ='" + sqlString(partitionName) + "'";
            LOG.debug("IPMA-USER:: RSM:: get partition pkid sql (" + sql + ")");
            fa.selectCustom(sql);
            while (!fa.isEOF()) {
                item = fa.getCurrentItem();
                String name = item.getStringVal("name");
                String pkid = item.getStringVal("pkid");
                if (name.equals(partitionName)) {
                    partitionID = pkid;
                    LOG.debug("IPMA-USER::partition ID " + pkid);
                    break;
                }

                fa.moveNext();
            }

            return partitionID;
        } catch (Exception e) {
            error = e.getMessage();
            return null;
        }
    }

    /**
     * Reports whether proxy lines are set up: true when proxyPrefix passes hasValue or
     * trimManagerLine is anything but the exact text 0. A missing trimManagerLine stays empty,
     * which differs from 0, so the result is true. Only an empty prefix together with a trim of 0
     * gives false. Errors give false and set error.
     */
    public boolean isProxyLineFeatureOn() {
        try {
            GenericItemObj item = null;

            String proxyPrefixName = "proxyPrefix";
            String proxyPrefixVal = "";

            String trimManagerLineName = "trimManagerLine";
            String trimManagerLineVal = "";


            String sql = null;
            FastAccess fa = new FastAccess();
            sql = "SELECT * from " + PROCONF_TABLE + " where tkservice = '" + TypeService.SERVICE_IPMA + "' ";
            LOG.debug("IPMA-USER:: get process config sql(" + sql + ")");
            fa.selectCustom(sql);

            while (!fa.isEOF()) {
                item = fa.getCurrentItem();
                String pname = item.getStringVal("paramname");
                String pvalue = item.getStringVal("paramvalue");
                if (pname.equals(trimManagerLineName)) {
                    trimManagerLineVal = pvalue;
                } else if (pname.equals(proxyPrefixName)) {
                    proxyPrefixVal = pvalue;
                }
                fa.moveNext();
            }
            if (hasValue(proxyPrefixVal) || !(trimManagerLineVal.equals("0"))) {
                return true;
            } else {
                LOG.debug("IPMA-USER::Assistant proxy feature is turned off. ");
                return false;
            }
        } catch (Exception e) {
            error = e.getMessage();
            return false;
        }
    }

    /**
     * Finds noOfLines unused DNs in the IPMA proxy range from processconfig, at least one, and
     * also returns the prefix and trim values. The scan resumes after the last used DN stored in
     * the IPMA-PROXY-LINE-INFO scratch row, runs to the range end, wraps to the start and stops
     * when it comes round again. It only reads that stored DN; markLastUsedLine moves it forward
     * when addLine uses one.
     */
    public IpmaAsstData getAutoProxyLine(int noOfLines) {
        IpmaAsstData na = new IpmaAsstData();
        HashMap input = new HashMap();

        String proxyRangeStartName = "proxyRangeStart";
        String proxyRangeStartVal = "";

        String proxyRangeEndName = "proxyRangeEnd";
        String proxyRangeEndVal = "";

        String proxyPrefixName = "proxyPrefix";
        String proxyPrefixVal = "";

        String trimManagerLineName = "trimManagerLine";
        String trimManagerLineVal = "";

        IpmaServiceParameters data = new IpmaServiceParameters();

        String sql = "";
        LinkedList insertList = new LinkedList();

        FastAccess fa = new FastAccess();

        int gotLines = 0;
        int numberOfAsstLines = 1;

        LOG.debug("IPMA-USER:: enter getAutoProxyLine: error is " + error);

        if (noOfLines <= 0) {
            LOG.debug("IPMA-USER:: No Manager Lines. Generate a single Assistant Proxy line");
        } else {
            numberOfAsstLines = noOfLines;
        }
        try {
            GenericItemObj item = null;
            sql = "SELECT * from " + PROCONF_TABLE + " where tkservice = '" + TypeService.SERVICE_IPMA + "' ";
            LOG.debug("IPMA-USER:: get process config sql(" + sql + ")");
            fa.selectCustom(sql);

            while (!fa.isEOF()) {
                item = fa.getCurrentItem();
                String pname = item.getStringVal("paramname");
                String pvalue = item.getStringVal("paramvalue");

                if (pname.equals(proxyRangeStartName)) {
                    data.setProxyRangeStartVal(pvalue);
                    proxyRangeStartVal = pvalue;
                } else if (pname.equals(proxyRangeEndName)) {
                    data.setProxyRangeEndVal(pvalue);
                    proxyRangeEndVal = pvalue;
                } else if (pname.equals(trimManagerLineName)) {
                    data.setTrimManagerLineVal(pvalue);
                    trimManagerLineVal = pvalue;

                } else if (pname.equals(proxyPrefixName)) {
                    data.setProxyPrefixVal(pvalue);
                    proxyPrefixVal = pvalue;
                }
                LOG.debug("IPMA-USER:: name/value " + pname + "/" + pvalue);
                fa.moveNext();
            }
            // Prefix and trim are returned with code 0 whether or not a range is set, so
            // getAutoLine can rewrite manager lines even without a proxy range.
            if (hasValue(proxyPrefixVal)) {
                na.setNumber(IPMA_DATA_SUCCESS);
                na.setPrefix(proxyPrefixVal);
            }

            if (hasValue(trimManagerLineVal)) {
                na.setNumber(IPMA_DATA_SUCCESS);
                na.setTrimManagerLine(trimManagerLineVal);
            }
            LOG.debug("IPMA-USER:: prefix(" + proxyPrefixVal + ") start(" + proxyRangeStartVal + ") end(" + proxyRangeEndVal + ") trim(" + trimManagerLineVal + ")");

            // Without both range ends the method returns success with no line list.
            if (!hasValue(proxyRangeStartVal) || !hasValue(proxyRangeEndVal)) {
                na.setNumber(IPMA_DATA_SUCCESS);
                return na;
            }

            // Range ends are parsed as integers, and a start at or above the end gives
            // IPMA_SERVICE_PARAM_ERROR. Non-numeric text throws into the catch, which sets code 0
            // and keeps the message in error, so getAutoLine then returns false.
            if (Integer.parseInt(proxyRangeStartVal) >= Integer.parseInt(proxyRangeEndVal)) {
                na.setNumber(IPMA_SERVICE_PARAM_ERROR);
                return na;
            }

            sql = "select pkid,content from scratch where name='IPMA-PROXY-LINE-INFO'";
            fa.selectCustom(sql);
            String startDN = "";
            String endDN = "";
            String nextProxyLine = "";
            boolean isInsert = false;
            boolean isUpdate = false;

            String pKid = null;

            // Scratch content is start:end:last. Content with other than three parts leaves start
            // and end empty, which then count as a changed range.
            if (!fa.isEOF()) {
                String elems[] = fa.getCurrentItem().getStringVal("content").split(":");
                pKid = fa.getCurrentItem().getStringVal("pkid");
                if (elems.length == 3) {
                    startDN = elems[0];
                    endDN = elems[1];
                    nextProxyLine = elems[2];
                }
                // Ranges have changed
                if (!proxyRangeStartVal.equals(startDN) || !proxyRangeEndVal.equals(endDN)) {
                    startDN = proxyRangeStartVal;
                    endDN = proxyRangeEndVal;
                    nextProxyLine = "";
                    isUpdate = true;
                }
            } else {
                // New scratch data
                startDN = proxyRangeStartVal;
                endDN = proxyRangeEndVal;
                nextProxyLine = "";
                isInsert = true;
            }

            // A new or changed range is written back with an empty last-used part, so the scan
            // starts at the range start. This write also runs when the form is only being shown,
            // because setForm reaches here through getAutoLine.
            if ((hasValue(startDN) && hasValue(endDN)) && (isInsert || isUpdate)) {
                vf.setTable("scratch");
                input.clear();
                if (isInsert)
                    input.put("pkid", new RandomGUID(false).toString());
                else
                    input.put("pkid", pKid);
                input.put("name", "IPMA-PROXY-LINE-INFO");
                input.put("content", startDN + ":" + endDN + ":");
                if (isInsert)
                    sql = vf.buildInsertString(input);
                else
                    sql = vf.buildUpdateString(input);
                LOG.debug("IPMA-USER:: User Ipma Asst insert scracth complete: sql " + sql);
                insertList.addLast(sql);
                executeUpdate(insertList);
            }
            boolean loopedOnce = false;
            String sessionDN = nextProxyLine;
            LinkedList proxyLineArray = new LinkedList();
            int nextProxyLineVal = 0;
            if (!(nextProxyLine == null || nextProxyLine.length() == 0)) {
                nextProxyLineVal = Integer.parseInt(nextProxyLine);
            }

            // Trace for the range 5000 to 5002 with 5000 last used: 5001 and 5002 are checked,
            // then 5003 passes the end, so the next DN is 5000, which equals sessionDN and ends
            // the loop; 5000 is not checked again. With no last used DN, the first DN checked is
            // the range start.
            while (loopedOnce == false) {
                //set the next proxy line to consider
                //DN's in the proxy range should be integers
                if (!hasValue(nextProxyLine)) {
                    nextProxyLine = startDN;
                    sessionDN = startDN;
                } else {
                    nextProxyLineVal = nextProxyLineVal + 1;
                    if (nextProxyLineVal > Integer.parseInt(endDN)) {
                        nextProxyLine = startDN;
                    } else
                        nextProxyLine = Integer.toString(nextProxyLineVal);
                    if (sessionDN != null && !(sessionDN.length() == 0) && sessionDN.equals(nextProxyLine)) {
                        loopedOnce = true;
                        break;
                    }
                }
                nextProxyLineVal = Integer.parseInt(nextProxyLine);
                // A DN counts as free only when no numplan row in any partition uses it as its
                // pattern.
                sql = " select * from " + NUMPLAN_TABLE + " where dnorpattern='" + nextProxyLine + "'";
                fa.selectCustom(sql);
                if (fa.isEOF()) {
                    proxyLineArray.add(nextProxyLine);
                    LOG.debug("IPMA-USER:: get new proxy line dn(" + nextProxyLine + ")");
                    gotLines++;
                }

                //check for no of lines
                if (gotLines == numberOfAsstLines) {
                    break;
                }
            }

            /* check if we got lines */
            if (gotLines == numberOfAsstLines) {
                na.setNumber(IPMA_DATA_SUCCESS);
                na.setLine(proxyLineArray);
                return na;
            } else {
                na.setNumber(IPMA_DEV_INFO_NOT_FOUND);
                return na;
            }
        } catch (Exception e) {
            LOG.debug("IPMA-USER:: getAutoProxyLine error " + e.getMessage() + " and got line " + gotLines + " no of lines " + noOfLines);
            error = e.getMessage();
            // An exception still reports code 0 and leaves its message in error, so getAutoLine
            // returns false because error holds a value.
            na.setNumber(IPMA_DATA_SUCCESS);
        }

        return na;
    }

}
