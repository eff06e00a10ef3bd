/*
 * Builds the model for the route group edit page. On each request it first rebuilds the form's
 * selected and removed device lists from the semicolon-joined text the page posted. It then reads
 * the group's members, flags, distribution algorithms, selected devices and the filtered list of
 * available devices with their free ports from the database. Last, it queues one page-banner
 * message chosen from the request's status parameters. execute drives every step, and all helpers
 * write into the same RouteGroupForm, so order matters: later helpers read flags and lists that
 * earlier ones stored, and SQL values are passed through escapeSql before concatenation.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RouteGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeDistributeAlgorithm;
import com.cisco.ccm.dbl.TypeTables.TypeQSIG;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An action to handle the Route Group edit/detailed page
 **/
public class RouteGroupEditAction extends BaseAction implements ModelDriven<RouteGroupForm> {

    private static final Log LOG = LogFactory.getLog(RouteGroupEditAction.class);
    /**
     * Table that show reads through ItemObj.
     */
    private static final String TABLE_NAME = "routegroup";
    /**
     * Model instance returned by getModel, which ModelDriven lets the framework fill from request
     * parameters; execute exposes it again as the routeGroupForm request attribute.
     */
    private RouteGroupForm routeGroupForm = new RouteGroupForm();
    /**
     * Set from the request in execute and passed to every label lookup; getLocale also tests it to
     * pick its source.
     */
    protected Locale locale = null;
    /**
     * Set at the start of execute; the session taken from it receives the availableDevicesList
     * attribute.
     */
    protected HttpServletRequest request = null;
    protected HttpSession session = null;
    /**
     * Message bundle for the select-list labels, such as the no-ports, all-ports, port-number and
     * QSIG suffix texts.
     */
    private static final CMUIMessageResources MESSAGES = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    /**
     * Returns failure only when the model or request is null, otherwise success. Failures of show
     * and of the selected and available device reads in the key branch are passed to
     * handleException rather than thrown. Exceptions from the member list, the device flags and
     * the no-key available-device read propagate out of execute.
     */
    @Override
    public String execute() throws Exception {
        request = getServletRequest();
        session = request.getSession();
        String key = request.getParameter("key");
        routeGroupForm = getModel();

        // The form is still exposed under routeGroupForm on the failure path so the page can
        // render.
        if (routeGroupForm == null || request == null) {
            LOG.error("Bad parameters supplied to execute");
            getServletRequest().setAttribute("routeGroupForm", routeGroupForm);
            return "failure";
        } else {
            // Fallback cap on the available-device list length, used when the enterprise parameter
            // is not a number; Integer.parseInt also throws NumberFormatException for null, so a
            // missing parameter takes this path too.
            int iMAX_ITEM_SELECT_LIST = 500;
            try {
                iMAX_ITEM_SELECT_LIST = Integer.parseInt(DbRead.getEnterpriseParameter("CCMAdminMaxItemsInList"));
            } catch (NumberFormatException nfe) {
                handleException(nfe, request, "error.retrieve");
            }
            locale = request.getLocale();
            LOG.error("key  " + key);
            // Grab the lists that were selected/removed from the form
            String selectedList = null;
            String removeList = null;

            // The page posts each list as two parallel semicolon-joined strings, display texts and
            // values. They are rebuilt into SelectOption lists here because removeDuplicatePorts
            // and buildRemovedDisplayList read these lists later in the same request.
            selectedList = routeGroupForm.getSelectedDevicesText();
            // A Collator comparison with the empty string serves as the emptiness test for the
            // posted text.
            Collator myCollator = Collator.getInstance();
            if (selectedList != null && (myCollator.compare(selectedList, "") != 0)) {
                ArrayList selectedListNew = new ArrayList();

                // Texts are split with limit -1 so trailing empty entries are kept, while values
                // drop them; the loop runs over the values and pairs each with the text at the
                // same position. Example: texts GW1 All;GW2 Port 3 and values pk1:0:0;pk2:0:3 give
                // two options, pk1:0:0 labelled GW1 All and pk2:0:3 labelled GW2 Port 3.
                String selectedText[] = routeGroupForm.getSelectedDevicesText().split(";", -1);
                String selectedVal[] = routeGroupForm.getSelectedDevicesVal().split(";");
                SelectOption option = null;
                for (int count = 0; count < selectedVal.length; count++) {
                    // Entries whose display text is empty are skipped.
                    if (selectedText[count].length() != 0) {
                        option = new SelectOption(selectedVal[count], selectedText[count]);
                        selectedListNew.add(option);
                    }
                }
                // Replaced only when text was posted; otherwise the form keeps the list it already
                // held.
                routeGroupForm.setSelectedDevicesList(selectedListNew);
            }

            // Same rebuild for the removed list, whose values carry at least two colons because
            // buildRemovedDisplayList parses the text between the first and last colon.
            removeList = routeGroupForm.getRemoveDevText();
            if (removeList != null && (myCollator.compare(removeList, "") != 0)) {
                ArrayList removeListNew = new ArrayList();

                String removeText[] = routeGroupForm.getRemoveDevText().split(";", -1);
                String removeVal[] = routeGroupForm.getRemoveDevVal().split(";");
                SelectOption option = null;
                for (int count = 0; count < removeVal.length; count++) {
                    if (removeText[count].length() != 0) {
                        option = new SelectOption(removeVal[count], removeText[count]);
                        removeListNew.add(option);
                    }
                }
                routeGroupForm.setRemovedDevicesList(removeListNew);
            }

            // The request key takes precedence over the posted pkid. Flags must be set before
            // getAvailableDevicesList because buildDisplayList filters with flgValidH323Device.
            // getMemberList returns at once for a null id, and getDeviceFlags also returns for an
            // empty one.
            if (key != null) {
                getDeviceFlags(key, routeGroupForm);
                getMemberList(routeGroupForm, key);
            } else {
                getDeviceFlags(routeGroupForm.getPkid(), routeGroupForm);
                getMemberList(routeGroupForm, routeGroupForm.getPkid());
            }
            // Filled on every request, so the dropdown is present whether or not a key was given.
            getDistributationAlgorithmOptions(routeGroupForm, session, locale); // populate dropdown options

            // retrieve route group info when a key is given
            if (key != null && key.length() != 0) {
                // Only a non-empty key loads the stored group; a failure of show is reported, not
                // thrown, so the device lists are still built.
                try {
                    show(key, routeGroupForm);
                } catch (Exception e) {
                    handleException(e, request, "error.retrieve");
                }

                // Retrieve selected and available devices
                try {
                    // getSelectedDevicesList runs first. It replaces the posted selected list with
                    // the stored members and sets flgIsQSIG, and getAvailableDevicesList relies on
                    // both when dropping used ports and filtering by QSIG type.
                    if (key != null) {
                        getSelectedDevicesList(routeGroupForm, key, locale);
                        // get the available devices list
                        getAvailableDevicesList(routeGroupForm, key, session, locale, iMAX_ITEM_SELECT_LIST);
                    }
                } catch (Exception e) {
                    handleException(e, request, "error.retrieve");
                }
            } else {
                // Without a key, the posted selected list stays in place and the available list is
                // built for the form's own pkid; exceptions here are not caught.
                getAvailableDevicesList(routeGroupForm, routeGroupForm.getPkid(), session, locale, iMAX_ITEM_SELECT_LIST);
            }
            // Display any errors in the page banner
            int errorCode = 0;
            // Default banner key for errors when no updateStatus is supplied.
            String status = "error.db.base";
            String errorCd = "";
            String moreErrText = "";

            // A banner is chosen only when no action message exists yet, so messages queued
            // earlier in this request are kept. Parameters that are absent, or equal to the
            // literal string null, count as missing.
            if (getActionMessageMessages().size() == 0) {
                if ((request.getParameter("errorCode") != null) && (!"null".equalsIgnoreCase(request.getParameter("errorCode")))) {
                    // A non-zero code is looked up by name; zero means the outcome is carried in
                    // updateStatus as key:detail.
                    errorCode = (Integer.valueOf(request.getParameter("errorCode"))).intValue();
                    String errType = request.getParameter("errType");

                    if (errorCode != 0) {
                        moreErrText = request.getParameter("moreErrText");
                        if ((request.getParameter("updateStatus") != null)
                                && (!"null".equalsIgnoreCase(request.getParameter("updateStatus")))) {
                            status = request.getParameter("updateStatus");
                        }
                        FastAccessLocal fa = new FastAccessLocal();
                        String sql = "";
                        // An errType of null or db selects the database error table, and any other
                        // value selects the admin error table. errorCode is an int, so the
                        // concatenated SQL holds only digits.
                        if ((errType == null) || ("db".equalsIgnoreCase(errType)))
                            sql = "SELECT name from typedberrors where enum=" + errorCode;
                        else
                            sql = "SELECT name from typeadminerror where enum=" + errorCode;
                        try {
                            fa.selectCustom(sql);
                            // The name column of the matching row becomes the banner detail; with
                            // no match, or on a query error, the number itself is shown, e.g. 1234
                            // becomes the text 1234.
                            if (!fa.isEOF())
                                errorCd = fa.getCurrentItem().getStringVal("name");
                            else
                                errorCd = Integer.toString(errorCode);
                        } catch (Exception e) {
                            // not able to get err code, just use the int value
                            LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage(), e);
                            errorCd = Integer.toString(errorCode);
                        }

                    } else {
                        // Example: updateStatus save.ok:GW1 gives status save.ok and detail GW1;
                        // without a colon only the status is set and the detail stays empty.
                        String[] disp = request.getParameter("updateStatus").split(":");
                        if (disp != null) {
                            status = disp[0];
                            if (disp.length > 1) {
                                errorCd = disp[1];
                            }
                        }
                    }

                    // moreErrText is appended directly to the detail text with no separator.
                    if (moreErrText != null && moreErrText.length() > 0)
                        addActionMessages("pagebanner-error", new ActionMessage(status, errorCd + moreErrText));
                    else
                        addActionMessages("pagebanner-error", new ActionMessage(status, errorCd));
                    saveActionMessages("pagebanner-error");
                } else {
                    // With no errorCode, a plain updateStatus becomes an information banner and a
                    // childStatus becomes an error banner under the default error key. Otherwise
                    // the ready banner is shown, but only if no action errors exist.
                    if ((request.getParameter("updateStatus") != null)
                            && (!"null".equalsIgnoreCase(request.getParameter("updateStatus")))) {
                        status = request.getParameter("updateStatus");
                        addActionMessages("pagebanner-information", new ActionMessage(status));
                        saveActionMessages("pagebanner-information");
                    } else {
                        if ((request.getParameter("childStatus") != null)
                                && (!"null".equalsIgnoreCase(request.getParameter("childStatus")))) {
                            String errorStr = request.getParameter("childStatus");
                            addActionMessages("pagebanner-error", new ActionMessage(status, errorStr));
                            saveActionMessages("pagebanner-error");

                        } else if (getActionErrorMessages().size() == 0) {
                            status = "info.status.ready";
                            addActionMessages("pagebanner-information", new ActionMessage(status));
                            saveActionMessages("pagebanner-information");
                        }
                    }
                }
            }
            getServletRequest().setAttribute("routeGroupForm", routeGroupForm);
            return "success";
        }
    }

    /**
     * Escapes single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b; null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Retrieve distribution algorithm options (select list in HTML form)
     */
    private void getDistributationAlgorithmOptions(RouteGroupForm form, HttpSession session, Locale locale) {
        // Lists every distribution algorithm row, in enum order, whose mask has bit 0 set,
        // labelled with its localized enum name. Example: masks 3 and 1 are included, mask 2 is
        // skipped. On a database error the list holds whatever was read before the failure and is
        // still stored on the form.
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        ArrayList result = new ArrayList();
        sql = "Select * from typedistributealgorithm order by enum";
        try {
            dbList.selectCustom(sql);

            while (!dbList.isEOF()) {
                GenericItemObj obj = dbList.getCurrentItem();
                long mask = obj.getLongVal("mask");
                long value = obj.getLongVal("enum");
                if ((mask & 1) != 0) {
                    String moniker = EnumUtil.getLocalizedString(TypeDistributeAlgorithm.class, locale, value);
                    SelectOption tempOption = new SelectOption(value, moniker);
                    result.add(tempOption);
                }
                dbList.moveNext();
            }
        } catch (Exception e) {
            LOG.error("getDistriubtionAlgorithm --- dberror", e);
        }
        form.setDistributealgorithmList(result);
    }

    /**
     * Retrieve the route group members from DB.
     * 
     * @param form
     *            Route Group form.
     * @param pkid
     *            Route Group pkid.
     */
    private void getMemberList(RouteGroupForm form, String pkid) throws Exception {
        String sql = null;
        ArrayList memberList = new ArrayList();

        // A null pkid leaves the form's member list untouched.
        if (pkid == null) {
            return;
        }
        // Rows come in deviceSelectionOrder, so the member list follows the group's selection
        // order.
        sql = "SELECT d.name, d.pkid, d.tkclass, d.tkproduct "
                + "FROM routegroupdevicemap AS drgm INNER JOIN device AS d ON d.pkid = drgm.fkDevice " + "WHERE drgm.fkRouteGroup = '"
                + escapeSql(pkid) + "' " + "ORDER BY drgm.deviceSelectionOrder";
        try {
            FastAccessLocal dbList = new FastAccessLocal();
            dbList.selectCustom(sql);
            while (!dbList.isEOF()) {
                GenericItemObj item = dbList.getCurrentItem();
                String tempPkid = item.getStringVal("pkid");
                String tempName = item.getStringVal("name");
                long tempClass = item.getLongVal("tkclass");
                long tempProduct = item.getLongVal("tkproduct");
                // Each member becomes a ResultBean whose icon is product plus tkproduct plus .gif,
                // e.g. product 7 gives product7.gif. Its data is the device name. It gets an edit
                // link only for class 2 (gatewayEdit) or class 18 (trunkEdit); other classes get
                // no link.
                ResultBean resultBean = new ResultBean();
                // Set the icon
                resultBean.setIcon("product" + tempProduct + ".gif");

                // Get the link
                if (tempClass == 2) {
                    resultBean.setLink("/ccmadmin/gatewayEdit.do?key=" + tempPkid);
                } else if (tempClass == 18) {
                    resultBean.setLink("/ccmadmin/trunkEdit.do?key=" + tempPkid);
                }

                resultBean.setData(tempName);
                memberList.add(resultBean);
                dbList.moveNext();
            }
        } catch (Exception e) {
            // The statement is logged and the exception rethrown, so the form's member list is set
            // only after every row was read.
            LOG.error("Error occurred while processing sql statment [" + sql + "] ");
            throw e;
        }
        form.setMemberlist(memberList);
    }

    /**
     * @return boolean indicates success or failure.
     */
    protected final boolean show(String pkid, BaseItemForm form) throws Exception {

        // Copies pkid, name and distribution algorithm from the routegroup row into the form. A
        // missing row returns false and leaves the form unchanged; execute does not inspect the
        // returned flag.
        try {
            RouteGroupForm rlform = (RouteGroupForm) form;
            ItemObj rp = new ItemObj(TABLE_NAME);
            LOG.error("retrieving routegroup record for " + pkid + " from db ");
            if (rp.retrieve("pkid", pkid) == false) {
                return false;
            }

            rlform.setPkid(rp.getStringVal("pkid"));
            rlform.setName(rp.getStringVal("name"));
            rlform.setTkdistributealgorithm(rp.getLongVal("tkdistributealgorithm"));
            return true;
        } catch (Exception e) {
            LOG.debug("Error occurred while reading routegroup from database.");
            throw e;
        }
    }

    /**
     * Reads the QSIG type of the given route group.
     */
    public final long routeGroupGetQSIG(String routeGroupPkid) throws Exception {
        // Reads tkqsig from the current row of the result for the given pkid, and a query failure
        // is logged and rethrown. getSelectedDevicesList stores this value as flgIsQSIG, and
        // isValidQSIGTypeChange calls it once for each other group sharing devices.
        FastAccessLocal rgdml = new FastAccessLocal();
        String sql = "select tkqsig from routegroup where pkid = '" + escapeSql(routeGroupPkid) + '\'';
        try {
            rgdml.selectCustom(sql);
            GenericItemObj obj = rgdml.getCurrentItem();
            return obj.getLongVal("tkqsig");
        } catch (Exception e) {
            LOG.error("routeGroupGetQSIG --- Unable to find pkid = " + routeGroupPkid);
            throw e;
        }
    }

    /**
     * Checks whether the QSIG type of the route group may be changed to newType. Returns false if the change is not allowed.
     */
    private boolean isValidQSIGTypeChange(long newType, String routeGroupPkid) throws Exception {
        // retVal is never reassigned, so the result is true unless one of the early returns below
        // fires.
        boolean retVal = true;
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        Collator myCollator = Collator.getInstance();
        // Devices of this route group that are also used with a line group
        // in a route list block a change to QSIG.
        sql = "SELECT DISTINCT fkLineGroup " + "FROM RouteList " + "WHERE (fkDevice IN " + " (SELECT fkDevice "
                + "FROM RouteList " + "WHERE  fkRouteGroup = '" + escapeSql(routeGroupPkid) + "')) " + " AND (fkLineGroup IS NOT NULL)";
        // First check: any line group found through a route list row that shares a device with
        // this group blocks newType 1; other types pass this step.
        try {
            dbList.selectCustom(sql);

        } catch (Exception e) {
            LOG.error("isValidQSIGTypeChange --- Unable to find pkid = " + routeGroupPkid);
            throw e;
        }
        if (!dbList.isEOF() && newType == 1)
            return false;

        // Make sure the devices are not members of any route group of an
        // incompatible type.
        dbList = new FastAccessLocal();
        // Second check: every route group sharing a device with this one through route list rows
        // is read for its QSIG type, one query per group, skipping this group itself by the
        // comparison below.
        sql = "SELECT DISTINCT fkRouteGroup " + "FROM RouteList " + "WHERE (fkDevice IN " + " (SELECT fkDevice "
                + "FROM RouteList " + "WHERE  fkRouteGroup = '" + escapeSql(routeGroupPkid) + "'))" + " AND (fkRouteGroup IS NOT NULL)";
        try {
            dbList.selectCustom(sql);
        } catch (Exception e) {
            LOG.error("isValidQSIGTypeChange2 --- Unable to find pkid = " + routeGroupPkid);
            throw e;
        }
        while (!dbList.isEOF()) {
            GenericItemObj obj = dbList.getCurrentItem();
            String tempValue = obj.getStringVal("fkRouteGroup");
            if (myCollator.compare(tempValue, routeGroupPkid) != 0) {
                long routeGroupQsig = routeGroupGetQSIG(tempValue);
                // newType 1 is refused if any such group has type QSIG_H323, and newType 3 if any
                // has QSIG_ALL_PRI_QSIG; other newType values are not refused by this loop.
                if (newType == 1) {
                    if (routeGroupQsig == TypeQSIG.QSIG_H323)
                        return false;
                } else if (newType == 3) {
                    if (routeGroupQsig == TypeQSIG.QSIG_ALL_PRI_QSIG)
                        return false;
                }
            }
            dbList.moveNext();
        }

        return retVal;
    }

    /**
     * Sets the H323 and QSIG device flags of the form when the route group is used in a route list.
     */
    private void getDeviceFlags(String routeGroupPkid, RouteGroupForm routeGroupForm) throws Exception {
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        // Does nothing for a null or empty id, or when no route list row references the group;
        // both flags then keep whatever the form already holds.
        if (routeGroupPkid == null || routeGroupPkid.length() == 0) {
            return;
        }
        sql = "select pkid from routelist where fkroutegroup = '" + escapeSql(routeGroupPkid) + '\'';
        try {
            dbList.selectCustom(sql);
        } catch (Exception e) {
            LOG.error("getDeviceFlags --- Unable to find pkid = " + routeGroupPkid);
            throw e;
        }
        if (!dbList.isEOF()) {
            // Each flag is 1 when the tested change is allowed: the H323 flag tests newType 3 and
            // the QSIG flag tests newType 1. buildDisplayList and buildRemovedDisplayList read the
            // H323 flag through isMatchingQsigType.
            routeGroupForm.setFlgValidH323Device(isValidQSIGTypeChange(3, routeGroupPkid) ? 1 : 0);
            routeGroupForm.setFlgValidQsigDevice(isValidQSIGTypeChange(1, routeGroupPkid) ? 1 : 0);
        }
    }

    /**
     * Returns the port numbers of one device from the given port table, in ascending order, as
     * Long values; callers here pass only analogaccessport or digitalaccesst1port.
     */
    private ArrayList getPortList(String pkid, String table) throws Exception {
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        ArrayList result = new ArrayList();
        sql = "Select portnum from " + table + " where fkdevice = '" + escapeSql(pkid) + "' order by portnum";
        try {
            dbList.selectCustom(sql);
            while (!dbList.isEOF()) {
                GenericItemObj obj = dbList.getCurrentItem();
                long tempValue = obj.getLongVal("portnum");
                result.add(Long.valueOf(tempValue));
                dbList.moveNext();
            }
            return result;
        } catch (Exception e) {
            LOG.error("getPortList --- Unable to find pkid = " + pkid + ", table = " + table);
            throw e;
        }
    }

    /**
     * Returns DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI when no device row exists or the query fails, and
     * does not throw.
     */
    private long getDeviceProtocol(String pkid) {
        FastAccessLocal dbList = new FastAccessLocal();
        long result = TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI;
        String sql = "SELECT tkdeviceprotocol from device where pkid = '" + escapeSql(pkid) + '\'';
        try {
            dbList.selectCustom(sql);
            if (!dbList.isEOF()) {
                GenericItemObj obj = dbList.getCurrentItem();
                result = obj.getLongVal("tkdeviceprotocol");
            }
        } catch (Exception e) {
            LOG.error("getDeviceProtocol --- Unable to find pkid = " + pkid, e);
        }
        LOG.debug("device[" + pkid + "].tkdeviceprotocol=" + result);
        return result;
    }

    /**
     * Builds the port choices for one device. Protocols 1, 10, 2, 11 and 8 get a single All option
     * with value 0 and no per-port check. Protocol 3 reads ports from analogaccessport and
     * protocol 4 from digitalaccesst1port; any other protocol leaves the port list empty.
     */
    private ArrayList getAvailablePorts(String pkid, String routeGroupPkid, Locale locale) {
        ArrayList ports = new ArrayList();
        ArrayList portList = new ArrayList();
        boolean checkPorts = true;
        SelectOption tempSO = null;
        String lblNoPorts = MESSAGES.getMessage(locale, "routegroup.lblNoPorts");
        String lblAll = MESSAGES.getMessage(locale, "routeGroup.all");
        Collator myCollator = Collator.getInstance();

        long deviceprotocol = getDeviceProtocol(pkid);

        if ((deviceprotocol != 1) && (deviceprotocol != 10) && (deviceprotocol != 2) && (deviceprotocol != 11)
                && deviceprotocol != 8) {
            if (deviceprotocol == 3) {
                try {
                    portList = getPortList(pkid, "analogaccessport");
                } catch (Exception e) {
                    LOG.error("Unable to get portlist for analogaccessport for pkid=" + pkid + ' ' + e.getMessage(), e);
                }
            } else if (deviceprotocol == 4) {
                try {
                    portList = getPortList(pkid, "digitalaccesst1port");
                } catch (Exception e) {
                    LOG.error("Unable to get portlist for analogaccessport for pkid=" + pkid + ' ' + e.getMessage(), e);
                }
            } else {
                LOG.error("getAvailablePorts - Unknown protocol=" + deviceprotocol);
            }

        } else {
            tempSO = new SelectOption("0", lblAll);
            ports.add(tempSO);
            checkPorts = false;
        }

        if (checkPorts == true) {
            String sql = null;
            FastAccessLocal dbList = new FastAccessLocal();
            // portsInUse is a pipe-delimited set such as |1|3|, so a port is found by searching
            // for |n|, which keeps 1 from matching inside 13.
            String portsInUse = "|";
            sql = "select numplanindex from devicenumplanmap where fkdevice = '" + escapeSql(pkid) + '\'';
            try {
                dbList.selectCustom(sql);
                while (!dbList.isEOF()) {
                    GenericItemObj obj = dbList.getCurrentItem();
                    long index = obj.getLongVal("numplanindex");
                    // A devicenumplanmap row with index 0 means no port is offered, so the result
                    // is reset to a single no-ports option with an empty value.
                    if (index == 0) {
                        ports = new ArrayList();
                        tempSO = new SelectOption("", lblNoPorts);
                        ports.add(tempSO);
                        return ports;
                    } else {
                        portsInUse = portsInUse + index + "|";
                    }
                    dbList.moveNext();
                }
            } catch (Exception e) {
                // If the mapping query fails, the error is logged and every listed port is treated
                // as free.
                LOG.error("devicenumplanmap --- Unable to find pkid = " + pkid, e);
            }

            // With no mapped index, an All option (value 0) is offered ahead of the individual
            // ports.
            if (myCollator.compare(portsInUse, "|") == 0) {
                tempSO = new SelectOption("0", lblAll);
                ports.add(tempSO);
            }

            // Example: ports 1, 2, 3, 4 with |1|3| in use yield options 2 and 4; with nothing in
            // use they yield All, 1, 2, 3, 4.
            for (int count = 0; count < portList.size(); count++) {
                Long indexLong = (Long) portList.get(count);
                long index = indexLong.longValue();
                if (portsInUse.indexOf("|" + index + '|') == -1) {
                    String tempValue = String.valueOf(index);
                    tempSO = new SelectOption(tempValue, tempValue);
                    ports.add(tempSO);
                }
            }
        }

        return ports;
    }

    /**
     * Returns the part before the first colon, e.g. pk1 from pk1:0:3, or an empty string when the
     * value has no colon.
     */
    private String getDeviceFromValue(String strValue) {
        int index = strValue.indexOf(":");
        if (index >= 0) {
            return strValue.substring(0, index);
        } else {
            return "";
        }
    }

    /**
     * Returns the part after the last colon, e.g. 3 from pk1:0:3; a value without a colon is
     * returned whole because lastIndexOf yields -1.
     */
    private String getPortNumberFromValue(String strValue) {
        return strValue.substring(strValue.lastIndexOf(":") + 1);
    }

    /**
     * Drops from deviceID's port options every port already taken by an entry for the same device
     * in the selected or removed list. An entry with port 0 removes all ports of that device;
     * other entries remove only the option whose value equals the port text. Example: selected
     * pk1:0:3 removes option 3 from pk1's list, and selected pk1:0:0 empties it. Both form lists
     * must be non-null.
     */
    private ArrayList removeDuplicatePorts(String deviceID, ArrayList portList, RouteGroupForm form) {
        LinkedList arrayPorts = new LinkedList();
        ArrayList elSelected = form.getSelectedDevicesList();
        ArrayList result = new ArrayList();
        Collator myCollator = Collator.getInstance();
        // Copied into a LinkedList so options can be removed through the iterator while scanning.
        arrayPorts.addAll(portList);
        Iterator devIterator = elSelected.iterator();
        while (devIterator.hasNext()) {
            // Get the current value
            SelectOption currentDevOption = (SelectOption) devIterator.next();

            // Extract the device ID
            String thisValue = currentDevOption.getVal();
            String thisDevice = getDeviceFromValue(thisValue);

            // Compare with the device ID
            if (myCollator.compare(thisDevice, deviceID) == 0) {
                // Get the port number
                String thisPortNumber = getPortNumberFromValue(thisValue);

                // Remove all matching port numbers from the port list
                Iterator portIterator = arrayPorts.iterator();
                while (portIterator.hasNext()) {
                    SelectOption currentPortOption = (SelectOption) portIterator.next();
                    if ("0".equals(thisPortNumber))
                        portIterator.remove();
                    else if (currentPortOption.getVal().compareTo(thisPortNumber) == 0)
                        portIterator.remove();
                }
            }
        }

        ArrayList elRemoved = form.getRemovedDevicesList();
        devIterator = elRemoved.iterator();
        while (devIterator.hasNext()) {
            // Get the current value
            SelectOption currentDevOption = (SelectOption) devIterator.next();

            // Extract the device ID
            String thisValue = currentDevOption.getVal();
            String thisDevice = getDeviceFromValue(thisValue);

            // Compare with the device ID
            if (myCollator.compare(thisDevice, deviceID) == 0) {
                // Get the port number
                String thisPortNumber = getPortNumberFromValue(thisValue);

                // Remove all matching port numbers from the port list
                Iterator portIterator = arrayPorts.iterator();
                while (portIterator.hasNext()) {
                    SelectOption currentPortOption = (SelectOption) portIterator.next();

                    if ("0".equals(thisPortNumber))
                        portIterator.remove();
                    else if (currentPortOption.getVal().compareTo(thisPortNumber) == 0)
                        portIterator.remove();
                }
            }

        }

        // Put the result into the return list
        result.addAll(arrayPorts);
        return result;
    }

    /**
     * Filters candidates, whose values are pkid:qsig, by the route group's QSIG type and caps the
     * result at iMAX_ITEM_SELECT_LIST entries. Whether the form's previously picked value is among
     * the kept entries is returned through the single Boolean added to foundPickedItemContainer,
     * which the caller reads at index 0.
     */
    private ArrayList buildDisplayList(ArrayList deviceList, RouteGroupForm form, ArrayList foundPickedItemContainer, Locale locale,
            int iMAX_ITEM_SELECT_LIST) {
        ArrayList result = new ArrayList();
        SelectOption tempOption = null;
        String pickedItem = form.getAvailableDevices();
        Boolean foundPickedItem = Boolean.FALSE;
        String lblQSIG = MESSAGES.getMessage(locale, "routeGroup.qsig");
        String jsMsgSpecificSearch = MESSAGES.getMessage(locale, "routegroup.jsMsgSpecificSearch");
        Collator myCollator = Collator.getInstance();
        // Filter the list
        if (deviceList.size() != 0) {
            // Loop through and build the new display list
            int count = 0;
            // The loop stops when enough entries are kept or the input ends; rejected entries
            // advance count but do not fill the result.
            int flgIsQSIG = form.getFlgIsQSIG();
            int isQSIGDevice = 0;
            int flgValidH323Device = form.getFlgValidH323Device();

            // Stop once iMAX_ITEM_SELECT_LIST entries are collected
            while (result.size() < iMAX_ITEM_SELECT_LIST && count < deviceList.size()) {
                // Get the current device option
                tempOption = (SelectOption) deviceList.get(count);
                // The text after the first colon is parsed as the device's QSIG type, e.g. pk1:4
                // gives 4.
                String thisDevice = tempOption.getVal();

                // Get the current devices Qsig type
                Integer tempInteger = Integer.valueOf(thisDevice.substring(thisDevice.indexOf(":") + 1));
                isQSIGDevice = tempInteger.intValue();
                tempOption = (SelectOption) deviceList.get(count);
                LOG.debug("Item[" + count + "]=" + tempOption.getText() + " flgIsQSIG=" + flgIsQSIG + " isQSIGDevice="
                        + isQSIGDevice + " flgValidH323Device=" + flgValidH323Device);

                // Filter the device
                if (isMatchingQsigType(flgIsQSIG, isQSIGDevice, flgValidH323Device)) {
                    // Devices of QSIG type 1 get the localized QSIG label appended to their text,
                    // while the option value stays unchanged so later parsing still works.
                    String displayText = tempOption.getText();
                    // If the device is qsig then append routeGroup.qsig to its name
                    if (isQSIGDevice == 1)
                        displayText += " " + lblQSIG;

                    // Is the previously picked item in this list?
                    if (pickedItem != null && myCollator.compare(thisDevice, pickedItem) == 0)
                        foundPickedItem = Boolean.TRUE;

                    // Add the option to the result set
                    tempOption = new SelectOption(thisDevice, displayText);
                    result.add(tempOption);
                }

                count++;
            }
            // If we didn't end up at the end of the list then display specific
            // search message
            if (count < deviceList.size()) {
                // count short of the list size means the cap was hit before every candidate was
                // examined, so an option with an empty value asks for a more specific search.
                // getAvailableDevicesList reads one row beyond the cap, so a full set of kept
                // entries still triggers this hint.
                tempOption = new SelectOption("", jsMsgSpecificSearch);
                result.add(tempOption);
            }

        }

        // Added even for an empty input, so the caller's get(0) always finds a value.
        foundPickedItemContainer.add(foundPickedItem);
        return result;
    }

    /**
     * Keeps only removed entries whose QSIG type, the text between the first and last colon of
     * pkid:qsig:port, matches the route group; e.g. pk1:3:0 yields type 3. Kept entries are added
     * unchanged, without the QSIG label.
     */
    private ArrayList buildRemovedDisplayList(ArrayList deviceList, RouteGroupForm form, Locale locale) {
        ArrayList result = new ArrayList();
        SelectOption tempOption = null;
        // Filter the list
        if (deviceList.size() != 0) {
            // Loop through and build the new display list
            int count = 0;
            int flgIsQSIG = form.getFlgIsQSIG();
            int isQSIGDevice = 0;
            int flgValidH323Device = form.getFlgValidH323Device();

            while (count < deviceList.size()) {
                // Get the current device option
                tempOption = (SelectOption) deviceList.get(count);
                String thisDevice = tempOption.getVal();

                // Get the current devices Qsig type
                Integer tempInteger = Integer.valueOf(thisDevice.substring(thisDevice.indexOf(":") + 1, thisDevice.lastIndexOf(":")));
                isQSIGDevice = tempInteger.intValue();
                tempOption = (SelectOption) deviceList.get(count);
                LOG.debug("Item[" + count + "]=" + tempOption.getText() + " flgIsQSIG=" + flgIsQSIG + " isQSIGDevice="
                        + isQSIGDevice + " flgValidH323Device=" + flgValidH323Device);

                // Filter the device
                if (isMatchingQsigType(flgIsQSIG, isQSIGDevice, flgValidH323Device)) {
                    result.add(tempOption);
                }
                count++;
            }
        }
        return result;
    }

    /**
     * Decides whether a device of the given QSIG type may be added to a route group of the given QSIG type.
     */
    private boolean isMatchingQsigType(int flgIsQSIG, int isQSIGDevice, int flgValidH323Device) {
        // -1 means the route group has no QSIG type yet, so every device matches.
        if (flgIsQSIG != -1) {
            // if flgIsQSIG matched against the QSIG value of device than go ahead.
            if (flgIsQSIG == isQSIGDevice) {
                // Example of the rules below: group type 3 accepts devices of types 3 and 4; group
                // type 4 accepts type 4, and type 3 only when flgValidH323Device is 1; any other
                // unequal pairing is rejected.
                return true;
            } else {
                // Some mixed combinations are still accepted
                if ((flgIsQSIG == 3 && isQSIGDevice == 4)
                        || (flgValidH323Device == 1 && flgIsQSIG == 4 && isQSIGDevice == 3))
                    return true;
                else
                    return false;
            }
        } // end of if ( flgIsQsig != -1 )
        else
            return true;

    }

    /**
     * Builds the available-device list from one query that unions three selections. Class 2
     * devices are joined with DigitalAccessPri; class 18 devices joined with sipdevice must have
     * tktrunkservice 0; class 18 devices joined with h323device must have issafenabled f. Every
     * selection excludes protocol 0 and devices with a numplan index 0 mapping, and applies the
     * search filter when a search string is given.
     */
    private void getAvailableDevicesList(RouteGroupForm form, String pkid, HttpSession session, Locale locale,
            int iMAX_ITEM_SELECT_LIST) throws Exception {
        String sql = null;
        ArrayList listAll = new ArrayList();
        String pattern = form.getSearchString();
        SelectOption tempOption = null;
        int entries = 0;
        ArrayList foundPickedItemContainer = new ArrayList();
        String lblNoPorts = MESSAGES.getMessage(locale, "routegroup.lblNoPorts");
        String jsMsgNoMatchingRecords = MESSAGES.getMessage(locale, "routegroup.jsMsgNoMatchingRecords");
        Collator myCollator = Collator.getInstance();

        sql = "SELECT D.pkid, D.name, D.tkqsig, D.deviceLevelTraceFlag, D.tkProduct, D.routeListEnabled, P.tkPriProtocol "
                + "FROM Device AS D LEFT OUTER JOIN  DigitalAccessPri as P on D.pkid = P.fkDevice  " + "WHERE D.tkClass = 2  "
                + "AND NOT D.tkDeviceProtocol = 0 ";

        sql += " AND NOT D.pkid IN (SELECT fkDevice FROM deviceNumplanMap WHERE numPlanIndex = 0) ";

        // The escaped search string is wrapped in % so it matches anywhere in the name through
        // my_lower, e.g. gw becomes LIKE my_lower('%gw%').
        if (pattern != null && pattern.length() != 0 && (myCollator.compare(pattern, "") != 0)) {
            sql += "AND my_lower(D.name) LIKE my_lower(\'%" + escapeSql(pattern) + "%\') ";
        }

        sql += "UNION SELECT D.pkid, D.name, D.tkqsig, D.deviceLevelTraceFlag, D.tkProduct, D.routeListEnabled, 0 "
                + "FROM Device AS D LEFT OUTER JOIN  sipdevice as S on D.pkid = S.fkDevice  " + "WHERE D.tkClass = 18  "
                + "AND NOT D.tkDeviceProtocol = 0 ";

        sql += " AND NOT D.pkid IN (SELECT fkDevice FROM deviceNumplanMap WHERE numPlanIndex = 0)  and tktrunkservice = 0 ";

        if (pattern != null && pattern.length() != 0 && (myCollator.compare(pattern, "") != 0)) {
            sql += "AND my_lower(D.name) LIKE my_lower(\'%" + escapeSql(pattern) + "%\') ";
        }

        sql += "UNION SELECT D.pkid, D.name, D.tkqsig, D.deviceLevelTraceFlag, D.tkProduct, D.routeListEnabled, 0 "
                + "FROM Device AS D LEFT OUTER JOIN  h323device as H on D.pkid = H.fkDevice  " + "WHERE D.tkClass = 18  "
                + "AND NOT D.tkDeviceProtocol = 0 ";

        sql += " AND NOT D.pkid IN (SELECT fkDevice FROM deviceNumplanMap WHERE numPlanIndex = 0) and H.issafenabled = 'f' ";

        if (pattern != null && pattern.length() != 0 && (myCollator.compare(pattern, "") != 0)) {
            sql += "AND my_lower(D.name) LIKE my_lower(\'%" + escapeSql(pattern) + "%\') ";
        }

        // Order by clause
        sql += "ORDER BY name";

        try {
            FastAccessLocal dbList = new FastAccessLocal();
            dbList.selectCustom(sql);
            // entries counts only kept rows and the test is <=, so up to iMAX_ITEM_SELECT_LIST + 1
            // devices are collected, e.g. at most 501 with a cap of 500; the extra one is what
            // lets buildDisplayList notice the cap and add its search hint.
            while (!dbList.isEOF() && entries <= iMAX_ITEM_SELECT_LIST) {
                GenericItemObj item = dbList.getCurrentItem();
                String tempPkid = item.getStringVal("pkid");
                // Product 19 devices are dropped when isFXSPortWithDN reports a match; kept
                // devices get the value pkid:qsig that buildDisplayList parses.
                long tempTkProduct = item.getLongVal("tkProduct");
                // Remove any FXS ports that have an assigned DN
                if (isFXSPortWithDN(tempPkid, tempTkProduct) == false) {
                    long tempQsig = item.getLongVal("tkqsig");
                    String tempName = item.getStringVal("name");
                    SelectOption tempOpt = new SelectOption(tempPkid + ':' + tempQsig, tempName);
                    listAll.add(tempOpt);
                    entries++;
                }
                dbList.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Error occurred while processing sql statment [" + sql + "] ");
            throw e;
        }
        // Save the total list.
        form.setAvailableList(listAll);
        // Save the number of devices avaliable
        form.setAvailableListCount(listAll.size());
        // Build a list of the devices to display.
        ArrayList listDisplay = buildDisplayList(listAll, form, foundPickedItemContainer, locale, iMAX_ITEM_SELECT_LIST);
        // buildDisplayList adds exactly one Boolean, so index 0 is present.
        Boolean foundPickedItem = (Boolean) foundPickedItemContainer.get(0);

        if (listDisplay.size() > 0) {
            ArrayList portList = null;
            String splitValue[] = null;
            // Get the device that will be initially displayed
            if (form.getAvailableDevices() == null || foundPickedItem.equals(Boolean.FALSE)) {
                // The first displayed entry becomes the picked device when none was posted or the
                // posted one was filtered out.
                tempOption = (SelectOption) listDisplay.get(0);
                form.setAvailableDevices(tempOption.getVal());
            }

            // Only the pkid before the first colon is used to read ports; ports already held by
            // the selected or removed lists for that device are then dropped.
            splitValue = form.getAvailableDevices().split(":");
            // Get the list of ports for the displayed device
            portList = getAvailablePorts(splitValue[0], pkid, locale);

            // Remove ports already in use by other records
            portList = removeDuplicatePorts(splitValue[0], portList, form);

            // With no port left, the list shows a single no-ports option and the form's port is
            // cleared; otherwise the first remaining port becomes the chosen port.
            if (portList.size() == 0) {
                tempOption = new SelectOption("", lblNoPorts);
                portList.add(tempOption);
                form.setPort("");
            } else {
                tempOption = (SelectOption) portList.get(0);
                form.setPort(tempOption.getVal());
            }

            // Now set the values in the form
            form.setPortList(portList);
        } else {
            // No device matched: the device list shows a no-matching-records option, and both
            // device and port are cleared.
            ArrayList portList = new ArrayList();
            tempOption = new SelectOption("", jsMsgNoMatchingRecords);
            listDisplay.add(tempOption);
            form.setAvailableDevices("");
            tempOption = new SelectOption("", lblNoPorts);
            portList.add(tempOption);
            form.setPortList(portList);
            form.setPort("");
        }

        form.setAvailableDevicesList(listDisplay);
        // The same display list is also kept in the session under availableDevicesList.
        session.setAttribute("availableDevicesList", listDisplay);

        // Get the list of removed devices to display
        ArrayList removeDisplay = buildRemovedDisplayList(form.getRemovedDevicesList(), form, locale);

        // The removed list is narrowed to entries matching the group's QSIG type;
        // getRemovedDevicesList must be non-null here.
        form.setRemovedDevicesList(removeDisplay);

        return;
    }

    /**
     * Reads the stored members, in selection order, into options with value pkid:qsig:port and
     * text made of the name plus a port label. Port 0 shows the all-ports label; other ports
     * replace every # in the port-number label, e.g. Port # with port 3 gives Port 3. Members of
     * type QSIG_ALL_PRI_QSIG get the QSIG label appended.
     */
    private void getSelectedDevicesList(RouteGroupForm form, String pkid, Locale locale) throws Exception {
        String sql = null;
        ArrayList list = new ArrayList();
        String tempOptionText = null;
        String lblAllPorts = MESSAGES.getMessage(locale, "routegroup.lblAllPorts");
        String lblQSIG = MESSAGES.getMessage(locale, "routeGroup.qsig");
        String lblPortNumber = MESSAGES.getMessage(locale, "routegroup.lblPortNumber");
        sql = "SELECT d.name, d.pkid, drgm.port, drgm.deviceselectionorder, d.tkqsig "
                + "FROM routegroupdevicemap AS drgm INNER JOIN device AS d ON d.pkid = drgm.fkDevice " + "WHERE drgm.fkRouteGroup = '"
                + escapeSql(pkid) + "' " + "ORDER BY drgm.deviceSelectionOrder";
        try {
            FastAccessLocal dbList = new FastAccessLocal();
            dbList.selectCustom(sql);
            while (!dbList.isEOF()) {
                GenericItemObj item = dbList.getCurrentItem();
                String tempPkid = item.getStringVal("pkid");
                long tempQsig = item.getLongVal("tkqsig");
                String tempName = item.getStringVal("name");
                long tempPort = item.getLongVal("port");
                // If device is qsig then append device name with routeGroup.qsig
                if (tempQsig == TypeQSIG.QSIG_ALL_PRI_QSIG)
                    tempName += " " + lblQSIG;

                if (tempPort == 0)
                    tempOptionText = tempName + ' ' + lblAllPorts;
                else
                    tempOptionText = tempName + ' ' + lblPortNumber.replaceAll("#", String.valueOf(tempPort));

                SelectOption tempOpt = new SelectOption(tempPkid + ':' + tempQsig + ':' + tempPort, tempOptionText);
                list.add(tempOpt);
                dbList.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Error occurred while processing sql statment [" + sql + "] ");
            throw e;
        }
        // flgIsQSIG is taken from the group only when it has members; an empty group leaves the
        // form's existing value, and isMatchingQsigType lets every device through when that value
        // is -1.
        if (list.size() > 0) {
            form.setFlgIsQSIG((int) routeGroupGetQSIG(pkid));
        }
        form.setSelectedDevicesList(list);
        return;
    }

    /**
     * This method checks if the device is a FXS port device that already has a DN assigned.
     */
    private boolean isFXSPortWithDN(String pkid, long tkproduct) throws Exception {
        // Only product 19 devices are checked. The query looks for rows where an analog port
        // number equals a numplan index of the same device, and any row makes the result true;
        // other products return false without a query.
        if (tkproduct == 19) {
            String newsql = "SELECT D.pkid FROM Device as D "
                    + "LEFT OUTER JOIN DeviceNumplanMap as DNM on D.pkid=DNM.fkDevice "
                    + "LEFT OUTER JOIN AnalogAccessPort as AA on DNM.fkDevice=AA.fkDevice "
                    + "WHERE AA.portnum=DNM.numplanindex AND D.pkid='" + escapeSql(pkid) + '\'';
            try {
                FastAccessLocal newList = new FastAccessLocal();
                newList.selectCustom(newsql);

                if (newList.isEOF()) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                LOG.error("Error occurred while processing sql statment [" + newsql + "] ");
                throw e;
            }
        }
        return false;
    }

    /**
     * @see com.opensymphony.xwork2.LocaleProvider#getLocale()
     */
    @Override
    public Locale getLocale() {
        // Uses the action context's locale while the field is unset, and the request's locale once
        // execute or setLocale has set it.
        return (locale == null) ? ActionContext.getContext().getLocale() : getServletRequest().getLocale();
    }

    /**
     * @param locale
     *            The locale to set.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public RouteGroupForm getModel() {
        // Returns the same instance execute works on, so values the framework sets on the model
        // are what execute reads.
        return routeGroupForm;
    }

    /**
     * @return Returns the routeGroupForm.
     */
    public RouteGroupForm getRouteGroupForm() {
        return routeGroupForm;
    }

    /**
     * @param routeGroupForm
     *            The routeGroupForm to set.
     */
    public void setRouteGroupForm(RouteGroupForm routeGroupForm) {
        // Replacing the form here also changes what getModel returns.
        this.routeGroupForm = routeGroupForm;
    }

}
