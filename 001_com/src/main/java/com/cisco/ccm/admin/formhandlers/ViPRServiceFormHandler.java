/*
 * Loads and saves a ViPR service record together with its links to published DID pattern groups,
 * which are kept in ViprServiceDIDPatternGroupMap. select fills the form and its member list from
 * the request key, and picks map-row ids or group ids depending on whether the record is being
 * cloned. insert and update both go through doUpdate, which writes the service row and, only when
 * the form's dirty flag is "1", reconciles the member list inside the same transaction.
 * updateActivate changes just the activate column, without beginTransaction. The pkid values
 * spliced into hand-built SQL go through escapeSql.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ViPRServiceForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRServiceFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(ViPRServiceFormHandler.class);
    private final String MEMBER_TABLE_NAME = "ViprServiceDIDPatternGroupMap";
    /**
     * Returns the map row's own pkid with the group name; the caller appends the "= 'id'" test on
     * fkviprservice and then ORDER_BY.
     */
    private String SELECTED_MEMBERS =
        "SELECT M.pkid, P.name FROM viprpublisheddidpatterngroup P left outer join ViprServiceDIDPatternGroupMap as M ON P.pkid = M.fkviprpublisheddidpatterngroup WHERE fkviprservice ";
    /**
     * Same join as SELECTED_MEMBERS, but it returns the group's pkid. A cloned service's list
     * therefore carries group ids, which match no existing map-row id in
     * updatePublishedDIDGroupList and so are inserted as new map rows.
     */
    private String COPIED_MEMBERS =
        " SELECT P.pkid, P.name FROM viprpublisheddidpatterngroup P left outer join ViprServiceDIDPatternGroupMap as M  ON P.pkid = M.fkviprpublisheddidpatterngroup WHERE fkviprservice ";

    private String ORDER_BY = "order by fkviprpublisheddidpatterngroup";

    private String INSERT_MEMBER =
        "INSERT INTO ViprServiceDIDPatternGroupMap (pkid, fkviprservice, fkviprpublisheddidpatterngroup) " + " VALUES (?,?,?)";

    private String DELETE_MEMBER = "DELETE FROM ViprServiceDIDPatternGroupMap WHERE pkid = ?";

    public ViPRServiceFormHandler(ViPRServiceForm form) {
        super(form);
    }

    /**
     * Populate the form from the item given by the request key.
     * 
     * @throws Exception
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal;
        ViPRServiceForm form = (ViPRServiceForm)baseForm;

        String pkid = request.getParameter("key");
        // originalPkid is cleared whenever clone=1 is given or a key is present.
        if ((request.getParameter("clone") != null && request.getParameter("clone").equals("1")) || pkid != null) {
            form.setOriginalPkid(null);
        }

        // A copy needs both clone=1 and a key to copy from. Either one alone leaves iscopied
        // false.
        if (request.getParameter("clone") != null && request.getParameter("clone").equals("1") && pkid != null) {
            form.setIscopied(true);
        } else {
            form.setIscopied(false);
        }
        retVal = form.populate(pkid);
        // get members.
        if (pkid != null && pkid.length() > 0) {
            // Uses form.getPkid() as set by populate rather than the raw request key. The copied
            // flag picks which id column the options carry as values.
            ArrayList selList = getSelectedDIDPatternGroupList(form.getPkid(), form.getIscopied());
            form.setSelpubdidpatterngrouplist(selList);
        }

        // if item was copied, mark list as dirty.
        if (form.getIscopied()) {
            // Marking a copy dirty makes doUpdate write its member rows on save. Otherwise
            // doUpdate leaves the map table untouched unless the flag is changed to "1" before
            // saving.
            form.setDirtyPubGrpList("1");
        } else {
            form.setDirtyPubGrpList("0");
        }

        return retVal;
    }

    /**
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
     */
    @Override
    public void insert() throws Exception {
        // The GUID is assigned before doUpdate, so the service row and any map rows inserted in
        // the same transaction refer to the same id.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
     */
    @Override
    public void update() throws Exception {
        doUpdate(false);
    }

    /**
     * perform an update or an insert
     */
    protected void doUpdate(boolean isNew) throws Exception {
        ViPRServiceForm form = (ViPRServiceForm)m_form;
        String sqlViPRService = "";
        CCMConnector con = new CCMConnector();

        vf.setTable(form.getPrimaryTable());

        try {
            inputMap = getInput(form);

            // The service row and the member changes share one transaction. An exception in either
            // is logged, rolled back and rethrown.
            con.beginTransaction();

            // insert/update the ViPR service record
            if (isNew) {
                sqlViPRService = vf.buildInsertString(inputMap);
            } else {
                sqlViPRService = vf.buildUpdateString(inputMap);
            }
            int rows = con.executeUpdate(sqlViPRService);

            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            // Zero or negative row counts are only logged; the transaction still commits, and the
            // member list is still reconciled.
            if (rows == 0) {
                LOG.warn("update retuned zero. Item not found.");
            } else if (rows < 0) {
                LOG.warn("update retuned negative number, possible error occurred during update.");
            }

            // If needed, update member list.
            if (form.getDirtyPubGrpList().equals("1")) {
                updatePublishedDIDGroupList(con, form);
            }

            LOG.debug("commit transaction.");
            con.commitTransaction();

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }

    }

    /**
     * get the selected DID Pattern Group list.
     */
    private ArrayList getSelectedDIDPatternGroupList(String pkid, boolean isCopied) throws Exception {
        ArrayList selectedList = null;

        StringBuffer sql = new StringBuffer(256);
        if (isCopied) {
            sql.append(COPIED_MEMBERS).append(" = '").append(escapeSql(pkid)).append("' ").append(ORDER_BY);
        } else {
            sql.append(SELECTED_MEMBERS).append(" = '").append(escapeSql(pkid)).append("' ").append(ORDER_BY);
        }

        try {
            // Each option's value comes from the pkid column and its text from name, in
            // fkviprpublisheddidpatterngroup order.
            selectedList = DropDownListDBCollection.getOptList(sql.toString(), "pkid", "name");
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading selected published DID Pattern groups. " + e);
            }
            throw e;
        }

        return selectedList;
    }

    /**
     * Compute the list of added and removed members and update DB.
     */
    private void updatePublishedDIDGroupList(CCMConnector con, ViPRServiceForm _form) throws Exception {
        PreparedStatement pstmt = null;
        int rows;
        int k;

        // Old members are this service's map-row pkids. Each semicolon-separated entry from the
        // form that matches one, ignoring case, is kept. Each entry that matches none is inserted
        // as a new map row, with the entry as the group reference. Whatever is left in oldMem is
        // then deleted. Example: old [m1, m2] and selection "m1;g3" keep m1, insert g3 and delete
        // m2.
        try {
            // get the list of old members.
            List oldMem = getOldMembers("pkid", "ViprServiceDIDPatternGroupMap", "fkviprservice", _form.getPkid());

            // if there are any new members inserted, edit list and prepare for insert.
            if (_form.getSelectedpubdidpatterngroupval() != null && _form.getSelectedpubdidpatterngroupval().length() > 0) {
                // if there are members selected.
                // create new list.
                String[] newMem = _form.getSelectedpubdidpatterngroupval().split(";");
                boolean found;
                for (int j = 0; j < newMem.length; j++) {
                    found = false;
                    for (k = 0; k < oldMem.size(); k++) {
                        // if entry found, remove from old list.
                        if (newMem[j].equalsIgnoreCase((String)oldMem.get(k))) {
                            found = true;
                            // Removing the match protects it from the deletion loop below and lets
                            // each old row be matched at most once.
                            oldMem.remove(k);
                            break;
                        }
                    }

                    // if not in old list, insert new.
                    if (!found) {
                        pstmt = con.prepareStatement(INSERT_MEMBER);
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(2, _form.getPkid());
                        pstmt.setString(3, newMem[j]);
                        rows = pstmt.executeUpdate();

                        LOG.debug("Added " + rows + " DID group members.");
                    }
                }
            }

            // delete old members that were removed.
            for (k = 0; k < oldMem.size(); k++) {
                String member = (String)oldMem.get(k);
                // Empty ids are skipped rather than sent as a delete key.
                if (member.length() > 0) {
                    pstmt = con.prepareStatement(DELETE_MEMBER);
                    pstmt.setString(1, (String)oldMem.get(k));
                    rows = pstmt.executeUpdate();

                    LOG.debug("Deleted " + rows + " DID group members.");
                }
            }
        } catch (Exception e) {
            LOG.error("Exception thrown in updatePublishedDIDGroupList. " + e);
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }

    /**
     * Get the existing list of members.
     * 
     * @param selFld
     * @param table
     * @param keyName
     * @param pkid
     * 
     * @return List
     */
    private List getOldMembers(String selFld, String table, String keyName, String pkid) throws Exception {
        // Collects the selFld column of every row whose keyName equals pkid, in result order. Only
        // pkid is escaped, so selFld, table and keyName must be fixed column and table names from
        // the caller.
        List oldMems = new ArrayList();
        FastAccess list = new FastAccess();

        String sql = "SELECT " + selFld + " FROM " + table + " WHERE " + keyName + " = '" + escapeSql(pkid) + "'";

        list.selectCustom(sql);

        while (!list.isEOF()) {
            oldMems.add(list.getCurrentItem().getStringVal(selFld));
            list.moveNext();
        }
        return oldMems;
    }

    /**
	 * core method to update activate
	 * 	 
	 * @throws Exception
	 */
    public void updateActivate() throws Exception {
        ViPRServiceForm form = (ViPRServiceForm)m_form;
        CCMConnector con = new CCMConnector();

        // Only "true", in any letter case, stores 't'; any other value stores 'f'.
        String activateValue = "f";
        if (form.getActivate().equalsIgnoreCase("true")) {
            activateValue = "t";
        }
        String sql = " UPDATE  ViPRService  set activate = '" + activateValue + "'   WHERE pkid  = '" + escapeSql(form.getPkid()) + "'";

        try {
            // Runs as one statement without beginTransaction, unlike doUpdate.
            con.executeUpdate(sql);
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.close();
            throw e;
        } finally {
            con.close();
        }
    }

    /**
     * Double single quotes so the value can be used inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Null passes through as null. Otherwise O'Brien becomes O''Brien, which fits inside the
        // single-quoted literals built in this class.
        return value == null ? null : value.replace("'", "''");
    }

}
