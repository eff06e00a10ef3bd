/*
 * Marks directory numbers as secure. The form supplies numbers one per line; each is looked up in
 * numplan, and those found and not yet in tapssecurenumplan are queued for insert. All queued
 * inserts run in one executeUpdate call at the end. select reads the request's "key" parameter,
 * and show reports whether the primary table holds that pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKtapssecureForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKtapssecureFormHandler extends BaseFormHandler {
    
    private static final Log LOG = 
        LogFactory.getLog(BULKtapssecureFormHandler.class);
    
  

    /**
     * The Constructor.
     *
     * @param form the form handled
     */
    public BULKtapssecureFormHandler(BULKtapssecureForm form) {
        super(form);
    }

    /**
     * Returns true only when show finds a row with the request's "key" value as its pkid.
     */
    public boolean select(HttpServletRequest request, 
                          BaseItemForm     baseForm, 
                          String           mappingParam) throws Exception {

        boolean retVal = false;
        BULKtapssecureForm form = (BULKtapssecureForm) baseForm;
        String pkid = request.getParameter("key");

        retVal = this.show(pkid, form);
        return retVal;
    }

    private boolean show(String pkid, BULKtapssecureForm form) throws Exception {
        try {
            // The retrieved ItemObj is dropped, so only the found or not-found result leaves this
            // method.
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            if ( !rp.retrieve("pkid", pkid) ) {
                return false;
            }
            return true;
        } catch (Exception e) {   
            // Logged only at debug level, then rethrown.
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            throw e;
        }
   }

    /**
     * Takes no request; everything comes from m_form and the connection opened here.
     */
    public void insert() throws Exception {
        CCMConnector               con = new CCMConnector();
        try {
            BULKtapssecureForm form =
            (BULKtapssecureForm) m_form;
            
            ArrayList l = new ArrayList();
            Statement stm = null;
            Statement stmt = null;
            ResultSet Rs   = null;
            ResultSet Rst  = null;
            String strQuery = null;
            String strDirectory     = form.getDirectorynumber();
			// Splitting on \n and trimming each piece keeps Windows line endings and surrounding
			// spaces out of the number that is looked up.
			String[] strArrList     = strDirectory.split("\n");
            String sql              = null;
            for(int i=0;i<strArrList.length;i++){
                String strTemp = strArrList[i].trim();
                // Single quotes are doubled so the number stays inside the SQL string literal
                strQuery = "Select pkid from numplan where dnorpattern='" + strTemp.replace("'", "''") + "'";
                // A new statement and result set are opened for each line and are closed
                // before the next line; the connection is closed in finally.
                stm        = con.createStatement();
                Rs         = stm.executeQuery(strQuery);
                // Only the first matching numplan row is used; a number with no match is skipped
                // without error.
                if(Rs.next()){
                    String strId = Rs.getString("pkid");
                    strQuery = "Select fknumplan from tapssecurenumplan where fknumplan = '"+strId+"' ";
                    stmt        = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    Rst         = stmt.executeQuery(strQuery);
                    // The check sees only rows already in the table, so a number listed twice in
                    // the input passes it both times, because queued inserts run only at the end.
                    if(!Rst.next()){
                        // No column list is given: the values are a new GUID as pkid followed by
                        // the numplan pkid.
                        sql = "INSERT INTO tapssecurenumplan VALUES ('" + new RandomGUID(false).toString() + "','" + strId + "')";
                        l.add(sql);
                    }
                    Rst.close();
                    stmt.close();
                }
                Rs.close();
                stm.close();
            }
            // If nothing was queued, the list passed here is empty.
            int rows = executeUpdate(l);
            LOG.debug("Number of rows affected is: " + rows);
        } catch (Exception e) {
            // Errors are logged and rethrown; the connection is still closed in finally.
            LOG.error(e);
            throw e;
        } finally {
        	if (con != null) { con.close();	}
        }
    }
}
