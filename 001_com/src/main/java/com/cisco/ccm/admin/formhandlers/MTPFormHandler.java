/*
 * Loads and saves MTP devices through the Device class. select fills the form from the "key" pkid,
 * sets the localized product type name and the host server name, and always builds the host server
 * dropdown. insert gives the form a new GUID pkid and then shares doUpdate with update; doUpdate
 * copies the form fields onto a Device, sets its media mixer's max streams to 0 and saves it.
 * delete removes the device by the form's pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.MTPForm;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MTPFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(MTPFormHandler.class);
    private final CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");

    private static final String DEVICE_TABLE = "device";
    private static final String PROCESS_NODE_TABLE = "processnode";
    private static final String PROCESS_NODE_SERVICE_TABLE = "processnodeservice";

    public MTPFormHandler(MTPForm form){
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam) throws Exception
    {
        Locale locale = request.getLocale();
        boolean retVal = false;
        MTPForm form = (MTPForm) baseForm;

        String pkid = request.getParameter("key");
        String theEnum = request.getParameter("enum");

        // populate returns false when no device matches the key; the type and host server lookups
        // below then run only on success.
        retVal = form.populate(pkid);

        if (retVal) {
            //Set the product/type
            int prodt = Integer.parseInt(form.getTkproduct());
            String type = EnumUtil.getLocalizedString(TypeProduct . class,
                                                      locale, prodt);
            form.setType(type);

            //Set the host server
            ItemObj pn = new ItemObj(PROCESS_NODE_TABLE);
            // When no processnode row matches, the host server name is left unset.
            if (pn.retrieve("pkid", form.getFkprocessnode()))
                form.setHostServer(pn.getStringVal("name"));
        }

        // The "enum" parameter is applied after the lookups, so it replaces the loaded product
        // code, while the type label set above keeps the loaded product's name.
        if (theEnum != null)
            form.setTkproduct(theEnum);
        form.setHostServerList(buildHostServerList(locale));

        return retVal;
    }

    /**
     * Lists the process nodes that run service 3 and that host no device with product 30, ordered
     * by name. A blank "not selected" option is inserted at index 0, ahead of all the query rows.
     */
    private ArrayList buildHostServerList(Locale locale) throws Exception {
        StringBuffer sb;
        ArrayList ls;

        sb = new StringBuffer(128);
        sb.append("SELECT pn.pkid, pn.name ");
        sb.append("FROM ").append(PROCESS_NODE_TABLE).append(" AS pn ");
        sb.append("INNER JOIN ").append(PROCESS_NODE_SERVICE_TABLE).append(" AS pns ");
        sb.append("ON pns.fkProcessNode = pn.pkid ");
        sb.append("WHERE ((pns.tkService = ")
          .append(3)
          .append(") AND (pn.pkid NOT IN (SELECT fkProcessNode FROM ")
          .append(DEVICE_TABLE).append(" WHERE tkProduct = ")
          .append(30)
          .append(" AND fkProcessNode IS NOT NULL))) ORDER BY pn.name");

        ls = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");
        ls.add(0, new SelectOption("", messages.getMessage(locale,
                                                           "dropdown.notSelected")));

        return ls;
    }

    @Override
    public int delete() throws Exception
    {
        LOG.debug("Delete Media Point Termination");

        int rows = 0;
        Device dev = new Device(m_form.getPkid());

        dev.delete();

        return rows;
    }

    @Override
    public void insert() throws Exception
    {
        LOG.debug("Insert Media Point Termination");
        // The new pkid is stored on the form before doUpdate so that the Device in doUpdate is
        // built with it.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate();
    }

    @Override
    public void update() throws Exception
    {
        LOG.debug("Update Media Point Termination");
        doUpdate();
    }


    private void doUpdate() throws Exception
    {
        MTPForm form = (MTPForm) m_form;

        try {
            Device dev = new Device(form.getPkid());
            // Throws NumberFormatException when tkproduct is null or not a number; the catch below
            // logs the message and rethrows.
            long prodtEnum = Long.parseLong(form.getTkproduct());
            LOG.debug("Product enum is:" + prodtEnum);
            dev.setProduct(prodtEnum);

            //Only set the name if we have one...this field requires a value
            if (form.getName() != null && form.getName().length() > 0)
                dev.setName(form.getName());

            dev.setDescription(form.getDescription());
            dev.setDevicePoolID(form.getFkdevicepool());
            dev.setProcessNodeID(form.getFkprocessnode());
            dev.setIsTrustedRelayPoint(form.getIstrustedrelaypoint());

            MediaMixer mm = dev.getMediaMixer();
            mm.setMaxStreams(0);
            dev.update(form.getUpdateIgnoreList());
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }

    }

    /**
     * Manual test entry point: it inserts a device with a fixed name, device pool id and process
     * node id, and logs any exception at debug level.
     */
    public static void main(String[] args)
    {
        try {
            LOG.debug("Start test");
            MTPForm form = new MTPForm();
            form.setName("MTP1");
            form.setFkdevicepool("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");
            form.setFkprocessnode("B93B5BF4-399B-6CE1-89D6-E72B20DE9B8A");
            MTPFormHandler mtp = new MTPFormHandler(form);
            mtp.insert();
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION"+e);
        }
    }
}
