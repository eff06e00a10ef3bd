/*
 * Loads and saves two mobility number-plan entries, a DTMF access number and a handoff number,
 * which sit side by side in one form. select fills the form from the numplan table by pattern
 * usage and records each row's pkid, so a later save knows whether that row already exists. On
 * save, each entry on its own becomes an update, an insert, a delete or nothing, depending on
 * whether a pkid was loaded and whether the number was left blank. Updates and inserts alone go
 * straight to the base handler; any delete puts every statement into one transaction on a single
 * connector.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MobilityConfigForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form-level business rules and Database interaction methods
 * for the mobility config form
 */
public class MobilityConfigFormHandler extends BaseFormHandler
{
    private final Log log = LogFactory.getLog(MobilityConfigFormHandler.class);

    public MobilityConfigFormHandler(MobilityConfigForm form)
    {
        super(form);
    }

    /**
     * The request and statement id are not used; the form is filled only from the database and the
     * method always returns true.
     */
    public boolean select(HttpServletRequest request,
                          BaseItemForm form,String selectStatement_ID)
            throws Exception
    {
        MobilityConfigForm mobilityConfigForm = (MobilityConfigForm) form;
        populateDnInfo(mobilityConfigForm);
        return true;
    }

    public void insert() throws Exception
    {
        doUpdate();
    }

    public void update() throws Exception
    {
        doUpdate();
    }

    /**
     * Shared by insert and update because each entry's action depends on the pkids loaded into the
     * form, not on which operation was called. Example: a DTMF pkid was loaded and the DTMF number
     * is now "  ", while no handoff pkid exists and the handoff number is "5000"; the DTMF pkid
     * goes to deleteList and an insert for "5000" goes to sqlList. A blank number with no pkid
     * produces nothing.
     */
    protected void doUpdate() throws Exception
    {
        MobilityConfigForm mobilityConfigForm = (MobilityConfigForm) m_form;
        HashMap hm = new HashMap();
        LinkedList sqlList = new LinkedList();
        LinkedList<String> deleteList = new LinkedList<String>();
        // vf builds its SQL against the form's primary table, and the delete statement below
        // reuses the same table name.
        vf.setTable(mobilityConfigForm.getPrimaryTable());

        hm.put("dnorpattern", mobilityConfigForm.getDnorpattern_dtmf());
        hm.put("fkroutepartition", mobilityConfigForm.getFkroutepartition_dtmf());
        // Handle dtmf information first
        if( (mobilityConfigForm.getDnorpattern_dtmf_pkid() != null) &&
                (mobilityConfigForm.getDnorpattern_dtmf_pkid().length() > 0) ) { // We have a previous value
            hm.put("pkid", mobilityConfigForm.getDnorpattern_dtmf_pkid());
            if( mobilityConfigForm.getDnorpattern_dtmf().trim().length() == 0) { // We need to clear the directory number
                deleteList.addLast(mobilityConfigForm.getDnorpattern_dtmf_pkid());
            }
            else {
                sqlList.addLast(vf.buildUpdateString(hm));
            }
        }
        else if( mobilityConfigForm.getDnorpattern_dtmf().trim().length() > 0) { // We need to insert this initial configuration
            // The pattern-usage type is set only on insert; the update statement for an existing
            // row carries just the number, the partition and the pkid.
            hm.put("tkpatternusage", String.valueOf(TypePatternUsage.PATTERN_MOBILITY_DTMF));
            sqlList.addLast(vf.buildInsertString(hm));
        }

        // Handle handoff information
        hm.clear();
        hm.put("dnorpattern", mobilityConfigForm.getDnorpattern_handoff());
        hm.put("fkroutepartition", mobilityConfigForm.getFkroutepartition_handoff());
        if( (mobilityConfigForm.getDnorpattern_handoff_pkid() != null) &&
                (mobilityConfigForm.getDnorpattern_handoff_pkid().length() > 0) ) { // We have a previous value
            hm.put("pkid", mobilityConfigForm.getDnorpattern_handoff_pkid());
            if( mobilityConfigForm.getDnorpattern_handoff().trim().length() == 0) { // We need to clear the directory number
                deleteList.addLast(mobilityConfigForm.getDnorpattern_handoff_pkid());
            }
            else {
                sqlList.addLast(vf.buildUpdateString(hm));
            }
        }
        else if( mobilityConfigForm.getDnorpattern_handoff().trim().length() > 0) { // We need to insert this initial configuration
            hm.put("tkpatternusage", String.valueOf(TypePatternUsage.PATTERN_MOBILITY_HANDOFF));
            sqlList.addLast(vf.buildInsertString(hm));
        }
        // With no deletes there is nothing to group, so the collected statements go to
        // executeUpdate as they are, and an empty list is skipped.
        if( deleteList.isEmpty() ) {
            if( sqlList.size() > 0 ) {
                executeUpdate(sqlList);
            }
            return;
        }
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            con.beginTransaction();
            // The base handler's own transactions are switched off and it is handed this connector
            // before executeUpdate runs below, inside the transaction just begun.
            setTransactionsEnabled(false);
            setConnector(con);
            PreparedStatement pstmt = con.prepareStatement("Delete from " + vf.getTable() + " where pkid=?");
            // Deletes run before the updates and inserts, and all of them are committed together.
            for( String deletePkid : deleteList ) {
                pstmt.setString(1, deletePkid);
                pstmt.executeUpdate();
            }
            if( sqlList.size() > 0 ) {
                executeUpdate(sqlList);
            }
            con.commitTransaction();
        }
        catch(Exception e) {
            if( con != null ) {
                try {
                    con.rollbackTransaction();
                }
                catch(SQLException sqle) {
                    log.error("Could not rollback transaction", sqle);
                }
            }
            throw e;
        }
        finally {
            if( con != null ) con.close();
        }
    }

    /**
     * Populate the form information with any existing DN or pattern configuration.
     * @param form <code>MobilityConfigForm</code>
     * @throws Exception
     */
    private void populateDnInfo(MobilityConfigForm form) throws Exception
    {
        CCMConnector con = null;
        String sql = "SELECT pkid, dnorpattern, fkroutepartition FROM numplan WHERE tkpatternusage=";
        try {
            con = new CCMConnector();
            // Handle handoff
            ResultSet rs = con.executeQuery(sql + 16L);
            if (rs.next()) {
                form.setDnorpattern_handoff_pkid(rs.getString("pkid"));
                form.setDnorpattern_handoff(rs.getString("dnorpattern"));
                form.setFkroutepartition_handoff(rs.getString("fkroutepartition"));
                form.setPkid(form.getDnorpattern_handoff_pkid());  // set the pkid for parent class
            }
            else
            {
                // With no stored row only the partition is nulled; the number and pkid fields keep
                // whatever the form already held.
                form.setFkroutepartition_handoff(null);
            }
            if (rs != null)
            {
                rs.close();
            }
            // Handle DTMF Access Number
            rs = con.executeQuery(sql + 17L);
            if (rs.next())
            {
                form.setDnorpattern_dtmf_pkid(rs.getString("pkid"));
                form.setDnorpattern_dtmf(rs.getString("dnorpattern"));
                form.setFkroutepartition_dtmf(rs.getString("fkroutepartition"));
                form.setPkid(form.getDnorpattern_dtmf_pkid());  // set the pkid for parent class
            }
            else {
              form.setFkroutepartition_dtmf(null);
            }
        } catch(Exception e){
            log.error(e);
            throw e;
        } finally {
            if (con !=null) con.close();
        }
    }
}
