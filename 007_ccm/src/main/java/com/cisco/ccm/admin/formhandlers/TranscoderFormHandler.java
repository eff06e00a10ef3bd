package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TranscoderForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**********************************************************/
/** SQL Wrapper for TranscoderForm						 */
/**********************************************************/

public class TranscoderFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(TranscoderFormHandler.class);

    /**
     * Constructor for TranscoderFormHandler
     */
    public TranscoderFormHandler(TranscoderForm form)
    {
        super(form);
    }

    /**
     * Delete the transcoder.
     * 
     * @return always 0
     */
    @Override
    public int delete() throws Exception
    {
        LOG.debug("Delete Transcoder");
        int rows = 0;
        Device dev = new Device(m_form.getPkid());
        dev.delete();

        return (rows);
    }

    /**
     * Inserts the form data into the database.
     * The PKID has not been created yet so create it now and set it in the form.
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        LOG.debug("Insert Transcoder");
        // The PKID is generated before the Device is built, so the Device and the form refer to
        // the same new row.
        m_form.setPkid(new RandomGUID(false).toString());
        Device dev = new Device(m_form.getPkid());

        try
        {
            doUpdate(true, dev, request);
        }
        catch (Exception e)
        {
            // If the write fails, the PKID is cleared so the form does not point at a row that was
            // never stored.
            m_form.setPkid("");
            throw e;
        }
    }

    /**
     * Updates the existing transcoder with the form data.
     */
    @Override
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
     * This is the generic "update" method. IT gets called for both
     * INSERT and UPDATE using a boolean to signify which operation.
     * @param isNew boolean for update or insert
     */
    private void doUpdate(boolean isNew, Device dev, HttpServletRequest request) throws Exception
    {
        TranscoderForm form = (TranscoderForm) m_form;
        long penum = form.getProductenum();
        int maxStreams = 0;
        String name = null;

        LOG.debug("Product enum is:" + penum);
        dev.setProduct(penum);

        // A non-empty device name wins over the form name. If both are blank, no name is set on
        // the device.
        if ((form.getDevicename() == null) || (form.getDevicename().length() == 0))
        {
            name = form.getName();
        }
        else
        {
            name = form.getDevicename();
        }
        LOG.debug("Transcoder Name being sent to the database is :" + name);

        if (name != null && name.length() > 0)
        {
            dev.setName(name);
        }

        // When the description is blank, the form name is used as the description.
        if ((form.getDescription() == null) || (form.getDescription().length() == 0))
        {
            dev.setDescription(form.getName());
        }
        else
        {
            dev.setDescription(form.getDescription());
        }

        // Only a null value is skipped here. An empty string is passed through, unlike the common
        // device config below.
        if (form.getSploadinfo() != null)
        {
            dev.setLoadInformation(form.getSploadinfo());
        }

        if ((form.getFkcommondeviceconfig() != null) && (form.getFkcommondeviceconfig().length() > 0))
        {
            dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
        }
        dev.setDevicePoolID(form.getDevicepool());
        dev.setIsTrustedRelayPoint(form.getIstrustedrelaypoint());

        XMLInstanceParser psc = new XMLInstanceParser();
        LOG.debug("PSC :: " + form.getProductSpecificCount());
        ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(request, "productSpecific", "com.cisco.ccm.admin.xmlhandler.DisplayInstance", form.getProductSpecificCount() + "");

        // Convert the products specific list to xml string
        String xml = psc.getXMLString(productSpecific);
        dev.setXML(xml);

        MediaMixer mm = dev.getMediaMixer();

        /* For software MTP devices the subunit (on insert) and the stream
         * capacity come from the form; otherwise the stream count stays 0.
         */
        if (penum == TypeProduct.PRODUCT_SUMMIT_MTP) {
            LOG.debug("Type is SUMMIT and subunit=" + form.getSubunit());
            // The subunit is set only on insert, so an update keeps the stored subunit. A
            // non-numeric or null value makes parseInt throw, and the insert is aborted.
            if ( isNew) {
                dev.setSubunit(Integer.parseInt(form.getSubunit()));
            }
            maxStreams = Integer.parseInt(form.getMaxcap());
            }
        // The stream count is written on every save, so products other than software MTP are
        // always reset to 0 streams.
        mm.setMaxStreams(maxStreams);
        dev.update(form.getUpdateIgnoreList());
    }
}
