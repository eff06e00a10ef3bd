/*
 * Manages audio codec preference lists. Each list is a row in the form's primary table plus
 * ordered codeclistmember rows, one per codec. select loads the list and joins its codecs into a
 * comma-separated string. insert and update both go through doUpdate, which writes the main row
 * and rebuilds the members in one transaction. delete refuses any list that a ProcessConfig
 * default codec list parameter points to.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.AudioCodecPrefListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AudioCodecPrefListFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(AudioCodecPrefListFormHandler.class);

    public AudioCodecPrefListFormHandler(AudioCodecPrefListForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        AudioCodecPrefListForm form = (AudioCodecPrefListForm) baseForm;
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");

        retVal = form.populate(pkid);

        // the list's codecs in preference order, as the save reads them back (e.g. "4,2")
        if (retVal && pkid != null) {
            // The member query runs only when populate succeeded and a key was given; otherwise
            // codeclistvalue is not set here.
            CCMConnector conn = new CCMConnector();
            try {
                PreparedStatement pstmt = conn.prepareStatement("SELECT tkcodec FROM codeclistmember WHERE fkcodeclist = ? ORDER BY preferenceorder");
                pstmt.setString(1, pkid);
                ResultSet rs = pstmt.executeQuery();
                StringBuilder codecs = new StringBuilder();
                while (rs.next()) {
                    // A comma is added before every value except the first, so no trailing
                    // separator is produced.
                    codecs.append(codecs.length() > 0 ? "," : "").append(rs.getString(1));
                }
                form.setCodeclistvalue(codecs.toString());
            } finally {
                conn.close();
            }
        }
        
        if(clone!=null)
        {
            // a clone is never treated as a standard list
            form.setIsstandard("false");
        }
        
        
        return retVal;
    }

    @Override
    final public void insert() throws Exception {
        // A fresh GUID is set first, so the main row and every codeclistmember row written by
        // doUpdate share this pkid.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    @Override
    final public void update() throws Exception {
        doUpdate(false);
    }

    @Override
    final public int delete() throws Exception {
        AudioCodecPrefListForm form = (AudioCodecPrefListForm) m_form;
                
        // check that audiocodecpreflist can be deleted (is not used as the inter or intra audio region default codec list in processconfig)
        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        // Both region default parameters hold a list pkid as paramvalue, and a match on either one
        // blocks the delete.
        String sql = "SELECT paramvalue FROM ProcessConfig WHERE paramname in ('InterAudioRegionDefaultCodecList', 'IntraAudioRegionDefaultCodecList')";
        try {
            conn = new CCMConnector();
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while ( rs.next()) {
                //CHECK THE PKID OF THE LIST TO BE DELETED
                if (form.getPkid().equals(rs.getString("paramvalue"))){
                    //throw exception and stop deletion
                    throw new AdminException(TypeAdminError.ADMIN_ERROR_CANT_DELETE_ACPL_SERVICE_PARAMETER);
                }
            }
        } finally {
            if( rs !=null ) {
                try { rs.close(); } catch ( SQLException ex) { LOG.error("Was not able to close ResultSet", ex);}
            }
            if ( pstmt != null ) {
                try { pstmt.close();} catch (SQLException ex) {LOG.error("Was not able to close Statmement", ex);}
            }
            conn.close();
        }

        // The base delete runs only when neither parameter referenced the list.
        return super.delete();
    }

    /**
     * Both insert and update funnel here. isNew picks between the INSERT and the UPDATE built from
     * the form input.
     */
    public void doUpdate(boolean isNew) throws Exception {
        AudioCodecPrefListForm form = (AudioCodecPrefListForm) m_form;
        vf.setTable(form.getPrimaryTable());

        CCMConnector con = null;
        PreparedStatement pstmt = null;


        try {
            con = new CCMConnector();
		// Build SQL
            inputMap = getInput(form);
            String sql = "";

            // The main row and the member rows are written inside this one transaction, which is
            // committed only after all of them.
            con.beginTransaction();

			// do action
            if (isNew) {
                sql = vf.buildInsertString(inputMap);
            } else {
                sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
            }
            con.executeUpdate(sql);

			// save codec list
            String codecString = form.getCodeclistvalue();
            // A null value leaves existing members untouched. An empty string deletes them all and
            // inserts none.
            if (codecString != null) {
                pstmt = con.prepareStatement("DELETE FROM codeclistmember WHERE fkcodeclist = ?");
                pstmt.setString(1, form.getPkid());
                pstmt.executeUpdate();

                pstmt = con.prepareStatement("INSERT INTO codeclistmember (tkcodec,preferenceorder,fkcodeclist) VALUES (?,?,?)");
                // Members are written in posted order, with preferenceorder counting from 1. For
                // example, "4,2" stores codec 4 at 1 and codec 2 at 2.
                int order = 1;
                String[] codecs = codecString.length() == 0 ? new String[0] : codecString.split(",");
                for (String codec : codecs) {
                    pstmt.setString(1, codec);
                    pstmt.setInt(2, order);
                    pstmt.setString(3, form.getPkid());
                    pstmt.executeUpdate();
                    order++;
                }
            }

            con.commitTransaction();

		} catch (SQLException sqle) {
            LOG.error("SQLException updating AudioCodecPrefList", sqle);
            // On an SQLException the transaction is rolled back and the original exception is
            // rethrown; a failed rollback is only logged.
            try { con.rollbackTransaction(); } catch ( SQLException e ) { LOG.error("Error rolling back transaction", e);}
            throw sqle;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException sqle){LOG.error("Error closing pstmt",sqle);}
            }
            
            if (con != null) {
                con.close();
            }
        }
    }

}
