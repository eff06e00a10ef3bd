/*
 * Maintains a SAF requesting service: its row in the form's primary table, a
 * ccdrequestingserviceprofile row linked by fksafservices, and its trunk memberships in
 * safservicetrunkmap. insert and update both go through doUpdate, which collects SQL text in order
 * (service row, profile row, then trunk inserts and deletes from insertMembers) and passes the
 * whole list to the base executeUpdate. select fills the form from the profile joined to its
 * service and lists the mapped trunks with their device names.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CCDRequestingSvcProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles database interactions for the SafServices table and the
 * CcdRequestingServiceProfile table
 */
public class CCDRequestingSvcProfileFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory
            .getLog(CCDRequestingSvcProfileFormHandler.class);
    /**
     * Each row written here by insertMembers holds a new GUID pkid, the service pkid and one
     * device pkid.
     */
    private static final String SAF_SERVICE_TRUNK_MAP_TABLE = "safservicetrunkmap";
    /**
     * On update the profile row is located by fksafservices rather than by its own pkid.
     */
    private static final String SAF_REQ_SVC_PROF_TABLE = "ccdrequestingserviceprofile";

    /**
     * Creates a handler for the given requesting service profile form.
     */
    public CCDRequestingSvcProfileFormHandler(CCDRequestingSvcProfileForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean returnVal = super.select(request, baseForm, mappingParam);
        String isActivatedValue = null;
        CCDRequestingSvcProfileForm form = (CCDRequestingSvcProfileForm) baseForm;
        CCMConnector con = new CCMConnector();
        try {
            super.select(request, form, mappingParam);
            // Select requesting service profile with its saf service
            String sql = "SELECT S.pkid, S.name as svcname, S.description, fkroutepartition, learnedpatternprefix, pstnprefix, fksafservices,S.isactivated "
                    + "FROM ccdrequestingserviceprofile R "
                    + "LEFT OUTER JOIN safservices S on S.pkid = R.fksafservices ";
            PreparedStatement pstmt = con.prepareStatement(sql);
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                form.setPkid(rs.getString("pkid"));
                form.setName(rs.getString("svcname"));
                form.setDescription(rs.getString("description"));
                form.setRoutepartition(rs.getString("fkroutepartition"));
                form.setLearnedpatternprefix(rs.getString("learnedpatternprefix"));
                form.setPstnprefix(rs.getString("pstnprefix"));
                form.setFksafservices(rs.getString("fksafservices"));
                isActivatedValue = rs.getString("isactivated");
                // Only 't' in any case maps to true; null or anything else maps to false.
                if (isActivatedValue != null && isActivatedValue.equalsIgnoreCase("t")) {
                    form.setIsactivated("true");
                } else {
                    form.setIsactivated("false");
                }
            }
            form.setSeltrunklist(getSelectedTrunks(form.getFksafservices()));
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.close();
            throw e;
        } finally {
            con.close();
        }
        return returnVal;
    }

    /**
     * Insert values from the CCDRequestingSvcProfileForm to the saf service
     * table and its corresponding requesting service profile
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm _form)
            throws Exception {
        doUpdate(request, _form, true);
    }

    @Override
    public void update(HttpServletRequest request, BaseItemForm _form)
            throws Exception {
        doUpdate(request, _form, false);
    }

    /**
     * All statements are built before any runs, so executeUpdate receives them in dependency
     * order: the service row, the profile referencing it, then trunk map changes. If building
     * fails, nothing has been executed; the catch only logs and rethrows.
     */
    private void doUpdate(HttpServletRequest request, BaseItemForm _form,
                          boolean isNew) throws Exception {
        CCDRequestingSvcProfileForm form = (CCDRequestingSvcProfileForm) _form;
        LinkedList insertList = new LinkedList();
        try {
            vf.setTable(form.getPrimaryTable());
            String sql = "";
            if (isNew) {
                sql = buildInsertStatement();
            } else {
                sql = buildUpdateStatement();
            }
            LOG.debug("SQL: " + sql);
            insertList.addLast(sql);

            form.setFksafservices(form.getPkid());
            HashMap input = new HashMap();
            vf.setTable(SAF_REQ_SVC_PROF_TABLE);

            input.clear();
            // Only a new profile row gets a GUID pkid; on update pkid is absent from the map so it
            // is not rewritten.
            if (isNew) {
                input.put("pkid", new RandomGUID(false).toString());
            }
            input.put("learnedpatternprefix", form.getLearnedpatternprefix());
            input.put("pstnprefix", form.getPstnprefix());
            input.put("fksafservices", form.getFksafservices());
            input.put("fkroutepartition", form.getRoutepartition());

            if (isNew) {
                sql = vf.buildInsertString(input);
                LOG.debug("SQL: " + sql);
                insertList.addLast(sql);
            } else {
                sql = vf.buildUpdateString(input);
                // The generated condition is cut after the first lowercase where plus one
                // character and replaced by a match on fksafservices; for example ... where
                // pkid='x' becomes ... where fksafservices = 'abc' when the service pkid is abc.
                int wherePtr = sql.indexOf("where");
                sql = sql.substring(0, wherePtr + 6) + "fksafservices = '"
                        + escapeSql(form.getFksafservices()) + "'";
                LOG.debug("SQL: " + sql);
                insertList.addLast(sql);
            }
            insertMembers(insertList);

            executeUpdate(insertList);

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Delete called on the saf service table.
     */
    @Override
    public int delete() throws Exception {
        CCMConnector con = new CCMConnector();
        int rows = 0;
        try {
            con.beginTransaction();
            String sql = "DELETE FROM SafServices WHERE pkid = ?";
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, m_form.getPkid());
            rows = pstmt.executeUpdate();
            LOG.debug("SQL: " + sql);
            LOG.debug("Rows affected: " + rows);
            con.commitTransaction();
            m_form.setPkid("");
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }

        return rows;
    }

    /**
     * Compares the semicolon-separated selection on the bound form with the device pkids already
     * mapped to its pkid and appends SQL to the list without running it. A selected value matching
     * an old entry case-insensitively removes that entry; unmatched non-empty values become
     * inserts, and entries left over become deletes. For example, old A and B with selection B;C
     * gives an insert for C and a delete for A.
     */
    public void insertMembers(LinkedList _insertList) throws Exception {
        CCDRequestingSvcProfileForm form = (CCDRequestingSvcProfileForm) m_form;
        HashMap input = new HashMap();

        String[] trunks = form.getSelectedtrunkval().split(";");
        ArrayList oldtrunks = (ArrayList) getOldTrunks(form.getPkid());
        vf.setTable(SAF_SERVICE_TRUNK_MAP_TABLE);

        for (int i = 0; i < trunks.length; i++) {
            boolean found = false;
            for (int j = 0; j < oldtrunks.size(); j++) {
                if (trunks[i].equalsIgnoreCase((String) oldtrunks.get(j))) {
                    found = true;
                    oldtrunks.remove(j);
                    break;
                }
            }
            // Empty pieces, such as the single empty string from an empty selection, are skipped,
            // so an empty selection deletes every existing mapping. An old entry is consumed by
            // its first match, so a repeated value adds an insert for each copy finding no
            // remaining match.
            if (!found && trunks[i].length() > 0) {
                input.clear();
                input.put("pkid", new RandomGUID(false).toString());
                input.put("fksafservices", form.getPkid());
                input.put("fkdevice", trunks[i]);
                String sql = vf.buildInsertString(input);
                LOG.debug("SQL: " + sql);
                _insertList.addLast(sql);
            }
        }
        for (int k = 0; k < oldtrunks.size(); k++) {
            _insertList
                    .addLast("delete from safservicetrunkmap where fkdevice = "
                            + "'" + (String) oldtrunks.get(k) + "'"
                            + " and fksafservices = " + "'" + escapeSql(form.getPkid())
                            + "'");
        }
    }

    /**
     * Returns the devices mapped to the given service as SelectOption pairs of device pkid and
     * device name, in result order.
     */
    private ArrayList getSelectedTrunks(String fkSafServices) throws Exception {
        ArrayList selectedTrunk = new ArrayList();
        FastAccessLocal pList = new FastAccessLocal();
        StringBuffer psql = new StringBuffer(
                "SELECT M.fkdevice, D.name FROM Device D ");
        psql.append("INNER JOIN safservicetrunkmap M ON M.fkdevice = D.pkid WHERE ");
        psql.append("(M.fksafservices =  '" + fkSafServices + "') ");
        pList.selectCustom(psql.toString());

        int i = 1;
        while (!pList.isEOF()) {
            GenericItemObj results = pList.getCurrentItem();
            selectedTrunk.add(new SelectOption(results.getStringVal("fkdevice"),
                    results.getStringVal("name")));
            i++;
            pList.moveNext();
        }
        LOG.debug("\n****\n" + "selectedTrunk.size():"
                + selectedTrunk.size() + "\n****\n");
        return selectedTrunk;
    }

    /**
     * Returns the device pkids currently mapped to the given service, empty when none;
     * insertMembers removes entries from this list as they match.
     */
    private List getOldTrunks(String pkid) throws Exception {
        List oldTrunks = new ArrayList();
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sb = new StringBuffer();

        sb.append("SELECT fkdevice FROM safservicetrunkmap WHERE "
                + "fksafservices ='").append(escapeSql(pkid)).append("'");
        list.selectCustom(sb.toString());
        while (!list.isEOF()) {
            oldTrunks.add(list.getCurrentItem().getStringVal("fkdevice"));
            list.moveNext();
        }

        return oldTrunks;
    }

    /**
     * Doubles each single quote so the value can sit between quotes in SQL text, for example a'b
     * becomes a''b; null stays null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
