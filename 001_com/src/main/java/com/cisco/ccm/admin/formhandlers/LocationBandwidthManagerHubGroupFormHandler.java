/*
 * Creates, edits and deletes a location bandwidth manager hub group row and links process nodes to
 * it through their fklbmhubgroup column. Insert and update queue SQL strings in a list: the
 * lbmhubgroup row first, then one processnode update per selected member. The list is then run in
 * a single executeUpdate call. Members arrive as a semicolon-separated pkid string in the form's
 * in-use list. populateServiceLists reads processnode back into two list-box lists of "pkid;label"
 * entries; it runs after select and again when a save fails, so the page can be redisplayed.
 * Delete detaches the nodes before removing the group row.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LocationBandwidthManagerHubGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LocationBandwidthManagerHubGroupFormHandler.java Form handler for the
 * LocationBandwidthManagerHubGroupForm.
 * 
 * @see com.cisco.ccm.admin.forms.LocationBandwidthManagerHubGroupForm
 */
public class LocationBandwidthManagerHubGroupFormHandler extends BaseFormHandler {
    /** Logger. */
    private static final Log LOG = LogFactory.getLog(LocationBandwidthManagerHubGroupFormHandler.class);

    /** Table processnode */
    private static final String PROCESS_NODE = "processnode";
    /** Table LBMHubGroup */
    private static final String LBM_HUB_GROUP = "lbmhubgroup";

    /**
     * Constructor for the LocationBandwidthManagerHubGroupFormHandler object.
     * 
     * @param form
     *            the LocationBandwidthManagerHubGroupForm
     */
    public LocationBandwidthManagerHubGroupFormHandler(LocationBandwidthManagerHubGroupForm form) {
        super(form);
    }

    /**
     * Get BaseForm of device.
     * 
     * @param request
     *            the HttpServletRequest object contains client request.
     * @param form
     *            the BaseItemForm object
     * @param mappingParam
     *            the String object represents the mapping parameter.
     * 
     * @return the boolean rerultcode
     * 
     * @throws Exception
     *             Represents Exception
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception {
        boolean retVal = false;

        LocationBandwidthManagerHubGroupForm lbmgHubForm = (LocationBandwidthManagerHubGroupForm) form;
        // populateServiceLists reads the form's pkid and name, so it runs after the base select.
        // With an empty pkid, only the not-in-use list is filled. The base result is returned
        // unchanged.
        retVal = super.select(request, form, mappingParam);

        populateServiceLists(lbmgHubForm, request);
        return retVal;
    }

    /**
     * Sets the required fields.
     * 
     * @param _request
     *            a HttpServletRequest object contains client request.
     * 
     * @param _baseForm
     *            the LocationBandwidthManagerHubGroupForm object with the updated data
     * 
     * @exception Exception
     *                if any errors occurs
     */
    @Override
    public void update(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
        HashMap<String, String> input = new HashMap<String, String>();
        LinkedList<String> sqlList = new LinkedList<String>();
        LocationBandwidthManagerHubGroupForm form = (LocationBandwidthManagerHubGroupForm) _baseForm;

        // vf is switched between tables with setTable, and the table is set before the strings for
        // that table are built. The group row update is queued first, and nothing reaches the
        // database until executeUpdate.
        vf.setTable(LBM_HUB_GROUP);
        input.clear();
        input.put("pkid", form.getPkid());
        input.put("name", form.getName());
        input.put("description", form.getDescription());
        input.put("hostorip_primary", form.getHostorip_primary());
        input.put("hostorip_secondary", form.getHostorip_secondary());
        input.put("hostorip_tertiary", form.getHostorip_tertiary());

        sqlList.addLast(vf.buildUpdateString(input));

        vf.setTable(PROCESS_NODE);

        // The same map is reused, and it is cleared so that name, description and hostorip values
        // are not carried into the processnode updates.
        input.clear();

        String inuseList = form.getServicesuselist();
        form.getServicesnotuselist();
        // Detach all process nodes currently assigned to this hub group
        sqlList.addLast("UPDATE " + PROCESS_NODE + " set fklbmhubgroup=NULL where fklbmhubgroup='"
            + quoteLiteral(form.getPkid()) + "'");

        // Every current member has already been detached by the queued statement, so only nodes in
        // the submitted list end up linked. A node left out of the list keeps NULL, and a null or
        // empty list leaves the group with no members.
        if (inuseList != null && inuseList.length() > 0) {
            // For example, "p1;p2" splits into two pkids, which queue two processnode updates that
            // set fklbmhubgroup to this group's pkid.
            String[] members = inuseList.split(";");
            // Iterate all the service used in the group
            for (int i = 0; i < members.length; i++) {
                // Here the map holds only pkid and fklbmhubgroup, and both keys are overwritten on
                // each pass.
                input.put("pkid", members[i]);
                input.put("fklbmhubgroup", form.getPkid());
                sqlList.addLast(vf.buildUpdateString(input));
            }
        }

        // Make the update.
        try {
            // All queued statements go to executeUpdate in one list. If it fails, the list boxes
            // are refilled from the database so the redisplayed page still has them, and the
            // exception is then rethrown.
            executeUpdate(sqlList);
        } catch (Exception e) {
            populateServiceLists(form, _request);
            throw e;
        }
    }

    /**
     * Inserts the required fields.
     * 
     * @param _request
     *            a HttpServletRequest object contains client request.
     * 
     * @param _baseForm
     *            the BaseItemForm object
     * 
     * @exception Exception
     *                if any errors occurs
     */
    @Override
    public void insert(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
        HashMap<String, String> input = new HashMap<String, String>();
        LocationBandwidthManagerHubGroupForm form = (LocationBandwidthManagerHubGroupForm) _baseForm;

        // A fresh GUID is stored on the form before any SQL is built, so the group insert and the
        // member updates share one key, and the form carries that key afterwards.
        String newPkid = (new RandomGUID(false)).toString();
        form.setPkid(newPkid);

        LinkedList sqlList = new LinkedList();
        // Unlike update, no detach statement is needed here, because no node can reference a group
        // whose key was just generated.
        String inuseList = form.getServicesuselist();

        vf.setTable(LBM_HUB_GROUP);
        input.clear();

        input.put("pkid", newPkid);
        input.put("name", form.getName());
        input.put("description", form.getDescription());
        input.put("hostorip_primary", form.getHostorip_primary());
        input.put("hostorip_secondary", form.getHostorip_secondary());
        input.put("hostorip_tertiary", form.getHostorip_tertiary());

        sqlList.addLast(vf.buildInsertString(input));

        // update ProcessNode table if service are selected into the HUB group.
        if (inuseList != null && inuseList.length() > 0) {
            // The table is switched to processnode only when members were chosen, since otherwise
            // no processnode statement is built.
            vf.setTable(PROCESS_NODE);
            input.clear();
            String[] members = inuseList.split(";");
            for (int i = 0; i < members.length; i++) {
                input.put("pkid", members[i]);
                input.put("fklbmhubgroup", newPkid);
                sqlList.addLast(vf.buildUpdateString(input));
            }
        }

        // Make the update.
        try {
            executeUpdate(sqlList);
        } catch (Exception e) {
            populateServiceLists(form, _request);
            throw e;
        }
    }

    /**
     * Deletes the row from the table.
     * 
     * @exception Exception
     *                if any errors occurs.
     * @return the number of affected row.
     */
    @Override
    public int delete() throws Exception {
        // Delete takes no form argument and works on the handler's own form.
        LocationBandwidthManagerHubGroupForm form = (LocationBandwidthManagerHubGroupForm) m_form;
        LinkedList<String> sqlList = new LinkedList<String>();
        // Nodes are detached first, so that no processnode row still points at the group when the
        // DELETE that follows removes it. The list order must be kept.
        sqlList.addLast("UPDATE " + PROCESS_NODE + " set fklbmhubgroup=NULL where fklbmhubgroup='"
            + quoteLiteral(form.getPkid()) + "'");
        sqlList.addLast("DELETE from " + LBM_HUB_GROUP + " where " + "pkid='" + quoteLiteral(form.getPkid()) + "'");

        return executeUpdate(sqlList);

    }

    /**
     * Doubles single quotes so the value can be placed inside an SQL string literal.
     */
    private static String quoteLiteral(String value) {
        // A null value stays null. For example, "a'b" becomes "a''b", which keeps the value within
        // the surrounding quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Populates Services in LBM Hub Group and not in Services in LBM Hub Group ListBoxes
     * 
     * @param form
     *            the LocationBandwidthManagerHubGroupForm
     * @param request
     *            the HttpServletRequest object represents the request.
     * @exception Exception
     *                if an error occurs
     */

    private void populateServiceLists(LocationBandwidthManagerHubGroupForm form, HttpServletRequest request)
        throws Exception {
        // Entries have the form "pkid;label", where the label joins the node name, a localized
        // status text and a hub group name.
        ArrayList<String> servicesInUse = new ArrayList<String>();
        ArrayList<String> servicesNotInUse = new ArrayList<String>();

        // message resources for the list entry labels
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.System");

        CCMConnector con = null;
        ResultSet rs = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        String sql = null;

        try {
            // The four localized status texts are read once per call, in the request's locale, and
            // reused for every row.
            String spokeActive = messages.getMessage(request.getLocale(),
                "locationBandwidthManagerHubGroup.spoke.active");
            String spokeInactive = messages.getMessage(request.getLocale(),
                "locationBandwidthManagerHubGroup.spoke.inactive");
            String hubActive = messages.getMessage(request.getLocale(),
                "locationBandwidthManagerHubGroup.hub.active");
            String hubInactive = messages.getMessage(request.getLocale(),
                "locationBandwidthManagerHubGroup.hub.inactive");

            String nodeName = null;
            String hubName = null;
            String pkidVal = null;
            String fklbmhubgroup = null;

            con = new CCMConnector();
            // This plain statement is used only for the query that runs when the form has no pkid.
            stmt = con.createStatement();

            // populate servicesInUse

            if (form.getPkid() != null && form.getPkid().length() > 0) {
                // For an existing group, this lists the nodes linked to it. Their label always
                // uses the hub text plus this form's name. For example, active node "n1" with pkid
                // "p1" in group "G" gives "p1;n1 <hub active text> (G)".
                sql = "SELECT pkid,name,isactive FROM " + PROCESS_NODE + " WHERE fklbmhubgroup=?";
                LOG.debug("SQL FOR FL :: " + sql);
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getPkid());
                rs = pstmt.executeQuery();

                while (rs.next()) {
                    nodeName = rs.getString("name");
                    pkidVal = rs.getString("pkid");

                    if (rs.getBoolean("isactive")) {
                        servicesInUse.add(pkidVal + ";" + nodeName + " " + hubActive + " (" + form.getName() + ")");
                    } else {
                        servicesInUse.add(pkidVal + ";" + nodeName + " " + hubInactive + " (" + form.getName() + ")");
                    }
                }
            }
            /*
             * hidden flag marks the hub group as being used.
             */
            if (servicesInUse.size() > 0) {
                // The flag is only ever set to true here. When the group has no members, the
                // form's existing value is left as it is.
                form.setIsbeingused("true");
            }
            form.setServicesuseinlbm(servicesInUse);

            // populate servicesNotInUse

            if (form.getPkid() != null && form.getPkid().length() > 0) {
                /*
                 * It is a update operation, exclude the services in the LBM HUB Group
                 */
                sql = "SELECT " + PROCESS_NODE + ".pkid," + PROCESS_NODE + ".name,isactive,"
                    + " fklbmhubgroup, lbmhubgroup.name as " + "hubname FROM " + PROCESS_NODE
                    + " LEFT OUTER JOIN " + LBM_HUB_GROUP + " ON " + " fklbmhubgroup=" + LBM_HUB_GROUP
                    + ".pkid WHERE fklbmhubgroup <> ? OR fklbmhubgroup is NULL " + "AND "
                    + "systemnode='f' AND tkprocessnoderole=" + 1L;
                // The first prepared statement is closed before the variable is reused for the
                // second query.
                if (pstmt != null) {
                    pstmt.close();
                }
                pstmt = con.prepareStatement(sql);
                // The group's pkid fills the single placeholder in the not-in-use query.
                pstmt.setString(1, form.getPkid());
                rs = pstmt.executeQuery();
            } else {
                sql = "SELECT " + PROCESS_NODE + ".pkid," + PROCESS_NODE + ".name,isactive,"
                    + " fklbmhubgroup, lbmhubgroup.name as " + "hubname FROM " + PROCESS_NODE
                    + " LEFT OUTER JOIN " + LBM_HUB_GROUP + " ON " + " fklbmhubgroup=" + LBM_HUB_GROUP
                    + ".pkid " + " WHERE " + "systemnode='f' AND " + "tkprocessnoderole=" + 1L;
                // With no pkid, the query takes the non-system nodes with tkprocessnoderole 1,
                // each left-joined to the name of its current hub group if it has one.
                rs = stmt.executeQuery(sql);
            }

            while (rs.next()) {
                nodeName = rs.getString("name");
                pkidVal = rs.getString("pkid");
                hubName = rs.getString("hubname");
                // A null or empty hub name is replaced by the localized "none" text. Any other
                // name is wrapped in parentheses.
                if (hubName == null || (hubName != null && hubName.length() == 0)) {
                    hubName = messages.getMessage(request.getLocale(), "locationBandwidthManagerHubGroup.hub.none");
                } else {
                    hubName = "(" + hubName + ")";
                }

                fklbmhubgroup = rs.getString("fklbmhubgroup");

                // A node with no hub group is labelled with the spoke text, and a node already in
                // another group with the hub text. isactive picks between the active and inactive
                // variant. For example, inactive node "n2" in group "H" gives "p2;n2 <hub inactive
                // text> (H)".
                if (rs.getBoolean("isactive")) {
                    if (fklbmhubgroup == null) {
                        servicesNotInUse.add(pkidVal + ";" + nodeName + " " + spokeActive + " " + hubName);
                    } else {
                        servicesNotInUse.add(pkidVal + ";" + nodeName + " " + hubActive + " " + hubName);
                    }
                } else {
                    if (fklbmhubgroup == null) {
                        servicesNotInUse.add(pkidVal + ";" + nodeName + " " + spokeInactive + " " + hubName);
                    } else {
                        servicesNotInUse.add(pkidVal + ";" + nodeName + " " + hubInactive + " " + hubName);
                    }
                }

            }

            form.setServicesnotuseinlbm(servicesNotInUse);
        } catch (Exception e) {
            // The error is logged here and rethrown, so select, insert and update all see the
            // failure.
            LOG.error("Error occurred while reading from database.", e);
            throw e;
        } finally {
            // The prepared statement, the connection and the plain statement are closed on success
            // and on failure alike.
            if (pstmt != null) {
                pstmt.close();
            }
            con.close();
            stmt.close();
            rs = null;
        }
    }

}
