package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CSSForm;
import com.cisco.ccm.admin.forms.PartitionForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * CSSFormHandler does the following:
 *
 * On Select:
 * Reads the designated css and its NON-retricted partitions (partitions not
 * associated with the designated css) and
 * displays it data in the CSSForm.
 *
 * Add/Update:
 * Adds or updates the CSS based on the action designated by the user.
 *
 */
public class CSSFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CSSFormHandler.class);
    public static final String TABLE_NAME = "CallingSearchSpace";
    public static final String CSS_MEMBER_TABLE_NAME = "CallingSearchSpaceMember";
    private static final String AVAIL_PARTITION_COLLECTION = "availRPCol";
    public static final String SELECT_SELECTED_PARTITION = "SELECT R.pkid, R.name FROM routepartition as R left outer join callingsearchspacemember as M ON R.pkid = M.fkRoutePartition" + " WHERE fkcallingsearchspace";
    public static final String SELECT_SELECTED_PARTITION_SORT = "order by M.sortOrder";
    public static final String INSERT_CSS_MEMBER = "INSERT INTO CallingSearchSpaceMember "
            + "(pkid, fkCallingSearchSpace, fkRoutePartition, sortOrder) "
            + " VALUES (?,?,?,?)";
    protected static final String ERROR_CSS_NOT_FOUND = "Calling Search Space not found: ";

    public CSSFormHandler(CSSForm aForm) {
        super(aForm);
    }

    /**
     *
     * Makes call to doSelect, and sets selected CSS and its Non-Retricted
     * Partition.
     *
     * @param aReq
     * @param aForm
     * @param key
     *
     * @return boolean
     *
     * @throws Exception
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean select(HttpServletRequest aReq, BaseItemForm aForm, String key) throws Exception {
        boolean retVal = false; // [Designated CSS, indicates if it is read-only]

        CSSForm form = (CSSForm) aForm;

        String pkid = aReq.getParameter("key");

        // A request with clone=1 and a key queries the CSS by that key but clears the
        // original pkid. The form then carries the CSS data without the identity of the row it
        // came from.
        if ((aReq.getParameter("clone") != null && aReq.getParameter("clone").equals("1")) && (pkid != null)) {
            form.setCssForQuery(pkid);
            form.setOriginalPkid(null);
        }
        // The partition lists are loaded after populate, whatever populate returned. The caller
        // gets only populate's result.
        retVal = form.populate(pkid);
        getPartitionLists(form, pkid, aReq.getSession());
        return retVal;
    }

    /**
     * Calls doUpdate()
     *
     * @throws Exception
     */
    @Override
    public void insert() throws Exception {
        // A new CSS gets its GUID before doUpdate runs. doUpdate needs it for the CSS row and for
        // fkCallingSearchSpace on every member row.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    /**
     * Calls doUpdate()
     *
     * @throws Exception
     */
    @Override
    public void update() throws Exception {
        doUpdate(false);
    }

    /**
     *
     * Add or Update the CSS with Partitions as requested by the user.
     *
     * @param isNew
     *
     * @throws Exception
     */
    protected void doUpdate(boolean isNew) throws Exception {
        CSSForm form = (CSSForm) m_form;
        // Built before the try block from the current pkid. It runs only for updates, where the
        // pkid is the existing CSS.
        String sqlCSS = "", sqlDeleteMembers = "DELETE FROM CallingSearchSpaceMember WHERE "
                + "fkCallingSearchSpace ='" + escapeSql(form.getPkid()) + "'";
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        int rows;

        // The table must be set on vf before buildInsertString or buildUpdateString is called.
        vf.setTable(form.getPrimaryTable());
        try {
            inputMap = this.getInput(form);
            con.beginTransaction();
            if (isNew) {
                sqlCSS = vf.buildInsertString(inputMap);
            } else {
                sqlCSS = vf.buildUpdateString(inputMap);
            }
            rows = con.executeUpdate(sqlCSS);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            // A zero or negative row count is only logged. The member rows below are still written
            // and the transaction still commits.
            if (rows == 0) {
                LOG.warn("update retuned zero. Item not found.");
            } else if (rows < 0) {
                LOG.warn("update retuned negative number, possible error occurred during update.");
            }
            // Members are replaced, not merged. On update every existing member row of this CSS is
            // deleted and the list is written again. A new CSS has no members to delete.
            if (!isNew) {
                LOG.debug("Delete existing members: " + sqlDeleteMembers);
                rows = con.executeUpdate(sqlDeleteMembers);
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            }
            String memberList = form.getMemberList();
            // allow css without any members
            if (memberList != null) {
                pstmt = con.prepareStatement(INSERT_CSS_MEMBER);
                // Parameter 2, the CSS pkid, is bound once. It stays bound while parameters 1, 3
                // and 4 are rebound for each member.
                pstmt.setString(2, form.getPkid());
                if (memberList.length() > 0) {
                    LOG.debug("insert new members.");
                    rows = 0;
                    // The list holds partition pkids separated by ";". Its order becomes the
                    // search order. "A;B" inserts A with sortOrder 1 and B with sortOrder 2.
                    String[] members = memberList.split(";");
                    for (int i = 0; i < members.length; i++) {
                        // Each member row gets its own GUID, so the same partition listed twice
                        // produces two distinct member rows.
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(3, members[i]);
                        pstmt.setInt(4, i + 1);
                        rows += pstmt.executeUpdate();
                    }
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");
                }
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     *
     * Sets the available Partitions and selected Partitions in CSSForm
     *
     * @param form
     * @param key
     *
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private void getPartitionLists(CSSForm form, String key, HttpSession session) throws Exception {
        ArrayList availablePartitions = getAvailablePartitionList(key, session);
        form.setTotalAvailablePartition(availablePartitions.size());
        form.setAvailablePartitionList(availablePartitions);
        // The selected list is loaded only for an existing CSS. With no key, the
        // selected-partition setters are not called.
        if ((key != null) && (key.length() > 0)) {
            ArrayList selectedPartitions = getSelectedPartitionList(key);
            form.setTotalSelectedPartition(selectedPartitions.size());
            form.setSelectedPartitionList(selectedPartitions);
        }
    }

    /**
     *
     * Sets the available Partitions for the designated CSS.
     *
     * @param key
     * @param session
     *
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private ArrayList getAvailablePartitionList(String key, HttpSession session) throws Exception {
        ArrayList availList = null;
        StringBuffer sql = new StringBuffer(256);

        // With a key, a partition is available when it is not yet a member of this CSS. Without a
        // key, every partition is offered.
        if ((key != null) && (key.length() > 0)) {
            sql.append("SELECT pkid, name FROM routepartition ").append("WHERE pkid NOT IN (SELECT fkroutepartition FROM callingsearchspacemember ").append("WHERE fkcallingsearchspace = '").append(escapeSql(key)).append("') order by name");
        } else {
            sql.append("SELECT pkid, name FROM routepartition order by name");
        }

        try {
            // The list is also stored in the session under availRPCol, together with a fresh
            // SearchEngine. Each call replaces both attributes.
            availList = DropDownListDBCollection.getSearchOptionList(sql.toString(), "pkid", "name");
            session.setAttribute(AVAIL_PARTITION_COLLECTION, availList);
            session.setAttribute("searchEngine", new SearchEngine());
            return availList;
        } catch (Exception e) {
            LOG.error("Error occurred while reading available partitions. " + e);
            throw e;
        }
    }

    /**
     *
     * Sets the selected Partitions for the designated CSS.
     *
     * @param key
     *
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private ArrayList getSelectedPartitionList(String key) throws Exception {
        ArrayList selectedList = null;
        StringBuffer sql = new StringBuffer(256);
        // The WHERE condition on the member's CSS column drops the rows the outer join would add
        // without a match. Only partitions that are members of this CSS are returned, ordered by
        // their sortOrder.
        sql.append(SELECT_SELECTED_PARTITION).append(" = '").append(escapeSql(key)).append("' ").append(SELECT_SELECTED_PARTITION_SORT);
        try {
            selectedList = DropDownListDBCollection.getOptList(sql.toString(), "pkid", "name");
            return selectedList;
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading selected partitions. " + e);
            }
            throw e;
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // The value is spliced into a single-quoted SQL literal. O'Neil becomes O''Neil. A null
        // value stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Standalone exercise of insert, update and delete on one form, with two member partition
     * pkids. It logs the elapsed milliseconds.
     */
    public static void main(String[] args) {
        CSSForm form = new CSSForm();
        form.setName("Test CSS AAB");
        form.setDescription("CSS AAB Description");
        PartitionForm pform1 = new PartitionForm();
        pform1.setName("PartitionAAB");
        pform1.setDescription("Description of PartitionAAB");

        PartitionForm pform2 = new PartitionForm();
        pform2.setName("PartitionAB2");
        pform2.setDescription("Description of PartitionAB2");

        try {
            /* Create a Form handler for a specific type of form. */
            FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
            long begin = 0, end = 0;

            /* Do the insert into the database */
            begin = System.currentTimeMillis();

            // Two partition pkids joined by ";". They become members with sortOrder 1 and 2.
            form.setMemberList("5D447961-B571-09D6-C907-CC656475626D;52972984-8337-803C-7C89-16439D96B5E2");
            fh.insert();
            /* Set up for a doUpdate(). */
            form.setName("My New CSS Name");
            form.setDescription("My New CSS Description");
            fh.update();
            fh.delete();

            end = System.currentTimeMillis();

            LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end - begin));

            LOG.debug("Pkid: " + form.getPkid());
            LOG.debug("Name: " + form.getName());
            LOG.debug("Description: " + form.getDescription());

            return;
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage());
            return;
        }
    }
}
