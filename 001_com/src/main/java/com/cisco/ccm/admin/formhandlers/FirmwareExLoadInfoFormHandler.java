/*
 * Builds the list of devices of one model whose firmware load differs from the default, for the
 * firmware load information page. select reads the model number from the request's tkmodel
 * parameter and tries up to three sources in turn: device rows with a special load, then
 * per-module rows from the add-on module map for the sidecar model only, then MGCP gateways whose
 * load differs from the model default. Each result row becomes a FirmwareExLoad entry. For module
 * rows, handleSideCar may consume the next row of the same device, and isProvisioned picks the
 * placeholder text for each module slot. The entries and the localized model name are then stored
 * on the form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.FirmwareExLoad;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.FirmwareExLoadInfoForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeModel;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * FirmwareExLoadInfoForm Handler
 */
public class FirmwareExLoadInfoFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(FirmwareExLoadInfoFormHandler.class);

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

    /**
     * Instantiates a new firmware ex load info form handler.
     *
     * @param _form the _form
     */
    public FirmwareExLoadInfoFormHandler(FirmwareExLoadInfoForm _form) {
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
    	// One cursor serves whichever query runs last. A fallback query replaces the previous
    	// result only when that result came back empty, and the loop below walks the final result.
    	FastAccess dbList = new FastAccess();
    	GenericItemObj obj = new GenericItemObj();
    	ArrayList ls = new ArrayList();
    	FirmwareExLoadInfoForm frm = (FirmwareExLoadInfoForm)_form;
    	// A missing or empty tkmodel makes select return false and leaves the form untouched. A
    	// non-numeric value makes Integer.parseInt throw NumberFormatException out of select.
    	String temp = _request.getParameter("tkmodel");

    	String sql = null;
    	String loadInfo  = null;
    	int tkmodel = 0;
    	// Set only when the add-on module query is the one being walked, so the loop treats each
    	// row as one module of a device with a moduleindex column.
    	boolean moduleRows = false;

    	if (temp == null || temp.length() == 0) {
    		LOG.error("tkmodel is null");
    		return false;
    	}
    	else {
    		tkmodel = Integer.parseInt(temp);

            sql = "SELECT pkid, name, specialloadinformation FROM " + DEVICE_TABLE +
                  " WHERE (tkmodel = " + tkmodel + ") AND " +
                  "(specialloadinformation <> '' AND specialloadinformation IS NOT null)";
            dbList.selectCustom(sql.toString());

            // model 124 keeps its load information per add-on module
            if (dbList.isEOF() && String.valueOf(tkmodel).equals(String.valueOf(TypeModel.MODEL_14_BUTTON_SIDECAR))) {
            	// pkid is aliased to the module map's device key and name comes from device, so
            	// the loop reads the same columns whichever source ran.
            	sql = "SELECT dmap.fkdevice AS pkid, dmap.specialloadinformation, " +
            	      "Device.name as name, dmap.moduleindex from " +
            	      "deviceaddonmodulemap as dmap INNER JOIN device ON dmap.fkdevice = device.pkid WHERE " +
		              " (dmap.tkmodel = " + tkmodel + ") AND (dmap.specialloadinformation <> '' AND " + 
		              "dmap.specialloadinformation IS NOT null)";
            	dbList.selectCustom(sql.toString());
            	moduleRows = true;
            }
            else if (dbList.isEOF()) {
                // domainname is aliased as name. The join with defaults keeps only gateways whose
                // special load differs from the default load of the same model, so gateways still
                // on the default are left out.
                sql = "SELECT M.domainname AS name, M.pkid, M.tkProduct, P.tkModel, " +
                    "M.specialloadinformation FROM mgcp AS M INNER JOIN typeproduct AS P " +
                    "ON M.tkProduct = P.enum INNER JOIN defaults AS D ON " +
                    "M.specialloadinformation <> D.loadinformation " +
                    "WHERE (P.tkModel = " + tkmodel + ") AND (M.specialloadinformation <> '' AND " +
                    "M.specialloadinformation IS NOT null) AND " +
                    "(D.tkModel = " + tkmodel + ")";
                dbList.selectCustom(sql.toString());
            }

            // An empty final result skips the loop. The form still gets an empty list and the
            // model name, and select returns true.
            while (!dbList.isEOF()) {
            	FirmwareExLoad item = new FirmwareExLoad();
                obj = dbList.getCurrentItem();

            	item.setDevicePkid(obj.getStringVal("pkid"));
            	item.setDeviceName(obj.getStringVal("name"));
            	CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

            	// For model 124 rows from the add-on module map, each row is one module of a device, and both module slots start as
            	// "default" or "undefined" depending on whether that module index is provisioned.
            	if (moduleRows) {
            		// Example: a device with an index 1 row holding load A and an index 2 row
            		// holding load B gives one entry with A and B. A device with only an index 2
            		// row holding B keeps the placeholder in slot one and gets B in slot two.
            		int index = (int)obj.getLongVal("moduleindex");
            		String moduleUndefStr = resources.getMessage(_request.getLocale(), "firmwareLoadInfo.moduleUndefined");
                    String moduleDefStr = resources.getMessage(_request.getLocale(), "firmwareLoadInfo.moduleDefault");
            		// isProvisioned runs its own count query against the module map, so each
            		// module row costs two extra queries.
            		if (isProvisioned(1, obj.getStringVal("pkid"))) {
            			item.setLoadInfo(moduleDefStr);
            		} else {
            			item.setLoadInfo(moduleUndefStr);
            		}
            		if (isProvisioned(2, obj.getStringVal("pkid"))) {
            			item.setLoadInfoTwo(moduleDefStr);
            		} else {
            			item.setLoadInfoTwo(moduleUndefStr);
            		}

            		if (index == 1) {
            			if (obj.getStringVal("specialloadinformation") != null &&
                                obj.getStringVal("specialloadinformation").length() > 0) {
                            item.setLoadInfo(obj.getStringVal("specialloadinformation"));
            			}
            			// handleSideCar may advance the shared cursor onto this device's index 2
            			// row and take its load. The moveNext at the loop's end then skips that
            			// row, so the device appears once. This pairing needs a device's module
            			// rows to come back adjacent, with index 1 first.
            			String otherModuleLoadInformation = handleSideCar(dbList, item, _request);
            			if (otherModuleLoadInformation != null) {
            				item.setLoadInfoTwo(otherModuleLoadInformation);
            			}

                	}
            		else if (index == 2) {
            			// Reached when no index 1 row of this device came just before, so slot one
            			// keeps its placeholder.
            			if (obj.getStringVal("specialloadinformation") != null &&
                                obj.getStringVal("specialloadinformation").length() > 0) {
                            item.setLoadInfoTwo(obj.getStringVal("specialloadinformation"));
            			}
                	}

            	} else {
                	if (obj.getStringVal("specialloadinformation") != null &&
                			obj.getStringVal("specialloadinformation").length() != 0) {
                		loadInfo = obj.getStringVal("specialloadinformation");
                	}
                	else {
                		loadInfo = resources.getMessage(_request.getLocale(), "firmwareLoadInfo.undefined");
                	}
	        		item.setLoadInfo(loadInfo);
            	}

            	ls.add(item);
            	dbList.moveNext();
            }
            // The model name is looked up from the numeric tkmodel through the TypeModel
            // enumeration in the request's locale.
            frm.setType(EnumUtil.getLocalizedString(TypeModel.class, _request.getLocale(), tkmodel));
            frm.setLoadList(ls);
            return true;

    	}
    }
    
    /**
     * Handles Load Info Two for a combined Sidecar. 
     * @param _dbList database
     * @param _item item
     * @param _request the request
     * @return the String
     * @throws Exception
     */
    private String handleSideCar(FastAccess _dbList, FirmwareExLoad _item, HttpServletRequest _request) throws Exception {
    	String loadInfoTwo = null;
    	// Moves the caller's cursor forward one row. If that row belongs to another device, the
    	// cursor moves back so the caller's own moveNext lands on it next. At the end of data it
    	// returns null without moving back.
    	_dbList.moveNext();
		if (!_dbList.isEOF()) {
			GenericItemObj obj = _dbList.getCurrentItem();
    		if (_item.getDevicePkid().equals(obj.getStringVal("pkid"))) {
    			// Null when the next row's load is null or empty, so the caller keeps the
    			// placeholder in slot two.
    			loadInfoTwo = (obj.getStringVal("specialloadinformation") != null &&
    					obj.getStringVal("specialloadinformation").length() != 0) ?
    							obj.getStringVal("specialloadinformation") :
    						null;
    		}
    		else {
    			
    			_dbList.movePrevious();
    		}
			
    	}
		return loadInfoTwo;
    }
    
    /**
     * Checks if Sidecar is provisioned
     * @param _index module index
     * @param _devicePkid side car device Id
     * @return true if Sidecar is provisioned
     * @throws Exception
     */
    private boolean isProvisioned(int _index, String _devicePkid) throws Exception {
    	// Counts module map rows for the device at the given module index. The device key is
    	// placed inside the quoted literal as given.
    	String sql = "SELECT count(*) FROM deviceaddonmodulemap WHERE fkdevice='"
    		+  _devicePkid + "'" + " AND moduleindex=" + _index;
    	
    	boolean rt = false;
    	FastAccess db = new FastAccess();
    	db.selectCustom(sql);
    	// An empty result, a null row or a count of zero give false. Any count above zero gives
    	// true.
    	if (!db.isEOF()) {
    		GenericItemObj obj = db.getCurrentItem();
    		if (obj != null) {
    			// Read by column position because count(*) has no alias.
    			int cnt = (int)obj.getLongVal(0);
    			if (cnt > 0) {
    				rt = true;
    			}
    		}
    	}
    	return rt;
    }
}
