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
 *
 * FirmwareLoadInfoForm Handler
 */
public class FirmwareLoadInfoFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(FirmwareLoadInfoFormHandler.class);

    /** The Device Table name. */
    public static final String DEVICE_TABLE = "device";

    /** The Type Model Table name. */
    public static final String TYPE_MODEL_TABLE = "typemodel";

    /** The MGCP Table name. */
    public static final String MGCP_TABLE = "mgcp";

    /** The Type Product Table name. */
    public static final String TYPE_PRODUCT_TABLE = "typeproduct";

    /** The Defaults Table name. */
    public static final String DEFAULTS_TABLE = "defaults";

    /** The Device Add On Module Map. */
    public static final String DEVICE_ADD_ON_MODULE_MAP = "deviceaddonmodulemap";
    
    /** "none" value. */
    public static final String NONE = "none";
    
    
    /** The resources. */
	private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    
    /**
     * Instantiates a new firmware load info form handler.
     *
     * @param _form form display in firmware load information page
     */
    public FirmwareLoadInfoFormHandler(FirmwareLoadInfoForm _form) {
        super(_form);
    }

    /**
     * Select.
     *
     * @param _request the _request
     * @param _form the _form
     * @param _target the _target
     * @return true, if successful
     * @throws Exception the exception
     */
    public boolean select(HttpServletRequest _request, BaseItemForm _form, String _target) throws Exception {
    	FastAccessLocal dbList = new FastAccessLocal();
    	GenericItemObj obj = new GenericItemObj();
    	ArrayList ls = new ArrayList();
    	FirmwareLoadInfoForm frm = (FirmwareLoadInfoForm)_form;

    	String sql = null;
        sql = "SELECT enum, name FROM " + TYPE_MODEL_TABLE + " WHERE showindevicedefaults='t' " +
              "ORDER by name";
        // Models are listed by name, and only those flagged to show in device defaults appear.
        dbList.selectCustom(sql.toString());
        while (!dbList.isEOF()) {
            obj = dbList.getCurrentItem();
            ls.add(setLoadValue(obj.getStringVal("name"), (int)obj.getLongVal("enum"), _request));
            dbList.moveNext();

        }
        frm.setLoadList(ls);
        return true;
    }

    /**
     * Sets the load value.
     *
     * @param _deviceType the device type
     * @param _tkModel the tk model
     * @param _request the request
     * @return the firmware load
     * @throws Exception the exception
     */
    protected FirmwareLoad setLoadValue(String _deviceType, int _tkModel, HttpServletRequest _request) throws Exception {
        // Builds one summary row: the number of devices of this model that carry a non-default
        // load, or "none".
        FastAccess dbList = new FastAccess();
        GenericItemObj obj = new GenericItemObj();
        FirmwareLoad load = new FirmwareLoad();
        String sql = null;
        int count = 0;

        load.setTkmodel(String.valueOf(_tkModel));
        load.setDeviceType(_deviceType);

        try {

            sql = "SELECT COUNT(*) as counter FROM " + DEVICE_TABLE + " WHERE " +
                  "(tkModel = " + _tkModel + ") AND (specialloadinformation <> '' AND " +
                  "specialloadinformation IS NOT null)";
            dbList.selectCustom(sql.toString());
            obj = dbList.getCurrentItem();
            count = (int)obj.getLongVal("counter");
            
            // model 124 keeps its load information per add-on module
            if (count == 0 && String.valueOf(_tkModel).equals(String.valueOf(124L))) {
            	// DISTINCT counts each device once even when both of its modules hold a load,
            	// matching the single item the detail page builds per device.
            	sql = "SELECT COUNT(DISTINCT fkdevice) as counter FROM " + 
				DEVICE_ADD_ON_MODULE_MAP + 
				" WHERE tkmodel=" + _tkModel +
				" AND (specialloadinformation <> '' AND " + 
				"specialloadinformation IS NOT null)";
            	dbList.selectCustom(sql.toString());
            	obj = dbList.getCurrentItem();
            	count = (int)obj.getLongVal("counter"); 
		    } else if (count == 0){
                sql = "SELECT COUNT(*) as counter FROM " + MGCP_TABLE + " AS M INNER JOIN " +
                    TYPE_PRODUCT_TABLE + " AS P ON M.tkProduct = P.enum INNER JOIN " +
                    DEFAULTS_TABLE + " AS D ON M.specialloadinformation <> D.loadinformation " +
                    "WHERE (P.tkModel = " + _tkModel + ") AND (M.specialloadinformation <> '' AND " +
                    "M.specialloadinformation IS NOT null) " +
                    "AND (D.tkModel = " + _tkModel + ")";
                dbList.selectCustom(sql.toString());
                obj = dbList.getCurrentItem();
                count = (int)obj.getLongVal("counter");
            }
            // One device reads as "1" plus the singular message and three as "3" plus the plural
            // message; zero or a negative count shows "none".
            if (count == 1) {
            	load.setNotDefaultLoad(String.valueOf(count) + " " + this.resources.getMessage(_request.getLocale(),
                        "firmwareLoadInfo.deviceFound"));
            }
            else if (count > 1) {
            	load.setNotDefaultLoad(String.valueOf(count) + " " + this.resources.getMessage(_request.getLocale(),
                "firmwareLoadInfo.devicesFound"));           	
            }
            else {
            	load.setNotDefaultLoad(NONE);
            }
            return load;
        }
        catch (Exception e) {
        	// Only the message is logged here; the exception is rethrown unchanged to the caller.
        	LOG.error("Exception: " + e.getMessage());
        	throw e;
        }
    }
    
}
