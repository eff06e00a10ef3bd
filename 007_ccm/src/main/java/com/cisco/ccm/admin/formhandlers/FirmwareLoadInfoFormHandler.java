/*
 * Builds a firmware-load summary with one entry per device model shown in device defaults. Each
 * entry reports how many devices of that model carry a special load rather than the default.
 * select walks the models in name order and calls setLoadValue for each, which counts matches in
 * up to two tables and turns the count into a localized label.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.FirmwareLoad;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.FirmwareLoadInfoForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeModel;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FirmwareLoadInfoFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(FirmwareLoadInfoFormHandler.class);
	
	public static final String DEVICE_TABLE = "device";
	public static final String TYPE_MODEL_TABLE = "typemodel";
	public static final String MGCP_TABLE = "mgcp";
	public static final String TYPE_PRODUCT_TABLE = "typeproduct";
	public static final String DEFAULTS_TABLE = "defaults";
	public static final String DEVICE_ADD_ON_MODULE_MAP = "deviceaddonmodulemap";
	public static final String NONE = "none";
	/**
	 * Message bundle that supplies the singular and plural "devices found" texts for the label.
	 */
	private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

	public FirmwareLoadInfoFormHandler(FirmwareLoadInfoForm form) {
		super(form);
	}

	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		FastAccess dbList = new FastAccess();
		GenericItemObj obj = new GenericItemObj();
		ArrayList ls = new ArrayList();
		FirmwareLoadInfoForm form = (FirmwareLoadInfoForm) baseForm;
		String sql = null;
		
		// constructs the query for the first table - TYPE_MODEL_TABLE
		sql = "SELECT enum, name FROM " + TYPE_MODEL_TABLE + " WHERE showindevicedefaults='t' ORDER by name";
		dbList.selectCustom(sql.toString());

		// loops through the device models in TYPE_MODEL_TABLE
		while (!dbList.isEOF()) {
			obj = dbList.getCurrentItem();
			ls.add(setLoadValue(obj.getStringVal("name"), (int) obj.getLongVal("enum"), request));
			dbList.moveNext();
		}
		form.setLoadList(ls);
		return true;
	}

	/**
	 * Returns a FirmwareLoad carrying the model enum, its display name and a label for how many
	 * devices use a non-default load.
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
			// constructs the query for the DEVICE_TABLE table
			sql = "SELECT COUNT(*) as counter FROM " + DEVICE_TABLE + " WHERE (tkModel = " + tkModel + ") AND (specialloadinformation <> '' AND specialloadinformation IS NOT null)";
			dbList.selectCustom(sql.toString());
			obj = dbList.getCurrentItem();
			count = (int) obj.getLongVal("counter");

			// If no device matched and the model is the 14-button sidecar, add-on module mappings
			// are counted instead. DISTINCT fkdevice counts each host device once, even when it
			// carries several modules.
			if (count == 0 && String.valueOf(tkModel).equals(String.valueOf(TypeModel.MODEL_14_BUTTON_SIDECAR))) {
				// constructs the query for the DEVICE_ADD_ON_MODULE_MAP table
				sql = "SELECT COUNT(DISTINCT fkdevice) as counter FROM " + DEVICE_ADD_ON_MODULE_MAP + " WHERE tkmodel=" + tkModel + " AND (specialloadinformation <> '' AND specialloadinformation IS NOT null)";

				dbList.selectCustom(sql.toString());
				obj = dbList.getCurrentItem();
				count = (int) obj.getLongVal("counter");
			} else if (count == 0) {
				// constructs the query for the MGCP_TABLE table
				sql = "SELECT COUNT(*) as counter FROM " + MGCP_TABLE + " AS M INNER JOIN " + TYPE_PRODUCT_TABLE + " AS P ON M.tkProduct = P.enum INNER JOIN " + DEFAULTS_TABLE
						+ " AS D ON M.specialloadinformation <> D.loadinformation WHERE (P.tkModel = " + tkModel + ") AND (M.specialloadinformation <> '' AND M.specialloadinformation IS NOT null) "
						+ "AND (D.tkModel = " + tkModel + ")";

				dbList.selectCustom(sql.toString());
				obj = dbList.getCurrentItem();
				count = (int) obj.getLongVal("counter");
			}

			// For example, a count of 1 gives "1 " plus the singular message and a count of 3
			// gives "3 " plus the plural message. Zero gives "none".
			if (count == 1) {
				load.setNotDefaultLoad(String.valueOf(count) + " " + resources.getMessage(request.getLocale(), "firmwareLoadInfo.deviceFound"));
			} else if (count > 1) {
				load.setNotDefaultLoad(String.valueOf(count) + " " + resources.getMessage(request.getLocale(), "firmwareLoadInfo.devicesFound"));
			} else {
				load.setNotDefaultLoad(NONE);
			}

		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}
		return load;
	}
}
