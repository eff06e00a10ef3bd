package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.HuntListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeQSIG;

import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for route list (hunt list) items. Processes the add and edit
 * actions.
 */
public class HuntListFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(HuntListFormHandler.class);

    /** device_table value */
    public static final String DEVICE_TABLE = "device";

    /** route list table value */
    public static final String ROUTE_LIST_TABLE = "routelist";

    /** route group table value */
    public static final String ROUTE_GROUP_TABLE = "routegroup";

    /** line group table value */
    public static final String LINE_GROUP_TABLE = "linegroup";

    /** QSIG table value */
    public static final String TYPE_QSIG_TABLE = "TypeQSIG";

    /** Constant for route group element of order string */
    public static final String ROUTE_GROUP_MARK = "ROUTE_GROUP";

    /** Seperator used to separate the members in the group */
    public static final String SEPARATOR = ";";

    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    /**
     * Constructor
     * @param _form The form being used
     */
    public HuntListFormHandler(HuntListForm _form) {
        super(_form);

        return;
    }

    /**
     * Selects a hunt list
     * @param _request The HTTP servlet request
     * @param _baseForm Base item form
     * @param mappingParam The mapping parameter
     * @return always true
     * @throws java.lang.Exception if a DB access problem occurs
     */
    @Override
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
            throws Exception {
        HuntListForm rlform = (HuntListForm) _baseForm;
        // extract the primary key from the request object now.
        String pkid = _request.getParameter("key");
        boolean retVal;

        // Without a key only the feature map is prepared, and the method still returns true.
        if (pkid != null) { // only do if key not null
            retVal = super.select(_request, _baseForm, mappingParam);

            if (retVal) {
                getSelectedGroupsList(rlform, pkid, _request);

                // Each select starts with an empty removed list, so removals from an earlier edit
                // are not applied again.
                ArrayList removedGroupsList = new ArrayList();
                rlform.setRemovedGroupsList(removedGroupsList);

                /* Show the CMG warning if necessary. */
                rlform.setShowCMGWarning(showCMGWarning());
            }
        }

        HttpSession session = _request.getSession();
        // The feature map is stored for product 110, the product of every hunt list. It is set
        // even when no key was given.
        HashMap featureHm = setSupportedFeatureHm(Long.toString(110L), null, null);
        session.setAttribute("supportedFeatureHm", featureHm);

        return true;
    }

    /**
     * Inserts a hunt list
     * @param request The Http servlet request
     * @param _form Base item form
     * @throws java.lang.Exception if a DB access problem occurs
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm _form) throws Exception {
        HuntListForm form = (HuntListForm) _form;
        // The pkid is fixed before doUpdate because the copied member rows take it as their
        // fkdevice.
        form.setPkid((new RandomGUID(false)).toString());

        LOG.debug("Insert Device :: " + form.getPkid());
        form.setRoutelistenabled("true");
        // a hunt list is a device of product 110, as its find/list and select read it
        form.setTkproduct(Long.toString(110L));

        doUpdate(true, request);

        return;
    }

    /**
     * Updates a hunt list
     * @param request The Http servlet request
     * @param form Base item form
     * @throws java.lang.Exception if a DB access problem occurs
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(false, request);

        return;
    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL
     * literal.
     * @param value The value to escape, may be null
     * @return The escaped value, or null if value is null
     */
    private static String escapeQuotes(String value) {
        // Doubling quotes keeps the value inside a single-quoted SQL literal. For example, O'Neil
        // becomes O''Neil. A null value stays null.
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Updates the HuntList information
     * @param isNew Is this a new HuntList entry?
     * @param request The HttpServletRequest
     * @throws java.lang.Exception if a DB access problem occurs
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        HuntListForm form = (HuntListForm) m_form;
        inputMap = getInput(form);
        String sql = "";
        CCMConnector con = new CCMConnector();

        vf.setTable(form.getPrimaryTable());
        LOG.debug("INPUT MAP :: " + inputMap.toString());

        // tkQSIG and tkClass are added to the input map only on insert, so an update never changes
        // them.
        if (isNew) {
            // New records are inserted with the TypeQSIG enum value 2.
            inputMap.put("tkQSIG", String.valueOf(TypeQSIG.QSIG_MISCIBLE_MIX));
            // a hunt list is a device of the route list class (7), as the device forwarder (DeviceEditAction) reads it
            inputMap.put("tkClass", String.valueOf(TypeClass.CLASS_ROUTE_LIST));
            sql = vf.buildInsertString(inputMap);
        } else { // this is an update
            sql = vf.buildUpdateString(inputMap);
        }

        /*
         * Insert the members of the hunt list as well.
         */
        try {
            // The device row, the member deletes and both renumbering passes share one
            // transaction. A failure anywhere rolls all of them back together.
            con.beginTransaction();
            LOG.debug(sql);
            con.executeUpdate(sql);

            if (isNew) {
                if (form.getMembers() != null && form.getMembers().length() > 0) {
                    // Members are comma-separated, while the selected and removed lists use
                    // SEPARATOR. The trailing comma left by getSelectedGroupsList produces no
                    // empty element, because split drops trailing empty strings.
                    String[] members = form.getMembers().split(",");

                    if (members.length > 0) {
                        LOG.debug("Insert hunt list members for list " + form.getPkid());

                        String insertRL = "";

                        for (int i = 0; i < members.length; i++) {
                            // Each new member row is a copy of an existing RouteList row, looked
                            // up by the pkid given in the members string. It gets a fresh pkid
                            // from newid() and is re-pointed at the new hunt list through
                            // fkdevice. Routing settings and selectionOrder are carried over
                            // unchanged. A member pkid that matches no row inserts nothing and
                            // raises no error.
                            insertRL = ("INSERT INTO RouteList"
                                    + " (pkid, fkdevice, fkroutegroup, selectionOrder, fkDigitDiscardInstruction,"
                                    + " calledPartyTransformationMask, fkCallingSearchSpace, prefixDigitsOut,"
                                    + " callingPartyTransformationMask,tkStatus_UseFullyQualCallingPartyNum,"
                                    + " callingPartyPrefixDigits, fkLineGroup)"
                                    + " SELECT newid(), '" + escapeQuotes(form.getPkid()) + "', fkroutegroup, selectionOrder,"
                                    + " fkDigitDiscardInstruction, calledPartyTransformationMask, fkCallingSearchSpace,"
                                    + " prefixDigitsOut, callingPartyTransformationMask,"
                                    + "tkStatus_UseFullyQualCallingPartyNum,"
                                    + " callingPartyPrefixDigits, fkLineGroup"
                                    + " FROM RouteList WHERE pkid='" + escapeQuotes(members[i]) + "'");
                            LOG.debug("insertRL:" + insertRL);
                            con.executeUpdate(insertRL);
                        }
                    }
                }
            } else { // re-arrage the selection order.
                String removedList = form.getRemovedGroupsVal();
                String selectedList = form.getSelectedGroupsVal();
                String rlPkid = null;
                String slPkid = null;
                int tmpOrder = 0;
                Collator myCollator = Collator.getInstance();

                // First remove the removed records from DB.
                if ((removedList != null) && (myCollator.compare(removedList, "") != 0)) {
                    String[] removedVal = form.getRemovedGroupsVal().split(SEPARATOR);
                    LOG.debug("Size of the RemovedList is " + removedVal.length);

                    for (int i = 0; i < removedVal.length; i++) {
                        rlPkid = removedVal[i];
                        LOG.debug("Removing Pkid is " + rlPkid);
                        sql = "DELETE FROM routelist WHERE pkid = '" + escapeQuotes(rlPkid) + "'";
                        con.executeUpdate(sql);
                    }
                }

                /*
                 * And then order the records according to the selected array
                 * Pkid's.
                 */
                if (selectedList != null) {
                    String[] selectedVal = selectedList.split(SEPARATOR);
                    LOG.debug("Size of the SelectedList is " + selectedVal.length);

                    // updating selectionorder temporarily
                    for (int i = 1; i <= selectedVal.length; i++) {
                        // Two passes are needed because the kept rows still carry old orders.
                        // Setting order i directly could give one row the order another row still
                        // holds. The first pass moves every kept row past the old range. With 3
                        // selected and 2 removed, the temporary orders are 3+2+1 = 6, 7 and 8,
                        // above the 5 orders in use before the delete. With no removed list the
                        // offset is 1, giving 5, 6 and 7.
                        slPkid = selectedVal[i - 1];

                        // For temporary uniqueness, offset i by the number of
                        // selected and removed entries.
                        tmpOrder = (selectedVal.length
                                + ((removedList != null) ? (removedList.split(SEPARATOR).length)
                                        : 1) + i);

                        // An UPDATE that matches no pkid changes nothing and raises no error.
                        sql = "UPDATE routelist SET selectionorder = " + tmpOrder + " WHERE pkid = '"
                                + escapeQuotes(slPkid) + "'";
                        con.executeUpdate(sql);
                    }

                    // now actually updating
                    for (int i = 1; i <= selectedVal.length; i++) {
                        slPkid = selectedVal[i - 1];
                        sql = "UPDATE routelist SET selectionorder = " + i + " WHERE pkid = '"
                                + escapeQuotes(slPkid) + "'";
                        con.executeUpdate(sql);
                    }
                }
            }

            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());

            try {
                // A failed rollback is only logged, so the original exception is still the one
                // thrown.
                con.rollbackTransaction();
            } catch (Exception rollE) {
                LOG.error("Exception rolling back transaction for HuntListFormHandler ", rollE);
            }

            // If we have a problem then get the original list so
            // that we can redisplay it back on to the form.
            getSelectedGroupsList(form, form.getPkid(), request);

            // By this point the form lists have been reloaded from the database, so a redisplay
            // shows what is actually stored rather than the rejected edit.
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return;
    }

    /**
     * Gets the list of currently selected groups. Sets two locations:
     * "selectedGroupsList" for backwards compatibility and
     * "selectedGroupsListFL" for FL assets. For old assets: creates a ArrayList
     * of SelectOption, which has pkids as index and the group name as the
     * display name, ordered by selection order. For new assets: additionally,
     * creates a ArrayList of ResultBeans, which holds the name and the
     * associated FL assets (e.g., icon, link, etc.).
     * @param form The HuntList form
     * @param pkid The primary ky of the HuntList
     * @param request The HttpServletRequest is needed for links and icons.
     * @throws java.lang.Exception The errors thrown on db select.
     */
    private void getSelectedGroupsList(HuntListForm form, String pkid, HttpServletRequest request) throws Exception {
        String sql = null;
        ArrayList list = new ArrayList(); // ArrayList of SelectOption for group
                                          // member list.
        ArrayList flList = new ArrayList(); // ArrayList of ResultBeans for group
                                            // member list
        String members = "";
        int selOrder = 0;
        String routeGroup = "";

        sql = ("SELECT RL.pkid AS rlpkid, RL.fkdevice as fkdev,"
                + "RL.fkroutegroup,RL.fklinegroup,RL.selectionorder,D.tkqsig AS rltkqsig,"
                + "TQ.moniker,RG.name AS rgname, RG.pkid AS rgpkid, "
                + "LG.name AS lgname, LG.pkid AS lgpkid FROM routelist AS RL"
                + " INNER JOIN device AS D"
                + " ON D.pkid=RL.fkdevice"
                + " INNER JOIN TypeQSIG AS TQ"
                + " ON TQ.enum=D.tkqsig"
                + " LEFT OUTER JOIN routegroup AS RG ON RG.pkid=RL.fkroutegroup"
                + " LEFT OUTER JOIN linegroup AS LG ON LG.pkid=RL.fklinegroup"
                + " WHERE D.pkid='" + escapeQuotes(pkid) + "'" + " ORDER BY RL.selectionorder");

        try {
            FastAccess dbList = new FastAccess();
            dbList.selectCustom(sql);
            ResultBean rb = null;

            while (!dbList.isEOF()) {
                GenericItemObj item = dbList.getCurrentItem();

                String tempPkid = item.getStringVal("rlpkid");
                // This is the fallback name for a row that has neither a route group nor a line
                // group.
                String tempName = resources.getMessage(request.getLocale(), "routeGroup.invalid");

                if (item.getStringVal("fkroutegroup") != null) {
                    // The QSIG value is read only for logging.
                    long tempQsig = item.getLongVal("rltkqsig");

                    LOG.debug("QSIG :: DB :: " + tempQsig);
                    tempName = item.getStringVal("rgname");
                    // Once any member is a route group, the mark stays set for the rest of the
                    // list.
                    routeGroup = ROUTE_GROUP_MARK;
                } else if (item.getStringVal("fklinegroup") != null) {
                    tempName = item.getStringVal("lgname");
                }

                SelectOption tempOpt = new SelectOption(tempPkid, tempName);
                list.add(tempOpt);
                // Pkids are joined in selection order, each followed by a comma, for example
                // "a,b,".
                members += tempPkid + ",";
                selOrder++;

                /*
                 * FL: build the result bean for UL so we can show icons, etc.
                 */
                rb = new ResultBean();

                // A route group links to the route list detail row. A line group links to the line
                // group itself, via lgpkid.
                if (item.getStringVal("fkroutegroup") != null) {
                    rb.setIcon("route_group.gif");
                    rb.setLink(request.getContextPath() + "/routeListTwoDetailEdit.do?key="
                            + item.getStringVal("rlpkid") + "&order="
                            + String.valueOf(item.getLongVal("selectionorder")) + "&devkey="
                            + item.getStringVal("fkdev"));
                } else if (item.getStringVal("fklinegroup") != null) {
                    rb.setIcon("line_group.gif");
                    rb.setAlt(resources.getMessage(request.getLocale(), "huntListDetail.fklinegroup"));
                    rb.setLink(request.getContextPath() + "/lineGroupEdit.do?key=" + item.getStringVal("lgpkid")
                            + "&order=" + String.valueOf(item.getLongVal("selectionorder")) + "&devkey="
                            + item.getStringVal("fkdev"));
                }

                // The leading spaces are part of the displayed text.
                rb.setData("   " + tempName);
                flList.add(rb);

                dbList.moveNext();
            }

            // For two line groups followed by one route group the value is "ROUTE_GROUP;3". With
            // no route group it is ";3", and an empty list gives ";0".
            form.setSelectionorder(routeGroup + SEPARATOR + String.valueOf(selOrder));
        } catch (Exception e) {
            LOG.error("Error occurred while processing sql statment [" + sql + "] " + e);
            throw e;
        }

        form.setMembers(members);
        form.setSelectedGroupsList(list);
        form.setSelectedGroupsListFL(flList);

        return;
    }

    /**
     * Checks whether the CallManager group of the Hunt List has at most one
     * member and there is more than one CallManager in the cluster.
     * @return true if the warning should be shown, otherwise false.
     * @throws java.lang.Exception if a DB access problem occurs
     */
    private boolean showCMGWarning() throws Exception {
        HuntListForm form = (HuntListForm) m_form;

        boolean result = false;
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            // First count the members of the CallManager group.
            String sql = "SELECT COUNT(*) AS counter FROM CallManagerGroupMember" + " WHERE fkCallManagerGroup='"
                    + escapeQuotes(form.getFkcallmanagergroup()) + "'";

            // check if there's not more than one entry.
            ResultSet rs = con.executeQuery(sql);

            // The cluster-wide count is only queried when the group has zero or one member. A
            // missing group counts as zero members.
            if (rs.next() && (rs.getInt("counter") <= 1)) { // At most one member in
                                                            // the group, so check if
                                                            // there is more than one
                                                            // callManager overall.
                rs.close();
                sql = "SELECT COUNT(*) AS counter FROM CallManager";
                rs = con.executeQuery(sql);

                if (rs.next() && (rs.getInt("counter") > 1)) {
                    result = true;
                    rs.close();
                }
            }
        } catch (Exception e) {
            LOG.error("Exception in showCMGWarning():", e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return result;
    } // showCMGWarning
}
