/*
 * Loads, creates, updates and deletes gatekeeper entries for an admin form by mapping a
 * GateKeeperForm onto a device row joined to its gatekeeper row. select fills the form from the
 * request's "key" parameter. insert and update copy form fields onto a Device and its GateKeeper,
 * then persist them with dev.update(). delete finds the device by the form's pkid and removes that
 * device row. The form's pkid always holds the device key, not the gatekeeper row's own pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GateKeeperForm;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GateKeeperFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(GateKeeperFormHandler.class);

	/**
	 * Constructor for use with regular forms.
	 * 
	 * @param form
	 *            GateKeeperForm object instance.
	 */
	
	public GateKeeperFormHandler(GateKeeperForm form) {
		super(form);
	}

	@Override
	public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		GateKeeperForm form = (GateKeeperForm) baseForm;
		String pkid = request.getParameter("key");
		String sql = null;
		FastAccess dbList = new FastAccess();
		// A missing or empty key means a new entry: enable defaults to true and false reports that
		// nothing was loaded.
		if (pkid == null || pkid.length() == 0) {
			form.setEnabledevice(true);
			return false;
		} else {
			// quotes are doubled so the key cannot break out of the SQL literal
			sql = "SELECT gatekeeper.pkid,name,fkdevice,description,rrqtimetolive,retrytimeout,enabledevice,"
					+ "tkpacketcapturemode,packetcaptureduration from gatekeeper,device WHERE gatekeeper.fkdevice=device.pkid AND device.pkid = '"
					+ pkid.replace("'", "''") + "'";
			dbList.selectCustom(sql);
			// Zero or several matching rows are handled exactly like a missing key.
			if (dbList.count() != 1) {
				form.setEnabledevice(true);
				return false;
			} else {
				GenericItemObj obj = dbList.getCurrentItem();
				// The device key goes into pkid so that delete, which matches on device.pkid,
				// finds this same row.
				form.setPkid(obj.getStringVal("fkdevice"));
				form.setName(obj.getStringVal("name"));
				form.setFkdevice(obj.getStringVal("fkdevice"));
				form.setDescription(obj.getStringVal("description"));
				// Concatenating with an empty string turns the long into form text, for example 30
				// becomes "30".
				form.setRrqtimetolive("" + obj.getLongVal("rrqtimetolive"));
				form.setRetrytimeout("" + obj.getLongVal("retrytimeout"));
				form.setEnabledevice(obj.isBoolVal("enabledevice"));
				return true;
			}
		}
	}

	@Override
	public final void insert() throws Exception {
		GateKeeperForm form = (GateKeeperForm) m_form;
		LOG.debug("Insert gatekeeper started");
		// A fresh GUID serves as both the new device key and the form's pkid.
		String deviceID = new RandomGUID(false).toString();
		form.setFkdevice(deviceID);
		Device dev = new Device(deviceID);
		dev.setProduct(TypeProduct.PRODUCT_GATEKEEPER);
		dev.setDescription(form.getDescription());
		dev.setName(form.getName());
		GateKeeper gateKeeper = dev.getGateKeeper();
		form.setPkid(deviceID);
		// Long.valueOf throws NumberFormatException on empty or non-numeric text, so insert fails
		// before dev.update() runs.
		gateKeeper.setRRQTimeToLive(Long.valueOf(form.getRrqtimetolive()));
		gateKeeper.setRetryTimeout(Long.valueOf(form.getRetrytimeout()));
		gateKeeper.setEnableDevice(form.isEnabledevice());
		dev.update();
		LOG.debug("Insert gatekeeper complete");
	}

	@Override
	public final void update() throws Exception {
		GateKeeperForm form = (GateKeeperForm) m_form;
		LOG.debug("Update gatekeeper started");
		String deviceID = form.getFkdevice();
		// fkdevice must already be on the form, for example set by an earlier select.
		Device dev = new Device(deviceID);
		dev.setDescription(form.getDescription());
		dev.setName(form.getName());
		GateKeeper gateKeeper = dev.getGateKeeper();
		gateKeeper.setRRQTimeToLive(Long.valueOf(form.getRrqtimetolive()));
		gateKeeper.setRetryTimeout(Long.valueOf(form.getRetrytimeout()));
		gateKeeper.setEnableDevice(form.isEnabledevice());
		dev.update();
		LOG.debug("Update gatekeeper complete");
	}

	@Override
	public final int delete() throws Exception {
		GateKeeperForm form = (GateKeeperForm) m_form;

		LOG.debug("Delete gatekeeper started");
		FastAccess dbList = new FastAccess();
		String sqlForFkDevice = "SELECT gatekeeper.pkid,name,fkdevice,description,rrqtimetolive,retrytimeout,"
				+ "enabledevice from gatekeeper,device WHERE gatekeeper.fkdevice=device.pkid AND device.pkid = '"
				+ String.valueOf(form.getPkid()).replace("'", "''") + "'";
		dbList.selectCustom(sqlForFkDevice);
		// Returns 0 when there is not exactly one match, otherwise 1 whatever row count the delete
		// reports.
		if (dbList.count() != 1)
			return 0;
		else {
			GenericItemObj obj = dbList.getCurrentItem();
			form.setFkdevice(obj.getStringVal("fkdevice"));
			// The key in this statement comes from the looked-up row, not straight from form
			// input.
			String sql[] = { "delete from device where pkid = '" + form.getFkdevice() + "'" };
			int rows = executeUpdate(sql);
			LOG.debug("Delete gatekeeper finished for rows = " + rows);
			return 1;
		}
	}
}
