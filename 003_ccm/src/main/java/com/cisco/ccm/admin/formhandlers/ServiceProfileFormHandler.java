/*
 * Loads, displays and saves service profiles together with their per-service detail rows. select
 * reads a profile by its key, or builds fresh details when none exists, and publishes each
 * detail's display instances as indexed request attributes. insert and update both call populate
 * first. It rebuilds the detail list from the posted indexed parameters and turns each detail's
 * product-specific fields into XML. Only then is the profile written with its details, inside one
 * transaction on one connection. When the posted profile is marked default,
 * clearDefaultServiceProfile runs first in that same transaction.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ServiceProfileDetail;
import com.cisco.ccm.admin.beans.UCService;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ServiceProfileForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceProfileFormHandler extends BaseFormHandler 
{
    
    private static final Log LOG = LogFactory.getLog(ServiceProfileFormHandler.class);
    
    public ServiceProfileFormHandler(ServiceProfileForm form) throws IllegalArgumentException
    {
        super(form);
    }

    /**
     * Returns whether the keyed profile exists. False means the page shows a new profile whose
     * details come from createServiceProfileDetails; true means its stored details are loaded by
     * the same key. Only SQLException is logged here, but the connection is closed in finally on
     * any failure.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception
    {
        String pkid = request.getParameter("key");
        ServiceProfileForm spf = (ServiceProfileForm) form;
        CCMConnector conn = null;
        boolean spExists = false;
        
        try
        {
            conn = new CCMConnector();
            // The form fills itself from the key and reports whether a row was found; that flag
            // picks how the details are obtained and is also what select returns.
            spExists = spf.populate(pkid);
            
            List<ServiceProfileDetail> details = null;
            if(!spExists) details = ServiceProfileDetail.createServiceProfileDetails(conn);
            else details = ServiceProfileDetail.loadServiceProfileDetails(conn, pkid);
            
            for(int i = 0; i < details.size(); i++)
            {
                ServiceProfileDetail detail = details.get(i);
                
                ArrayList<DisplayInstance> instanceList = detail.loadXMLDisplayInstances(request);
                
                // The index in the name ties each instance list to its detail row, e.g.
                // "serviceProfileDetail[1].productSpecific" for the second detail, the same name
                // populate sets on postback.
                request.setAttribute("serviceProfileDetail[" + i + "].productSpecific", instanceList);
            }
            
            spf.setServiceProfileDetails(details);
            // the details as the rows serviceProfileDetail[i] the page posts back to populate
            request.setAttribute(ServiceProfileDetail.PREFIX, details);
        }
        catch(SQLException e)
        {
            LOG.error("Was not able to select ServiceProfile");
            
            throw e;
        }
        finally
        {
            if(conn != null) conn.close();
        }
        
        return spExists;
        
    }
    
    /**
     * Reads the row count from "serviceProfileDetail.length" and rebuilds each detail from
     * parameters prefixed "serviceProfileDetail[i]". A missing or non-numeric count makes parseInt
     * throw NumberFormatException, and a count of 0 leaves the form with an empty list. An XML
     * failure aborts, but a failed lookup of selectable services is only logged and that detail
     * keeps an empty list.
     */
    private void populate(ServiceProfileForm spf, HttpServletRequest request)
    {
        List<ServiceProfileDetail> details = new ArrayList<ServiceProfileDetail>();
        int spdLength = Integer.parseInt(request.getParameter("serviceProfileDetail.length"));
        for(int i = 0; i < spdLength; i++)
        {
            String spdParam = "serviceProfileDetail[" + i + "]";
            
            ServiceProfileDetail spd = ServiceProfileDetail.createFromRequest(request, spdParam);
            // On insert the form has no pkid yet, so this key may be null; insert overwrites it
            // with the new GUID before each detail is stored.
            spd.setFkUCServiceProfile(spf.getPkid());
            
            ArrayList<DisplayInstance> instanceList = new ArrayList<DisplayInstance>();
            try
            {
                // The posted product-specific fields of row i become the detail's XML, and the
                // display instances are then reloaded from that XML so a redisplayed page shows
                // what was posted.
                spd.setXml(buildDetailXMLString(request, i, spd.getProductSpecificCount(), spd.getFkUCServiceProfile()));
                instanceList = spd.loadXMLDisplayInstances(request);
            }
            catch(Exception e)
            {
                LOG.error("Was not able to populate XML for ServiceProfileDetail", e);
                // If the XML cannot be built, the whole save fails rather than storing the
                // detail with empty XML.
                throw new IllegalStateException("Was not able to populate XML for ServiceProfileDetail", e);
            }
            
            request.setAttribute(spdParam + ".productSpecific", instanceList);
            List<UCService> selectableServices = new ArrayList<UCService>();
            try
            {
                // This connection is opened once per detail and closed once the list is loaded.
                CCMConnector conn = new CCMConnector();
                try
                {
                    selectableServices = UCService.getUCServices(conn, spd.getTkUCService());
                }
                finally
                {
                    conn.close();
                }
            }
            catch(SQLException e)
            {
                LOG.error("Failed creating list of selectable services for TypeService: " + spd.getTkUCService(), e);
            }
            spd.setSelectableServices(selectableServices);
            details.add(spd);
        }
        
        spf.setServiceProfileDetails(details);
        request.setAttribute(ServiceProfileDetail.PREFIX, details);
    }

    
    /**
     * Writes the profile row and its details in one transaction so they commit together. The key
     * is generated here and set on the form first so each detail can take it as its foreign key.
     * On SQLException the key is set back to null, so the form carries no key for an uncommitted
     * row.
     */
    private void insert(final ServiceProfileForm spf) throws SQLException
    {
        PreparedStatement pstmt = null;
        CCMConnector conn = null;
        
        try
        {
            String sql = "INSERT INTO UCServiceProfile (pkid, name, description, isdefault) VALUES (?, ?, ?, ?)";
            
            conn = new CCMConnector();
            conn.beginTransaction();
            
            // Every existing row is made non-default before the new row is written, so after
            // commit the new profile is the only default.
            if("true".equals(spf.getIsdefault()))
            {
                clearDefaultServiceProfile(conn);
            }
            
            String pkid = new RandomGUID(false).toString();
            spf.setPkid(pkid);
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, pkid);
            pstmt.setString(2, spf.getName());
            pstmt.setString(3, spf.getDescription());
            // Only the exact string "true" counts; null or any other value stores false.
            boolean isdefault = "true".equals(spf.getIsdefault());
            pstmt.setBoolean(4, isdefault);
            pstmt.execute();
            
            for(ServiceProfileDetail spd : spf.getServiceProfileDetails())
            {
                spd.setFkUCServiceProfile(pkid);
                spd.insert(conn);
            }
            
            conn.commitTransaction();
        }
        catch(SQLException e)
        {
            spf.setPkid(null);
            
            LOG.error("Was not able to create ServiceProfile");
            
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                try { pstmt.close(); } catch (SQLException ex) { LOG.error("Was not able to close Statmement", ex); }
            }

            conn.close();
        }
    }
    
    /**
     * populate must run first, since the private insert stores only the details that populate
     * placed on the form.
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        ServiceProfileForm spf = (ServiceProfileForm) baseForm;
        
        populate(spf, request);
        insert(spf);
    }
    

    /**
     * Collects the product-specific list posted for detail row index and turns it into an XML
     * string tied to fkUCServiceProfile; productSpecificCount is only logged.
     */
    private String buildDetailXMLString(HttpServletRequest req, int index, int productSpecificCount, String fkUCServiceProfile) throws Exception
    {
        XMLInstanceParser psc = new XMLInstanceParser(req);
        LOG.debug("PSC :: " + productSpecificCount);
        ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(req, "serviceProfileDetail", index);
        return psc.getXMLString(productSpecific, fkUCServiceProfile);
    }

    
    /**
     * Updates name, description and default flag by pkid, then saves each detail as an upsert. A
     * detail whose update touches no row is inserted, so details added since the profile was
     * created get stored. No detail rows are deleted here, and all writes share one transaction.
     */
    private void update(ServiceProfileForm spf, HttpServletRequest request) throws SQLException
    {
        String sql = "UPDATE UCServiceProfile SET name = ?, description = ?, isdefault = ? WHERE pkid = ?";
        PreparedStatement pstmt = null;
        CCMConnector conn = null;
        
        boolean isdefault = "true".equals(spf.getIsdefault());
        
        try
        {
            conn = new CCMConnector();
            conn.beginTransaction();
            
            if(isdefault)
            {
                clearDefaultServiceProfile(conn);
            }
            
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, spf.getName());
            pstmt.setString(2, spf.getDescription());
            pstmt.setBoolean(3, isdefault);
            pstmt.setString(4, spf.getPkid());
            
            pstmt.executeUpdate();
            
            List<ServiceProfileDetail> details = spf.getServiceProfileDetails();
            for(int i = 0; i < details.size(); i++)
            {
                ServiceProfileDetail detail = details.get(i);
                int rowCnt = detail.update(conn);
                if(rowCnt == 0) detail.insert(conn);
            }
            
            conn.commitTransaction();
        }
        catch(SQLException e)
        {
            LOG.error("Was not able to update ServiceProfile");
            
            throw e;
        }
        finally
        {
            if(pstmt != null)
            {
                try { pstmt.close(); } catch (SQLException ex) { LOG.error("Was not able to close Statmement", ex); }
            }

            conn.close();
        }
    }
    
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        ServiceProfileForm spf = (ServiceProfileForm) baseForm;

        populate(spf, request);
        update(spf, request);
    }
    

    
    /**
     * Runs on the caller's connection without closing it, so inside insert or update it joins
     * their transaction; it clears the flag on every row, not just the current default.
     */
    public void clearDefaultServiceProfile(CCMConnector conn) throws SQLException
    {
        String sql = "UPDATE UCServiceProfile SET isdefault='f'";
        
        try
        {
            conn.executeUpdate(sql);
        }
        catch(SQLException e)
        {
            LOG.error("Was not able to clear default in UCServiceProfile");
            
            throw e;
        }     
    }


}
