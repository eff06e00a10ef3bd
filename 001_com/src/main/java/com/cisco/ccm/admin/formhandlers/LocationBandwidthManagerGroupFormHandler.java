/*
 * Fills the form behind the location bandwidth manager group screen with the servers that have
 * service 210, and with the active flag for each of the form's chosen active and standby servers.
 * select first runs the parent's select, then builds the server list, then opens one connector and
 * runs the same lookup once for each chosen server. Database errors inside the lookups are logged
 * rather than rethrown, so the screen still renders with whatever flags were set.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LocationBandwidthManagerGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form Handler that handles the LocationBandwidthManagerGroupForm screen
 */
public class LocationBandwidthManagerGroupFormHandler extends BaseFormHandler 
{
	private static final Log LOG = LogFactory.getLog(LocationBandwidthManagerGroupFormHandler.class);

	// Buffer size for StringBuffer
	private static final int BUFFER_SIZE = 512;
	
	
	/**
	 * Constructor for this class
	 * 
	 */
	public LocationBandwidthManagerGroupFormHandler(LocationBandwidthManagerGroupForm form){
		   super(form);
	}
	
	/**
	 * Overrides the select method inherited from the parent class
	 */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) 
	    throws Exception
	{
	    super.select(request,form, mappingParam);
	    
	    LocationBandwidthManagerGroupForm lbmgForm = (LocationBandwidthManagerGroupForm) form;
	    
	    CCMConnector connector = null;
	    ResultSet rs = null;
	    //setup active server list
	    
	    lbmgForm.setServerList(buildServerList());
	    
	    try {
	        connector = new CCMConnector();
            PreparedStatement lbmGroup = null;
            String sqlSelect = null;
           
            // A null or empty selection skips the lookup and leaves the form's flag for that
            // server unchanged.
            if (lbmgForm.getFkprocessnode_active() != null && !lbmgForm.getFkprocessnode_active().isEmpty())
            {
                boolean isactive = true;
                sqlSelect = "SELECT isactive FROM processnodeservice WHERE fkprocessnode=? AND tkservice = ?" ;
                lbmGroup = connector.prepareStatement(sqlSelect);
                lbmGroup.setString(1, lbmgForm.getFkprocessnode_active());
                // LBM service
                lbmGroup.setLong(2, 210L);
                LOG.debug(sqlSelect);
                // If no processnodeservice row matches, isactive keeps its default of true, so a
                // server without the service entry is still reported as active.
                rs = lbmGroup.executeQuery();
                //by default if nothing is found, we will assume the server is active
                if (rs.next())
                    isactive = rs.getBoolean("isactive");
                lbmgForm.setFkprocessnode_active_isactive(isactive);
            }
            
            // The standby lookup repeats the active one with the same statement text, reusing the
            // statement variable and the connector.
            if (lbmgForm.getFkprocessnode_standby() != null && !lbmgForm.getFkprocessnode_standby().isEmpty())
            {
                boolean isactive = true;
                sqlSelect = "SELECT isactive FROM processnodeservice WHERE fkprocessnode=? AND tkservice = ?" ;
                lbmGroup = connector.prepareStatement(sqlSelect);
                lbmGroup.setString(1, lbmgForm.getFkprocessnode_standby());
                // LBM service
                lbmGroup.setLong(2, 210L);
                LOG.debug(sqlSelect);
                rs = lbmGroup.executeQuery();
                //by default if nothing is found, we will assume the server is active
                if (rs.next())
                    isactive = rs.getBoolean("isactive");
                lbmgForm.setFkprocessnode_standby_isactive(isactive);
            }
	    }
        catch (Exception e)
        {
            // Errors are swallowed here. A failed lookup leaves the remaining flags at whatever
            // the form already held, and select still returns true.
            LOG.error(e.getStackTrace(), e);
        }
        finally
        {
            // Close failures are caught separately so they cannot replace the outcome of the
            // lookups.
            try
            {
                if (rs != null)
                   rs.close();
                if (connector != null)
                   connector.close();
            }
            catch (Exception e)
            {
                LOG.error("caught exception during DB connection close", e);
            }
        }
        
        return true;
	}
	
    /**
     * Builds a list of Servers that have the LBM Service configured, read from
     * the database.
     * 
     * @return list of LBM servers found
     */
	 private static ArrayList buildServerList() throws Exception
	 {
	     StringBuffer sb = new StringBuffer(BUFFER_SIZE);
	        
	        sb.append("SELECT processnodeservice.fkprocessnode, processnodeservice.isactive")
	        .append(" FROM processnodeservice").append(" WHERE processnodeservice.tkservice = 210");        
	        
	        // All rows for service 210 are read, whether active or not; getOptList is given
	        // fkprocessnode and isactive as the columns to build each option from.
	        ArrayList ls = DropDownListDBCollection.getOptList(sb.toString(), "fkprocessnode", "isactive");
	        
	        return ls;
	 }
}
