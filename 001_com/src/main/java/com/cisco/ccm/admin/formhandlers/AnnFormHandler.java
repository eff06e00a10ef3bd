package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.AnnForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SupportedFeatureUtility;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnFormHandler extends BaseFormHandler
{

    private final static Log LOG = LogFactory.getLog(AnnFormHandler.class);
    private final static String DP_QUERY = "SELECT pkid, name FROM devicepool WHERE 1=1 ";
    
    public AnnFormHandler(AnnForm form)
    {
        super(form);
    }

    /**
     * Looks up the row of the primary table whose pkid is the request
     * parameter "key" and sets its column values on the form.
     * 
     * Also puts the device pool list and the supported features into the session.
     * 
     * @param request
     * @param baseForm
     * @param mappingParam
     * @return true if the row was found
     * @throws Exception
     */

    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean rc = false;
        AnnForm annform = (AnnForm) baseForm;
        String pkid = request.getParameter( "key" );
        // The device pool query is stored in the session even when no row matches the key.
        request.getSession().setAttribute("annDPQuery",DP_QUERY);
        
        try
        { 
            ItemObj rp = new ItemObj(annform.getPrimaryTable());
            // A null or unknown key leaves the form untouched and the method returns false, yet
            // the lists below are still loaded.
            if (rp.retrieve("pkid", pkid))
            {
                annform.setPkid(rp.getStringVal("pkid"));
                annform.setName(rp.getStringVal("name"));
                annform.setDescription(rp.getStringVal("description"));
                annform.setFkdevicepool(rp.getStringVal("fkDevicePool"));
                annform.setFklocation(rp.getStringVal("fkLocation"));
                annform.setFkprocessnode(rp.getStringVal("fkProcessNode"));
                //set the field which does not change after init in the hidden field
                //if the update fails, a reset could be occurred. 
                annform.setHiddenFkprocessnode(rp.getStringVal("fkProcessNode"));
                annform.setTkstatus_usetrustedrelaypoint(String.valueOf(rp.getLongVal("tkstatus_usetrustedrelaypoint")));
                rc = true;
             }
        
            if (LOG.isDebugEnabled())
            {
                LOG.debug("retrieving devicepool records");
            }
        
            String sql = "select pkid, name from devicepool";
        
            ArrayList dp = DropDownListDBCollection.getSearchOptionList(sql, "pkid", "name");
            request.getSession().setAttribute("dpCollection", dp);
                
            //setting supported features
            SupportedFeatureUtility sfu = SupportedFeatureUtility.getInstance();
            // 89 is the same product type that insert sets on the device.
            request.getSession().setAttribute("supportedFeatureHm",sfu.setSupportedFeatureHmByProductType(89));
    
            return rc;
        } catch(Exception e) {
            if (LOG.isDebugEnabled()) 
            {
                LOG.debug("Error occurred while reading " + annform.getPrimaryTable() + " from database. ",e);
            }
            // Any failure, including in the list loading, is wrapped as a ServletException.
            throw new ServletException(e);
        }
    }
    
    /**
     * Deletes the device.
     */
    public int delete() throws Exception
    {
        LOG.debug("delete!");
        int rows = 0;
        Device dev = new Device(m_form.getPkid());
        dev.delete();

        // Always returns 0; the device's own delete result is not counted.
        return rows;
    }


    /**
     * Inserts a new Device object.
     */
    public void insert() throws Exception
    {
        // A fresh pkid is set on the shared form before the device is built so the form carries
        // the new key afterwards.
        m_form.setPkid(new RandomGUID(false).toString());

        AnnForm form = (AnnForm) m_form;
        
        Device dev= new Device(form.getPkid());
            dev.setName(form.getName());
            dev.setDescription(form.getDescription());
            dev.setDevicePoolID(form.getFkdevicepool());
            dev.setProcessNodeID(form.getFkprocessnode());
            dev.setLocationID(form.getFklocation());
            dev.setProduct(89); //ANN
            // parseLong throws on an empty or non-numeric status, before anything is written.
            dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
            dev.update();

    }    
    
    /**
     * Updates the device from the form values.
     */
    public void update() throws Exception
    {
        AnnForm form = (AnnForm) m_form;
        
        Device dev= new Device(form.getPkid());
        dev.setName(form.getName());
        dev.setDescription(form.getDescription());
        dev.setDevicePoolID(form.getFkdevicepool());
        dev.setLocationID(form.getFklocation());
        dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
        
        // the process node is not changed by UPDATE;
        // on failure restore it from the hidden field.
        try {
            // The process node is never set here, so update cannot move the device to another
            // node.
            dev.update();
        } catch (Exception e) {
            form.setFkprocessnode(form.getHiddenFkprocessnode());
            throw e;
        }
            
    }
}
