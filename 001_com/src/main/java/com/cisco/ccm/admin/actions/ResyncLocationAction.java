/*
 * Handles a Struts request that flips one location's resync toggle between "t" and "f", then sends
 * the user back to that location's edit page. It loads the location list onto the request and
 * reads the current toggle by pkid. It writes the opposite value over the same connection and
 * closes the connector if one was opened. Errors in the database steps are passed to
 * handleException instead of being thrown, so the forward is still returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.LocationFormHandler;
import com.cisco.ccm.admin.forms.LocationForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class ResyncLocationAction extends BaseAction
{
    private static final Log LOG = LogFactory.getLog(ResyncLocationAction.class);
    private static final String TABLE_NAME = "aarneighborhood";
    
    /** 
     * Method execute flips the resync toggle of the location and
     * returns to the location page.
     * 
     * @param mapping Object
     * @param form Object
     * @param request Object
     * @param response Object
     * 
     * 
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        LocationForm myform = (LocationForm) form;
        LocationFormHandler.populateLrList(request, myform);
        CCMConnector con = null;
        String pkid = myform.getPkid();
        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement();
            
            /** Check status of location resync toggle*/
            PreparedStatement select = stmt.getConnection().prepareStatement("Select resynctoggle from location where pkid=?");
            select.setString(1, pkid);
            ResultSet rs = select.executeQuery();
            // If no location row has this pkid, nothing is updated and the action still forwards.
            if (rs.next()) {
                String rt = rs.getString("resynctoggle");
                // Only "f" or "F" becomes "t"; any other stored value, such as "t" or "T", becomes
                // "f".
                String rtNew = "f";
                LOG.debug("RT :: " + rt);
                if (rt.equalsIgnoreCase("f")) {
                    rtNew = "t";
                }
               
                String sql = "UPDATE location SET resyncToggle = ? where pkid = ?";
                
                LOG.debug("SQL :: " + sql);
                PreparedStatement update = stmt.getConnection().prepareStatement(sql);
                update.setString(1, rtNew);
                update.setString(2, pkid);
                update.executeUpdate();
            }
        } catch (Exception e) { 
            // The error is recorded under the "error.retrieve" key and execution falls through to
            // the forward below.
            handleException(e, request, "error.retrieve");
        } finally {
            if (con != null) { con.close(); }
        }
        
        /** Forward back to location page. */
        ActionForward forward = mapping.findForward("success");
        // Keeps the name and redirect flag of the "success" forward but swaps in a path with the
        // key, e.g. pkid "abc" gives "/locationEdit.do?key=abc".
        ActionForward location = new ActionForward(forward.getName(), "/locationEdit.do?key=" + myform.getPkid(), forward.getRedirect());
        return location;
    }
}
