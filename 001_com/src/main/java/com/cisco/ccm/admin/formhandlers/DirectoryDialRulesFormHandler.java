/*
 * Handles the directory dial rule form: defaults, loading one rule by key, and keeping rule
 * priorities ordered on insert and delete. insert reads the highest priority among
 * applicationdialrule rows of kind 2, gives the new rule the next number and then runs the base
 * insert. delete runs the base delete and then asks ReorderDialRules to reorder priorities for the
 * same kind 2. select takes the pkid from the "key" request parameter and lets the form populate
 * itself.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DirectoryDialRulesForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ReorderDialRules;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryDialRulesFormHandler extends BaseFormHandler {

    private static final Log LOG =
        LogFactory.getLog( DirectoryDialRulesFormHandler.class );
    private static final String KEY = "key";
    /**
     * Kept as a String because the form's digit count setter takes text.
     */
    private static final String ONE = "1";

    public DirectoryDialRulesFormHandler( DirectoryDialRulesForm form ) {
        super( form );
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
     */
    public void initDefaults() throws Exception {
        // The base defaults run first, so the digit count set below is applied after them.
        super.initDefaults();
        DirectoryDialRulesForm form = (DirectoryDialRulesForm) m_form;
        // We want 1 digit as default
        form.setNumofdigits( DirectoryDialRulesFormHandler.ONE );
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(HttpServletRequest, BaseItemForm, String)
     */
    public boolean select( HttpServletRequest request, BaseItemForm baseForm, String mappingParam ) throws Exception {
        boolean retVal = false;
        DirectoryDialRulesForm form = (DirectoryDialRulesForm) baseForm;

        //read the pkid
        String pkid = request.getParameter( DirectoryDialRulesFormHandler.KEY );
        retVal = form.populate( pkid );
        return retVal;
    }

    public void insert() throws Exception {
        DirectoryDialRulesForm form = ( DirectoryDialRulesForm) m_form;
        CCMConnector con = null;
        int nextOrder = 0;
        try {
            //get the connection
            con = new CCMConnector();

            //get the max order
            String sql =
                "SELECT * FROM applicationdialrule WHERE tkapplicationdialrule = ? ORDER BY priority DESC";
            PreparedStatement stmt = con.prepareStatement( sql );
            // Binds the same kind value that delete later passes to the reorder.
            stmt.setLong( 1, 2L );
            ResultSet rs = null;
            rs = stmt.executeQuery();
            // With no existing rules nextOrder stays 0 and becomes 1; with a highest priority of 7
            // the new rule gets 8.
            if (rs.next()) {
                nextOrder = rs.getInt( "priority" );
            }
            nextOrder++;
            rs.close();
            rs = null;
            stmt.close();

            //now let super class's insert take place
            form.setPriority( String.valueOf( nextOrder ) );
            super.insert();
        } catch (SQLException sqle) {
            // An SQLException is logged and rethrown, so the caller sees the failure.
            LOG.error( sqle );
            throw sqle;
        } finally {
            // The connection is closed whether the insert succeeds or throws.
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
     */
    public int delete() throws Exception {
        int rowsDeleted = 0;
        rowsDeleted = super.delete();
        //reorder the dialrules if required
        ReorderDialRules.reorderDialRulePriority( 2L );
        return rowsDeleted;
    }

}
