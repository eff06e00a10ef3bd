/*
 * Builds the list for a firmware load information page, with one entry per typemodel row flagged
 * showindevicedefaults. Models whose product supports feature 155 are left out. select runs the
 * model query and calls setLoadValue for each row. setLoadValue runs up to two count queries for
 * that model and turns the count into display text. The finished list is stored on the form with
 * setLoadList.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.FirmwareLoad;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.FirmwareLoadInfoForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This Form Handler class is used to handle Firmware Load Information forms.
 *
 */
public class FirmwareLoadInfoFormHandler extends BaseFormHandler {

    private final static Log LOG = LogFactory.getLog(FirmwareLoadInfoFormHandler.class);

    /**
     * Table names plus the text shown when no special load is found. Of these, only NONE is read
     * in this class.
     */
    public static final String DEVICE_TABLE = "device";
    public static final String TYPE_MODEL_TABLE = "typemodel";
    public static final String MGCP_TABLE = "mgcp";
    public static final String TYPE_PRODUCT_TABLE = "typeproduct";
    public static final String DEFAULTS_TABLE = "defaults";
    public static final String DEVICE_ADD_ON_MODULE_MAP = "deviceaddonmodulemap";
    public static final String NONE = "none";
    
    /**
     * Message bundle in which the deviceFound and devicesFound keys are looked up for the
     * request's locale.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

    public FirmwareLoadInfoFormHandler(FirmwareLoadInfoForm form) {

        super(form);
    }

    /**
     * This method is called for populating the ArrayList.
     * @param request request object.
     * @param baseForm Form object to populate
     * @return true.
     *
     * @throws java.lang.Exception
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

        // Rows are walked with isEOF, getCurrentItem and moveNext until the end of the result.
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();
        ArrayList ls = new ArrayList();
        FirmwareLoadInfoForm form = (FirmwareLoadInfoForm)baseForm;
        String sql = null;
        
        // The NOT IN subquery drops models whose product has feature 155. Rows come back ordered
        // by name, and the list keeps that order.
        sql = "SELECT T.enum, T.name FROM typemodel as T INNER JOIN TypeProduct as P ON T.enum=P.tkmodel "
                + " WHERE showindevicedefaults='t' and P.enum NOT IN (select tkproduct from ProductSupportsFeature "
                + " WHERE tksupportsfeature = 155) ORDER by name";

        dbList.selectCustom(sql.toString());
        while (!dbList.isEOF()) {
            obj = dbList.getCurrentItem();
            // Each model costs at least one more query inside setLoadValue, and its enum is
            // narrowed from long to int on the way.
            ls.add(setLoadValue(obj.getStringVal("name"), (int)obj.getLongVal("enum"), request));
            dbList.moveNext();
        }
        form.setLoadList(ls);
        return true;
    }

    /**
     * This method is called for creating FirmwareLoad object and setting the DeviceType, Load, Model value.
     * @param deviceType device name.
     * @param tkModel tkModel value.
     * @param request HttpServletRequest object
     * @return the populated FirmwareLoad object.
     *
     * @throws java.lang.Exception
     */
    protected FirmwareLoad setLoadValue(String deviceType, int tkModel, HttpServletRequest request) throws Exception {

        FastAccess dbList = new FastAccess();
        GenericItemObj obj = new GenericItemObj();
        FirmwareLoad load = new FirmwareLoad();
        String sql = null;
        int count = 0;
        load.setTkmodel(String.valueOf(tkModel));
        load.setDeviceType(deviceType);
        try {
            // Start: Calculate the devices with firmware load information, MGCP, Non-MGCP
            sql = "SELECT COUNT(*) as counter FROM device WHERE (tkModel = " + tkModel + ")" +
                " AND (specialloadinformation <> '' AND specialloadinformation IS NOT null)";
            // tkModel is concatenated into the SQL as an int. Rows whose specialloadinformation is
            // empty or null are not counted.
            dbList.selectCustom(sql.toString());
            obj = dbList.getCurrentItem();
            count = (int)obj.getLongVal("counter");

            // The device count is used when it is non-zero. Otherwise model 124 is counted from
            // deviceaddonmodulemap, distinct by fkdevice so that a device with several rows counts
            // once, and every other model is counted from mgcp. Both sides of the comparison are
            // turned into strings, which here matches tkModel == 124.
            if ((count == 0) && (String.valueOf(tkModel).equals(String.valueOf(124L)))) {
                sql = "SELECT COUNT(DISTINCT fkdevice) as counter FROM deviceaddonmodulemap WHERE tkmodel=" + tkModel +
                            " AND (specialloadinformation <> '' AND specialloadinformation IS NOT null)";
                dbList.selectCustom(sql.toString());
                obj = dbList.getCurrentItem();
                count = (int)obj.getLongVal("counter");

            } else if (count == 0) {
                // The join on loadinformation keeps only mgcp rows whose special load differs from
                // a defaults row of the same model.
                sql = "SELECT COUNT(*) as counter FROM mgcp AS M INNER JOIN typeproduct AS P ON M.tkProduct = P.enum " +
                        "INNER JOIN defaults AS D ON M.specialloadinformation <> D.loadinformation " +
                        "WHERE (P.tkModel = " + tkModel + ") AND (M.specialloadinformation <> '' AND M.specialloadinformation IS NOT null) " +
                        "AND (D.tkModel = " + tkModel + ")";
                dbList.selectCustom(sql.toString());
                obj = dbList.getCurrentItem();
                count = (int)obj.getLongVal("counter");
                // End of MGCP count
            }

            // Worked example: a count of 1 gives "1 " plus the deviceFound message, and 3 gives "3
            // " plus devicesFound. A count of 0 sets the literal "none".
            if (count == 1) {
                load.setNotDefaultLoad(String.valueOf(count) + " " + resources.getMessage(request.getLocale(), "firmwareLoadInfo.deviceFound"));

            } else if (count > 1) {
                load.setNotDefaultLoad(String.valueOf(count) + " " + resources.getMessage(request.getLocale(), "firmwareLoadInfo.devicesFound"));
            } else {
                load.setNotDefaultLoad(FirmwareLoadInfoFormHandler.NONE);
            }
        // End of device count

        } catch (Exception e) {
            // Only the message is logged, and the exception itself goes back to the caller.
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        return load;
    }
}
