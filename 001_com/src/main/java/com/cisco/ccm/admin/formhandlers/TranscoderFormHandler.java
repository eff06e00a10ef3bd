/*
 * Saves transcoder devices from a submitted admin form by copying the form's fields onto a Device
 * and its DeviceXML record. Both insert and update call doUpdate. They differ only in the isNew
 * flag, and insert first gives the form a fresh random GUID as its pkid. doUpdate sets the
 * Device's product, name, description, pool, config, trust flag and media mixer stream cap. It
 * then builds product-specific XML from the request and writes the device, followed by the XML.
 * Every method reads the form held by the base handler (m_form), and its pkid links the Device and
 * DeviceXML records.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TranscoderForm;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TranscoderFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(TranscoderFormHandler.class);

    /**
     * TranscoderFormHandler constructor.
     * 
     * @param form
     */
    public TranscoderFormHandler(TranscoderForm form)
    {
        super(form);
    }

    /**
     * Delete the device represented by this Form instance.
     */
    public int delete() throws Exception
    {
        LOG.debug("Delete Transcoder");
        int rows = 0;
        Device dev = new Device(m_form.getPkid());
        dev.delete();
        return rows;
    }

    /**
     * Insert the device represented by this Form instance.
     * New PKID is set for the form.
     * 
     * @param request
     * @param form
     * @throws Exception
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        LOG.debug("Insert Transcoder");

        // The new identifier is set on the form before the Device is built here and the DeviceXML
        // is built in doUpdate, so both get the same pkid.
        m_form.setPkid(new RandomGUID(false).toString());

        Device dev = new Device(m_form.getPkid());

        try
        {
            doUpdate(true, dev, request);
        }
        catch(Exception e)
        {
            // Clearing the pkid on failure keeps the form from carrying an identifier for a device
            // that was never stored. The exception is then rethrown unchanged.
            m_form.setPkid("");
            throw e;
        }
    }

    /**
     * Update the device represented by this Form instance.
     * 
     * @param request
     * @param form
     * @throws Exception
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        Device dev = new Device(m_form.getPkid());
        try
        {
            doUpdate(false, dev, request);
        }
        catch (Exception e)
        {
            LOG.warn("Exception is" + e.getMessage());
            throw e;
        }
    }

    /**
     * This function is used to insert/update a record in the database.
     * 
     * @param isNew
     *            If true, perform an insert. Otherwise, perform an update.
     * @throws Exception
     */
    private void doUpdate(boolean isNew, Device dev, HttpServletRequest request) throws Exception
    {
    	TranscoderForm form = (TranscoderForm) m_form;
        long penum = form.getProductenum();
        int maxStreams = 0;
        String name = null;

        LOG.debug("Product enum is:" + penum);
        dev.setProduct(penum);

        // Use the device name if given, otherwise fall back to the form name.
        if (form.getDevicename() != null && form.getDevicename().length() != 0)
        {
            name = form.getDevicename();
        }
        else
        	name = form.getName();
        
        LOG.debug("Transcoder Name being sent to the database is :" + name);

        // If both the device name and the form name are null or empty, setName is skipped and the
        // Device keeps whatever name it already had.
        if (name != null && name.length() > 0)
        {
            dev.setName(name);
        }
        
        // A null or empty description falls back to the form name, even when a separate device
        // name was chosen above.
        if ( ((form.getDescription() != null) && (form.getDescription().length()) != 0) )
        	dev.setDescription(form.getDescription());
        else
        	dev.setDescription(form.getName());
         
        if (form.getSploadinfo() != null)
            dev.setLoadInformation(form.getSploadinfo());

        dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
        dev.setDevicePoolID(form.getDevicepool());
        
        
        dev.setIsTrustedRelayPoint(form.getIstrustedrelaypoint());

          
        XMLInstanceParser psc = new XMLInstanceParser();
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        DeviceXML deviceXML = new DeviceXML(form.getPkid());

        deviceXML.setXML(xml);

        MediaMixer mm = dev.getMediaMixer();

        // Only SUMMIT MTP products take a stream cap from the form. For any other product
        // maxStreams stays 0, so a maxcap of "48" becomes 48 for SUMMIT and is ignored otherwise.
        // The subunit is set only on insert. Integer.parseInt throws NumberFormatException for a
        // non-numeric subunit or maxcap.
        if (penum == TypeProduct.PRODUCT_SUMMIT_MTP)
        {
            LOG.debug("Type is SUMMIT and subunit=" + form.getSubunit());
            if (isNew)
        	dev.setSubunit(Integer.parseInt(form.getSubunit()));
        	
            maxStreams = Integer.parseInt(form.getMaxcap());
        }
        
        mm.setMaxStreams(maxStreams);
  
        

        try
        {
            dev.update(form.getUpdateIgnoreList());
            deviceXML.update();
            
        }
        catch (Exception e)
        {
            // When a write fails, the product-specific entries parsed back from the generated XML
            // are stored on the request under productSpecific before the exception is rethrown.
            request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));
            LOG.error("Transcoder update failed. Error: " + e.getMessage());
            throw e;
        }
    }
}
